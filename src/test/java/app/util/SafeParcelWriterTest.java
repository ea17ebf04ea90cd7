/*
 * Checks the exact bytes that SafeParcelWriter puts into an Android Parcel under Robolectric. Each
 * test writes fields, rewinds to position 0 and reads the raw ints back. A short header packs the
 * field id into the low 16 bits and the payload size into the high 16 bits. A long header puts
 * FFFF in the high half and the size in the next int. An object header reserves a size slot that
 * finishObjectHeader patches once the payload is known.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelWriterTest {

    @Test
    public void shortHeaderHoldsTheFieldInTheLowHalfAndTheSizeInTheHighHalf() {
        Parcel parcel = Parcel.obtain();
        // An int payload is 4 bytes, so its header is size 4 in the high half and field 3 in the
        // low half, 0x00040003.
        SafeParcelWriter.writeInt(parcel, 3, 7);
        SafeParcelWriter.writeDouble(parcel, 4, 2.5d);
        SafeParcelWriter.writeBoolean(parcel, 9, true);
        parcel.setDataPosition(0);
        assertEquals(0x00040003, parcel.readInt());
        assertEquals(7, parcel.readInt());
        // A double takes 8 bytes, which gives 0x00080004 for field 4.
        assertEquals(0x00080004, parcel.readInt());
        assertEquals(2.5d, parcel.readDouble(), 0d);
        // A boolean is written as a 4-byte int holding 1, not as a single byte.
        assertEquals(0x00040009, parcel.readInt());
        assertEquals(1, parcel.readInt());
        parcel.recycle();
    }

    @Test
    public void longHeaderMarksFFFFAndFillsInThePayloadSizeAfterwards() {
        Parcel parcel = Parcel.obtain();
        // The returned value is the position of the reserved size slot, and finishObjectHeader
        // needs it to patch that slot.
        int object = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, "InfoLoc", false);
        SafeParcelWriter.writeString(parcel, 6, null, true);
        SafeParcelWriter.writeString(parcel, 7, null, false);
        SafeParcelWriter.finishObjectHeader(parcel, object);
        int end = parcel.dataPosition();

        parcel.setDataPosition(0);
        // The object header's high half is FFFF and its low half is a fixed id; the number is
        // checked as it stands.
        assertEquals(0xFFFF0000 | 20293, parcel.readInt());
        // The patched size counts everything after the two header words (marker and size), so it
        // is the end position minus 8.
        assertEquals(end - 8, parcel.readInt());
        // Strings use the long form: FFFF with field 2, followed by a separate int holding the
        // byte count.
        assertEquals(0xFFFF0002, parcel.readInt());
        int size = parcel.readInt();
        int start = parcel.dataPosition();
        assertEquals("InfoLoc", parcel.readString());
        // The declared size must equal exactly the bytes that readString consumed, padding
        // included.
        assertEquals(size, parcel.dataPosition() - start);
        // A null written on request is an empty field; otherwise nothing is written for it.
        assertEquals(0x00000006, parcel.readInt());
        // Field 7, a null that was not requested, left no bytes, so the empty field 6 is the last
        // thing in the object.
        assertEquals(end, parcel.dataPosition());
        parcel.recycle();
    }
}
