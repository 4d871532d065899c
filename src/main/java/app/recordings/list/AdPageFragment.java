/*
 * Fills one page of the dashboard pager with a centred ad or campaign view. newInstance stores the
 * page position in the arguments, and onCreateView builds an empty full-size LinearLayout.
 * onViewCreated then picks the content: a generic AdHelper view in static mode, otherwise the
 * campaign for position minus one, falling back to the base class's bottom native ad. Any
 * exception while choosing also ends with the AdHelper view.
 */
package app.recordings.list;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.AdHelper;
import app.dashboard.DashboardManager;

public class AdPageFragment extends BaseFragment {


    public static AdPageFragment newInstance(int position) {
        Bundle b = new Bundle();
        b.putInt("position", position);
        AdPageFragment adPageFragment = new AdPageFragment();
        adPageFragment.setArguments(b);
        return adPageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(container.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setGravity(Gravity.CENTER);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            if (DashboardManager.getInstance().isStaticMode()) {
                LinearLayout root = (LinearLayout) view;
                View v = new AdHelper().createView(getActivity());
                root.addView(v);
            } else {
                // Campaign indexes run one behind page positions, clamped at zero, so position 0
                // and position 1 both map to campaign 0 and position 3 maps to campaign 2.
                int position = getArguments().getInt("position") - 1;
                position = position < 0 ? 0 : position;

                View v = DashboardManager.getInstance().getCampaignView(getActivity(), position);
                // No campaign for that index, so the bottom native ad is tried; if that is null
                // too, the page stays empty.
                if (v == null) {
                    v = getAdNativeBottom();
                }
                LinearLayout root = (LinearLayout) view;
                if (v != null)
                    root.addView(v);
            }
        } catch (Exception e) {
            // Any failure above, such as missing arguments, still leaves the page showing the
            // generic AdHelper view.
            LinearLayout root = (LinearLayout) view;
            View v = new AdHelper().createView(getActivity());
            root.addView(v);
        }
    }
}
