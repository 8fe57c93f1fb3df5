package com.renmetix.freemusicdownloader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmetix.freemusicdownloader.database.EqualizerDao;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;

/**
 * Saved preset names in the save-preset dialog. A tap highlights a row and hands its name on; the
 * row's delete button removes that preset from the database and tells the fragment to reload.
 */
public class PresetNameAdapter extends RecyclerView.Adapter<PresetNameAdapter.PresetHolder> {
    public interface OnPresetNameSelected {
        void onPresetNameSelected(String name);
    }

    public interface OnPresetDeleted {
        /** position: the deleted preset's former spinner index. */
        void onPresetDeleted(int position);
    }

    public Context context;
    public EqualizerDao equalizerDao;
    public ArrayList<String> lstPresetName;
    public OnPresetNameSelected onNameSelected;
    public OnPresetDeleted onPresetDeleted;
    /** Highlighted row; the dialog starts on the first name. */
    public int rowIndex = 0;

    public PresetNameAdapter(Context context, EqualizerDao equalizerDao, ArrayList<String> lstPresetName,
                             OnPresetNameSelected onNameSelected, OnPresetDeleted onPresetDeleted) {
        this.context = context;
        this.equalizerDao = equalizerDao;
        this.lstPresetName = lstPresetName;
        this.onNameSelected = onNameSelected;
        this.onPresetDeleted = onPresetDeleted;
    }

    @Override
    public PresetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PresetHolder(LayoutInflater.from(context).inflate(R.layout.item_preset_name, parent, false));
    }

    @Override
    public void onBindViewHolder(PresetHolder holder, int position) {
        holder.tvName.setText(lstPresetName.get(position));
        // The background is set both ways, because recycled rows keep their last colour.
        holder.itemView.setBackgroundColor(position == rowIndex ? Color.parseColor("#ff592f") : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(v -> {
            // The old row is redrawn without the highlight, then the tapped row with it.
            notifyItemChanged(rowIndex);
            rowIndex = holder.getAdapterPosition();
            notifyItemChanged(rowIndex);
            onNameSelected.onPresetNameSelected(lstPresetName.get(rowIndex));
        });
        holder.btnDelete.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // remove returns the name, which is the key used to delete the preset from the
            // database.
            equalizerDao.deletePreset(lstPresetName.remove(pos));
            // Keep the same name highlighted, or the new last one when the last row went.
            if (rowIndex > 0 && (pos < rowIndex || rowIndex == lstPresetName.size())) {
                // For example, with A, B, C and C highlighted (2): deleting A gives 1, still C.
                // Deleting C leaves size 2, giving 1, which is B.
                rowIndex--;
            }
            // The whole list is redrawn, since every row after pos has moved up.
            notifyDataSetChanged();
            // When no names are left, no name is handed on.
            if (!lstPresetName.isEmpty()) {
                onNameSelected.onPresetNameSelected(lstPresetName.get(rowIndex));
            }
            // Saved presets follow the ten built-in ones in the spinner.
            onPresetDeleted.onPresetDeleted(pos + 10);
        });
    }

    @Override
    public int getItemCount() {
        return lstPresetName.size();
    }

    public static class PresetHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView btnDelete;

        public PresetHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            btnDelete = itemView.findViewById(R.id.btnDelete);
        }
    }
}
