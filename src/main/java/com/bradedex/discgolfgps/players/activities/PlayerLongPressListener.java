package com.bradedex.discgolfgps.players.activities;

import com.bradedex.discgolfgps.players.Player;

/**
 * Called with the player whose trash button was tapped.
 */
public interface PlayerLongPressListener {

    public void showPlayerOptions(Player player);

}
