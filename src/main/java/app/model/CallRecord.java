/*
 * Serializable call recording entry whose identity is its file: two records with equal files are
 * equal and hash alike, while a record without a file falls back to the base class. Thumbnail and
 * waveform are transient, so they come back null after deserialization.
 */
package app.model;

import android.graphics.Bitmap;

import com.google.android.gms.drive.Metadata;

import lettericon.WaveformDrawable;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

public class CallRecord
    extends CallItemBase
    implements Serializable
{
    public File file;

    public Metadata metadata;

    public transient Bitmap thumbnail;
    public transient WaveformDrawable drawable;
    public String number;
    public String recordingId;
    public String contactName;
    public Date date;
    public boolean isIncoming;
    public String note;
    public String displayTitle;
    public boolean isFavorite;
    public String duration;
    public boolean isSelected;

    @Override
    public boolean equals(Object o)
    {
        if ( file == null )
            return super.equals ( o );
        // Other fields such as note, favorite or selection do not affect equality.
        return o instanceof CallRecord && file.equals ( ( ( CallRecord ) o ).file );

    }

    @Override
    public int hashCode()
    {
        if ( file == null )
            return super.hashCode ();
        return file.hashCode ();
    }

}
