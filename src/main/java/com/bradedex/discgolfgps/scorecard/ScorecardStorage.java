/*
 * Storage contract for listing all scorecards and deleting one by its id.
 */
package com.bradedex.discgolfgps.scorecard;

import java.util.ArrayList;

public interface ScorecardStorage {
  ArrayList<Scorecard> getAllScorecards();
  void deleteScorecard(String id);
}
