package com.google.android.gms.common.internal.a;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes Parcel fields whose int header holds the field id in the low 16 bits and the size in the
 * high 16 bits. The high half can instead be 0xFFFF, with an explicit size int following.
 */
public class c_2 {
    public static int a(Parcel parcel) {
        // Opens a long-form header; pass the returned position to a(parcel, position) once the
        // contents are written.
        return b(parcel, 20293);
    }

    public static void a(Parcel parcel, int position) {
        c(parcel, position);
    }

    /**
     * The byte is widened and stored as a full 4-byte int.
     */
    public static void a(Parcel parcel, int i, byte b) {
        b(parcel, i, 4);
        parcel.writeInt(b);
    }

    public static void a(Parcel parcel, int i, double d) {
        b(parcel, i, 8);
        parcel.writeDouble(d);
    }

    public static void a(Parcel parcel, int i, float f) {
        b(parcel, i, 4);
        parcel.writeFloat(f);
    }

    public static void a(Parcel parcel, int i, int j) {
        b(parcel, i, 4);
        parcel.writeInt(j);
    }

    public static void a(Parcel parcel, int i, long j) {
        b(parcel, i, 8);
        parcel.writeLong(j);
    }

    /**
     * A null value writes an empty, size 0 field only when b is true; otherwise nothing is written
     * for it.
     */
    public static void a(Parcel parcel, int i, Bundle bundle, boolean b) {
        if (bundle == null) {
            if (b) {
                b(parcel, i, 0);
            }
        } else {
            int position = b(parcel, i);
            parcel.writeBundle(bundle);
            c(parcel, position);
        }
    }

    public static void a(Parcel parcel, int i, IBinder binder, boolean b) {
        if (binder == null) {
            if (b) {
                b(parcel, i, 0);
            }
        } else {
            int position = b(parcel, i);
            parcel.writeStrongBinder(binder);
            c(parcel, position);
        }
    }

    public static void a(Parcel parcel, int i, Parcelable parcelable, int j, boolean b) {
        if (parcelable == null) {
            if (b) {
                b(parcel, i, 0);
            }
        } else {
            int position = b(parcel, i);
            parcelable.writeToParcel(parcel, j);
            c(parcel, position);
        }
    }

    public static void a(Parcel parcel, int i, Float f, boolean b) {
        if (f == null) {
            if (b) {
                b(parcel, i, 0);
            }
        } else {
            b(parcel, i, 4);
            parcel.writeFloat(f);
        }
    }

    public static void a(Parcel parcel, int i, String s, boolean b) {
        if (s == null) {
            if (b) {
                b(parcel, i, 0);
            }
        } else {
            int position = b(parcel, i);
            parcel.writeString(s);
            c(parcel, position);
        }
    }

    public static <T extends Parcelable> void a(
            Parcel parcel,
            int i,
            List<T> list,
            boolean b) {
        if (list == null) {
            if (b) {
                b(parcel, i, 0);
            }
            return;
        }
        int position = b(parcel, i);
        int size = list.size();
        // Element count first; null elements take a single 0 int in place of a size.
        parcel.writeInt(size);
        for (int j = 0; j < size; j++) {
            Parcelable p = list.get(j);
            if (p == null) {
                parcel.writeInt(0);
            } else {
                a(parcel, p, 0);
            }
        }
        c(parcel, position);
    }

    public static void a(Parcel parcel, int i, boolean b) {
        b(parcel, i, 4);
        parcel.writeInt(b ? 1 : 0);
    }

    public static void a(Parcel parcel, int i, byte[] bArr, boolean b) {
        if (bArr == null) {
            if (b) {
                b(parcel, i, 0);
            }
        } else {
            int position = b(parcel, i);
            parcel.writeByteArray(bArr);
            c(parcel, position);
        }
    }

    public static void a(Parcel parcel, int i, int[] iArr, boolean b) {
        if (iArr == null) {
            if (b) {
                b(parcel, i, 0);
            }
        } else {
            int position = b(parcel, i);
            parcel.writeIntArray(iArr);
            c(parcel, position);
        }
    }

    public static <T extends Parcelable> void a(
            Parcel parcel,
            int i,
            T[] tArr,
            int j,
            boolean b) {
        if (tArr == null) {
            if (b) {
                b(parcel, i, 0);
            }
        } else {
            int position = b(parcel, i);
            int length = tArr.length;
            parcel.writeInt(length);
            for (int k = 0; k < length; k++) {
                T t = tArr[k];
                if (t == null) {
                    parcel.writeInt(0);
                } else {
                    a(parcel, t, j);
                }
            }
            c(parcel, position);
        }
    }

    public static void a(Parcel parcel, int i, String[] strings, boolean b) {
        if (strings == null) {
            if (b) {
                b(parcel, i, 0);
            }
        } else {
            int position = b(parcel, i);
            parcel.writeStringArray(strings);
            c(parcel, position);
        }
    }

    public static void a(Parcel parcel, int i, byte[][] bArr, boolean b) {
        if (bArr == null) {
            if (b) {
                b(parcel, i, 0);
            }
        } else {
            int position = b(parcel, i);
            int length = bArr.length;
            parcel.writeInt(length);
            for (int k = 0; k < length; k++) {
                // Each inner array goes through writeByteArray, which writes its own length.
                parcel.writeByteArray(bArr[k]);
            }
            c(parcel, position);
        }
    }

    // Writes a presence marker and a size prefix ahead of the item
    private static <T extends Parcelable> void a(Parcel parcel, T t, int i) {
        int dataPosition = parcel.dataPosition();
        parcel.writeInt(1);
        int dataPosition2 = parcel.dataPosition();
        t.writeToParcel(parcel, i);
        int dataPosition3 = parcel.dataPosition();
        // The 1 written above is overwritten with the item's byte length. E.g. an item writing 12
        // bytes leaves 12 in that slot.
        parcel.setDataPosition(dataPosition);
        parcel.writeInt(dataPosition3 - dataPosition2);
        parcel.setDataPosition(dataPosition3);
    }

    private static int b(Parcel parcel, int i) {
        // The -65536 OR sets the high half to 0xFFFF, so only the low 16 bits of i survive. The 0
        // is a size placeholder, and the returned position is where the payload starts.
        parcel.writeInt(i | -65536);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void b(Parcel parcel, int field, int size) {
        // A size of 65535 or more cannot fit beside the 0xFFFF marker, so it uses the long form.
        // E.g. field 3 with size 4 gives 0x00040003.
        if (size >= 65535) {
            parcel.writeInt(field | -65536);
            parcel.writeInt(size);
            return;
        }
        parcel.writeInt(field | (size << 16));
    }

    // Goes back and fills in the size reserved by the header
    private static void c(Parcel parcel, int position) {
        int dataPosition = parcel.dataPosition();
        // The size slot lies 4 bytes before the payload start. E.g. a payload from 100 to 124
        // writes 24 at 96, then the position returns to 124.
        parcel.setDataPosition(position - 4);
        parcel.writeInt(dataPosition - position);
        parcel.setDataPosition(dataPosition);
    }
}
