/*
 * Realm-persisted game settings: speaking and defense times in speackTime and defTime, a player
 * count, the player list, saved characters, and three card pools named Mafia, Shahrvand and
 * Mostaghel. The no-argument constructor leaves every list null and every int zero, which is the
 * form Realm builds before loading stored values. The int constructor fills all pools and sets the
 * starting values, so objects meant for a new game should come from it.
 */
package ir.taldevia.mafiaclassic;

import io.realm.RealmList;
import io.realm.RealmObject;

import ir.taldevia.mafiaclassic.CardCore.mCharacter;
import ir.taldevia.mafiaclassic.GameCore.User;

public class DefaultSetting extends RealmObject {

    private int speackTime;
    private int defTime;
    private RealmList<mCharacter> charactersMafia;
    private RealmList<mCharacter> charactersMostaghel;
    private RealmList<mCharacter> charactersShahrvand;
    private int userCount;
    private RealmList<User> users;
    private RealmList<mCharacter> characterSave;

    /**
     * Lists stay null here, so each list getter returns null until a setter runs or Realm fills
     * the fields.
     */
    public DefaultSetting() {
    }
    /**
     * Builds six Mafia, eight Shahrvand and two Mostaghel cards, each from a fresh mCharacter
     * through its factory method. Users and characterSave start empty, speackTime is 60 and
     * defTime is 40. userCount is stored as given, with no range check.
     */
    public DefaultSetting(int userCount) {
        this.charactersMafia = new RealmList<>();
        charactersMafia.add(new mCharacter().RaeesMafia());
        charactersMafia.add(new mCharacter().MafiaSade());
        charactersMafia.add(new mCharacter().Blocker());
        charactersMafia.add(new mCharacter().Sharlatan());
        charactersMafia.add(new mCharacter().Natasha());
        charactersMafia.add(new mCharacter().Terrorist());

        this.charactersShahrvand = new RealmList<>();
        charactersShahrvand.add(new mCharacter().Docter());
        charactersShahrvand.add(new mCharacter().Karagah());
        charactersShahrvand.add(new mCharacter().ShahrvandSade());
        charactersShahrvand.add(new mCharacter().Sniper());
        charactersShahrvand.add(new mCharacter().Keshish());
        charactersShahrvand.add(new mCharacter().Kalantar());
        charactersShahrvand.add(new mCharacter().Ahoora());
        charactersShahrvand.add(new mCharacter().BlackSmith());

        charactersMostaghel = new RealmList<>();
        charactersMostaghel.add(new mCharacter().Joker());
        charactersMostaghel.add(new mCharacter().Ghatel());

        this.users = new RealmList<>();

        this.userCount = userCount;
        this.speackTime = 60;
        this.defTime = 40;

        characterSave = new RealmList<>();
    }

    public int getSpeackTime() {
        return speackTime;
    }

    public void setSpeackTime(int speackTime) {
        this.speackTime = speackTime;
    }

    public int getDefTime() {
        return defTime;
    }

    public void setDefTime(int defTime) {
        this.defTime = defTime;
    }

    /**
     * The three pools have no setters, so only the int constructor assigns them.
     */
    public RealmList<mCharacter> getCharactersMafia() {
        return charactersMafia;
    }

    public RealmList<mCharacter> getCharactersMostaghel() {
        return charactersMostaghel;
    }

    public RealmList<mCharacter> getCharactersShahrvand() {
        return charactersShahrvand;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public RealmList<User> getUsers() {
        return users;
    }

    public void setUsers(RealmList<User> users) {
        this.users = users;
    }

    public RealmList<mCharacter> getCharacterSave() {
        return characterSave;
    }

    public void setCharacterSave(RealmList<mCharacter> characterSave) {
        this.characterSave = characterSave;
    }
}
