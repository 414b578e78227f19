/*
 * Holds the characters list of a login response, one CharracterID per entry; the list stays null
 * when the key is absent.
 */
package ir.taldevia.mafiaclassic.Core.Response.LoginData;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class LoginData {
    @JsonProperty("characters")
    private List<CharracterID> characters;

    public List<CharracterID> getCharacters() {
        return characters;
    }
}
