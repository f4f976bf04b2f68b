/*
 * Screen for creating a layout from a typed name and a hole count picked in a spinner. Tapping the
 * done action checks the name, builds a Layout with that many holes and asks a LayoutStore whether
 * its key is already stored. If not, it saves the layout and finishes with RESULT_OK, with the
 * layout as the "created layout" extra. A blank name or an existing key shows an alert and keeps
 * the screen open.
 */
package com.bradedex.discgolfgps.layouts.activities;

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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.layouts.Layout;
import com.bradedex.discgolfgps.layouts.repository.LayoutProvider;
import com.bradedex.discgolfgps.layouts.storage.LayoutStore;

public class CreateLayoutActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.name)
    EditText nameField;

    @BindView(R.id.holes)
    Spinner holeSpinner;

    /**
     * getSupportActionBar returns the toolbar only after setSupportActionBar, so the toolbar must
     * be installed before the up button is enabled.
     */
    private void setupToolbar() {
        toolbar.setTitle("Add Layout");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_layout);
        // Binding must follow setContentView, because the toolbar, name field and spinner are
        // looked up in the inflated layout; setupToolbar relies on them being bound.
        ButterKnife.bind(this);
        setupToolbar();

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.holes_array, android.R.layout.simple_spinner_dropdown_item);

        holeSpinner.setAdapter(adapter);
        // Preselects the entry at index 12 of holes_array, so the array needs at least thirteen
        // entries.
        holeSpinner.setSelection(12);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.add_layout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_done:
                // Only an exactly empty name is rejected; a name made of spaces passes.
                if(nameField.getText().toString().equalsIgnoreCase("")) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, getTheme()));
                    dialogBuilder.setMessage("Layout must have a name")
                            .setTitle("Oops!")
                            .setPositiveButton("Ok", null);
                    dialogBuilder.create().show();
                }
                else {
                    LayoutProvider layoutStore = new LayoutStore(getApplicationContext());
                    //save the new layout and return it to the calling activity
                    String layoutHoles = holeSpinner.getSelectedItem().toString().split(" ")[0];
                    int holes = Integer.valueOf(layoutHoles);

                    Layout layout = new Layout(nameField.getText().toString(), holes);
                    if(!layoutStore.containsLayout(layout.getKey())) {
                        layoutStore.saveLayout(layout);
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        intent.putExtra("created layout", layout);
                        finish();
                    }
                    else {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, getTheme()));
                        dialogBuilder.setMessage("Layout already exists")
                                .setTitle("Oops!")
                                .setPositiveButton("Ok", null);
                        dialogBuilder.create().show();
                    }
                }
                // Every done tap consumes the event, whether or not a layout was saved.
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
