/*
 * Parses the server's feature list once at construction into a set and answers membership queries
 * against it; the set never changes afterwards.
 */
package com.calldorado.android;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The features the server switched on for this install: its "feature_set", a list of names separated by commas.
 */
public class FeatureConfig {

    private final Set<String> features = new HashSet<>();

    public FeatureConfig(String featureSet) {
        if (featureSet != null) {
            // Splits on runs of commas, semicolons or whitespace; a leading separator yields one
            // empty piece, which is skipped, so " a, b" gives {a, b}.
            for (String f : Arrays.asList(featureSet.split("[,;\\s]+"))) {
                if (!f.isEmpty()) features.add(f);
            }
        }
    }

    public boolean isFeatureEnabled(String feature) {
        return features.contains(feature);
    }
}
