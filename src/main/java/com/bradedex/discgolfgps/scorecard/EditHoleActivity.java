/*
 * Lets the user change one hole's par, distance and note: onCreate reads HOLE_NUM, HOLE_PAR,
 * HOLE_DISTANCE_METERS and HOLE_NOTES from the launching intent and fills the views, saveBtn sends
 * the same four keys back with RESULT_OK, and cancelBtn, also reached from the toolbar's up arrow,
 * returns RESULT_CANCELED. Distance travels in meters both ways and is shown in feet only when
 * DistanceUtils reports imperial units.
 */
package com.bradedex.discgolfgps.scorecard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradedex.discgolfgps.DistanceUtils;
import com.bradedex.discgolfgps.R;

public class EditHoleActivity extends AppCompatActivity {

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.parSpinner) Spinner parSpinner;
  @BindView(R.id.distanceValue) EditText distanceValue;
  @BindView(R.id.distanceUnits) Spinner distanceUnits;
  @BindView(R.id.holeNote) EditText holeNote;
  @BindView(R.id.save) Button save;
  @BindView(R.id.cancel) Button cancel;

  private int holeNum;
  private int par;
  private double distanceMeters;
  private String holeNotes;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.edit_hole_activity);
    // Binding must follow setContentView so the layout's views exist for the fields and click
    // handlers to attach to.
    ButterKnife.bind(this);

    // The intent must carry extras; absent keys read back as 0 or null.
    Bundle bundle = getIntent().getExtras();
    holeNum = bundle.getInt("HOLE_NUM");
    par = bundle.getInt("HOLE_PAR");
    distanceMeters = bundle.getDouble("HOLE_DISTANCE_METERS");
    holeNotes = bundle.getString("HOLE_NOTES");

    // Setup Par Selection spinner
    ArrayAdapter<CharSequence> parAdapter =
        ArrayAdapter.createFromResource(this, R.array.par_options_v2, android.R.layout.simple_spinner_item);
    parAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    parSpinner.setAdapter(parAdapter);
    // Position 0 stands for par 2, mirroring the +2 in saveBtn, so a par of 3 selects position 1.
    parSpinner.setSelection(par - 2);

    // Setup Distance Unit Selection spinner
    ArrayAdapter<CharSequence> distanceAdapter =
        ArrayAdapter.createFromResource(this, R.array.distance_units, android.R.layout.simple_spinner_item);
    distanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    distanceUnits.setAdapter(distanceAdapter);

    // Position 0 of the unit spinner is feet and position 1 is meters, the same order saveBtn
    // reads back.
    if (DistanceUtils.isImperialUnit()) {
      distanceUnits.setSelection(0);
      // Math.round yields a whole number, but it is formatted as a double, so 250 shows as
      // "250.0"; the metric branch shows meters unrounded.
      double val = Math.round(DistanceUtils.metersToFeet(distanceMeters));
      distanceValue.setText(String.valueOf(val));
    } else {
      distanceValue.setText(String.valueOf(distanceMeters));
      distanceUnits.setSelection(1);
    }

    holeNote.setText(holeNotes);

    toolbar.setTitle("Edit Hole " + holeNum);
    setSupportActionBar(toolbar);
    // getSupportActionBar only returns the toolbar after setSupportActionBar, so these calls must
    // come after it.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      // The up arrow goes through cancelBtn so the caller gets the same canceled result as the
      // Cancel button.
      case android.R.id.home:
        cancelBtn();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @OnClick(R.id.cancel) public void cancelBtn() {
    Intent intent = new Intent();
    intent.putExtra("EDIT_CANCELED", "canceled");
    setResult(AppCompatActivity.RESULT_CANCELED, intent);
    finish();
  }

  @OnClick(R.id.save) public void saveBtn() {

    double distance;
    // An empty field is filled with a default, 300 for imperial or 100 otherwise, so the parse
    // below never sees an empty string.
    if (distanceValue.getText().toString().equals("")) {
      if (DistanceUtils.isImperialUnit()) {
        distanceValue.setText("300");
      } else {
        distanceValue.setText("100");
      }
    }

    par = parSpinner.getSelectedItemPosition() + 2;
    // Text that is not a number makes Double.valueOf throw NumberFormatException.
    distance = Double.valueOf(distanceValue.getText().toString());
    // Feet are converted so HOLE_DISTANCE_METERS is always in meters, whichever unit was selected.
    if (distanceUnits.getSelectedItemPosition() == 0) {
      distanceMeters = DistanceUtils.feetToMeters(distance);
    } else {
      distanceMeters = distance;
    }

    holeNotes = holeNote.getText().toString();

    Intent intent = new Intent();
    intent.putExtra("HOLE_NUM", holeNum);
    intent.putExtra("HOLE_PAR", par);
    intent.putExtra("HOLE_DISTANCE_METERS", distanceMeters);
    intent.putExtra("HOLE_NOTES", holeNotes);
    setResult(AppCompatActivity.RESULT_OK, intent);
    finish();
  }
}
