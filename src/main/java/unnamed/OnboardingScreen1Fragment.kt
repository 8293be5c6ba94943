/*
 * Inflates the first onboarding screen, checks that its required child views exist, and wires up
 * its two buttons. onCreateView looks up each required view in turn, stores the root and the two
 * buttons in binding, and returns the root. onViewCreated reads that binding, so it depends on
 * onCreateView having succeeded first. The skip button is shown or hidden by platform version, and
 * both buttons share one listener class, told apart by a byte code.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.Quadatra.alarm.reminderAlert.R
import java.time.LocalDate

class OnboardingScreen1Fragment : BaseFragment() {

    /**
     * Set only when all five lookups succeed; it holds the root and the next and skip buttons for
     * onViewCreated.
     */
    lateinit var binding: BackupViews

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_onboarding_screen1, container, false)

        // Remembers which view was looked up last so a missing one can be reported
        var missingId = R.id.btnNext
        // The lookups are nested, so the first missing view stops the chain and missingId names
        // it; for example, if textView13 is absent, the error reports textView13.
        val btnNext = ViewLookup.findChildView(view, R.id.btnNext) as ImageView?
        if (btnNext != null) {
            missingId = R.id.btnSkip
            val btnSkip = ViewLookup.findChildView(view, R.id.btnSkip) as TextView?
            if (btnSkip != null) {
                missingId = R.id.textView11
                if (ViewLookup.findChildView(view, R.id.textView11) as TextView? != null) {
                    missingId = R.id.textView13
                    if (ViewLookup.findChildView(view, R.id.textView13) as TextView? != null) {
                        missingId = R.id.textView14
                        if (ViewLookup.findChildView(view, R.id.textView14) as TextView? != null) {
                            // The layout's root must be a FrameLayout, or this cast throws
                            // ClassCastException.
                            val rootView = view as FrameLayout
                            binding = BackupViews(rootView, btnNext, btnSkip, 6.toByte())
                            return rootView
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; binding stays unset in that case.
        ErrorReporter.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onViewCreated(view: View) {

        val referenceDate: LocalDate = DateDefaults.referenceDate
        // TIRAMISU is API 33. On older versions the button is INVISIBLE, which hides it but keeps
        // its layout space.
        val showNotificationPermissionButton = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        if (showNotificationPermissionButton){(binding.btnSkip as TextView).visibility = View.VISIBLE}
        else {(binding.btnSkip as TextView).visibility = View.INVISIBLE}

        (binding.btnSkip as TextView).setOnClickListener(OnboardingClickListener(this, 0.toByte()))

        (binding.btnNext as ImageView).setOnClickListener(OnboardingClickListener(this, 1.toByte()))
    }
}
