package com.bradedex.discgolfgps.scorecard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradedex.discgolfgps.R;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The stored scorecards. A tap views one, its edit icon resumes the round, and the new-round
 * action starts one.
 */
public class ScorecardsActivity extends AppCompatActivity {

    Toolbar toolbar;
    ListView listView;

    ScorecardAdapter adapter;

    private void setupToolbar() {
        toolbar.setTitle("Scorecards");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scorecards_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = (ListView) findViewById(R.id.listView);
        setupToolbar();

        adapter = new ScorecardAdapter(this, new ArrayList<Scorecard>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent viewScorecard = new Intent(ScorecardsActivity.this, ViewScorecardActivity.class);
                viewScorecard.putExtra("scorecard", new Gson().toJson(adapter.getItem(position), Scorecard.class));
                startActivity(viewScorecard);
            }
        });
    }

    /**
     * Rounds are saved by the screens opened from here, so the list is read again on every return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter.clear();
        adapter.addAll(new ScorecardStore(getApplicationContext()).getAllScorecards());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.scorecards_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_new_round:
                startActivity(new Intent(this, ScorecardOptionsActivity.class));
                break;

            case android.R.id.home:
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
