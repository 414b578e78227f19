/*
 * The same settings record as DefaultSetting, but holding mCharacter_v2 cards, a larger default
 * pool and an added challengeTime. One constructor starts from a player count. Another migrates a
 * DefaultSetting by copying its users, times and saved characters. Both call addCharacter first,
 * so the card pools always hold freshly built defaults and are never copied from the source.
 */
package ir.taldevia.mafiaclassic;

import io.realm.RealmList;
import io.realm.RealmObject;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.GameCore.User;

public class DefaultSetting_v2 extends RealmObject {

    private int speackTime;
    private int defTime;
    private RealmList<mCharacter_v2> charactersMafia;
    private RealmList<mCharacter_v2> charactersMostaghel;
    private RealmList<mCharacter_v2> charactersShahrvand;
    private int userCount;
    private RealmList<User> users;
    private RealmList<mCharacter_v2> characterSave;
    /**
     * Has no counterpart in DefaultSetting, so migrated objects get a fixed value for it.
     */
    private int challengeTime;

    public DefaultSetting_v2() {
    }

    /**
     * Replaces the three pools with eight Mafia, ten Shahrvand and two Mostaghel mCharacter_v2
     * cards. The numeric arguments are passed to the factory methods exactly as shown here.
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

        charactersMostaghel = new RealmList<>();
        charactersMostaghel.add(new mCharacter_v2().Joker());
        charactersMostaghel.add(new mCharacter_v2().Ghatel(99));
    }

    /**
     * Starting values are speackTime 60, challengeTime 20 and defTime 40, with empty users and
     * characterSave lists.
     */
    public DefaultSetting_v2(int userCount) {
        addCharacter();

        this.users = new RealmList<>();

        this.userCount = userCount;
        this.speackTime = 60;
        this.challengeTime = 20;
        this.defTime = 40;

        characterSave = new RealmList<>();
    }

    /**
     * The source's users and characterSave lists must be non-null, or the size() calls throw
     * NullPointerException. A DefaultSetting made with its no-argument constructor and never
     * filled fails here. The source's own card pools are not read.
     */
    public DefaultSetting_v2(DefaultSetting setting) {
        addCharacter();
        this.users = new RealmList<>();
        // Each player goes through the User(User) constructor instead of being added directly, and
        // list order is kept.
        for (int i = 0; i < setting.getUsers().size(); i++) {
            this.users.add(new User(setting.getUsers().get(i)));
        }
        this.userCount = setting.getUserCount();
        this.speackTime = setting.getSpeackTime();
        // The value is 30 here, not the 20 the int constructor uses, because DefaultSetting has no
        // challenge time to carry over.
        this.challengeTime = 30;
        this.defTime = setting.getDefTime();

        characterSave = new RealmList<>();
        // Each saved mCharacter becomes an mCharacter_v2 through its constructor, in the same
        // order.
        for (int i = 0; i < setting.getCharacterSave().size(); i++) {
            characterSave.add(new mCharacter_v2(setting.getCharacterSave().get(i)));
        }
    }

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
