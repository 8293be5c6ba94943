/*
 * Holds top-level suspend helpers for saving an occasion, sharing exported data after a progress
 * dialog, starting session lifecycle tracking, and deleting an account through a chained callable
 * task. Each helper runs on the caller's coroutine context and switches to Dispatchers.IO only for
 * data loading or local deletion. saveOccasion and deleteAccount catch exceptions and report them
 * through a toast, a log or a queue value instead of rethrowing, while shareAfterDelay swallows
 * share failures. bindLifecycleService binds a service with a callback messenger and then records
 * the client in LifecycleListener.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Messenger
import android.os.Process
import android.util.Log
import android.widget.Toast
import com.Quadatra.alarm.reminderAlert.CreateOrEditEventTypeActivity
import com.google.firebase.sessions.SessionLifecycleService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Updates the current occasion when the activity is editing one, and creates a new one otherwise.
 * Either way it passes an event name to activity.fa.a, then returns RESULT_OK and finishes.
 */
suspend fun saveOccasion(
    activity: CreateOrEditEventTypeActivity,
    name: String,
    occasion: String
) {
    try {
        val eventType = activity.occasion
        if (activity.isEditing && eventType != null) {
            // Reuses the existing id and doc, so the update targets the same stored occasion; only
            // name and occasion change.
            val newEventType = OccasionData(eventType.id, eventType.doc, name, occasion, false)
            setOccasionDocument(newEventType)
            activity.fa.a(null,"special_occasion_updated")
        } else {
            createOccasion(name, occasion)
            activity.fa.a(null, "special_occasion_created")
        }
        // Reached only if the save returned without throwing, so a failed save leaves the screen
        // open with a toast.
        finishSave(activity)
    } catch (e: Exception) {
        Toast.makeText(activity, "Error saving occasion", Toast.LENGTH_SHORT).show()
        Log.e("Occasion", "Save failed", e)
    }
}


private fun finishSave(activity: CreateOrEditEventTypeActivity) {
    activity.setResult(Activity.RESULT_OK)
    activity.finish()
}

/**
 * Waits one second, loads getData(1) off the main thread, dismisses the dialog and shows
 * helper.text, then shares the list as CSV after another second. The overload below differs only
 * in its dialog type and in calling getData(2).
 */
suspend fun shareAfterDelay(
    dialog: EventTypeDialog,
    helper: BirthdayHelper
                                   ) {
    delay(1000)
    val list = withContext(Dispatchers.IO) {
        helper.getData(1)
                                          }
    dialog.dismiss()
    // These casts sit outside the try, so a non-Activity context or a non-String text throws to
    // the caller before sharing starts.
    Toast.makeText(helper.context as Activity, helper.text as String, Toast.LENGTH_LONG).show()
    try {
        delay(1000)
        // Any share error is swallowed, so the caller never learns whether sharing failed.
        helper.shareCsv(list)
    } catch (_: Exception) { }
}

suspend fun shareAfterDelay(
    dialog: ShareProgressDialog,
    helper: BirthdayHelper
                                   ) {
    delay(1000)
    val list = withContext(Dispatchers.IO) {
        helper.getData(2)
                                          }
    dialog.dismiss()
    Toast.makeText(helper.context as Activity, helper.text as String, Toast.LENGTH_LONG).show()
    try {
        delay(1000)
        helper.shareCsv(list)
    } catch (_: Exception) { }
}

/**
 * When there are no registered subscribers, this only logs and returns.
 */
suspend fun subscribeLifecycle(
    holder: SessionsHolder,
    backgroundContext: BackgroundContext,
    binder: LifecycleBinder
) {
    val subscribers = SubscriberRegistry.getSubscribers() as Map<*, *>
    val iterator = subscribers.values.iterator()
    if (iterator.hasNext()) {
        // Any registered subscriber leads to binding the lifecycle service
        iterator.next() as SubscriberEntry
        bindLifecycleService(holder, backgroundContext, binder)
        return
    }
    Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
}

