package com.renmetix.freemusicdownloader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.mediastore.MediaStoreStandIn;

/**
 * Starts the app under Robolectric, outside of `mvn test` (JUnit is only the way into Robolectric's sandbox):
 *   mvn -q test-compile exec:exec@run-app [-Dapp.runMillis=5000] [-Dapp.grantStorage=true] [-Dmusicservice.url=http://127.0.0.1:PORT]
 * It does the host's part: registers the media store stand-in, grants the storage permission when asked, starts the
 * manifest's launcher activity, runs the main looper and starts each activity the app asks for (Robolectric only records
 * startActivity; bindService creates the real service: -Drobolectric.bindRealServices=true). At the end it prints the
 * activity in front and its view tree and writes a PNG of the screen.
 */
public class AppLauncher {
    public static void main(String[] args) {
        // The run goes through JUnit so that Robolectric's runner builds the sandbox around
        // Launch.
        Result result = new JUnitCore().run(Launch.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        // The exit code is 0 only when the launch test passed; failures are printed first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the launcher activity, follows the activities started for runMillis; returns the resumed one in front. */
    public static Activity start(long runMillis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Activity> resumed = new ArrayList<>();
        // The list holds resumed activities in the order they resumed, so the last one is in
        // front.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Removing before adding moves an activity that resumes again to the end.
            public void onActivityResumed(Activity a) { resumed.remove(a); resumed.add(a); }
            public void onActivityPaused(Activity a) { resumed.remove(a); }
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Without a launcher activity there is nothing to start.
        if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest of " + app.getPackageName());
        ActivityController<? extends Activity> front = launch(intent, null);
        long end = System.currentTimeMillis() + runMillis;
        while (System.currentTimeMillis() < end) { // the main looper runs (its clock moves on as real time does)
            // Each round advances the looper 20 ms, and the sleep gives background threads the
            // same real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Robolectric only records startActivity; one recorded intent per round is launched
            // and becomes the front.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) front = launch(next, front);
            Thread.sleep(20);
        }
        // When nothing is resumed, the last launched activity is returned.
        return resumed.isEmpty() ? front.get() : resumed.get(resumed.size() - 1);
    }

    /** Starts an activity of this app as the system would: the one in front pauses and stops (or is destroyed if finishing). */
    private static ActivityController<? extends Activity> launch(Intent intent, ActivityController<? extends Activity> previous) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Implicit intents are resolved against the package manager first.
        if (intent.getComponent() == null) intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        // Only this app's activities are started; others are logged and the current front is kept.
        if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            System.out.println("not followed (outside the app): " + intent);
            return previous;
        }
        // Throws if the class is missing or is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("starting " + cls.getName());
        if (previous != null) {
            // The front activity pauses and stops before the next one is created, and it is
            // destroyed only if it finished itself.
            previous.pause().stop();
            if (previous.get().isFinishing()) previous.destroy();
        }
        // setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * Native graphics makes drawing produce real pixels for the PNG. The qualifiers fix the screen
     * at 411×891 dp, which is 1233×2673 px at xxhdpi (3×).
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // Passed on as musicservice.url; when it is empty, that property is left as it was.
            String url = System.getProperty("app.musicservice.url", "");
            if (!url.isEmpty()) System.setProperty("musicservice.url", url);
            MediaStoreStandIn.register(app);
            // True only when the property is set to "true" (case ignored).
            if (Boolean.getBoolean("app.grantStorage")) {
                shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            Activity activity = start(Long.getLong("app.runMillis", 5000L));
            System.out.println("resumed activity: " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            dump(root, "");
            // createBitmap rejects a zero size, which a view that was never laid out has.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A new ARGB bitmap is transparent, so the PNG gets a white background.
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            // The default path is relative to the working directory.
            File png = new File(System.getProperty("app.screenshot", "target/app.png"));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot " + png.getAbsolutePath());
        }

        private static void dump(View v, String indent) {
            String id = v.getId() == View.NO_ID ? "" : " #" + idName(v);
            String vis = v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
            String text = v instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) v).getText() + "\"" : "";
            System.out.println(indent + v.getClass().getName() + id + " " + v.getWidth() + "x" + v.getHeight() + vis + text);
            // Children of a GONE group are not listed.
            if (v instanceof ViewGroup && v.getVisibility() != View.GONE) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
            }
        }

        private static String idName(View v) {
            try {
                // Ids that are not resources (generated ones) throw and are printed in hex
                // instead.
                return v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                return Integer.toHexString(v.getId());
            }
        }
    }
}
