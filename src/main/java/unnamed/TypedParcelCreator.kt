/*
 * Rebuilds parcelled objects for 29 different classes through a single Parcelable.Creator, with
 * the type byte choosing which class createFromParcel builds and which element type newArray
 * allocates; any type above 28 produces a MediaBrowserCompat.MediaItem. Some branches hand the
 * Parcel to a constructor, while others create an object and assign its fields in the order they
 * are read. A Parcel carries no field names, so every branch must follow the exact order and kinds
 * of the matching write, or later values come from the wrong positions.
 */
package unnamed

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import java.util.Locale

class TypedParcelCreator(@JvmField val type: Byte) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        return when (type.toInt()) {
            0 -> r1(parcel)

            1 -> t3().apply { a = parcel.readInt() }

            2 -> {
                val dataType = parcel.readInt()
                // The data type int comes first, then an int flag. A non-zero flag means an Intent
                // follows; zero means none was written and data stays null.
                val data = if (parcel.readInt() != 0) Intent.CREATOR.createFromParcel(parcel) else null
                o4(data, dataType)
            }

            // The constructor reads from the parcel first, then one more byte is consumed, and any
            // non-zero byte becomes true.
            3 -> u9(parcel).apply { a = parcel.readByte() != 0.toByte() }

            4 -> wc(parcel)
            5 -> ye(parcel)
            6 -> af(parcel)
            7 -> bf(parcel)
            8 -> oi(parcel)
            9 -> pi(parcel)

            // Defaults are assigned first, but k, m, n, o and v are each read again from the
            // parcel below, so their final values come from the parcel.
            10 -> cj(0).apply {
                k = 255
                m = -2
                n = -2
                o = -2
                v = true
                a = parcel.readInt()
                // Nullable boxed fields are read with readSerializable, so a null written on the
                // other side comes back as null rather than as zero.
                b = parcel.readSerializable() as Int?
                c = parcel.readSerializable() as Int?
                d = parcel.readSerializable() as Int?
                e = parcel.readSerializable() as Int?
                f = parcel.readSerializable() as Int?
                i = parcel.readSerializable() as Int?
                j = parcel.readSerializable() as Int?
                k = parcel.readInt()
                l = parcel.readString()
                m = parcel.readInt()
                n = parcel.readInt()
                o = parcel.readInt()
                q = parcel.readString()
                r = parcel.readString()
                s = parcel.readInt()
                t = parcel.readInt()
                // The read order here, with E before C and D, must match the writer exactly;
                // swapping any two of these lines would swap values between fields.
                u = parcel.readSerializable() as Int?
                w = parcel.readSerializable() as Int?
                x = parcel.readSerializable() as Int?
                y = parcel.readSerializable() as Int?
                z = parcel.readSerializable() as Int?
                A = parcel.readSerializable() as Int?
                B = parcel.readSerializable() as Int?
                E = parcel.readSerializable() as Int?
                C = parcel.readSerializable() as Int?
                D = parcel.readSerializable() as Int?
                v = parcel.readSerializable() as Boolean?
                p = parcel.readSerializable() as Locale?
                F = parcel.readSerializable() as Boolean?
            }

            11 -> h50(parcel)
            12 -> sa0().apply {
                a = parcel.readString()
                b = parcel.readString()
                c = parcel.readString()
                d = parcel.readLong()
                e = parcel.readLong()
            }

            13 -> va0(parcel)

            14 -> {
                // Both ints come before both strings in the parcel, but EventType3 takes the first
                // string before them, so the argument order differs from the read order.
                val firstNumber = parcel.readInt()
                val secondNumber = parcel.readInt()
                val firstText = parcel.readString()
                val secondText = parcel.readString()
                EventType3(firstText, firstNumber, secondNumber, secondText)
            }

            15 -> {
                val firstNumber = parcel.readInt()
                val secondNumber = parcel.readInt()
                val thirdNumber = parcel.readInt()
                val firstText = parcel.readString()
                val secondText = parcel.readString()
                val thirdText = parcel.readString()
                val fourthText = parcel.readString()
                // The last three constructor arguments are fixed as null, null and false rather
                // than read from the parcel.
                tn0(firstNumber, secondNumber, thirdNumber, firstText, secondText, thirdText, fourthText, null, null, false)

            }
            16 -> oy0().apply {
                a = parcel.readString()
                b = parcel.readInt()
            }

