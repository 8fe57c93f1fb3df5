package com.renmetix.freemusicdownloader.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.renmetix.freemusicdownloader.model.CustomPreset;

import java.util.ArrayList;

/** Reads and writes the equalizer presets of OfflineSqliteHelper, by preset name. */
public class EqualizerDao {
    public OfflineSqliteHelper helper;

    public EqualizerDao(OfflineSqliteHelper helper) {
        this.helper = helper;
    }

    /** All preset names, in the same order as getAllPreset. */
    public ArrayList<String> getAllNamePreset() {
        ArrayList<String> names = new ArrayList<>();
        // Each call runs a fresh query over the whole table.
        for (CustomPreset preset : getAllPreset()) {
            names.add(preset.presetName);
        }
        return names;
    }

    /** Built-in presets first, then saved ones, the custom preset last. */
    public ArrayList<CustomPreset> getAllPreset() {
        ArrayList<CustomPreset> presets = new ArrayList<>();
        // A null column list selects every column, so columns are found by name. Ordering by _id
        // keeps insertion order.
        try (Cursor c = helper.getReadableDatabase().query(OfflineSqliteHelper.TABLE_PRESET, null,
                null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                CustomPreset preset = new CustomPreset();
                preset.presetName = c.getString(c.getColumnIndexOrThrow(OfflineSqliteHelper.COL_NAME));
                preset.slider1 = c.getInt(c.getColumnIndexOrThrow("slider1"));
                preset.slider2 = c.getInt(c.getColumnIndexOrThrow("slider2"));
                preset.slider3 = c.getInt(c.getColumnIndexOrThrow("slider3"));
                preset.slider4 = c.getInt(c.getColumnIndexOrThrow("slider4"));
                preset.slider5 = c.getInt(c.getColumnIndexOrThrow("slider5"));
                presets.add(preset);
            }
        }
        return presets;
    }

    /** Writes the sliders of the preset with that name; returns the rows changed. */
    public long updatePreset(CustomPreset preset) {
        // The name is UNIQUE, so at most one row changes. The result is 0 when no preset has that
        // name.
        return helper.getWritableDatabase().update(OfflineSqliteHelper.TABLE_PRESET, values(preset),
                OfflineSqliteHelper.COL_NAME + " = ?", new String[]{preset.presetName});
    }

    /** Appends a preset; -1 when the name already exists. */
    public long insertPreset(CustomPreset preset) {
        // A duplicate name breaks the UNIQUE constraint; SQLiteDatabase.insert logs it and returns
        // -1 instead of throwing.
        return helper.getWritableDatabase().insert(OfflineSqliteHelper.TABLE_PRESET, null, values(preset));
    }

    public void deletePreset(String presetName) {
        helper.getWritableDatabase().delete(OfflineSqliteHelper.TABLE_PRESET,
                OfflineSqliteHelper.COL_NAME + " = ?", new String[]{presetName});
    }

    /** Drops the custom preset, so a preset saved next comes before it (addCustomPreset puts it back). */
    public void deleteCustomPreset() {
        deletePreset(helper.customName);
    }

    /** Appends a flat custom preset as the last row. */
    public void addCustomPreset() {
        // Calling this while the custom row exists returns -1 and changes nothing, because the
        // name is UNIQUE.
        helper.getWritableDatabase().insert(OfflineSqliteHelper.TABLE_PRESET, null,
                OfflineSqliteHelper.values(helper.customName, new int[5]));
    }

    /**
     * The sliders must stay in slider1..slider5 order to match COL_SLIDERS.
     */
    static ContentValues values(CustomPreset p) {
        return OfflineSqliteHelper.values(p.presetName, new int[]{p.slider1, p.slider2, p.slider3, p.slider4, p.slider5});
    }
}
