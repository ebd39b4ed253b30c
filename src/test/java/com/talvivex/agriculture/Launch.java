/*
 * Prints, without asserting anything, what the splash screen shows and what the screen it hands
 * off to shows. It first waits for the local database to hold synced rows, then waits for the
 * splash to start its next activity, and builds that activity from the recorded intent. The print
 * overloads walk the view tree depth first and skip any view that is not VISIBLE, together with
 * its children. Adapter-backed lists are printed by asking the adapter for each row's view, not by
 * walking the list's children.
 */
package com.talvivex.agriculture;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talvivex.agriculture.activity.SplashActivity;
import com.talvivex.agriculture.utils.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host here: launches SplashActivity as Android launches the launcher,
 * follows it to the next screen and prints each screen with the texts it shows. Asserts nothing.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        TestBackend.start();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(screen);
        DatabaseHandler db = new DatabaseHandler(screen);
        // Waits until the sync has filled a table, so the counts printed next are not read too
        // early.
        TestBackend.await(() -> !db.isWaterSowingMethodTableEmpty());
        System.out.println("   (local tables synced from the server: " + db.getCropTypes().size() + " agriculture types, "
                + db.getCrops().size() + " crops)");
        Intent[] next = new Intent[1];
        // peekNextStartedActivity leaves the intent queued, and the one-element array carries it
        // out of the lambda.
        TestBackend.await(() -> (next[0] = shadowOf(screen).peekNextStartedActivity()) != null);
        // The intent names the next screen only by class name, so the class is loaded by
        // reflection and narrowed to Activity; asSubclass throws ClassCastException if it is not
        // an Activity.
        Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        print(Robolectric.buildActivity(type, next[0]).setup().get());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An INVISIBLE or GONE view prints nothing, and neither do any of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                // Passing a null convertView builds a fresh row each time, so every adapter item
                // is printed, including rows that would not fit on screen.
                print(list.getAdapter().getView(i, null, list));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
