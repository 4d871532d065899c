// Stand-in for com.google.android.gms.drive.MetadataBuffer (play-services-drive, not served): the Drive metadata a query returns.
package com.google.android.gms.drive;

public abstract class MetadataBuffer implements Iterable<Metadata> {
}
