package com.renmetix.freemusicdownloader.service;

import android.content.SharedPreferences;
import android.os.CountDownTimer;

import com.grack.nanojson.JsonWriter;
import com.timtimsoft.musicdownloadertwo.R;

// Sleep timer: shows the remaining time in tv_timmer and resets the timer preferences when done.
public class MusicPlayerService$4 extends CountDownTimer {
    public final MusicPlayerService service;

    public MusicPlayerService$4(MusicPlayerService service, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.service = service;
    }
    public void onTick(long millisUntilFinished) {
        // millisUntilFinished is formatted by JsonWriter.convertDuration after the label and ": ".
        String textTime = this.service.getString(R.string.txt_turn_offtimmer) + ": " + JsonWriter.convertDuration(millisUntilFinished);
        if (this.service.tv_timmer != null) {
            this.service.tv_timmer.setText(textTime);
        }
    }

    public void onFinish() {
        // The timer view may be gone while the service lives, so every update checks for null.
        if (this.service.tv_timmer != null) {
            this.service.tv_timmer.setText("");
        }
        // Clears the sleep-timer flag first, then sets the stored TIMER value to 0 so a later
        // start does not reuse the old duration.
        SharedPreferences.Editor edit = this.service.preferenceUtils.mPref.edit();
        edit.putBoolean("com.renmetix.freemusicdownloader.PREF_TIMEOFF", false);
        edit.putInt("com.renmetix.freemusicdownloader.TIMER", 0);
        edit.apply();
        // playSong is called only while the player is set to play when ready.
        if (this.service.mExoPlayer != null && this.service.mExoPlayer.getPlayWhenReady()) {
            this.service.playSong();
        }
    }
}
