package app.util;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes Parcel fields whose int header holds the field id in the low 16 bits and the size in the
 * high 16 bits. The high half can instead be 0xFFFF, with an explicit size int following.
 */
public class SafeParcelWriter {
    public static int beginObjectHeader(Parcel parcel) {
        // Opens a long-form header; pass the returned position to finishObjectHeader once the
        // contents are written.
        return beginField(parcel, 20293);
    }

    public static void finishObjectHeader(Parcel parcel, int position) {
        finishField(parcel, position);
    }

    /**
     * The byte is widened and stored as a full 4-byte int.
     */
    public static void writeByte(Parcel parcel, int id, byte b) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(b);
    }

    public static void writeDouble(Parcel parcel, int id, double d) {
        writeHeader(parcel, id, 8);
        parcel.writeDouble(d);
    }

    public static void writeFloat(Parcel parcel, int id, float f) {
        writeHeader(parcel, id, 4);
        parcel.writeFloat(f);
    }

    public static void writeInt(Parcel parcel, int id, int j) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(j);
    }

    public static void writeLong(Parcel parcel, int id, long j) {
        writeHeader(parcel, id, 8);
        parcel.writeLong(j);
    }

    /**
     * A null value writes an empty, size 0 field only when writeNull is true; otherwise nothing is written
     * for it.
     */
    public static void writeBundle(Parcel parcel, int id, Bundle bundle, boolean writeNull) {
        if (bundle == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
        } else {
            int position = beginField(parcel, id);
            parcel.writeBundle(bundle);
            finishField(parcel, position);
        }
    }

    public static void writeIBinder(Parcel parcel, int id, IBinder binder, boolean writeNull) {
        if (binder == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
        } else {
            int position = beginField(parcel, id);
            parcel.writeStrongBinder(binder);
            finishField(parcel, position);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable parcelable, int j, boolean writeNull) {
        if (parcelable == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
        } else {
            int position = beginField(parcel, id);
            parcelable.writeToParcel(parcel, j);
            finishField(parcel, position);
        }
    }

    public static void writeFloatObject(Parcel parcel, int id, Float f, boolean writeNull) {
        if (f == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
        } else {
            writeHeader(parcel, id, 4);
            parcel.writeFloat(f);
        }
    }

    public static void writeString(Parcel parcel, int id, String s, boolean writeNull) {
        if (s == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
        } else {
            int position = beginField(parcel, id);
            parcel.writeString(s);
            finishField(parcel, position);
        }
    }

    public static <T extends Parcelable> void writeTypedList(
            Parcel parcel,
            int id,
            List<T> list,
            boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int position = beginField(parcel, id);
        int size = list.size();
        // Element count first; null elements take a single 0 int in place of a size.
        parcel.writeInt(size);
        for (int j = 0; j < size; j++) {
            Parcelable p = list.get(j);
            if (p == null) {
                parcel.writeInt(0);
            } else {
                writeSizedItem(parcel, p, 0);
            }
        }
        finishField(parcel, position);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean b) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(b ? 1 : 0);
    }

    public static void writeByteArray(Parcel parcel, int id, byte[] bArr, boolean writeNull) {
        if (bArr == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
        } else {
            int position = beginField(parcel, id);
            parcel.writeByteArray(bArr);
            finishField(parcel, position);
        }
    }

    public static void writeIntArray(Parcel parcel, int id, int[] iArr, boolean writeNull) {
        if (iArr == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
        } else {
            int position = beginField(parcel, id);
            parcel.writeIntArray(iArr);
            finishField(parcel, position);
        }
    }

    public static <T extends Parcelable> void writeTypedArray(
            Parcel parcel,
            int id,
            T[] tArr,
            int j,
            boolean writeNull) {
        if (tArr == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
        } else {
            int position = beginField(parcel, id);
            int length = tArr.length;
            parcel.writeInt(length);
            for (int k = 0; k < length; k++) {
                T t = tArr[k];
                if (t == null) {
                    parcel.writeInt(0);
                } else {
                    writeSizedItem(parcel, t, j);
                }
            }
            finishField(parcel, position);
        }
    }

    public static void writeStringArray(Parcel parcel, int id, String[] strings, boolean writeNull) {
        if (strings == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
        } else {
            int position = beginField(parcel, id);
            parcel.writeStringArray(strings);
            finishField(parcel, position);
        }
    }

    public static void writeByteArrayArray(Parcel parcel, int id, byte[][] bArr, boolean writeNull) {
        if (bArr == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
        } else {
            int position = beginField(parcel, id);
            int length = bArr.length;
            parcel.writeInt(length);
            for (int k = 0; k < length; k++) {
                // Each inner array goes through writeByteArray, which writes its own length.
                parcel.writeByteArray(bArr[k]);
            }
            finishField(parcel, position);
        }
    }

    // Writes a presence marker and a size prefix ahead of the item
    private static <T extends Parcelable> void writeSizedItem(Parcel parcel, T t, int flags) {
        int dataPosition = parcel.dataPosition();
        parcel.writeInt(1);
        int dataPosition2 = parcel.dataPosition();
        t.writeToParcel(parcel, flags);
        int dataPosition3 = parcel.dataPosition();
        // The 1 written above is overwritten with the item's byte length. E.g. an item writing 12
        // bytes leaves 12 in that slot.
        parcel.setDataPosition(dataPosition);
        parcel.writeInt(dataPosition3 - dataPosition2);
        parcel.setDataPosition(dataPosition3);
    }

    private static int beginField(Parcel parcel, int id) {
        // The -65536 OR sets the high half to 0xFFFF, so only the low 16 bits of id survive. The 0
        // is a size placeholder, and the returned position is where the payload starts.
        parcel.writeInt(id | -65536);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void writeHeader(Parcel parcel, int field, int size) {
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
    private static void finishField(Parcel parcel, int position) {
        int dataPosition = parcel.dataPosition();
        // The size slot lies 4 bytes before the payload start. E.g. a payload from 100 to 124
        // writes 24 at 96, then the position returns to 124.
        parcel.setDataPosition(position - 4);
        parcel.writeInt(dataPosition - position);
        parcel.setDataPosition(dataPosition);
    }
}
