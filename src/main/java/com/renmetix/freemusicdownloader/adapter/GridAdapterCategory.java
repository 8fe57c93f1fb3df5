/*
 * Shows categories as a grid of cards, each with a background image, a title and a title
 * background taken from the Category's resource ids. A tapped card is reported through
 * OnCategoryClick.
 */
package com.renmetix.freemusicdownloader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetix.freemusicdownloader.model.Category;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;

public class GridAdapterCategory extends RecyclerView.Adapter {

    public Context mContext;
    public OnCategoryClick mOnCategoryClick;
    /**
     * Starts empty and is read directly by getItemCount and onBindViewHolder, so callers fill it
     * and notify the adapter.
     */
    public ArrayList<Category> listCategories = new ArrayList<>();

    public GridAdapterCategory(Context context, OnCategoryClick onCategoryClick) {
        this.mContext = context;
        this.mOnCategoryClick = onCategoryClick;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridViewHolder gridHolder = (GridViewHolder) holder;

        Category category = listCategories.get(position);
        gridHolder.imgBgCategory.setImageResource(category.resource);
        gridHolder.tvTitle.setText(category.title);
        gridHolder.tvTitle.setBackgroundResource(category.resourceText);

        // The click reads the list again at the bound position rather than using the captured
        // category, so it reports whatever sits at that index when tapped; a null listener makes
        // taps do nothing.
        gridHolder.itemView.setOnClickListener(v -> {
            if (mOnCategoryClick != null) {
                mOnCategoryClick.onClick(listCategories.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return listCategories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same big-card layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_category_big, parent, false);
        return new GridViewHolder(view);
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgBgCategory;
        public TextView tvTitle;


        public GridViewHolder(View itemView) {
            super(itemView);
            imgBgCategory = itemView.findViewById(R.id.img_bg_category);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnCategoryClick {
        void onClick(Category category);
    }
}
