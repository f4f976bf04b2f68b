/*
 * Callback that PlayerListAdapter calls with the player whose edit button was tapped.
 */
package com.bradedex.discgolfgps.players.adapters;

import com.bradedex.discgolfgps.players.Player;

public interface PlayerEditListener {

    public void onEdit(Player player);

}
