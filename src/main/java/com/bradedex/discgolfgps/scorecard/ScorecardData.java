/*
 * Plain input for Scorecard: its players, layout and 1-based start hole.
 */
package com.bradedex.discgolfgps.scorecard;

import com.bradedex.discgolfgps.layouts.Layout;
import com.bradedex.discgolfgps.players.Player;

import java.util.List;

public class ScorecardData {
  public List<Player> players;
  public Layout layout;
  public int startHole;
}
