package ir.taldevia.mafiaclassic.Core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of shop/confirmPay after a store purchase: the package price id (the SKU), the store's
 * purchase token and the store (0 = Bazaar, 1 = other).
 */
public class ReqMarket {
    @JsonProperty("packagePriceId")
    private long packagePriceId;
    @JsonProperty("token")
    private String token;
    @JsonProperty("market")
    private int market;

    public ReqMarket(long packagePriceId, String token, int market) {
        this.packagePriceId = packagePriceId;
        this.token = token;
        this.market = market;
    }
}
