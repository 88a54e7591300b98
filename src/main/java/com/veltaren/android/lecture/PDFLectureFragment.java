/*
 * A PDF lecture: the shared lecture layout, with clicks on the content handed to
 * PdfLandscapeClickListener, which is built with this fragment.
 */
package com.veltaren.android.lecture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltaren.android.R;

import unnamed.PdfLandscapeClickListener;

public class PDFLectureFragment extends LectureFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateLecture(inflater, container, R.layout.fragment_lecture);
        // Clicks rather than raw touches, unlike the article screen.
        view.findViewById(R.id.lecture_content).setOnClickListener(new PdfLandscapeClickListener(this));
        return view;
    }
}
