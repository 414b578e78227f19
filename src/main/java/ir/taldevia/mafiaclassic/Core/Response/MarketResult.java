/*
 * Holds a market response as a success flag and a dollar count, both bound by key and without
 * setters.
 */
package ir.taldevia.mafiaclassic.Core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MarketResult {
    @JsonProperty("succeed")
    private boolean succeed;
    @JsonProperty("dollarCount")
    private int dollarCount;

    public boolean isSucceed() {
        return succeed;
    }

    public int getDollarCount() {
        return dollarCount;
    }
}
