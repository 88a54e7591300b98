/*
 * Checks how each lecture screen answers a tap on its content in landscape and portrait. tapEach
 * hosts every fragment in its own fresh activity with a title, hides the title bar and taps, and
 * the tests then read the bar's visibility and the video controllers.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.veltaren.android.lecture.ArticleLectureFragment;
import com.veltaren.android.lecture.LectureFragment;
import com.veltaren.android.lecture.PDFLectureFragment;
import com.veltaren.android.lecture.VideoLectureFragment;
import com.veltaren.android.lecture.VideoMashupLectureFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LectureFragmentTest extends AppTest {

    /**
     * Shows each lecture screen, hides its title bar, taps its content, and returns the screens.
     */
    private LectureFragment[] tapEach() {
        LectureFragment[] fragments = {new ArticleLectureFragment(), new PDFLectureFragment(), new VideoLectureFragment(),
                new VideoMashupLectureFragment()};
        for (LectureFragment fragment : fragments) {
            Bundle arguments = new Bundle();
            arguments.putString(LectureFragment.ARG_TITLE, "Lecture 1");
            fragment.setArguments(arguments);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // commitNow creates the view synchronously, so the title bar and content exist on the
            // next lines.
            activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            // Hiding the bar first makes a visible bar afterwards the tap's doing.
            fragment.mLectureActionBarBg.setVisibility(View.GONE);
            View content = fragment.getView().findViewById(R.id.lecture_content);
            if (fragment instanceof ArticleLectureFragment) {
                // The article content gets a raw ACTION_UP touch at 0,0 rather than performClick;
                // the other three go through their click listener.
                content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            } else {
                content.performClick();
            }
        }
        return fragments;
    }

    @Test
    public void tapInLandscapeShowsTitleAndVideoController() {
        // Set before tapEach, so the activities are built in this orientation.
        RuntimeEnvironment.setQualifiers("land");
        LectureFragment[] fragments = tapEach();
        for (LectureFragment fragment : fragments) {
            assertEquals(fragment.toString(), View.VISIBLE, fragment.mLectureActionBarBg.getVisibility());
        }
        // Indexes 2 and 3 follow the array order in tapEach.
        assertTrue(((VideoLectureFragment) fragments[2]).controller.isShowing());
        assertTrue(((VideoMashupLectureFragment) fragments[3]).controller.isShowing());
    }

    @Test
    public void tapInPortraitLeavesTitleHidden() {
        RuntimeEnvironment.setQualifiers("port");
        for (LectureFragment fragment : tapEach()) {
            assertEquals(fragment.toString(), View.GONE, fragment.mLectureActionBarBg.getVisibility());
        }
    }
}
