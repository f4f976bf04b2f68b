/*
 * Supplies the current Scorecard, which adapters fetch again on each use.
 */
package com.bradedex.discgolfgps.scorecard;

public interface ScorecardProvider {
  Scorecard getScorecard();
}
