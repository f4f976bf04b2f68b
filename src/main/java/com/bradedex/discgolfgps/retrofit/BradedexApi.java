/*
 * Describes the app's own backend as a Retrofit interface. Users and course lists are posted as
 * JSON, ratings are posted one at a time, and rating counts, averages and batched averages are
 * fetched by course id. The nested classes are the request and response bodies, with public fields
 * named after the JSON keys. Course turns a PDGA course record, whose values are all strings, into
 * typed fields, and Courses wraps one or many such records for postCourses.
 */
package com.bradedex.discgolfgps.retrofit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BradedexApi {

    @Headers("Content-type: application/json")
    @POST("/users")
    Call<PostUserRes> postUser(@Body User user);

    @Headers("Content-type: application/json")
    @POST("/courses")
    Call<PostCoursesRes> postCourses(@Body Courses courses);

    @GET("/courses/ratings/count")
    @Headers("Content-type: application/json")
    Call<RatingCount> getRatingCount(@Query("courseId") int courseId);

    @GET("/courses/ratings/average")
    @Headers("Content-type: application/json")
    Call<RatingAvg> getRatingAverage(@Query("courseId") int courseId);

    @GET("/courses/ratings")
    @Headers("Content-type: application/json")
    Call<BatchRatingsRes> getRatings(@Query("courseIds") String courseIds);

    @Headers("Content-type: application/json")
    @POST("/courses/ratings")
    Call<PostRatingRes> postRating(@Body Rating rating);

    class User {
        public String firstname;
        public String lastname;
        public String email;
    }

    class Course {
        public int id;
        public String name;
        public String description;
        public Float latitude;
        public Float longitude;
        public int holes;
        public boolean fees;

        /**
         * The JSON key is private, a Java keyword, hence the different field name.
         */
        @SerializedName("private")
        public boolean isPrivate;

        public Course(com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course c) {
            // Integer.valueOf throws NumberFormatException on a null or non-numeric string, here
            // and for holes below; when building from a list, this also aborts the whole Courses.
            id = Integer.valueOf(c.getCourse_node_nid());
            name = c.getCourse_name();
            description = c.getCourse_description();
            // Boxed Float, so a missing coordinate stays null instead of becoming 0.
            latitude = c.getLatitude() != null ? Float.valueOf(c.getLatitude()) : null;
            longitude = c.getLongitude() != null ? Float.valueOf(c.getLongitude()) : null;
            holes = Integer.valueOf(c.getHoles());
            // Only "yes" in any case counts: "YES" gives true, while "no", "" or null give false.
            fees = c.getFees() != null ? c.getFees().equalsIgnoreCase("yes") : false;
            isPrivate = c.getPrivate() != null ? c.getPrivate().equalsIgnoreCase("yes") : false;
        }
    }

    class Courses {
        public Courses(com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course c) {
            courses.add(new Course(c));
        }

        public Courses(ArrayList<com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course> cc) {
            for (com.bradedex.discgolfgps.retrofit.models.pdga.courses.Course c : cc) {
                courses.add(new Course(c));
            }
        }

        /**
         * Field initializers run before the constructor bodies, so the list already exists when
         * they call add.
         */
        public ArrayList<Course> courses = new ArrayList<>();
    }

    class PostUserRes {
        public String msg;
    }

    class RatingAvgItem {
        /**
         * Boxed so that absent values come back as null rather than 0.
         */
        public Integer courseId;
        public Float averageRating;
        public Integer ratingCount;
    }
    class BatchRatingsRes {
        public RatingAvgItem[] ratings;
    }

    class Rating {
        public int courseId;
        public String userId;
        public float rating;
    }

    class RatingCount {
        public int count;
    }

    class RatingAvg {
        public float average;
    }

    class PostRatingRes {
        public String msg;
    }

    class PostCoursesRes {
        public String msg;
    }

}
