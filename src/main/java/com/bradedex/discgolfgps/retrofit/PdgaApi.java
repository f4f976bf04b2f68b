/*
 * Declares Retrofit calls to the PDGA JSON service. Login posts a username and password, and two
 * course searches, by coordinates or by name, each send a session cookie and a result limit. Both
 * searches hit the same path and return a CourseResponse.
 */
package com.bradedex.discgolfgps.retrofit;

import com.bradedex.discgolfgps.retrofit.models.pdga.courses.CourseResponse;
import com.bradedex.discgolfgps.retrofit.models.pdga.login.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PdgaApi {

	@Headers("Content-type: application/json")
	@POST("/services/json/user/login")
	Call<LoginResponse> login(@Body LoginDetails loginDetails);

	class LoginDetails {

		/**
		 * Final, with no getters; these values only leave as the JSON body of login.
		 */
		final String username;
		final String password;

		public LoginDetails(String u, String p) {
			username = u;
			password = p;
		}
	}


	// The session cookie is passed back as the Cookie header.
	@GET("/services/json/course")
	Call<CourseResponse> courseLocationSearch(
		@Header("Cookie") String sessionCookie,
		@Query("latitude") double latitude,
		@Query("longitude") double longitude,
		@Query("limit") int limit
	);

	/**
	 * Same path and return type as the location search, with course_name in place of the
	 * coordinates.
	 */
	@GET("/services/json/course")
	Call<CourseResponse> courseNameSearch(
		@Header("Cookie") String sessionCookie,
		@Query("course_name") String name,
		@Query("limit") int limit
	);

}
