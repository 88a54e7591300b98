/*
 * Builds a lecture screen that plays video: the parent's inflateLecture supplies the view, a
 * MediaController is bound to its video view as player and anchor, and taps on the video go to a
 * listener made by an overridable factory.
 */
package com.veltaren.android.lecture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.veltaren.android.R;

import unnamed.VideoLectureClickListener;

public class VideoLectureFragment extends LectureFragment {

    /**
     * Public and set anew on each onCreateView, so it is null before the view exists.
     */
    public MediaController controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateLecture(inflater, container, R.layout.fragment_video_lecture);
        VideoView videoView = view.findViewById(R.id.lecture_content);
        controller = new MediaController(getActivity());
        controller.setMediaPlayer(videoView);
        controller.setAnchorView(videoView);
        videoView.setOnClickListener(createClickListener());
        return view;
    }

    protected View.OnClickListener createClickListener() {
        return new VideoLectureClickListener(this);
    }
}
