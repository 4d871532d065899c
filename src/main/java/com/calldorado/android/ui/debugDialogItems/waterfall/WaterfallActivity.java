/*
 * Builds a bare container and, only on first creation, adds a ZoneFragment for the first ad zone
 * of the AdContainer. When the fragment reports a changed profile list, the whole zone list is
 * stored back through setAdZoneList.
 */
package com.calldorado.android.ui.debugDialogItems.waterfall;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ad.AdContainer;
import com.calldorado.android.ui.debugDialogItems.waterfall.fragment_zones.ZoneFragment;
import com.calldorado.data.AdProfileList;
import com.calldorado.data.AdZone;
import com.calldorado.data.AdZoneList;

/**
 * Edits the waterfall of the first stored ad zone in a ZoneFragment. Changes are saved back to
 * the AdContainer.
 */
public class WaterfallActivity extends AppCompatActivity {

    public interface AdProfileListener {
        void onProfileListChanged(AdProfileList adProfileList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A generated id gives the fragment transaction a container to add into.
        container.setId(View.generateViewId());
        setContentView(container);

        final AdContainer adContainer = CalldoradoApplication.getInstance(this).getAdContainer();
        final AdZoneList zones = adContainer.getAdZoneList();
        // On recreation the fragment manager restores the fragment it added, so adding another
        // would stack a second one. With no zones there is nothing to edit.
        if (zones == null || zones.isEmpty() || savedInstanceState != null) {
            return;
        }
        AdZone zone = zones.get(0);
        // This way the fragment always gets a non-null profile list to work on.
        if (zone.getAdProfileList() == null) {
            zone.setAdProfileList(new AdProfileList());
        }
        ZoneFragment fragment = ZoneFragment.newInstance();
        fragment.setAdZone(zone);
        fragment.setAdProfileListener(new AdProfileListener() {
            @Override
            public void onProfileListChanged(AdProfileList adProfileList) {
                // setAdZoneList clears the list it replaces, so it gets a copy of the cached one.
                AdZoneList copy = new AdZoneList();
                // The copy holds the same AdZone objects, including the one handed to the
                // fragment.
                copy.addAll(zones);
                adContainer.setAdZoneList(copy);
            }
        });
        getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
    }
}
