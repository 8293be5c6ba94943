/*
 * Routes clicks on the subscription screen by the action byte given at construction. The actions
 * are: cancel and close, buy a one-time product, buy a subscription offer, pick one of two plans,
 * or open the privacy policy or the terms page through a VIEW intent. Purchases read the product
 * currently selected in the activity's view model and launch a coroutine in that view model's
 * scope, so a click does nothing while no product is selected.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.Quadatra.alarm.reminderAlert.SubscriptionActivity;
import com.Quadatra.alarm.reminderAlert.viewModels.AppProduct;
import com.Quadatra.alarm.reminderAlert.viewModels.AppProductOffer;

import java.util.Iterator;

public final class SubscriptionClickListener implements View.OnClickListener {

    public final byte action;
    public final SubscriptionActivity activity;

    public SubscriptionClickListener(SubscriptionActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0:
                int i = SubscriptionActivity.NONE;
                // Sets RESULT_CANCELED before finishing, so the launching activity sees that the
                // screen was dismissed.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;
            case 1:
                int j = SubscriptionActivity.NONE;
                ProductListViewModel viewModel = activity.getViewModel();
                AppProduct selectedProduct = (AppProduct) viewModel.selectedProduct.getValue();
                if (selectedProduct != null) {
                    // Only products whose type is not "subs" are bought here; subscriptions go
                    // through action 2, which also needs a matching offer.
                    if (!Assertions.areEqual(selectedProduct.getType(), "subs")) {
                        CoroutineLauncher.launch(ResultUtils.scopeOf(viewModel), null, new TaskContinuation(viewModel, selectedProduct, null, (byte) 7), 3);
                    }
                }
                break;
            case 2:
                int k = SubscriptionActivity.NONE;
                viewModel = activity.getViewModel();
                selectedProduct = (AppProduct) viewModel.selectedProduct.getValue();
                if (selectedProduct != null) {
                    if (Assertions.areEqual(selectedProduct.getType(), "subs")) {
                        // selectedProductId is compared with each offer's base plan id and the
                        // first match starts the purchase; if the id is null or no offer matches,
                        // the click does nothing.
                        String selectedProductId = viewModel.selectedProductId;

                        if (selectedProductId != null) {
                            Iterator<AppProductOffer> it2 = selectedProduct.getOffers().iterator();
                            while (it2.hasNext()) {
                                AppProductOffer offer = it2.next();
                                if (Assertions.areEqual(offer.getBasePlanId(), selectedProductId)) {
                                    CoroutineLauncher.launch(ResultUtils.scopeOf(viewModel), null, new ImportAndPurchaseCoroutine(viewModel, selectedProduct, offer, null, (byte) 1), 3);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            case 3:
                int i2 = SubscriptionActivity.NONE;
                // true and false choose between the two plans through selectPlan.
                activity.selectPlan(true);
                break;
            case 4:
                int i3 = SubscriptionActivity.NONE;
                activity.selectPlan(false);
                break;
            case 5:
                int i4 = SubscriptionActivity.NONE;
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.iubenda.com/privacy-policy/POLICY_ID")));
                break;
            // Every action other than 0 to 5 reaches this branch and opens the terms-of-use page.
            default:


                int i5 = SubscriptionActivity.NONE;
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.example-app.example/terms-of-use.html")));
                break;

        }
    }


}
