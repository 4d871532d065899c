package app.callerid;

import android.content.Context;

import com.calldorado.android.DebugLog;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ad.AdResultSet;

import java.util.ArrayList;
import java.util.Collections;

public class AdQueue extends ArrayList<AdResultSet> {

	public static final String TAG = AdQueue.class.getSimpleName();
	public final int minAds = 0;
	public final int notFound = -1;
	public int maxAds = 2;


	/**
	 * Swaps the first queued ad whose fill did not succeed for the new ad, which is appended at
	 * the end until addAd sorts. removeAll drops every element equal to that orphan, so equal
	 * entries would all go, not just one.
	 */
	private boolean replaceInvalid(AdResultSet ad) {
		boolean replaced = false;
		AdQueue orphans = new AdQueue();

		for (AdResultSet ars : this) {
			if (!ars.isFillResultSuccess()) {
				// Found an invalid fill, collect the orphan
				orphans.add(ars);
				replaced = true;
				break;
			}
		}

		// Has ad replaced anything in the queue?
		if (replaced) {
			// Yes, remove stray ad's and add replacement
			super.removeAll(orphans);
			super.add(ad);
		}

		// Did ad replace anything?
		return replaced;
	}

	/**
	 * Add ad to the queue, after removing expired ads. When the queue is full,
	 * replaces a queued ad that is not valid, or else one with the same or a
	 * lower priority than the new ad.
	 */
	public final void addAd(final Context ctx, final AdResultSet ad) {
		if (ad == null) {
			return;
		}
		// Empty queue?
		if (super.isEmpty()) {
			// Yes, do a simple add
			super.add(ad);
			return;
		}
		else {
			// No, remove any ads that have timed out
			AdQueue timedOutAds = new AdQueue();
			for (AdResultSet ars : this) {
				if (ars.isTimedOut(ctx)) {
					timedOutAds.add(ars);
				}
			}
			DebugLog.m(TAG, "removed expired ads=" + timedOutAds.size());
			super.removeAll(timedOutAds);
			if (super.size() < maxAds) {
				super.add(ad);
			}
			// Queue full and no invalid ad to replace?
			else if (!replaceInvalid(ad)) {
				// Yes, compare new ad with contents of the queue
				int replaceIndex = notFound;
				for (int i = 0; i < size(); i++) {
					// Does new ad have the same, or higher priority ?
					if (ad.getPriority() <= get(i).getPriority()) {
						// Store replace index, loop to get last best replace index
						replaceIndex = i;
					}
				}

				// New ad better than any ad in the queue?
				if (replaceIndex != -1) {
					// Yes, remove previous best, and add new ad
					super.remove(replaceIndex);
					super.add(ad);
				}
			}
		}
		// Order the queue according to priority
		Collections.sort(this);
	}

	/**
	 * Return the first ad on the queue, or null if empty.
	 */
	public final AdResultSet consumeAd() {
		if (super.isEmpty()) {
			DebugLog.m(TAG, "consumeAd empty");
			return null;
		}

		DebugLog.m(TAG, "consumeAd consumed");
		AdResultSet result = super.get(0);
		super.remove(0);
		return result;
	}

	/*
	 * Will apply the settings for the queue from a ClientConfig.
	 */
	public final void applyConfig(final ClientConfig config) {
		// Mode 0 allows one ad, mode 1 allows two, and any other value allows 99. Ads already
		// queued above a lowered limit stay; the limit is only checked when addAd runs.
		switch (config.getAdQueueMode()) {
			case 0:
				this.maxAds = 1;
				break;
			case 1:
				this.maxAds = 2;
				break;
			default:
				this.maxAds = 99;
				break;
		}
	}

	public final int getMaxAds() {
		return maxAds;
	}

	public final boolean hasInvalidAd() {
		boolean result = false;
		for (AdResultSet ars : this) {
			if (!ars.isFillResultSuccess()) {
				result = true;
				break;
			}
		}
		return result;
	}

	public final boolean hasReadyAd() {
		boolean result = false;
		for (AdResultSet ars : this) {
			// Ready needs both a successful fill and a view, while hasInvalidAd looks only at the
			// fill.
			if (ars.isFillResultSuccess() && ars.hasView()) {
				result = true;
				break;
			}
		}
		return result;
	}
}
