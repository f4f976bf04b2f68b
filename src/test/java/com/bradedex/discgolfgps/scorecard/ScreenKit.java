/*
 * Drives Robolectric screens as a user would, idling the main looper after each action so that
 * posted work, such as a dialog or a started screen, has run before the test reads. Tests set up a
 * round's choices, open a screen, act on it and read view text. They also take the intents of
 * screens it started, to open those children and pass their results back.
 */
package com.bradedex.discgolfgps.scorecard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradedex.discgolfgps.Settings;
import com.bradedex.discgolfgps.layouts.Layout;
import com.bradedex.discgolfgps.layouts.storage.LayoutStore;
import com.bradedex.discgolfgps.players.Player;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** What the list and round screen tests do as a user would: open, click, read, hand results back. */
public class ScreenKit {
    public static Context ctx() { return RuntimeEnvironment.getApplication(); }

    public static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    public static <T extends Activity> T open(Class<T> type, Intent intent) { return start(type, intent).get(); }

    /** Opens the screen and gives its controller, to turn the phone with recreate(). */
    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // Settings is given the default preferences before each screen is built, so whatever the
        // screen reads through Settings comes from the preferences tests can edit.
        Settings.setPreferences(PreferenceManager.getDefaultSharedPreferences(ctx()));
        // setup takes the screen through create, start, post-create, resume and visible, so its
        // views exist when the controller comes back.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    public static <T extends Activity> T open(Class<T> type) { return open(type, new Intent(ctx(), type)); }

    /** Clicks a toolbar action and gives the intent of the screen it opened, if any. */
    public static Intent menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * getNextStartedActivity, here and in menu, removes the intent it returns from the queue and
     * gives null when none is left, so two calls never give the same intent.
     */
    public static Intent started(Activity activity) { return shadowOf(activity).getNextStartedActivity(); }

    public static void click(View view) { view.performClick(); idle(); }

    public static AlertDialog dialog() { return (AlertDialog) ShadowDialog.getLatestDialog(); }

    public static String message(AlertDialog dialog) { return text(dialog.getWindow().getDecorView(), android.R.id.message); }

    public static void press(AlertDialog dialog, int button) { click(dialog.getButton(button)); }

    /** A row as the list shows it. */
    public static View row(ListView list, int position) { return list.getAdapter().getView(position, null, list); }

    /**
     * The position is also passed as the item id.
     */
    public static void clickRow(ListView list, int position) { list.performItemClick(row(list, position), position, position); idle(); }

    public static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    /** Hands the finished child's result back to the screen that started it with the given intent. */
    public static void giveResult(Activity parent, Intent started, Activity child) {
        // The started intent should come from started or menu, as Robolectric matches it to the
        // parent's request code.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    public static String text(Activity activity, int id) { return text(activity.getWindow().getDecorView(), id); }

    /** A round's choices: the players, a stored layout "Oak" of par 3 holes, the starting hole. */
    public static ScorecardData data(int holes, int startHole, String... names) {
        ScorecardData data = new ScorecardData();
        data.players = new ArrayList<>();
        for (String name : names) data.players.add(new Player(name));
        data.layout = new Layout("Oak", holes);
        new LayoutStore(ctx()).saveLayout(data.layout);
        data.startHole = startHole;
        return data;
    }

    /** The intent that ScorecardOptionsActivity sends to start a new round. */
    public static Intent round(int holes, int startHole, String... names) {
        return new Intent(ctx(), EditScorecardActivityV2.class).putExtra(
                "com.bradedex.discgolfgps.scorecard.ScorecardOptionsData", new Gson().toJson(data(holes, startHole, names)));
    }
}
