package com.renmetix.freemusicdownloader.model;

/** A region of the trending list: its shown name and its country code. */
public class LocaleLanguage {
    public String name;
    public String code;

    public LocaleLanguage(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
