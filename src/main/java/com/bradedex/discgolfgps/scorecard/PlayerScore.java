/*
 * Pairs a Player with the stroke count for one hole; Scorecard sums these per hole and per player.
 */
package com.bradedex.discgolfgps.scorecard;

import com.bradedex.discgolfgps.players.Player;

public class PlayerScore {
  Player player;
  /**
   * getRelativeScoreOfPlayed counts a hole only when this value is above 0.
   */
  int score;

  public PlayerScore(Player player, int score) {
    this.player = player;
    this.score = score;
  }

  /**
   * Hole and Scorecard.removePlayer match scores on this key.
   */
  public String getPlayerKey() { return player.getKey(); }

  public void setScore(int score) { this.score = score; }

  public Player getPlayer() { return player; }

  public int getScore() { return score; }
}
