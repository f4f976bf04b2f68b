package com.bradedex.discgolfgps.scorecard;

/**
 * Receives the edits made on a hole page. Hole numbers are 1-based; playerName is the player's
 * key (see PlayerScore.getPlayerName).
 */
public interface ScoreUpdater {
  void updatePar(int holeNumber, int par);
  void updateScore(String playerName, int holeNumber, int strokes);
  void onNextClick();
  void onPrevClick();
}
