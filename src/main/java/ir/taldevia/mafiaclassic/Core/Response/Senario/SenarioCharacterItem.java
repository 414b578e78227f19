/*
 * Describes one character's settings within a scenario: a long character id and three int values,
 * action, shield and estelamManfi, each written to JSON under the key on its field. The only
 * constructor takes all four values, so an instance is created in code with every value given, and
 * setters change them later.
 */
package ir.taldevia.mafiaclassic.Core.Response.Senario;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SenarioCharacterItem {

    @JsonProperty("characterId")
    private long characterId;
    @JsonProperty("action")
    private int action;
    @JsonProperty("shield")
    private int shield;
    @JsonProperty("estelamManfi")
    private int estelamManfi;

    /**
     * Arguments go in field order; action, shield and estelamManfi are adjacent ints, so swapping
     * two of them still compiles.
     */
    public SenarioCharacterItem(long characterId, int action, int shield, int estelamManfi) {
        this.characterId = characterId;
        this.action = action;
        this.shield = shield;
        this.estelamManfi = estelamManfi;
    }

    public long getCharacterId() {
        return characterId;
    }

    public void setCharacterId(long characterId) {
        this.characterId = characterId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getShield() {
        return shield;
    }

    public void setShield(int shield) {
        this.shield = shield;
    }

    public int getEstelamManfi() {
        return estelamManfi;
    }

    public void setEstelamManfi(int estelamManfi) {
        this.estelamManfi = estelamManfi;
    }

}
