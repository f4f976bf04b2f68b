package com.bradedex.discgolfgps.scorecard;

import com.bradedex.discgolfgps.players.Player;

import java.util.ArrayList;
import java.util.List;

/**
 * One hole of a scorecard: its 1-based number, its par and one PlayerScore per player, in the
 * order the players were given. Scores start at 0, which marks the hole as not yet played.
 */
public class Hole {
  int number;
  int par;
  List<PlayerScore> playerScores;

  public Hole(List<Player> players, int number, int par) {
    this.number = number;
    this.par = par;
    playerScores = new ArrayList<>();
    for(Player player : players) {
      playerScores.add(new PlayerScore(player, 0));
    }
  }

  public int getNumber() { return number; }

  public int getPar() { return par; }

  public void setPar(int par) { this.par = par; }

  // 0 when the key has no score on this hole.
  public int getScore(String key) {
    for(PlayerScore playerScore : playerScores) {
      if(playerScore.getPlayerKey().equalsIgnoreCase(key)) {
        return playerScore.getScore();
      }
    }
    return 0;
  }

  // A key not on this hole is ignored.
  public void setScore(String key, int score) {
    for(PlayerScore playerScore : playerScores) {
      if(playerScore.getPlayerKey().equalsIgnoreCase(key)) {
        playerScore.setScore(score);
        break;
      }
    }
  }

  // Sum of every player's score on this hole.
  public int getTotal() {
    int total = 0;
    for(PlayerScore playerScore : playerScores) {
      total += playerScore.getScore();
    }
    return total;
  }

  /**
   * The live list, not a copy: PlayerScoreAdapter shows it and Scorecard.removePlayer edits it.
   */
  public List<PlayerScore> getPlayerScores() { return playerScores; }
}
