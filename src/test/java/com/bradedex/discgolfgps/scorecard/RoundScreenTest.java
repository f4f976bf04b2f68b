/*
 * Plays rounds on both scorecard screens by pressing each hole page's plus and minus buttons and
 * the prev and next buttons. It then reads scores, running totals and throwing order back from the
 * rows. Hole pages are found by HoleFragment.holeNumber among the fragments the activity holds.
 * The round and data helpers give a round of a set hole count and start hole for the named
 * players, on layout Oak with par 3 holes as the totals imply. The last two tests call Scorecard
 * directly to pin the ordering and wrap-around arithmetic.
 */
package com.bradedex.discgolfgps.scorecard;

import static com.bradedex.discgolfgps.scorecard.ScreenKit.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.bradedex.discgolfgps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** EditScorecardActivityV2 and the classic EditScorecardActivity as a round is played, and the rules of order and holes they rest on. */
@RunWith(RobolectricTestRunner.class)
public class RoundScreenTest {

    /** The row of the given player position on the page of the given hole. */
    static View row(EditScorecardActivityV2 round, int hole, int position) {
        // Only fragments the manager holds are searched, so the page for the hole must already be
        // built; otherwise the AssertionError names the hole.
        for (Fragment f : round.getSupportFragmentManager().getFragments()) {
            if (f instanceof EditScorecardActivityV2.HoleFragment && ((EditScorecardActivityV2.HoleFragment) f).holeNumber == hole) {
                return ScreenKit.row(((EditScorecardActivityV2.HoleFragment) f).list, position);
            }
        }
        throw new AssertionError("no page for hole " + hole);
    }

    private static void tap(EditScorecardActivityV2 round, int hole, int position, int button, int times) {
        // Presses one button in one player's row the given number of times, finding the row again
        // for each press.
        for (int i = 0; i < times; i++) click(row(round, hole, position).findViewById(button));
    }

    /**
     * Keeps only the first line of the hole info, for example Hole 2, dropping the par and
     * distance lines.
     */
    private static String hole(EditScorecardActivityV2 round) { return text(round, R.id.holeInfo).split("\n")[0]; }

    @Test
    public void plusAndMinusScoreAHoleWithThrowingOrderAndRunningTotal() {
        EditScorecardActivityV2 round = open(EditScorecardActivityV2.class, round(3, 1, "Ann", "Bob"));
        // Ann: five up and one down gives 4, one over par 3, so +1; Bob's three presses give 3,
        // which is even.
        tap(round, 1, 0, R.id.plus, 5);
        tap(round, 1, 0, R.id.minus, 1);
        tap(round, 1, 1, R.id.plus, 3);
        View ann = row(round, 1, 0);
        assertEquals("4", text(ann, R.id.score));
        assertEquals("Currently +1", text(ann, R.id.totalscore));
        // On the first hole the order is the player list order.
        assertEquals("Throwing 1st", text(ann, R.id.order));
        assertEquals("Currently Even", text(row(round, 1, 1), R.id.totalscore));

        // Bob won hole 1 with 3 to 4, so on hole 2 he throws first while the rows keep their list
        // positions.
        click(round.findViewById(R.id.next));
        assertEquals("Throwing 2nd", text(row(round, 2, 0), R.id.order));
        assertEquals("Throwing 1st", text(row(round, 2, 1), R.id.order));
    }

    @Test
    public void aTurnedPhoneKeepsTheScoresOfANewRound() {
        ActivityController<EditScorecardActivityV2> round = start(EditScorecardActivityV2.class, round(3, 1, "Ann"));
        tap(round.get(), 1, 0, R.id.plus, 4);
        // Recreation rebuilds the activity as a rotation would; the score entered before it must
        // survive.
        round.recreate();
        idle();
        assertEquals("4", text(row(round.get(), 1, 0), R.id.score));

        ActivityController<EditScorecardActivity> classic = start(EditScorecardActivity.class,
                round(3, 1, "Gus").setClass(ctx(), EditScorecardActivity.class));
        click(page(classic.get(), 1).getChildAt(0).findViewById(R.id.plus));
        classic.recreate();
        idle();
        assertEquals("1", text(page(classic.get(), 1).getChildAt(0), R.id.score));
    }

    /** The list on the classic screen's page of the given hole, as it is shown. */
    private static ListView page(EditScorecardActivity round, int hole) {
        for (Fragment f : round.getSupportFragmentManager().getFragments()) {
            if (f instanceof EditScorecardActivity.HoleFragment && ((EditScorecardActivity.HoleFragment) f).holeNumber == hole) {
                return ((EditScorecardActivity.HoleFragment) f).list;
            }
        }
        throw new AssertionError("no page for hole " + hole);
    }

    @Test
    public void classicScreenShowsAHolesScoresInTheNextHolesOrderAndTotals() {
        EditScorecardActivity round = open(EditScorecardActivity.class,
                round(3, 2, "Gus", "Hal").setClass(ctx(), EditScorecardActivity.class));
        // Starting on hole 2 at par 3: Gus takes 3 (even) and Hal takes 2 (-1).
        for (int i = 0; i < 3; i++) click(page(round, 2).getChildAt(0).findViewById(R.id.plus));
        for (int i = 0; i < 2; i++) click(page(round, 2).getChildAt(1).findViewById(R.id.plus));
        // The classic screen's next button sits in the page view, reached through the list's
        // parent.
        click(((View) page(round, 2).getParent()).findViewById(R.id.next));
        View hal = page(round, 3).getChildAt(1);
        // Hal won hole 2, so he leads on hole 3 though he is the second row.
        assertEquals("Throwing 1st", text(hal, R.id.order));
        assertEquals("Currently -1", text(hal, R.id.totalscore));
    }

