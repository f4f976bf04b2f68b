package com.bradedex.discgolfgps.layouts.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.layouts.Layout;
import com.bradedex.discgolfgps.layouts.adapters.ParsAdapter;
import com.bradedex.discgolfgps.layouts.storage.LayoutStore;

import java.util.ArrayList;

/**
 * Editor for the par of each hole of a stored layout. onCreate reads a layout key from the
 * launching intent, loads that layout from a LayoutStore and hands it to a ParsAdapter, whose
 * buttons change pars on the Layout in memory. Leaving by back, up or done asks whether to save
 * only when the adapter reports a change. Saving goes through the adapter, and declining simply
 * finishes.
 */
public class LayoutParsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.listView)
    ListView listView;

    private Layout layout;
    private AlertDialog dialog;
    private AlertDialog.Builder dialogBuilder;
    ParsAdapter adapter;

    /**
     * Only the list's size matters here: the adapter draws its own "Hole n" titles, so one string
     * per hole sets the row count; an 18-hole layout gives 18 rows.
     */
    private void setupList() {
        ArrayList<String> titles = new ArrayList<>();
        for(int x = 0; x < layout.getHoleCount(); x++) {
            titles.add(x, "Hole " + (x+1));
        }
        adapter = new ParsAdapter(this, layout, titles);
        listView.setAdapter(adapter);
    }

    private void setupToolbar() {
        toolbar.setTitle("Edit Pars");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_course_pars_activity);
        ButterKnife.bind(this);
        setupToolbar();

        Bundle bundle = getIntent().getExtras();
        // The intent must carry this key; with no extras, getExtras returns null and the getString
        // call throws.
        String layoutKey = bundle.getString("com.bradedex.discgolfgps.layouts.LayoutKeyName");
        LayoutStore store = new LayoutStore(getApplicationContext());
        // The layout must be non-null before setupList, which reads its hole count.
        layout = store.getLayout(layoutKey);
        dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, getTheme()));
        setupList();
    }

    private void showSaveDialog() {
        // Checking the existing dialog keeps repeated back or up taps from stacking several
        // confirmation dialogs.
        if(dialog == null || !dialog.isShowing()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, getTheme()));

            dialogBuilder.setMessage("Save par changes?")
                    .setTitle("Confirm")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Writes the whole layout, already edited in place by the adapter,
                            // through the store before closing.
                            adapter.saveChanges(getApplicationContext());
                            Toast toast = Toast.makeText(getApplicationContext(), "Changes Saved", Toast.LENGTH_SHORT);
                            toast.show();
                            finish();
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Finishes without saving; the edited Layout object is not written to storage.
                    finish();
                }
            }).setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            dialog = dialogBuilder.create();
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // An unchanged layout closes at once through the default back handling.
        if(adapter.isChanged()) {
            showSaveDialog();
        }
        else {
            super.onBackPressed();
        }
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
            case android.R.id.home:
                if(adapter.isChanged()) {
                    showSaveDialog();
                }
                else {
                    return super.onOptionsItemSelected(item);
                }
                break;

            // Done acts like back: it asks for confirmation when something changed and otherwise
            // closes directly.
            case R.id.action_done:
                if(adapter.isChanged())
                    showSaveDialog();
                else
                    finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
