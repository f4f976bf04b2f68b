/*
 * Declares one Retrofit call to the Google Distance Matrix web service and the shapes of its
 * reply. A reply holds one row per origin, and each row holds one element per destination, with a
 * distance, a duration and a status. In each pair, text is a display string and value is the
 * number, in metres or seconds. @Expose marks every field for Gson setups that only handle exposed
 * fields.
 */
package com.bradedex.discgolfgps.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface GoogleApi {

    /**
     * The API key goes out as the key query parameter of each request.
     */
    @Headers("Content-type: application/json")
    @GET("/maps/api/distancematrix/json")
    Call<DistanceMatrixResponse> getDistanceMatrix(
            @Query("origins") String origins,
            @Query("destinations") String destinations,
            @Query("key") String key
    );

    class Distance {

        @Expose
        @SerializedName("text")
        public String text;
        @Expose
        @SerializedName("value")
        public Integer value;
    }

    class Duration {

        @Expose
        @SerializedName("text")
        public String text;
        @Expose
        @SerializedName("value")
        public Integer value;
    }

    class Element {

        @Expose
        @SerializedName("distance")
        public Distance distance;
        @Expose
        @SerializedName("duration")
        public Duration duration;
        @Expose
        @SerializedName("status")
        public String status;

    }

    class Row {

        @Expose
        @SerializedName("elements")
        public List<Element> elements = null;
    }

    class DistanceMatrixResponse {

        @Expose
        @SerializedName("rows")
        public List<Row> rows = null;
    }

}
