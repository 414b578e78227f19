/*
 * Sends the sign-in requests: checking a username, verifying a code and verifying a Google login.
 * Each call goes through the global Presenter to a playerAuth path under Setting.GetUrl(). It
 * relays the parsed result or the error to the caller's IService. Unlike MainService there is no
 * 401 handling, so errors reach the caller as the server sent them, except a 409 from the username
 * check.
 */
package ir.taldevia.mafiaclassic.Core.Service;

import ir.taldevia.mafiaclassic.Core.IService;
import ir.taldevia.mafiaclassic.Core.IView;
import ir.taldevia.mafiaclassic.Core.Presenter;
import ir.taldevia.mafiaclassic.Core.Request.ReqGoogleLogin;
import ir.taldevia.mafiaclassic.Core.Request.ReqVerifyCode;
import ir.taldevia.mafiaclassic.Core.Response.CheckUserResult;
import ir.taldevia.mafiaclassic.Core.Response.GoogleLoginResult;
import ir.taldevia.mafiaclassic.Core.Response.LoginResult;
import ir.taldevia.mafiaclassic.General.Setting;

public class StartService {

    /**
     * The username goes straight into the URL path, so player1 becomes
     * playerAuth/checkusername/player1.
     */
    public static void CheckUserName(String username, final IService<String, CheckUserResult> iService) {
        Presenter.get_global().<CheckUserResult>GetAction(new IView<CheckUserResult>() {
            @Override
            public void OnSucceed(CheckUserResult data) {
                iService.OnSucceed(data);
            }

            @Override
            public void OnError(String errorMessage, int errorCode) {

                // A 409 has its server message swapped for a fixed local message. The return stops
                // the general OnError below from firing a second time for the same failure.
                if (errorCode == 409) {
                    iService.OnError("برای درخواست مجدد چند دقیقه صبر کنید", errorCode);
                    return;
                }

                iService.OnError(errorMessage, errorCode);
            }
        }, Setting.GetUrl() + "playerAuth/checkusername/" + username, CheckUserResult.class);
    }

    /**
     * POSTs the request body to playerAuth/verifyCode and returns a LoginResult.
     */
    public static void VerifyCode(ReqVerifyCode req, final IService<ReqVerifyCode, LoginResult> iService) {

        Presenter.get_global().<LoginResult>PostAction(new IView<LoginResult>() {
            @Override
            public void OnSucceed(LoginResult data) {
                iService.OnSucceed(data);
            }

            @Override
            public void OnError(String errorMessage, int errorCode) {
                iService.OnError(errorMessage, errorCode);
            }
        },Setting.GetUrl()+"playerAuth/verifyCode", req, LoginResult.class);
    }

    /**
     * POSTs to playerAuth/verifyGoogle. It differs from VerifyCode only in its path and its
     * request and result types.
     */
    public static void VerifyGoogle(ReqGoogleLogin req, final IService<ReqGoogleLogin, GoogleLoginResult> iService) {
        Presenter.get_global().<GoogleLoginResult>PostAction(new IView<GoogleLoginResult>() {
            @Override
            public void OnSucceed(GoogleLoginResult data) {
                iService.OnSucceed(data);
            }

            @Override
            public void OnError(String errorMessage, int errorCode) {
                iService.OnError(errorMessage, errorCode);
            }
        },Setting.GetUrl()+"playerAuth/verifyGoogle", req, GoogleLoginResult.class);
    }
}
