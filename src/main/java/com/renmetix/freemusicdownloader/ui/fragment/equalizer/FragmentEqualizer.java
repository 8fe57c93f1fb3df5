/*
 * Runs a five-band equalizer screen whose sliders, preset spinner and on/off switch control the
 * music player service through intents, and saves presets through the equalizer DAO. Presets load
 * from the database into two lists kept index by index: names for the spinner and CustomPreset
 * objects for the band levels. The chosen spinner position is kept in preferences. Picking a
 * preset animates the sliders to its stored levels. Dragging a slider sends the new level to the
 * service, moves the spinner to its last entry and writes the working preset back. The save flow
 * deletes the custom row, writes the named preset, adds the custom row back as the last row and
 * reloads both lists.
 */
package com.renmetix.freemusicdownloader.ui.fragment.equalizer;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renmetix.freemusicdownloader.adapter.PresetNameAdapter;
import com.renmetix.freemusicdownloader.adapter.SpinnerAdapter;
import com.renmetix.freemusicdownloader.base.BaseFragment;
import com.renmetix.freemusicdownloader.database.EqualizerDao;
import com.renmetix.freemusicdownloader.database.OfflineSqliteHelper;
import com.renmetix.freemusicdownloader.model.CustomPreset;
import com.renmetix.freemusicdownloader.service.MusicPlayerService;
import com.renmetix.freemusicdownloader.utils.AppUtils;
import com.renmetix.freemusicdownloader.widget.VerticalSeekBar;
import com.timtimsoft.musicdownloadertwo.R;

import java.util.ArrayList;

public class FragmentEqualizer extends BaseFragment {

    @BindView(R.id.slider_1)
    public VerticalSeekBar slider1;
    @BindView(R.id.slider_2)
    public VerticalSeekBar slider2;
    @BindView(R.id.slider_3)
    public VerticalSeekBar slider3;
    @BindView(R.id.slider_4)
    public VerticalSeekBar slider4;
    @BindView(R.id.slider_5)
    public VerticalSeekBar slider5;

    @BindView(R.id.spiner)
    public Spinner spiner;
    @BindView(R.id.img_save_preset)
    public ImageView img_save_preset;
    @BindView(R.id.sw_equalizer)
    public Switch sw_equalizer;

    @BindView(R.id.tv_slider1)
    public TextView tv_slider1;
    @BindView(R.id.tv_slider2)
    public TextView tv_slider2;
    @BindView(R.id.tv_slider3)
    public TextView tv_slider3;
    @BindView(R.id.tv_slider4)
    public TextView tv_slider4;
    @BindView(R.id.tv_slider5)
    public TextView tv_slider5;

