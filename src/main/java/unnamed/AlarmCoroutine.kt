/*
 * Runs one of three suspendable step sequences, chosen by kind, against the object held in target.
 * Each run is a hand-written state machine: label records which suspending call is pending, and
 * invokeSuspend is re-entered with that call's result. Kind 0 passes IoCoroutine and then
 * MainThreadCoroutine to a12.s in turn. Kind 1 may first call SyncingHelper.e.Q once, then loads a
 * list and hands it to that.b.h. Any other kind waits 700 milliseconds, asks InAppBillingHelper.h,
 * and restarts the activity when that returns true.
 */
package unnamed

import com.Quadatra.alarm.reminderAlert.EditEventActivity
import com.Quadatra.alarm.reminderAlert.MainActivity

class AlarmCoroutine : dx2, zz0
{
    // Resume point of the state machine
    var label:Byte = 0
    // Selects which screen this coroutine serves
    val kind:Byte
    // Its runtime type must match kind (0 EditEventActivity, 1 EventsViewModel, anything else
    // MainActivity), or the casts in create and invokeSuspend throw ClassCastException.
    val target:Any

    constructor(target:Any, completion:s20?, kind:Byte) : super(2, completion)
    {
        this.kind = kind
        this.target = target
    }

    // Builds a new instance with the same target and kind and with label 0, so every invoke starts
    // from the first step and never reuses this instance's progress.
    override fun create(value:Any?, completion:s20) : s20
    {
        when (this.kind.toInt())
        {
            0 -> return AlarmCoroutine(this.target as EditEventActivity, completion, 0.toByte())
            1 -> return AlarmCoroutine(this.target as EventsViewModel, completion, 1.toByte())
            else -> return AlarmCoroutine(this.target as MainActivity, completion, 2.toByte())
        }
    }
    override fun invoke(scope:Any?, completion:Any?) : Any?
    {
        // Starts the new instance by running its first step with t53.a as the incoming result.
        return(this.create(scope, completion as s20) as AlarmCoroutine).invokeSuspend(t53.a)
    }
    override fun invokeSuspend(result:Any?) : Any?
    {
        when (this.kind.toInt())
        {
            0 ->
            {
                val that = this.target as EditEventActivity

                // Label 0 is the first entry and label 1 is the resume after IoCoroutine; both
                // continue to the second step below. Label 2 is the resume after
                // MainThreadCoroutine and ends the run.
                when (this.label.toInt())
                {
                    0 ->
                    {
                        a51.H(result)
                        // The label is set before the call, so a resume re-enters at case 1 and
                        // goes on to the second step instead of repeating the first.
                        this.label = 1
                        if (a12.s(pc0.b, IoCoroutine(that, null, 2.toByte()), this) === r30.COROUTINE_SUSPENDED)
                        {
                            return r30.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> a51.H(result)
                    2 ->
                    {
                        a51.H(result)
                        return t53.a
                    }
                    else ->
                    {
                        Assertions.j("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                this.label = 2
                if (a12.s(bo1.a, MainThreadCoroutine(that, null, 2.toByte()), this) === r30.COROUTINE_SUSPENDED)
                {
                    return r30.COROUTINE_SUSPENDED
                }
                return t53.a
            }
            1 ->
            {
                val that = this.target as EventsViewModel
                var outcome:Any? = result
                when (this.label.toInt())
                {
                    0 ->
                    {
                        a51.H(result)
                        // When d is false, label stays 0 and control goes straight to the load
                        // step.
                        if (that.d)
                        {
                            // The flag is cleared before the call, so one set flag triggers Q at
                            // most once even if this coroutine is started again.
                            that.d = false
                            this.label = 1
                            if (SyncingHelper.e.Q(this) === r30.COROUTINE_SUSPENDED)
                            {
                                return r30.COROUTINE_SUSPENDED
                            }
                        }
                    }
                    1 -> a51.H(result)
                    2 -> a51.H(result)
                    else ->
                    {
                        Assertions.j("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // On a resume with label 2, outcome already holds the loaded list passed in as
                // result, so the load is not started again.
                if (this.label.toInt() != 2)
                {
                    this.label = 2
                    outcome = a12.s(pc0.b, EventsLoadCoroutine(2, null, 1.toByte()), this)
                    if (outcome === r30.COROUTINE_SUSPENDED)
                    {
                        return r30.COROUTINE_SUSPENDED
                    }
                }
                val result2 = outcome as List<*>
                if (result2.isEmpty())
                {
                    // An empty result is replaced by a fresh ArrayList rather than passing on the
                    // returned list.
                    that.b.h(ArrayList<Any?>())
                }
                else
                {
                    that.b.h(result2)
                }
                return t53.a
            }
            else ->
            {
                val that = this.target as MainActivity
                var outcome:Any? = result
                when (this.label.toInt())
                {
                    0 ->
                    {
                        a51.H(result)
                        // Seven hundred paired with a milliseconds unit, so the billing check
                        // below is postponed by 0.7 s.
                        val wait = xt0.y(700L, hf0.MILLISECONDS)
                        this.label = 1
                        if (a51.s(wait, this) ===
                            r30.COROUTINE_SUSPENDED)
                        {
                            return r30.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> a51.H(result)
                    2 -> a51.H(result)
                    else ->
                    {
                        Assertions.j("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (this.label.toInt() != 2)
                {
                    this.label = 2
                    val value = that.purchaseObserverLazy.value as InAppBillingHelper
                    outcome = value.h(that, this)
                    if (outcome === r30.COROUTINE_SUSPENDED)
                    {
                        return r30.COROUTINE_SUSPENDED
                    }
                }
                // The billing call's result is read as a Boolean. Only true restarts the activity,
                // and false simply ends the run.
                if (outcome as Boolean)
                {
                    that.restartActivity(true)
                }
                return t53.a
            }
        }
    }
}
