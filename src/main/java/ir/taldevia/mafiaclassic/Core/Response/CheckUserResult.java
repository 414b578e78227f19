/*
 * Carries two flags from a user check, read from the isRegister and succeed keys; with no setters,
 * both keep their parsed values.
 */
package ir.taldevia.mafiaclassic.Core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckUserResult {
    @JsonProperty("isRegister")
    private boolean isRegister;
    @JsonProperty("succeed")
    private boolean succeed;

    public boolean isRegister() {
        return isRegister;
    }

    public boolean isSucceed() {
        return succeed;
    }
}
