/*
 * Handles a return deep link after a payment. It reads the "Succeed" and "DollarCount" query
 * parameters from the launching URI and reports the outcome to the shop layout of the running
 * MainActivity. It always reopens MainActivity and closes itself.
 */
package ir.taldevia.mafiaclassic;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ParamsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // No data URI, a count that is not a number, or no global MainActivity all throw
            // inside this try. Those failures are only logged and fall through to reopening
            // MainActivity.
            if (getIntent().getData().getQueryParameter("Succeed") != null) {
                // Only the exact string "true" counts as success. Any other value of "Succeed"
                // reports a payment error with a fixed message.
                if (getIntent().getData().getQueryParameter("Succeed").equals("true")) {
                    int Count = Integer.valueOf(getIntent().getData().getQueryParameter("DollarCount"));
                    MainActivity.getGlobal().getShopLayout().PaymentComplete(Count);
                } else {
                    MainActivity.getGlobal().getShopLayout().PaymentError("پرداخت با خطا مواجه شد!");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        startActivity(new Intent(ParamsActivity.this, MainActivity.class));
        finish();
    }
}
