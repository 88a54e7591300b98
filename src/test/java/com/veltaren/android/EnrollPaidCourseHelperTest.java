/*
 * Drives EnrollPaidCourseHelper with a logged-in user and a course saved in the database, then
 * checks the enroll event, the stored course, the purchase's consume state and the enroll request.
 * The test receives the event through EventBus, registered before and unregistered after each
 * test.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.event.CourseEnrollCompleteEvent;
import com.veltaren.android.helper.EnrollPaidCourseHelper;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import billing.BillingService;

public class EnrollPaidCourseHelperTest extends AppTest {

    private CourseEnrollCompleteEvent completed;

    @Before
    public void logIn() {
        UdemyAPIConstants.bearerToken = server.login("ann@example.com", "secret1");
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls public onEvent methods for the posted type; only the last event is kept.
     */
    public void onEvent(CourseEnrollCompleteEvent event) {
        completed = event;
    }

    private void enroll(long courseId, String receipt) {
        Course course = new Course();
        course.setId(courseId);
        // 19990000 micros is 19.99 EUR, the amount the enroll request is expected to carry.
        course.setLocalPriceAmountMicros(19990000L);
        course.setLocalPriceCurrencyCode("EUR");
        courseModel().saveMyCourse(course);
        new EnrollPaidCourseHelper().enrollToCourse(receipt, "course_" + courseId, courseId, 7, null, null, null);
        // Read right after the call, so the helper must have posted its event by the time it
        // returns; a null field would throw here.
        assertEquals(courseId, completed.courseId);
    }

    @Test
    public void ownedPurchaseEnrollsStoresAndConsumes() {
        BillingService.markOwned("receipt-1", "course_104");
        enroll(104, "receipt-1");
        assertTrue(completed.success);
        assertTrue(courseModel().load(104).getIsMyCourse());
        // Not owned any more, so the helper consumed the purchase after enrolling.
        assertEquals(BillingService.RESULT_ITEM_NOT_OWNED, BillingService.consumePurchase("receipt-1", "course_104"));
        Map<String, String> sent = lastRequest("/api-1.1/courses/104/enroll");
        assertEquals("19.99", sent.get("local_price_amount"));
        assertEquals("EUR", sent.get("currency_code"));
        assertEquals("DE", sent.get("country_code"));
    }

    @Test
    public void unownedPurchaseFails() {
        enroll(104, "receipt-2");
        assertFalse(completed.success);
    }

    @Test
    public void unknownCourseFails() {
        BillingService.markOwned("receipt-3", "course_999");
        enroll(999, "receipt-3");
        assertFalse(completed.success);
        // Still owned, so a failed enroll leaves the purchase unconsumed.
        assertEquals(BillingService.RESULT_OK, BillingService.consumePurchase("receipt-3", "course_999"));
    }
}
