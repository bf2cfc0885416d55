package briberix.com.pixelengine;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.geo.Rectangle;
import briberix.com.pixelengine.menu.GUIMain;
import briberix.com.pixelengine.menu.list.List;
import briberix.com.pixelengine.menu.list.le.ListElement;
import briberix.com.pixelengine.pixel.PMValue;
import briberix.com.pixelengine.pixel.PixelMang;

/**
 * Plays the host's part for the tests: Robolectric builds MainActivity, this plays the GL
 * thread's calls on its MainRenderer, and touches go to the activity's GL view in 0..2 units.
 */
public final class AppHost {
    /** List.id_modes_savedelete, the row of Delete and Save, which List keeps to its package. */
    public static final int id_modes_savedelete = 38;
    public static ActivityController<MainActivity> controller;
    public static MainActivity activity;
    public static GLSurfaceView view;

    public static void Start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The content view holds MainActivity's FrameLayout, whose first child is the GL view.
        view = (GLSurfaceView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The GL thread's calls run on the test thread. The GL arguments are unused, so null
        // suffices.
        ThisActivity.mRenderer.onSurfaceCreated(null, null);
        ThisActivity.mRenderer.onSurfaceChanged(null, Screen.screenWidth, Screen.screenHeight);
        // The first frame runs PixelMang.Init.
        Frames(3);
    }

    /**
     * The app goes to the background, which stores the settings, and its process starts anew:
     * the process-wide init runs again for a new MainActivity.
     */
    public static void Restart() throws Exception {
        controller.pause();
        // The flag is private, and unless it is reset, Init would skip the new activity.
        Field init = RendererEventHandler.class.getDeclaredField("initHappend");
        init.setAccessible(true);
        init.setBoolean(null, false);
        Start();
    }

    public static void Frames(int count) {
        for (int i = 0; i < count; i++)
            ThisActivity.mRenderer.onDrawFrame(null);
        // Runs work posted to the UI thread, such as the banner's visibility.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void Touch(int action, float x, float y) {
        // Turns 0..2 units with y up into pixels with y down, so y = 2 becomes row 0.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x / Screen.pixelSizeX, (2f - y) / Screen.pixelSizeY, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps the middle of rec and lets the frames answer. */
    public static void Tap(Rectangle rec) {
        Tap(rec.left + (rec.right - rec.left) / 2f, rec.bottom + (rec.top - rec.bottom) / 2f);
    }

    public static void Tap(float x, float y) {
        Touch(MotionEvent.ACTION_DOWN, x, y);
        Touch(MotionEvent.ACTION_UP, x, y);
        Frames(3);
    }

    /** Taps the mode chooser's left (0) or right (1) arrow in the simple menu. */
    public static void TapArrow(int arrow) {
        Rectangle r = GUIMain.rec_1_modeChoose;
        float x = 0.1f + 0.13f * Screen.screenHeightRatio;
        // The right arrow mirrors the left one about the middle of the screen.
        Tap(arrow == 0 ? x : 2f - x, r.top - r.GetHeight() / 2f);
    }

    /** Opens or closes the advanced list and waits until the menu stands still. */
    public static void ToggleAdvanced() {
        Tap(GUIMain.rec_1_butAdvanced);
        // Gives the menu's animation 40 frames to finish.
        Frames(40);
    }

    /** Taps the Inertia bar, the list's first row, at the given share of its width. */
    public static void ChangeSetting(float share) {
        // A scrolled list is flung back to its top so the first row shows.
        if (List.scrollPosY > 0) Fling(-6f);
        Rectangle bar = List.element[0].recs[2];
        Tap(bar.left + bar.GetWidth() * share, bar.bottom + bar.GetHeight() / 2f);
    }

    /** In the advanced list: a setting changes and Save keeps it as a new user mode. */
    public static void SaveNewMode(float share) throws Exception {
        ChangeSetting(share);
        ScrollListToEnd();
        // Button 1 of that row is Save.
        TapButtonRow(id_modes_savedelete, 1);
        JeDialog dialog = (JeDialog) Static(GUIMain.class, "dialog_save");
        // The test saves through the save dialog's last option.
        TapOption(dialog, dialog.buttons.length - 1);
    }

    /** Taps button 0 or 1 of a list row with one text between two buttons. */
    public static void TapPlusMinus(int id, int button) {
        Rectangle r = List.element[id].recs[2];
        // The arrow buttons are square: the row height minus 0.04, scaled to x units.
        float width = (r.GetHeight() - 0.04f) * Screen.screenHeightRatio;
        Tap(button == 0 ? r.left + width / 2f : r.right - width / 2f, r.bottom + r.GetHeight() / 2f);
    }

    /** Taps the left or right half of a list row of buttons, such as Delete and Save. */
    public static void TapButtonRow(int id, int button) {
        Rectangle r = List.element[id].recs[0];
        // 0.5 and 1.5 are the middles of the left and right halves of the 0..2 width.
        Tap(button == 0 ? 0.5f : 1.5f, r.bottom + r.GetHeight() / 2f);
    }

    public static void ScrollListToEnd() {
        Fling(6f);
        Fling(6f);
    }

    /** Drags the advanced list up in small flings until the row id shows whole. */
    public static void ScrollListTo(int id) {
        ListElement row = List.element[id];
        // At most 40 flings. The loop stops once the row lies wholly inside the list.
        for (int i = 0; i < 40 && !(row.recs[0].bottom > List.rec.bottom && row.recs[0].top < List.rec.top); i++)
            Fling(0.02f);
    }

    /**
     * A drag of dy on the list's left edge, left of every button, and the frames until the list
     * comes to rest; large drags fling at the list's top speed.
     */
    public static void Fling(float dy) {
        float y = List.rec.bottom + List.rec.GetHeight() / 2f;
        // x = 0.01 lies left of every button, so the drag presses none.
        Touch(MotionEvent.ACTION_DOWN, 0.01f, y);
        Touch(MotionEvent.ACTION_MOVE, 0.01f, y + dy);
        Touch(MotionEvent.ACTION_UP, 0.01f, y + dy);
        // Small drags settle within 60 frames, flings at top speed within 130.
        Frames(Math.abs(dy) < 0.1f ? 60 : 130);
    }

    /** A private static field of the program, such as the dialog that GUIMain shows. */
    public static Object Static(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    public static void TapOption(JeDialog dialog, int option) {
        Tap(dialog.buttons[option].rec);
    }

    /** The particles' mean distance to the point x, y. */
    public static double MeanDistance(float x, float y) {
        double sum = 0;
        // Each particle has 3 floats, x at i * 3 and y at i * 3 + 1. With 0 particles the result
        // is NaN.
        for (int i = 0; i < PMValue.particles; i++)
            sum += Math.hypot(PixelMang.vertices[i * 3] - x, PixelMang.vertices[i * 3 + 1] - y);
        return sum / PMValue.particles;
    }
}
