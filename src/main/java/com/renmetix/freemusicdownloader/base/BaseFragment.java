/*
 * Base for fragments. On attach it caches the PreferenceUtils instance and, when the host is a
 * BaseActivity, that activity; otherwise mActivity stays null. In onStart it registers the
 * fragment on EventBus only when its own class declares a @Subscribe method, and in onStop it
 * unregisters it.
 */
package com.renmetix.freemusicdownloader.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.renmetix.freemusicdownloader.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/** Parent of the app's fragments: settings, the host activity, the keyboard and the event bus. */
public class BaseFragment extends Fragment {
    public PreferenceUtils preferenceUtils;
    public BaseActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        preferenceUtils = PreferenceUtils.getInstance(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Only fragments with @Subscribe methods are registered on the event bus. */
    private boolean subscribes() {
        // getDeclaredMethods sees only the runtime class's own methods, not inherited ones, so a
        // subscriber declared only in a parent fragment class does not trigger registration.
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when registering an object with no @Subscribe methods, which is why the
        // check runs first.
        if (subscribes() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
