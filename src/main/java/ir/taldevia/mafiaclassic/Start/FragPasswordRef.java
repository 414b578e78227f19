/*
 * Runs the SMS verification step after the username check: it shows the number the code was sent
 * to, counts down before a resend is allowed, collects the code and an optional referral code, and
 * verifies them with StartService.VerifyCode. OnStart starts the SMS Retriever and the countdown
 * and wires the submit button. GetCodeAuto, reachable through the static getGlobal, fills in a
 * received code. Success stores the username and code and removes this screen with the two before
 * it, while back returns to FragCheckUsername or the splash screen. Both exits clear global and
 * cancel the countdown runnable.
 */
package ir.taldevia.mafiaclassic.Start;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;

import ir.taldevia.mafiaclassic.Core.IService;
import ir.taldevia.mafiaclassic.Core.Request.ReqVerifyCode;
import ir.taldevia.mafiaclassic.Core.Response.CheckUserResult;
import ir.taldevia.mafiaclassic.Core.Response.LoginResult;
import ir.taldevia.mafiaclassic.Core.Service.StartService;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.XViews._ProgressButton;
import ir.taldevia.mafiaclassic.mLocalData;

public class FragPasswordRef extends mFragment implements IService<ReqVerifyCode, LoginResult>
{

    /**
     * Instance whose view currently exists; set in onCreateView and nulled on success or back, so
     * it may be null.
     */
    private static FragPasswordRef global;
    View parent;
    _ProgressButton btnSubmit;
    String userName;
    /**
     * passCode is what gets stored as the password after a successful verification.
     */
    String passCode, refCode;
    /**
     * True for existing users: the referral button is hidden and an auto-filled code is submitted
     * at once.
     */
    boolean isRegister;

    /**
     * Kept in fields so both exits can call removeCallbacks on the pending countdown tick.
     */
    Handler handlerResend;
    Runnable runnableResendTimer;

    /**
     * Null when the no-argument constructor is used; mBackPressed then falls back to FragSplash.
     */
    FragCheckUsername fragCheckUsername;

    mFragment parentFragment;

    public static FragPasswordRef getGlobal()
    {
        return global;
    }


    public FragPasswordRef(mFragment backFragment, FragCheckUsername fragCheckUsername, boolean isRegister, String userName)
    {
        this.fragCheckUsername=   fragCheckUsername ;
        this.isRegister = isRegister;
        this.userName = userName;
        parentFragment = backFragment;
    }

    public FragPasswordRef()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        parent = inflater.inflate(R.layout.frag_password_ref,container,false);

        // Set only once the view is inflated, because GetCodeAuto reads views through parent.
        global = this;

        return  parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        parent.findViewById(R.id.RelStart).setPadding(0, Setting.getStatusBarHeight(parent.getContext()),0,0);

