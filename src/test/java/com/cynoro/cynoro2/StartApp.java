/*
 * Starts the app without assertions, only printing what it shows. It asks the package manager for
 * the launcher activity and builds it under Robolectric. It then keeps building each activity the
 * previous ones requested until none are left, idling the main looper after each so posted work
 * runs. Output is the launcher's name, the last screen built, and every visible text in its view
 * tree.
 */
package com.cynoro.cynoro2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start run (see README): launches the manifest's launcher activity under Robolectric, with the
 * replacement club server, follows the screens it opens, and prints the screen reached and its text.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        // Limited to this package so only the app's own launcher entry matches; get(0) takes the
        // first if there are several.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0).activityInfo.name;
        System.out.println("Launcher activity: " + launcher);
        // setup takes the activity through create, start, resume and visible, as a normal launch
        // does.
        Activity screen = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), intent).setup().get();
        // Each screen the app opens for itself replaces the last; other requests (permissions) are left.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents without a component are taken off the queue but not built.
            if (intent.getComponent() != null) {
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                // Lets replies and callbacks posted to the main thread run, so this screen can
                // request the next one before the loop checks again.
                ShadowLooper.idleMainLooper();
            }
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        printText(screen.getWindow().getDecorView());
    }

    private static void printText(View view) {
        // A view that is not visible cuts off its whole subtree, so nothing inside it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextInputLayout) {
            // The layout holds the field's label, so it gets its own line.
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextInputLayout) view).getHint());
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint, so an empty field prints its hint; a view with
            // neither prints nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            // Depth-first, in child order, so the output follows the layout's order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
