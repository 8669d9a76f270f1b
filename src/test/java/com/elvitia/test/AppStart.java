/*
 * Robolectric base that launches MainActivity, runs the queued work, and records visible outcomes
 * as text lines in shown. settle idles the background and main loopers four times, answering each
 * started intent through WeChatApp, then logs the latest new toast and each newly shown dialog;
 * click presses a view whose text equals the label, searching the latest dialog first, then
 * settles. Counters, backend reports and the SDK instance are reset after each test.
 */
package com.elvitia.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fensatec.FNContext;
import com.fensatec.stubs.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

// The start example (README); the tests share its host's part.
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    static final List<String> shown = new ArrayList<>();
    /**
     * Counts of toasts and dialogs already logged, so settle prints only new ones.
     */
    static int toasts;
    static int dialogs;

    @BeforeClass
    public static void startBackend() throws Exception {
        FNBackend.start();
    }

    @After
    public void destroySdk() {
        shown.clear();
        toasts = dialogs = 0;
        FNBackend.reports.clear();
        FNContext.destroyInstance();
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        WeChatApp.install();
        MainActivity activity = launch();
        // Comma-separated labels from the click property, such as -Dclick=同意,登录; empty items are
        // skipped, so an unset property clicks nothing.
        for (String label : System.getProperty("click", "").split(",")) {
            if (!label.isEmpty()) {
                System.out.println("[start] click " + label);
                click(activity, label);
            }
        }
    }

    static MainActivity launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    static void click(Activity activity, String label) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> views = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            // Dialog matches come first, so get(0) prefers the open dialog's button over activity
            // text that reads the same.
            dialog.getWindow().getDecorView().findViewsWithText(views, label, View.FIND_VIEWS_WITH_TEXT);
        }
        activity.getWindow().getDecorView().findViewsWithText(views, label, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches substrings ignoring case; only exact text is kept.
        views.removeIf(view -> !label.contentEquals(((TextView) view).getText()));
        views.get(0).performClick();
        settle();
    }

    static void settle() throws Exception {
        // Several rounds let work that posts further work, like a background request answering on
        // the main looper, finish.
        for (int round = 0; round < 4; round++) {
            shadowOf(FNContext.getInstance().getBgThreadHandler().getLooper()).idle();
            ShadowLooper.idleMainLooper();
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                show("started " + intent.toUri(0));
                WeChatApp.answer(intent);
            }
        }
        // Only the latest toast is logged, even if several appeared since the last settle.
        if (toasts < ShadowToast.shownToastCount()) {
            toasts = ShadowToast.shownToastCount();
            show("toast " + ShadowToast.getTextOfLatestToast());
        }
        for (; dialogs < ShadowDialog.getShownDialogs().size(); dialogs++) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().get(dialogs);
            show("dialog " + shadowOf(dialog).getTitle() + ": " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        }
    }

    private static void show(String line) {
        System.out.println("[start] " + line);
        shown.add(line);
    }
}
