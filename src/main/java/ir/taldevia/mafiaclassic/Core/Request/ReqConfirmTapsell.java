package ir.taldevia.mafiaclassic.Core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of shop/confirmTapsell, sent after a rewarded video played to the end.
 */
public class ReqConfirmTapsell {
    @JsonProperty("token")
    private String token;

    public ReqConfirmTapsell(String token) {
        this.token = token;
    }
}
