package com.syralio.appcq;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does: Robolectric is the host. It starts the replacement server
 * (stubs/server), boots SyraLioApplication and the manifest's launcher activity, follows every
 * screen the app opens and prints what the screen shows. The steps in -Dsteps="a;b=c" are done in
 * order: "text" presses the view showing that text, "field=value" types into the field whose hint
 * or id is "field", "key:back" presses the phone's Back key, "wait:N" lets N seconds pass, and the
 * phone's other gestures and events are steps too (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Start {

    private static final List<ActivityController<? extends Activity>> STACK = new ArrayList<ActivityController<? extends Activity>>();
    /** The request code each open screen was started with (-1: no result asked for). */
    private static final Map<Activity, Integer> REQUEST_CODES = new HashMap<Activity, Integer>();
    /** The screens that another one covers: paused and stopped, as Android does with them. */
    private static final Set<Activity> STOPPED = new HashSet<Activity>();
    /** What the phone's own apps opened since the screen was last printed. */
    private static final StringBuilder OPENED = new StringBuilder();
    /** The toast the printed screen last showed: a toast is printed once, by the step that showed it. */
    private static Toast shownToast;
    /** The phone's home screen, on top of the running tasks while the app is away. */
    private static final ComponentName LAUNCHER = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");

    @Test
    public void start() {
        JSONObject ap;
        synchronized (Backend.start()) {
            ap = Backend.start().data().getJSONObject("ap");
        }
        // the phone is on the Wi-Fi network of the server's hospital access point
        onWifi(ap.getString("ssid"), ap.getString("ap_sn").replaceAll("(..)(?!$)", "$1:").toLowerCase());
        launch();
        System.out.println(screen());
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            step = step.trim();
            System.out.println("> " + step);
            if (current().isFinishing() && !step.equals("launch") && !step.startsWith("wait:")) {
                throw new AssertionError("the app has left the screen: \"" + step + "\" can't be done");
            }
            int eq = step.indexOf('=');
            if (step.startsWith("long:")) {
                hold(step.substring(5));
            } else if (step.equals("scroll")) {
                scroll();
            } else if (step.equals("key:home")) {
                home();
            } else if (step.equals("launch")) {
                tapIcon();
            } else if (step.equals("shake")) {
                shake();
            } else if (step.startsWith("push:")) {
                push(step.substring(5));
            } else if (step.startsWith("ring:")) {
                ring(step.substring(5));
            } else if (step.equals("answer")) {
                answer();
            } else if (eq > 0) {
                String value = step.substring(eq + 1);
                // "field=sms:PHONE" types the code the server last texted to that phone
                type(step.substring(0, eq).trim(), value.startsWith("sms:") ? Backend.start().lastSmsCode(value.substring(4)) : value);
            } else if (step.equals("key:back")) {
                back();
            } else if (step.startsWith("wait:")) {
                pass((long) (Double.parseDouble(step.substring(5)) * 1000));
            } else {
                press(step);
            }
            System.out.println(screen());
        }
    }

    /** Starts the server and the launcher activity, and follows the screens it opens. */
    public static Activity launch() {
        Backend.start();
        STACK.clear();
        REQUEST_CODES.clear();
        STOPPED.clear();
        OPENED.setLength(0);
        Context app = RuntimeEnvironment.getApplication();
        // the phone has an accelerometer, which the app listens to for a shake
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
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

    /** Connects the phone to the Wi-Fi network with this name, through the access point with this BSSID. */
    public static void onWifi(String ssid, String bssid) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    public static Activity open(Intent intent) {
        return open(intent, -1);
    }

    private static Activity open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            REQUEST_CODES.put(c.get(), requestCode);
            // a screen that the home screen already covers stays stopped beneath the new one
            ActivityController<? extends Activity> below = STACK.isEmpty() || atHome() ? null : STACK.get(STACK.size() - 1);
            if (below != null) {
                below.pause();
            }
            STACK.add(c.setup());
            onTop(current().getComponentName());
            if (below != null) {
                below.stop();
                STOPPED.add(below.get());
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return current();
    }

    /** Tells the ActivityManager, as a phone's does, which screen is on top of the running task. */
    public static void onTop(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** Whether the phone's home screen is on top: the Home key stopped the top screen, and nothing opened since. */
    private static boolean atHome() {
        return STOPPED.contains(current());
    }

    /** The screen on top. */
    public static Activity current() {
        return STACK.get(STACK.size() - 1).get();
    }

    /**
     * Runs the main looper until the app is quiet: its requests to the server answered, the
     * activities it started opened and the ones it finished closed (their results handed back).
     * Its clock runs with the time that passes meanwhile, and the windows are drawn as a display does.
     */
    public static void settle() {
        int quiet = 0;
        long last = System.nanoTime();
        for (int i = 0; i < 600 && quiet < 12; i++) {
            last = frame(last);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                // Robolectric finds a request code by an equal intent; the same screen asked twice
                // (with other extras) would get the last code, so it is taken from the start itself.
                ShadowActivity.IntentForResult asked = STACK.isEmpty() ? null : shadowOf(current()).getNextStartedActivityForResult();
                int requestCode = asked != null && asked.intent == next ? asked.requestCode : -1;
                if (next.getComponent() != null) {
                    open(next, requestCode);
                    return;
                }
                phoneApp(next, requestCode);
                quiet = 0;
                continue;
            }
            if (closeFinished()) {
                quiet = 0;
                continue;
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && !requesting() ? quiet + 1 : 0;
            sleep(25);
        }
    }

    /** Lets this many milliseconds pass on the phone, its screen drawn all the while, then settles. */
    public static void pass(long millis) {
        long last = System.nanoTime();
        for (long end = last + millis * 1000000; last < end; ) {
            sleep(Math.min(25, (end - last) / 1000000));
            last = frame(last);
        }
        settle();
    }

    /**
     * One frame of the phone: the main looper's clock runs on by the time that passed since last
     * (System.nanoTime()) and its due tasks run, then the windows a person sees are drawn, which is
     * what moves scrolls and slides on. Returns the time now.
     */
    private static long frame(long last) {
        long now = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
        for (View root : roots()) {
            root.getRootView().draw(new Canvas());
        }
        return now;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The phone's own app that an intent with no screen of the app's opens (dialer, browser, Wi-Fi
     * settings, camera, gallery, crop) is named on the screen. The camera, the gallery and the crop
     * screen cover the app and answer it as a phone's do: the camera writes a plain picture where the
     * app asked, the gallery hands back its picture's content Uri, the crop a square of the picture
     * as the bitmap "data".
     */
    private static void phoneApp(Intent intent, int requestCode) {
        OPENED.append("phone opens: ").append(intent.getAction()).append(intent.getData() == null ? "" : " " + intent.getData()).append('\n');
        ContentResolver phone = RuntimeEnvironment.getApplication().getContentResolver();
        Intent answer = new Intent();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            picture(path((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), 640, 480);
        } else if (Intent.ACTION_PICK.equals(intent.getAction())) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "gallery.jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            answer.setData(phone.insert(intent.getData(), values));
            picture(path(answer.getData()), 480, 640);
        } else if ("com.android.camera.action.CROP".equals(intent.getAction())) {
            Bitmap picked = BitmapFactory.decodeFile(path(intent.getData()));
            int side = Math.min(picked.getWidth(), picked.getHeight());
            Bitmap square = Bitmap.createBitmap(picked, (picked.getWidth() - side) / 2, (picked.getHeight() - side) / 2, side, side);
            answer.putExtra("data", Bitmap.createScaledBitmap(square, intent.getIntExtra("outputX", side), intent.getIntExtra("outputY", side), true));
        } else {
            return;
        }
        ActivityController<? extends Activity> covered = STACK.get(STACK.size() - 1);
        covered.pause().stop().restart();
        if (requestCode >= 0) {
            shadowOf(covered.get()).callOnActivityResult(requestCode, Activity.RESULT_OK, answer);
        }
        covered.resume();
    }

    /** The file a file Uri, or a picture of the phone's MediaStore, names. */
    private static String path(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /** Writes a plain picture, one solid colour, as a JPEG at path. */
    private static void picture(String path, int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF4A90D9);
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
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
            boolean covered = STOPPED.remove(child);
            if (!covered) {
                c.pause();
            }
            // the screen that comes back to the front is restarted, handed the result, then resumed
            ActivityController<? extends Activity> back = STACK.get(STACK.size() - 1);
            boolean returns = i == STACK.size() && !back.get().isFinishing() && STOPPED.remove(back.get());
            if (returns) {
                back.restart();
            }
            Integer requestCode = REQUEST_CODES.remove(child);
            if (requestCode != null && requestCode >= 0) {
                shadowOf(back.get()).callOnActivityResult(requestCode,
                        shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
            }
            if (returns) {
                back.resume();
            }
            onTop(back.get().getComponentName());
            if (!covered) {
                c.stop();
            }
            c.destroy();
            closed = true;
        }
        // the last screen finished: the app leaves the screen, and the phone's home screen comes on top
        ActivityController<? extends Activity> last = STACK.get(STACK.size() - 1);
        if (STACK.size() == 1 && last.get().isFinishing() && !last.get().isDestroyed()) {
            last.pause();
            onTop(LAUNCHER);
            last.stop().destroy();
            closed = true;
        }
        return closed;
    }

    /**
     * Presses the shown view whose text (or content description) is the given text: clicks it or
     * the clickable view holding it, else taps it with a finger (a view that only listens to touches).
     */
    public static void press(String text) {
        touch(text, false);
    }

    /** Holds a finger on the shown view with this text: long-presses it, or the row or view holding it. */
    public static void hold(String text) {
        touch(text, true);
    }

    private static void touch(String text, boolean hold) {
        View v = pressable(text, hold);
        if (v == null) {
            throw new AssertionError("nothing shows \"" + text + "\" on\n" + screen());
        }
        if (dialog() != null && v.getRootView() == current().getWindow().getDecorView()) {
            System.out.println("  (\"" + text + "\" lies beneath a dialog: the press does nothing)");
            return;
        }
        View target = v;
        while (!takes(v, hold) && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                if (!hold) {
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                } else if (list.getOnItemLongClickListener() != null) {
                    list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
                }
                settle();
                return;
            }
            v = (View) v.getParent();
        }
        if (!v.isEnabled()) {
            System.out.println("  (\"" + text + "\" is disabled: the press does nothing)");
            return;
        }
        if (hold) {
            if (v.isLongClickable()) {
                v.performLongClick();
            } else {
                System.out.println("  (\"" + text + "\" takes no long press)");
            }
        } else if (v.isClickable()) {
            v.performClick();
        } else {
            int[] at = new int[2];
            target.getLocationInWindow(at);
            long now = System.currentTimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent touch = MotionEvent.obtain(now, now, action, at[0] + target.getWidth() / 2, at[1] + target.getHeight() / 2, 0);
                target.getRootView().dispatchTouchEvent(touch);
                touch.recycle();
            }
        }
        settle();
    }

    /** Presses the phone's Home key: the home screen comes on top, and the app's screen is paused and stopped. */
    public static void home() {
        ActivityController<? extends Activity> top = STACK.get(STACK.size() - 1);
        if (!atHome()) {
            top.pause();
            onTop(LAUNCHER);
            top.stop();
            STOPPED.add(top.get());
        }
        settle();
    }

    /**
     * Taps the app's icon: an app in the background comes back to its top screen; an app that has left
     * the screen starts its launcher activity again, on the same phone with the settings it kept.
     */
    public static void tapIcon() {
        if (current().isFinishing()) {
            launch();
            return;
        }
        if (atHome()) {
            ActivityController<? extends Activity> top = STACK.get(STACK.size() - 1);
            STOPPED.remove(top.get());
            onTop(top.get().getComponentName());
            top.restart().resume();
        }
        settle();
    }

    /** Shakes the phone: the accelerometer jolts a hard shake gives, one every 80 ms for about a second. */
    public static void shake() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        long last = System.nanoTime();
        for (int i = 0; i < 12; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[] {20f, 0f, 9f}).setTimestamp(last).build());
            sleep(80);
            last = frame(last);
        }
        settle();
    }

    /** Taps a push notification that carries this extra (JSON), as the push service hands it to the app. */
    public static void push(String extra) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        settle();
    }

    /** A call from this number rings on the phone. */
    public static void ring(String number) {
        callState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, number);
    }

    /** The ringing call is answered. */
    public static void answer() {
        callState(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
    }

    /** The phone's call state changes, and the phone tells the apps that listen. */
    private static void callState(int state, String extraState, String number) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
        Intent changed = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, extraState);
        if (number != null) {
            changed.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        }
        OPENED.append(number != null ? "phone rings: " + number : "phone answers the call").append('\n');
        app.sendBroadcast(changed);
        settle();
    }

    /**
     * Flings the list on the screen to its end as a finger does (again while it stopped short), so that
     * its last rows show and the app loads its next page.
     */
    public static void scroll() {
        View list = null;
        for (View root : roots()) {
            list = list != null ? list : list(root);
        }
        if (list == null) {
            throw new AssertionError("no list on\n" + screen());
        }
        int before = count(list);
        for (int i = 0; i < 20 && count(list) == before && list.canScrollVertically(1); i++) {
            if (list instanceof RecyclerView) {
                ((RecyclerView) list).smoothScrollToPosition(before - 1);
            } else {
                ((AbsListView) list).smoothScrollToPosition(before - 1);
            }
            pass(1000);
        }
    }

    /** The first shown list in v. */
    private static View list(View v) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof RecyclerView || v instanceof AbsListView) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int count(View list) {
        return list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : ((AbsListView) list).getCount();
    }

    /** Presses the phone's Back key: the window on top that takes keys (popup, dialog, screen) gets it. */
    public static void back() {
        if (atHome()) {
            return;
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View window = current().getWindow().getDecorView();
        if (popup != null && popup.isShowing() && popup.isFocusable()) {
            window = popup.getContentView().getRootView();
        } else if (dialog() != null) {
            window = dialog().getWindow().getDecorView();
        }
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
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

    /** The first shown view whose text (or content description) is the given text. */
    public static View find(String text) {
        List<View> shown = shown(text);
        return shown.isEmpty() ? null : shown.get(0);
    }

    /**
     * The shown view with this text that a finger presses there: the first that, or a row, list or
     * view around it, takes a press (a long press when held); else the first shown.
     */
    private static View pressable(String text, boolean hold) {
        for (View v : shown(text)) {
            for (View up = v; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
                if (takes(up, hold) || up.getParent() instanceof AdapterView) {
                    return v;
                }
            }
        }
        return find(text);
    }

    private static boolean takes(View v, boolean hold) {
        return hold ? v.isLongClickable() : v.isClickable();
    }

    private static List<View> shown(String text) {
        List<View> shown = new ArrayList<View>();
        for (View root : roots()) {
            collect(root, text, shown);
        }
        return shown;
    }

    private static void collect(View v, String text, List<View> shown) {
        if (!v.isShown()) {
            return;
        }
        if ((v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()))
                || text.equals(String.valueOf(v.getContentDescription()))) {
            shown.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), text, shown);
        }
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

    /**
     * The views a person sees: a window the app put over everything (a floating window), a popup or
     * the top screen's dialog that is showing, then the top screen.
     */
    private static List<View> roots() {
        List<View> roots = new ArrayList<View>();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (((WindowManager.LayoutParams) window.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                roots.add(window);
            }
        }
        if (atHome()) {
            return roots;
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        if (dialog() != null) {
            roots.add(dialog().getWindow().getDecorView());
        }
        roots.add(current().getWindow().getDecorView());
        return roots;
    }

    /** The dialog showing over the screen on top, if any: a covered screen's dialogs are hidden with it. */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return owner == current() && dialog.isShowing() ? dialog : null;
    }

    /**
     * What the screen shows: its texts, [buttons] (an image button by its content description),
     * <fields>, a toast shown since the screen was last printed and what the phone opened.
     */
    public static String screen() {
        // the last screen finished (Back on it, say): on a phone the app has left the screen
        StringBuilder sb = new StringBuilder("== " + (atHome() ? "the phone's home screen (the app is in the background)"
                : current().getClass().getSimpleName() + (current().isFinishing() ? " (finished)" : "")) + "\n");
        for (View root : roots()) {
            describe(root, sb);
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != shownToast) {
            shownToast = ShadowToast.getLatestToast();
            sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        sb.append(OPENED);
        OPENED.setLength(0);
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
        } else if (v.getContentDescription() != null && v.getContentDescription().length() > 0) {
            sb.append("  [").append(v.getContentDescription()).append("]\n");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                describe(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
