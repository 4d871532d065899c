/*
 * Receives the featured and regular campaign lists after a successful response that contains
 * campaigns.
 */
package app.dashboard;

import app.dashboard.model.Campaign;

import java.util.ArrayList;

public interface DashboardListener {

    void onFeaturedLoaded(ArrayList<Campaign>campaigns);
    void onRegularLoaded(ArrayList<Campaign> campaigns);

}
