/*
 * FAQ screen that works like an accordion: tapping one of seven arrow buttons shows its answer
 * layout and hides the one that was open. onViewCreated calls onViewReady, which binds the views,
 * makes this fragment their click listener and adds the top banner ad, and then calls onRelease.
 * currentAnswerLayout and selectedArrow remember the open answer between clicks. A separate button
 * opens OtherAppsDialog.
 */
package app.recordings.list;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.app.autocallrecorder.R;

public class FaqFragment extends BaseFragment implements View.OnClickListener {

    public Button disableOtherAppButton;
    public ImageButton arrowButton1;
    public ImageButton arrowButton2;
    public ImageButton arrowButton3;
    public ImageButton arrowButton4;
    public ImageButton arrowButton5;

    public LinearLayout answerLayout1;
    public LinearLayout answerLayout2;
    public LinearLayout answerLayout3;
    public LinearLayout answerLayout4;
    public LinearLayout answerLayout5;
    public LinearLayout answerLayout6;
    public LinearLayout answerLayout7;

    /**
     * The answer shown and the arrow that opened it. A second tap on the same arrow clears
     * selectedArrow but leaves currentAnswerLayout pointing at the now hidden layout.
     */
    public LinearLayout currentAnswerLayout;
    public ImageButton selectedArrow;
    public ImageButton arrowButton6;
    public ImageButton arrowButton7;
    public LinearLayout adsBannerContainer;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static FaqFragment newInstance(int sectionNumber) {
        FaqFragment fragment = new FaqFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public FaqFragment() {
    }

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);

        disableOtherAppButton = view.findViewById(R.id.btn_disable_other_app);
        arrowButton1 = view.findViewById(R.id.arrow_1);
        arrowButton2 = view.findViewById(R.id.arrow_2);
        arrowButton3 = view.findViewById(R.id.arrow_3);
        arrowButton4 = view.findViewById(R.id.arrow_4);
        arrowButton5 = view.findViewById(R.id.arrow_5);
        arrowButton6 = view.findViewById(R.id.arrow_6);
        arrowButton7 = view.findViewById(R.id.arrow_7);

        answerLayout1 = view.findViewById(R.id.ll_answer_1);
        answerLayout2 = view.findViewById(R.id.ll_answer_2);
        answerLayout3 = view.findViewById(R.id.ll_answer_3);
        answerLayout4 = view.findViewById(R.id.ll_answer_4);
        answerLayout5 = view.findViewById(R.id.ll_answer_5);
        answerLayout6 = view.findViewById(R.id.ll_answer_6);
        answerLayout7 = view.findViewById(R.id.ll_answer_7);

        disableOtherAppButton.setOnClickListener(this);
        arrowButton1.setOnClickListener(this);
        arrowButton2.setOnClickListener(this);
        arrowButton3.setOnClickListener(this);
        arrowButton4.setOnClickListener(this);
        arrowButton5.setOnClickListener(this);
        arrowButton6.setOnClickListener(this);
        arrowButton7.setOnClickListener(this);

        adsBannerContainer = view.findViewById(R.id.adsbanner);
        // The banner view from the base class is added directly, so it must be non-null and have
        // no other parent, or addView throws.
        adsBannerContainer.addView(getAdBannerTop());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog button is handled first and leaves any open answer as it is.
        if (id == disableOtherAppButton.getId()) {
            showDisableOtherAppDialog();
            return;
        }
        // Every arrow tap first hides whichever answer is open.
        if (currentAnswerLayout != null) {
            currentAnswerLayout.setVisibility(View.GONE);
        }
        if (selectedArrow != null) {
            selectedArrow.setSelected(false);

            // Tapping the selected arrow again only collapses it: tapping arrow 2 twice opens
            // answer 2 and then closes it, leaving no arrow selected.
            if (id == selectedArrow.getId()) {
                selectedArrow = null;
                return;
            }
        }

        switch (id) {
            case R.id.arrow_1:
                answerLayout1.setVisibility(View.VISIBLE);
                currentAnswerLayout = answerLayout1;
                break;
            case R.id.arrow_2:
                answerLayout2.setVisibility(View.VISIBLE);
                currentAnswerLayout = answerLayout2;
                break;
            case R.id.arrow_3:
                answerLayout3.setVisibility(View.VISIBLE);
                currentAnswerLayout = answerLayout3;
                break;
            case R.id.arrow_4:
                answerLayout4.setVisibility(View.VISIBLE);
                currentAnswerLayout = answerLayout4;
                break;
            case R.id.arrow_5:
                answerLayout5.setVisibility(View.VISIBLE);
                currentAnswerLayout = answerLayout5;
                break;
            case R.id.arrow_6:
                answerLayout6.setVisibility(View.VISIBLE);
                currentAnswerLayout = answerLayout6;
                break;
            case R.id.arrow_7:
                answerLayout7.setVisibility(View.VISIBLE);
                currentAnswerLayout = answerLayout7;
                break;
        }
        // Only the arrow ImageButtons reach this cast, because the dialog button returned earlier.
        selectedArrow = (ImageButton) v;
        selectedArrow.setSelected(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_faq, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        onViewReady(view);
        onRelease();
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    /**
     * Shown through the child fragment manager, tagged with the dialog's class name.
     */
    public final void showDisableOtherAppDialog() {
        FragmentManager fm = getChildFragmentManager();
        OtherAppsDialog dialog = OtherAppsDialog.newInstance();
        dialog.show(fm, OtherAppsDialog.class.getName());
    }


}
