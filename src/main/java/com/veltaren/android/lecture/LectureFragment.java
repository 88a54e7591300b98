/*
 * Gives subclasses the shared inflation step and the timed title bar. Each inflation also writes
 * the screen orientation to the user-info preferences.
 */
package com.veltaren.android.lecture;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltaren.android.R;
import com.veltaren.android.helper.Constants;

/**
 * A lecture screen: its content under a bar with the lecture's title (the "title" argument). In
 * landscape the bar is hidden, and showLandscapeLectureTitle shows it for a few seconds.
 */
public abstract class LectureFragment extends Fragment {

    public static final String ARG_TITLE = "title";

    /**
     * The title stays visible for three seconds per call.
     */
    private static final int LANDSCAPE_TITLE_MILLIS = 3000;

    public View mLectureActionBarBg;

    /**
     * One shared instance, so removeCallbacks can find and cancel a hide that is already posted.
     */
    private final Runnable hideLandscapeLectureTitle = new Runnable() {
        @Override
        public void run() {
            mLectureActionBarBg.setVisibility(View.GONE);
        }
    };

    public SharedPreferences getUserSharedPreferences() {
        return getActivity().getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
    }

    /**
     * Inflates the layout, stores the screen's orientation and hides the bar in landscape.
     */
    protected View inflateLecture(LayoutInflater inflater, ViewGroup container, int layoutId) {
        View view = inflater.inflate(layoutId, container, false);
        // The view with this id must be a TextView and the fragment needs arguments, or this step
        // throws.
        mLectureActionBarBg = view.findViewById(R.id.lecture_action_bar_bg);
        ((TextView) mLectureActionBarBg).setText(getArguments().getString(ARG_TITLE));
        int orientation = getResources().getConfiguration().orientation;
        // commit writes the value before the layout is returned.
        getUserSharedPreferences().edit().putInt(Constants.LECTURE_ORIENTATION, orientation).commit();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLectureActionBarBg.setVisibility(View.GONE);
        }
        return view;
    }

    public void showLandscapeLectureTitle() {
        // Works only after inflateLecture has set the bar.
        mLectureActionBarBg.setVisibility(View.VISIBLE);
        // Example: calls at 0 ms and 2000 ms hide the bar at 5000 ms, not at 3000.
        mLectureActionBarBg.removeCallbacks(hideLandscapeLectureTitle);
        mLectureActionBarBg.postDelayed(hideLandscapeLectureTitle, LANDSCAPE_TITLE_MILLIS);
    }
}
