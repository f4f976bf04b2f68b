/*
 * Hosts the course result list under a toolbar titled Course Search, where the up button acts as
 * back.
 */
package com.bradedex.discgolfgps.search;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.bradedex.discgolfgps.R;

public class GenericCourseListActivity extends AppCompatActivity {
  private Toolbar toolbar;

  private void setupToolbar() {
    // The toolbar is found by id after setContentView, since this activity binds no fields with
    // ButterKnife.
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeButtonEnabled(true);
    actionBar.setTitle("Course Search");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.generic_course_list_activity_layout);
    setupToolbar();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The up button calls onBackPressed, which returns to the screen that started this one.
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
