/*
 * Runs one of eleven short suspending jobs, chosen by the type byte, as a two-argument coroutine
 * body. invoke builds a fresh instance through create, which carries over data and type, and then
 * calls invokeSuspend with Unit. invokeSuspend makes at most one suspending call per instance. It
 * sets label before making that call, so when the coroutine resumes with the call's outcome, the
 * same branch skips the call and only handles the result. Several branches hand work to
 * CoroutineLauncher.withContext with Dispatchers.IO and then act on the returned value, for
 * example passing a loaded list to a callback or restarting an activity after a purchase check.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.Quadatra.alarm.reminderAlert.EditEventActivity
import com.Quadatra.alarm.reminderAlert.SubscriptionActivity
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * data holds the single input of the selected branch and type picks the branch; any type above 9
 * falls to the last branch, which expects a SubscriptionActivity.
 */
class TaskContinuation2(
    @JvmField val data: Any?,
    completion: Continuation3<*>?,
    @JvmField val type: Byte
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {

    // Becomes true once the suspending call of the selected branch has been started
    @JvmField
    var label = false

    /**
     * Casts data to the class that its branch expects before copying it into the new instance, so
     * a mismatched data object fails here with a ClassCastException rather than inside
     * invokeSuspend; the value argument is not used.
     */
    override fun create(value: Any?, completion: Continuation3<*>): Continuation3<*> =
        when (type.toInt()) {
            0 -> TaskContinuation2(data as ArrayList<*>, completion, 0)
            1 -> TaskContinuation2(data as BirthdayHelper, completion, 1)
            2 -> TaskContinuation2(data as EditEventActivity, completion, 2)
            3 -> TaskContinuation2(data as EventsViewModel, completion, 3)
            4 -> TaskContinuation2(data as BirthdayHelper, completion, 4)
            5 -> TaskContinuation2(data as EventListHolder, completion, 5)
            6 -> TaskContinuation2(data as Context, completion, 6)
            7 -> TaskContinuation2(data as StateHolder, completion, 7)
            8 -> TaskContinuation2(data as String, completion, 8)
            9 -> TaskContinuation2(data as SettingsFragment, completion, 9)
            else -> TaskContinuation2(data as SubscriptionActivity, completion, 10)
        }

    /**
     * The scope is passed to create, which ignores it; completion must be a Continuation3, and the
     * new instance starts with label false so the branch begins from its first step.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope, completion as Continuation3<*>) as TaskContinuation2).invokeSuspend(Unit)

    /**
     * On the first call result is Unit; on resumption it is the outcome of the suspended call,
     * which ResultUtils.throwOnFailure checks first. Returning COROUTINE_SUSPENDED hands control
     * back to the caller; otherwise the branch finishes and Unit is returned.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (type.toInt()) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                if (!label) {
                    val events = data as ArrayList<*>
                    label = true
                    // SyncCoroutine receives the events list with the IO dispatcher; only the
                    // suspension marker is checked, and any other return value is dropped.
                    if (CoroutineLauncher.withContext(Dispatchers.IO, SyncCoroutine(events, null, 2), this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }

            1 -> {
                val helper = data as BirthdayHelper
                ResultUtils.throwOnFailure(result)
                // If the IO call completes without suspending, loaded is its direct return value;
                // if it suspends, this method is re-entered later and loaded is the resumed result
                // instead.
                var loaded = result
                if (!label) {
                    label = true
                    loaded = CoroutineLauncher.withContext(Dispatchers.IO, RequestCoroutine(helper, null, 0), this)
                    if (loaded === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                (helper.onLoaded as ListCallback).invoke(loaded as List<*>)
            }

            2 -> {
                ResultUtils.throwOnFailure(result)
                if (!label) {
                    // Wraps the single event being edited in a one-element list so the list-based
                    // save can be used for it.
                    val events = arrayListOf((data as EditEventActivity).eventToEdit)
                    label = true
                    if (SyncingHelper.saveEvents(events, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }

            3 -> {
                val viewModel = data as EventsViewModel
                // On the first entry the result check sits outside the try. On resumption it runs
                // inside the try, so a failed fetch is caught and logged instead of propagating.
                if (!label) {
                    ResultUtils.throwOnFailure(result)
                }
                try {
                    if (label) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        label = true
                        if (CoroutineLauncher.withContext(Dispatchers.IO, FetchCoroutine(viewModel, null, 1), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } catch (e: Exception) {
                    Log.e("EventsViewModel", "Error fetching events", e)
                    // Any Exception resets the events state to an empty list, so observers get an
                    // empty list and not the previous contents.
                    viewModel.events.update(ArrayList<Any?>())
                }
            }

            4 -> {
                val helper = data as BirthdayHelper
                ResultUtils.throwOnFailure(result)
                var loaded = result
                if (!label) {
                    label = true
                    // DelayedOperation must yield a String; a non-String result fails at the cast
                    // below, which sits outside the try.
                    loaded = CoroutineLauncher.withContext(Dispatchers.IO, DelayedOperation(helper, null, 0), this)
                    if (loaded === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val text = loaded as String
                try {
                    helper.onTextLoaded(text)
                } catch (e: Exception) {
                    // failures are ignored
                }
            }

            5 -> {
                ResultUtils.throwOnFailure(result)
                if (!label) {
                    val lists = data as EventListHolder
                    label = true
                    // Both lists of the holder are passed in one call; the call's result is not
                    // read.
                    if (SyncingHelper.processEventLists(lists.primaryList, lists.secondaryList, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }

            6 -> {
                if (!label) {
                    ResultUtils.throwOnFailure(result)
                }
                try {
                    if (label) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        // The results list is replaced before the import starts, so each import
                        // collects into a new empty list.
                        PhoneBookImporter.results = ArrayList()
                        label = true
                        // While suspended the running import stays registered
                        if (PhoneBookImporter.importContacts(data as Context, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } catch (e: Exception) {
                    e.message
                } catch (e: Throwable) {
                    // Throwables that are not Exceptions are rethrown, but only after
                    // runningImport is cleared.
                    PhoneBookImporter.runningImport = null
                    throw e
                }
                // Reached after success or after a caught Exception, so both of those paths also
                // clear runningImport.
                PhoneBookImporter.runningImport = null
            }

            7 -> {
                ResultUtils.throwOnFailure(result)
                if (!label) {
                    val holder = data as StateHolder
                    val state = holder.state
                    label = true
                    // A StateCollector built from the holder is passed to collect; this branch
                    // only ends when collect returns.
                    if (state.collect(StateCollector(holder, 1), this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }

            8 -> {
                ResultUtils.throwOnFailure(result)
                var subscribers = result
                if (!label) {
                    label = true
                    // The returned value is treated as a map, and only its values are iterated; an
                    // empty map ends the branch with no logging.
                    subscribers = AppQualityStore.getSubscribers(this)
                    if (subscribers === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val sessionId = data as String
                val it = (subscribers as Map<*, *>).values.iterator()
                if (it.hasNext()) {
                    it.next()
                    val toString = "App Quality Sessions session changed: " + SessionChange(sessionId)
                    // Level 3 equals Log.DEBUG, so the message is only written when debug logging
                    // is enabled for that tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", toString, null)
                    }
                    throw NullPointerException()
                }
            }

            9 -> {
                val fragment = data as SettingsFragment
                ResultUtils.throwOnFailure(result)
                var purchased = result
                if (!label) {
                    // viewModel.value must be an InAppBillingHelper; the purchase check receives
                    // the fragment's main activity.
                    val helper = fragment.viewModel.value as InAppBillingHelper
                    val activity = fragment.getMainActivity()
                    label = true
                    purchased = helper.checkPurchaseState(activity, this)
                    if (purchased === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Only a true result restarts the main activity; false leaves the screen
                // unchanged.
                if (purchased as Boolean) fragment.getMainActivity().restartActivity(true)
            }

            else -> {
                ResultUtils.throwOnFailure(result)
                if (!label) {
                    val activity = data as SubscriptionActivity
                    val manager = activity.subscriptionManager()
                    label = true
                    // The refresh of the activity's subscription manager is awaited, but its
                    // result is not read.
                    if (manager.refresh(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
        }
        return Unit
    }
}
