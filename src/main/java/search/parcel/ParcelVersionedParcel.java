/*
 * Adapts an Android Parcel to the androidx VersionedParcel API, passing values straight to the
 * Parcel and framing each field as a size int, a tag int, then its data. Writing runs
 * setOutputField, then the field's write calls, then the next setOutputField or closeField, which
 * back-patches the size. Reading calls readField, which scans frames forward from readPosition and
 * leaves the Parcel at the matching field's data. positions and pendingKey track the open output
 * field, while readPosition and dataEnd bound the input scan.
 */
package search.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

public class ParcelVersionedParcel extends VersionedParcel {
    public final Parcel parcel;
    public final int mOffset;
    public final int dataEnd;
    public final String indent;
    public final SparseIntArray positions = new SparseIntArray();
    public int pendingKey = -1;
    public int readPosition = 0;

    public ParcelVersionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "");
    }

    public ParcelVersionedParcel(Parcel parcel, int mOffset, int dataEnd, String indent) {

        this.parcel = parcel;
        this.mOffset = mOffset;
        this.dataEnd = dataEnd;
        // Reading starts at mOffset, so a scan begins at the first frame of this region.
        readPosition = this.mOffset;
        this.indent = indent;
    }

    @Override
    public void closeField() {
        // Writes the distance from the frame start to the current position into the placeholder,
        // then returns to the end. For example, a field opened at 100 with one int written ends at
        // 112, so 12 is stored at 100.
        if (pendingKey >= 0) {
            final int position = positions.get(pendingKey);
            final int now = parcel.dataPosition();
            parcel.setDataPosition(position);
            parcel.writeInt(now - position);
            parcel.setDataPosition(now);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        // The child starts at the current data position. Before any field has been read it may run
        // to this parcel's end; otherwise it stops at readPosition, the end of the field just
        // found.
        return new ParcelVersionedParcel(parcel, parcel.dataPosition(), readPosition == mOffset ? dataEnd : readPosition,
                indent + "  ");
    }

    @Override
    public byte[] readByteArray() {
        final int length = parcel.readInt();
        // A length of -1, which writeByteArray stores for null, reads back as null.
        if (length < 0) {
            return null;
        }
        final byte[] array = new byte[length];
        parcel.readByteArray(array);
        return array;
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(ParcelVersionedParcel.class.getClassLoader());
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public boolean readField(int tag) {
        final int position = findTagPosition(tag);
        // Reached when the scan hits dataEnd without the tag; readPosition has then moved past
        // every frame checked, so a later search continues from there.
        if (position == -1) {
            return false;
        }
        parcel.setDataPosition(position);
        return true;
    }

    @Override
    public void setOutputField(int tag) {
        closeField();
        pendingKey = tag;
        // Records where the frame starts; the 0 written next is the size placeholder that
        // closeField overwrites.
        positions.put(tag, parcel.dataPosition());
        writeInt(0);
        writeInt(tag);
    }

    @Override
    public void writeByteArray(byte[] array) {
        if (array != null) {
            parcel.writeInt(array.length);
            parcel.writeByteArray(array);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeInt(int val) {
        parcel.writeInt(val);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(String val) {
        parcel.writeString(val);
    }

    @Override
    public void writeByteArray(byte[] array, int offset, int len) {
        if (array != null) {
            parcel.writeInt(len);
            parcel.writeByteArray(array, offset, len);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeLong(long val) {
        parcel.writeLong(val);
    }

    @Override
    public void writeFloat(float val) {
        parcel.writeFloat(val);
    }

    @Override
    public void writeDouble(double val) {
        parcel.writeDouble(val);
    }

    @Override
    public void writeStrongBinder(IBinder val) {
        parcel.writeStrongBinder(val);
    }

    @Override
    public void writeStrongInterface(IInterface val) {
        parcel.writeStrongInterface(val);
    }

    @Override
    public void writeBoolean(boolean val) {
        // Booleans are stored as an int of 1 or 0, and readBoolean treats any nonzero int as true.
        parcel.writeInt(val ? 1 : 0);
    }

    @Override
    public void writeBundle(Bundle val) {
        parcel.writeBundle(val);
    }

    @Override
    public long readLong() {
        return parcel.readLong();
    }

    @Override
    public float readFloat() {
        return parcel.readFloat();
    }

    @Override
    public double readDouble() {
        return parcel.readDouble();
    }

    @Override
    public IBinder readStrongBinder() {
        return parcel.readStrongBinder();
    }

    @Override
    public boolean readBoolean() {
        return parcel.readInt() != 0;
    }

    @Override
    public Bundle readBundle() {
        return parcel.readBundle(ParcelVersionedParcel.class.getClassLoader());
    }

    // Walks the size-prefixed fields until the given tag; returns its data position or -1
    public final int findTagPosition(int tag) {
        int next;
        do {
            if (readPosition >= dataEnd) {
                return -1;
            }
            parcel.setDataPosition(readPosition);
            final int size = parcel.readInt();
            next = parcel.readInt();
            // Adding the stored size skips the whole frame, header included, so the scan only
            // moves forward. In the example above, readPosition goes from 100 to 112 and the
            // method returns 108.
            readPosition += size;
        } while (next != tag);
        return parcel.dataPosition();
    }
}
