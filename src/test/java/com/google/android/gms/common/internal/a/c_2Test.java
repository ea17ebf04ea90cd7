package com.google.android.gms.common.internal.a;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class c_2Test {

    @Test
    public void shortHeaderHoldsTheFieldInTheLowHalfAndTheSizeInTheHighHalf() {
        Parcel parcel = Parcel.obtain();
        c_2.a(parcel, 3, 7);
        c_2.a(parcel, 4, 2.5d);
        c_2.a(parcel, 9, true);
        parcel.setDataPosition(0);
        assertEquals(0x00040003, parcel.readInt());
        assertEquals(7, parcel.readInt());
        assertEquals(0x00080004, parcel.readInt());
        assertEquals(2.5d, parcel.readDouble(), 0d);
        assertEquals(0x00040009, parcel.readInt());
        assertEquals(1, parcel.readInt());
        parcel.recycle();
    }

    @Test
    public void longHeaderMarksFFFFAndFillsInThePayloadSizeAfterwards() {
        Parcel parcel = Parcel.obtain();
        int object = c_2.a(parcel);
        c_2.a(parcel, 2, "InfoLoc", false);
        c_2.a(parcel, 6, (String) null, true);
        c_2.a(parcel, 7, (String) null, false);
        c_2.a(parcel, object);
        int end = parcel.dataPosition();

        parcel.setDataPosition(0);
        assertEquals(0xFFFF0000 | 20293, parcel.readInt());
        assertEquals(end - 8, parcel.readInt());
        assertEquals(0xFFFF0002, parcel.readInt());
        int size = parcel.readInt();
        int start = parcel.dataPosition();
        assertEquals("InfoLoc", parcel.readString());
        assertEquals(size, parcel.dataPosition() - start);
        // A null written on request is an empty field; otherwise nothing is written for it.
        assertEquals(0x00000006, parcel.readInt());
        assertEquals(end, parcel.dataPosition());
        parcel.recycle();
    }
}
