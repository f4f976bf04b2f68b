package com.bradedex.discgolfgps.scorecard;

/**
 * Receives the edits made on a hole page. Hole numbers are 1-based; playerKey is the player's
 * key (see PlayerScore.getPlayerKey).
 */
public interface ScoreUpdater {
  void updatePar(int holeNumber, int par);
  void updateScore(String playerKey, int holeNumber, int strokes);
  void onNextClick();
  void onPrevClick();
}
