/*
 * Gathers static helpers used across the app: drawable-to-bitmap conversion paired with a
 * recycling pool, contact lookups that build an EventRecord or a JSON summary of phone numbers and
 * email addresses, recursive file deletion and zipping, set builders, editor surrounding-text
 * extras, focus-listener registration, font-weight adjustment and a cached instant-app check.
 * Contact JSON flows from buildContactJson through phonesJson and emailsJson, with addNumbers
 * filling the phone array by type bucket. zipFile writes a single file itself and hands
 * directories to zipDirectory, which recurses with a fixed base offset. isInstantApp2 shares the
 * appContext and appIsInstant cache under the companion's lock, and scopeOf stores one scope per
 * owner lifecycle through compare-and-set.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.content.ContentUris
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo

import com.Quadatra.alarm.reminderAlert.R

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Collections
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject


/**
 * Subclasses supply isActive and findViewById; all helpers live in the companion and need no
 * instance.
 */
abstract class ContactsHelper() {

    abstract fun isActive() : Boolean
    abstract fun findViewById(id:Int): View?

    companion object {

        // Pool attached by drawableToBitmapNew to bitmaps taken directly from a BitmapDrawable
        // rather than drawn here.
        val byteSerializer = ByteSerializer(4)
        val byteSerializerTwo = ByteSerializerTwo(7)

        //Convert drawable to bitmap
        fun drawableToBitmapNew(pool : BitmapRecycler, drawable: Drawable, targetWidth: Int, targetHeight: Int): BitmapResource? {
            // Start from the requested size; each side is replaced below by the drawable's
            // intrinsic size whenever that is positive.
            var width : Int = targetWidth
            var height : Int = targetHeight
            // Only bitmaps drawn here may be handed back to the given pool
            var result : Boolean = false
            // The drawable's current state decides the source: a BitmapDrawable's own bitmap is
            // reused, an Animatable yields no bitmap, anything else is rendered onto a pooled
            // bitmap.
            val bitmap : Bitmap? = when (val current = drawable.current) {
                is BitmapDrawable -> current.bitmap
                is Animatable -> null
                else -> {
                    result = true
                    // Int.MIN_VALUE requests the original size, which is impossible without a
                    // positive intrinsic dimension, so the result is null.
                    if (width == Int.MIN_VALUE && current.intrinsicWidth <= 0) {
                        if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                            Log.w(
                                "DrawableToBitmap",
                                "Unable to draw $current to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic width"
                            )
                        }
                        null
                    } else if (height == Int.MIN_VALUE && current.intrinsicHeight <= 0) {
                        if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                            Log.w(
                                "DrawableToBitmap",
                                "Unable to draw $current to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic height"
                            )
                        }
                        null
                    } else {
                        // Example: target 100x100 with intrinsic 48 by -1 draws a 48x100 bitmap.
                        if (current.intrinsicWidth > 0) {
                            width = current.intrinsicWidth
                        }

                        if (current.intrinsicHeight > 0) {
                            height = current.intrinsicHeight
                        }

                        // The shared draw lock is held for the whole canvas drawing and released
                        // in finally even if draw throws.
                        val canvasLock = DrawLocks.drawLock
                        canvasLock.lock()
                        val drawn = pool.obtain(width, height, Bitmap.Config.ARGB_8888)

                        try {
                            val canvas = Canvas(drawn)
                            current.setBounds(0, 0, width, height)
                            current.draw(canvas)
                            // Detaches the bitmap from the canvas before the lock is released and
                            // the bitmap is returned.
                            canvas.setBitmap(null as Bitmap?)
                        } finally {
                            canvasLock.unlock()
                        }
                        drawn
                    }
                }
            }

            val result1 = result
            // Drawn bitmaps go back to the caller's pool; bitmaps borrowed from a BitmapDrawable
            // get byteSerializer instead.
            val bitmapPool = if (result1) pool else byteSerializer

