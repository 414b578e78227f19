// Stand-in for com.google.android.gms.auth.api.phone.SmsRetriever (play-services-auth-api-phone
// needs play-services-base, which is not served here).
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient();
    }
}
