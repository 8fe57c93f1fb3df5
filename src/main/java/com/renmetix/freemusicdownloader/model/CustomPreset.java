package com.renmetix.freemusicdownloader.model;

import java.io.Serializable;

/** An equalizer preset: five band levels in millibels, -1500..1500 (slider progress - 1500), 0 = flat. */
public class CustomPreset implements Serializable {
    /**
     * slider1..slider5 map in order to the database columns of the same names. Example: progress
     * 1800 gives 300 millibels.
     */
    public int slider1;
    public int slider2;
    public int slider3;
    public int slider4;
    public int slider5;
    public String presetName;

    public CustomPreset() {
    }
}
