/*
 * Binds one hole's player scores to list rows, each showing the player's photo, name, score,
 * throwing order and running total relative to par. The data is not held locally: every count and
 * every bind re-reads the Scorecard from the ScorecardProvider, using a 1-based hole number. The
 * minus and plus buttons read the score shown in the row, pass the new value to the ScoreUpdater,
 * and then redraw the score and the total.
 */
package com.bradedex.discgolfgps.scorecard;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bradedex.discgolfgps.R;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

/**
 * Provides access to a collection of PlayerScores.
 */
public class PlayerScoreAdapter extends ArrayAdapter<PlayerScore> {

  Gson gson = new Gson();
  ScoreUpdater scoreUpdater;
  ScorecardProvider scorecardProvider;
  int holeNumber;

  public PlayerScoreAdapter(Context context, int position, ScoreUpdater scoreUpdater,
                      ScorecardProvider scorecardProvider) {
    // The position passed in is used as a 1-based hole number, since Scorecard.getHole subtracts
    // one.
    super(context, 0, scorecardProvider.getScorecard().getHole(position).getPlayerScores());
    this.scorecardProvider = scorecardProvider;
    this.holeNumber = position;
    this.scoreUpdater = scoreUpdater;
  }

  /**
   * The total counts only holes with a score above 0, so unplayed holes don't drag it down; -2
   * shows "Currently -2", 3 shows "Currently +3" and 0 shows "Currently Even".
   */
  private void showCurrentTotal(PlayerScoreViewHolder holder, String key) {
    Scorecard scorecard = scorecardProvider.getScorecard();
    int relScore = scorecard.getRelativeScoreOfPlayed(key);
    String relScoreText;
    if(relScore == 0) {
      relScoreText = "Even";
    } else if(relScore < 0) {
      relScoreText = String.valueOf(relScore);
    } else {
      relScoreText = "+" + String.valueOf(relScore);
    }
    holder.totalText.setText("Currently " + relScoreText);
  }

  @Override
  public int getCount() {
    // Reads the size from the live scorecard rather than from the list given to super, so the row
    // count follows whatever list the provider returns now.
    return scorecardProvider.getScorecard().getHole(holeNumber).getPlayerScores().size();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    PlayerScoreViewHolder holder;
    // Rows are recycled: a new view is inflated and its child views cached in a holder only when
    // no old view is offered.
    if (convertView == null) {
      holder = new PlayerScoreViewHolder();
      LayoutInflater inflater = LayoutInflater.from(getContext());
      convertView = inflater.inflate(R.layout.player_score_list_item, parent, false);
      holder.avatar = (ImageView) convertView.findViewById(R.id.img);
      holder.playerName = (TextView)convertView.findViewById(R.id.player);
      holder.scoreText = (TextView)convertView.findViewById(R.id.score);
      holder.minusButton = (Button)convertView.findViewById(R.id.minus);
      holder.plusButton = (Button)convertView.findViewById(R.id.plus);
      holder.orderText = (TextView)convertView.findViewById(R.id.order);
      holder.totalText = (TextView)convertView.findViewById(R.id.totalscore);
      convertView.setTag(holder);
    } else {
      holder = (PlayerScoreViewHolder) convertView.getTag();
    }

    // Even rows get a faint grey tint and odd rows white, which stripes the list.
    if(position % 2 == 0)
    {
      convertView.setBackgroundColor(Color.argb(10,128,128,128));
    } else {
      convertView.setBackgroundColor(Color.WHITE);
    }

    Scorecard scorecard = scorecardProvider.getScorecard();
    List<PlayerScore> scores = scorecard.getHole(holeNumber).getPlayerScores();
    // Captured as final so the button listeners below can use it after getView returns.
    final String key = scores.get(position).getPlayer().getKey();
    final String playerName = scores.get(position).getPlayer().getName();

    if(scores.get(position).getPlayer().hasPhoto()) {
      Picasso.with(getContext())
              .load(new File(scores.get(position).getPlayer().getPhotoPath()))
              .fit()
              .centerCrop()
              .into(holder.avatar);
    } else {
      Picasso.with(getContext())
              .load(R.drawable.ic_person_black_24dp)
              .fit()
              .centerCrop()
              .into(holder.avatar);
    }
    holder.playerName.setText(playerName);

    holder.scoreText.setText(String.valueOf(scores.get(position).getScore()));

    int throwingOrder = scorecard.getThrowingOrder(key, holeNumber);
    String throwingOrderText = String.valueOf(throwingOrder);

    // Only 1, 2 and 3 get their own suffixes; every other value takes "th", so 4 shows "Throwing
    // 4th".
    if(throwingOrder == 1) {
      throwingOrderText += "st";
    } else if(throwingOrder == 2) {
      throwingOrderText += "nd";
    } else if(throwingOrder == 3) {
      throwingOrderText += "rd";
    } else {
      throwingOrderText += "th";
    }

    holder.orderText.setText("Throwing " + throwingOrderText);
    showCurrentTotal(holder, key);

    // Listeners are set again on every bind because a recycled row may still carry listeners for
    // another player's key.
    final PlayerScoreViewHolder capturedHolder = holder;
    holder.minusButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The current score comes from the text on screen, not from the model, so the displayed
        // value must always stay a plain integer.
        int score = Integer.valueOf(capturedHolder.scoreText.getText().toString());
        // Scores never drop below 1 through this button; pressing minus at 1 leaves it at 1 and
        // calls no update.
        if(score > 1) {
          score--;
          // showCurrentTotal reads from the provider's scorecard, so the total reflects the new
          // score only once the updater has stored it there.
          scoreUpdater.updateScore(key, holeNumber, score);
          capturedHolder.scoreText.setText(String.valueOf(score));
          showCurrentTotal(capturedHolder, key);
        }
      }
    });
    holder.plusButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int score = Integer.valueOf(capturedHolder.scoreText.getText().toString());
        score++;
        scoreUpdater.updateScore(key, holeNumber, score);
        capturedHolder.scoreText.setText(String.valueOf(score));
        showCurrentTotal(capturedHolder, key);
      }
    });
    return convertView;
  }

  private static class PlayerScoreViewHolder {
    ImageView avatar;
    TextView playerName;
    TextView scoreText;
    Button minusButton;
    Button plusButton;
    TextView orderText;
    TextView totalText;
  }
}
