/*
 * Holds one session identifier for the process, created lazily as a random UUID string on the
 * first request and returned unchanged on every later call.
 */
package unnamed

import android.hardware.SensorManager
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

object SessionIdHolder {

    private var sessionId: String? = null

    fun getSessionId(): String? {
        // Returns null whenever CrashGuard lists this class as disabled; a throwable during
        // creation is reported to CrashGuard and also gives null.
        if (CrashGuard.disabledClasses.contains(SessionIdHolder::class.java)) {
            return null
        }
        return try {
            sessionId ?: UUID.randomUUID().toString().also { sessionId = it }
        } catch (t: Throwable) {
            CrashGuard.report(t, SessionIdHolder::class.java)
            null
        }
    }

    private val cache = SessionCache()

    private var listener: SessionListener? = null
    private var sensorManager: SensorManager? = null

    private val firstLaunch = AtomicBoolean(true)
    private val sessionStarted = AtomicBoolean(false)

    @Volatile
    private var initialized = false


}
