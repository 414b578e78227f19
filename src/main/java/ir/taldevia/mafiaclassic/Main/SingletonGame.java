/*
 * Holds the setup of the current game in one shared object: chosen character ids, roles,
 * characters and users, casts, the user count, and integer and boolean game values such as mafia
 * count, win state, mason deaths and estelam mode. getGlobal creates the shared instance on its
 * first call and returns the same one after that. The constructor is public, so `new
 * SingletonGame()` makes a separate, independent holder. Each setter stores the reference it is
 * given, so the caller and the holder share the same list object.
 */
package ir.taldevia.mafiaclassic.Main;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.GameCore.CustomCastItem;
import ir.taldevia.mafiaclassic.GameCore.Role_v2;
import ir.taldevia.mafiaclassic.GameCore.User;

import java.util.ArrayList;
import java.util.List;

public class SingletonGame
{
    private static SingletonGame global;
    /**
     * Created lazily on first use and reused on every later call.
     */
    public static SingletonGame getGlobal() {
        if (global == null) global = new SingletonGame();
        return global;
    }
    /**
     * Starts each list empty and the counters at zero, so the list getters return non-null values
     * until a setter is given null. defBound and estelamMode are not set here and keep Java's
     * default 0.
     */
    public SingletonGame(){
        CharIDs = new ArrayList<>();
        RoleSelected = new ArrayList<>();
        SelectedCharacter= new ArrayList<mCharacter_v2>();
        UserCount = 0;
        UserSelected = new ArrayList<User>();
        Casts= new ArrayList<>();
        masonDeads=false;
        winState=0;
        mafiaCount=0;
    }
    private List<Integer> CharIDs;
    private List<Role_v2> RoleSelected;
    private List<mCharacter_v2> SelectedCharacter;
    private int UserCount = 0;
    private List<User> UserSelected;
    private List<CustomCastItem> Casts;

    public int getUserCount() {
        return UserCount;
    }
    public void setUserCount(int userCount) {
        UserCount = userCount;
    }
    /**
     * Keeps the caller's list itself, so later changes the caller makes show up through
     * getSelectedCharacter.
     */
    public void setSelectChar(List<mCharacter_v2> characters) {
        SelectedCharacter = characters;
    }
    public List<mCharacter_v2> getSelectedCharacter() {
        return SelectedCharacter;
    }
    public List<User> getUserSelected() {
        return UserSelected;
    }
    public void setUserSelected(List<User> userSelected) {
        UserSelected = userSelected;
    }

    public List<Role_v2> getRoleSelected() {
        return RoleSelected;
    }
    public void setRoleSelected(List<Role_v2> roles) {
        RoleSelected = roles;
    }

    public List<Integer> getCharIDs() {
        return CharIDs;
    }

    public void setCharIDs(List<Integer> charIDs) {
        CharIDs = charIDs;
    }

    private boolean masonDeads=false;
    public void setMasonDeads(boolean masonDeads){
        this.masonDeads=masonDeads;
    }
    public boolean isMasonDeads(){
       return   masonDeads;
    }
    /**
     * Stays 0 until setDefBound is called, since neither the constructor nor an initializer sets
     * it.
     */
    private int defBound;
    public int getDefBound() {
        return defBound;
    }
    public void setDefBound(int defBound) {
        this.defBound = defBound;
    }

    private int winState=0;

    public int getWinState() {
        return winState;
    }

    public void setWinState(int winState) {
        this.winState = winState;
    }

    private int mafiaCount=0;

    public int getEstelamMode() {
        return estelamMode;
    }

    public void setEstelamMode(int estelamMode) {
        this.estelamMode = estelamMode;
    }

    /**
     * Declared after its accessors, which Java allows. It starts at 0.
     */
    private int estelamMode;

    public List<CustomCastItem> getCasts() {
        return Casts;
    }

    public void setCasts(List<CustomCastItem> casts) {
        Casts = casts;
    }

    public int getMafiaCount() {
        return mafiaCount;
    }

    public void setMafiaCount(int mafiaCount) {
        this.mafiaCount = mafiaCount;
    }
}