            17 -> sy0().apply {
                // e, f and i get starting values, but each is replaced by a parcel read below.
                e = null
                f = ArrayList()
                i = ArrayList()
                a = parcel.createStringArrayList()
                b = parcel.createStringArrayList()
                // c is read through oi's creator, i through pi's and j through oy0's, so each of
                // those classes must supply a matching CREATOR.
                c = parcel.createTypedArray(oi.CREATOR)
                d = parcel.readInt()
                e = parcel.readString()
                f = parcel.createStringArrayList()
                i = parcel.createTypedArrayList(pi.CREATOR)
                j = parcel.createTypedArrayList(oy0.CREATOR)
            }

            18 -> yy0(parcel)
            19 -> u11(parcel)
            20 -> u31(parcel)
            21 -> sb1(parcel)

            22 -> {
                val keyClass = IntentSender::class.java.classLoader
                // The IntentSender must be present, because the non-null assertion throws if the
                // parcel held null; the Intent that follows may be null.
                val sender = parcel.readParcelable<IntentSender>(keyClass)!!
                val intent = parcel.readParcelable<Intent>(Intent::class.java.classLoader)
                val firstNumber = parcel.readInt()
                val secondNumber = parcel.readInt()
                pc1(sender, intent, firstNumber, secondNumber)
            }

            23 -> cg1(parcel)
            24 -> vi1().apply {
                a = parcel.readInt()
                b = parcel.readInt()
                c = parcel.readInt() == 1
            }

            25 -> om1().apply {
                // b starts at -1 and is then overwritten by the int read after the array.
                b = -1
                val parcelableArray =
                    parcel.readParcelableArray(vm1::class.java.classLoader)
                        ?: arrayOf<Parcelable>()
                val list = ArrayList<vm1>()
                // Entries that are not vm1 are dropped, and each kept entry gets its b set to this
                // object before the array is stored.
                for (parcelable in parcelableArray) {
                    val entry = parcelable as? vm1
                    if (entry != null) {
                        entry.b = this
                        list.add(entry)
                    }
                }
                a = list.toTypedArray()
                b = parcel.readInt()
                i = parcel.readParcelable<lm1>(lm1::class.java.classLoader)
                // A null result of y73.S is kept as null, otherwise it is copied into a
                // LinkedHashMap; j and k take two results in sequence from the same parcel.
                val map1 = y73.S(parcel)
                j = if (map1 == null) null else LinkedHashMap(map1)
                val map2 = y73.S(parcel)
                k = if (map2 == null) null else LinkedHashMap(map2)
            }

            26 -> lm1(parcel)
            27 -> nm1(parcel)
            28 -> hq1(parcel).apply {
                // After the constructor's own reads, one more value is read with readValue, and it
                // must be an Int or null.
                a = parcel.readValue(hq1::class.java.classLoader) as Int?
            }

            else -> MediaBrowserCompat.MediaItem(parcel)
        }
    }

    /**
     * Allocates a null-filled array whose element type matches the class that createFromParcel
     * builds for the same type byte; the unchecked cast lets one method return any of them.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any> = when (type.toInt()) {
        0 -> arrayOfNulls<r1>(size)
        1 -> arrayOfNulls<t3>(size)
        2 -> arrayOfNulls<o4>(size)
        3 -> arrayOfNulls<u9>(size)
        4 -> arrayOfNulls<wc>(size)
        5 -> arrayOfNulls<ye>(size)
        6 -> arrayOfNulls<af>(size)
        7 -> arrayOfNulls<bf>(size)
        8 -> arrayOfNulls<oi>(size)
        9 -> arrayOfNulls<pi>(size)
        10 -> arrayOfNulls<cj>(size)
        11 -> arrayOfNulls<h50>(size)
        12 -> arrayOfNulls<sa0>(size)
        13 -> arrayOfNulls<va0>(size)
        14 -> arrayOfNulls<EventType3>(size)
        15 -> arrayOfNulls<tn0>(size)
        16 -> arrayOfNulls<oy0>(size)
        17 -> arrayOfNulls<sy0>(size)
        18 -> arrayOfNulls<yy0>(size)
        19 -> arrayOfNulls<u11>(size)
        20 -> arrayOfNulls<u31>(size)
        21 -> arrayOfNulls<sb1>(size)
        22 -> arrayOfNulls<pc1>(size)
        23 -> arrayOfNulls<cg1>(size)
        24 -> arrayOfNulls<vi1>(size)
        25 -> arrayOfNulls<om1>(size)
        26 -> arrayOfNulls<lm1>(size)
        27 -> arrayOfNulls<nm1>(size)
        28 -> arrayOfNulls<hq1>(size)
        else -> arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
    } as Array<Any>
}
