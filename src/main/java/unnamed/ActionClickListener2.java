/*
 * Handles clicks for the share and list controls of an EventsFragment, picking the behaviour from
 * the action byte fixed at construction. Codes 0 to 6 start a contact or sharing action on the
 * host fragment, and every other code toggles whether the host's event list is shown. Most of
 * these codes first dismiss the host's ActionDialog and then call back into the fragment, so the
 * dialog must be bound before such a click arrives. Code 4 does not touch the dialog at all.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.CardStoreActivity;
import com.Quadatra.alarm.reminderAlert.R;

import java.time.LocalDate;

import org.json.JSONException;

public final class ActionClickListener2 implements View.OnClickListener {
    public final EventsFragment host;
    /**
     * Read on every click to pick a branch: values 0 to 6 each have their own case, and any other
     * value falls through to the list toggle.
     */
    public final byte action;

    public ActionClickListener2(EventsFragment eventsFragment, byte action) {
        this.action = action;
        this.host = eventsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EventsFragment fragment = host;
        switch (action) {
            case 0:
                 {
                    // With no bound dialog, the click reports through ActivityErrors.fail under
                    // the name "bottomSheetSend" and then throws, so neither dismiss nor the
                    // fragment call runs. Every case that uses the dialog opens with this same
                    // guard.
                    ActionDialog actionDialog = fragment.binding;
                    if (actionDialog == null) {
                        ActivityErrors.fail("bottomSheetSend");
                        throw null;
                    }
                    actionDialog.dismiss();
                    // Codes 0 and 1 both end in processCallOrSmsButton and differ only in the
                    // integer passed to it.
                    fragment.processCallOrSmsButton(0);
                    return;
                }
            case 1:
                {
                    ActionDialog actionDialog2 = fragment.binding;
                    if (actionDialog2 == null) {
                        ActivityErrors.fail("bottomSheetSend");
                        throw null;
                    }
                    actionDialog2.dismiss();
                    fragment.processCallOrSmsButton(1);
                    return;
                }
            case 2:
                {
                    ActionDialog actionDialog3 = fragment.binding;
                    if (actionDialog3 == null) {
                        ActivityErrors.fail("bottomSheetSend");
                        throw null;
                    }
                    actionDialog3.dismiss();
                    // A JSONException raised while opening the messaging app is logged under the
                    // tag processCallOrSMSButton, and the click then ends without rethrowing.
                    try {
                        if (false) {
                            throw (JSONException) null;
                        }
                        fragment.openWhatsApp();
                        return;
                    } catch (JSONException e) {
                        Log.e("processCallOrSMSButton", e.toString());
                        return;
                    }
                }
            case 3:
                {
                    ActionDialog actionDialog4 = fragment.binding;
                    if (actionDialog4 == null) {
                        ActivityErrors.fail("bottomSheetSend");
                        throw null;
                    }
                    actionDialog4.dismiss();
                    // Builds a plain-text send intent restricted to a single package and wraps it
                    // in a chooser with an empty title. No text extra is attached here.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.setPackage("org.telegram.messenger");
                    fragment.startActivity(Intent.createChooser(intent, ""));
                    return;
                }
            case 4:
                {
                    LocalDate localDate = AppBootstrap.today;
                    Context requireContext = fragment.requireContext();
                    // Code 4 leaves the dialog open and passes a ViewModelSupplier of kind 1 to
                    // AppBootstrap.runIfNetworkAvailable. requireContext throws if the fragment is
                    // not attached.
                    AppBootstrap.runIfNetworkAvailable(requireContext, new ViewModelSupplier(fragment, (byte) 1));
                    return;
                }
            case 5:
                {
                    ActionDialog actionDialog5 = fragment.binding;
                    if (actionDialog5 == null) {
                        ActivityErrors.fail("bottomSheetSend");
                        throw null;
                    }
                    actionDialog5.dismiss();
                    // Passes the host's selectedEvent and its activity to
                    // PlatformUtils.chooseContactMail, with a null third argument. requireActivity
                    // throws if the fragment has been detached.
                    PlatformUtils.chooseContactMail(fragment.selectedEvent, fragment.requireActivity(), null);
                    return;
                }
            case 6:
                {
                    ActionDialog actionDialog6 = fragment.binding;
                    if (actionDialog6 == null) {
                        ActivityErrors.fail("bottomSheetSend");
                        throw null;
                    }
                    actionDialog6.dismiss();
                    CardStoreSession cardStoreSession = CardStoreSession.INSTANCE;
                    // Mode and event are placed on the shared CardStoreSession singleton before
                    // the activity starts, because the Intent itself carries no extras.
                    cardStoreSession.mode = 1;
                    cardStoreSession.event = fragment.selectedEvent;
                    fragment.startActivity(new Intent(fragment.getContext(), CardStoreActivity.class));
                    return;
                }
            default:
                {
                    // Toggles the list between collapsed and expanded
                    boolean z = fragment.hasLoaded;
                    final ContactViewBindings eventsViews = fragment.eventsViews;
                    // hasLoaded acts as the expanded flag. When it is true the list is showing, so
                    // a click hides it and shows the down arrow. When it is false, a click shows
                    // the list with the up arrow. The flipped value is written back for the next
                    // click.
                    if (z) {
                        eventsViews.getClass();
                        ((RecyclerView) eventsViews.recyclerView).setVisibility(View.GONE);
                        eventsViews.getClass();
                        ((ImageView) eventsViews.arrowIcon).setImageResource(R.drawable.ic_arrow_down);
                        z = false;
                    } else {
                        eventsViews.getClass();
                        ((RecyclerView) eventsViews.recyclerView).setVisibility(View.VISIBLE);
                        eventsViews.getClass();
                        ((ImageView) eventsViews.arrowIcon).setImageResource(R.drawable.ic_arrow_up_svg);
                        z = true;
                    }
                    fragment.hasLoaded = z;
                    return;
                }
        }
    }
}
