/*
 * Sells the yearly and monthly premium subscriptions. Each button shows its price, and a tap
 * stores the chosen BillingOperation in mActualSubscribeOption before handing buyListener to
 * Billing. onActivityResult parses the purchase result for request code 1001, stores the order
 * JSON and maps its purchase state to a BillingStatus for buyListener.onResult. Success sets the
 * premium flag and then either extends a logged-in account with a thank-you dialog or offers
 * account creation; cancellation and errors clear the flag. Dialog callbacks then route to login
 * or back to the main activity.
 */
package com.norrelor.android.norrelor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;

import org.json.JSONException;
import org.json.JSONObject;

import pl.elsatec.newradio.billing.Billing;
import pl.elsatec.newradio.billing.BillingGS;
import pl.elsatec.newradio.billing.BillingOrderGS;
import pl.elsatec.newradio.billing.SubscribeStorage;
import pl.elsatec.newradio.billing.Subscription;
import pl.elsatec.newradio.dialogs.ActionDialog;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.utils.Logs;
import pl.elsatec.newradio.utils.MyPref;

public class PurchasePremiumActivity extends BaseActivity {

	/**
	 * Intent extra holding a string resource id for the success analytics event; 0, the default
	 * when it is absent, means no event is reported.
	 */
	private static final String EXTRA_EVENT = "event";

	private static final String TAG = PurchasePremiumActivity.class.getCanonicalName();

	/**
	 * Currently selected subscribe option.
	 */
	private Billing.BillingOperation mActualSubscribeOption;
	private BillingOrderGS myOrder = null;


