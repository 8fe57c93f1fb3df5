/*
 * Robolectric tests drive the equalizer and bass pages of PlayerActivity and check what reaches
 * MusicPlayerService, the preset database and the preferences. Setup clears preferences, creates
 * both services and registers their binders so the activity's binding connects, opens the
 * activity, then drains the start intents sent while opening. The helper sent pops the next
 * started-service intent and checks its target and action, so a test must call it in the order the
 * page sent them. The helper touch fakes a gesture and stored reads the presets back from the
 * database. Most tests first click sw_equalizer, since the sliders and spinner stay disabled until
 * it is on.
 */
package com.renmetix.freemusicdownloader.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.renmetix.freemusicdownloader.database.EqualizerDao;
import com.renmetix.freemusicdownloader.database.OfflineSqliteHelper;
import com.renmetix.freemusicdownloader.model.CustomPreset;
import com.renmetix.freemusicdownloader.service.DownloadMp3Service;
import com.renmetix.freemusicdownloader.service.MusicPlayerService;
import com.renmetix.freemusicdownloader.ui.activity.PlayerActivity;
import com.renmetix.freemusicdownloader.ui.fragment.bassbosster.FragmentBassBosster;
import com.renmetix.freemusicdownloader.ui.fragment.equalizer.FragmentEqualizer;
import com.renmetix.freemusicdownloader.utils.PreferenceUtils;
import com.timtimsoft.musicdownloadertwo.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The equalizer and bass pages of PlayerActivity and the intents they send to MusicPlayerService. */
@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {
    /**
     * Prefix shared by every action name and extra key the pages send, so "PREF_ENABLE_EQUALIZER"
     * is checked as P + "PREF_ENABLE_EQUALIZER".
     */
    static final String P = "com.renmetix.freemusicdownloader.";
    final Application app = ApplicationProvider.getApplicationContext();
    ActivityController<PlayerActivity> controller;
    ServiceController<MusicPlayerService> player;
    ServiceController<DownloadMp3Service> downloads;

    @Before
    public void openPlayer() {
        // Starts each test from empty preferences, so a spinner position or slider level saved
        // earlier cannot leak into the next test.
        PreferenceUtils.getInstance(app).mPref.edit().clear().commit();
        player = Robolectric.buildService(MusicPlayerService.class).create();
        downloads = Robolectric.buildService(DownloadMp3Service.class).create();
        // Binders are registered before the activity is built, so the bindService calls it makes
        // while opening connect to these instances.
        bindable(MusicPlayerService.class, player.get().onBind(null));
        bindable(DownloadMp3Service.class, downloads.get().onBind(null));
        // setup runs create, start and resume; the pages exist once it returns.
        controller = Robolectric.buildActivity(PlayerActivity.class).setup();
        idle();
        // getNextStartedService removes one queued intent per call and returns null when none is
        // left, so the empty loop discards every startup intent and sent later sees only what the
        // test triggers.
        while (shadowOf(app).getNextStartedService() != null) {
            // drop what the player sent while opening
        }
    }

    /**
     * Any bind to an intent for this service class resolves to the given component and binder.
     */
    void bindable(Class<?> service, IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
                new ComponentName(app, service), binder);
    }

    @After
    public void close() {
        // The activity is torn down before the services it is bound to.
        controller.pause().stop().destroy();
        player.destroy();
        downloads.destroy();
    }

    void idle() {
        // Runs the main looper's posted and delayed tasks over two seconds of fake clock, enough
        // for the pages' deferred updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    <T extends Fragment> T page(Class<T> type) {
        // Returns the first fragment of the given type, or fails the test if the activity holds
        // none.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " is not a page");
    }

    Intent sent(String action) {
        // A null here, when nothing was sent, fails with a NullPointerException on the next line
        // instead of an assertion message.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(MusicPlayerService.class.getName(), intent.getComponent().getClassName());
        assertEquals(P + action, intent.getAction());
        return intent;
    }

    /**
     * Down, move and up all land on one point at one time, which the sliders take as a tap or drag
     * to that spot.
     */
    static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /**
     * Opens its own helper and closes it after reading, so each call sees the rows as committed at
     * that moment.
     */
    ArrayList<CustomPreset> stored() {
        OfflineSqliteHelper helper = new OfflineSqliteHelper(app);
        ArrayList<CustomPreset> presets = new EqualizerDao(helper).getAllPreset();
        helper.close();
        return presets;
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the save dialog and adds a name through "add new"; returns the save dialog. */
    Dialog addName(FragmentEqualizer fe, String name) {
        // Settles pending work first so the save button and its dialog reflect the latest slider
        // values.
        idle();
        fe.img_save_preset.performClick();
        Dialog save = fe.dialog_save;
        // "Add new" opens a second dialog, fe.dialog, where the name is typed and confirmed; the
        // save dialog stays open and is returned.
        save.findViewById(R.id.btn_add_new).performClick();
        ((EditText) fe.dialog.findViewById(R.id.edt_name)).setText(name);
        fe.dialog.findViewById(R.id.tv_create).performClick();
        idle();
        return save;
    }

    @Test
    public void switchPresetAndSliderReachTheService() {
        FragmentEqualizer fe = page(FragmentEqualizer.class);
        // Ten built-in presets plus the custom one, which sits last at position 10.
        assertEquals(11, fe.spiner.getCount());
        assertEquals(app.getString(R.string.effect_custom), fe.spiner.getItemAtPosition(10));
        // Sliders and spinner both stay disabled while the equalizer switch is off.
        assertFalse(fe.slider1.isEnabled() || fe.spiner.isEnabled());

        fe.sw_equalizer.performClick();
        assertTrue(sent("PREF_ENABLE_EQUALIZER").getBooleanExtra(P + "PREF_ENABLE_EQUALIZER", false));
        assertTrue(fe.slider1.isEnabled() && fe.spiner.isEnabled() && fe.img_save_preset.isEnabled());

        fe.spiner.setSelection(7);
        idle();
        Intent preset = sent("ACTION.CHANGEPRESET");
        assertEquals(7, preset.getIntExtra(P + "NUMBER_PRESET", -1));
        CustomPreset jazz = (CustomPreset) preset.getSerializableExtra(P + "PRESET_CUSTOM");
        assertEquals("Jazz", jazz.presetName);
        // Progress is the level plus 1500, so a level of 0 shows as 1500; the label is level / 100
        // in integer division followed by "db".
        assertEquals(1500 + jazz.slider1, fe.slider1.getProgress());
        assertEquals(jazz.slider1 / 100 + "db", fe.tv_slider1.getText().toString());

        // A drag a quarter down from the top: progress 2250, level +750, sent as band 3.
        touch(fe.slider3, 20, fe.slider3.getHeight() / 4f);
        // Robolectric's Spinner reports the switch to the custom preset at once (a device does it
        // on the next frame), so that preset's CHANGEPRESET comes first here.
        assertEquals(10, sent("ACTION.CHANGEPRESET").getIntExtra(P + "NUMBER_PRESET", -1));
        Intent band = sent("ACTION.SLIDER3");
        assertEquals(750, band.getIntExtra(P + "STRENGTH_EQUALIZER", 0));
        idle();
        // Touching a band moves the spinner off Jazz to the custom preset and saves that position.
        assertEquals(10, fe.spiner.getSelectedItemPosition());
        assertEquals(10, PreferenceUtils.getInstance(app).getSpinerPosition());

        // The very top is full progress 3000, level +1500.
        touch(fe.slider3, 20, 0);
        assertEquals(1500, sent("ACTION.SLIDER3").getIntExtra(P + "STRENGTH_EQUALIZER", 0));
        // The assertion after pause and resume expects band 3's +1500 in the custom row at index
        // 10.
        controller.pause().resume();
        assertEquals(1500, stored().get(10).slider3);
    }

    @Test
    public void saveDialogSavesANewPresetThenUpdatesIt() {
        FragmentEqualizer fe = page(FragmentEqualizer.class);
        fe.sw_equalizer.performClick();
        // Progress 2500 is level 2500 − 1500 = +1000, checked at save time below.
        fe.slider1.setProgress(2500);
        idle();
        fe.img_save_preset.performClick();
        // With no saved presets the dialog shows its empty view; closing it dismisses the dialog.
        assertEquals(View.VISIBLE, fe.dialog_save.findViewById(R.id.empty_preset).getVisibility());
        fe.dialog_save.findViewById(R.id.btn_close).performClick();
        assertFalse(fe.dialog_save.isShowing());

        Dialog save = addName(fe, "Mine");
        assertEquals(View.GONE, save.findViewById(R.id.empty_preset).getVisibility());
        save.findViewById(R.id.btnSave).performClick();
        idle();
        assertFalse(save.isShowing());
        assertEquals(app.getString(R.string.txt_save_preset_success), toast());
        ArrayList<CustomPreset> presets = stored();
        // Eleven rows before the save plus "Mine": the new preset takes index 10 and the custom
        // row moves to 11.
        assertEquals(12, presets.size());
        assertEquals("Mine", presets.get(10).presetName);
        assertEquals(1000, presets.get(10).slider1);
        assertEquals(app.getString(R.string.effect_custom), presets.get(11).presetName);
        assertEquals(10, fe.spiner.getSelectedItemPosition());

        // Progress 500 is level −1000; updating the selected "Mine" rewrites it in place, so the
        // row count stays 12.
        fe.slider1.setProgress(500);
        idle();
        fe.img_save_preset.performClick();
        save = fe.dialog_save;
        idle();
        RecyclerView rv = save.findViewById(R.id.rv_preset);
        // Picking a listed preset turns the save button into an update button.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        TextView btnSave = save.findViewById(R.id.btnSave);
        assertEquals(app.getString(R.string.txt_update_preset), btnSave.getText().toString());
        btnSave.performClick();
        idle();
        assertEquals(app.getString(R.string.txt_preset_update_successfully), toast());
        presets = stored();
        assertEquals(12, presets.size());
        assertEquals(-1000, presets.get(10).slider1);
        assertEquals(app.getString(R.string.effect_custom), presets.get(11).presetName);

        // A second preset; the first one's delete button drops it, and the spinner moves to the
        // preset that took its place. Dropping that one too falls back to the custom preset.
        addName(fe, "Yours").findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals(13, stored().size());
        // Each pass deletes the first row of the list: first "Mine", leaving "Yours" at spinner
        // position 10, then "Yours", leaving the custom preset there.
        for (String selected : new String[]{"Yours", app.getString(R.string.effect_custom)}) {
            fe.img_save_preset.performClick();
            idle();
            rv = fe.dialog_save.findViewById(R.id.rv_preset);
            rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDelete).performClick();
            idle();
            assertEquals(10, fe.spiner.getSelectedItemPosition());
            assertEquals(selected, fe.spiner.getSelectedItem());
        }
        assertEquals(11, stored().size());
        assertEquals(11, fe.spiner.getCount());
    }

    @Test
    public void newNameDialogWarnsOnEmptyAndDuplicateNames() {
        FragmentEqualizer fe = page(FragmentEqualizer.class);
        fe.sw_equalizer.performClick();
        Dialog save = addName(fe, "Mine");
        assertEquals(app.getString(R.string.txt_create_preset_name_done), toast());

        save.findViewById(R.id.btn_add_new).performClick();
        ((EditText) fe.dialog.findViewById(R.id.edt_name)).setText("   ");
        fe.dialog.findViewById(R.id.tv_create).performClick();
        assertEquals(app.getString(R.string.txt_please_enter_preset), toast());
        assertTrue(fe.dialog.isShowing());

        ((EditText) fe.dialog.findViewById(R.id.edt_name)).setText("Mine");
        // A duplicate name warns and closes the dialog without adding, so the list keeps its
        // single entry.
        fe.dialog.findViewById(R.id.tv_create).performClick();
        assertEquals(app.getString(R.string.txt_new_preset_duplicate), toast());
        assertFalse(fe.dialog.isShowing());
        assertEquals(1, ((RecyclerView) save.findViewById(R.id.rv_preset)).getAdapter().getItemCount());
    }

    @Test
    public void bassSwitchAndDialsReachTheService() {
        FragmentBassBosster fb = page(FragmentBassBosster.class);
        // The bass and virtualizer controls stay disabled until the bass switch is on.
        assertFalse(fb.bassSlider.isEnabled() || fb.virtualSlider.isEnabled());
        fb.sw_EnableBass.performClick();
        assertTrue(sent("PREF_ENABLE_BASSBOSSTER").getBooleanExtra(P + "PREF_ENABLE_BASSBOSSTER", false));
        assertTrue(fb.bassSlider.isEnabled() && fb.virtualSlider.isEnabled());

        // The top of the dial is the middle step, 5 of 10.
        touch(fb.bassSlider, fb.bassSlider.getWidth() / 2f, 0);
        // The sent strength is progress times 100: step 5 gives 500, and the dial's style1 turns
        // to 90 degrees.
        assertEquals(500, sent("ACTION.STRENGTH_BASS").getIntExtra(P + "STRENGTH_BASSBOOSTER", 0));
        assertEquals(500, PreferenceUtils.getInstance(app).getBBSlider());
        assertEquals(90f, fb.style1.getRotation(), 0);

        fb.virtualSlider.setProgress(10);
        // Progress 10 is sent as 1000 and saved; setting the same value again sends nothing, as
        // the null check shows.
        assertEquals(1000, sent("ACTION.STRENGTH_VITUARLIZER").getIntExtra(P + "STRENGTH_VTUARLIZER", 0));
        fb.virtualSlider.setProgress(10);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(1000, PreferenceUtils.getInstance(app).getVirSlider());
    }

    @Test
    public void sliderAndDialConvertAtTheirEnds() {
        FragmentEqualizer fe = page(FragmentEqualizer.class);
        // Level is progress − 1500, so 0..3000 maps to −1500..+1500.
        assertEquals(-1500, fe.convertProgress(0));
        assertEquals(0, fe.convertProgress(1500));
        assertEquals(1500, fe.convertProgress(3000));
        assertEquals(3000, fe.slider1.getMax());
        int h = fe.slider1.getHeight();
        assertTrue(h > 0);
        // Touch positions above the top clamp to the maximum and below the bottom to zero; the top
        // of the slider is full progress.
        assertEquals(3000, fe.slider1.progressAt(-5));
        assertEquals(0, fe.slider1.progressAt(h + 5));
        // Given a level, the slider is set to level + 1500 and its label updated: −1500 becomes
        // progress 0 and "-15db", +1500 becomes 3000.
        fe.convertCustomPreset(fe.slider1, -1500);
        fe.convertCustomPreset(fe.slider2, 1500);
        idle();
        assertEquals(0, fe.slider1.getProgress());
        assertEquals(3000, fe.slider2.getProgress());
        assertEquals("-15db", fe.tv_slider1.getText().toString());

        FragmentBassBosster fb = page(FragmentBassBosster.class);
        int w = fb.bassSlider.getWidth();
        // Left middle of the dial is 0, right just above middle and bottom right are 10, bottom
        // left is 0, while top middle was 5 above.
        assertEquals(0, fb.bassSlider.progressAt(0, w / 2f));
        assertEquals(10, fb.bassSlider.progressAt(w, w / 2f - 1));
        assertEquals(10, fb.bassSlider.progressAt(w, w));
        assertEquals(0, fb.bassSlider.progressAt(0, w));
    }
}
