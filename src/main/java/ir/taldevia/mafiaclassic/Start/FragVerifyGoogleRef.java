/*
 * Completes a Google sign-in by asking for an optional referral code. It reuses the
 * password/referral layout, showing only the referral field. Submitting sends the account's ID
 * token and the entered code through StartService.VerifyGoogle, with this fragment receiving the
 * result. On success the email and returned auth value are saved as username and password, and
 * this fragment is removed together with the username-check and parent fragments. Failures show
 * the message and restore the button.
 */
package ir.taldevia.mafiaclassic.Start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import ir.taldevia.mafiaclassic.Core.IService;
import ir.taldevia.mafiaclassic.Core.Request.ReqGoogleLogin;
import ir.taldevia.mafiaclassic.Core.Response.GoogleLoginResult;
import ir.taldevia.mafiaclassic.Core.Service.StartService;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.XViews._ProgressButton;
import ir.taldevia.mafiaclassic.mLocalData;

public class FragVerifyGoogleRef extends mFragment implements IService<ReqGoogleLogin, GoogleLoginResult> {
    View parent;
    FragCheckUsername fragCheckUsername;
    mFragment parentFragment;

    GoogleSignInAccount googleSignInAccount;

    /**
     * The two fragments are kept so that success or back navigation can remove them along with
     * this one.
     */
    public FragVerifyGoogleRef(mFragment parentFragment, FragCheckUsername fragCheckUsername, GoogleSignInAccount googleSignInAccount) {
        this.fragCheckUsername = fragCheckUsername;
        this.parentFragment = parentFragment;
        this.googleSignInAccount = googleSignInAccount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_password_ref, container, false);
        // Only the referral-code field is meant to be visible, so the passcode field, its
        // visibility toggle and the resend link are hidden.
        parent.findViewById(R.id.edtPassCode).setVisibility(View.GONE);
        parent.findViewById(R.id.edtRefCode).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.btnRefCodeVisible).setVisibility(View.GONE);
        parent.findViewById(R.id.txtResend).setVisibility(View.GONE);
        return parent;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Top padding equal to the status bar height keeps the content below it.
        parent.findViewById(R.id.RelStart).setPadding(0, Setting.getStatusBarHeight(parent.getContext()), 0, 0);
        OnStart();

    }

    _ProgressButton btnSubmit;
    String refCode;

    private void OnStart() {
        ((TextView) parent.findViewById(R.id.txtHead)).setText(this.googleSignInAccount.getEmail() + "\n" + " اگه کد معرف داری در کادر زیر وارد کن " +
                "وگرنه دکمه ورود رو بزن و برو داخل");

        EditText edtRefCode = (EditText) parent.findViewById(R.id.edtRefCode);
        btnSubmit = (_ProgressButton) parent.findViewById(R.id.btnSubmit);

        parent.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnimation.PressClick(view);
                // The button stays in progress until OnSucceed or OnError. Only OnError restores
                // it, because on success the fragment is removed.
                btnSubmit.OnProgress();
                // An empty referral code is still sent, as an empty string, which is how the user
                // enters without one.
                refCode = edtRefCode.getText().toString();
                SendRequest(new ReqGoogleLogin(googleSignInAccount.getIdToken(),refCode));
            }
        });

    }


    @Override
    public void SendRequest(ReqGoogleLogin req) {
        StartService.VerifyGoogle(req, this);
    }

    @Override
    public void OnSucceed(GoogleLoginResult data) {
        // A reply that arrives but reports failure is routed to OnError with code 0, so both
        // failure paths show the message the same way.
        if (data.isSucceed()) {
            mLocalData.SetUsername(parent.getContext(), googleSignInAccount.getEmail());
            // The auth value returned by the server is stored in the password slot.
            mLocalData.SetPassword(parent.getContext(), data.getAuth());
            MainActivity.getGlobal().Remove2Frag(this, fragCheckUsername, parentFragment);
        } else
            OnError(data.getMessage(), 0);
    }

    @Override
    public void OnError(String message, int code) {
        btnSubmit.OnNormal();
        // btnSubmit is assigned in OnStart, which runs before any request can be sent.
        showError((TextView) parent.findViewById(R.id.txtError), message);
    }

    private void showError(TextView view, String message) {
        view.setVisibility(View.VISIBLE);
        view.setText(message);
        // The error view is made visible, given the message, then passed to mAnimation.Viberation.
        mAnimation.Viberation(view);
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();
        // The username-check fragment's loading state is stopped because the login was abandoned
        // before it finished.
        fragCheckUsername.StopLoading();
        MainActivity.getGlobal().RemoveFrag(this, fragCheckUsername);

    }
}
