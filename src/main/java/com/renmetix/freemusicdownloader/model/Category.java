/*
 * Holds a home-screen category and lets it travel inside a Parcel, for example as an Intent extra.
 */
package com.renmetix.freemusicdownloader.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A music category of the home screen: its title, the keyword searched for it and its images. */
public class Category implements Parcelable {
    public String title;
    public String keyword;
    public int resource;
    public int resourceText;

    public Category(String title, String keyword, int resource, int resourceText) {
        this.title = title;
        this.keyword = keyword;
        this.resource = resource;
        this.resourceText = resourceText;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: title, keyword, resource,
     * resourceText; changing one side without the other mixes up the values.
     */
    protected Category(Parcel in) {
        this(in.readString(), in.readString(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(keyword);
        dest.writeInt(resource);
        dest.writeInt(resourceText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract needs this static CREATOR so the platform can rebuild Category
     * objects and arrays from a Parcel.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
