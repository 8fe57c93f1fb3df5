/*
 * Checks the app's start path under Robolectric. LoadingActivity goes on to PermissionActivity or
 * MainActivity depending on network, permissions and the answers it gets, and it shows update and
 * blocked-country dialogs. Network failures come from pointing the JVM-wide default ProxySelector
 * at a closed or silent local port, which each test restores in a finally block. Config and
 * country answers are fed straight into LoadingActivity's own anonymous listeners, found by
 * reflection. waitFor is shared with MainActivityTest.
 */
package com.renmetix.freemusicdownloader.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.renmetix.freemusicdownloader.ui.activity.main.MainActivity;
import com.renmetix.freemusicdownloader.ui.activity.permission.PermissionActivity;
import com.renmetix.freemusicdownloader.ui.activity.plash.LoadingActivity;
import com.renmetix.freemusicdownloader.utils.ConfigApp;
import com.timtimsoft.musicdownloadertwo.R;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** LoadingActivity → PermissionActivity → MainActivity, the update and country dialogs. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * With no active network the app sees no connection, the path where the splash goes on at
     * once.
     */
    void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds of real time. Each round idles
     * the main looper so callbacks posted by network threads run, and the final assert fails the
     * test if the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The next screen an activity started, checked against the manifest. */
    Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    LoadingActivity launch() {
        // Starts the app as the launcher would: the manifest's launch intent must name
        // LoadingActivity, and setup() runs create, start and resume.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoadingActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
    }

    /**
     * The config and country addresses are fixed in LoadingActivity with no setting, so the test hands
     * its config to LoadingActivity's own response listener (the anonymous class that captures these values).
     */
    static JSONObjectRequestListener listener(LoadingActivity loading, Object... captured) throws Exception {
        // Tries LoadingActivity$1, $2 and so on in order, taking the first anonymous listener
        // class whose single constructor takes the outer activity plus the captured values. With
        // no captured values that is a one-argument constructor, and listener(loading, blocked)
        // needs two. The loop has no bound: once the numbers run out, Class.forName throws
        // ClassNotFoundException.
        for (int i = 1; ; i++) {
            Class<?> c = Class.forName(LoadingActivity.class.getName() + "$" + i, false, LoadingActivity.class.getClassLoader());
            Constructor<?> ctor = c.getDeclaredConstructors()[0];
            if (JSONObjectRequestListener.class.isAssignableFrom(c) && ctor.getParameterCount() == captured.length + 1) {
                Object[] args = new Object[captured.length + 1];
                // The outer instance comes first among the constructor's parameters, then the
                // captured values in order.
                args[0] = loading;
                System.arraycopy(captured, 0, args, 1, captured.length);
                ctor.setAccessible(true);
                return (JSONObjectRequestListener) ctor.newInstance(args);
            }
        }
    }

    @Test
    public void offlineLaunchGoesOnAtOnce() {
        offline();
        // Offline and with no permissions granted, the splash starts PermissionActivity right away
        // and finishes itself.
        LoadingActivity loading = launch();
        next(loading, PermissionActivity.class);
        assertTrue(loading.isFinishing());

        grant();
        // Once permissions are granted, a fresh launch skips the permission screen, and without a
        // network it adds no show_ads extra.
        Intent main = next(launch(), MainActivity.class);
        assertFalse(main.hasExtra("show_ads"));
    }

    /** Sends every request through an HTTP proxy on this local port; returns the selector to put back. */
    static ProxySelector proxyAllThrough(int port) {
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port));
        ProxySelector before = ProxySelector.getDefault();
        // Every URI gets the same HTTP proxy, so no request can bypass the chosen port.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        // The caller must put this back, since the default selector is global to the JVM.
        return before;
    }

    @Test
    public void failingNetworkGoesOnAfterTwoSecondsWithAds() throws Exception {
        grant();
        // Every request goes through a "proxy" on a closed local port: the network fails at once.
        int closed;
        // Port 0 lets the system pick a free port. Closing the socket at the end of the try leaves
        // that port with no listener, so connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        ProxySelector before = proxyAllThrough(closed);
        LoadingActivity loading;
        try {
            loading = launch();
            waitFor(() -> loading.mCountDownTimer != null);
        } finally {
            ProxySelector.setDefault(before);
        }
        // Nothing starts before the countdown ends; idleFor moves the main looper's clock two
        // seconds so it fires without real waiting.
        assertNull(shadowOf(loading).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(next(loading, MainActivity.class).getBooleanExtra("show_ads", false));
    }

    @Test
    public void splashGoesOnOnceWhenPausedOrAnsweredLate() throws Exception {
        grant();
        // Every request goes through a "proxy" that takes the connection and answers only when the
        // test closes it, so the request fails then.
        List<Socket> held = Collections.synchronizedList(new ArrayList<>());
        // Accepts connections without reading or writing, so each request hangs until answerHeld
        // closes its socket. The thread ends when silent.close() makes accept throw.
        ServerSocket silent = new ServerSocket(0);
        new Thread(() -> {
            try {
                while (true) {
                    held.add(silent.accept());
                }
            } catch (IOException closed) {
                // the test is over
            }
        }).start();
        ProxySelector before = proxyAllThrough(silent.getLocalPort());
        try {
            ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class).setup();
            // The splash's first request has reached the proxy and is held there.
            waitFor(() -> held.size() == 1);
            // Paused before the answer: the answer moves nothing.
            splash.pause();
            // The request fails while the splash is paused. Twenty seconds of looper time passes
            // both the two- and fifteen-second waits, yet nothing may start.
            answerHeld(held);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            assertNull(shadowOf(splash.get()).getNextStartedActivity());

            // Resumed: the check runs again; the 15 s fallback goes on, and the late answer no more.
            int asked = held.size();
            splash.resume();
            waitFor(() -> held.size() > asked);
            // Seventeen seconds passes the 15 s fallback, which must start MainActivity while the
            // new request is still held.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
            next(splash.get(), MainActivity.class);
            // The late failure plus three more seconds must not start a second MainActivity.
            answerHeld(held);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNull(shadowOf(splash.get()).getNextStartedActivity());
        } finally {
            ProxySelector.setDefault(before);
            silent.close();
        }
    }

    /** Closes the held connections and lets their failures reach the main looper. */
    static void answerHeld(List<Socket> held) throws Exception {
        for (Socket socket : held) {
            socket.close();
        }
        // A fixed half second lets the network threads see the closed sockets and post their
        // failures; idle() then runs them on the main thread.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the permission request the activity made, as the system's permission screen does. */
    static void answer(Activity activity, int result) {
        // Robolectric records the activity's permission request as a started intent with
        // ACTION_REQUEST_PERMISSIONS.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertTrue(Arrays.asList(names).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Every requested name gets the same result; for example, two names with PERMISSION_DENIED
        // give {-1, -1}.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // Sent back as an activity result with the extras the framework reads, so the activity's
        // permission callback receives these names and results.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void permissionScreenStaysUntilGranted() {
        offline();
        // Offline, so the splash goes straight to the permission screen, and its intent builds
        // that screen.
        Intent toPermission = shadowOf(launch()).getNextStartedActivity();
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, toPermission).setup().get();
        answer(permission, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(permission).getNextStartedActivity());
        assertFalse(permission.isFinishing());

        // Asked again from the button; this time granted.
        permission.findViewById(R.id.btn_allow).performClick();
        // Granted in the shadow before the answer, so the app's own permission state matches the
        // granted result.
        grant();
        answer(permission, PackageManager.PERMISSION_GRANTED);
        next(permission, MainActivity.class);
        assertTrue(permission.isFinishing());
    }

    @Test
    public void requiredUpdateOnlyLeadsToTheStore() throws Exception {
        // Only created, so the test hands the response in through listener().
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).create().get();
        // With no captured values this is the config listener. require_update true gives a dialog
        // whose only way out is the store.
        listener(loading).onResponse(new JSONObject("{\"version_code\":4,\"version_name\":\"1.4\","
                + "\"link_direct\":\"market://details?id=new.app\",\"require_update\":true,\"isHideRate\":true}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnCancel).getVisibility());
        assertEquals(loading.getString(R.string.update_new_version) + ": 1.4",
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The stored config is the one the other screens read.
        assertTrue(ConfigApp.getInstance(app).isHideRate());

        dialog.findViewById(R.id.btnAccept).performClick();
        Intent store = shadowOf(loading).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=new.app", store.getDataString());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void optionalUpdateCanBePutOff() throws Exception {
        // Granted so that once the dialog is put off the splash goes to MainActivity, not the
        // permission screen.
        grant();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).create().get();
        listener(loading).onResponse(new JSONObject("{\"version_code\":5,\"version_name\":\"1.5\","
                + "\"link_direct\":\"market://details?id=new.app\",\"require_update\":false}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnCancel).getVisibility());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        // Two seconds after the dialog is put off, MainActivity starts with show_ads true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(next(loading, MainActivity.class).getBooleanExtra("show_ads", false));

        // An answer for a splash that is already finishing shows no dialog and goes on as usual.
        LoadingActivity finishing = Robolectric.buildActivity(LoadingActivity.class).create().get();
        finishing.finish();
        listener(finishing).onResponse(new JSONObject("{\"version_code\":5,\"version_name\":\"1.5\","
                + "\"link_direct\":\"market://details?id=new.app\",\"require_update\":false}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(finishing, MainActivity.class);
    }

    @Test
    public void configWithoutVersionGoesOn() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).create().get();
        // Without version_code no dialog shows, and since permissions are not granted in this test
        // the splash goes to PermissionActivity.
        listener(loading).onResponse(new JSONObject("{\"black_local\":[\"VN\"]}"));
        assertNull(ShadowDialog.getLatestDialog());
        next(loading, PermissionActivity.class);
    }

    @Test
    public void blockedCountryCanOnlyClose() throws Exception {
        List<String> blocked = Arrays.asList("CN", "VN");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).create().get();
        // With the blocked list captured this is the country listener. VN is in the list, so a
        // dialog that cannot be cancelled replaces the progress bar.
        listener(loading, blocked).onResponse(new JSONObject("{\"countryCode\":\"VN\"}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, loading.progress_bar.getVisibility());
        dialog.findViewById(R.id.btnExit).performClick();
        assertTrue(loading.isFinishing());
        assertNull(shadowOf(loading).getNextStartedActivity());

        LoadingActivity elsewhere = Robolectric.buildActivity(LoadingActivity.class).create().get();
        // US is not blocked, so the flow goes on to the permission screen.
        listener(elsewhere, blocked).onResponse(new JSONObject("{\"countryCode\":\"US\"}"));
        next(elsewhere, PermissionActivity.class);
    }
}
