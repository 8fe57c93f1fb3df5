package com.renmetix.freemusicdownloader.model;

import android.os.Parcel;
import android.os.Parcelable;

/** An online song: a search result of the music service. */
public class AudioExtract implements Parcelable {
    public String title;
    // The item's page url, handed to StreamInfo.getInfo for the audio address.
    public String url;
    public String resourceThumb;
    public String artist;
    // Duration in milliseconds (AppUtils.convertDuration shows it).
    public long duration;
    // Row id in the download queue.
    public long dbID;

    /**
     * Fields stay null or 0, and dbID stays 0 until the song is queued.
     */
    public AudioExtract() {
    }

    public AudioExtract(String title, String url, String resourceThumb, String artist, long duration) {
        this.title = title;
        this.url = url;
        this.resourceThumb = resourceThumb;
        this.artist = artist;
        this.duration = duration;
    }

    /**
     * Reads in exactly the order writeToParcel writes: four strings, duration, then dbID.
     */
    protected AudioExtract(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readLong());
        dbID = in.readLong();
    }

    /**
     * A new field must be written here and read back in the Parcel constructor at the same
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(resourceThumb);
        dest.writeString(artist);
        dest.writeLong(duration);
        dest.writeLong(dbID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AudioExtract> CREATOR = new Creator<AudioExtract>() {
        @Override
        public AudioExtract createFromParcel(Parcel in) {
            return new AudioExtract(in);
        }

        @Override
        public AudioExtract[] newArray(int size) {
            return new AudioExtract[size];
        }
    };
}
