/*
 * Holds a Google sign-in response with a success flag, a message, an auth string and a nested
 * LoginData listing characters. Only auth has a setter, so it is the one field a caller can
 * replace after parsing.
 */
package ir.taldevia.mafiaclassic.Core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

import ir.taldevia.mafiaclassic.Core.Response.LoginData.LoginData;

public class GoogleLoginResult {
    @JsonProperty("succeed")
    private boolean succeed;
    @JsonProperty("message")
    private String message;
    @JsonProperty("auth")
    private String auth ;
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

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }
}
