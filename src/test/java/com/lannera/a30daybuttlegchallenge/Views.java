/*
 * Static helpers shared by the Robolectric tests: reading texts from a view tree, advancing the
 * main looper's clock, and pressing the positive button of the latest dialog, which also runs what
 * that press queues.
 */
package com.lannera.a30daybuttlegchallenge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.Dialog;
import android.content.DialogInterface;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helpers: the texts a screen shows, and time passing on the main looper.
 */
public final class Views {

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    /**
     * Depth-first; hidden views and their whole subtrees are skipped, and unlike Start.print empty
     * texts are kept as empty strings.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Presses the positive button of the latest dialog, a framework or a support AlertDialog.
     */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The support AlertDialog is not a framework AlertDialog, so it is tested first; any other
        // dialog type fails the cast.
        if (dialog instanceof android.support.v7.app.AlertDialog)
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dismissal and any work the button's listener posted run before the caller
        // asserts.
        idle(100);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
