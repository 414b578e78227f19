package ir.taldevia.mafiaclassic.Core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of shop/gatePay: the package price id to pay for through the bank gateway.
 */
public class ReqUrlPay {
    @JsonProperty("packagePriceId")
    private long packagePriceId;

    public ReqUrlPay(long packagePriceId) {
        this.packagePriceId = packagePriceId;
    }
}
