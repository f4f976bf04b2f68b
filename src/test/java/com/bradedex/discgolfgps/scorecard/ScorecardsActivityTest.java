/*
 * Checks the stored rounds list from end to end: a saved round shows as a row with its layout,
 * hole count and date, the edit button opens the round screen with the saved score, and a click on
 * the row opens the scorecard view.
 */
package com.bradedex.discgolfgps.scorecard;

import static com.bradedex.discgolfgps.scorecard.ScreenKit.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import com.bradedex.discgolfgps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScorecardsActivityTest {

    @Test
    public void storedRoundIsListedResumedWithItsScoresAndViewed() {
        Scorecard card = new Scorecard(data(3, 1, "Ann"));
        card.setHoleScore(card.getPlayers().get(0).getKey(), 1, 4);
        new ScorecardStore(ctx()).saveScorecard(card);

        ScorecardsActivity scorecards = open(ScorecardsActivity.class);
        ListView list = (ListView) scorecards.findViewById(R.id.listView);
        View row = row(list, 0);
        assertEquals("Oak", text(row, R.id.layoutName));
        assertEquals("3 Holes", text(row, R.id.layoutHoles));
        assertEquals(card.getFormattedDate(), text(row, R.id.date));

        click(row.findViewById(R.id.edit));
        EditScorecardActivityV2 round = open(EditScorecardActivityV2.class, started(scorecards));
        assertEquals("4", text(RoundScreenTest.row(round, 1, 0), R.id.score));

        clickRow(list, 0);
        ViewScorecardActivity view = open(ViewScorecardActivity.class, started(scorecards));
        // The layout has three par 3 holes, par 9, and Ann scored only a 4 on hole 1, so her total
        // reads 4 and 4 - 9 gives -5.
        assertEquals("Ann   4 (-5)", text(row((ListView) view.findViewById(R.id.listView), 0), android.R.id.text1));
    }
}
