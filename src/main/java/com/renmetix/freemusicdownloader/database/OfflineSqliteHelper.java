/*
 * Creates the equalizer preset database and fills it once, on first open, with the built-in
 * presets followed by a flat custom preset. Rows go in that order so that sorting by _id, as
 * EqualizerDao does, lists the built-in presets first and the custom one last. The shared values
 * helper turns a name and five levels into a row for both this class and EqualizerDao.
 */
package com.renmetix.freemusicdownloader.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.timtimsoft.musicdownloadertwo.R;

/**
 * Equalizer preset table. Rows keep insertion order (_id): the ten built-in presets, then saved
 * ones, and the custom preset last. Band levels are millibels (-1500..1500, 0 = flat).
 */
public class OfflineSqliteHelper extends SQLiteOpenHelper {
    public static final String TABLE_PRESET = "preset";
    public static final String COL_NAME = "name";
    public static final String[] COL_SLIDERS = {"slider1", "slider2", "slider3", "slider4", "slider5"};

    // The platform equalizer's ten presets (60Hz, 230Hz, 910Hz, 3.6kHz, 14kHz).
    static final String[] BUILT_IN_NAMES = {"Normal", "Classical", "Dance", "Flat", "Folk", "Heavy Metal",
            "Hip Hop", "Jazz", "Pop", "Rock"};
    /**
     * Paired with BUILT_IN_NAMES by index, so both arrays must keep the same length and order; for
     * example the tenth name, Rock, gets 500, 300, -100, 300, 500.
     */
    static final int[][] BUILT_IN_LEVELS = {{300, 0, 0, 0, 300}, {500, 300, -200, 400, 400},
            {600, 0, 200, 400, 100}, {0, 0, 0, 0, 0}, {300, 0, 0, 200, -100}, {400, 100, 900, 300, 0},
            {500, 300, 0, 100, 300}, {400, 200, -200, 200, 500}, {-100, 200, 500, 100, -200},
            {500, 300, -100, 300, 500}};

    /** Name of the preset the sliders edit (R.string.effect_custom). */
    public final String customName;

    public OfflineSqliteHelper(Context context) {
        super(context, "offline_equalizer.db", null, 1);
        customName = context.getString(R.string.effect_custom);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE name makes a second insert with an existing name fail and return -1, which
        // insertPreset relies on.
        db.execSQL("CREATE TABLE " + TABLE_PRESET + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_NAME + " TEXT NOT NULL UNIQUE, slider1 INTEGER, slider2 INTEGER, slider3 INTEGER, "
                + "slider4 INTEGER, slider5 INTEGER)");
        for (int i = 0; i < BUILT_IN_NAMES.length; i++) {
            db.insert(TABLE_PRESET, null, values(BUILT_IN_NAMES[i], BUILT_IN_LEVELS[i]));
        }
        db.insert(TABLE_PRESET, null, values(customName, new int[5]));
    }

    static ContentValues values(String name, int[] levels) {
        ContentValues values = new ContentValues();
        values.put(COL_NAME, name);
        // Reads exactly five levels, so the array passed must have at least five entries; any
        // extra entries are ignored.
        for (int i = 0; i < 5; i++) {
            values.put(COL_SLIDERS[i], levels[i]);
        }
        return values;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
