/*
 * Inflates the third onboarding layout, checks in a fixed order that each required child view
 * exists, and keeps the two buttons in a HomeTabBinding. onViewCreated then attaches click
 * listeners to those buttons, so it relies on onCreateView having already filled binding.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.Quadatra.alarm.reminderAlert.R
import com.google.android.material.button.MaterialButton

class OnBoardingScreen3Fragment : BaseFragment () {

    /**
     * Stays null unless every required view was found; onViewCreated dereferences it with !!, so
     * it must be set before that call.
     */
    var binding: HomeTabBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_on_boarding_screen3, container, false)
        // the id of the first required view that is missing is reported
        var missingId = R.id.btnEnable
        // missingId is advanced just before each lookup, so when a lookup yields null and
        // return@run leaves the block, it holds the id that failed. For example, if btnSkip is
        // absent, the message names R.id.btnSkip.
        run {
            val btnEnable = ViewFinder.findChildViewById(view, R.id.btnEnable) as MaterialButton? ?: return@run
            missingId = R.id.btnLater
            val btnLater = ViewFinder.findChildViewById(view, R.id.btnLater) as MaterialButton? ?: return@run
            missingId = R.id.btnSkip
            ViewFinder.findChildViewById(view, R.id.btnSkip) as TextView? ?: return@run
            missingId = R.id.txtDescription1
            ViewFinder.findChildViewById(view, R.id.txtDescription1) as TextView? ?: return@run
            missingId = R.id.txtDescription2
            ViewFinder.findChildViewById(view, R.id.txtDescription2) as TextView? ?: return@run
            missingId = R.id.txtEnable
            ViewFinder.findChildViewById(view, R.id.txtEnable) as TextView? ?: return@run
            missingId = R.id.txtNotification
            ViewFinder.findChildViewById(view, R.id.txtNotification) as TextView? ?: return@run

            // Reached only when all seven views were found; the cast assumes the layout's top
            // element is a FrameLayout.
            val root = view as FrameLayout
            binding = HomeTabBinding(root, btnEnable, btnLater)
            return root
        }
        Failures.throwNullPointer("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.btnEnable.setOnClickListener{
        }

        binding!!.btnLater.setOnClickListener{
        }
    }

}