    @Test
    public void editedHoleShowsItsParDistanceAndNote() {
        EditScorecardActivityV2 round = open(EditScorecardActivityV2.class, round(3, 1, "Ann"));
        click(round.findViewById(R.id.editHole));
        Intent edit = started(round);
        EditHoleActivity hole = open(EditHoleActivity.class, edit);
        ((Spinner) hole.findViewById(R.id.parSpinner)).setSelection(2);
        ((EditText) hole.findViewById(R.id.distanceValue)).setText("300");
        ((EditText) hole.findViewById(R.id.holeNote)).setText("Over the pond");
        // Spinner position 2 is par 4 and the distance is shown in feet, as the hole info below
        // reads; saving sends the edit back as a result.
        click(hole.findViewById(R.id.save));
        giveResult(round, edit, hole);
        assertEquals("Hole 1\nPar 4\n300 Feet", text(round, R.id.holeInfo));
        assertEquals("Over the pond", text(round, R.id.holeNote));
        // The edited par reaches the scorecard too, not only the shown text.
        assertEquals(4, round.getScorecard().getPar(1));
    }

    @Test
    public void prevStopsAtTheStartingHoleAndNextWrapsPastTheLast() {
        EditScorecardActivityV2 round = open(EditScorecardActivityV2.class, round(3, 2, "Ann"));
        View prev = round.findViewById(R.id.prev), next = round.findViewById(R.id.next);
        // On the starting hole prev does nothing.
        click(prev);
        assertEquals("Hole 2", hole(round));
        click(next);
        assertEquals("Hole 3", hole(round));
        click(next);
        // Next after hole 3, the last, wraps to hole 1; prev from hole 1 goes back to 3, since 1
        // is not the start here.
        assertEquals("Hole 1", hole(round));
        click(prev);
        assertEquals("Hole 3", hole(round));
    }

    @Test
    public void roundFinishesOnTheHoleBeforeTheStartSavedAndShown() {
        // Starting on hole 2 of 3, play runs 2, 3, 1; scores of 3, 4 and 3 sum to 10 against a par
        // of 9.
        EditScorecardActivityV2 round = open(EditScorecardActivityV2.class, round(3, 2, "Ann"));
        View next = round.findViewById(R.id.next);
        tap(round, 2, 0, R.id.plus, 3);
        click(next);
        tap(round, 3, 0, R.id.plus, 4);
        click(next);
        tap(round, 1, 0, R.id.plus, 3);
        // Nothing has been started before next is pressed on the final hole.
        assertNull(started(round));
        // Next on hole 1, the hole before the start, ends the round: it saves the card and starts
        // the view screen.
        click(next);

        Scorecard saved = new ScorecardStore(ctx()).getAllScorecards().get(0);
        assertEquals(10, saved.getTotalScore(saved.getPlayers().get(0).getKey()));
        ViewScorecardActivity view = open(ViewScorecardActivity.class, started(round));
        assertEquals("Oak", view.getSupportActionBar().getTitle().toString());
        assertEquals(saved.getFormattedDate(), text(view, R.id.date));
        // The row joins name, total and difference from par, with three spaces after the name.
        assertEquals("Ann   10 (+1)", text(ScreenKit.row((ListView) view.findViewById(R.id.listView), 0), android.R.id.text1));
    }

    @Test
    public void throwingOrderFollowsEachHoleFromTheStartAndTiesKeepTheOrderBefore() {
        // Three holes starting on hole 3, so play runs 3, 1, 2 and the first order is list order.
        Scorecard card = new Scorecard(data(3, 3, "Ann", "Bob", "Cat"));
        String ann = card.getPlayers().get(0).getKey(), bob = card.getPlayers().get(1).getKey(), cat = card.getPlayers().get(2).getKey();
        assertEquals(1, card.getThrowingOrder(ann, 3));
        assertEquals(3, card.getThrowingOrder(cat, 3));
        card.setHoleScore(ann, 3, 4);
        card.setHoleScore(bob, 3, 3);
        card.setHoleScore(cat, 3, 4);
        // After hole 3 (Ann 4, Bob 3, Cat 4), Bob leads on hole 1; Ann and Cat tie and keep their
        // order from hole 3.
        assertEquals(1, card.getThrowingOrder(bob, 1));
        assertEquals(2, card.getThrowingOrder(ann, 1));
        assertEquals(3, card.getThrowingOrder(cat, 1));
        card.setHoleScore(ann, 1, 3);
        card.setHoleScore(bob, 1, 3);
        card.setHoleScore(cat, 1, 2);
        // Hole 1 went Ann 3, Bob 3, Cat 2, so Cat leads on hole 2 and the Ann and Bob tie keeps
        // hole 1's order, Bob before Ann. Running totals would tie Bob and Cat at 6, so only the
        // previous hole counts.
        assertEquals(1, card.getThrowingOrder(cat, 2));
        assertEquals(2, card.getThrowingOrder(bob, 2));
        assertEquals(3, card.getThrowingOrder(ann, 2));
    }

    @Test
    public void holesWrapAroundPastTheLast() {
        Scorecard card = new Scorecard(data(18, 1, "Ann"));
        // The hole before the start is the last one played: with a start of 1 that is 18.
        assertEquals(18, card.getPreviousHole());
        assertEquals(1, card.nextHoleNumber(18));
        // Offsets from the start are 0-based: offset 17 from hole 1 is hole 18.
        assertEquals(18, card.getHoleNumberFromStart(17));
        // The start is read from data on each call, so changing it shifts all three results.
        card.data.startHole = 15;
        assertEquals(14, card.getPreviousHole());
        assertEquals(16, card.nextHoleNumber(15));
        // 15 + 5 = 20, which wraps past 18 to hole 2.
        assertEquals(2, card.getHoleNumberFromStart(5));
    }
}
