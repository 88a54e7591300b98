/*
 * Click listener for the PDF lecture view that shows the landscape lecture title on a click. This
 * happens only if the saved lecture orientation is landscape and the action bar background is
 * GONE.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;

import com.veltaren.android.lecture.PDFLectureFragment;

public class PdfLandscapeClickListener implements View.OnClickListener {
    final PDFLectureFragment fragment;

    public PdfLandscapeClickListener(PDFLectureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Orientation falls back to portrait when the preference is unset. While the bar
        // background is visible, clicks do nothing.
        if ((fragment.getUserSharedPreferences().getInt("com.veltaren.android.sa.vocalWarmUp.user.lecture_orientation",
                Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE)
                && (fragment.mLectureActionBarBg.getVisibility() == View.GONE)) {
            fragment.showLandscapeLectureTitle();
        }
    }
}
