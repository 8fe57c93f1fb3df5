/*
 * Fills a spinner with the names from a list of locale languages, one newly inflated row per
 * entry. getView inflates each row and keeps its text view in the shared names field.
 * getDropDownView relies on BaseAdapter handing its call on to getView, so names points at the row
 * just built before that row is styled. The row at selectedItem gets a coloured background, white
 * centred text and a click handler that reports its position to the ClickCurrentSpinner.
 */
package com.renmetix.freemusicdownloader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmetix.freemusicdownloader.model.LocaleLanguage;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;

public class SpinnerTrendingAdapter extends BaseAdapter {
    /**
     * Position drawn highlighted in the drop-down; it starts at 0 and nothing in this class
     * changes it.
     */
    public int selectedItem = 0 ;
    public LayoutInflater inflter;
    public ArrayList<LocaleLanguage> countryNames;
    public ClickCurrentSpinner listenner;
    public TextView names;


    public interface ClickCurrentSpinner{
        public void onClickCurentSpinner(int position);
    }
    public SpinnerTrendingAdapter(Context applicationContext, ArrayList<LocaleLanguage> countryNames, ClickCurrentSpinner listenner) {
        this.countryNames = countryNames;
        this.listenner = listenner;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return countryNames.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        // Passing null instead of convertView makes getView inflate a fresh row, so names is reset
        // to that row's text view before the styling below.
        View v = super.getDropDownView(position, null, parent);
        names.setGravity(Gravity.RIGHT);
        if(position == selectedItem){
            v.setBackgroundColor(Color.parseColor("#ff592f"));
            names.setTextColor(Color.WHITE);
            names.setGravity(Gravity.CENTER);
            names.setOnClickListener(v1 -> {
                if(listenner != null){
                    listenner.onClickCurentSpinner(position);
                }
            });
        }else{
            v.setBackgroundColor(Color.WHITE);
            names.setTextColor(Color.BLACK);
            names.setGravity(Gravity.RIGHT);
        }
        return v;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflter.inflate(R.layout.custom_spinner_items, null);
        names = view.findViewById(R.id.tv_title_nation);
        names.setText(countryNames.get(i).name);
        names.setGravity(Gravity.RIGHT);
        return view;
    }
}
