/*
 * Shows the second onboarding screen. onCreateView inflates the layout, checks that six expected
 * views exist and keeps the three buttons in a binding. onViewCreated then attaches an
 * OnboardingClickListener to each button, with index 0, 1 or 2, so it relies on onCreateView
 * having set binding first.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.Quadatra.alarm.reminderAlert.R
import com.google.android.material.button.MaterialButton

class OnboardingScreen2Fragment : BaseFragment() {

    var binding: ProductBenefitListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_onboarding_screen2, container, false)

        // Each lookup throws with the resource name of the missing id, so a layout without one of
        // these views fails while the view is created rather than on a later click.
        val btnEnable = ViewBindings.findChildViewById<MaterialButton>(root, R.id.btnEnable)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btnEnable))

        val btnLater = ViewBindings.findChildViewById<MaterialButton>(root, R.id.btnLater)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btnLater))

        val btnSkip = ViewBindings.findChildViewById<TextView>(root, R.id.btnSkip)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btnSkip))

        // The three text views are only checked for presence; they are not kept in the binding.
        ViewBindings.findChildViewById<TextView>(root, R.id.txtDescription)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.txtDescription))

        ViewBindings.findChildViewById<TextView>(root, R.id.txtEnable)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.txtEnable))

        ViewBindings.findChildViewById<TextView>(root, R.id.txtNotification)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.txtNotification))

        // The root view must be a FrameLayout, or this cast throws.
        binding = ProductBenefitListBinding(
            root as FrameLayout,
            btnEnable,
            btnLater,
            btnSkip,

            4
        )

        return root
    }

    /**
     * binding!! throws if onCreateView has not set binding before this runs.
     */
    override fun onViewCreated(view: View) {

        (binding!!.btnSkip as TextView).setOnClickListener(OnboardingClickListener(this, 0))

        (binding!!.btnEnable as MaterialButton).setOnClickListener(OnboardingClickListener(this, 1))

        (binding!!.btnLater as MaterialButton).setOnClickListener(OnboardingClickListener(this, 2))
    }
}
