/*
 * Shows saved scorecards as list rows giving layout name, date and hole count. Each row's edit
 * icon serializes its Scorecard to JSON with Gson and starts EditScorecardActivityV2 with the JSON
 * as an extra named after the Scorecard class. Rows are recycled through a view holder.
 */
package com.bradedex.discgolfgps.scorecard;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradedex.discgolfgps.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ScorecardAdapter extends ArrayAdapter<Scorecard> {

  public ScorecardAdapter(Context context, ArrayList<Scorecard> scorecards) {
    super(context, 0, scorecards);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // Get the data item for this position
    final Scorecard scorecard = getItem(position);
    // Check if an existing view is being reused, otherwise inflate the view
    ScorecardViewHolder holder;
    // A recycled row reuses the child views cached in its holder, so they are looked up only once
    // per row.
    if (convertView == null) {
      holder = new ScorecardViewHolder();
      LayoutInflater inflater = LayoutInflater.from(getContext());
      convertView = inflater.inflate(R.layout.scorecard_list_item, parent, false);
      holder.nameText = (TextView)convertView.findViewById(R.id.layoutName);
      holder.dateText = (TextView)convertView.findViewById(R.id.date);
      holder.holesText = (TextView)convertView.findViewById(R.id.layoutHoles);
      holder.editImage = (ImageView)convertView.findViewById(R.id.edit);
      convertView.setTag(holder);
    } else {
      holder = (ScorecardViewHolder) convertView.getTag();
    }

    // Populate the data into the template view using the data object
    holder.nameText.setText(scorecard.getLayoutName());
    holder.dateText.setText(scorecard.getFormattedDate());
    holder.holesText.setText(scorecard.getHoleCount() + " Holes");
    // The listener is replaced on each bind so a recycled row opens its current scorecard, not the
    // one it last showed.
    holder.editImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Gson gson = new Gson();

        Intent editScorecard = new Intent(getContext(), EditScorecardActivityV2.class);
        // The whole scorecard, including its layout, players and holes, goes into the extra; the
        // receiving activity must read it with the same key.
        String scorecardJson = gson.toJson(scorecard, Scorecard.class);
        editScorecard.putExtra("com.bradedex.discgolfgps.scorecard.Scorecard",
                               scorecardJson);
        getContext().startActivity(editScorecard);
      }
    });
    // Return the completed view to render on screen
    return convertView;
  }

  private static class ScorecardViewHolder {
    TextView nameText;
    TextView dateText;
    TextView holesText;
    ImageView editImage;
  }
}
