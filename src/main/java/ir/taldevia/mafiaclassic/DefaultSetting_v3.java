/*
 * A third settings record with the same fields as DefaultSetting_v2 and an even larger default
 * card pool. It can start from a player count or migrate from either older settings class. Every
 * constructor except the no-argument one calls addCharacter first, so pools always come from the
 * defaults here and never from the source. Only the times, player count, users and saved
 * characters carry over.
 */
package ir.taldevia.mafiaclassic;

import io.realm.RealmList;
import io.realm.RealmObject;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.GameCore.User;

public class DefaultSetting_v3 extends RealmObject {

    private int speackTime;
    private int defTime;
    private RealmList<mCharacter_v2> charactersMafia;
    private RealmList<mCharacter_v2> charactersMostaghel;
    private RealmList<mCharacter_v2> charactersShahrvand;
    private int userCount;
    private RealmList<User> users;
    private RealmList<mCharacter_v2> characterSave;
    private int challengeTime;

    public DefaultSetting_v3() {
    }

    /**
     * Builds nine Mafia, fourteen Shahrvand and three Mostaghel cards, replacing any lists already
     * assigned to the three pool fields.
     */
    private void addCharacter() {
        this.charactersMafia = new RealmList<>();
        charactersMafia.add(new mCharacter_v2().RaeesMafia(0,1));
        charactersMafia.add(new mCharacter_v2().MafiaSade());
        charactersMafia.add(new mCharacter_v2().Blocker());
        charactersMafia.add(new mCharacter_v2().Sharlatan(2));
        charactersMafia.add(new mCharacter_v2().Natasha());
        charactersMafia.add(new mCharacter_v2().Terrorist());
        charactersMafia.add(new mCharacter_v2().DocterLecter(2));
        charactersMafia.add(new mCharacter_v2().SpyMafia());
        charactersMafia.add(new mCharacter_v2().MozakereKonande());

        this.charactersShahrvand = new RealmList<>();
        charactersShahrvand.add(new mCharacter_v2().Docter(2));
        charactersShahrvand.add(new mCharacter_v2().Karagah());
        charactersShahrvand.add(new mCharacter_v2().ShahrvandSade());
        charactersShahrvand.add(new mCharacter_v2().Sniper(1));
        charactersShahrvand.add(new mCharacter_v2().Keshish());
        charactersShahrvand.add(new mCharacter_v2().Kalantar(1,0));
        charactersShahrvand.add(new mCharacter_v2().Ahoora());
        charactersShahrvand.add(new mCharacter_v2().BlackSmith(1));
        charactersShahrvand.add(new mCharacter_v2().RoeenTan());
        charactersShahrvand.add(new mCharacter_v2().Angel());
        charactersShahrvand.add(new mCharacter_v2().GunSmith(2));
        charactersShahrvand.add(new mCharacter_v2().KaragahVije(3));
        charactersShahrvand.add(new mCharacter_v2().Constatine());
        charactersShahrvand.add(new mCharacter_v2().Kane());

        charactersMostaghel = new RealmList<>();
        charactersMostaghel.add(new mCharacter_v2().Joker());
        charactersMostaghel.add(new mCharacter_v2().Ghatel(99));
        charactersMostaghel.add(new mCharacter_v2().Sherlock());
    }

    /**
     * Starting values match DefaultSetting_v2: speackTime 60, challengeTime 20 and defTime 40,
     * with empty users and characterSave.
     */
    public DefaultSetting_v3(int userCount) {
        addCharacter();

        this.users = new RealmList<>();

        this.userCount = userCount;
        this.speackTime = 60;
        this.challengeTime = 20;
        this.defTime = 40;

        characterSave = new RealmList<>();
    }

    /**
     * Migrates directly from DefaultSetting. As in DefaultSetting_v2, the source's users and
     * characterSave must be non-null, or size() throws NullPointerException.
     */
    public DefaultSetting_v3(DefaultSetting setting) {
        addCharacter();
        this.users = new RealmList<>();
        for (int i = 0; i < setting.getUsers().size(); i++) {
            this.users.add(new User(setting.getUsers().get(i)));
        }
        this.userCount = setting.getUserCount();
        this.speackTime = setting.getSpeackTime();
        // Fixed at 30 because DefaultSetting holds no challenge time.
        this.challengeTime = 30;
        this.defTime = setting.getDefTime();

        characterSave = new RealmList<>();
        for (int i = 0; i < setting.getCharacterSave().size(); i++) {
            characterSave.add(new mCharacter_v2(setting.getCharacterSave().get(i)));
        }
    }

    /**
     * Migrates from DefaultSetting_v2 and needs non-null users and characterSave lists on the
     * source. For example, a stored challengeTime of 25 stays 25 here, while the DefaultSetting
     * path would set it to 30.
     */
    public DefaultSetting_v3(DefaultSetting_v2 setting_v) {
        addCharacter();
        this.users = new RealmList<>();
        for (int i = 0; i < setting_v.getUsers().size(); i++) {
            this.users.add(new User(setting_v.getUsers().get(i)));
        }
        this.userCount = setting_v.getUserCount();
        this.speackTime = setting_v.getSpeackTime();
        // Unlike the other migration path, the existing challenge time is carried over.
        this.challengeTime = setting_v.getChallengeTime();
        this.defTime = setting_v.getDefTime();

        // Items are already mCharacter_v2, but each still goes through the mCharacter_v2
        // constructor before being added, and order is kept.
        characterSave = new RealmList<>();
        for (int i = 0; i < setting_v.getCharacterSave().size(); i++) {
            characterSave.add(new mCharacter_v2(setting_v.getCharacterSave().get(i)));
        }
    }

    /**
     * This is the only field whose value depends on which source class was migrated.
     */
    public int getChallengeTime() {
        return challengeTime;
    }

    public void setChallengeTime(int challengeTime) {
        this.challengeTime = challengeTime;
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

    public RealmList<mCharacter_v2> getCharactersMafia() {
        return charactersMafia;
    }

    public RealmList<mCharacter_v2> getCharactersMostaghel() {
        return charactersMostaghel;
    }

    public RealmList<mCharacter_v2> getCharactersShahrvand() {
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

    public RealmList<mCharacter_v2> getCharacterSave() {
        return characterSave;
    }

    public void setCharacterSave(RealmList<mCharacter_v2> characterSave) {
        this.characterSave = characterSave;
    }
}
