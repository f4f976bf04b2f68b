/*
 * Checks how the scorecard view writes each player's total against par: E when even, a plus sign
 * when over, a minus sign when under.
 */
package com.bradedex.discgolfgps.scorecard;

import static com.bradedex.discgolfgps.scorecard.ScreenKit.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.bradedex.discgolfgps.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewScorecardActivityTest {

    @Test
    public void scoreAgainstParReadsEvenOverOrUnder() {
        Scorecard card = new Scorecard(data(2, 1, "Ann", "Bob", "Cat"));
        // Rows are Ann, Bob and Cat, columns holes 1 and 2; two par 3 holes make par 6, so totals
        // 6, 7 and 5 read E, +1 and -1.
        int[][] scores = {{3, 3}, {4, 3}, {2, 3}};
        for (int p = 0; p < 3; p++) {
            for (int hole = 1; hole <= 2; hole++) card.setHoleScore(card.getPlayers().get(p).getKey(), hole, scores[p][hole - 1]);
        }
        // The card goes in as Gson JSON in the "scorecard" extra.
        ViewScorecardActivity view = open(ViewScorecardActivity.class,
                new Intent(ctx(), ViewScorecardActivity.class).putExtra("scorecard", new Gson().toJson(card)));
        ListView list = (ListView) view.findViewById(R.id.listView);
        assertEquals("Ann   6 (E)", text(row(list, 0), android.R.id.text1));
        assertEquals("Bob   7 (+1)", text(row(list, 1), android.R.id.text1));
        assertEquals("Cat   5 (-1)", text(row(list, 2), android.R.id.text1));
    }
}
