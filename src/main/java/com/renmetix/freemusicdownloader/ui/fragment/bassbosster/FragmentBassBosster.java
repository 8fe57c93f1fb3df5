/*
 * Lets the user set bass boost and a second effect strength with two rotary sliders, and turn both
 * on or off with one switch. Every accepted change goes both to PreferenceUtils and, as an action
 * intent, to MusicPlayerService. Each slider listener rotates its paired image, drops repeats of
 * the last reported position, and writes and sends only when the stored value differs. The switch
 * listener does the same for the on/off flag and also enables or disables both sliders. All
 * listeners are registered in onCreateView before the saved state is pushed back into the views,
 * so if restoring fires them, the comparisons with the stored values keep it from sending intents.
 */
package com.renmetix.freemusicdownloader.ui.fragment.bassbosster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renmetix.freemusicdownloader.base.BaseFragment;
import com.renmetix.freemusicdownloader.service.MusicPlayerService;
import com.renmetix.freemusicdownloader.utils.PreferenceUtils;
import com.renmetix.freemusicdownloader.widget.bassview.Croller;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.Objects;

public class FragmentBassBosster extends BaseFragment {
    @BindView(R.id.bassSlider)
    public Croller bassSlider;
    @BindView(R.id.virtualSlider)
    public Croller virtualSlider;
    @BindView(R.id.sw_enable_bass)
    public Switch sw_EnableBass;
    @BindView(R.id.style_1)
    public ImageView style1;
    @BindView(R.id.style_2)
    public ImageView style2;

    @BindView(R.id.tv_title_effect)
    public TextView tv_title_effect;

    /**
     * Last position each slider reported. Both start at 0, so a first report of 0 returns before
     * the preference check.
     */
    public int lastBass = 0;
    public int lastVirtuarl = 0;
    public PreferenceUtils preferenceUtils;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bassbosster, container,false);
        ButterKnife.bind(this, view);

        preferenceUtils = PreferenceUtils.getInstance(getContext());
        // Slider positions are stored in preferences multiplied by 100
        bassSlider.setOnProgressChangedListener(new Croller.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                // Each step turns the image 18 degrees, so position 5 gives 90 degrees; this runs
                // even for a repeated position.
                style1.setRotation(progress * 18);
                if (lastBass == progress) {
                    return;
                }
                lastBass = progress;
                // Compares in slider units: a stored 500 divided by 100 is 5, so a report of 5
                // writes and sends nothing.
                if (preferenceUtils.getBBSlider() / 100 != progress){
                    // The intent carries the same scaled value that is stored, e.g. position 7
                    // sends 700.
                    int pg = progress*100;
                    preferenceUtils.setBBSlider(pg);
                    Intent bassIntent = new Intent(getContext(), MusicPlayerService.class);
                    bassIntent.setAction("com.renmetix.freemusicdownloader.ACTION.STRENGTH_BASS");
                    bassIntent.putExtra("com.renmetix.freemusicdownloader.STRENGTH_BASSBOOSTER", pg);
                    // requireNonNull throws if the fragment has no context by the time the
                    // listener fires.
                    Objects.requireNonNull(getContext()).startService(bassIntent);
                }

            }
        });

        virtualSlider.setOnProgressChangedListener(new Croller.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                style2.setRotation(progress * 18);
                if (lastVirtuarl == progress) {
                    return;
                }
                lastVirtuarl = progress;
                // Same flow as the bass slider, using the second stored value and its own action
                // and extra key.
                if (preferenceUtils.getVirSlider() / 100 != progress){
                    int pg = progress*100;
                    preferenceUtils.setVirSlider(pg);
                    Intent virtualIntent = new Intent(getContext(), MusicPlayerService.class);
                    virtualIntent.setAction("com.renmetix.freemusicdownloader.ACTION.STRENGTH_VITUARLIZER");
                    virtualIntent.putExtra("com.renmetix.freemusicdownloader.STRENGTH_VTUARLIZER", pg);
                    Objects.requireNonNull(getContext()).startService(virtualIntent);
                }

            }
        });

        tv_title_effect.setText(getString(R.string.txt_bass_boost)+" & "+getString(R.string.txt_effect_3d));

        // The flag is stored and sent only when it differs from the stored one, but both sliders
        // follow isChecked on every change.
        sw_EnableBass.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(preferenceUtils.isEnableBassBosster() != isChecked)
            {
                preferenceUtils.setEnableBassBosster(isChecked);
                Intent bassIntent = new Intent(getContext(), MusicPlayerService.class);
                bassIntent.setAction("com.renmetix.freemusicdownloader.PREF_ENABLE_BASSBOSSTER");
                bassIntent.putExtra("com.renmetix.freemusicdownloader.PREF_ENABLE_BASSBOSSTER", isChecked);
                Objects.requireNonNull(getContext()).startService(bassIntent);
            }
            bassSlider.setEnabled(isChecked);
            virtualSlider.setEnabled(isChecked);
        });
        boolean enablBass = preferenceUtils.isEnableBassBosster();
        bassSlider.setEnabled(enablBass);
        virtualSlider.setEnabled(enablBass);
        // Switch.setChecked calls its listener only when the state actually changes, and since the
        // stored flag then equals isChecked, nothing is sent.
        sw_EnableBass.setChecked(enablBass);

        // Converts the stored value back to a position, truncating: 750 becomes 7.5 and then 7.
        double bbsl = (double)preferenceUtils.getBBSlider() / 100;
        bassSlider.setProgress((int)bbsl);

        double virSl = (double)preferenceUtils.getVirSlider() / 100;
        virtualSlider.setProgress((int)virSl);

        // Integer division truncates first, so 750 gives 7 and a rotation of 126 degrees, matching
        // the slider's restored position.
        style1.setRotation(preferenceUtils.getBBSlider() / 100 * 18);
        style2.setRotation(preferenceUtils.getVirSlider() / 100 * 18);

        return view;
    }
}
