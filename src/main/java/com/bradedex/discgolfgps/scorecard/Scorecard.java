/*
 * Holds one round: the players, the layout and start hole from ScorecardData, and one Hole per
 * layout hole holding every player's score. Holes are addressed by 1-based number throughout. Play
 * starts at the start hole and wraps from the last hole to 1, which both the hole lookups and the
 * throwing order rely on. Totals and par-relative scores are summed over the holes on demand
 * rather than stored. The creation time doubles as the id under which the card is stored.
 */
package com.bradedex.discgolfgps.scorecard;

import com.bradedex.discgolfgps.players.Player;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class Scorecard {
  /**
   * Set once at construction; getId and getFormattedDate are both derived from it.
   */
  Calendar date;
  Calendar finishedDate;
  ScorecardData data;
  List<Hole> holes;

  /**
   * Builds one Hole per layout hole, numbered 1 to n, each taking the layout's par for that
   * number.
   */
  public Scorecard(ScorecardData data) {
    this.data = data;
    holes = new ArrayList<>(data.layout.getHoleCount());
    for(int i = 0; i < data.layout.getHoleCount(); ++i) {
      holes.add(i, new Hole(data.players, i + 1, data.layout.getPar(i+1)));
    }
    date = new GregorianCalendar(TimeZone.getDefault());
  }

  public Hole getHole(int holeNumber) {
    return holes.get(holeNumber-1);
  }

  public int getHoleCount() {
    return data.layout.getHoleCount();
  }

  public int getPar(int holeNumber) {
    return data.layout.getPar(holeNumber);
  }

  // Updates the par of the given hole and of the layout.
  public void setPar(int holeNumber, int par) {
    for(int i = 0; i < holes.size(); ++i) {
      Hole hole = holes.get(i);
      if(hole.getNumber() == holeNumber) {
        hole.setPar(par);
        break;
      }
    }
    data.layout.setPar(holeNumber, par);
  }

  public int getStartHole() { return data.startHole; }
  /**
   * Wraps backwards: with start hole 1 on an 18-hole layout this returns 18.
   */
  public int getPreviousHole() {
    int previousHole = data.startHole - 1;
    if(previousHole < 1) {
      previousHole = getHoleCount();
    }
    return previousHole;
  }
  /**
   * Wraps forwards: on 18 holes, 18 is followed by 1.
   */
  public int nextHoleNumber(int currentHoleNumber) {
    int nextHoleNumber = currentHoleNumber + 1;
    if(nextHoleNumber > getHoleCount()) {
      nextHoleNumber = 1;
    }
    return nextHoleNumber;
  }

  // Hole number reached by counting the given offset from the start hole, wrapping past the last hole.
  public int getHoleNumberFromStart(int offset) {
    // Subtracts the hole count at most once: start 15 plus offset 5 on 18 holes gives 20 - 18 = 2.
    int holeNumber = getStartHole() + offset;
    if(holeNumber > getHoleCount()) {
      holeNumber -= getHoleCount();
    }
    return holeNumber;
  }

  public void markFinished() {
    finishedDate = new GregorianCalendar(TimeZone.getDefault());
  }

  public void setHoleScore(String playerKey,
                           int holeNumber,
                           int score) {
    // Keys with no matching player are ignored without error.
    if(hasPlayer(playerKey)) {
      holes.get(holeNumber-1).setScore(playerKey, score);
    }
  }

  public int getHoleScore(String playerKey, int holeNumber) {
    return getHole(holeNumber).getScore(playerKey);
  }

  public int getTotalScore(String playerKey) {
    int totalScore = 0;
    for(Hole h : holes) {
      totalScore += h.getScore(playerKey);
    }
    return totalScore;
  }

  public int getSumOfScores() {
    int sumOfScores = 0;
    for(Hole h : holes) {
      sumOfScores += h.getTotal();
    }
    return sumOfScores;
  }

  /**
   * Every hole counts whatever its score, unlike getRelativeScoreOfPlayed, which skips holes
   * scored 0 or below.
   */
  public int getRelativeScore(String key) {
    int relativeScore = 0;
    for(Hole h : holes) {
      relativeScore += h.getScore(key) - getPar(h.getNumber());
    }
    return relativeScore;
  }

  public int getRelativeScoreOfPlayed(String key) {
    int relativeScore = 0;
    for(Hole h : holes) {
      int holeScore = h.getScore(key);
      if(holeScore > 0) {
        relativeScore += h.getScore(key) - getPar(h.getNumber());
      }
    }
    return relativeScore;
  }

  /**
   * Uses "E" for even par, where PlayerScoreAdapter writes "Even".
   */
  public String getRelativeScoreText(String key) {
    String relScoreText = "";
    int relativeScore = getRelativeScore(key);
    if(relativeScore == 0) {
      relScoreText = "E";
    } else if(relativeScore < 0) {
      relScoreText = String.valueOf(relativeScore);
    } else {
      relScoreText = "+" + String.valueOf(relativeScore);
    }
    return relScoreText;
  }

  // Returns throwing order.
  public int getThrowingOrder(String key, int hole) {
    // Starting from the start hole, the players are sorted by their score on
    // each hole played before the given one, lowest score first. The sort is
    // stable, so ties keep the order of the previous hole.
    int currentHole = getStartHole();
    // Clone to prevent side effects
    List<Player> players = new ArrayList<Player>(getPlayers());

    // The hole must lie in 1..getHoleCount(), since nextHoleNumber only cycles through that range.
    // Example: start 1 and hole 3 sort by hole 1 and then by hole 2, so hole 2 scores decide and
    // hole 1 breaks ties. At the start hole the list keeps player order.
    while (currentHole != hole) {
      final Hole holeCopy = holes.get(currentHole-1);
      Collections.sort(players,
              new Comparator<Player>() {
                public int compareByScore(Player lhs, Player rhs) {
                  return holeCopy.getScore(lhs.getKey()) - holeCopy.getScore(rhs.getKey());
                }

                @Override
                public int compare(Player lhs, Player rhs) {
                  return compareByScore(lhs, rhs);
                }
              });
      currentHole = nextHoleNumber(currentHole);
    }

    // Stays -1 when the key matches no player; otherwise it is the 1-based position.
    int order = -1;
    for (int i = 0; i < players.size(); ++i) {
      Player player = players.get(i);
      if(key.equalsIgnoreCase(player.getKey())) {
        order = players.indexOf(player) + 1;
        break;
      }
    }
    return order;
  }

  public List<Player> getPlayers() { return data.players; }
  public boolean hasPlayer(String key) {
    boolean found = false;
    for(int i = 0; i < data.players.size(); ++i) {
      if(data.players.get(i).getKey().equalsIgnoreCase(key)) {
        found = true;
        break;
      }
    }
    return found;
  }
  /**
   * Removes the first matching player and then each hole's first matching score. The break after
   * removal matters: continuing a for-each loop over a list just modified would throw
   * ConcurrentModificationException.
   */
  public void removePlayer(String key) {
    for(Player player : data.players) {
      if(player.getKey().equalsIgnoreCase(key)) {
        data.players.remove(player);
        break;
      }
    }

    for(Hole hole : holes) {
      List<PlayerScore> scores = hole.getPlayerScores();
      for (int i = 0; i < scores.size(); ++i) {
        PlayerScore score = scores.get(i);
        if(score.getPlayerKey().equalsIgnoreCase(key)) {
          scores.remove(i);
          break;
        }
      }
    }
  }

  public Calendar getDate() {
    return date;
  }

  /**
   * Built from Date.toString with spaces turned into underscores, so the id has only one-second
   * resolution; ScorecardStore uses it as the storage key.
   */
  public String getId() {
    return date.getTime().toString().replace(" ", "_");
  }

  // For display
  public String getFormattedDate() {
    SimpleDateFormat dateFormat = new SimpleDateFormat("h:mm a EEE, MMM d, yyyy");
    return dateFormat.format(date.getTime());
  }

  public String getLayoutName() {
    return data.layout.getName();
  }

  public String getLayoutSubtitle() {
    return data.layout.getKey();
  }

  public int getPlayerCount() {
    // Counts the scores on hole 1, so there must be at least one hole.
    return holes.get(0).getPlayerScores().size();
  }
}