	/**
	 * Listener for billing.
	 */
	private final Billing.IBilling buyListener = new Billing.IBilling() {

		@Override
		public Billing.BillingOperation operation() {
			// Returns whatever option the last button tap stored, so it is null until buySubscribe
			// has run.
			return mActualSubscribeOption;
		}

		@Override
		public void onResult(Billing.BillingStatus billingStatus) {
			Logs.i(TAG, "purchase status: " + billingStatus.getValue());
			if (billingStatus == Billing.BillingStatus.PURCHASED) {
				// we successfully bought product
				purchaseSuccess();
			} else if (billingStatus == Billing.BillingStatus.CANCELED) {
				// user canceled the buying
				purchaseCanceled();
			} else {
				// Any other status, such as ERROR after a JSON parse failure, shows the error
				// toast and clears the premium flag.
				purchaseError();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_premium);

		TextView title = (TextView) findViewById(R.id.tv_title);
		// title_premium is a format string whose placeholder receives the product name passed in,
		// or the general premium option text when none was given.
		title.setText(String.format(getString(R.string.title_premium), getTitleSuffix()));

		setSubscriptionButton(R.id.activity_purchase_premium_year_sub, Billing.BillingOperation.BUY_YEAR_SUB);
		setSubscriptionButton(R.id.activity_purchase_premium_month_sub, Billing.BillingOperation.BUY_MONTH_SUB);

	}

	private void setSubscriptionButton(int buttonId, final Billing.BillingOperation option) {
		Button subScriptionButton = (Button) findViewById(buttonId);
		subScriptionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buySubscribe(option);
			}
		});
		subScriptionButton.setText(getPriceOfSubscription(option));

	}

	/**
	 * Returns pretty price of subscription in special format
	 *
	 * @param option - BillingOperation which contains reference to fetch proper subscription
	 */
	private SpannableString getPriceOfSubscription(Billing.BillingOperation option) {
		Subscription subscription = SubscribeStorage.getInstance().getSubscription(option);
		BillingGS billingGS = subscription.getBillingGS();
		if (billingGS == null) {
			// no billing info in memory, load it from storage
			SubscribeStorage.getInstance().loadBillingFromStorage(subscription);
		}
		SpannableString spannableString;
		// Without billing info no price can be shown, so the screen toasts and finishes itself,
		// and the caller gets null as the button text.
		if (billingGS == null) {
			// There is no product available
			Toast.makeText(this, getString(R.string.error_no_price), Toast.LENGTH_LONG).show();
			finish();
			spannableString = null;
		} else {
			String price = billingGS.getPrice();
			String perTime = getString(subscription.getTextResource());
			spannableString = new SpannableString(price + " " + perTime);
			// The half-size span covers only the per-time text. For example, price "9.99" and
			// "/month" give "9.99 /month" of length 11, so start is 11 - 6 = 5.
			int start = spannableString.length() - perTime.length();
			spannableString.setSpan(new RelativeSizeSpan(0.5f), start, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	/**
	 * Starts buying the given subscribe product.
	 */
	private void buySubscribe(Billing.BillingOperation subOperation) {
		// The option must be stored first, because buyListener.operation() and getTextSuffix both
		// read mActualSubscribeOption.
		this.mActualSubscribeOption = subOperation;
		Billing.getInstance(this, buyListener);
	}

	@Override
	public String geAnalyticsTag() {
		return "Purchase Premium Activity";
	}

	@Override
	public boolean isProperMomentToShowInterstitial() {
		return false;
	}

	private String getTitleSuffix() {
		String titleSufix = "";
		// With no extras the suffix starts empty, and an empty or null productToActivate extra
		// also falls back to the general premium option text.
		if (getIntent().getExtras() != null) {
			titleSufix = getIntent().getStringExtra("productToActivate");
		}
		if (TextUtils.isEmpty(titleSufix)) {
			titleSufix = getString(R.string.premium_option_general);
		}
		return titleSufix;
	}

	public void onClickLater(View v) {
		onBackPressed();
	}

	private void purchaseCanceled() {
		ReportAnalyticData.reportEvent(AnalyticsEventFactory.createCancelpurchaseEvent(this));
		// cancels the premium property
		MyPref.getInstance().setPremium(false);
	}

	private void purchaseSuccess() {
		// set that I got premium.
		MyPref.getInstance().setPremium(true);
		// send event that this feature was purchased
		if (getIntent().getIntExtra(EXTRA_EVENT, 0) != 0) {
			ReportAnalyticData.reportEvent(AnalyticsEventFactory.createPremiumpurchaseEvent(
					getString(getIntent().getIntExtra(EXTRA_EVENT, 0), getTextSuffix()), this));
		}

		if (MyPref.getInstance().isLogged()) {
			// The thank-you dialog's dismissal reaches onInfoDialogDismissed, which restarts the
			// main activity.
			JPillowManager.getInstance().extendPremiumAccountValidity(10);
			showInfoDialog(getString(R.string.subscription_thank_you));
		} else {
			// Guests are offered sign-up: the positive action opens login and the negative action
			// returns to the main activity.
			ActionDialog dialog = ActionDialog.newInstance(getString(R.string.premium_create_norrelor_account),
					getString(
							R.string.premium_create_norrelor_account_message),
					getString(
							R.string.sign_up),
					getString(
							R.string.btn_later));
			try {
				// DialogFragment.show throws IllegalStateException once the activity state has
				// been saved, so the message falls back to a toast plus a direct restart.
				dialog.show(getSupportFragmentManager(), "premiumNotLoggedInDialog");
			} catch (IllegalStateException e) {
				// the dialog cannot be shown, so just redirect user to main activity
				Toast.makeText(this, getString(R.string.premium_create_norrelor_account_message), Toast.LENGTH_LONG).show();
				restartMainActivity();
			}
		}
	}

	private String getTextSuffix() {
		String suffix;
		// Only the monthly and yearly operations map to a suffix, and any other operation throws.
		// This must therefore run only after buySubscribe chose one of the two.
		switch (mActualSubscribeOption) {
			case BUY_MONTH_SUB:
				suffix = "month";
				break;
			case BUY_YEAR_SUB:
				suffix = "year";
				break;
			default:
				throw new RuntimeException("Not supported operation. Operation" + mActualSubscribeOption);
		}
		return suffix;
	}

	private void purchaseError() {
		Toast.makeText(this, getString(R.string.error_purchase), Toast.LENGTH_LONG).show();
		MyPref.getInstance().setPremium(false);
	}

	/**
	 * Info dialog has been dismissed. This means that we can guide user to MainActivity.
	 *
	 * @param dialogTag - tag of dialog
	 * @param extras    - object not used in this context
	 */
	@Override
	public void onInfoDialogDismissed(String dialogTag, Object extras) {
		restartMainActivity();
	}

	@Override
	public void positiveDialogAction(String dialogTag, Object data) {
		launchLoginActivity();
	}

	@Override
	public void negativeDialogAction(String dialogTag) {
		restartMainActivity();
	}

	private void restartMainActivity() {
		Intent intent = new Intent(PurchasePremiumActivity.this, NewMainActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP closes the activities above NewMainActivity, including this one,
		// when NewMainActivity is already in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null data intent counts as a failure whatever the request code; non-null results for
		// other request codes are ignored.
		if (data != null) {
			if (requestCode == 1001) {
				// process result at first
				int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
				String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
				String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
				
				// then information if result was OK, then interpret JSON object
				if (resultCode == RESULT_OK) {
					Logs.i(TAG, "--on result inapp ok");

					// An OK result without purchase data returns without touching the premium
					// flag.
					if (purchaseData == null) {
						return;
					}

					JSONObject jo;
					try {
						Logs.i(TAG, "purchaseData received");
						jo = new JSONObject(purchaseData);
						String sku = jo.getString("productId");
						Logs.i(TAG, "You have bought the " + sku);
						mAdjustTracking.subscriptionPurchasedEvent();
						
						// store data for payment processing
						MyPref.getInstance().setMyOrderJson(purchaseData);
						
						myOrder = BillingOrderGS.fromJSON(purchaseData);
						// The order's numeric purchase state is compared with BillingStatus
						// values. REFUNDED and any unknown state are reported as CANCELED, so only
						// PURCHASED grants premium.
						if (myOrder.getPurchaseState() == Billing.BillingStatus.PURCHASED.getValue()) {
							buyListener.onResult(Billing.BillingStatus.PURCHASED);
						}
						else if (myOrder.getPurchaseState() == Billing.BillingStatus.CANCELED.getValue()) {
							buyListener.onResult(Billing.BillingStatus.CANCELED);
						}
						else if (myOrder.getPurchaseState() == Billing.BillingStatus.REFUNDED.getValue())
						{
							buyListener.onResult(Billing.BillingStatus.CANCELED);
						}
						else {
							// unexpected purchase state, treat it as CANCELED
							buyListener.onResult(Billing.BillingStatus.CANCELED);
						}

					} catch (JSONException e) {
						Logs.e(TAG, "Failed to parse purchase data.");
						// On a parse failure the stored order JSON is cleared again, and ERROR
						// routes to purchaseError.
						MyPref.getInstance().setMyOrderJson(null);
						buyListener.onResult(Billing.BillingStatus.ERROR);
					}
					
				} else {// RESULT NO OK
					Logs.i(TAG, "--on result inapp nok");
					purchaseError();
				}
			}
		} else {
			// no data for result
			purchaseError();
		}
	}

	/**
	 * requiredGeneralAction is the string resource id for the success event; pass 0 to report
	 * none.
	 */
	public static void startActivity(Context context, int requiredGeneralAction) {
		Intent intent = new Intent(context, PurchasePremiumActivity.class);
		intent.putExtra(EXTRA_EVENT, requiredGeneralAction);
		context.startActivity(intent);
	}

	/**
	 * Starts activity with specific name of activated product
	 *
	 * @param productName Name of activated product
	 */
	public static void startActivity(Context context, String productName, int requiredGeneralAction) {
		Intent intent = new Intent(context, PurchasePremiumActivity.class);
		// The product name becomes the title suffix shown in onCreate.
		intent.putExtra("productToActivate", productName);
		intent.putExtra(EXTRA_EVENT, requiredGeneralAction);
		context.startActivity(intent);
	}

}
