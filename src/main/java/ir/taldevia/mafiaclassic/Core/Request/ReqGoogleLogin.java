package ir.taldevia.mafiaclassic.Core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of playerAuth/verifyGoogle: the Google ID token and a referral code ("" when none).
 */
public class ReqGoogleLogin {
    @JsonProperty("idToken")
    private String idToken;
    @JsonProperty("refCode")
    private String refCode;

    public ReqGoogleLogin(String idToken, String refCode) {
        this.idToken = idToken;
        this.refCode = refCode;
    }
}
