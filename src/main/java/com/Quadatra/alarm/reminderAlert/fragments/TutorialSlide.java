/*
 * Fragment for one tutorial page. newInstance stores a layout resource and a slide index in the
 * arguments, and onCreate reads them back. onCreateView inflates that layout and fills the title,
 * description and image from three parallel arrays indexed by the slide. An optional action button
 * must be configured with setActionButton before the view is created. Its values live only in
 * fields, not in the arguments bundle.
 */
package com.Quadatra.alarm.reminderAlert.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Quadatra.alarm.reminderAlert.MyApplication;
import com.Quadatra.alarm.reminderAlert.R;

public class TutorialSlide extends Fragment {

    private static final String ARG_LAYOUT_RES_ID = "layoutResId";
    private static final String ARG_SLIDE_ID = "slideId";

    private Button actionButton;

    private int layoutResId;
    private int slideId;
    private boolean showActionButton = false;
    private View.OnClickListener actionButtonOnClick;
    /**
     * Read from MyApplication.appContext when the object is constructed, so that context must
     * already be set. setActionButton replaces it.
     */
    private String actionButtonText = MyApplication.appContext.getString(R.string.tutorial_try);

    /**
     * This array and the two below are parallel, with six entries each. slideId must therefore be
     * 0 to 5; a value of 6 throws ArrayIndexOutOfBoundsException in onCreateView.
     */
    private int[] titleResIds = new int[] {
            R.string.tutorial_slide_1_title,
            R.string.tutorial_slide_2_title,
            R.string.tutorial_slide_3_title,
            R.string.tutorial_slide_4_title,
            R.string.tutorial_slide_5_title,
            R.string.tutorial_slide_6_title
    };

    private int[] descriptionResIds = new int[] {
            R.string.tutorial_slide_1_description,
            R.string.tutorial_slide_2_description,
            R.string.tutorial_slide_3_description,
            R.string.tutorial_slide_4_description,
            R.string.tutorial_slide_5_description,
            R.string.tutorial_slide_6_description
    };

    /**
     * Slides 0 and 1 share one drawable.
     */
    private int [] imageResIds = new int[] {
            R.drawable.tut_notification,
            R.drawable.tut_notification,
            R.drawable.tut_notes,
            R.drawable.tut_facebook,
            R.drawable.tut_permissions,
            R.drawable.tut_cards
    };

    public static TutorialSlide newInstance(int layoutResId, int slideId) {
        TutorialSlide sampleSlide = new TutorialSlide();

        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        args.putInt(ARG_SLIDE_ID, slideId);
        sampleSlide.setArguments(args);

        return sampleSlide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without these arguments, layoutResId and slideId keep their default of 0.
        if ((getArguments() != null) && getArguments().containsKey(ARG_LAYOUT_RES_ID)) {
            layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
            slideId = getArguments().getInt(ARG_SLIDE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutResId, container, false);

        TextView title = (TextView) view.findViewById(R.id.tv_title);
        // The font is loaded from assets again each time the view is created.
        Typeface font = Typeface.createFromAsset(MyApplication.appContext.getAssets(), "fonts/Roboto-Light.ttf");
        title.setTypeface(font);
        title.setText(getString(titleResIds[slideId]));

        TextView description = (TextView) view.findViewById(R.id.tv_description);
        description.setText(getString(descriptionResIds[slideId]));

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
        // The drawable is set as the background, not as the image source.
        imageView.setBackgroundResource(imageResIds[slideId]);

        actionButton = (Button) view.findViewById(R.id.btn_action);

        // A later setActionButton call only changes fields, so a view that already exists keeps
        // its current button state.
        if (!showActionButton) {
            actionButton.setVisibility(View.GONE);
        } else {
            initializeActionButton();
        }

        return view;
    }

    private void initializeActionButton() {
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(actionButtonOnClick);
        actionButton.setText(actionButtonText);
    }

    /**
     * Returns this so it can be chained onto newInstance.
     */
    public TutorialSlide setActionButton(String actionButtonText, View.OnClickListener onClick) {
        this.actionButtonOnClick = onClick;
        showActionButton = true;
        this.actionButtonText = actionButtonText;
        return this;
    }

}
