// Stand-in for the Myket billing client's IabHelper (the copied-in client is gone; only
// util/communication/BillingSupportCommunication survived). No Myket billing service is reached
// here: setup reports billing unavailable, so purchases go to the bank gateway instead.
package ir.taldevia.mafiaclassic.General.Myket;

import android.app.Activity;
import android.content.Context;

import ir.taldevia.mafiaclassic.General.Myket.util.IabResult;
import ir.taldevia.mafiaclassic.General.Myket.util.Purchase;

public class IabHelper {

    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public IabHelper(Context ctx, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
    }

    /**
     * Setup never succeeds, so there is no service connection to release.
     */
    public void dispose() {
    }

    public void launchPurchaseFlow(Activity act, String sku, OnIabPurchaseFinishedListener listener, String extraData) {
        throw new IllegalStateException("IAB helper is not set up. Can't perform operation: launchPurchaseFlow");
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        throw new IllegalStateException("IAB helper is not set up. Can't perform operation: consume");
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
