package com.syralio.appcq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does: Robolectric is the host. It starts the replacement server
 * (stubs/server), boots SyraLioApplication and the manifest's launcher activity, follows every
 * screen the app opens and prints what the screen shows. The steps in -Dsteps="a;b=c" are done in
 * order: "text" presses the view showing that text, "field=value" types into the field whose hint
 * or id is "field".
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Start {

    private static final List<ActivityController<? extends Activity>> STACK = new ArrayList<ActivityController<? extends Activity>>();
    /** The request code each open screen was started with (-1: no result asked for). */
    private static final Map<Activity, Integer> REQUEST_CODES = new HashMap<Activity, Integer>();

    @Test
    public void start() {
        launch();
        System.out.println(screen());
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + step.trim());
            int eq = step.indexOf('=');
            if (eq > 0) {
                String value = step.substring(eq + 1);
                // "field=sms:PHONE" types the code the server last texted to that phone
                type(step.substring(0, eq).trim(), value.startsWith("sms:") ? Backend.start().lastSmsCode(value.substring(4)) : value);
            } else {
                press(step.trim());
            }
            System.out.println(screen());
        }
    }

    /** Starts the server and the launcher activity, and follows the screens it opens. */
    public static Activity launch() {
        Backend.start();
        STACK.clear();
        REQUEST_CODES.clear();
        Context app = RuntimeEnvironment.getApplication();
        // x.Ext.init keeps only the first Application of the JVM, and the stand-ins keep their
        // settings and databases through x.app(): each test's new Application takes its place.
        try {
            Field xApp = x.Ext.class.getDeclaredField("app");
            xApp.setAccessible(true);
            xApp.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public static Activity open(Intent intent) {
        return open(intent, -1);
    }

    private static Activity open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            REQUEST_CODES.put(c.get(), requestCode);
            STACK.add(c.setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return current();
    }

    /** The screen on top. */
    public static Activity current() {
        return STACK.get(STACK.size() - 1).get();
    }

    /**
     * Runs the main looper until the app is quiet: its requests to the server answered, the
     * activities it started opened and the ones it finished closed (their results handed back).
     */
    public static void settle() {
        int quiet = 0;
        for (int i = 0; i < 600 && quiet < 12; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // Robolectric finds a request code by an equal intent; the same screen asked twice
                // (with other extras) would get the last code, so it is taken from the start itself.
                ShadowActivity.IntentForResult asked = STACK.isEmpty() ? null : shadowOf(current()).getNextStartedActivityForResult();
                open(next, asked != null && asked.intent == next ? asked.requestCode : -1);
                return;
            }
            if (closeFinished()) {
                quiet = 0;
                continue;
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && !requesting() ? quiet + 1 : 0;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Whether one of xUtils' worker threads ("xTID#n") is running a request. */
    private static boolean requesting() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("xTID") && t.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    private static boolean closeFinished() {
        boolean closed = false;
        for (int i = STACK.size() - 1; i >= 0 && STACK.size() > 1; i--) {
            ActivityController<? extends Activity> c = STACK.get(i);
            if (!c.get().isFinishing()) {
                continue;
            }
            STACK.remove(i);
            Activity child = c.get();
            c.pause().stop().destroy();
            Integer requestCode = REQUEST_CODES.remove(child);
            if (requestCode != null && requestCode >= 0) {
                shadowOf(STACK.get(STACK.size() - 1).get()).callOnActivityResult(requestCode,
                        shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
            }
            closed = true;
        }
        return closed;
    }

    /** Presses the shown view whose text (or content description) is the given text. */
    public static void press(String text) {
        View v = find(text);
        if (v == null) {
            throw new AssertionError("nothing shows \"" + text + "\" on\n" + screen());
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /** Types into the shown field whose hint or id name is the given one. */
    public static void type(String field, String value) {
        for (View root : roots()) {
            EditText e = findField(root, field);
            if (e != null) {
                e.setText(value);
                settle();
                return;
            }
        }
        throw new AssertionError("no field \"" + field + "\" on\n" + screen());
    }

    public static View find(String text) {
        for (View root : roots()) {
            View v = find(root, text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if ((v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()))
                || text.equals(String.valueOf(v.getContentDescription()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText findField(View v, String field) {
        if (v instanceof EditText && v.isShown() && (field.equals(String.valueOf(((EditText) v).getHint()))
                || (v.getId() > 0 && field.equals(v.getResources().getResourceEntryName(v.getId()))))) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = findField(((ViewGroup) v).getChildAt(i), field);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The views a person sees: a popup or dialog that is showing first, then the top screen. */
    private static List<View> roots() {
        List<View> roots = new ArrayList<View>();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(current().getWindow().getDecorView());
        return roots;
    }

    /** What the screen shows: its texts, [buttons], <fields> and the latest toast. */
    public static String screen() {
        StringBuilder sb = new StringBuilder("== " + current().getClass().getSimpleName() + "\n");
        for (View root : roots()) {
            describe(root, sb);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return sb.toString();
    }

    private static void describe(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof EditText) {
            sb.append("  <").append(((EditText) v).getHint()).append(": ").append(((EditText) v).getText()).append(">\n");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String text = ((TextView) v).getText().toString().trim();
            sb.append(v instanceof Button || v.isClickable() ? "  [" + text + "]\n" : "  " + text + "\n");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                describe(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
