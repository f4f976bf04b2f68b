/*
 * Walks the pager's pages for players, layout and starting hole as a user would, including
 * creating a player and a layout from within it. Along the way it checks that the next button
 * refuses to move on from an unfilled page. The last press of next starts a screen with the round
 * as JSON in an extra, which is parsed back into ScorecardData to check the players, layout and
 * starting hole. A second test recreates the activity before any pick and checks that the picks
 * still reach that data.
 */
package com.bradedex.discgolfgps.scorecard;

import static com.bradedex.discgolfgps.scorecard.ScreenKit.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.layouts.activities.CreateLayoutActivity;
import com.bradedex.discgolfgps.players.Player;
import com.bradedex.discgolfgps.players.activities.CreatePlayerActivity;
import com.bradedex.discgolfgps.players.storage.PlayerPrefsStorage;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A new round from the Scorecards screen through ScorecardOptionsActivity's three pages. */
@RunWith(RobolectricTestRunner.class)
public class NewRoundScreenTest {

    /**
     * Finds the attached fragment of the given type, failing with its simple name if none is
     * attached.
     */
    private static <T extends Fragment> T page(ScorecardOptionsActivity options, Class<T> type) {
        for (Fragment f : options.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Creates an item on the spot: "name" in the create screen's name field, then done. */
    private static void create(ScorecardOptionsActivity options, Class<? extends android.app.Activity> type, String name) {
        // The add button has just started the create screen; that intent is what gets opened and
        // then answered.
        Intent intent = started(options);
        android.app.Activity create = open(type, intent);
        ((EditText) create.findViewById(R.id.name)).setText(name);
        menu(create, R.id.action_done);
        giveResult(options, intent, create);
    }

    @Test
    public void newRoundTakesPlayersALayoutAndAStartingHole() {
        new PlayerPrefsStorage(ctx()).save(new Player("Ann"));
        ScorecardsActivity scorecards = open(ScorecardsActivity.class);
        ScorecardOptionsActivity options = open(ScorecardOptionsActivity.class, menu(scorecards, R.id.action_new_round));
        // All three presses with no player picked stop on page 0 behind the dialog.
        for (int i = 0; i < 3; i++) click(options.nextButton);
        assertEquals("You must select at least one player", message(dialog()));
        assertEquals(0, options.viewPager.getCurrentItem());

        ScorecardOptionsActivity.PickPlayersFragment players = page(options, ScorecardOptionsActivity.PickPlayersFragment.class);
        click(players.addPlayerButton);
        // Bob, made here, ends up in the round without a row click, and ahead of Ann, who is
        // picked after him.
        create(options, CreatePlayerActivity.class, "Bob");
        clickRow(players.listView, 0); // Ann
        // The first press moves to the layout page; the next two find no layout and are refused
        // there.
        click(options.nextButton);
        click(options.nextButton);
        click(options.nextButton);
        assertEquals("You must select a course layout", message(dialog()));
        assertEquals(1, options.viewPager.getCurrentItem());

        click(page(options, ScorecardOptionsActivity.PickLayoutFragment.class).addButton);
        // The new layout becomes the pick, so the next press is let through.
        create(options, CreateLayoutActivity.class, "Oak");
        click(options.nextButton);
        // Row 2 is hole 3, since rows start at 0 and holes at 1.
        clickRow(page(options, ScorecardOptionsActivity.PickStartingHoleFragment.class).listView, 2);
        click(options.nextButton);

        // The press on the last page started the round screen; its extra holds the ScorecardData
        // as JSON.
        ScorecardData data = new Gson().fromJson(started(options)
                .getStringExtra("com.bradedex.discgolfgps.scorecard.ScorecardOptionsData"), ScorecardData.class);
        assertEquals("Bob", data.players.get(0).getName());
        assertEquals("Ann", data.players.get(1).getName());
        assertEquals("Oak", data.layout.getName());
        assertEquals(3, data.startHole);
    }

    @Test
    public void picksMadeAfterTheScreenIsRecreatedStillMakeTheRound() {
        new PlayerPrefsStorage(ctx()).save(new Player("Ann"));
        // After this call the layout page offers Oak at row 0, with at least five holes for the
        // pick at row 4.
        data(9, 1);
        ActivityController<ScorecardOptionsActivity> controller = start(ScorecardOptionsActivity.class,
                new Intent(ctx(), ScorecardOptionsActivity.class));
        // Recreation replaces the activity and its fragments; idle lets that settle before the new
        // instance is read from the controller.
        controller.recreate();
        idle();
        ScorecardOptionsActivity options = controller.get();
        clickRow(page(options, ScorecardOptionsActivity.PickPlayersFragment.class).listView, 0);
        clickRow(page(options, ScorecardOptionsActivity.PickLayoutFragment.class).listView, 0);
        clickRow(page(options, ScorecardOptionsActivity.PickStartingHoleFragment.class).listView, 4);
        // Jumps straight to the last page, so only the final press runs; the picks come from
        // fragments made after recreation.
        options.viewPager.setCurrentItem(2);
        click(options.nextButton);

        ScorecardData data = new Gson().fromJson(started(options)
                .getStringExtra("com.bradedex.discgolfgps.scorecard.ScorecardOptionsData"), ScorecardData.class);
        assertEquals("Ann", data.players.get(0).getName());
        assertEquals("Oak", data.layout.getName());
        assertEquals(5, data.startHole);
    }
}
