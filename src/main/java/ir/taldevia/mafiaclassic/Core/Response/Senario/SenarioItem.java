/*
 * Describes a whole scenario: its name and count, an image id, a currentDollar value with a
 * needDollar flag, three have-flags, an estelamMode value, a saveCount and the list of
 * SenarioCharacterItem entries. Like its element type, it is built only through the all-argument
 * constructor, and each field is written to JSON under the key on its annotation. Every field
 * except saveCount has both a getter and a setter.
 */
package ir.taldevia.mafiaclassic.Core.Response.Senario;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SenarioItem {
    @JsonProperty("senarioName")
    private String senarioName;
    @JsonProperty("senarioCount")
    private  int  senarioCount;
    @JsonProperty("idImgCharacter")
    private int idImgCharacter;
    @JsonProperty("currentDollar")
    private int currentDollar;
    @JsonProperty("needDollar")
    private boolean needDollar;
    @JsonProperty("haveHesseSheshom")
    private boolean haveHesseSheshom;
    @JsonProperty("haveMatador")
    private boolean haveMatador;
    @JsonProperty("haveZodiac")
    private boolean haveZodiac;
    @JsonProperty("estelamMode")
    private int estelamMode;
    /**
     * Has no getter or setter, so once the object is built only the field annotation exposes it:
     * Jackson still writes it to JSON, but Java callers cannot read or change it.
     */
    @JsonProperty("saveCount")
    private int saveCount ;
    /**
     * Stored by reference as passed in, so changes made later to the caller's list show up here as
     * well.
     */
    @JsonProperty("characters")
    private List<SenarioCharacterItem> characters;

    /**
     * The eleven parameters follow field order; runs of neighbouring ints and booleans, such as
     * needDollar through haveZodiac, can be swapped without a compile error.
     */
    public SenarioItem(String senarioName, int senarioCount, int idImgCharacter, int currentDollar, boolean needDollar, boolean haveHesseSheshom, boolean haveMatador, boolean haveZodiac, int estelamMode, int saveCount, List<SenarioCharacterItem> characters) {
        this.senarioName = senarioName;
        this.senarioCount = senarioCount;
        this.idImgCharacter = idImgCharacter;
        this.currentDollar = currentDollar;
        this.needDollar = needDollar;
        this.haveHesseSheshom = haveHesseSheshom;
        this.haveMatador = haveMatador;
        this.haveZodiac = haveZodiac;
        this.estelamMode = estelamMode;
        this.saveCount = saveCount;
        this.characters = characters;
    }

    public String getSenarioName() {
        return senarioName;
    }

    public void setSenarioName(String senarioName) {
        this.senarioName = senarioName;
    }

    public int getSenarioCount() {
        return senarioCount;
    }

    public void setSenarioCount(int senarioCount) {
        this.senarioCount = senarioCount;
    }

    public int getIdImgCharacter() {
        return idImgCharacter;
    }

    public void setIdImgCharacter(int idImgCharacter) {
        this.idImgCharacter = idImgCharacter;
    }

    public int getCurrentDollar() {
        return currentDollar;
    }

    public void setCurrentDollar(int currentDollar) {
        this.currentDollar = currentDollar;
    }

    public boolean isNeedDollar() {
        return needDollar;
    }

    public void setNeedDollar(boolean needDollar) {
        this.needDollar = needDollar;
    }

    public boolean isHaveHesseSheshom() {
        return haveHesseSheshom;
    }

    public void setHaveHesseSheshom(boolean haveHesseSheshom) {
        this.haveHesseSheshom = haveHesseSheshom;
    }

    public boolean isHaveMatador() {
        return haveMatador;
    }

    public void setHaveMatador(boolean haveMatador) {
        this.haveMatador = haveMatador;
    }

    public boolean isHaveZodiac() {
        return haveZodiac;
    }

    public void setHaveZodiac(boolean haveZodiac) {
        this.haveZodiac = haveZodiac;
    }

    public int getEstelamMode() {
        return estelamMode;
    }

    public void setEstelamMode(int estelamMode) {
        this.estelamMode = estelamMode;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<SenarioCharacterItem> getCharacters() {
        return characters;
    }

    public void setCharacters(List<SenarioCharacterItem> characters) {
        this.characters = characters;
    }
}
