/*
 * Declares how players are saved, listed, deleted and checked for existence by id.
 */
package com.bradedex.discgolfgps.players.repository;

import com.bradedex.discgolfgps.players.Player;

import java.util.ArrayList;

public interface PlayerRepository {
    void save(Player player);
    ArrayList<Player> getAll();
    void delete(String playerId);
    boolean exists(String playerId);
}
