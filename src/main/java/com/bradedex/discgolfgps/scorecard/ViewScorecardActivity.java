package com.bradedex.discgolfgps.scorecard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.players.Player;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Shows a scorecard given as JSON under "scorecard": the layout's name, the date and one row per
 * player with the total and the score against par, e.g. "Alice   58 (+4)".
 */
public class ViewScorecardActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView dateView;
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_scorecard_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        dateView = (TextView) findViewById(R.id.date);
        listView = (ListView) findViewById(R.id.listView);

        Scorecard scorecard = new Gson().fromJson(getIntent().getStringExtra("scorecard"), Scorecard.class);

        toolbar.setTitle(scorecard.getLayoutName());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        dateView.setText(scorecard.getFormattedDate());
        ArrayList<String> rows = new ArrayList<>();
        for (Player player : scorecard.getPlayers()) {
            rows.add(player.getName() + "   " + scorecard.getTotalScore(player.getKey())
                    + " (" + scorecard.getRelativeScoreText(player.getKey()) + ")");
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
