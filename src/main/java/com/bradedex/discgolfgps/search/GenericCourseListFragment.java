package com.bradedex.discgolfgps.search;

import android.app.ListFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.activities.CourseActivity;
import com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course;

import java.util.ArrayList;

public class GenericCourseListFragment extends ListFragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The host intent must carry extras holding this list under the key CourseSearchActivity
    // writes.
    ArrayList<Course> courseArrayList = getActivity().getIntent().getExtras().getParcelableArrayList("com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course");
    setListAdapter(new GenericCourseListDataAdapter(getActivity(), courseArrayList));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.course_list_layout, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
    super.onListItemClick(l, v, position, id);

    // position indexes the adapter's list directly, giving the Course that was tapped.
    Course course = (Course) getListAdapter().getItem(position);

    Intent intent = new Intent(getActivity(), CourseActivity.class);
    // CourseActivity receives the single Course under the same key string that the list was passed
    // under.
    intent.putExtra("com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course", course);
    startActivity(intent);
  }

  @OnClick(R.id.course_list_layout_pdga_copyright)
  public void startPdgaCourseDirectoryIntent() {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("http://www.pdga.com/course-directory"));
    startActivity(intent);
  }
}
