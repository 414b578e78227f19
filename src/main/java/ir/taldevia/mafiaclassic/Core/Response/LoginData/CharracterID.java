/*
 * Wraps one characterId, read as a long from the key of that name; LoginData keeps a list of
 * these.
 */
package ir.taldevia.mafiaclassic.Core.Response.LoginData;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CharracterID {

    @JsonProperty("characterId")
    private long characterId;

    public long getCharacterId() {
        return characterId;
    }
}
