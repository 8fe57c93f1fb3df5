/*
 * Shows a ranked trending list of AudioExtract items with an optional "see more" footer row. The
 * constructor fixes count from lastPosition and setData copies a new list into mList and
 * refreshes. getItemCount and getItemViewType then decide how many rows appear and whether the
 * sixth is the footer. Track rows show thumbnail, title, duration and a zero-padded rank with
 * colours for the top four. Tapping a track reports its position; tapping the footer hands the
 * whole list to the listener.
 */
package com.renmetix.freemusicdownloader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renmetix.freemusicdownloader.model.AudioExtract;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;

public class GridAdapterTrending extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    /**
     * Row limit used once the list holds more than five items; it also selects the footer row
     * (when 6) and the title's line count.
     */
    public int count = 0;
    public OnTrendingClickItem mListener;
    /**
     * setData copies into this list, so later changes to the caller's list don't reach the
     * adapter.
     */
    public ArrayList<AudioExtract> mList = new ArrayList<>();


    /**
     * The number of rows shown is lastPosition + 1 once the list has more than five items; for
     * example, lastPosition 5 gives 6 rows.
     */
    public GridAdapterTrending(Context context, int lastPosition, OnTrendingClickItem listener) {
        this.mContext = context;
        this.mListener = listener;
        count = lastPosition + 1;
    }


    /**
     * When the list has five items or fewer, all of them are shown. When it has more, count rows
     * are shown, but never more than the list holds.
     */
    @Override
    public int getItemCount() {
        if (mList.size() == 0) {
            return 0;
        }
        if (mList.size() > 5) {
            return Math.min(count, mList.size());
        } else {
            return mList.size();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // With count 6 and ten items, getItemCount gives 6 and position 5 becomes the footer, so
        // five tracks show; with three items positions stop at 2 and no footer appears.
        if (position == 5 && count == 6) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FooterSeeMoreViewHolder) {
            TextView tvSeeMore = holder.itemView.findViewById(R.id.tvSeeMore);
            SpannableString spanString = new SpannableString(mContext.getString(R.string.see_more));
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            tvSeeMore.setText(spanString);
            holder.itemView.setOnClickListener(v -> {
                // The footer passes the adapter's full list, including items past the visible
                // rows.
                mListener.onClickSeeMoreTrending(mList);
            });
        } else if (holder instanceof GridTrendingViewHolder) {
            GridTrendingViewHolder gridHolder = (GridTrendingViewHolder) holder;
            // getItemCount never exceeds the list size, so the position is within mList.
            AudioExtract audioInfo = mList.get(position);
            AppUtils.with(mContext).load(audioInfo.resourceThumb).into(gridHolder.mThumb);
            gridHolder.tvTitle.setText(AppUtils.convertNameFisrtLetter(audioInfo.title.toLowerCase()));
            gridHolder.tvDuration.setText(AppUtils.convertDuration(audioInfo.duration));

            // Rank is position + 1, zero-padded below 10: position 0 gives "01", position 9 gives
            // "10".
            String rankingStr = (position + 1) + "";
            if (position + 1 < 10) {
                rankingStr = "0" + rankingStr;
            }
            gridHolder.tvRanking.setText(rankingStr);
            // Ranks 1 to 4 get their own text colour and circle, and every later rank shares the
            // grey text and circle_5; each branch sets both, so recycled holders don't keep old
            // colours.
            if (position == 0) {
                gridHolder.tvRanking.setTextColor(Color.parseColor("#5FB2FF"));
                gridHolder.circleView.setBackgroundResource(R.drawable.circle_1);
            } else if (position == 1) {
                gridHolder.tvRanking.setTextColor(Color.parseColor("#FF5F5F"));
                gridHolder.circleView.setBackgroundResource(R.drawable.circle_2);
            } else if (position == 2) {
                gridHolder.tvRanking.setTextColor(Color.parseColor("#5F65FF"));
                gridHolder.circleView.setBackgroundResource(R.drawable.circle_3);
            } else if (position == 3) {
                gridHolder.tvRanking.setTextColor(Color.parseColor("#329F4A"));
                gridHolder.circleView.setBackgroundResource(R.drawable.circle_4);
            } else {
                gridHolder.tvRanking.setTextColor(Color.parseColor("#333333"));
                gridHolder.circleView.setBackgroundResource(R.drawable.circle_5);
            }
            // Lists built with a count up to 6 keep titles on one line; larger counts allow two.
            if (count <= 6) {
                gridHolder.tvTitle.setMaxLines(1);
            } else {
                gridHolder.tvTitle.setMaxLines(2);
            }

            gridHolder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClickPlayTrending(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_trending, parent, false);
            return new GridTrendingViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_see_more, parent, false);
            return new FooterSeeMoreViewHolder(view);
        }
        // Unknown view types fall back to the track layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_trending, parent, false);
        return new GridTrendingViewHolder(view);
    }

    public class GridTrendingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgThumb)
        public ImageView mThumb;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_duration)
        public TextView tvDuration;
        @BindView(R.id.tvRanking)
        public TextView tvRanking;

        @BindView(R.id.circleView)
        public View circleView;

        public GridTrendingViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the generated binding class and
            // must run before tvTitle is used below.
            ButterKnife.bind(this, itemView);
            // If the layout gives the title marquee ellipsizing, the selected state is what makes
            // it scroll.
            tvTitle.setSelected(true);
        }
    }

    /**
     * Row for the see-more link; its text and click handler are set in onBindViewHolder.
     */
    public class FooterSeeMoreViewHolder extends RecyclerView.ViewHolder {

        public FooterSeeMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Clearing then copying replaces the content while keeping the same mList object;
     * notifyDataSetChanged redraws every row because the row count may change.
     */
    public void setData(ArrayList<AudioExtract> list) {
        this.mList.clear();
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnTrendingClickItem {
        void onClickPlayTrending(int position);

        void onClickSeeMoreTrending(ArrayList<AudioExtract> mList);
    }
}
