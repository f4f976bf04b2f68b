/*
 * Checks the player list screen against both the shown RecyclerView rows and PlayerPrefsStorage.
 * It adds a player through the create screen, renames one through the edit dialog and deletes one
 * through a confirmation dialog. Players are saved to storage before the screen opens, so they are
 * listed when it starts.
 */
package com.bradedex.discgolfgps.players.activities;

import static com.bradedex.discgolfgps.scorecard.ScreenKit.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.players.Player;
import com.bradedex.discgolfgps.players.storage.PlayerPrefsStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerListActivityTest {

    /**
     * getChildAt gives null past the last laid-out row, which is how callers find the end of the
     * list.
     */
    private static View row(PlayerListActivity players, int position) {
        return ((RecyclerView) players.findViewById(R.id.list)).getChildAt(position);
    }

    private static String names(PlayerListActivity players) {
        String names = "";
        // Joins the shown names with spaces in row order; the trim drops the trailing space,
        // giving for example Ann Bob Cat Zed.
        for (int i = 0; row(players, i) != null; i++) names += text(row(players, i), R.id.playerName) + " ";
        return names.trim();
    }

    @Test
    public void createdPlayerIsListedByNameAndAnEmptyNameIsRefused() {
        PlayerPrefsStorage store = new PlayerPrefsStorage(ctx());
        // Saved out of order, so the listing below shows the screen sorts by name: Ann, added
        // last, comes first.
        for (String name : new String[] {"Zed", "Cat", "Bob"}) store.save(new Player(name));
        PlayerListActivity players = open(PlayerListActivity.class);
        Intent add = menu(players, R.id.action_add);
        CreatePlayerActivity create = open(CreatePlayerActivity.class, add);
        // Pressing done with no name must show the refusal dialog and keep the create screen open.
        menu(create, R.id.action_done);
        assertEquals("Player must have a name", message(dialog()));
        assertFalse(create.isFinishing());

        ((EditText) create.findViewById(R.id.name)).setText("Ann");
        menu(create, R.id.action_done);
        giveResult(players, add, create);
        assertEquals("Ann Bob Cat Zed", names(players));
    }

    @Test
    public void renamedPlayerKeepsItsKey() {
        PlayerPrefsStorage store = new PlayerPrefsStorage(ctx());
        Player ann = new Player("Ann");
        store.save(ann);
        PlayerListActivity players = open(PlayerListActivity.class);
        click(row(players, 0).findViewById(R.id.edit));
        ((EditText) dialog().findViewById(R.id.name)).setText("Annie");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The old key still finds the player, and a single stored entry shows the rename replaced
        // a player rather than adding one.
        assertEquals("Annie", store.getPlayer(ann.getKey()).getName());
        assertEquals(1, store.getAll().size());
        assertEquals("Annie", text(row(players, 0), R.id.playerName));
    }

    @Test
    public void playerIsDeletedOnlyAfterConfirmation() {
        PlayerPrefsStorage store = new PlayerPrefsStorage(ctx());
        Player ann = new Player("Ann");
        store.save(ann);
        PlayerListActivity players = open(PlayerListActivity.class);
        click(row(players, 0).findViewById(R.id.trash));
        // The negative button keeps the player in storage.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(store.exists(ann.getKey()));

        click(row(players, 0).findViewById(R.id.trash));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(store.exists(ann.getKey()));
        // No row 0 means the list was refreshed and is now empty.
        assertNull(row(players, 0));
    }
}
