/*
 * Runs the first login step: it takes a mobile number or a Google account, asks the server through
 * StartService.CheckUserName whether that user exists, and opens the next screen. On the phone
 * path, checkInput validates the number, SendRequest sends it, and OnSucceed opens FragPasswordRef
 * with the register flag. On the Google path, GoogleInit launches the sign-in intent through
 * MainActivity, and the result comes back in onFindGoogleAccount, which sends the account email
 * through the same SendRequest. The isGoogleLogin flag is set by whichever path started the
 * request, and OnSucceed reads it to pick its branch.
 */
package ir.taldevia.mafiaclassic.Start;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import ir.taldevia.mafiaclassic.Core.IService;
import ir.taldevia.mafiaclassic.Core.Request.ReqGoogleLogin;
import ir.taldevia.mafiaclassic.Core.Response.CheckUserResult;
import ir.taldevia.mafiaclassic.Core.Response.GoogleLoginResult;
import ir.taldevia.mafiaclassic.Core.Service.StartService;
import ir.taldevia.mafiaclassic.Event2Box;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.RelMessageBox;
import ir.taldevia.mafiaclassic.XViews._ProgressButton;
import ir.taldevia.mafiaclassic.mLocalData;

public class FragCheckUsername extends mFragment implements IService<String, CheckUserResult>, MainActivity.GoogleParent
{
    /**
     * Root view inflated in onCreateView; every findViewById below goes through it, so these
     * methods assume the view already exists.
     */
    View parent;
    _ProgressButton btnSubmit;
    /**
     * Static, so the last value sent to the server outlives this instance; it holds either a phone
     * number or a Google email.
     */
    public static String userName = "";
    /**
     * The typed phone number, passed on to FragPasswordRef; it is only set on the phone path.
     */
    String strUsername = "";
    boolean isGoogleLogin = false;

    GoogleSignInAccount googleAccount;

    GoogleSignInClient mGoogleSignInClient;

    /**
     * Screen to return to, handed on to the next fragments and to RemoveFrag; the no-argument
     * constructor leaves it null.
     */
    mFragment backFragment;

    public FragCheckUsername(mFragment backFragment)
    {
        this.backFragment = backFragment;
    }

    public FragCheckUsername()
    {
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The ID token is requested because the Google branch of OnSucceed sends
        // googleAccount.getIdToken() to the server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(Setting.GetGoogleClientId())
                .requestEmail()
                .build();


        mGoogleSignInClient = GoogleSignIn.getClient(MainActivity.getGlobal(), gso);

        // Registers this fragment with MainActivity as the GoogleParent whose onFindGoogleAccount
        // receives the sign-in account.
        MainActivity.setGoogleParent(this);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        parent = inflater.inflate(R.layout.frag_check_username,container,false);

        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Pads the top by the status bar height so the content starts below it.
        parent.findViewById(R.id.RelStart).setPadding(0, Setting.getStatusBarHeight(parent.getContext()),0,0);

        OnStart();
    }

