/*
 * Handles callbacks for SubscriptionActivity, picking behaviour from the mode byte fixed at
 * construction. Mode 0 starts a purchase through the billing client. Mode 1 hands a product list
 * to the pager adapter and hides loading. Any other mode fills the subscription screen for one
 * AppProduct, choosing the one-time or the subscription layout and writing prices from the
 * product's offers. Every branch returns Unit.INSTANCE.
 */
package unnamed;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.SubscriptionActivity;
import com.Quadatra.alarm.reminderAlert.viewModels.AppProduct;
import com.Quadatra.alarm.reminderAlert.viewModels.AppProductOffer;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Objects;

public final class SubscriptionUpdateHandler implements ResultAction {
    public final byte mode;
    public final SubscriptionActivity activity;

    public SubscriptionUpdateHandler(SubscriptionActivity subscriptionActivity, byte b) {
        this.mode = b;
        this.activity = subscriptionActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                PurchaseEvent purchaseEvent = (PurchaseEvent) obj;
                SubscriptionActivity subscriptionActivity = this.activity;
                BillingConnection billingClient = ((BillingViewModel) subscriptionActivity.billingViewModel.getValue()).billingClient;
                // With no billing client the purchase is not launched, and the call still returns
                // Unit.
                if (billingClient != null) {
                    billingClient.launchPurchase(subscriptionActivity, purchaseEvent);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                SubscriptionActivity activity = this.activity;
                List list = (List) obj;
                // An empty list leaves the adapter items and the loading state untouched.
                if (!list.isEmpty()) {
                    activity.productViewPagerAdapter.items = list;
                    activity.productViewPagerAdapter.refresh();
                    activity.showLoading(false);
                }
                return Unit.INSTANCE;
            }
            default: {
                SubscriptionActivity subscriptionActivity = this.activity;
                AppProduct product = (AppProduct) obj;
                // A null product changes no view; a type of "subs" picks the subscription layout
                // and anything else the one-time layout. Visibility 0 is View.VISIBLE and 8 is
                // View.GONE.
                if (product != null) {
                    boolean isSubscription = Objects.equals(product.getType(), "subs");
                    ((SubscriptionContentBinding) subscriptionActivity.binding.content).oneTimeSection.setVisibility(!isSubscription ? 0 : 8);
                    ((SubscriptionContentBinding) subscriptionActivity.binding.content).oneTimeInfo.setVisibility(!isSubscription ? 0 : 8);
                    ((SubscriptionContentBinding) subscriptionActivity.binding.content).monthlySection.setVisibility(isSubscription ? 0 : 8);
                    ((SubscriptionContentBinding) subscriptionActivity.binding.content).yearlySection.setVisibility(isSubscription ? 0 : 8);
                    ((SubscriptionContentBinding) subscriptionActivity.binding.content).subscriptionInfo.setVisibility(isSubscription ? 0 : 8);
                    ((SubscriptionContentBinding) subscriptionActivity.binding.content).newUserOfferBadge.setVisibility(isSubscription ? 0 : 8);
                    // The one-time branch stops here: premiumOneBadge shows only for product id
                    // "birthdays_premium_1", and the formatted price fills oneTimePrice.
                    if (!isSubscription) {
                        ((SubscriptionContentBinding) subscriptionActivity.binding.content).premiumOneBadge.setVisibility(!Objects.equals(product.getProductId(), "birthdays_premium_1") ? 8 : 0);
                        ((SubscriptionContentBinding) subscriptionActivity.binding.content).oneTimePrice.setText(product.getFormattedPrice());
                        return Unit.INSTANCE;
                    }
                    ((SubscriptionContentBinding) subscriptionActivity.binding.content).premiumOneBadge.setVisibility(8);

                    // offers reserved for users who already own a premium plan
                    boolean hasExistingOffer = false;
                    // The loop stops at the first offer whose id is one of the four
                    // existing-premium ids; a null id cannot match.
                    for (AppProductOffer offer : product.getOffers()) {
                        String offerId = offer.getOfferId();
                        if (offerId == null) {
                            offerId = "";
                        }
                        if (Arrays.asList("existing-premium-users-yearly", "existing-premium-users-monthly",
                                "existing-premium-plus-users-yearly", "existing-premium-plus-users-monthly").contains(offerId)) {
                            hasExistingOffer = true;
                            break;
                        }
                    }
                    ((SubscriptionContentBinding) subscriptionActivity.binding.content).newUserOfferBadge.setVisibility(hasExistingOffer ? 8 : 0);

                    // Offers with other base plan ids are skipped; if several offers share a base
                    // plan id, the last one's text stays.
                    for (AppProductOffer offer : product.getOffers()) {
                        String basePlanId = offer.getBasePlanId();
                        if (Objects.equals(basePlanId, "premium-subscription-base")) {
                            ((SubscriptionContentBinding) subscriptionActivity.binding.content).monthlyPrice.setText(String.format(subscriptionActivity.getString(R.string.per_month), offer.getFormattedPrice()));
                        } else if (Objects.equals(basePlanId, "premium-subscription-yearly")) {
                            // The offer's price string is parsed as a float and divided by 12 for
                            // a monthly figure; a price that does not parse throws
                            // NumberFormatException, which nothing here catches.
                            String monthlyAmount = String.format("", Float.valueOf(Float.parseFloat(offer.getPrice()) / 12.0f));
                            LocalDate today = AppBootstrap.today;
                            String currency = offer.getCurrency();
                            // If no Currency matches the code, the exception is swallowed and the
                            // raw currency string is kept as the prefix.
                            try {
                                currency = Currency.getInstance(currency).getSymbol();
                            } catch (Exception e) {
                            }
                            // The currency symbol goes in front of the monthly amount, which then
                            // fills the per-month template; the yearly price uses the offer's own
                            // formatted price.
                            String perMonthPrice = currency.concat(monthlyAmount);
                            ((SubscriptionContentBinding) subscriptionActivity.binding.content).yearlyPricePerMonth.setText(String.format(subscriptionActivity.getString(R.string.per_month), perMonthPrice));
                            ((SubscriptionContentBinding) subscriptionActivity.binding.content).yearlyPrice.setText(String.format(subscriptionActivity.getString(R.string.per_year), offer.getFormattedPrice()));
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
