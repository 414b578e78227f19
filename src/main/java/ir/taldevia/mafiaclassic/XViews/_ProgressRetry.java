/*
 * A status panel for a request. Each state is shown by toggling a message, a retry button and a
 * spinner. SendReq shows only the spinner, and OnSucceed hides the children and then the panel
 * itself. OnError shows the message with a retry button wired to the caller's callback, and
 * OnOnlyText shows only the message. Every state except success also makes the panel visible.
 */
package ir.taldevia.mafiaclassic.XViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.taldevia.mafiaclassic.R;

public class _ProgressRetry extends RelativeLayout {


    public _ProgressRetry(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout._progress_retry, this, true);
    }
    public void SendReq() {
        setVisibility(View.VISIBLE);
        findViewById(R.id.txtRetry).setVisibility(View.GONE);
        findViewById(R.id.btnRetry).setVisibility(View.GONE);
        findViewById(R.id.progressKit).setVisibility(View.VISIBLE);
    }
    public void OnSucceed() {
        findViewById(R.id.txtRetry).setVisibility(View.GONE);
        findViewById(R.id.btnRetry).setVisibility(View.GONE);
        findViewById(R.id.progressKit).setVisibility(View.GONE);

        // GONE rather than INVISIBLE, so the hidden panel also gives up its space in the layout.
        setVisibility(View.GONE);
    }
    /**
     * Each call replaces the retry listener. A tap only runs the callback, and the panel stays in
     * its error state until the caller moves it, for example with SendReq.
     */
    public void OnError(String errorText, final ProgressKitEvent progressKitEvent) {
        setVisibility(View.VISIBLE);
        findViewById(R.id.txtRetry).setVisibility(View.VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(View.VISIBLE);
        findViewById(R.id.progressKit).setVisibility(View.GONE);

        ((TextView)findViewById(R.id.txtRetry)).setText(errorText);
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                progressKitEvent.retryEvent();
            }
        });
    }
    /**
     * Unlike OnError, this shows no retry button, so the user cannot act on the message.
     */
    public void OnOnlyText(String text){
        setVisibility(View.VISIBLE);
        findViewById(R.id.txtRetry).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.txtRetry)).setText(text);
        findViewById(R.id.btnRetry).setVisibility(View.GONE);
        findViewById(R.id.progressKit).setVisibility(View.GONE);

    }


    public interface ProgressKitEvent{
        void retryEvent();
    }
}
