/*
 * Declares the version 1.1 REST calls for Retrofit's RestAdapter to implement. Methods that take a
 * Callback return at once and deliver the result later. The others block the calling thread and
 * throw RetrofitError on failure, so they belong on a worker thread such as a job's.
 */
package com.veltaren.android.client;

import com.veltaren.android.dao.model.Course;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.dao.model.Visit;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public class UdemyAPI {

    public interface UdemyAPIClient {

        /**
         * The user of these credentials, with its access token.
         */
        @FormUrlEncoded
        @POST("/api-1.1/auth/login")
        void login(@Field("email") String email, @Field("password") String password, Callback<User> callback);

        /**
         * Blocks and returns the user the current bearer token belongs to.
         */
        @GET("/api-1.1/users/me")
        User getMe();

        /**
         * The answer carries the visit hash, the visitor hash and the country; Retrofit leaves out
         * any query parameter whose value is null.
         */
        @GET("/api-1.1/visits/me")
        void getVisitHash(@Query("utm_id") String utmId, @Query("utm_source") String utmSource, @Query("utm_term") String utmTerm,
                          @Query("utm_medium") String utmMedium, @Query("utm_matchtype") String utmMatchType,
                          @Query("utm_content") String utmContent, @Query("utm_name") String utmName, Callback<Visit> callback);

        @GET("/api-1.1/users/{id}/fraud")
        User checkFraudUser(@Path("id") Long userId);

        @GET("/api-1.1/courses/{id}")
        Course getCourse(@Path("id") Long courseId);

        /**
         * Sent as a form body: the id fills the path and the other eight values become the named
         * form fields.
         */
        @FormUrlEncoded
        @POST("/api-1.1/courses/{id}/enroll")
        Course enrollPaidCourse(@Path("id") long courseId, @Field("product_id") String productId, @Field("variant_id") long variantId,
                                @Field("coupon_code") String couponCode, @Field("variant_name") String variantName,
                                @Field("local_price_amount") Float localPriceAmount, @Field("currency_code") String currencyCode,
                                @Field("country_code") String countryCode, @Field("tracking_code") String trackingCode);
    }
}
