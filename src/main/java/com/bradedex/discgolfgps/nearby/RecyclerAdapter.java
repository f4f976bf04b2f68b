/*
 * Shows nearby disc golf courses in a RecyclerView. Each row shows name, hole count, city and
 * state, a fee or private color marker, drive time and average rating. setData replaces four
 * position-aligned lists together and refreshes, bindHolder reads them by adapter position, and
 * clear empties them. Tapping a row emits that row's course on a subject, which callers observe
 * through getCourseSelections. Drive time for course i comes from element i of the first route
 * row.
 */
package com.bradedex.discgolfgps.nearby;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.retrofit.BradedexApi;
import com.bradedex.discgolfgps.retrofit.GoogleApi;
import com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course;

import rx.Observable;
import rx.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Each tapped course is passed to courseSubject in bindHolder. getCourseSelections hands out
   * courseSubject.asObservable().
   */
  private final PublishSubject<Course> courseSubject = PublishSubject.create();

  /**
   * Kept only to hand to each CourseHolder, which uses it to resolve the marker colors.
   */
  private Context context;
  /**
   * These lists are indexed by adapter position, and courses alone sets the item count, so the
   * others must be empty or at least as long as courses.
   */
  private ArrayList<Course> courses;
  private ArrayList<Float> ratings;
  private ArrayList<Integer> ratingCounts;
  /**
   * Only rows.get(0) is read, and its elements must follow course order.
   */
  private ArrayList<GoogleApi.Row> rows;

  public RecyclerAdapter(Context context) {
    this.context = context;
    this.courses = new ArrayList<>();
    this.rows = new ArrayList<>();
    this.ratings = new ArrayList<>();
    this.ratingCounts = new ArrayList<>();
  }

  @Override
  public int getItemCount() {
    return courses.size();
  }

  public CourseHolder createHolder(ViewGroup parent, int viewType) {
    final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // attachToRoot is false because the RecyclerView attaches the row itself; the parent is still
    // passed so the layout params resolve.
    final View view = inflater.inflate(R.layout.nearby_courses_v2_item, parent, false);
    return new CourseHolder(context, view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
    // Every holder comes from createHolder through onCreateViewHolder, so the cast to CourseHolder
    // holds.
    bindHolder((CourseHolder) viewHolder, pos);
  }

  public void bindHolder(CourseHolder holder, int pos) {
    holder.bind(courses.get(pos));
    // With no route rows, setDistance is not called, and the distance text is left as it already
    // is.
    if (rows.size() > 0) {
      holder.setDistance(rows.get(0).elements.get(pos));
    }
    // ratings is empty when setData got null batchRatings. ratingCounts is filled alongside
    // ratings, so one size check covers both.
    if (ratings.size() > 0) {
      holder.setRating(ratings.get(pos));
      holder.setRatingCount(ratingCounts.get(pos));
    }

    final Course course = courses.get(pos);
    // The listener is replaced on every bind, so a recycled holder emits the course it currently
    // shows and not an earlier one.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        courseSubject.onNext(course);
      }
    });
  }

  /**
   * Rating entries are appended in the order of batchRatings.ratings, not in course order.
   * bindHolder's ratings.get(pos) lines up only if the response follows course order and covers
   * every course.
   */
  public void setData(List<Course> courseItems, List<GoogleApi.Row> routeItems,
                      BradedexApi.BatchRatingsRes batchRatings) {
    courses.clear();
    courses.addAll(courseItems);

    rows.clear();
    rows.addAll(routeItems);

    ratings.clear();
    ratingCounts.clear();
    // These locals shadow the fields. They are filled first and appended to the emptied fields at
    // the end.
    ArrayList<Float> ratings = new ArrayList<>();
    ArrayList<Integer> ratingCounts = new ArrayList<>();

    // With no ratings response, ratings stays empty and bindHolder skips the rating views.
    if (batchRatings == null) {
      notifyDataSetChanged();
    } else {
      for (int i = 0; i < batchRatings.ratings.length; i++) {
        BradedexApi.RatingAvgItem ratingItem = batchRatings.ratings[i];

        // Each rating is matched to the first course with an equal id, then the loop breaks. A
        // rating with no matching course adds nothing, so the lists can end up shorter than
        // courses.
        for (int j = 0; j < courses.size(); j++) {
          Course course = courses.get(j);
          // The course id is boxed with Integer.valueOf so that equals compares it against
          // courseId as an Integer.
          if (ratingItem.courseId.equals(Integer.valueOf(course.getCourse_node_nid()))) {
            // A course with no average is stored as -1 with a count of 0, so bindHolder still has
            // an entry at that position.
            if (ratingItem.averageRating == null) {
              ratings.add(-1f);
              ratingCounts.add(0);
            } else {
              ratings.add(ratingItem.averageRating);
              ratingCounts.add(new Integer(ratingItem.ratingCount));
            }
            break;
          }
        }
      }

      this.ratings.addAll(ratings);
      this.ratingCounts.addAll(ratingCounts);

      notifyDataSetChanged();
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  /**
   * asObservable hides the subject, so subscribers can receive selections but cannot emit their
   * own.
   */
  public Observable<Course> getCourseSelections() {
    return courseSubject.asObservable();
  }

  public void clear() {
    courses.clear();
    rows.clear();
    ratings.clear();
    ratingCounts.clear();
    notifyDataSetChanged();
  }

  public static class CourseHolder extends RecyclerView.ViewHolder {
    Context context;

    @BindView(R.id.color) View color;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.holes) TextView holes;
    @BindView(R.id.distance) TextView distance;
    @BindView(R.id.city) TextView city;
    @BindView(R.id.rating) AppCompatRatingBar rating;
    @BindView(R.id.ratingCount) TextView ratingCount;

    public CourseHolder(Context context, View view) {
      super(view);
      this.context = context;
      ButterKnife.bind(this, view);
    }

    public void setRating(float ratingAvg) {
      rating.setRating(ratingAvg);
    }

    public void setDistance(GoogleApi.Element element) {
      // The status check ignores case. For example, status "ok" with duration text "12 mins" gives
      // "12 mins away"; any other status gives the fallback text.
      if (element.status.equalsIgnoreCase("OK")) {
        distance.setText(element.duration.text + " away");
      } else {
        distance.setText("Drive time unknown");
      }
    }

    public void bind(Course course) {
      name.setText(course.getCourse_name());
      holes.setText(course.getHoles() + " holes");

      String cityStr = course.getCity();
      String stateStr = course.getState_province_name();

      // Null and empty both count as missing, which gives four cases. For example, city "Austin"
      // with an empty state shows just "Austin", and a missing city with state "Texas" falls to
      // the last branch and shows "Texas".
      boolean noState = stateStr == null || stateStr.equalsIgnoreCase("");
      boolean noCity  = cityStr  == null || cityStr.equalsIgnoreCase("");
      if (noCity && noState) {
        city.setText("Unknown city & state");
      } else if (!noCity && noState) {
        city.setText(cityStr);
      } else if (!noCity && !noState) {
        city.setText(cityStr + ", " + stateStr);
      } else {
        city.setText(stateStr);
      }

      // Private is checked before fees, so a course with private "yes" and fees "yes" gets the
      // private color. Any value other than "yes", including null, falls through to the next
      // check.
      if (course.getPrivate() != null && course.getPrivate().equalsIgnoreCase("yes")) {
        color.setBackgroundColor(ContextCompat.getColor(context, R.color.private_course_background));
      } else if (course.getFees() != null && course.getFees().equalsIgnoreCase("yes")) {
        color.setBackgroundColor(ContextCompat.getColor(context, R.color.paid_course_background));
      } else {
        color.setBackgroundColor(ContextCompat.getColor(context, R.color.free_course_background));
      }
    }

    public void setRatingCount(int ratingCount) {
      // A count of 7 is shown as "(7)".
      this.ratingCount.setText("(" + ratingCount + ")");
    }
  }
}
