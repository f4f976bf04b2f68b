/*
 * Persists the app-rating dialog state in one private SharedPreferences file: a "not now"
 * countdown, whether the user rated, whether feedback was given, and how many times the app was
 * opened. Each getter opens the file and reads its key, defaulting to false or 0 when the key is
 * absent. Each setter writes through an editor and commits synchronously. The increment and
 * decrement methods read the current value through the matching getter and then write it back
 * changed by one.
 */
package com.bradedex.discgolfgps.scorecard;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores persistent information related to the rating and feedback
 * of this app.
 */
public class AppRatingPrefs {

  /**
   * All rating values share one private preferences file. Renaming it or any key orphans
   * the stored values.
   */
  String prefsName = "DialogResponses";
  /**
   * Needed only to open the preferences file on each call; no values are cached, so every read
   * sees the last commit.
   */
  private final Context context;

  public AppRatingPrefs(Context context) {
    this.context = context;
  }

  public void setNotNowCountdown(int count) {
    SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("notNowCountdown", count);
    editor.commit();
  }

  public void setHasRated(boolean hasRated) {
    SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("hasRated", hasRated);
    editor.commit();
  }

  public boolean isRated() {
    SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    return prefs.getBoolean("hasRated", false);
  }

  public int getTimesUserOpenedApp() {
    SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    return prefs.getInt("timesUserOpenedApp", 0);
  }

  public void setFeedbackGiven(boolean feedbackGiven) {
    SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("feedbackGiven", feedbackGiven);
    editor.commit();
  }

  public void incrementTimesUserOpenedApp() {
    SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    // Reads through the getter, so an absent key counts as 0 and the first call stores 1; a stored
    // 3 becomes 4.
    editor.putInt("timesUserOpenedApp", getTimesUserOpenedApp() + 1);
    editor.commit();
  }

  public int getNotNowCountdown() {
    SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    // Defaults to 0 when no countdown has been set yet.
    return prefs.getInt("notNowCountdown", 0);
  }

  public void decrementNotNowCountdown() {
    SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    // No lower bound is applied: with no stored value the getter returns 0, so the first decrement
    // stores -1.
    editor.putInt("notNowCountdown", getNotNowCountdown() - 1);
    editor.commit();
  }

  public boolean isFeedbackGiven() {
    SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    return prefs.getBoolean("feedbackGiven", false);
  }
}
