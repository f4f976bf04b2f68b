/*
 * Implements the player repository on one private shared-preferences file, parsing and writing
 * each player with Gson. getPlayer is the single read path for one player, and exists and delete
 * both reuse it, while getAll walks every stored key. Deleting runs in a fixed order: the player
 * is removed from each scorecard in ScorecardStore, any scorecard left with no players is deleted,
 * the photo file is removed, and only then is the preference entry dropped.
 */
package com.bradedex.discgolfgps.players.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradedex.discgolfgps.players.Player;
import com.bradedex.discgolfgps.players.repository.PlayerRepository;
import com.bradedex.discgolfgps.scorecard.Scorecard;
import com.bradedex.discgolfgps.scorecard.ScorecardStore;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

// Players are stored as JSON strings in shared preferences, keyed by player key.
public class PlayerPrefsStorage implements PlayerRepository {

    String prefsName = "Players";
    private final Context context;
    Gson gson = new Gson();

    public PlayerPrefsStorage(Context _context) {
        context = _context;
    }

    /**
     * Returns null both when the key is missing and when its value is empty, because getString
     * falls back to the empty string; otherwise the JSON is parsed.
     */
    public Player getPlayer(String playerKey) {
        Player p = null;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String jsonStr = prefs.getString(playerKey, "");
        if (!jsonStr.equalsIgnoreCase("")) {
            p = gson.fromJson(jsonStr, Player.class);
        }
        return p;
    }

    @Override
    public ArrayList<Player> getAll() {
        ArrayList<Player> players = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Keys come in whatever order the preferences map gives, which is not sorted; empty values
        // are skipped, so the list can be shorter than the key count.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String k = entry.getKey();
            String jsonStr = prefs.getString(k, "");
            if (!jsonStr.equalsIgnoreCase("")) {
                players.add(gson.fromJson(jsonStr, Player.class));
            }
        }
        return players;
    }

    @Override
    public void save(Player player) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        String jsonStr = gson.toJson(player);
        // A player already stored under the same key is overwritten; commit writes the change
        // before returning.
        editor.putString(player.getKey(), jsonStr);
        editor.commit();
    }

    @Override
    public void delete(String playerId) {
        Player p = getPlayer(playerId);
        // An id with no stored player returns without touching scorecards, photos or preferences.
        if (p != null) {
            // Remove from scorecards; scorecards left without players are deleted.
            ScorecardStore scorecardStore = new ScorecardStore(context);
            for (Scorecard scorecard : scorecardStore.getAllScorecards()) {
                if (scorecard.hasPlayer(p.getKey())) {
                    scorecard.removePlayer(p.getKey());
                    // A scorecard whose only player was this one is deleted rather than saved with
                    // zero players.
                    if (scorecard.getPlayerCount() <=0) {
                        scorecardStore.deleteScorecard(scorecard.getId());
                    } else {
                        scorecardStore.saveScorecard(scorecard);
                    }
                }
            }

            // Delete photo if exists.
            if (p.hasPhoto()) {
                File photo = new File(p.getPhotoPath());
                photo.delete();
            }

            // Remove from player store.
            SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
            editor.remove(playerId);
            editor.commit();
        }
    }

    @Override
    public boolean exists(String playerId) {
        return getPlayer(playerId) != null;
    }
}
