package com.calldorado.android.ui.debugDialogItems.waterfall.fragment_zones;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates the layout chosen by the subclass and hands it to initViews before returning it.
 */
public abstract class BaseZoneFragment extends Fragment
{
    public BaseZoneFragment()
    {
        //Empty Public Constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View layout = inflater.inflate(getLayoutId(), container, false);
        // The view initViews returns is ignored; the inflated layout is returned.
        initViews(layout);
        return layout;
    }

    /**
     * Returns the layout of the subclass, to be inflated in
     * {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     *
     * @return the resource number of the layout
     */
    public abstract int getLayoutId();

    /**
     * For any views in the layout that need initialization, do so here
     *
     * @param v the inflated view from {@link #getLayoutId()}
     * @return the view inflated in {@link #getLayoutId()}
     */
    public abstract View initViews(View v);
}
