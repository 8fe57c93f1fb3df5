/*
 * Connects FragmentEqualizer's five vertical sliders, their frequency labels, the on/off switch
 * and the preset spinner to views in the given root view, and wires the save-preset icon. Clicking
 * that icon takes a snapshot of the five slider positions as a CustomPreset. It then builds a
 * centered dialog that lists user-saved preset names read through the fragment's equalizerDao. The
 * dialog's close, row, add-new and save actions all call back into methods on the fragment. The
 * dialog is stored in the fragment's dialog_save field, and unbind detaches only the save icon's
 * listener.
 */
package com.renmetix.freemusicdownloader.ui.fragment.equalizer;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renmetix.freemusicdownloader.adapter.PresetNameAdapter;
import com.renmetix.freemusicdownloader.model.CustomPreset;
import com.renmetix.freemusicdownloader.widget.VerticalSeekBar;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;

public class FragmentEqualizer_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can remove the click listener; unbind sets it to null.
     */
    public View imgSavePresetView;

    public FragmentEqualizer_ViewBinding(final FragmentEqualizer target, View source) {
        // Each required lookup throws if the layout lacks the id, so the layout must contain every
        // id bound here; the quoted text only names the field in that error.
        target.slider1 = Utils.findRequiredViewAsType(source, R.id.mySeekBar0, "field 'slider1'", VerticalSeekBar.class);
        target.slider2 = Utils.findRequiredViewAsType(source, R.id.mySeekBar1, "field 'slider2'", VerticalSeekBar.class);
        target.slider3 = Utils.findRequiredViewAsType(source, R.id.mySeekBar2, "field 'slider3'", VerticalSeekBar.class);
        target.slider4 = Utils.findRequiredViewAsType(source, R.id.mySeekBar3, "field 'slider4'", VerticalSeekBar.class);
        target.slider5 = Utils.findRequiredViewAsType(source, R.id.mySeekBar4, "field 'slider5'", VerticalSeekBar.class);
        // The save icon is looked up once, then both cast into the fragment's field and given the
        // click handler below.
        View view = Utils.findRequiredView(source, R.id.img_save_preset, "field 'img_save_preset' and method 'saveCustomPreset'");
        target.img_save_preset = Utils.castView(view, R.id.img_save_preset, "field 'img_save_preset'", ImageView.class);
        this.imgSavePresetView = view;
        // ButterKnife's DebouncingOnClickListener drops extra clicks that arrive before the first
        // one is handled, so a quick double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                FragmentEqualizer equalizer = target;
                CustomPreset preset = new CustomPreset();
                // Each raw seek-bar progress goes through the fragment's convertProgress. The
                // snapshot is taken at click time, so moving a slider while the dialog is open
                // does not change what Save writes.
                preset.slider1 = equalizer.convertProgress(equalizer.slider1.getProgress());
                preset.slider2 = equalizer.convertProgress(equalizer.slider2.getProgress());
                preset.slider3 = equalizer.convertProgress(equalizer.slider3.getProgress());
                preset.slider4 = equalizer.convertProgress(equalizer.slider4.getProgress());
                preset.slider5 = equalizer.convertProgress(equalizer.slider5.getProgress());
                equalizer.dialog_save = new Dialog(equalizer.getContext());
                equalizer.dialog_save.requestWindowFeature(Window.FEATURE_NO_TITLE);
                equalizer.dialog_save.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                equalizer.dialog_save.setContentView(R.layout.dialog_save_preset);
                Window window = equalizer.dialog_save.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = Gravity.CENTER;
                // Clearing FLAG_BLUR_BEHIND turns off the blur-behind effect for this dialog, as the
                // new-name dialog does.
                attributes.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(attributes);
                equalizer.dialog_save.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                RecyclerView rvPreset = equalizer.dialog_save.findViewById(R.id.rv_preset);
                ArrayList<CustomPreset> allPreset = equalizer.equalizerDao.getAllPreset();
                ArrayList<String> list = new ArrayList<>();
                int size = allPreset.size();
                // skip the first ten presets
                int i = 10;
                // Names are only collected when the list holds more than ten presets, and the loop
                // stops one short of the end: the last row is always the custom preset.
                if (size > 10) {
                    // With 13 presets the loop reads indices 10 and 11 and skips 12; with 11 or
                    // fewer presets no name is listed.
                    for (; i < allPreset.size() - 1; i++) {
                        list.add(allPreset.get(i).presetName);
                    }
                }
                ArrayList<String> allNamePreset = equalizer.equalizerDao.getAllNamePreset();
                ArrayList<String> namePresets = equalizer.equalizerDao.getAllNamePreset();
                TextView tvEmpty = equalizer.dialog_save.findViewById(R.id.empty_preset);
                // getAllNamePreset must return at least one name, since get(0) throws on an empty
                // list; when a user preset was listed, its first name replaces this as the default
                // selection.
                String[] selectedName = {namePresets.get(0)};
                if (list.size() > 0) {
                    selectedName[0] = list.get(0);
                }
                // Lambdas cannot reassign captured locals, so these one-element arrays act as
                // shared holders: the name-picked, add-new and save handlers read and update the
                // current selection through them.
                int[] selectedPos = {0};
                TextView btnSave = equalizer.dialog_save.findViewById(R.id.btnSave);
                equalizer.dialog_save.findViewById(R.id.btn_close)
                        .setOnClickListener(v -> equalizer.dismissSaveDialog(v));
                // The adapter gets the same list object that the add-new handler receives, plus
                // callbacks for a name being picked and for a preset being saved.
                PresetNameAdapter adapter = new PresetNameAdapter(equalizer.getContext(), equalizer.equalizerDao, list,
                        v -> equalizer.onSavePresetNameChanged(selectedName, selectedPos, list, allNamePreset, btnSave, v),
                        equalizer::onPresetSaved);
                LinearLayoutManager manager = new LinearLayoutManager(equalizer.getContext());
                if (list.size() > 0) {
                    // The empty label shows only when no names were listed.
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
                rvPreset.setAdapter(adapter);
                rvPreset.setHasFixedSize(true);
                rvPreset.setLayoutManager(manager);
                rvPreset.setAdapter(adapter);
                TextView btnAddNew = equalizer.dialog_save.findViewById(R.id.btn_add_new);
                btnAddNew.setOnClickListener(v -> equalizer.showNewPresetDialog(list, btnSave,
                        adapter, rvPreset, selectedName, tvEmpty, v));
                // Save receives the preset snapshot taken at the top of this handler along with
                // the current selection holders.
                btnSave.setOnClickListener(v -> equalizer.onSaveClicked(selectedName, list,
                        allNamePreset, preset, selectedPos, v));
                equalizer.dialog_save.show();
                // The soft keyboard is shown when the dialog gets focus.
                equalizer.dialog_save.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        });
        // The remaining view fields are bound after the click handler is installed; they follow
        // the same required-lookup rule.
        target.sw_equalizer = Utils.findRequiredViewAsType(source, R.id.sw_equalizer, "field 'sw_equalizer'", Switch.class);
        target.tv_slider1 = Utils.findRequiredViewAsType(source, R.id.centerFreq0, "field 'tv_slider1'", TextView.class);
        target.tv_slider2 = Utils.findRequiredViewAsType(source, R.id.centerFreq1, "field 'tv_slider2'", TextView.class);
        target.tv_slider3 = Utils.findRequiredViewAsType(source, R.id.centerFreq2, "field 'tv_slider3'", TextView.class);
        target.tv_slider4 = Utils.findRequiredViewAsType(source, R.id.centerFreq3, "field 'tv_slider4'", TextView.class);
        target.tv_slider5 = Utils.findRequiredViewAsType(source, R.id.centerFreq4, "field 'tv_slider5'", TextView.class);
        target.spiner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spiner'", Spinner.class);
    }

    @Override
    public void unbind() {
        // Only the save icon's listener is removed; the fragment's view fields stay assigned.
        this.imgSavePresetView.setOnClickListener(null);
        this.imgSavePresetView = null;
    }
}