        OnStart();
    }

    private void OnStart()
    {
        // Starts Play services' SMS Retriever so the incoming verification message can be picked
        // up without typing.
        SmsRetrieverClient client = SmsRetriever.getClient(parent.getContext());
        client.startSmsRetriever();

        // The countdown starts right away because a code is treated as already sent when this
        // screen opens.
        ResendCode();

        ((TextView)parent.findViewById(R.id.txtHead)).setText("کد تایید پیامک شده به شماره " + userName + " را در کادر زیر وارد کنید");

        final EditText edtPassCode = parent.findViewById(R.id.edtPassCode);
        final EditText edtRefCode = parent.findViewById(R.id.edtRefCode);
        btnSubmit = parent.findViewById(R.id.btnSubmit);

        MainActivity.getGlobal().showInputKeyboard(edtPassCode);

        parent.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mAnimation.PressClick(v);

                if(checkInput(edtPassCode.getText().toString(), parent.findViewById(R.id.txtError)))
                {
                    MainActivity.getGlobal().hideInputKeyboard();

                    btnSubmit.OnProgress();

                    passCode = edtPassCode.getText().toString();
                    refCode = edtRefCode.getText().toString();

                    // refCode is empty when the referral field was never revealed.
                    SendRequest(new ReqVerifyCode(userName,passCode, refCode));
                }
            }
        });

        if(isRegister)
        {
            parent.findViewById(R.id.btnRefCodeVisible).setVisibility(View.GONE);
        }
        else
        {
            parent.findViewById(R.id.btnRefCodeVisible).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The layout change is animated before the referral field becomes visible and
                    // the reveal button disappears.
                    TransitionResize(parent.findViewById(R.id.RelStart));

                    parent.findViewById(R.id.edtRefCode).setVisibility(View.VISIBLE);
                    v.setVisibility(View.GONE);
                }
            });
        }

    }




    /**
     * Fills the code field; only existing users are auto-submitted, and new users press submit
     * themselves, which leaves room to enter a referral code.
     */
    public void GetCodeAuto(String password)
    {
        ((EditText)parent.findViewById(R.id.edtPassCode)).setText(password);

        if(isRegister)
            parent.findViewById(R.id.btnSubmit).callOnClick();
    }

    @Override
    public void SendRequest(ReqVerifyCode info)
    {
        StartService.VerifyCode(info, this);
    }

    @Override
    public void OnSucceed(LoginResult response)
    {
        if(response.isSucceed())
        {
            // The instance is cleared and the countdown stopped before leaving, so no later tick
            // touches the removed view.
            global = null;

            handlerResend.removeCallbacks(runnableResendTimer);

            mLocalData.SetUsername(parent.getContext(),userName);

            mLocalData.SetPassword(parent.getContext(), passCode);

            // Removes this screen and the username screen together, passing the original back
            // fragment as the destination.
            MainActivity.getGlobal().Remove2Frag(this, fragCheckUsername, parentFragment);
            return;
        }


        OnError(response.getMessage(), 0);
    }

    @Override
    public void OnError(String error, int code)
    {
        // Restores the submit button; the entered code stays in the field for another attempt.
        btnSubmit.OnNormal();

        showError(parent.findViewById(R.id.txtError), error);
    }





    private boolean checkInput(String rawEdtPassword, TextView txtError)
    {
        txtError.setVisibility(View.INVISIBLE);

        // Only a minimum length is checked: "12345" fails and "123456" passes; longer input is
        // accepted.
        if(rawEdtPassword.length() < 6)
        {
            showError(txtError,"لطفا کد پیامک شده را به صورت صحیح وارد کنید");
            return false;
        }

        return true;
    }

    private void showError(TextView txtError,String text)
    {
        txtError.setVisibility(View.VISIBLE);
        txtError.setText(text);
        mAnimation.Viberation(txtError);
    }

    /**
     * Animates the bounds change of the given container when a child's visibility changes; the
     * cast to ViewGroup or the transition may throw, and that exception is logged and ignored.
     */
    private void TransitionResize(View view)
    {
        try
        {
            ChangeBounds changeBounds = new ChangeBounds();
            ChangeTransform changeTransform = new ChangeTransform();
            changeTransform.setReparentWithOverlay(true);
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.addTransition(changeBounds);
            transitionSet.addTransition(changeTransform);
            transitionSet.setDuration(200);
            Scene newScene = new Scene((ViewGroup) view);
            TransitionManager.go(newScene, transitionSet);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void ResendCode()
    {
        ((TextView)parent.findViewById(R.id.txtResend)).setTextColor(getResources().getColor(R.color.colorWhite));

        // Resets the text to white and removes the click handler, so resend cannot be tapped
        // during the countdown.
        parent.findViewById(R.id.txtResend).setOnClickListener(null);

        runnableResendTimer = new Runnable()
        {
            // 120 seconds: each run shows the remaining count, decrements it and reposts after
            // 1015 ms, so 0 is reached after about 121.8 s; the link then turns yellow and becomes
            // clickable.
            long time = 60 * 2;
            @Override
            public void run()
            {
                if(time > 0)
                {
                    ((TextView)parent.findViewById(R.id.txtResend)).setText(time + "  ثانیه  تا  ارسال مجدد  کد  تایید");
                    time--;
                    handlerResend.postDelayed(this, 1015);
                }
                else
                {
                    ((TextView)parent.findViewById(R.id.txtResend)).setTextColor(MainActivity.getGlobal().getResources().getColor(R.color.colorYellow));
                    ((TextView)parent.findViewById(R.id.txtResend)).setText("برای  ارسال  مجدد  لمس  کنید");
                    parent.findViewById(R.id.txtResend).setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            mAnimation.PressClick(v);

                            // The response is ignored; an error is shown under the code field.
                            StartService.CheckUserName(userName, new IService<String, CheckUserResult>()
                            {
                                @Override
                                public void SendRequest(String info)
                                {

                                }

                                @Override
                                public void OnSucceed(CheckUserResult response)
                                {

                                }

                                @Override
                                public void OnError(String error, int code)
                                {
                                    showError(parent.findViewById(R.id.txtError), error);
                                }
                            });

                            // Restarts the countdown with a fresh runnable and a fresh 120; it
                            // replaces the fields that the exits use to cancel it.
                            ResendCode();
                        }
                    });
                }
            }
        };
        // Uses the main looper because the runnable updates views.
        handlerResend = new Handler(Looper.getMainLooper());
        handlerResend.post(runnableResendTimer);
    }

    @Override
    public void mBackPressed()
    {
        super.mBackPressed();

        global = null;
        // Stops the countdown so it does not keep reposting after the screen is gone.
        handlerResend.removeCallbacks(runnableResendTimer);

        // When the username screen is known, its loading state is reset and it is shown again;
        // otherwise the flow restarts at FragSplash.
        if(fragCheckUsername != null)
        {
            fragCheckUsername.StopLoading();
            MainActivity.getGlobal().RemoveFrag(this, fragCheckUsername);
            return;
        }

        MainActivity.getGlobal().FinishFragStartFrag(new FragSplash());
    }
}
