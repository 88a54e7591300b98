/*
 * Completes a paid course enrollment after a store purchase. It loads the course locally and works
 * out the price, currency and country to report. It then asks the API to enroll, saves the
 * returned course as owned and consumes the purchase. The result goes out only as a
 * CourseEnrollCompleteEvent on the EventBus, so callers listen there rather than for a return
 * value.
 */
package com.veltaren.android.helper;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.controller.PaymentController;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.event.CourseEnrollCompleteEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class EnrollPaidCourseHelper {

    @Inject
    UdemyAPI.UdemyAPIClient apiClient;

    @Inject
    PaymentController paymentController;

    @Inject
    EventBus eventBus;

    @Inject
    CourseModel courseModel;

    @Inject
    UdemyApplication application;

    /**
     * Injection runs at construction, so every field is set before enrollToCourse runs; the object
     * graph must already be built.
     */
    public EnrollPaidCourseHelper() {
        UdemyApplication.getObjectGraph().inject(this);
    }

    /**
     * Enroll to paid course. If success, then consume item.
     * A CourseEnrollCompleteEvent is posted in every case.
     */
    public void enrollToCourse(String receipt, String productId, long courseId, long variantId,
                               String couponCode, String variantName, String trackingCode) {
        // These stay false and empty unless a step below changes them; the finally block posts
        // whatever they hold.
        Boolean success = false;
        String errorMessage = "";
        try {
            Course course = courseModel.load(courseId);
            String countryCode = application.getStringFromSharedPref("com.veltaren.android.sa.vocalWarmUp.country");
            // With no saved country the request reports "US"; a blank local currency likewise
            // falls back to "USD".
            if (StringUtils.isBlank(countryCode)) {
                countryCode = "US";
            }
            String currencyCode = StringUtils.isNotBlank(course.getLocalPriceCurrencyCode()) ?
                    course.getLocalPriceCurrencyCode() : "USD";
            Float localPriceAmount = 0f;
            // Converts micros to units: 19990000 micros / 1e6 gives 19.99. A missing amount sends
            // 0.
            if (course.getLocalPriceAmountMicros() != null) {
                localPriceAmount = course.getLocalPriceAmountMicros() / 1e6f;
            }
            Course result = apiClient.enrollPaidCourse(courseId, productId, variantId, couponCode,
                    variantName, localPriceAmount, currencyCode, countryCode, trackingCode);
            // A null result posts success false with an empty message and leaves the purchase
            // unconsumed. If consume throws, the course is already saved but the event still
            // reports failure.
            if (result != null) {
                result.setIsMyCourse(true);
                courseModel.saveMyCourse(result);
                paymentController.consume(receipt, productId);
                success = true;
            }
        } catch (Throwable e) {
            L.e(e);
            // getMessage can be null, so the posted error message may be null rather than empty.
            errorMessage = e.getMessage();
        } finally {
            eventBus.post(new CourseEnrollCompleteEvent(courseId, success, errorMessage));
        }
    }
}
