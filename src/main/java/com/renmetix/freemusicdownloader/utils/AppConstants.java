package com.renmetix.freemusicdownloader.utils;

import java.util.Arrays;
import java.util.List;

public class AppConstants {
    /** Devices that get test ads instead of real ones. */
    public static List<String> testDevices() {
        // Only this one id gets test ads. Other test phones need their ids added to the list.
        return Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB");
    }
}
