/*
 * Holds up to four untyped arguments and a kind byte; on run it casts them to the types that kind
 * needs and does one of four jobs. The jobs are scheduling an event through a named transport
 * backend, querying a legacy or a newer billing client through reflection, and predicting an event
 * for a clicked view. Kinds 1 and 2 and the last branch are skipped entirely while CrashGuard
 * lists their class as disabled, and any throwable they raise goes to CrashGuard.handleThrowable.
 * The casts throw ClassCastException if the arguments don't match the kind, so callers must pair
 * them as each branch expects.
 */
package unnamed

import java.lang.reflect.Proxy
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import org.json.JSONObject

class DispatchTask(
    @JvmField val owner: Any?,
    @JvmField val input: Any?,
    @JvmField val callback: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Byte,
) : Runnable {

    override fun run() {
        // Any kind other than 0, 1 or 2 falls to the view prediction branch.
        when (kind.toInt()) {
            0 -> {
                val scheduler = owner as TransportScheduler

                val request = input as SyncRequest
                val backendName = request.kind
                val scheduleCallback = callback as ScheduleCallback
                val event = extra as EventRecord

                val logger = TransportScheduler.logger

                // Every path reports to scheduleCallback: an IllegalArgumentException for an
                // unknown backend name, null after the prepared event is handed to the guard, or
                // the caught exception.
                try {
                    val backend = scheduler.backendRegistry.find(backendName)
                    if (backend == null) {
                        val message = "Transport backend '" + backendName + "' is not registered"
                        logger.warning(message)
                        scheduleCallback.onScheduled(IllegalArgumentException(message))
                    } else {
                        // The backend converts the event first; runGuarded receives a
                        // PersistEventTask built from the prepared value, not from the raw event.
                        val prepared = (backend as DefaultBackend).prepare(event)
                        scheduler.guard.runGuarded(PersistEventTask(scheduler, request, prepared, 0.toByte()))
                        scheduleCallback.onScheduled(null)
                    }
                } catch (exception: Exception) {
                    logger.warning("Error scheduling event " + exception.message)
                    scheduleCallback.onScheduled(exception)
                }
            }

            1 -> {
                val bridge = owner as LegacyBillingBridge
                val runnable = input as Runnable
                val query = callback as BillingQuery
                val items = extra as ArrayList<*>

                if (!CrashGuard.disabledObjects.contains(LegacyBillingBridge::class.java)) {
                    try {
                        var listenerProxy: Any? = null
                        val serviceInterface = bridge.listenerClass
                        // The proxy implements the listener interface at run time, so calls the
                        // client makes on its listener reach ProxyInvocationHandler, which holds
                        // the runnable.
                        listenerProxy = Proxy.newProxyInstance(
                            serviceInterface.classLoader, arrayOf(serviceInterface),
                            ProxyInvocationHandler(bridge, runnable, 0.toByte())
                        )
                        // The arguments are the built query params followed by the listener proxy,
                        // in the order the reflectively invoked query method takes them.
                        val args = arrayOf<Any?>(bridge.paramsFactory.create(query, items), listenerProxy)
                        ReflectionUtils.invokeMethod(
                            bridge.clientClass,
                            bridge.queryMethod,
                            bridge.getClient(),
                            *args
                        )
                    } catch (exception: Throwable) {
                        CrashGuard.handleThrowable(exception, LegacyBillingBridge::class.java)
                    }
                }

            }

            2 -> {
                val bridge = owner as BillingBridge
                val runnable = input as Runnable
                val query = callback as BillingQuery
                val items = extra as ArrayList<*>

                if (!CrashGuard.disabledObjects.contains(BillingBridge::class.java)) {
                    try {
                        var listenerProxy: Any? = null
                        val bindTo = bridge.listenerClass
                        listenerProxy = Proxy.newProxyInstance(
                            bindTo.classLoader, arrayOf(bindTo),
                            ProxyInvocationHandler(
                                bridge,
                                arrayOf<Any>(runnable),
                                1.toByte()
                            )
                        )
                        // Unlike kind 1, the params builder may return null, and then no query
                        // method is invoked.
                        val params = bridge.buildParams(query, items)
                        if (params != null) {
                            ReflectionUtils.invokeMethod(
                                bridge.clientClass,
                                bridge.queryMethod,
                                bridge.getClient(),
                                params,
                                listenerProxy
                            )
                        }
                    } catch (exception: Throwable) {
                        CrashGuard.handleThrowable(exception, BillingBridge::class.java)
                    }
                }
            }

            else -> {
                val viewData = owner as JSONObject
                val buttonText = input as String
                val listener = callback as ViewClickListener
                val pathId = extra as String

                if (!CrashGuard.disabledObjects.contains(ViewClickListener::class.java)) {
                    try {
                        // Exceptions are swallowed silently by the inner catch; only other
                        // throwables, such as errors, reach CrashGuard.
                        try {
                            val appName = JsonUtils.getAppName(AppContextHolder.getContext())
                            // A non-String app name raises a NullPointerException, which the inner
                            // catch swallows, so no prediction is made.
                            if (appName !is String) {
                                throw NullPointerException("null cannot be cast to non-null type java.lang.String")
                            } else {
                                // The lowercased app name is passed to both feature builders.
                                val lowerCase = appName.lowercase(Locale.getDefault())

                                val denseFeatures = ViewFeatures.denseFeatures(lowerCase, viewData)
                                val textFeature = ViewFeatures.textFeature(buttonText, listener.activityName, lowerCase)
                                // Prediction runs only when dense features could be built from the
                                // view data; the text feature is always passed along with them.
                                if (denseFeatures != null) {
                                    val predictions =
                                        ModelRunner.predict(ModelTask.MTML_APP_EVENT_PREDICTION, arrayOf(denseFeatures), arrayOf(textFeature))
                                    if (predictions != null) {
                                        // Only the first prediction is used. It is recorded under
                                        // pathId before the other check, so other results are
                                        // stored but not logged.
                                        val predictedEvent = predictions[0]
                                        PredictionHistory.add(pathId, predictedEvent)
                                        if (!ActivityErrors.areEqual(predictedEvent, "other")) {
                                            val processedViews: HashSet<*> = ViewClickListener.processedViews
                                            PredictedEventLogger.log(predictedEvent, buttonText, denseFeatures)
                                        }
                                    }
                                }
                            }
                        } catch (exception: Exception) {
                        }
                    } catch (exception: Throwable) {
                        CrashGuard.handleThrowable(exception, ViewClickListener::class.java)
                    }
                }

            }
        }
    }
}
