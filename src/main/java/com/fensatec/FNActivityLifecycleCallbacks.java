/*
 * Drives one LifecycleRegistry from the application-wide activity callbacks so observers see a
 * single lifecycle. onActivityCreated stores the tracked activity weakly, and the create, start,
 * resume, pause and stop callbacks all pass through move, which drops events from any other
 * activity. onActivityDestroyed only clears the reference, so the registry keeps its last state
 * until a newly created activity is tracked and carries it on, starting with ON_CREATE.
 */
package com.fensatec;

import static androidx.lifecycle.Lifecycle.Event.*;

import android.app.*;
import android.os.*;

import androidx.lifecycle.*;

import java.lang.ref.*;

// The launch activity is the first one created while none is kept. Its destruction isn't passed
// on: a Lifecycle can't come back from DESTROYED for the next one.
public class FNActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks, LifecycleOwner {
    public WeakReference<Activity> curMainActivity = new WeakReference<>(null);
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private void move(Activity activity, Lifecycle.Event event) {
        // Identity check; a cleared reference gives null, which never equals a real activity, so
        // nothing passes while none is tracked.
        if (curMainActivity.get() == activity) {
            lifecycle.handleLifecycleEvent(event);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (curMainActivity.get() == null) {
            curMainActivity = new WeakReference<>(activity);
        }
        move(activity, ON_CREATE);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        move(activity, ON_START);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        move(activity, ON_RESUME);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        move(activity, ON_PAUSE);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        move(activity, ON_STOP);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (curMainActivity.get() == activity) {
            curMainActivity.clear();
        }
    }
}
