package com.talvivex.agriculture.market;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the market and MFSC tests: screen starts and list texts. */
final class Staff {

    /** Starts the screen that the activity asked for, with the intent it gave. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with the intent in the message when nothing, or a different screen, was started.
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The texts of a list row's TextViews, joined by " | ". */
    static String row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row, so rows that are not laid out
        // can be read too. Only direct TextView children count.
        android.view.ViewGroup v = (android.view.ViewGroup) list.getAdapter().getView(position, null, list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < v.getChildCount(); i++) {
            // Every text, the last included, is followed by " | ".
            if (v.getChildAt(i) instanceof TextView) sb.append(((TextView) v.getChildAt(i)).getText()).append(" | ");
        }
        return sb.toString();
    }

    /** All rows of a list, one per line. */
    static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) sb.append(row(list, i)).append('\n');
        return sb.toString();
    }
}
