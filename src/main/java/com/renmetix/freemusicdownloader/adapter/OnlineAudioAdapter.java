/*
 * Shows search results as item_online_audio rows and pages them with a null entry as a sentinel.
 * showLoading appends null and calls onLoadMore. getItemViewType maps null to type 1, so a loading
 * row is inflated and left unbound. When the page arrives, addItemMore drops the sentinel and
 * appends the results. isMoreLoading blocks a second request until the screen sets it true again.
 */
package com.renmetix.freemusicdownloader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetix.freemusicdownloader.model.AudioExtract;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;

/**
 * Online songs found by a search. A null entry at the end is the loading row shown while the next
 * page loads.
 */
public class OnlineAudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    public OnItemSelected onItemSelected;
    public OnLoadMoreListener onLoadMoreListener;
    /**
     * Null entries are loading rows; addItemMore removes only the first null it finds.
     */
    public ArrayList<AudioExtract> lstAudio = new ArrayList<>();
    /** True while no page is loading; the screens set it back after each page. */
    public boolean isMoreLoading = true;

    public OnlineAudioAdapter(Context context, OnItemSelected onItemSelected) {
        this.mContext = context;
        this.onItemSelected = onItemSelected;
    }

    /** Appends the loading row and asks for the next page, once at a time. */
    public void showLoading() {
        // Both conditions are needed: without a listener, no page would ever arrive to replace the
        // loading row. With 20 results, the flag goes false, null is added at index 20 (size 21),
        // and then onLoadMore runs.
        if (isMoreLoading && onLoadMoreListener != null) {
            isMoreLoading = false;
            lstAudio.add(null);
            notifyItemInserted(lstAudio.size() - 1);
            onLoadMoreListener.onLoadMore();
        }
    }

    /**
     * Callers pass the loading row's index, the last one while paging; this removes the row
     * without adding anything in its place.
     */
    public void dismissLoading(int position) {
        lstAudio.remove(position);
        notifyItemRemoved(position);
    }

    /** The next page arrived: it takes the place of the loading row. */
    public void addItemMore(ArrayList<AudioExtract> more) {
        // remove(Object) drops only the first null and does nothing when there is none, so a page
        // that arrives after dismissLoading still appends cleanly.
        lstAudio.remove(null);
        lstAudio.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lstAudio.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the loading row and type 0 a song; onCreateViewHolder branches on the same
        // numbers.
        return lstAudio.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            // An empty anonymous holder, because the loading row has nothing to bind.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_online_loading, parent, false)) { };
        }
        return new AudioHolder(inflater.inflate(R.layout.item_online_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AudioExtract audio = lstAudio.get(position);
        if (audio == null) {
            // A loading row has no AudioHolder to cast to and keeps its layout as inflated.
            return;
        }
        AudioHolder audioHolder = (AudioHolder) holder;
        audioHolder.tvTitle.setText(audio.title);
        audioHolder.tvArtist.setText(audio.artist);
        audioHolder.tvDuration.setText(AppUtils.convertDuration(audio.duration));
        AppUtils.with(mContext.getApplicationContext()).load(audio.resourceThumb).into(audioHolder.imgThumb);
        holder.itemView.setOnClickListener(v -> onItemSelected.onClickItem(audio, holder.getAdapterPosition()));
    }

    public static class AudioHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvArtist, tvDuration;
        public ImageView imgThumb;

        public AudioHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvArtist = itemView.findViewById(R.id.tv_artist);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            imgThumb = itemView.findViewById(R.id.img_thumb);
        }
    }

    public interface OnItemSelected {
        void onClickItem(AudioExtract audioExtract, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
