/*
 * Realm-stored game record with the same scalar fields as mGame, but holding State_v2 and
 * mCharacter_v2 lists. Its converting constructor turns an mGame into this type. Scalars and dates
 * are assigned directly, and each list is created empty and then filled in source order: states
 * and characters go through their _v2 copy constructors, and users go through User's copy
 * constructor. The full constructor instead takes the lists it is given as they are.
 */
package ir.taldevia.mafiaclassic.GameCore;

import io.realm.RealmList;
import io.realm.RealmObject;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;

import java.util.Date;

public class mGame_v2 extends RealmObject {
    private long gameId;
    private int gameState;
    private int mafiaCount;
    private int shahrvandCount;
    private int mostaghelCount;
    private Date startDateTime;
    private Date endDateTime;
    private RealmList<State_v2> stateList;
    private RealmList<mCharacter_v2> characters;
    private RealmList<User> users;
    private RealmList<Integer> charIds;

    public mGame_v2() {
    }

    /**
     * Requires a non-null game whose state, character, user and id lists are all non-null, because
     * size() or addAll is called on each; an empty source list just leaves the matching new list
     * empty.
     */
    public mGame_v2(mGame game){
        gameId = game.getGameId();
        gameState = game.getGameState();
        mafiaCount = game.getMafiaCount();
        shahrvandCount = game.getShahrvandCount();
        mostaghelCount = game.getMostaghelCount();
        startDateTime = game.getStartDateTime();
        endDateTime = game.getEndDateTime();
        // The four lists must exist before the loops below add to them; a null field here would
        // throw on the first add.
        stateList = new RealmList<>();
        characters = new RealmList<>();
        users = new RealmList<>();
        charIds = new RealmList<>();

        // Entries are converted in index order, so a game with 3 states yields 3 State_v2 objects
        // at indexes 0 to 2 that match the source positions.
        for (int i = 0; i < game.getStateList().size(); i++) {
            stateList.add(new State_v2(game.getStateList().get(i)));
        }

        for (int i = 0; i < game.getCharacters().size(); i++) {
            characters.add(new mCharacter_v2(game.getCharacters().get(i)));
        }
        
        // Users are rebuilt as new User objects with the same id and name, so this game does not
        // share those User instances with the source.
        for (int i = 0; i < game.getUsers().size(); i++) {
            users.add(new User(game.getUsers().get(i)));
        }

        // The integer ids are appended in one call, which keeps their order and any duplicates.
        charIds.addAll(game.getCharIds());

    }

    public mGame_v2(long gameId, int gameState, int mafiaCount, int shahrvandCount, int mostaghelCount, Date startDateTime, Date endDateTime, RealmList<State_v2> stateList, RealmList<mCharacter_v2> cahracters, RealmList<User> users, RealmList<Integer> charIds) {
        this.gameId = gameId;
        this.gameState = gameState;
        this.mafiaCount = mafiaCount;
        this.shahrvandCount = shahrvandCount;
        this.mostaghelCount = mostaghelCount;
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.stateList = stateList;
        this.characters = cahracters;
        this.users = users;
        this.charIds = charIds;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public int getGameState() {
        return gameState;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
    }

    public int getMafiaCount() {
        return mafiaCount;
    }

    public void setMafiaCount(int mafiaCount) {
        this.mafiaCount = mafiaCount;
    }

    public int getShahrvandCount() {
        return shahrvandCount;
    }

    public void setShahrvandCount(int shahrvandCount) {
        this.shahrvandCount = shahrvandCount;
    }

    public int getMostaghelCount() {
        return mostaghelCount;
    }

    public void setMostaghelCount(int mostaghelCount) {
        this.mostaghelCount = mostaghelCount;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }

    public RealmList<State_v2> getStateList() {
        return stateList;
    }

    public void setStateList(RealmList<State_v2> stateList) {
        this.stateList = stateList;
    }

    public RealmList<mCharacter_v2> getCharacters() {
        return characters;
    }


    public RealmList<User> getUsers() {
        return users;
    }

    public RealmList<Integer> getCharIds() {
        return charIds;
    }

    public void setCharIds(RealmList<Integer> charIds) {
        this.charIds = charIds;
    }
}
