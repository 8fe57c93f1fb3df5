/*
 * Shows the player's artwork and timer views and hands both to the bound MusicPlayerService, which
 * loads the artwork and writes the timer text itself. The fragment binds in onStart and unbinds in
 * onStop, so the service field is set only after the connection callback while the fragment is
 * started. The timer button offers the choices in TIMER_MINUTES. The chosen value is stored in
 * preferences, and then startTimer is called on the service.
 */
package com.renmetix.freemusicdownloader.ui.fragment.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.renmetix.freemusicdownloader.service.MusicPlayerService;
import com.renmetix.freemusicdownloader.utils.PreferenceUtils;
import com.timtimsoft.musicdownloadertwo.R;

/** The player's first page: the song's artwork and the sleep timer. */
public class FragmentPlayer extends Fragment implements ServiceConnection {
    /**
     * Index 0 is the off entry, and the dialog items line up one to one with this array, so the
     * item tapped at index which maps straight to its minutes; the fourth item, for example, gives
     * 15.
     */
    static final int[] TIMER_MINUTES = {0, 1, 5, 15, 30, 60};
    public ImageView imgArtwork;
    public TextView tvTimer;
    public MusicPlayerService musicPlayerService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        imgArtwork = view.findViewById(R.id.img_artwork);
        tvTimer = view.findViewById(R.id.tv_timmer);
        view.findViewById(R.id.btn_timer).setOnClickListener(v -> showTimerDialog());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE creates the service if it is not running, and the fragment itself acts
        // as the connection.
        requireContext().bindService(new Intent(getContext(), MusicPlayerService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        // Each unbind matches the bind made in onStart, and it runs before super.onStop while the
        // context is still there.
        requireContext().unbindService(this);
        super.onStop();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        musicPlayerService = ((MusicPlayerService.MusicServiceBinder) binder).getService();
        // The service writes to these views directly, so they must already exist; onCreateView
        // runs before onStart, which ensures that.
        musicPlayerService.tv_timmer = tvTimer;
        musicPlayerService.imgArtwork = imgArtwork;
        musicPlayerService.loadArtwork();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        musicPlayerService = null;
    }

    /** Off or a number of minutes; the service pauses the song when they are up. */
    void showTimerDialog() {
        String[] items = new String[TIMER_MINUTES.length];
        items[0] = getString(R.string.player_timer_off);
        for (int i = 1; i < items.length; i++) {
            // Items 1 onward put their minute count into the string resource; the fifth item, for
            // example, shows 30.
            items[i] = getString(R.string.player_timer_minutes, TIMER_MINUTES[i]);
        }
        new AlertDialog.Builder(requireContext()).setTitle(R.string.player_timer)
                .setItems(items, (dialog, which) -> setTimer(TIMER_MINUTES[which])).show();
    }

    public void setTimer(int minutes) {
        // A value of 0 stores the timer as off. The switch and the minutes are saved in one apply
        // before the service is asked to start the timer.
        PreferenceUtils.getInstance(getContext()).mPref.edit()
                .putBoolean("com.renmetix.freemusicdownloader.PREF_TIMEOFF", minutes > 0)
                .putInt("com.renmetix.freemusicdownloader.TIMER", minutes).apply();
        musicPlayerService.startTimer();
    }
}