            return if (bitmap == null)
                null
            else
                BitmapResource(
                    bitmapPool,
                    bitmap
                )
        }

        //region deleteFiles
        // Deletes plain files; directories are only walked, not deleted themselves
        fun deleteFiles(file: File): Boolean {
            // Directories are walked depth first; only the files inside them are deleted.
            if (file.isDirectory) {
                // An unlistable directory makes the whole call return false.
                val files = file.listFiles() ?: return false
                var allDeleted = true
                for (child in files) {
                    // Recursion is written first so every child is still visited after an earlier
                    // failure.
                    allDeleted = deleteFiles(child) && allDeleted
                }
                return allDeleted
            }
            // A file that cannot be deleted or an unlistable directory produces false.
            return file.delete()
        }
        //endregion deleteFiles

        //region profileInfo
        fun profileInfo(context: Context?, aContactUri: Uri): EventRecord? {
            // Without a context nothing is queried and null is returned.
            if (context == null) {
                return null
            }
            val projection: Array<String> = arrayOf("display_name", "_id", "photo_uri", "photo_id", "photo_file_id")
            var phoCursor: Cursor? = null

            var displayname: String? = null
            var contactId: String? = null
            var photoUri: Uri? = null
            var myEventRecord: EventRecord? = null


            //region phone
            val cursor: Cursor? = context.contentResolver.query(aContactUri, projection, null, null, null)

            // Only the first row of the contact URI is read.
            if (cursor != null && cursor.moveToFirst()) {

                val id : Int = cursor.getColumnIndex(projection[1])

                contactId = if(cursor.isNull(id)){null}else{cursor.getString(id)}

                val name: Int = cursor.getColumnIndex(projection[0])

                displayname = if(cursor.isNull(name)){null}else{cursor.getString(name)}

                // A record is built only when an id was found; the name may still be null.
                if (contactId != null) {
                    try {
                        // Looks for a Photo data row of this contact; its presence alone decides
                        // whether a photo URI is set.
                        phoCursor = context.contentResolver.query(ContactsContract.Data.CONTENT_URI
                            , null
                            , ContactsContract.Data.CONTACT_ID + "=" + contactId + " AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'"
                            , null, null)
                        if (phoCursor != null && phoCursor.moveToFirst()) {
                            val contactUri: Uri? = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId.toLong())
                            photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        if (phoCursor != null) {
                            phoCursor.close()
                        }
                    }
                    // The record is built after the photo cursor is closed, so photoUri is final
                    // here.
                    myEventRecord = EventRecord(photoUri,
                        displayname,
                        contactId)
                }
            }
            // The main cursor is closed on every path that returns from this point, including when
            // no row matched.
            if (cursor != null) {
                cursor.close()
            }

            return myEventRecord

        }
        //endregion profileInfo
        //region buildContactJson
        fun buildContactJson(context: Context, phoneID: String): String {
            try {
                val rootObj = JSONObject()
                // Both lookups use the same contact id; a JSONException from either drops the
                // whole result.
                val number = phonesJson(context, phoneID)
                val mail = emailsJson(context, phoneID)
                // Phones are added only when at least one was found, while the mail array is
                // always put, even when empty.
                if (number != null) {
                    rootObj.put(context.getString(R.string.json_phone_numbers), number)
                }
                rootObj.put(context.getString(R.string.json_mail_addresses), mail)
                // Because the mail key is always present, this check passes whenever no exception
                // occurred.
                if (rootObj.length() != 0) {
                    return rootObj.toString()
                }
            } catch (e: JSONException) {
            }

            // An empty string is returned after a JSONException or an empty object.
            return ""
        }
        //endregion buildContactJson

        //region scopeOf
        // Returns the scope stored in the owner's lifecycle, creating and starting it on first use
        fun scopeOf(owner: ScopeOwner): LifecycleScope {
            // The scope lives in the owner's lifecycle, so every call for the same owner returns
            // one shared instance.
            val lifecycle = owner.scopeLifecycle()
            val scopeRef = lifecycle.scopeRef
            // Retry loop: when another thread installs a scope first, compareAndSet fails and the
            // next pass returns that scope.
            while (true) {
                val existing = scopeRef.get() as LifecycleScope?
                if (existing != null) {
                    return existing
                }
                val newScope = LifecycleScope(
                    lifecycle,
                    Contexts.combine(SupervisingJob(), MainDispatcherHolder.dispatcher.immediate)
                )
                if (scopeRef.compareAndSet(null, newScope)) {
                    // Only the thread that won the compare-and-set starts the scope, so the start
                    // happens once per lifecycle.
                    CoroutineLaunch.start(newScope, MainDispatcherHolder.dispatcher.immediate, ScopeBlock(newScope, null, 2), 2)
                    return newScope
                }
            }
        }
        //endregion scopeOf

        //region hashSetOfAll
        fun <T> hashSetOfAll(vararg elements: T): HashSet<T> {
            // Capacity comes from HashSizing.capacityFor for the element count; duplicate elements
            // collapse into one entry.
            val set = HashSet<T>(HashSizing.capacityFor(elements.size))
            elements.toCollection(set)
            return set
        }
        //endregion hashSetOfAll

        //region phonesJson
        @Throws(JSONException::class)
        private fun phonesJson(context: Context, phoneID: String): JSONArray? {
            // Numbers are sorted into four buckets by phone type, then emitted home, mobile, work,
            // others.
            val numbers = JSONArray()
            val homeNumbers: MutableList<String> = ArrayList()
            val mobileNumbers: MutableList<String> = ArrayList()
            val workNumbers: MutableList<String> = ArrayList()
            val otherNumbers: MutableList<String> = ArrayList()
            var phones: Cursor? = context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                arrayOf(phoneID), null
            )
            if (phones != null) {
                while (phones.moveToNext()) {
                    val columnIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    // Number and type may each be null; a null type sends the row to the others
                    // bucket.
                    val number: String? =  if (phones.isNull(columnIndex)) null else
                        phones.getString(columnIndex)

                    val columnIndex1 = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)
                    val phoneType: Int? = if(phones.isNull(columnIndex1)) null else phones.getInt(columnIndex1)


                    if (phoneType != null && phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_HOME) {
                        // Duplicates are dropped only within one bucket, so a number listed as
                        // home and mobile appears twice.
                        if (!homeNumbers.contains(number)) {
                            homeNumbers.add(number.orEmpty())
                        }
                        continue
                    } else if (phoneType != null && phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
                        if (!mobileNumbers.contains(number)) {
                            mobileNumbers.add(number.orEmpty())
                        }
                        continue
                    } else if (phoneType != null && phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_WORK) {
                        if (!workNumbers.contains(number)) {
                            workNumbers.add(number.orEmpty())
                        }
                        continue
                    }
                    // Rows of any other or missing type land here.
                    if (!otherNumbers.contains(number)) {
                        otherNumbers.add(number.orEmpty())
                    }
                }
            }
            phones?.close()
            // Example: home "111" and mobile "222" give
            // [{"type":"home","number":"111"},{"type":"mobile","number":"222"}].
            addNumbers(numbers, "home", homeNumbers)
            addNumbers(numbers, "mobile", mobileNumbers)
            addNumbers(numbers, "work", workNumbers)
            addNumbers(numbers, "others", otherNumbers)
            // Null rather than an empty array tells buildContactJson to omit the phone key.
            if (numbers.length() == 0) {
                return null
            }
            return numbers
        }
        //endregion phonesJson
        //region addNumbers
        @Throws(JSONException::class)
        fun addNumbers(numbers: JSONArray, type: String, phones: List<String>) {
            // One object per number, in list order, appended to the shared array.
            for (phone in phones) {
                val obj = JSONObject()
                obj.put("type", type)
                obj.put("number", phone)
                numbers.put(obj)
            }
        }
        //endregion addNumbers
        //region emailsJson
        @Throws(JSONException::class)
        fun emailsJson(context: Context, phoneID: String): JSONArray {
            var mail = ArrayList<String>()
            var mailnAdresses = JSONArray()

            // Reads every email row for the contact id; the query result is asserted non-null.
            var mails: Cursor = context.contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", arrayOf(phoneID), null)!!

            while (mails.moveToNext()) {

                val columnIndex =
                    mails.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS)

                var string : String? = if (mails.isNull(columnIndex)) null else mails.getString(
                    columnIndex
                )
                // Null, empty and repeated addresses are skipped, keeping first-seen order.
                if (string != null && string != "" && !mail.contains(string)) {
                    mail.add(string)
                }

            }

            mails.close()

            // Each address becomes an object with a single "address" key; no rows give an empty
            // array.
            for (obj in mail) {
               var rootObj = JSONObject()
                rootObj.put("address", obj)
                mailnAdresses.put(rootObj)
            }
            return mailnAdresses
        }
        //endregion emailsJson

        //region putNormalizedValue
        fun putNormalizedValue(map: HashMap<String, String>, key: String, value: String) {
            // Keys other than r3 to r6 are stored unchanged.
            var normalized = value
            when (key) {
                // Reduced to "m" or "f" by its first letters
                "r3" -> normalized = if (normalized.startsWith("m") || normalized.startsWith("b") || normalized.startsWith("ge")) "m" else "f"
                // Only lowercase letters are kept
                "r4", "r5" -> normalized = Regex("[^a-z]+").replace(normalized, "")
                // Only the part before the first "-" is kept
                "r6" -> if (normalized.contains("-")) {
                    // Example: "12-34-5" keeps "12".
                    normalized = Regex("-").split(normalized).toTypedArray()[0]
                }
            }
            // An existing entry under the same key is overwritten.
            map[key] = normalized
        }
        //endregion putNormalizedValue

        //region setOfAll
        fun <T> setOfAll(vararg elements: T): Set<T> {
            // Size picks the result: zero gives emptySet, one a singleton, more a LinkedHashSet
            // keeping first-occurrence order.
            val length = elements.size
            if (length != 0) {
                if (length != 1) {
                    return elements.toCollection(LinkedHashSet<T>(HashSizing.capacityFor(elements.size)))
                }
                return Collections.singleton(elements[0])
            }
            return emptySet()
        }
        //endregion setOfAll

        //region setSurroundingText
        fun setSurroundingText(
            editorInfo: EditorInfo,
            text: CharSequence?,
            selStart: Int,
            selEnd: Int
        ) {
        // Extras may be absent on a fresh EditorInfo, so a Bundle is created before writing.
        if (editorInfo.extras == null) {
            editorInfo.extras = Bundle()
        }

            var textVal: CharSequence? = null
            if (text != null) {
                // The text is copied into a SpannableStringBuilder; null text is stored as a null
                // value.
                textVal = SpannableStringBuilder(text)
            }
            // Keys use the EditorInfoCompat names so readers of those keys find the text and
            // selection.
            editorInfo.extras.putCharSequence(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
                textVal
            )
            // selStart is stored under the selection-head key and selEnd under the end key.
            editorInfo.extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD",
                selStart
            )
            editorInfo.extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END",
                selEnd
            )
        }
        //endregion setSurroundingText

           //region registerFocusListener
        /** Starts listening to global focus changes of the activity's root view through the [FocusChangeHandler] kept for this activity. */
        fun registerFocusListener(activity: Activity) {
            // Handlers are keyed by the activity's hashCode, so repeated calls for one activity
            // reuse one handler.
            val key = activity.hashCode()

            // Failures are reported to CrashShield instead of being thrown
            var handlers: MutableMap<Int, FocusChangeHandler>? = null
            // Once the handler class is in CrashShield's crashing set, the handler map is not
            // read.
            if (!CrashShield.crashingObjects.contains(FocusChangeHandler::class.java)) {
                try {
                    handlers = FocusChangeHandler.handlers
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(e, FocusChangeHandler::class.java)
                }
            }
            if (handlers == null) {
                return
            }
            // The first call for an activity creates and stores its handler.
            var handler = handlers[key]
            if (handler == null) {
                handler = FocusChangeHandler(activity)
                handlers[key] = handler
            }

            val crashingObjects = CrashShield.crashingObjects
            if (!crashingObjects.contains(FocusChangeHandler::class.java)) {
                try {
                    if (!crashingObjects.contains(handler)) {
                        try {
                            /* Already tracking this activity, the listener is added only once. */
                            if (!handler.tracking.getAndSet(true)) {
                                val contentView: View? = ViewLookup.rootViewOf(handler.activityRef.get() as Activity?)
                                if (contentView != null) {
                                    val activityViewTreeObserver: ViewTreeObserver = contentView.viewTreeObserver
                                    // A dead observer cannot take listeners, so none is added to
                                    // it.
                                    if (activityViewTreeObserver.isAlive) {
                                        activityViewTreeObserver.addOnGlobalFocusChangeListener(handler)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            // Errors from one handler are reported against that handler; the outer
                            // catch reports against the class.
                            CrashShield.handleThrowable(e, handler)
                        }
                    }
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(e, FocusChangeHandler::class.java)
                }
            }
        }
        //endregion registerFocusListener

        //region zipFile
        fun zipFile(dirpath: String, targetpath: String) {


            // The target file is marked for removal when the VM exits.
            File(targetpath).apply { this.deleteOnExit() }

            val sourse: File = File(dirpath)
            var zos: ZipOutputStream? = null
            var origin: BufferedInputStream? = null
            try {
                val output: FileOutputStream = FileOutputStream(targetpath)

                val zipOutWrapperOutputStream: BufferedOutputStream = BufferedOutputStream(output)

                zos = ZipOutputStream(zipOutWrapperOutputStream)

                // A single file is stored under its last path segment, e.g. "/data/a/b.txt"
                // becomes entry "b.txt".
                if (!sourse.isDirectory) {
                    val buffer = ByteArray(2048)
                    var count: Int = 0
                    val fis = FileInputStream(dirpath)
                    origin = BufferedInputStream(fis, buffer.size)
                    val dirSplited: List<String> = dirpath.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                    val entry: String = if (dirSplited.isEmpty()) "" else dirSplited[dirSplited.size - 1]
                    zos.putNextEntry(ZipEntry(entry))
                    // Copies in 2048-byte chunks until read returns -1.
                    while (origin.read(buffer, 0, buffer.size).also { count = it } != -1) {
                        zos.write(buffer, 0, count)
                    }
                    origin.close()
                } else {
                    // Offset is the parent path length, so entries keep the source folder name:
                    // source "/x/logs" gives "/logs/a.txt" for "/x/logs/a.txt".
                    zipDirectory(zos, sourse, sourse.parent.length)

                }

                // Closing the zip stream finishes the archive and closes the buffered and file
                // streams beneath it.
                zos.close()
            } catch (ex: Exception) {
                // Failures are printed and not rethrown; the target may be left partly written.
                ex.printStackTrace()
            } finally {
                try {
                    origin?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    zos?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        fun zipDirectory(zos: ZipOutputStream, sourse: File, basepathpos: Int) {

            val files: Array<File>? = sourse.listFiles()

            // Subdirectories recurse with the same offset and get no entry of their own, so empty
            // folders are omitted.
            for (file: File in files!!) {
                if (file.isDirectory) {
                    zipDirectory(zos, file, basepathpos)
                    continue
                }

                val buffer = ByteArray(2048)
                var count: Int = 0

                val filepath = file.path

                // Entry name is the file path with the first basepathpos characters removed.
                val relativePath = filepath.substring(basepathpos)

                val fis = FileInputStream(filepath)
                val origin = BufferedInputStream(fis, buffer.size)
                val zentry = ZipEntry(relativePath)
                zos.putNextEntry(zentry)

                while (origin.read(buffer, 0, buffer.size).also { count = it } != -1) {
                    zos.write(buffer, 0, count)
                }
                origin.close()
            }

        }
        //endregion zipFile

        fun applyFontWeightAdjustment(configuration: Configuration, typeValueBold: Typeface?): Typeface? {
        // Font weight adjustment exists only from API 31.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val fontWeightAdjustment = configuration.fontWeightAdjustment
            // Int.MAX_VALUE is the platform's undefined value; zero needs no change, and a null
            // typeface has nothing to adjust.
            if (fontWeightAdjustment != Int.MAX_VALUE && fontWeightAdjustment != 0 && typeValueBold != null) {
                // Example: weight 400 with adjustment 300 gives 700, passed through
                // DataRefresher.clamp with bounds 1 and 1000.
                val newTypeface: Typeface? = Typeface.create(typeValueBold, DataRefresher.clamp(fontWeightAdjustment + typeValueBold.weight, 1, 1000), typeValueBold.isItalic)
                return newTypeface
            }
        }
        // Null means no adjusted typeface was made.
        return null
    }

        //region isInstantApp
        // Cache of the application context and its instant app status.
        @JvmField
        var appContext: Context? = null
        // Cached result; valid only together with appContext.
        @JvmField
        var appIsInstant: Boolean? = null
        // Return instant app status depending on its the current package context.
        @Synchronized
        fun isInstantApp2(context: Context) : Boolean {
        // Comparing application contexts keeps the cache valid for any context of the same app.
        val appContext = context.applicationContext
        val cachedContext = this.appContext
        // The cache is used only for the identical application context instance.
        if (cachedContext != null && appIsInstant != null && cachedContext === appContext) {
                return appIsInstant as Boolean
            }
        // Cleared first so a throwing query leaves no stale answer paired with the new context.
        appIsInstant = null
        val result = appContext.packageManager.isInstantApp
        appIsInstant = result
        this.appContext = appContext
        return result
    }

        //endregion isInstantApp


        fun <T> checkNotNull(o: T?, s: String){
            // Returns normally for non-null; null goes to Failures.throwNullPointer with the
            // message s.
            if(o==null){
                Failures.throwNullPointer(s)
            }
        }

    }



}
