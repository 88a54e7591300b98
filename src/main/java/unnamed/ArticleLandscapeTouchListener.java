/*
 * Touch listener for the article lecture view that asks the fragment to show its landscape lecture
 * title when a touch ends. It does this only if the saved lecture orientation is landscape and the
 * action bar background is hidden.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import com.veltaren.android.lecture.ArticleLectureFragment;

public class ArticleLandscapeTouchListener implements View.OnTouchListener {
    final ArticleLectureFragment fragment;

    public ArticleLandscapeTouchListener(ArticleLectureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP is checked, so a touch gesture triggers the title once rather than on
        // every move event. An unset orientation preference counts as portrait, which does
        // nothing.
        if ((event.getAction() == MotionEvent.ACTION_UP) && (fragment.getUserSharedPreferences()
                .getInt("com.veltaren.android.sa.vocalWarmUp.user.lecture_orientation", Configuration.ORIENTATION_PORTRAIT)
                == Configuration.ORIENTATION_LANDSCAPE)
                && (fragment.mLectureActionBarBg.getVisibility() == View.GONE)) {
            fragment.showLandscapeLectureTitle();
        }

        // Returning false leaves the event unconsumed, so the view still handles the touch
        // normally.
        return false;
    }
}