    private void OnStart()
    {
        final EditText edtNumber = parent.findViewById(R.id.edtNumber);

        if(!userName.contains("@") )
        {
            edtNumber.setText(userName);
        }

        btnSubmit = parent.findViewById(R.id.btnSubmit);

        TextView txtPolicy = parent.findViewById(R.id.txtPrivacyPolicy);

        txtPolicy.setText(Html.fromHtml("ثبت نام در مافیاپلاس <br /> به منزله قبول <font color='#D6B55A'>قوانین و مقررات</font> میباشد"), TextView.BufferType.SPANNABLE);

        parent.findViewById(R.id.txtPrivacyPolicy).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mAnimation.PressClick(v);

                MainActivity.getGlobal().AddFrag(new FragPrivacyPolicy().SetFragParent(FragCheckUsername.this));
            }
        });

        parent.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mAnimation.PressClick(v);

                if(checkInput(edtNumber.getText().toString(), parent.findViewById(R.id.txtError)))
                {
                    // Reset here because an earlier Google attempt may have left the flag true,
                    // which would send OnSucceed down the wrong branch.
                    isGoogleLogin = false;

                    btnSubmit.OnProgress();
                    // Hiding the Google button while the request runs keeps the second flow from
                    // starting; StopLoading shows it again.
                    parent.findViewById(R.id.imgGoogle).setVisibility(View.GONE);

                    strUsername = edtNumber.getText().toString();

                    SendRequest(strUsername);
                }
            }
        });

        parent.findViewById(R.id.imgGoogle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                mAnimation.PressClick(v);


                GoogleInit();
            }
        });
    }

    private void GoogleInit()
    {

        // Signing out first clears the previously chosen account, so the sign-in screen lets the
        // user pick again.
        mGoogleSignInClient.signOut();

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result goes to the activity under CALL_GOOGLE, not to this fragment; it returns
        // through onFindGoogleAccount.
        MainActivity.getGlobal().startActivityForResult(signInIntent, MainActivity.CALL_GOOGLE);

    }

    @Override
    public void onFindGoogleAccount(GoogleSignInAccount googleAccount)
    {

        // A null account or a missing email both go to OnError with code 403, which restores the
        // buttons and shows the message.
        if(googleAccount == null)
        {
            OnError("مشکلی از سمت گوگل بوجود آمده است", 403);
            return;
        }

        this.googleAccount = googleAccount;
        isGoogleLogin   = true;

        btnSubmit.OnProgress();
        parent.findViewById(R.id.imgGoogle).setVisibility(View.GONE);

        // The Google email stands in as the username for the existence check.
        if(this.googleAccount.getEmail() != null)
        {
            SendRequest(this.googleAccount.getEmail());
            return;
        }

        OnError("مشکلی از سمت گوگل بوجود آمده است", 403);
    }

    @Override
    public void SendRequest(String userName)
    {
        // Stores what was sent in the static field; the Google success path later saves this value
        // as the username.
        FragCheckUsername.userName = userName;
        StartService.CheckUserName(userName,this);
    }

    @Override
    public void OnSucceed(final CheckUserResult result)
    {
        if(isGoogleLogin)
        {
           // Second-stage callback for the Google path: it verifies the ID token, and on success
           // stores the email and the returned auth value as username and password, then leaves
           // through mBackPressed. Its errors are forwarded to the fragment's OnError so the
           // buttons are restored.
           final IService<ReqGoogleLogin, GoogleLoginResult> iService =  new IService<ReqGoogleLogin, GoogleLoginResult>() {
                @Override
                public void SendRequest(ReqGoogleLogin info)
                {

                    StartService.VerifyGoogle(info, this);
                }

                @Override
                public void OnSucceed(GoogleLoginResult response)
                {
                    if(response.isSucceed())
                    {
                        // Inside this anonymous class, userName resolves to the static
                        // FragCheckUsername.userName, which is the email sent by SendRequest.
                        mLocalData.SetUsername(parent.getContext(), userName);
                        mLocalData.SetPassword(parent.getContext(), response.getAuth());

                        mBackPressed();

                        return;
                    }

                    // A reply with isSucceed false is reported like a network error, with code 0.
                    OnError(response.getMessage(), 0);
                }

                @Override
                public void OnError(String error, int code)
                {
                    FragCheckUsername.this.OnError(error, code);
                }
            };


            // A Google user who is already registered is verified at once, with an empty referral
            // code.
            if(result.isRegister())
            {
                iService.SendRequest(new ReqGoogleLogin(googleAccount.getIdToken(), ""));
            }
            else // not registered yet: ask whether the user has a referral code
            {
                MainActivity.getGlobal().ShowMessageBox(new RelMessageBox(parent.getContext()).Button2Event(new Event2Box()
                {
                    @Override
                    public String getTitle() {
                        return "آیا کد معرف برای ثبت نام داری؟";
                    }

                    @Override
                    public String getTxtOK() {
                        return "دارم";
                    }

                    @Override
                    public void setEventOK()
                    {
                        // The referral screen receives the Google account so it can finish the
                        // verification itself.
                        MainActivity.getGlobal().AddFrag(new FragVerifyGoogleRef(backFragment, FragCheckUsername.this, googleAccount));
                    }

                    @Override
                    public String getTxtCancel() {
                        return "ورود به بازی";
                    }

                    @Override
                    public void setEventCancel()
                    {
                        // Declining the referral prompt does the same verification as a registered
                        // user, with an empty referral code.
                        iService.SendRequest(new ReqGoogleLogin(googleAccount.getIdToken(), ""));
                    }
                },false));
            }
        }
        else
        {
            // The phone path always continues to the SMS code screen; isRegister tells that screen
            // whether to offer a referral field.
            MainActivity.getGlobal().AddFrag(new FragPasswordRef(backFragment ,this, result.isRegister(),strUsername));
        }


    }

    @Override
    public void OnError(String error, int code)
    {
        StopLoading();
        showError(parent.findViewById(R.id.txtError), error);
    }

    public void StopLoading()
    {
        btnSubmit.OnNormal();
        parent.findViewById(R.id.imgGoogle).setVisibility(View.VISIBLE);
    }

    private boolean checkInput(String number, TextView txtError)
    {
        txtError.setVisibility(View.INVISIBLE);

        // Only the prefix and a minimum length are checked: "09123456789" (11 characters) passes,
        // while "9123456789" and "0912345678" fail.
        if(number.length() >= 11 && number.startsWith("09"))
            return true;

        showError(txtError,"لطفا شماره تلفن همراه خود را به صورت صحیح وارد کنید");

        return false;
    }

    private void showError(TextView txtError,String text)
    {
        txtError.setVisibility(View.VISIBLE);
        txtError.setText(text);
        mAnimation.Viberation(txtError);
    }

    @Override
    public void mBackPressed()
    {
        super.mBackPressed();

        // After the base handling, removes this screen and returns to backFragment.
        MainActivity.getGlobal().RemoveFrag(this, backFragment);
    }
}
