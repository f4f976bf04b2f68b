package com.bradedex.discgolfgps.scorecard;

import com.bradedex.discgolfgps.players.Player;

public class PlayerScore {
  Player player;
  int score;

  public PlayerScore(Player player, int score) {
    this.player = player;
    this.score = score;
  }

  /**
   * Despite its name, this returns the player's key, and removePlayer matches on it as a key.
   */
  public String getPlayerName() { return player.getKey(); }

  public void setScore(int score) { this.score = score; }

  public Player getPlayer() { return player; }

  public int getScore() { return score; }
}
