/*
 * Lists every music file in the media store and filters the list by title as the user types. Two
 * adapters share the screen: adapter holds the full list and searchAdapter holds the matches, and
 * search decides which list, or the empty text, is visible. loader reloads on every resume on a
 * worker thread, then applies the current search text again.
 */
package com.renmetix.freemusicdownloader.ui.activity.song;

import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renmetix.freemusicdownloader.adapter.LocalSongAdapter;
import com.renmetix.freemusicdownloader.base.BaseActivity;
import com.renmetix.freemusicdownloader.base.BaseActivityLoader;
import com.renmetix.freemusicdownloader.model.Song;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.renmetix.nativeadsbig.TemplateView;
import com.timtimsoft.musicdownloadertwo.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Locale;

/** All songs of the media store, with a search box that filters them by title. */
public class ActivitySong extends BaseActivityLoader implements LocalSongAdapter.OnSongClickListener {
    public RecyclerView rv_song;
    public RecyclerView rvSearch;
    public AVLoadingIndicatorView progressBar;
    public TextView tv_count_song_frgSong;
    public TextView tvEmptySearch;
    public EditText edtSearch;
    public ImageButton btnBack;
    public ImageButton btnDelete;
    public TemplateView native_view;
    public LocalSongAdapter adapter;
    public LocalSongAdapter searchAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song);
        ButterKnife.bind(this);
        BaseActivity.setLightStatusBar(btnBack, this);
        adapter = new LocalSongAdapter(this, this);
        // A separate adapter for the matches leaves the full list's adapter untouched while
        // searching.
        searchAdapter = new LocalSongAdapter(this, this);
        rv_song.setAdapter(adapter);
        rvSearch.setAdapter(searchAdapter);
        btnBack.setOnClickListener(view -> onBackPressed());
        // Clearing the text fires afterTextChanged, and search("") brings the full list back.
        btnDelete.setOnClickListener(view -> edtSearch.setText(""));
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up songs that were added or removed while the screen was
        // hidden.
        loader();
    }

    @Override
    public void loader() {
        progressBar.show();
        // The query runs off the main thread, and the view updates go back to the main thread
        // through runOnUiThread.
        new Thread(() -> {
            ArrayList<Song> songs = querySongs(this, MediaStore.Audio.Media.IS_MUSIC + "!=0", null);
            runOnUiThread(() -> {
                progressBar.hide();
                adapter.lst = songs;
                adapter.notifyDataSetChanged();
                tv_count_song_frgSong.setText(songs.size() + " " + getString(R.string.txt_songs));
                // adapter.lst now holds a new list, so the filter runs again to keep the matches
                // in step with it.
                search(edtSearch.getText().toString());
            });
        }).start();
    }

    /** Empty text shows all songs; other text shows the titles containing it, or the empty text when none does. */
    public void search(String text) {
        ArrayList<Song> found = new ArrayList<>();
        for (Song song : adapter.lst) {
            // Lowercasing both sides with Locale.ROOT makes the match ignore case, so "love"
            // matches "Lovely Day". Empty text is contained in every title, so found then holds
            // all songs.
            if (song.title.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                found.add(song);
            }
        }
        searchAdapter.lst = found;
        searchAdapter.notifyDataSetChanged();
        // For example, the text "zzz" with no match hides both lists and shows only the empty
        // text.
        boolean searching = !text.isEmpty();
        rv_song.setVisibility(searching ? View.GONE : View.VISIBLE);
        rvSearch.setVisibility(searching && !found.isEmpty() ? View.VISIBLE : View.GONE);
        tvEmptySearch.setVisibility(searching && found.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Plays the list on screen (all songs, or the search result) from the tapped row. */
    @Override
    public void onItemSelected(int position) {
        // The same non-empty test that search uses picks the list on screen, so the position
        // points into that list; playSongs gets a copy of it.
        playSongs(new ArrayList<>((edtSearch.length() > 0 ? searchAdapter : adapter).lst), position);
    }

    @Override
    public void onMoreClick(View view, Song song, int position) {
        AppUtils.showDialogInfomationSongOffline(this, song);
    }

    // This screen has no ringtone action.
    @Override
    public void setRingtone(Song song) {
    }
}