    /**
     * The helper and DAO are only created in onCreateView, so every preset method below needs the
     * view to have been built first.
     */
    public OfflineSqliteHelper sqliteHelper;
    public EqualizerDao equalizerDao;
    public SpinnerAdapter spinnerAdapter;
    /**
     * Names shown by the spinner; entry i names lstCustomPreset entry i once getAllCustomPreset
     * has rebuilt both lists from one query.
     */
    public ArrayList<String> lstSpinner;
    /**
     * The preset being edited. After a selection it is the very object held in lstCustomPreset, so
     * the slider release handlers also change that list entry.
     */
    public CustomPreset customPreset;
    public ArrayList<CustomPreset> lstCustomPreset;
    /**
     * Both dialogs are dismissed in onDestroy if they are still showing; dialog holds the
     * name-entry dialog that showNewPresetDialog builds.
     */
    public Dialog dialog_save;
    public Dialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_equalizer, container, false);
        // Binds the @BindView fields; it must run before any slider, label or spinner below is
        // used.
        ButterKnife.bind(this, view);

        // Keeps the field non-null until it is replaced by the stored selection further down.
        customPreset = new CustomPreset();

        sqliteHelper = new OfflineSqliteHelper(getContext());
        equalizerDao = new EqualizerDao(sqliteHelper);
        // Two separate queries fill the name list and the preset list; getAllCustomPreset later
        // rebuilds the names from the presets themselves.
        lstSpinner = equalizerDao.getAllNamePreset();
        lstCustomPreset = equalizerDao.getAllPreset();

        spinnerAdapter = new SpinnerAdapter(getContext(), lstSpinner);
        spiner.setAdapter(spinnerAdapter);
        // The stored position must be a valid index, because the listener and the line that sets
        // customPreset both call lstCustomPreset.get with it.
        spiner.setSelection(preferenceUtils.getSpinerPosition());
        spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The service hears only about a real change, so reselecting the stored position,
                // for example the restored one, sends no CHANGEPRESET intent.
                if (preferenceUtils.getSpinerPosition() != position) {
                    Intent intent = new Intent(getContext(), MusicPlayerService.class);
                    intent.setAction("com.renmetix.freemusicdownloader.ACTION.CHANGEPRESET");
                    intent.putExtra("com.renmetix.freemusicdownloader.NUMBER_PRESET", position);
                    intent.putExtra("com.renmetix.freemusicdownloader.PRESET_CUSTOM", lstCustomPreset.get(position));
                    getContext().startService(intent);
                }

                preferenceUtils.setSpinnerPos(position);
                // The field takes the list entry itself, so the later onStopTrackingTouch writes
                // change the preset in the list as well.
                customPreset = lstCustomPreset.get(position);

                final CustomPreset customPreset = lstCustomPreset.get(position);

                /*
                    Chuyển đổi dữ liệu custom trong list sang mới slider
                 */

                convertCustomPreset(slider1, customPreset.slider1);
                // Each band animates to 1500 plus its stored level. These programmatic updates
                // refresh the labels but report fromUser as false, so they send nothing to the
                // service.
                convertCustomPreset(slider2, customPreset.slider2);
                convertCustomPreset(slider3, customPreset.slider3);
                convertCustomPreset(slider4, customPreset.slider4);
                convertCustomPreset(slider5, customPreset.slider5);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Set here because the slider release handlers write into customPreset before any
        // selection callback may have run.
        customPreset = lstCustomPreset.get(preferenceUtils.getSpinerPosition());

        sw_equalizer.setOnCheckedChangeListener((compoundButton, isOnOff) -> {
            // The toggle is compared with the stored flag so that restoring the same state sends
            // nothing. The flag is written with apply, and the intent action is the same string as
            // the preference key.
            if (preferenceUtils.mPref.getBoolean("com.renmetix.freemusicdownloader.PREF_ENABLE_EQUALIZER", false) != isOnOff) {
                SharedPreferences.Editor editor = preferenceUtils.mPref.edit();
                editor.putBoolean("com.renmetix.freemusicdownloader.PREF_ENABLE_EQUALIZER", isOnOff);
                editor.apply();

                Intent intent = new Intent(getContext(), MusicPlayerService.class);
                intent.setAction("com.renmetix.freemusicdownloader.PREF_ENABLE_EQUALIZER");
                intent.putExtra("com.renmetix.freemusicdownloader.PREF_ENABLE_EQUALIZER", isOnOff);
                getContext().startService(intent);
            }
            // Runs on every toggle, even when nothing is sent, so the controls always match the
            // switch.
            enableSlider(isOnOff);
        });

        slider1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override

            @SuppressLint("SetTextI18n")
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // value is progress minus 1500. The label divides it by 100 with integer division,
                // so progress 2150 gives 650 and shows "6db", and progress 850 gives -650 and
                // shows "-6db".
                int value = convertProgress(progress);
                tv_slider1.setText(value / 100 + "db");
                // Only touch drags reach the service; animation steps from convertCustomPreset are
                // skipped here.
                if (fromUser) {
                    sendStrengthEqualizer("com.renmetix.freemusicdownloader.ACTION.SLIDER1", value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The band value is stored only when the finger lifts. During a drag, customPreset
                // still holds the old level while the intent's strength extra carries the new one.
                int value = convertProgress(seekBar.getProgress());
                customPreset.slider1 = value;
            }
        });

        // Bands two to five repeat band one, each with its own label, action string and
        // customPreset field.
        slider2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override

            @SuppressLint("SetTextI18n")
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int value = convertProgress(progress);
                tv_slider2.setText(value / 100 + "db");
                if (fromUser) {
                    sendStrengthEqualizer("com.renmetix.freemusicdownloader.ACTION.SLIDER2", value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = convertProgress(seekBar.getProgress());
                customPreset.slider2 = value;
            }
        });

        slider3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override

            @SuppressLint("SetTextI18n")
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int value = convertProgress(progress);
                tv_slider3.setText(value / 100 + "db");
                if (fromUser) {
                    sendStrengthEqualizer("com.renmetix.freemusicdownloader.ACTION.SLIDER3", value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = convertProgress(seekBar.getProgress());
                customPreset.slider3 = value;
            }
        });

        slider4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override

            @SuppressLint("SetTextI18n")
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int value = convertProgress(progress);
                tv_slider4.setText(value / 100 + "db");
                if (fromUser) {
                    sendStrengthEqualizer("com.renmetix.freemusicdownloader.ACTION.SLIDER4", value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = convertProgress(seekBar.getProgress());
                customPreset.slider4 = value;
            }
        });

        slider5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override

            @SuppressLint("SetTextI18n")
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int value = convertProgress(progress);
                tv_slider5.setText(value / 100 + "db");
                if (fromUser) {
                    sendStrengthEqualizer("com.renmetix.freemusicdownloader.ACTION.SLIDER5", value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = convertProgress(seekBar.getProgress());
                customPreset.slider5 = value;
            }
        });

        // Restores the switch. Its listener finds the same stored value and so does not write the
        // preference or start the service.
        sw_equalizer.setChecked(preferenceUtils.mPref.getBoolean("com.renmetix.freemusicdownloader.PREF_ENABLE_EQUALIZER", false));
        // Called directly because setChecked does not fire the listener when the switch is already
        // in that state.
        enableSlider(preferenceUtils.mPref.getBoolean("com.renmetix.freemusicdownloader.PREF_ENABLE_EQUALIZER", false));

        slider1.setThumbOffset(0);
        slider2.setThumbOffset(0);
        slider3.setThumbOffset(0);
        slider4.setThumbOffset(0);
        slider5.setThumbOffset(0);

        slider1.setPadding(0, 0, 0, 0);
        slider2.setPadding(0, 0, 0, 0);
        slider3.setPadding(0, 0, 0, 0);
        slider4.setPadding(0, 0, 0, 0);
        slider5.setPadding(0, 0, 0, 0);

        return view;
    }

    /**
     * Rebuilds both lists from a single query so names and presets stay aligned. lstCustomPreset
     * is replaced by a new list, while lstSpinner keeps its object and is refilled. A fresh
     * adapter is set, and callers then choose the selection themselves.
     */
    public void getAllCustomPreset() {
        lstCustomPreset.clear();
        lstSpinner.clear();
        lstCustomPreset = equalizerDao.getAllPreset();
        for (int i = 0; i < lstCustomPreset.size(); i++) {
            lstSpinner.add(lstCustomPreset.get(i).presetName);
        }
        spinnerAdapter = new SpinnerAdapter(getContext(), lstSpinner);
        spiner.setAdapter(spinnerAdapter);
        spinnerAdapter.notifyDataSetChanged();

    }

    /**
     * Switches the five sliders, the spinner and the save icon on or off together.
     */
    public final void enableSlider(boolean isOnOff) {
        if (isOnOff) {
            slider1.setEnabled(true);
            slider2.setEnabled(true);
            slider3.setEnabled(true);
            slider4.setEnabled(true);
            slider5.setEnabled(true);

            spiner.setEnabled(true);
            img_save_preset.setEnabled(true);
        } else {
            slider1.setEnabled(false);
            slider2.setEnabled(false);
            slider3.setEnabled(false);
            slider4.setEnabled(false);
            slider5.setEnabled(false);

            spiner.setEnabled(false);
            img_save_preset.setEnabled(false);
        }
    }

    /**
     * Maps a stored level back to a progress: level -900 gives 600 and level 0 gives 1500, which
     * the zero branch also yields.
     */
    public final void convertCustomPreset(VerticalSeekBar seekBar, int level) {
        int result;

        if (level != 0) {
            result = 1500 + level;
        } else {
            result = 1500;
        }

        // Animates the "progress" property over one second with deceleration. Each frame sets the
        // progress and so triggers the slider's onProgressChanged.
        ObjectAnimator anim = ObjectAnimator.ofInt(seekBar, "progress", seekBar.getProgress(), result);
        anim.setDuration(1000);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
        seekBar.clearAnimation();
    }

    /**
     * Makes 1500 read as 0. Both branches reduce to progress minus 1500: 2400 gives 1500 - 600 =
     * 900, and 300 gives -1200. Only a progress of exactly -1500 is returned unshifted.
     */
    public int convertProgress(int progress) {
        if (progress == -1500) {
            progress = -1500;
        } else if (progress > 1500) {
            progress = 1500 - (3000 - progress);
        } else if (progress < 1500) {
            progress = progress - 1500;
        } else {
            progress = 0;
        }
        return progress;
    }

    /**
     * Before sending a band level, the selection moves to the last spinner entry, the row that the
     * save flow restores as the custom preset, and that position is also stored in preferences.
     */
    @SuppressLint("WrongConstant")
    public void sendStrengthEqualizer(String action, int value) {

        if (spiner.getSelectedItemPosition() != lstSpinner.size() - 1) {
            spiner.setSelection(lstSpinner.size() - 1);
            preferenceUtils.setSpinnerPos(lstSpinner.size() - 1);
        }

        Intent intent = new Intent(getContext(), MusicPlayerService.class);
        intent.setAction(action);
        intent.putExtra("com.renmetix.freemusicdownloader.STRENGTH_EQUALIZER", value);
        // The whole preset goes along with the level. Its band fields change only on touch
        // release, so they can lag one drag behind.
        intent.putExtra("com.renmetix.freemusicdownloader.PRESET_CUSTOM", customPreset);
        getContext().startService(intent);

        // Writes the preset on every drag step; the DAO's return value is not checked here.
        equalizerDao.updatePreset(customPreset);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // The custom preset is saved each time the screen leaves the foreground.
        updateCustomPreset();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        updateCustomPreset();
        // Dialogs that are still showing are closed before the fragment goes away so their windows
        // do not outlive it.
        if (dialog_save != null) {
            if (dialog_save.isShowing()) {
                dialog_save.dismiss();
            }
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public final void updateCustomPreset() {
        // Only a preset named like the effect_custom string is written here; named presets change
        // only through the save flow.
        if (customPreset.presetName.equals(getString(R.string.effect_custom))) {
            equalizerDao.updatePreset(customPreset);
        }
    }

    /**
     * Reloads, then selects position clamped to the last index: with 6 entries, position 8 selects
     * and stores index 5.
     */
    public void onPresetSaved(int position) {
        getAllCustomPreset();
        if (position <= spiner.getCount() - 1) {
            spiner.setSelection(position);
            preferenceUtils.setSpinnerPos(position);
        } else {
            spiner.setSelection(spiner.getCount() - 1);
            preferenceUtils.setSpinnerPos(spiner.getCount() - 1);
        }
    }

    /**
     * The single-element arrays act as output parameters shared with the caller. namePreset[0]
     * gets the trimmed text, and position[0] gets its index in the user list, or -1 when absent.
     * The button reads "update" when the name is already in lstPresetName and "save" otherwise.
     */
    final void onSavePresetNameChanged(String[] namePreset, int[] position, ArrayList<String> lstUserPresetName, ArrayList<String> lstPresetName, TextView btnSave, String text) {
        namePreset[0] = text.trim();
        position[0] = lstUserPresetName.indexOf(namePreset[0]);
        if (lstPresetName.contains(text.trim())) {
            btnSave.setText(getString(R.string.txt_update_preset));
        } else {
            btnSave.setText(getString(R.string.txt_save));
        }
    }

    final void onSaveClicked(String[] namePreset, ArrayList<String> lstUserPresetName, ArrayList<String> lstPresetName, CustomPreset customPreset, int[] position, View viewSelect) {

        // An empty name means nothing was picked; the dialog stays open after the warning.
        if (namePreset[0].equals("")) {
            AppUtils.warning(getContext(), R.string.txt_select_preset_to_save);
        } else if (lstUserPresetName.size() > 0) {
            if (lstPresetName.contains(namePreset[0])) {
                // The custom row is deleted first in both branches. updatePreset and addNewPreset
                // add it back whether or not their write succeeds.
                equalizerDao.deleteCustomPreset();
                // The spinner index passed on is the user-list index plus 10, so user index 2
                // selects spinner entry 12 after the reload.
                updatePreset(dialog_save, customPreset, namePreset[0], position[0] + 10);
            } else {
                equalizerDao.deleteCustomPreset();
                addNewPreset(dialog_save, customPreset, namePreset[0]);
            }
        } else {
            dialog_save.dismiss();
        }
    }

    /**
     * Renames the preset passed in, which shadows the field, and updates it. A result of -1 counts
     * as failure, and the dialog then stays open.
     */
    public void updatePreset(Dialog dialog, CustomPreset customPreset, String presetName, int position) {
        customPreset.presetName = presetName;
        long check = equalizerDao.updatePreset(customPreset);
        if (check == -1) {
            AppUtils.error(getContext(), R.string.txt_cant_update);
            // The custom preset, dropped before saving, comes back as the last row.
            equalizerDao.addCustomPreset();
        } else {
            dialog.dismiss();
            AppUtils.success(getContext(),R.string.txt_preset_update_successfully);
            equalizerDao.addCustomPreset();
            // Reloads only after the custom row is added back, so the new lists hold it, and then
            // selects the given position.
            getAllCustomPreset();
            spiner.setSelection(position);
        }
    }

    /**
     * Inserts the renamed preset; a result of -1 is reported as a duplicate name and leaves the
     * dialog open.
     */
    public void addNewPreset(Dialog dialog, CustomPreset customPreset, String presetName) {
        customPreset.presetName = presetName;
        long check = equalizerDao.insertPreset(customPreset);
        if (check == -1) {
            AppUtils.warning(getContext(),R.string.txt_new_preset_duplicate);
            // The custom preset, dropped before saving, comes back as the last row.
            equalizerDao.addCustomPreset();
        } else {
            dialog.dismiss();
            AppUtils.success(getContext(),R.string.txt_save_preset_success);
            equalizerDao.addCustomPreset();
            getAllCustomPreset();
            // count minus 2 selects the entry just before the last row, which is the custom row
            // added back above; with 8 entries that is index 6.
            spiner.setSelection(spiner.getCount() - 2);
        }
    }

    /**
     * Builds a titleless name-entry dialog that cannot be cancelled. It is centred and full width
     * with a transparent background and no blur, so only its two buttons close it.
     */
    @SuppressLint("SetTextI18n")
    final void showNewPresetDialog(ArrayList<String> lstUserPresetName, TextView btnSave, PresetNameAdapter presetNameAdapter, RecyclerView rcPresetName,
                                   String[] tempNewName, TextView txtEmpty, View viewSelect) {
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_editext);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        final EditText edtName = dialog.findViewById(R.id.edt_name);
        edtName.requestFocus();
        edtName.setHint(getString(R.string.txt_please_enter_preset));

        TextView tvCreate = dialog.findViewById(R.id.tv_create);
        tvCreate.setOnClickListener(view -> {
            // Names made only of whitespace are rejected. The duplicate check and the list use the
            // trimmed text, as tempNewName does.
            if (edtName.getText().toString().trim().isEmpty()) {
                AppUtils.warning(getContext(),getString(R.string.txt_please_enter_preset));
            } else {
                String textName = edtName.getText().toString().trim();
                // Duplicates are checked only against the user's preset names.
                if (lstUserPresetName.contains(textName)) {
                    AppUtils.warning(getContext(),getString(R.string.txt_new_preset_duplicate));
                } else {

                    btnSave.setText(getString(R.string.txt_save));
                    lstUserPresetName.add(textName);
                    int position = lstUserPresetName.size() - 1;
                    // Moves the highlight: the old row is redrawn, rowIndex becomes the new last
                    // index, and that row is redrawn.
                    presetNameAdapter.notifyItemChanged(presetNameAdapter.rowIndex);
                    presetNameAdapter.rowIndex = position;
                    presetNameAdapter.notifyItemChanged(position);
                    rcPresetName.scrollToPosition(lstUserPresetName.size() - 1);

                    // The new name goes back to the caller through tempNewName[0].
                    tempNewName[0] = textName.trim();

                    txtEmpty.setVisibility(View.GONE);

                    AppUtils.success(getContext(),getString(R.string.txt_create_preset_name_done));
                }
                // The keyboard is hidden and the dialog closed both after a duplicate warning and
                // after success; blank input keeps the dialog open.
                hideKeyboard(edtName);
                dialog.dismiss();
            }
        });
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(view -> {
            hideKeyboard(edtName);
            dialog.dismiss();
        });
        // Opens the soft keyboard with the dialog so the focused field can be typed into at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

    }

    /**
     * Closes the save dialog; dialog_save must be set before this is called.
     */
    final void dismissSaveDialog(View view) {
        dialog_save.dismiss();
    }
}
