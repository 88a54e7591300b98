/*
 * Checks the course sync job end to end: it loads a server with 181 courses and three users of
 * different enrollment sizes, runs UpdateMyCourses through the JobExecuter, and reads the courses
 * marked as mine with their sort order straight from the database. It also checks that page
 * threads end, a second sync is skipped, offline-ready courses are fetched and an empty result
 * posts the zero-state event.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;

import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.event.MyCoursesZeroStateEvent;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.android.job.UpdateMyCourses;

import de.greenrobot.event.EventBus;

import java.io.StringReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UpdateMyCoursesTest extends AppTest {

    private MyCoursesZeroStateEvent zeroState;

    /**
     * Courses 1 to 181; user 1 has 1-120 active and 121-180 archived, user 2 has 1-3 active and
     * user 3 none.
     */
    @Before
    public void loadCourses() {
        StringBuilder courses = new StringBuilder();
        // Course 181 is in no enrollment list; the second half of the first test stores it through
        // the offline-ready ids.
        for (int id = 1; id <= 181; id++) {
            courses.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"title\":\"Course ").append(id).append("\"}");
        }
        StringBuilder active = new StringBuilder("1");
        for (int id = 2; id <= 120; id++) {
            active.append(',').append(id);
        }
        StringBuilder archived = new StringBuilder("121");
        for (int id = 122; id <= 180; id++) {
            archived.append(',').append(id);
        }
        server.load(new StringReader("{\"country\":\"DE\",\"courses\":[" + courses + "],\"users\":["
                + "{\"id\":1,\"email\":\"u1\",\"password\":\"p\",\"enrollments\":{\"active\":[" + active + "],\"archived\":[" + archived + "]}},"
                + "{\"id\":2,\"email\":\"u2\",\"password\":\"p\",\"enrollments\":{\"active\":[1,2,3],\"archived\":[]}},"
                + "{\"id\":3,\"email\":\"u3\",\"password\":\"p\",\"enrollments\":{\"active\":[],\"archived\":[]}}]}"));
        EventBus.getDefault().register(this);
    }

    public void onEvent(MyCoursesZeroStateEvent event) {
        zeroState = event;
    }

    private static Map<Long, Integer> myCourses() {
        Map<Long, Integer> sortOrders = new HashMap<>();
        Cursor cursor = courseModel().getReadableDatabase()
                .rawQuery("SELECT id, sort_order FROM courses WHERE is_my_course = 1", null);
        while (cursor.moveToNext()) {
            sortOrders.put(cursor.getLong(0), cursor.getInt(1));
        }
        cursor.close();
        return sortOrders;
    }

    private static long poolThreads() {
        // Counts threads named by the default executor thread factory, pool-N-thread-M; a baseline
        // is taken before the sync.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
    }

    private static void sync(String email, UpdateMyCourses job) {
        UdemyAPIConstants.bearerToken = server.login(email, "p");
        UdemyApplication.getObjectGraph().get(JobExecuter.class).addJob(job);
    }

    @Test
    public void syncStoresAllPagesThenReplacesWithShorterList() throws Exception {
        long pools = poolThreads();
        sync("u1", new UpdateMyCourses());
        // 180 is user 1's 120 active plus 60 archived courses.
        waitFor(() -> myCourses().size() == 180);
        Map<Long, Integer> sortOrders = myCourses();
        // first pages: active 1-50 then archived 121-170; later active pages from page * 50, archived page 2 from 180
        assertEquals(0, (int) sortOrders.get(1L));
        assertEquals(50, (int) sortOrders.get(121L));
        assertEquals(99, (int) sortOrders.get(170L));
        assertEquals(100, (int) sortOrders.get(51L));
        // Active page 3 holds 101-120 and starts at 3 * 50 = 150, so course 120 gets 150 + 19 =
        // 169.
        assertEquals(169, (int) sortOrders.get(120L));
        assertEquals(180, (int) sortOrders.get(171L));
        // the page pool's threads end with its pages
        waitFor(() -> poolThreads() == pools);

        // Cleared so the count below sees only the requests of the next two syncs.
        server.received.clear();
        // Course 181 marked offline-ready; the sync must fetch it and then drop the key.
        userInfo().edit().putStringSet(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS, new HashSet<>(Arrays.asList("181"))).commit();
        sync("u2", new UpdateMyCourses());
        sync("u2", new UpdateMyCourses(true, false));
        waitFor(() -> myCourses().size() == 3 && lastRequest("/api-1.1/courses/181") != null);
        // The shorter list replaces the first: only u2's three courses stay mine, and course 3 has
        // order 2.
        assertEquals(Integer.valueOf(2), myCourses().get(3L));
        // the sync within a minute of the last one did not run
        assertEquals(1, server.received.stream().filter(r -> r.get("path").endsWith("subscribed-courses")).count());
        // The fetch of 181 has been seen at the server, but its row can land later, so this waits
        // again.
        waitFor(() -> courseModel().load(181) != null);
        assertEquals("Course 181", courseModel().load(181).getTitle());
        assertFalse(userInfo().contains(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS));
    }

    @Test
    public void syncWithoutCoursesPostsZeroState() throws Exception {
        sync("u3", new UpdateMyCourses());
        // u3 has no enrollments; the test ends once onEvent has stored the posted event, or times
        // out.
        waitFor(() -> zeroState != null);
    }

    @After
    public void unregister() {
        // Unregisters so this test instance does not keep receiving events after it ends.
        EventBus.getDefault().unregister(this);
    }
}
