package ir.taldevia.mafiaclassic.Core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of playerAuth/verifyCode: the phone number, the SMS code and a referral code ("" when none).
 */
public class ReqVerifyCode {
    @JsonProperty("username")
    private String username;
    @JsonProperty("code")
    private String code;
    @JsonProperty("refCode")
    private String refCode;

    public ReqVerifyCode(String username, String code, String refCode) {
        this.username = username;
        this.code = code;
        this.refCode = refCode;
    }
}
