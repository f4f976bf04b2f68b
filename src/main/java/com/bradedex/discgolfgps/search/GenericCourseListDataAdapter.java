/*
 * Shows a list of Course objects, one row each with name, hole count, location and a colour bar
 * for the fee type. The constructor turns every course into display strings up front, in four
 * arrays indexed like the list, and getView only reads them by position. So the arrays and the
 * adapter's list must keep the same order and size. Rows are recycled through a ViewHolder kept in
 * each row's tag.
 */
package com.bradedex.discgolfgps.search;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course;

import java.util.ArrayList;

public class GenericCourseListDataAdapter extends ArrayAdapter<Course> {
  private final Context context;
  private final String[] courseNames;
  private final String[] courseCities;
  private final String[] feeTypes;
  private final String[] courseHoles;

  public GenericCourseListDataAdapter(Context context, ArrayList<Course> courses) {
    // -1 is passed as the row resource because getView inflates its own layout and never uses
    // ArrayAdapter's default row.
    super(context, -1, courses);

    courseNames = new String[courses.size()];
    for (int i = 0; i < courses.size(); i++) {
      courseNames[i] = courses.get(i).getCourse_name();
    }

    courseHoles = new String[courses.size()];
    for (int i = 0; i < courses.size(); i++) {
      courseHoles[i] = courses.get(i).getHoles();
    }

    courseCities = new String[courses.size()];
    for (int i = 0; i < courses.size(); i++) {
      // Falls back to the country when the state or province is null: city Springfield with no
      // state and country US gives "Springfield, US".
      if (courses.get(i).getState_province_name() == null)
        courseCities[i] = courses.get(i).getCity() + ", " + courses.get(i).getCountry();
      else
        courseCities[i] = courses.get(i).getCity() + ", " + courses.get(i).getState_province_name();
    }

    feeTypes = new String[courses.size()];
    for (int i = 0; i < courses.size(); i++) {
      Course course = courses.get(i);
      // Private is checked first, so a private course that also charges fees is labelled Private;
      // both checks ignore case and treat null as not set.
      if (course.getPrivate() != null && course.getPrivate().equalsIgnoreCase("yes")) {
        feeTypes[i] = "Private";
      } else if (course.getFees() != null && course.getFees().equalsIgnoreCase("yes")) {
        feeTypes[i] = "Paid";
      } else {
        feeTypes[i] = "Public";
      }
    }

    this.context = context;
  }

  /**
   * Expects the labels built in the constructor; any label other than Private or Paid gets the
   * free colour.
   */
  private void setFeeColor(String fee, ViewHolder viewHolder) {
    if (fee.equalsIgnoreCase("Private")) {
      viewHolder.courseColor.setBackgroundColor(ContextCompat.getColor(context, R.color.private_course_background));
    } else if (fee.equalsIgnoreCase("Paid")) {
      viewHolder.courseColor.setBackgroundColor(ContextCompat.getColor(context, R.color.paid_course_background));

    } else {
      viewHolder.courseColor.setBackgroundColor(ContextCompat.getColor(context, R.color.free_course_background));
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    // A null convertView means there is no row to recycle, so one is inflated and its holder
    // stored in the tag. Otherwise the stored holder is reused, and every field is overwritten
    // below, so no text or colour from an old row carries over.
    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.generic_course_list_item_layout, parent, false);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    viewHolder.courseName.setText(courseNames[position]);

    setFeeColor(feeTypes[position], viewHolder);

    // A holes value of 18 is shown as "18 holes".
    viewHolder.courseHoles.setText(courseHoles[position] + " holes");

    viewHolder.courseCity.setText(courseCities[position]);

    return convertView;
  }

  public static class ViewHolder {
    @BindView(R.id.course_item_title)
    TextView courseName;
    @BindView(R.id.course_item_holes)
    TextView courseHoles;
    @BindView(R.id.course_item_city)
    TextView courseCity;
    @BindView(R.id.course_color)
    View courseColor;

    public ViewHolder(View view) {
      // Binds the annotated fields against the row passed in, once per inflated row.
      ButterKnife.bind(this, view);
    }
  }
}
