package com.bradedex.discgolfgps.players.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.players.Player;
import com.bradedex.discgolfgps.players.repository.PlayerRepository;
import com.bradedex.discgolfgps.players.storage.PlayerPrefsStorage;

/**
 * A name field and a done action. The new player is saved and handed back under "created player".
 */
public class CreatePlayerActivity extends AppCompatActivity {

    Toolbar toolbar;
    EditText nameField;

    private void setupToolbar() {
        toolbar.setTitle("Add Player");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_player_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        nameField = (EditText) findViewById(R.id.name);
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.add_player, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_done:
                // As for layouts, only an exactly empty name is rejected.
                if(nameField.getText().toString().equalsIgnoreCase("")) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, getTheme()));
                    dialogBuilder.setMessage("Player must have a name")
                            .setTitle("Oops!")
                            .setPositiveButton("Ok", null);
                    dialogBuilder.create().show();
                }
                else {
                    PlayerRepository playerStore = new PlayerPrefsStorage(getApplicationContext());
                    Player player = new Player(nameField.getText().toString());
                    playerStore.save(player);
                    Intent intent = new Intent();
                    intent.putExtra("created player", player);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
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
