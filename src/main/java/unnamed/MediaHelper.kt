/*
 * Serves many unrelated interface roles from one class, with the kind byte choosing the behaviour
 * of n, zza and toString. Its text helpers prepare a string as fixed-size input:
 * collapseWhitespace trims it and reduces each whitespace run to one space. toPaddedByteValues
 * turns that into 128 unsigned UTF-8 byte values. Those helpers and getModelDir first check x30.a
 * and return null when it contains this class or instance. Any exception is reported to x30.a and
 * also ends in null.
 */
package unnamed

import android.content.res.AssetFileDescriptor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils

import com.google.android.gms.internal.measurement.zznu
import com.google.android.gms.internal.measurement.zzot
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzpl

import java.io.File
import java.nio.charset.Charset
import java.util.concurrent.Executor
import java.util.regex.Pattern

class MediaHelper : wz, iv1, a20, h93, tn3
{
    val kind:Byte

    constructor(type:Byte)
    {
        this.kind = type
    }

    @Synchronized
    fun getSettings() : hb1?
    {
        val settings = np0.b(xn0.b())
        // Falls back to hb1.j.g() whenever np0.b returns null.
        return if (settings != null) settings.g else hb1.j.g()
    }
    override fun accept(value:Any?) {}
    fun collapseWhitespace(s:String) : String?
    {
        if (x30.a.contains(this))
            return null
        try
        {
            // Trim characters up to and including space from both ends
            var started = false
            var i = 0
            var j = s.length - 1
            while (i <= j)
            {
                // Before the first non-blank character is found, i scans forward. After that, j
                // scans backward until it reaches a non-blank character. Example: "  a b \n" ends
                // with i=2 and j=4, giving "a b".
                val k = if (started) j else i
                // Blank here means any character up to ' ', which covers the ASCII control
                // characters as well as space.
                val blank = s[k] <= ' '
                if (!started)
                {
                    if (!blank) started = true else i++
                }
                else
                {
                    if (!blank) break
                    j--
                }
            }
            // For an all-blank or empty string the loop ends with i > j, so t is "" and the result
            // is "".
            val t = s.subSequence(i, j+1).toString()
            val pattern = Pattern.compile("\\s+")
            val matcher = pattern.matcher(t)
            val v:List<String>
            if (!matcher.find())
            {
                v = listOf(t)
            }
            else
            {
                var start = 0
                val res = ArrayList<String>(10)
                do
                {
                    val end = matcher.start()
                    // After trimming, t cannot start with whitespace, so no empty leading piece is
                    // added. Example: "a \t b" splits into "a" and "b" and is joined back as "a
                    // b".
                    res.add(t.subSequence(start, end).toString())
                    start = matcher.end()
                }
                while (matcher.find())
                res.add(t.subSequence(start, t.length).toString())
                v = res
            }
            return TextUtils.join(" ", v.toTypedArray())
        } catch (e:Throwable)
        {
            x30.a(e, this)
        }
        return null
    }
    override fun d(retriever:MediaMetadataRetriever, uri:Any?)
    {
        val fd = (uri as AssetFileDescriptor)
        // Passing the start offset and length restricts the retriever to the descriptor's segment
        // rather than the whole underlying file.
        retriever.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
    }
    override fun m(oa: oa1): Any? {
        // Requests from oa the entry keyed by l53 and Executor, casts it to Executor and wraps it
        // in tl0.
        return tl0(
            oa.g(oa2(l53::class.java, Executor::class.java)) as Executor
        )
    }
    override fun n(hb:hb1) : hv1
    {
        when (this.kind.toInt())
        {
            // Kind 4 builds fo from lo2. Every other kind builds vu2 from the hb1 entry for Uri to
            // AssetFileDescriptor.
            4 -> return fo(lo2(4.toByte()), 0.toByte())
            else -> return vu2(hb.b(Uri::class.java, AssetFileDescriptor::class.java), 0.toByte())
        }
    }
    override fun toString() : String
    {
        if (this.kind == 8.toByte())
            return "EmptyConsumer"
        else
            return super.toString()
    }
    override fun zza(): Any
    {
        when (this.kind.toInt())
        {
            15 -> return zzoy.zzi()
            16 -> return zznu.zzaq().toInt()
            17 -> return zznu.zzaa()
            18 -> return zznu.zzaz()
            19 -> return zzot.zzc().toInt()
            20 -> return zznu.zzbi()
            21 -> return zznu.zzu().toInt()
            else -> return zzpl.zzg()
        }
    }
    fun toPaddedByteValues(s:String) : IntArray?
    {
        if (x30.a.contains(this))
            return null
        try
        {
            val values = IntArray(128)
            val s2 = collapseWhitespace(s)
            val s3 = (s2 as java.lang.String).getBytes(
                Charset.forName("UTF-8"))
            var i = 0
            do
            {
                var value = 0
                if (i < s3.size)
                    // Masking with 0xff yields 0 to 255 instead of negative bytes, so 0xC3 becomes
                    // 195. Positions past the encoded length stay 0, and bytes beyond 128 are
                    // dropped. Example: "hi" gives 104, 105 followed by 126 zeros.
                    value = s3[i].toInt() and 0xff

                values[i] = value
                i++
            } while (i < 128)
            return values
        }
        catch (e: Throwable)
        {
            x30.a(e, this)
        }
        return null
    }

    companion object
    {
        @JvmField
        val DEFAULT_INSTANCE = MediaHelper(0)
        @JvmField
        val EMPTY_CONSUMER = MediaHelper(1)
        @JvmField
        val FILE_CONSUMER = MediaHelper(2)
        // Static functions
        @JvmStatic
        fun getModelDir():File?
        {
            if (x30.a.contains(MediaHelper::class.java))
                return null
            try
            {
                val file = File(xn0.a().filesDir, "facebook_ml/")
                // Returns the directory when it already exists or mkdirs creates it, otherwise
                // null.
                return if (file.exists() || file.mkdirs()) file else null
            } catch (e: Throwable) {
                x30.a(e, MediaHelper::class.java)
                return null
            }
        }
    }
}
