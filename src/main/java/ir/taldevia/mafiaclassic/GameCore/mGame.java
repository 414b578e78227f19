/*
 * Realm-stored record of one game: a long id, an int state, three counts, start and end Dates, and
 * four RealmLists for states, characters, users and character ids. The scalar fields and the dates
 * have getter and setter pairs. The characters and users lists have only getters, so within this
 * class only the full constructor assigns them. Nothing here ties the counts to the list sizes or
 * checks the lists for null.
 */
package ir.taldevia.mafiaclassic.GameCore;

import io.realm.RealmList;
import io.realm.RealmObject;

import ir.taldevia.mafiaclassic.CardCore.mCharacter;

import java.util.Date;

public class mGame extends RealmObject {

    /**
     * No primary-key annotation is present, so this class does not make the id unique.
     */
    private long gameId;
    private int gameState;
    private int mafiaCount;
    private int shahrvandCount;
    private int mostaghelCount;
    private Date startDateTime;
    private Date endDateTime;
    private RealmList<State> stateList;
    private RealmList<mCharacter> characters;
    private RealmList<User> users;
    /**
     * Integer ids are held apart from the characters list, and nothing here keeps the two lists in
     * step.
     */
    private RealmList<Integer> charIds;

    /**
     * Realm needs this empty constructor to build instances when it reads stored games.
     */
    public mGame() {
    }

    /**
     * Stores every argument as given, so the caller's RealmList references become this game's
     * lists rather than copies of them.
     */
    public mGame(long gameId, int gameState, int mafiaCount, int shahrvandCount, int mostaghelCount, Date startDateTime, Date endDateTime, RealmList<State> stateList, RealmList<mCharacter> cahracters, RealmList<User> users, RealmList<Integer> charIds) {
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

    public RealmList<State> getStateList() {
        return stateList;
    }

    public void setStateList(RealmList<State> stateList) {
        this.stateList = stateList;
    }

    /**
     * With no setter for characters, changes to that list go through the list this returns.
     */
    public RealmList<mCharacter> getCharacters() {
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
