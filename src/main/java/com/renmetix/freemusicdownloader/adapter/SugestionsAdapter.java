/*
 * Shows a list of suggestion strings, one text row per string, and passes the tapped string to the
 * onItemClicked callback held by the given OnClickedItemSearchListener. Each getView call inflates
 * item_search again and binds that position's text and click handler.
 */
package com.renmetix.freemusicdownloader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmetix.freemusicdownloader.listener.OnClickedItemSearchListener;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;

public class SugestionsAdapter extends BaseAdapter {
    public Context context;
    public OnClickedItemSearchListener onClickedItemSearchListener;

    public ArrayList<String> lst;


    public SugestionsAdapter(Context context, ArrayList<String> suggestions, OnClickedItemSearchListener onClickedItemSearchListener){
        this.context = context;
        this.lst = suggestions;
        this.onClickedItemSearchListener = onClickedItemSearchListener;
    }
    @Override
    public int getCount() {
        // A null or empty list gives a count of zero, so no row is requested.
        if (lst != null && lst.size() > 0) {
            return lst.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return lst.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = mInflater.inflate(R.layout.item_search, null);
        TextView txtsugg = vi.findViewById(R.id.txt_suggestion);
        txtsugg.setText(lst.get(position));
        // The string is read from lst at click time, not at bind time, so it follows the list's
        // contents when tapped.
        txtsugg.setOnClickListener(view -> onClickedItemSearchListener.onItemClicked.onClick(lst.get(position)));
        return vi;
    }
}
