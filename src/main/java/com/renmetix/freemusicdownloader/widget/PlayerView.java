package com.renmetix.freemusicdownloader.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmetix.freemusicdownloader.service.MusicPlayerService;
import com.renmetix.freemusicdownloader.ui.activity.PlayerActivity;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.timtimsoft.musicdownloadertwo.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The mini player at the bottom of a screen: the music service shows its current song here
 * (setData), and the buttons control the service. Hidden until the service has a song.
 */
public class PlayerView extends FrameLayout {
    public ImageView btnPlay, btnNext, btnPrive;
    public TextView tvTitle, tvArtist;
    public CircleImageView imgThumb;
    public LinearLayout viewPlayer;
    /** The screen that opens the player on a tap. */
    public Activity activity;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the layout's views become children of this FrameLayout, and the
        // returned view is this one.
        View v = LayoutInflater.from(context).inflate(R.layout.view_player_small, this, true);
        ButterKnife.bind(this, v);
        // A marquee title scrolls only while its TextView is selected.
        tvTitle.setSelected(true);
        // Stays hidden until setData is first called with a song.
        setVisibility(GONE);
    }

    public void setPlayerListener(Activity activity) {
        // Only stores the activity; the view_player tap uses it, so this must be called before the
        // player can be tapped.
        this.activity = activity;
    }

    /** Shows a song: its title, artist, thumbnail (null: the default one) and play or pause button. */
    public void setData(String title, String artist, String thumb, boolean playing) {
        // Any song shown makes the bar visible; nothing here hides it again.
        setVisibility(VISIBLE);
        tvTitle.setText(title);
        tvArtist.setText(artist);
        // The placeholder and the error image are the same, so a null or failing thumbnail both
        // show thumb1.
        AppUtils.with(getContext().getApplicationContext()).load(thumb)
                .placeholder(R.drawable.thumb1).error(R.drawable.thumb1).into(imgThumb);
        // The button shows what a tap will do: pause while playing, play otherwise.
        btnPlay.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPlayPauseSmall:
                // The action strings must match the ones the music service checks for.
                control("com.renmetix.freemusicdownloader.action.playpause");
                break;
            case R.id.btnNextSmall:
                control("com.renmetix.freemusicdownloader.action.next");
                break;
            case R.id.btnPriveSmall:
                control("com.renmetix.freemusicdownloader.action.prive");
                break;
            case R.id.view_player:
                activity.startActivity(new Intent(activity, PlayerActivity.class));
                break;
        }
    }

    public void control(String action) {
        // startService creates the service if it is not running, so the action still arrives.
        Intent intent = new Intent(getContext(), MusicPlayerService.class);
        intent.setAction(action);
        getContext().startService(intent);
    }
}
