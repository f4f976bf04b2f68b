/*
 * Stores each Scorecard as Gson JSON in the private "Scorecards" preferences file, keyed by the
 * card's getId(). Saving writes one entry and commits it synchronously. Loading parses that entry
 * back, and listing parses every entry in the file. An empty or missing string means no scorecard,
 * so getScorecard returns null and the listing skips the entry.
 */
package com.bradedex.discgolfgps.scorecard;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

/**
 * Uses shared preferences as the storage mechanism to implement
 * the ScorecardStorage interface.
 */
public class ScorecardStore implements ScorecardStorage {

    private final Context context;
    String preferencesName = "Scorecards";

    Gson gson = new Gson();

    public ScorecardStore(Context context) {
        this.context = context;
    }

    public Scorecard getScorecard(String id) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        String jsonString = prefs.getString(id, "");
        Scorecard scorecard = null;
        if (!jsonString.equalsIgnoreCase("")) {
            scorecard = gson.fromJson(jsonString, Scorecard.class);
        }
        return scorecard;
    }

    @Override
    public ArrayList<Scorecard> getAllScorecards() {
        ArrayList<Scorecard> scorecards = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        Map<String, ?> items = prefs.getAll();
        for (Map.Entry<String, ?> entry : items.entrySet()) {
            // Every entry is read as a string, so the file must hold only scorecard JSON; a value
            // of another type makes getString throw ClassCastException.
            String jsonString = prefs.getString(entry.getKey(), "");
            if (!jsonString.equalsIgnoreCase("")) {
                scorecards.add(gson.fromJson(jsonString, Scorecard.class));
            }
        }
        return scorecards;
    }

    public void saveScorecard(Scorecard scorecard) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String jsonString = gson.toJson(scorecard);
        // Saving a card with an existing id replaces the stored entry, so re-saving an edited card
        // updates it in place.
        editor.putString(scorecard.getId(), jsonString);
        editor.commit();
    }

    @Override
    public void deleteScorecard(String id) {
        // The entry is removed only when a non-empty value is stored under the id; unknown ids
        // change nothing.
        Scorecard scorecard = getScorecard(id);
        if (scorecard != null) {
            SharedPreferences prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(id);
            editor.commit();
        }
    }
}
