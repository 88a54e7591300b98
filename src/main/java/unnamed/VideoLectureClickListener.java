/*
 * Click listener for the video lecture view. In saved landscape orientation with the action bar
 * background GONE, it shows the landscape lecture title. On every click it also shows the
 * fragment's controller if one exists.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;

import com.veltaren.android.lecture.VideoLectureFragment;

public class VideoLectureClickListener implements View.OnClickListener {
    final VideoLectureFragment fragment;

    public VideoLectureClickListener(VideoLectureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // An unset orientation preference defaults to portrait, so the title step is skipped.
        if ((fragment.getUserSharedPreferences().getInt("com.veltaren.android.sa.vocalWarmUp.user.lecture_orientation",
                Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE)
                && (fragment.mLectureActionBarBg.getVisibility() == View.GONE)) {
            fragment.showLandscapeLectureTitle();
        }

        // The controller can be null, so it is checked. The title step above does not depend on
        // it.
        if (fragment.controller != null) {
            fragment.controller.show();
        }
    }
}
