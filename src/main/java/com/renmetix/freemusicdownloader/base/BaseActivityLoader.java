/*
 * Base for screens that list songs from the media store and hand them to MusicPlayerService. It
 * binds to the service in onStart and unbinds in onStop, so musicPlayerService is non-null only
 * while the screen is started and connected. Subclasses implement loader and setRingtone.
 * playSongs loads a list into the service, starts playback through an intent action and opens the
 * player screen.
 */
package com.renmetix.freemusicdownloader.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.IBinder;
import android.provider.MediaStore;

import com.renmetix.freemusicdownloader.model.Song;
import com.renmetix.freemusicdownloader.service.MusicPlayerService;
import com.renmetix.freemusicdownloader.ui.activity.PlayerActivity;

import java.util.ArrayList;

/** A screen that loads its list from the media store and plays songs of it through the player service. */
public abstract class BaseActivityLoader extends BaseActivity {
    public MusicPlayerService musicPlayerService;
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casts to the service's binder class to reach the service object directly.
            musicPlayerService = ((MusicPlayerService.MusicServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicPlayerService = null;
        }
    };

    /** (Re)loads the screen's list. */
    public abstract void loader();

    public abstract void setRingtone(Song song);

    @Override
    protected void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE creates the service if it isn't running. The connection fills
        // musicPlayerService asynchronously, so the field is still null right after this call.
        bindService(new Intent(this, MusicPlayerService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        unbindService(connection);
        // Cleared by hand because onServiceDisconnected is not called on an ordinary unbind.
        musicPlayerService = null;
        super.onStop();
    }

    /** Plays the list from position and opens the player; does nothing until the service is bound. */
    public void playSongs(ArrayList<Song> songs, int position) {
        if (musicPlayerService == null) {
            return;
        }
        // The new list and position are stored and the current song stopped before the start
        // intent goes out, so the service acts on the new list when it handles the action.
        musicPlayerService.setListMusic(songs, position);
        musicPlayerService.songPos = position;
        musicPlayerService.stopSong();
        Intent intent = new Intent(this, MusicPlayerService.class);
        intent.setAction("com.renmetix.freemusicdownloader.ACTION.SETDATAOFFLINEPLAYER");
        startService(intent);
        startActivity(new Intent(this, PlayerActivity.class));
    }

    /** The media store's songs matching the selection, by title. */
    public static ArrayList<Song> querySongs(Context context, String selection, String[] selectionArgs) {
        return querySongs(context, selection, selectionArgs, MediaStore.Audio.Media.TITLE);
    }

    public static ArrayList<Song> querySongs(Context context, String selection, String[] selectionArgs, String sortOrder) {
        ArrayList<Song> songs = new ArrayList<>();
        // A null projection returns every column, which the getColumnIndexOrThrow lookups below
        // rely on; a missing column throws IllegalArgumentException.
        Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, sortOrder);
        if (c == null) {
            // query can return null, for example when the provider is unavailable; the result is
            // then an empty list.
            return songs;
        }
        while (c.moveToNext()) {
            Song song = new Song();
            song.id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
            song.albumId = c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
            song.artistId = c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID));
            song.title = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
            song.artist = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
            song.album = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
            song.mSongPath = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            song.year = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR));
            // Duration stays as the store's text in milliseconds; LocalSongAdapter parses it with
            // Long.parseLong.
            song.duration = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
            song.trackNumber = c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.TRACK));
            songs.add(song);
        }
        c.close();
        return songs;
    }
}
