/*
 * Holds a plain login response with a success flag, a message and the same LoginData shape that
 * GoogleLoginResult uses, but with no auth field. No field has a setter, so all three keep their
 * parsed values.
 */
package ir.taldevia.mafiaclassic.Core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

import ir.taldevia.mafiaclassic.Core.Response.LoginData.LoginData;

public class LoginResult {

    @JsonProperty("succeed")
    private boolean succeed;
    @JsonProperty("message")
    private String message;

    @JsonProperty("loginData")
    private LoginData loginData;

    public boolean isSucceed() {
        return succeed;
    }

    public String getMessage() {
        return message;
    }

    public LoginData getLoginData() {
        return loginData;
    }
}
