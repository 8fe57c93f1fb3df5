/*
 * Shows the queue of audio waiting to be downloaded, one row per AudioExtract and a progress row
 * for each null entry. getItemViewType picks the row kind, onCreateViewHolder inflates the
 * matching layout and onBindViewHolder fills it. The delete button reaches the download service
 * through the listener, which must be a DownloadingFragment. It then removes the entry from the
 * database queue and pushes the service's current queue back into that fragment. A real entry at
 * index 0 is bound collapsed, so only later entries take space.
 */
package com.renmetix.freemusicdownloader.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetix.freemusicdownloader.model.AudioExtract;
import com.renmetix.freemusicdownloader.service.DownloadMp3Service;
import com.renmetix.freemusicdownloader.ui.fragment.downloading.DownloadingFragment;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;

public class DownloadWaittingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public DownloadWaittingAdapter.OnItemWaitDownloadClick onItemSelected;
    /**
     * The list passed to the constructor is held as is, not copied; null entries stand for loading
     * rows.
     */
    public ArrayList<AudioExtract> lst;


    public DownloadWaittingAdapter(Context context, ArrayList<AudioExtract> lst, DownloadWaittingAdapter.OnItemWaitDownloadClick itemSelect) {
        this.context = context;
        this.lst = lst;
        this.onItemSelected = itemSelect;
    }


    @Override
    public int getItemCount() {
        return lst.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (lst.get(position) != null) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A null entry is a loading row, which has nothing to fill in.
        if (holder instanceof LoadHolder) {
            // A null entry at position 0 returns here, so the collapse below applies only to a
            // real entry.
            return;
        }
        VideoHolder videoHolder = (VideoHolder) holder;

        AudioExtract extractorInfo = lst.get(position);

        videoHolder.tv_title.setText(extractorInfo.title);
        videoHolder.tv_author.setText(AppUtils.convertDuration(extractorInfo.duration));
        AppUtils.with(context.getApplicationContext())
                .load(extractorInfo.resourceThumb)
                .into(videoHolder.img_thumb);


        // The listener captures this row's entry, so the deletion targets the dbID of the item
        // bound here even if the list shifts before the click.
        videoHolder.btnDelete.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemSelected != null) {
                            // Requires the listener to be a DownloadingFragment with a live
                            // downloadService; the delete goes to the service's DAO, and the
                            // refreshed queue list is sent to the service's own fragment
                            // reference.
                            DownloadMp3Service downloadService = ((DownloadingFragment) onItemSelected).downloadService;
                            downloadService.downloadDao.deleteQueeDownload(extractorInfo.dbID);
                            downloadService.downloadingFragment.setDataWaiting(downloadService.getListQuee());
                        }
                    }
                });
        // Position 0 is always collapsed to zero size. A recycled holder that is later bound at
        // another position gets VISIBLE again with the row's own size.
        if (position == 0) {
            if (lst.size() > 0) {

                // force hide the first item
                holder.itemView.setVisibility(View.GONE);
                // The 0 by 0 layout params make the collapsed row take no space in the list.
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            }
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        LayoutInflater inflater = LayoutInflater.from(context);
        // Any type other than 0 gets the progress layout, matching the 1 returned for null
        // entries.
        if (viewType == 0) {
            return new VideoHolder(inflater.inflate(R.layout.item_video_waiting, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.progress_dialog, parent, false));

        }


    }

    public class VideoHolder extends RecyclerView.ViewHolder {

        public TextView tv_title, tv_author;
        public ImageView img_thumb;
        public ImageButton btnDelete;
        public androidx.constraintlayout.widget.ConstraintLayout  root_waiting;

        @SuppressLint("WrongViewCast")
        public VideoHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_name);
            tv_author = itemView.findViewById(R.id.tv_single);
            img_thumb = itemView.findViewById(R.id.img_thumb);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            root_waiting = itemView.findViewById(R.id.root_waiting);


        }


    }


    /**
     * Holds the progress layout for a null entry; it needs no fields because onBindViewHolder
     * returns early for it.
     */
    public static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Has no methods; the adapter only null-checks it and casts it to DownloadingFragment.
     */
    public interface OnItemWaitDownloadClick {
    }
}
