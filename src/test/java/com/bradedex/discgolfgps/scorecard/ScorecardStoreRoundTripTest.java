/*
 * Saves a finished three-hole round through ScorecardStore and reads it back by id. It checks that
 * scores, pars, totals and throwing order survive the trip, and that the layout can be found again
 * by the card's layout subtitle. The second test ties the card to player storage: deleting a
 * player through PlayerPrefsStorage rewrites stored cards without that player, and deleting the
 * last one removes the card.
 */
package com.bradedex.discgolfgps.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.bradedex.discgolfgps.layouts.Layout;
import com.bradedex.discgolfgps.layouts.storage.LayoutStore;
import com.bradedex.discgolfgps.players.Player;
import com.bradedex.discgolfgps.players.storage.PlayerPrefsStorage;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScorecardStoreRoundTripTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * JUnit makes a new instance for each test, so each test gets fresh players and keys.
   */
  private final Player ann = new Player("Ann");
  private final Player bob = new Player("Bob");

  /** A three-hole round started on hole 1: Ann 4 and Bob 3 on hole 1, hole 2 made a par 4. */
  private Scorecard playedRound() {
    ScorecardData data = new ScorecardData();
    data.players = new ArrayList<>(Arrays.asList(ann, bob));
    data.layout = new Layout("Back nine", 3);
    data.startHole = 1;
    Scorecard scorecard = new Scorecard(data);
    // Hole 1: Ann 4, Bob 3; hole 2: Ann 5, Bob 6; hole 3 is left unplayed.
    scorecard.setHoleScore(ann.getKey(), 1, 4);
    scorecard.setHoleScore(bob.getKey(), 1, 3);
    scorecard.setHoleScore(ann.getKey(), 2, 5);
    scorecard.setHoleScore(bob.getKey(), 2, 6);
    // Sets hole 2 to par 4 on the card after the scores, before the card is marked finished.
    scorecard.setPar(2, 4);
    scorecard.markFinished();
    return scorecard;
  }

  @Test
  public void finishedScorecardReadBackKeepsScoresParsAndThrowingOrder() {
    Scorecard saved = playedRound();
    ScorecardStore store = new ScorecardStore(context);
    store.saveScorecard(saved);
    // This is the card's own layout object, and the par read back below shows it carries the par 4
    // set through the card.
    new LayoutStore(context).saveLayout(saved.data.layout);

    // A fresh store instance, so the card comes from storage.
    Scorecard read = new ScorecardStore(context).getScorecard(saved.getId());
    assertEquals(saved.getId(), read.getId());
    assertEquals(4, read.getHoleScore(ann.getKey(), 1));
    assertEquals(3, read.getHoleScore(bob.getKey(), 1));
    // An unplayed hole reads 0.
    assertEquals(0, read.getHoleScore(bob.getKey(), 3));
    // 4 + 3 + 5 + 6 = 18 across both players.
    assertEquals(18, read.getSumOfScores());
    assertEquals(4, read.getHole(2).getPar());
    assertEquals(4, read.getPar(2));
    assertEquals(2, read.getPlayerCount());
    // Bob won hole 1, so he throws first on hole 2; Ann won hole 2, so she leads on hole 3.
    assertEquals(1, read.getThrowingOrder(bob.getKey(), 2));
    assertEquals(2, read.getThrowingOrder(ann.getKey(), 2));
    assertEquals(1, read.getThrowingOrder(ann.getKey(), 3));
    assertEquals(1, store.getAllScorecards().size());

    // Resuming reloads the layout by the card's layout subtitle, as the edit screens do.
    Layout layout = new LayoutStore(context).getLayout(read.getLayoutSubtitle());
    assertEquals("Back nine", layout.getName());
    assertEquals(4, layout.getPar(2));
  }

  @Test
  public void deletingPlayersEditsTheStoredCardThenDeletesIt() {
    Scorecard saved = playedRound();
    PlayerPrefsStorage players = new PlayerPrefsStorage(context);
    players.save(ann);
    players.save(bob);
    ScorecardStore store = new ScorecardStore(context);
    store.saveScorecard(saved);

    // Deleting a player from player storage also edits the stored card, as the read that follows
    // shows.
    players.delete(ann.getKey());
    Scorecard read = store.getScorecard(saved.getId());
    assertFalse(read.hasPlayer(ann.getKey()));
    assertEquals(1, read.getPlayerCount());
    // Ann's entries are gone from each hole, not just from the player list, and her score now
    // reads 0.
    assertEquals(1, read.getHole(3).getPlayerScores().size());
    assertEquals(3, read.getHoleScore(bob.getKey(), 1));
    assertEquals(0, read.getHoleScore(ann.getKey(), 1));

    players.delete(bob.getKey());
    // With its last player deleted the card is removed, so the lookup gives null.
    assertNull(store.getScorecard(saved.getId()));
  }
}
