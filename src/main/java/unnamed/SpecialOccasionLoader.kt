/*
 * Coroutine body that loads all occasions from OccasionRepository into ChooseEventTypeActivity's
 * list, in one of two modes chosen by [_param]. create copies the mode, as 0 or 1, into a fresh
 * instance, and invoke runs that instance's invokeSuspend, so each launch starts with label false.
 * invokeSuspend is a two-step state machine: the first pass starts loadAll, and the resumed pass
 * reads the list from result. Mode 0 refills the existing adapter and logs the count; mode 1
 * builds a new adapter and layout manager and catches any exception.
 */
package unnamed

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Quadatra.alarm.reminderAlert.ChooseEventTypeActivity

/**
 * Loads the special occasions; [_param] 0 refreshes the existing adapter, any other value builds the list.
 */
class SpecialOccasionLoader(@JvmField val activity: ChooseEventTypeActivity, c: Continuation2?, @JvmField val _param: Byte) : ContinuationImpl2(2, c), CoroutineBlock {
    /**
     * Becomes true once loadAll has been started, so a resume skips straight to reading the
     * result.
     */
    @JvmField
    var label = false

    /**
     * Any nonzero mode becomes 1 in the new instance.
     */
    override fun create(value: Any?, completion: Continuation2): Continuation2 {
        when(_param){
            0.toByte()->           {
                return SpecialOccasionLoader(activity, completion, 0)
            }
            else -> {
                return SpecialOccasionLoader(activity, completion, 1)
            }
        }

    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as LaunchScope
        val completion = p2 as Continuation2
        when(_param){
            0.toByte()->           {
                return (create(scope, completion) as SpecialOccasionLoader).invokeSuspend(Unit)
            }
            else -> {
                return (create(scope, completion) as SpecialOccasionLoader).invokeSuspend(Unit)
            }
        }

    }

    override fun invokeSuspend(result: Any?): Any? {

        when(_param){
            0.toByte() -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                when (label) {
                    false -> {
                        ResultChecks.throwOnFailure(result)
                        // label is set before loadAll so that, if it suspends, the resume lands in
                        // the true branch.
                        label = true
                        val deferred = OccasionRepository.instance.loadAll(this)
                        if (deferred === suspended) return suspended
                        deferred
                    }
                    true -> {
                        ResultChecks.throwOnFailure(result)
                        result
                    }
                }.also {
                    // Runs both for an immediate result and for a resumed one. The items are
                    // replaced in place, so an empty list empties the adapter.
                    val sOccasionL = it as List<Any?>
                    val u = activity.adapter
                    val items = u.items
                    items.clear()
                    items.addAll(sOccasionL)
                    u.refresh()
                    // Firebase Analytics start
                    val firebaseAnalytics = activity.fa
                    val bundle = Bundle()
                    // Logs the list size, e.g. 5 occasions give count 5 under
                    // special_occasion_count.
                    bundle.putInt("count", sOccasionL.size)
                    firebaseAnalytics.a(bundle, "special_occasion_count")
                }

                return Unit
            }
            else ->  {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                when (label) {
                    false -> {
                        ResultChecks.throwOnFailure(result)
                        // An exception while starting loadAll is printed and ends the coroutine
                        // with Unit, leaving the list untouched.
                        val deferred =  try {
                            label = true
                            OccasionRepository.instance.loadAll(this)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return Unit
                        }
                        if (deferred === suspended) return suspended
                        deferred
                    }
                    true ->  {
                        // A failed resume result is handled the same way: printed, and the
                        // coroutine ends with Unit.
                        try {
                            ResultChecks.throwOnFailure(result)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return Unit
                        }
                        result
                    }
                }.also {
                    try {
                        val sOccasionL = it as List<Any?>
                        // Items are converted for display before a new SimpleAdapter replaces the
                        // activity's adapter, and a fresh LinearLayoutManager is set on every run.
                        val m = IconUtils.toDisplayList(sOccasionL)
                        val mo = ItemClickHandler(activity, 2.toByte())
                        activity.adapter  = SimpleAdapter(m, false, mo, 6)
                        val itemsL =  activity.binding
                        (itemsL.listView as RecyclerView).layoutManager =
                            LinearLayoutManager(activity)
                        val recyclerView = activity.binding.listView as RecyclerView
                        recyclerView.adapter  = activity.adapter

                    } catch (e: Exception) {
                        // Any failure while building the list is only printed; the coroutine still
                        // completes with Unit.
                        e.printStackTrace()
                    }
                }

                return Unit
            }
        }
    }


}
