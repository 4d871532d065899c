// Stand-in for com.google.android.gms.drive.MetadataBuffer (play-services-drive, not served): the Drive metadata a query returns.
package com.google.android.gms.drive;

import java.util.Iterator;
import java.util.List;

/**
 * Only iteration is offered here; Drive's MetadataBuffer also has getCount, get and release.
 */
public final class MetadataBuffer implements Iterable<Metadata> {
    private final List<Metadata> items;

    MetadataBuffer(List<Metadata> items) {
        this.items = items;
    }

    @Override
    public Iterator<Metadata> iterator() {
        return items.iterator();
    }
}
