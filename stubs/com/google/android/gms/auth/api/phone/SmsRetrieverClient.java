// Stand-in for com.google.android.gms.auth.api.phone.SmsRetrieverClient. No SMS is ever read here:
// starting the retriever succeeds and the code is typed in by hand.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {

    SmsRetrieverClient() {
    }

    public Task<Void> startSmsRetriever() {
        return Tasks.forResult(null);
    }
}