private fun bindLifecycleService(
    holder: SessionsHolder,
    backgroundContext: BackgroundContext,
    binder: LifecycleBinder
) {
    val settings = holder.settings
    // The local override wins, then the remote flag, then true. For example, a null local value
    // and a false remote flag give false.
    val isEnabled = settings.localConfig.enabledOverride()
        ?: settings.remoteConfig.enabledFlag()
        ?: true // Sessions SDK enabled by default

    if (!isEnabled) {
        Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
        return
    }

    val lifecycleClient = LifecycleClient(backgroundContext)
    val messenger = Messenger(CallbackHandler(backgroundContext))
    val serviceConnection = lifecycleClient.connection
    val firebaseApp = (binder as AppLifecycleBinder).app
    firebaseApp.ensureActive()
    val context = firebaseApp.context.applicationContext
    val intent = Intent(context, SessionLifecycleService::class.java)
    Log.d("LifecycleServiceBinder", "Binding service to application.")
    // The action carries this process id as a string. The messenger lets the service reply through
    // CallbackHandler.
    intent.action = Process.myPid().toString()
    intent.putExtra("ClientCallbackMessenger", messenger)
    intent.setPackage(context.packageName)

    val bindSuccess: Boolean = try {
        // BIND_AUTO_CREATE starts the service if needed. A SecurityException is treated as a
        // failed bind.
        context.bindService(
                            intent,
                            serviceConnection,
                            Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT
                           )
    } catch (e: SecurityException) {
        Log.w(
              "LifecycleServiceBinder",
              "Failed to bind session lifecycle service to application.",
              e
             )
        false
    }

    if (!bindSuccess) {
        try {
            // On failure the connection is still unbound. An IllegalArgumentException thrown here
            // is logged and ignored.
            context.unbindService(serviceConnection)
        } catch (e: IllegalArgumentException) {
            Log.w("LifecycleServiceBinder", "Session lifecycle service binding failed.", e)
        }

        Log.i("LifecycleServiceBinder", "Session lifecycle service binding failed.")
    }

    // The client is stored even when binding failed. A pending link is cleared and message 1 is
    // sent once.
    LifecycleListener.serviceConnection = lifecycleClient
    if (LifecycleListener.linked) {
        LifecycleListener.linked = false
        lifecycleClient.send(1)
    }

    val app = holder.app
    val googleDataCollector = GoogleDataCollector(1.toByte())
    app.ensureActive()
    app.listeners.add(googleDataCollector)
}

/**
 * cloudQueue stays true from start to finish, because the finally block resets it. localQueue
 * becomes true only after the remote call reports success and the local deletion completes, and
 * false on any other outcome.
 */
suspend fun deleteAccount(vm: EventImageLoader, accountId: String, map: HashMap<String, String>) {
        vm.cloudQueue.setValue(true)
        vm.prepareAccountDeletion(accountId)
        try {
            val functions = vm.functions
            val options = CallOptions()
            val readyTask = FunctionsClient.providerInstalled.task
            val executor = functions.executor
            // Both continuations run on functions.executor. The call starts only after the ready
            // task completes, and the context step runs before the call step.
            val callTask = readyTask.continueWithTask(executor, ContextContinuation(functions, options))
                .continueWithTask(executor, CallContinuation(functions, map, options))
            val result = callTask.await() as CallResult
            // The value must equal true exactly; a missing key, null or the string "true" counts
            // as failure.
            if ((result.data as Map<*, *>)["success"] == true) {
                withContext(Dispatchers.IO) {
                    vm.deleteUserAccount()
                }
                vm.localQueue.setValue(true)
            } else {
                Log.e("MyAccountViewModel", "Failed to delete account: " + (result.data as Map<*, *>)["message"])
                vm.localQueue.setValue(false)
            }
        } catch (e: Exception) {
            Log.e("MyAccountViewModel", "deleteUserAccount: " + e.message)
            vm.localQueue.setValue(false)
        } finally {
            vm.cloudQueue.setValue(false)
        }
}
