/*
 * Implements many unrelated callback interfaces in one class, where each override casts the
 * untyped [rt] field to the one object it needs and acts on it. [flags] only chooses between
 * alternatives in createHelper and accept. Constructors just store these two fields and share no
 * other state, so a caller must build an instance whose [rt] has the type its chosen method casts
 * to, or that method fails with a ClassCastException. takeStream is the only method that changes
 * [rt] after construction.
 */
package unnamed

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.Quadatra.alarm.reminderAlert.R
import com.google.android.gms.internal.base.zac
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.yalantis.ucrop.UCropActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.util.Locale
import kotlin.coroutines.coroutineContext

/**
 * Shared callback object: [flags] selects which behavior is used and [rt] holds the wrapped target.
 */
class MixedCallbackHelper : MenuSelectionCallback, ChildBoundsCallback, ViewCommand, RequestCallback,
    LoaderFactory, ValueFlow, DataEncoder, ServiceCall, InstallDiagnostics, PreferenceStore,
    UriFetcherFactory, ChildViewCallback, CropProgressListener, StreamRewinder,
    Continuation<Any?, Any?>, ConfigCheck {

    /**
     * Fixed at construction; only createHelper (7) and accept (18) read it, and every other method
     * ignores it.
     */
    @JvmField
    val flags: Byte

    /**
     * Its expected type depends on which method is called; it is a var only so takeStream can
     * clear it.
     */
    @JvmField
    var rt: Any? = null

    constructor(flags: Byte) {
        this.flags = flags
    }

    constructor(rt: Any?, flags: Byte) {
        this.flags = flags
        this.rt = rt
    }

    /**
     * client is never stored or read; only request becomes [rt], and flags is fixed at 20, which
     * sends accept down its else branch.
     */
    constructor(client: ApiClient?, request: RequestSpec?) {
        this.flags = 20
        this.rt = request
    }

    override fun then(task: Task<Any?>): Any? {
        val photoUri = rt as Uri
        val builder = photoUri.buildUpon()
        if (task.isSuccessful) {
            val appCheckTokenResult = task.result as TokenFetchResult
            val appCheckError = appCheckTokenResult.error
            if (appCheckError != null) {
                Log.w("GenericIdpActivity", "Error getting App Check token; using placeholder token instead. Error: " + appCheckError)
            }
            builder.fragment("fac=" + appCheckTokenResult.token)
        } else {
            Log.e("GenericIdpActivity", "Unexpected error getting App Check token: " + task.exception!!.message)
        }
        return builder.build()
    }

    /**
     * Maps the installer result code to its name for logging, then stores the raw code on the
     * ProfileInstallReceiver in [rt]. Code 9 and any unlisted code map to the empty string but are
     * still stored.
     */
    override fun onResultCode(code: Int, resultData: Serializable?) {
        val resultCodeDescription = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with the payload cast to Throwable; every other
        // code, known or not, is logged at debug level without its payload.
        if (code == 7 ||
            code == 8 ||
            code == 6
        ) {
            // The error codes carry the exception as their payload
            val cause = resultData as Throwable?
            Log.e("ProfileInstaller", resultCodeDescription, cause)
        } else {
            Log.d("ProfileInstaller", resultCodeDescription)
        }
        (rt as ProfileInstallReceiver).resultCode = code
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Each call creates a new FileDescriptorFetcher over the ContentResolver in [rt]; the cast is
     * nullable, so a null [rt] is passed through as is.
     */
    override fun openInputSource(uri: Uri): DataSourceFetcher {
        return FileDescriptorFetcher(rt as ContentResolver?, uri, 0.toByte())
    }

    /**
     * Reads field e of the BottomNavigationView in [rt]. When it is set, swaps the activity's
     * fragment and screen mode to match the tapped item. The cards tab reuses the activity's
     * cardsFragment when present, while the other tabs always get a fresh fragment. Unknown item
     * ids change nothing. The method returns false whether or not a tab matched.
     */
    override fun onActionItemClicked(menu: MenuModel?, item: MenuItem): Boolean {
        val listener = (rt as BottomNavigationView).e
        if (listener != null) {
            val activity = (listener as BackupTabNavigator).activity
            when (item.itemId) {
                R.id.navigation_birthdays -> {
                    activity.replaceFragment(HomeTabFragment())
                    activity.setScreenMode(TabType2.TABS)
                }
                R.id.navigation_cards -> {
                    activity.replaceFragment(activity.cardsFragment ?: CardsFragment())
                    activity.setScreenMode(TabType2.CARDS)
                }
                R.id.navigation_settings -> {
                    activity.replaceFragment(SettingsFragment())
                    activity.setScreenMode(TabType2.SETTINGS)
                }
                R.id.navigation_backups -> {
                    activity.replaceFragment(BackupFragment())
                    activity.setScreenMode(TabType2.BACKUP)
                }
            }
        }
        return false
    }

    override fun onDestroyActionMode(menu: MenuModel?) {
    }

    /**
     * When a child exists at index i, it is first passed to q and has its animation cleared.
     * removeViewAt runs even when getChildAt returned null.
     */
    fun removeItemAt(i: Int) {
        val recyclerView = (rt as RecyclerView)
        val childAt = recyclerView.getChildAt(i)
        if (childAt != null) {
            recyclerView.q(childAt)
            childAt.clearAnimation()
        }
        recyclerView.removeViewAt(i)
    }

    /**
     * flags 7 yields a ResourceDecoder over the Resources in [rt] with the default key; any other
     * flag wraps this helper itself in a ViewFactoryHolder. The holder argument is never read.
     */
    override fun createHelper(holder: ActivityBinding): ViewHolder {
        when (flags) {
            7.toByte() -> {
                val resources = rt as Resources
                return ResourceDecoder(resources, ResourceKey2.defaultKey)
            }

            else -> return ViewFactoryHolder(this)
        }
    }

    /**
     * Hands out the data flow of the FlowHolder in [rt], so collectors observe that holder's
     * values.
     */
    override fun getCollector(): ValueFlow {
        return (rt as FlowHolder).data
    }

    /**
     * Wraps the transform in a TransformStep before forwarding, so the update runs under the
     * FlowHolder's own rules.
     */
    override suspend fun updateData(transform: CoroutineBlock): Any? {
        return (rt as FlowHolder).updateData(TransformStep(transform, null, 0.toByte()))
    }

    /** Returns true when the value is empty and the settings have state 3 enabled. */
    fun isFieldEmpty(): Boolean {
        val fieldState = rt as FieldState
        if (TextUtils.isEmpty(fieldState.value)) {
            val accountHolder = fieldState.account
            // ensureReady runs only when the value is empty, and always before hasState is
            // queried.
            FieldState.ensureReady(accountHolder)
            if (accountHolder.hasState(3)) {
                return true
            }
        }
        return false
    }

    /**
     * next is computed from the pager passed in, but the move is applied to the pager held in the
     * BindingHolder, and only when its t is true. For example, a view at item 2 gives next 3. The
     * method returns true either way.
     */
    override fun perform(view: View): Boolean {
        val pager = view as ViewPager2
        val holder = rt as BindingHolder
        val next = pager.currentItem + 1
        val target = holder.pager as ViewPager2
        if (target.t) {
            target.c(next)
        }
        return true
    }

    /**
     * Copies the whole InputStream into file through a 65536-byte buffer borrowed from the
     * ByteArrayPool in [rt]. Returns true after a full copy, and false on any IOException, which
     * is logged only when debug level (3) is loggable. The input stream itself is never closed
     * here.
     */
    override fun encode(data: Any?, file: File, options: EncodeOptions): Boolean {
        val stream = data as InputStream
        val pool = rt as ByteArrayPool
        val buffer = pool.get(65536, ByteArray::class.java) as ByteArray
        var out: OutputStream? = null
        try {
            val fileStream = FileOutputStream(file)
            out = fileStream
            while (true) {
                val read = stream.read(buffer)
                // read returns -1 only at end of stream; a zero-length read writes nothing and
                // loops again.
                if (read == -1) {
                    break
                }
                fileStream.write(buffer, 0, read)
            }
            fileStream.close()
            return true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
            return false
        } finally {
            // out is set once the file has opened, so the stream is closed here on every path,
            // with any error from that close ignored.
            if (out != null) {
                try {
                    out.close()
                } catch (ignored: IOException) {
                }
            }
            // The buffer goes back to the pool on success and on failure alike.
            pool.put(buffer)
        }
    }

    /**
     * Height minus bottom padding, e.g. height 800 with bottomPadding 40 gives 760.
     */
    override fun scrollRange(): Int {
        return (rt as RecyclerHolder).height - (rt as RecyclerHolder).bottomPadding()
    }

    /**
     * Top edge widened by decoration inset and top margin: top 100, inset 8 and margin 4 give 88.
     */
    override fun getViewTopOffset(v: View): Int {
        val layoutParams = v.layoutParams as ChildLayoutParams
        return v.top - (v.layoutParams as ChildLayoutParams).decorInsets.top - layoutParams.topMargin
    }

    /**
     * Bottom edge widened outward the same way: bottom 200, inset 8 and margin 4 give 212.
     */
    override fun getViewBottomOffset(v: View): Int {
        val layoutParams = v.layoutParams as ChildLayoutParams
        return v.bottom + (v.layoutParams as ChildLayoutParams).decorInsets.bottom + layoutParams.bottomMargin
    }

    override fun getChildAtPosition(i: Int): View? {
        return (rt as RecyclerHolder).childAt(i)
    }

    override fun getItemCount(): Int {
        return (rt as RecyclerHolder).topPadding()
    }

    /**
     * With flags 18, fills a parcel from zaa with the CollectRequest in [rt] via zac.zac, and
     * passes it to zad with 1. The task source is then completed with null right away, without
     * waiting for any reply. Any other flag (20 from the request constructor) passes the
     * RequestSpec and a TaskResultAdapter around the task source to zzc, which leaves completion
     * to that adapter.
     */
    override fun accept(t: Any?, u: Any?) {
        when (flags) {
            18.toByte() -> {
                val holder = t as OwnerHolder
                val taskCompletionSource = u as TaskCompletionSource<Void?>
                val service = holder.getService() as ConfigServiceStub
                val collectRequest = rt as CollectRequest
                val parcel = service.zaa()
                zac.zac(parcel, collectRequest)
                service.zad(1, parcel)
                taskCompletionSource.setResult(null)
            }
            else -> {
                val request = rt as RequestSpec
                val holder = t as zzp
                val m = u as TaskCompletionSource<Any?>
                val taskResultHolder = TaskResultAdapter(m)
                (holder.getService() as zzs).zzc(taskResultHolder, request)
            }
        }
    }

    /**
     * Forwards every argument unchanged to the ResultListener in [rt] as a completed request.
     */
    override fun onRequestFailed(url: String?, statusCode: Int, cause: IOException?, responseBody: ByteArray?, responseHeaders: Map<*, *>?) {
        (this.rt as ResultListener).onRequestCompleted(url, statusCode, cause, responseBody, responseHeaders)
    }

    /**
     * Keys must be Strings and values FirestoreValues, or the casts throw. Each value goes through
     * convertValue, so nested maps recurse via case 11.
     */
    fun convertMap(map: Map<*, *>): HashMap<String, Any?> {
        val strippedMap = HashMap<String, Any?>()
        for (entry in map.entries) {
            strippedMap[entry.key as String] = convertValue(entry.value as FirestoreValue)
        }
        return strippedMap
    }

    /** Converts a stored Firestore value into the object handed out to callers. */
    fun convertValue(value: FirestoreValue): Any? {
        // Type order selects the branch: 0 null, 1 boolean, 2 number, 3 timestamp, 4 server
        // timestamp, 5 string, 6 bytes, 7 reference, 8 geo point, 9 array, 10 doubles from a map's
        // value field, 11 map.
        return when (ValueTypeResolver.typeOrder(value)) {
            0 -> null
            1 -> value.booleanValue()
            2 -> {
                // Among numbers, a valueTypeCase equal to 3 keeps the integer; any other case is
                // read as a double.
                if (EnumValues.isSame(value.valueTypeCase(), 3)) {
                    value.integerValue()
                } else {
                    value.doubleValue()
                }
            }
            3 -> {
                val timestamp = value.timestampValue()
                TimestampHolder(timestamp.nanos(), timestamp.seconds())
            }
            // Ordinal 1 yields the local write time, and 2 recursively converts the previous
            // value, giving null when there is none. Any other ordinal yields null.
            4 -> when (EnumValues.ordinal(EnumValues.serverTimestampBehavior)) {
                1 -> {
                    val timestamp = ServerTimestamps.localWriteTime(value)
                    TimestampHolder(timestamp.nanos(), timestamp.seconds())
                }
                2 -> ServerTimestamps.previousValue(value)?.let {
                    convertValue(
                        it
                    )
                }
                else -> null
            }
            5 -> value.stringValue()
            6 -> {
                val bytes = value.bytesValue()
                NullChecks.checkNotNull(bytes, "Provided ByteString must not be null.")
                return BytesValue(bytes)
            }
            7 -> {
                val db = (rt as FirebaseFirestore)
                val resourcePath = ResourcePaths.parse(value.referenceValue())
                // A valid name has more than three segments, with "projects" at 0 and "databases"
                // at 2, e.g. projects/p/databases/d/documents/x. From that shape, segments 1 and 3
                // are the project and database ids.
                val p = resourcePath.segments.size > 3 && resourcePath.segment(0).equals("projects") && resourcePath.segment(2).equals("databases")
                AssertionUtil.hardAssert(
                    p or false,
                    "Tried to parse an invalid resource name: %s",
                    resourcePath
                )
                val projectId = resourcePath.segment(1)
                val databaseId = resourcePath.segment(3)
                val databaseName = DatabaseName(projectId, databaseId)
                val documentPath = DocumentPath.fromName(value.referenceValue())
                // A reference into another database is only logged at level 2 and is still
                // resolved against this FirebaseFirestore.
                val currentDatabase = db.c
                if (databaseName != currentDatabase) LogWriter.log(
                    2,
                    "DocumentSnapshot",
                    (("Document %s contains a document " +
                            "reference within a different database (%s/%s) which is not " +
                            "supported. It will be treated as a reference in the current " +
                            "database (%s/%s) instead.")),
                    documentPath.path,
                    projectId,
                    databaseId,
                    currentDatabase.project,
                    currentDatabase.database
                )
                return DocumentReferenceValue(documentPath, db)
            }
            8 -> {
                val latitude = value.geoPointValue().latitude()
                val longitude = value.geoPointValue().longitude()
                return GeoPointValue(latitude, longitude)
            }
            9 -> {
                val arrayValue = value.arrayValue()
                val count = arrayValue.valuesCount()
                // The list is presized to valuesCount, and elements convert recursively, so nested
                // arrays and maps come out fully converted.
                val list = ArrayList<Any?>(count)
                for (element in arrayValue.values()) {
                    list.add(convertValue(element as FirestoreValue))
                }
                list
            }
            10 -> {
                // Reads the array under the map's "value" key and copies each element's double
                // into a primitive array, e.g. [1.0, 2.5] becomes a DoubleArray of size 2. A
                // missing key fails at the cast.
                val values = (value.mapValue().fields()["value"] as FirestoreValue)
                    .arrayValue().values()
                val ds = DoubleArray(values.size)
                for (i in values.indices) {
                    ds[i] = (values[i] as FirestoreValue).doubleValue()
                }
                return DoubleArrayValue(ds)
            }
            11 -> convertMap(value.mapValue().fields())
            else -> {
                // An unknown type order is reported through AssertionUtil.fail and then throws, so
                // this branch never returns a value.
                AssertionUtil.fail(
                    "Unknown value type: " + TypeNameUtil.describe(value.valueTypeCase())
                )
                throw NullPointerException()
            }
        }
    }

    /** Hands the stream over to the caller and forgets it. */
    fun takeStream(): InputStream? {
        // Because [rt] is cleared, a second call returns null.
        val stream = rt as InputStream?
        rt = null
        return stream
    }

    fun onProgress(progress: Float) {
        val activity = rt as UCropActivity
        val view = activity.X
        if (view != null) {
            // Progress from 0 to 1 is shown as a whole percent, truncated by toInt, e.g. 0.426f
            // shows "42%".
            view.text = String.format(Locale.getDefault(), "%d%%", (progress * 100.0f).toInt())
        }
    }

    /**
     * Runs the wrapped block against a checked collector and always releases the collector afterwards.
     */
    override suspend fun runSafely(collector: ValueCollector) {
        // The collector is wrapped with the caller's coroutine context before the block in [rt]
        // sees it.
        val safeCollector = SafeValueCollector(collector, coroutineContext)
        try {
            (rt as CollectBlock).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    companion object {
        /** Builds a helper holding the state for a single-character code, or the uninitialized state otherwise. */
        @JvmStatic
        fun fromCode(s: String?): MixedCallbackHelper {
            // Only a string of exactly one character goes through ModeStates.fromChar; null, "" or
            // "ab" give UNINITIALIZED. The result always carries flags 21.
            val state = if (!TextUtils.isEmpty(s) && s!!.length <= 1) ModeStates.fromChar(s[0]) else ModeState.UNINITIALIZED
            return MixedCallbackHelper(state, 21.toByte())
        }
    }

}
