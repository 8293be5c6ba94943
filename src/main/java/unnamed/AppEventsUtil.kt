/*
 * Groups unrelated static helpers in a companion object. They cover arrays of Android attribute
 * ids, integer division rounded away from zero, octal escaping of byte sequences, a rating dialog
 * flow backed by shared preferences and analytics, and parsing of a permissions JSON payload.
 * Others handle a lookup in parallel hash and key arrays, error delivery to the current thread's
 * uncaught handler, reflective module loading, file persistence of pending app events, an app bar
 * elevation animator, and adding or removing view tree trackers per activity. In the rating flow,
 * maybeShowRatingDialog decides and counts, showRatingDialog builds and posts the dialog, and
 * logRatingEvent formats a result for analytics. The persisted events helpers share one file name,
 * and loading deletes that file after reading it.
 */
package unnamed

import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import com.Quadatra.alarm.reminderAlert.R
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.reflect.InvocationTargetException
import java.math.RoundingMode
import java.util.ArrayList
import java.util.ConcurrentModificationException
import java.util.HashMap
import java.util.concurrent.Callable
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class AppEventsUtil {
    companion object {
        @JvmField
        val VECTOR_ATTRS: IntArray = intArrayOf(
            android.R.attr.name,
            android.R.attr.tint,
            android.R.attr.height,
            android.R.attr.width,
            android.R.attr.alpha,
            android.R.attr.autoMirrored,
            android.R.attr.tintMode,
            android.R.attr.viewportWidth,
            android.R.attr.viewportHeight
        )

        @JvmField
        val GROUP_ATTRS: IntArray = intArrayOf(
            android.R.attr.name,
            android.R.attr.pivotX,
            android.R.attr.pivotY,
            android.R.attr.scaleX,
            android.R.attr.scaleY,
            android.R.attr.rotation,
            android.R.attr.translateX,
            android.R.attr.translateY
        )

        @JvmField
        val PATH_ATTRS: IntArray = intArrayOf(
            android.R.attr.name,
            android.R.attr.fillColor,
            android.R.attr.pathData,
            android.R.attr.strokeColor,
            android.R.attr.strokeWidth,
            android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd,
            android.R.attr.trimPathOffset,
            android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin,
            android.R.attr.strokeMiterLimit,
            android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha,
            android.R.attr.fillType
        )

        @JvmField
        val CLIP_PATH_ATTRS: IntArray = intArrayOf(
            android.R.attr.name,
            android.R.attr.pathData,
            android.R.attr.fillType
        )
        @JvmField
        val DRAWABLE_ATTRS: IntArray =
            intArrayOf(
                android.R.attr.drawable
            )
        @JvmField
        val ANIMATED_VECTOR_ATTRS: IntArray =
            intArrayOf(
                android.R.attr.name,
                android.R.attr.animation
            )

        @JvmField
        val LOCK: Any = Any()

        @JvmField
        val STATE_LIST_ANIMATOR_ATTRS: IntArray =
            intArrayOf(android.R.attr.stateListAnimator)

        @JvmStatic
        fun callForSingle(callable: Callable<*>): TaskScheduler {
            var result: Any? = null
            try {
                result = callable.call()
                NullChecks.requireNonNull(result, "Scheduler Callable result can't be null")
                return result as TaskScheduler
            } catch (ex: Throwable) {
                throw ExceptionUtils.wrap(ex)
            }
        }


        @JvmStatic
        fun divideRoundingUp(dividend: Int, divisor: Int): Int {
            // The mode is fixed to UP, so of the branches below only the UP one is ever taken.
            val mode = RoundingMode.UP
            val div = dividend / divisor // throws if divisor == 0
            val rem = dividend - divisor * div // equals sign(dividend) * (abs(dividend) % abs(divisor))
            if (rem == 0) {
                return div
            }
            /*
             * Normal Java division rounds towards 0, consistently with RoundingMode.DOWN. We just have
             * to deal with the cases where rounding towards 0 is wrong, which typically depends on
             * the sign of dividend * divisor.
             */
            val signum: Int = 1 or (dividend xor divisor shr 31)
            val increment = when (mode) {
                RoundingMode.UNNECESSARY, RoundingMode.DOWN -> false
                RoundingMode.UP -> true
                RoundingMode.CEILING -> signum > 0
                RoundingMode.FLOOR -> signum < 0
                RoundingMode.HALF_EVEN, RoundingMode.HALF_DOWN, RoundingMode.HALF_UP -> {
                    val absRem = abs(rem)
                    val cmpRemToHalfDivisor = absRem - (abs(divisor) - absRem)
                    if (cmpRemToHalfDivisor == 0) {
                        false
                    } else {
                        cmpRemToHalfDivisor > 0
                    }
                }

                else -> {
                    Unreachable.fail()
                    return 0
                }
            }
            return if (increment) div + signum else div

        }


        @JvmStatic
        fun escapeString(bytes: ByteChunk): String {
            val builder: StringBuilder = StringBuilder(bytes.size())
            for (i in 0..<bytes.size()) {
                val value = bytes.byteAt(i)
                when (value) {
                    '\"'.code.toByte() -> builder.append("\\\"")
                    '\''.code.toByte() -> builder.append("\\'")
                    ('\\').code.toByte() -> builder.append("\\\\")
                    '\u0007'.code.toByte() -> builder.append("\\a")
                    '\b'.code.toByte() -> builder.append("\\b")
                    '\t'.code.toByte() -> builder.append("\\t")
                    '\n'.code.toByte() -> builder.append("\\n")
                    // 11 is the vertical tab, which has no Kotlin character escape, so it is
                    // matched by number.
                    11.toByte() -> builder.append("\\v")
                    '\u000c'.code.toByte() -> builder.append("\\f")
                    '\r'.code.toByte() -> builder.append("\\r")
                    else -> if (value >= 32 && value <= 126) {
                        builder.append(value.toInt().toChar())
                    } else {
                        // octal escape
                        builder.append('\\')
                        // The three digits take bits 7-6, 5-3 and 2-0 of the byte; the and 3 mask
                        // drops the sign extension, so byte 200 (read as -56) becomes \310 and
                        // byte 1 becomes \001.
                        builder.append((48 + (value.toInt() ushr 6 and 3)).toChar())
                        builder.append((48 + (value.toInt() ushr 3 and 7)).toChar())
                        builder.append(('0'.code + (value.toInt() and 7)).toChar())
                    }
                }
            }
            return builder.toString()
        }


        @JvmStatic
        fun maybeShowRatingDialog(trigger: Int, activity: Activity, analytics: FirebaseAnalytics) {
            val settings = SettingsPrefs.instance

            if (settings.prefs.getBoolean("pressedOnRating", false))
                return

            val count = settings.prefs.getInt("count_asked_for_rating", 0)
            if (count <= 3) {
                showRatingDialog(trigger, activity, analytics, count == 3)
            }
            // The count is written on every call past the pressedOnRating check, even when nothing
            // was shown. It becomes 4 if showRatingAfter30Days or dontShowFeedbackDialogAgain is
            // set, so no further dialog appears, and count + 1 otherwise; count 2 shows a normal
            // dialog and stores 3. commit writes synchronously.
            settings.prefs.edit()
                .putInt(
                    "count_asked_for_rating",
                    if (!settings.prefs.getBoolean("showRatingAfter30Days", false)) {
                        if (settings.prefs.getBoolean("dontShowFeedbackDialogAgain", false))
                            4
                        else
                            count + 1
                    } else 4
                )
                .commit()
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parsePermissions(obj: JSONObject): PermissionsPair {
            val dataArray: JSONArray = obj.getJSONObject("permissions").getJSONArray("data")

            val granted: MutableList<String?> = ArrayList()
            val declined: MutableList<String?> = ArrayList()
            val expired: MutableList<String?> = ArrayList()

            // Fill up the above permissions list from the dataArray
            val dataArrayLength = dataArray.length()
            if (dataArrayLength > 0) {
                for (i in 0 until dataArrayLength) {
                    val permsDict = dataArray.optJSONObject(i)
                    val permission = permsDict.optString("permission")
                    if (permission == null || permission.length == 0 || permission == "installed") {
                        continue
                    }
                    val status = permsDict.optString("status")
                    if (status != null) {
                        when (status) {
                            "granted" -> granted.add(permission)
                            "declined" -> declined.add(permission)
                            "expired" -> expired.add(permission)
                        }
                    }
                }
            }

            val permissions = PermissionsPair()
            permissions.granted = granted
            permissions.declined = declined
            permissions.expired = expired

            return permissions
        }


        @JvmStatic
        fun indexOfKey(map: CodepointIterator, key: Any?, hash: Int): Int {
            val size = map.size
            if (size == 0) return -1
            val next: Int
            val index: Int = try {
                Checks.binarySearch(size, hash, map.hashes)
            } catch (e: IndexOutOfBoundsException) {
                throw ConcurrentModificationException()
            }
            // A negative search result, or a key that matches at the hit, is returned unchanged.
            if (index < 0 || ActivityErrors.areEqual(key, map.keys[index])) {
                return index
            } else {
                next = index + 1
                var j = next
                while (j < size && map.hashes[j] == hash) {
                    if (ActivityErrors.areEqual(key, map.keys[j])) {
                        return j
                    }
                    j++
                }
                for (k in index - 1 downTo 0) {
                    if (map.hashes[k] != hash) {
                        break
                    } else if (ActivityErrors.areEqual(key, map.keys[k])) {
                        return k
                    }
                }
                // The hash is present but no key matched. The result is the bitwise complement of
                // the index just past the run of equal hashes, a negative value that encodes the
                // insertion point; for hashes [5, 7, 7, 9] and hash 7, j ends at 3 and the result
                // is -4.
                return j.inv()
            }
        }


        @JvmStatic
        fun reportUncaught(throwable: Throwable?) {

            val exception: Throwable = if (throwable == null) {
                NullPointerException(
                    "onError called with null. Null values are generally not allowed in 2.x operators and sources."
                )
            } else {
                if (throwable is ErrorNotImplementedException ||
                    throwable is BackpressureException ||
                    throwable is IllegalStateException ||
                    throwable is NullPointerException ||
                    throwable is IllegalArgumentException ||
                    throwable is MultipleErrorsException
                ) {
                    throwable
                } else {
                    UndeliverableErrorException(throwable)
                }
            }
            exception.printStackTrace()
            val currentThread: Thread = Thread.currentThread()
            val uncaughtExceptionHandler = currentThread.uncaughtExceptionHandler
            uncaughtExceptionHandler.uncaughtException(currentThread, exception)
        }


        @JvmStatic
        fun instantiateModule(className: String) {
            val glideModuleClass: Class<*>
            try {
                glideModuleClass = Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }

            val module: Any? = try {
                glideModuleClass.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                // throwModuleInstantiationError always throws, so the null after it is never
                // produced.
                throwModuleInstantiationError(glideModuleClass, e)
                null
            } catch (e: IllegalAccessException) {
                throwModuleInstantiationError(glideModuleClass, e)
                null
            } catch (e: NoSuchMethodException) {
                throwModuleInstantiationError(glideModuleClass, e)
                null
            } catch (e: InvocationTargetException) {
                throwModuleInstantiationError(glideModuleClass, e)
                null
            }

            throw RuntimeException("Expected instanceof GlideModule, but found: $module")
        }


        @JvmStatic
        @Synchronized
        fun loadPersistedEvents(): PersistedEvents {
            var persistedEvents: PersistedEvents? = null
            val context = AppContextHolder.getContext()
            var ois: ObjectInputStream? = null
            var fis: InputStream? = null
            try {
                ois =
                    context.openFileInput("AppEventsLogger.persistedevents").let {
                        fis = it
                        EventsObjectInputStream(it.buffered())
                    }
                persistedEvents = ois.readObject() as PersistedEvents
            } catch (e: FileNotFoundException) {


            } catch (e: Exception) {
                Log.w("qa", "Got unexpected exception while reading events: ", e)
            } finally {
                JsonUtils.closeQuietly(ois)
                JsonUtils.closeQuietly(fis)
                deleteEventsFile(context)
            }
            return if (persistedEvents != null) {
                persistedEvents
            } else {
                PersistedEvents()
            }
        }


        /**
         * A failed delete is only logged, so loading still returns a result.
         */
        private fun deleteEventsFile(context: Context) {
            try {
                context.getFileStreamPath("AppEventsLogger.persistedevents").delete()
            } catch (exception: Exception) {
                Log.w("qa", "Got unexpected exception when removing events file: ", exception)
            }

        }


        @JvmStatic
        fun savePersistedEvents(events: PersistedEvents) {
            val context = AppContextHolder.getContext()
            var oos: ObjectOutputStream? = null

            try {
                oos =
                    ObjectOutputStream(context.openFileOutput("AppEventsLogger.persistedevents", 0).buffered(
                    ))
                oos.writeObject(events)
            } catch (e: Throwable) {
                Log.w("qa", "Got unexpected exception while persisting events: ", e)
                try {
                    context.getFileStreamPath("AppEventsLogger.persistedevents").delete()
                } catch (ex: Exception) {
                }
            } finally {
                JsonUtils.closeQuietly(oos)
            }
        }

        @JvmStatic
        fun applyElevationStateAnimator(layout: AppBarLayout, elevation: Float) {
            val duration = layout.resources.getInteger(R.integer.app_bar_elevation_anim_duration)
            val animator = StateListAnimator()
            // When this more specific set matches, elevation animates to 0.
            animator.addState(
                intArrayOf(
                    android.R.attr.state_enabled,
                    R.attr.state_liftable,
                    -2130969747
                ),
                ObjectAnimator.ofFloat(layout, "elevation", 0.0f).setDuration(duration.toLong())
            )
            // Any other enabled state animates to the given elevation.
            animator.addState(
                intArrayOf(android.R.attr.state_enabled),
                ObjectAnimator.ofFloat(layout, "elevation", elevation).setDuration(duration.toLong())
            )
            // The empty state set matches every remaining state, such as disabled, and drops
            // elevation to 0 at once with a zero duration.
            animator.addState(
                IntArray(0), ObjectAnimator.ofFloat(
                    layout, "elevation", 0.0f
                ).setDuration(0.toLong())
            )
            layout.stateListAnimator = animator
        }

        @JvmStatic
        fun showRatingDialog(
            trigger: Int,
            activity: Activity,
            analytics: FirebaseAnalytics,
            isLastAsk: Boolean,
        ) {


            val dialog = AlertDialogBuilder(activity).run {
                setLayout(R.layout.dialog_feedback)
                setPositive(R.string.rating_dialog_rate_now, RateNowListener(trigger, activity, analytics))
                setNegative(
                    if (isLastAsk) R.string.rating_dialog_quit else R.string.rating_dialog_later,
                    RateLaterListener(trigger, activity, analytics, isLastAsk)
                )

                (params as DialogParams).cancelable = false
                build()
            }


            // shown at once when opened from the menu
            val delay = if (trigger != 6) 1000 else 0


            // The dialog is shown later by a DeferredTask posted on a Handler bound to the calling
            // thread's looper, so this must run on a thread with a looper, such as the main
            // thread.
            Handler().postDelayed(DeferredTask(activity, dialog, 24.toByte()), delay.toLong())
        }


        @JvmStatic
        fun addLayoutListener(activity: Activity) {
            val hashCode = activity.hashCode()
            val trackers = ViewTreeTracker.registry
            val contains = CrashGuard.disabledObjects.contains(ViewTreeTracker::class.java)
            var map: HashMap<Int, ViewTreeTracker>? = null
            if (!contains) {
                try {
                    map = ViewTreeTracker.registry
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(e, ViewTreeTracker::class.java)
                }
            }
            if (map == null) return
            var tracker = map!!.get(hashCode)
            if (tracker == null) {
                tracker = ViewTreeTracker(activity)
                map.put(hashCode, tracker)
            }

            val disabled = CrashGuard.disabledObjects
            if (!disabled.contains(ViewTreeTracker::class.java)) {
                try {
                    // The tracker instance can be disabled apart from its class, and errors are
                    // reported against whichever one failed.
                    if (!disabled.contains(tracker)) {
                        try {
                            if (!tracker.isTracking.getAndSet(true)) {
                                val rootView = ViewUtils.getRootView(tracker.activityRef.get() as Activity?)
                                if (rootView != null) {
                                    val viewTreeObserver = rootView.viewTreeObserver
                                    if (viewTreeObserver.isAlive) {
                                        viewTreeObserver.addOnGlobalLayoutListener(tracker)
                                        tracker.refreshViews()
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            CrashGuard.handleThrowable(e, tracker)
                        }
                    }
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(e, ViewTreeTracker::class.java)
                }
            }

        }


        @JvmStatic
        fun removeLayoutListener(activity: Activity) {
            val hashCode = activity.hashCode()
            val trackers = ViewTreeTracker.registry
            val contains = CrashGuard.disabledObjects.contains(ViewTreeTracker::class.java)
            var map: HashMap<Int, ViewTreeTracker>? = null
            if (!contains) {
                try {
                    map = ViewTreeTracker.registry
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(e, ViewTreeTracker::class.java)
                }
            }
            if (map == null) return
            val tracker = map!!.remove(hashCode)

            if (tracker != null) {
                val disabled = CrashGuard.disabledObjects
                if (!disabled.contains(ViewTreeTracker::class.java)) {
                    try {
                        if (!disabled.contains(tracker)) {
                            try {
                                if (tracker.isTracking.getAndSet(false)) {
                                    val rootView = ViewUtils.getRootView(tracker.activityRef.get() as Activity?)
                                    if (rootView != null) {
                                        val viewTreeObserver = rootView.viewTreeObserver
                                        if (viewTreeObserver.isAlive) {
                                            viewTreeObserver.removeOnGlobalLayoutListener(tracker)
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                CrashGuard.handleThrowable(e, tracker)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(e, ViewTreeTracker::class.java)
                    }
                }
            }
        }


        @JvmStatic
        fun throwModuleInstantiationError(moduleClass: Class<*>, e: ReflectiveOperationException) {
            throw RuntimeException(
                "Unable to instantiate GlideModule implementation for $moduleClass",
                e
            )
        }


        @JvmStatic
        fun logRatingEvent(
            result: Boolean,
            trigger: Int,
            analytics: FirebaseAnalytics,
        ) {
            analytics.a(
                Bundle().apply {


                    putString(
                        "rating_string", result.toString() + "-" + DateFormatHolder.currentValue() + "-" + when (trigger) {
                            1 -> "added_x_man"
                            2 -> "imp_facebook"
                            3 -> "imp_ph_con"
                            4 -> "added_gift"
                            5 -> "sent_card"
                            6 -> "from_menu"
                            else -> throw NullPointerException()
                        }
                    )

                },
                "rating_event"
            )
        }
    }

    abstract val value: Any?
}
