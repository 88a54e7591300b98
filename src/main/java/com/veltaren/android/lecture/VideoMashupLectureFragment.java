/*
 * Keeps the parent's video and controller setup; only the listener its onCreateView attaches to
 * the video view differs.
 */
package com.veltaren.android.lecture;

import android.view.View;

import unnamed.VideoMashupClickListener;

/**
 * A video lecture whose taps go to the mashup's listener.
 */
public class VideoMashupLectureFragment extends VideoLectureFragment {

    @Override
    protected View.OnClickListener createClickListener() {
        return new VideoMashupClickListener(this);
    }
}
