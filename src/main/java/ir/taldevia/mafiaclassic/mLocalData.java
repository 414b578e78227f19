/*
 * Central access point for locally stored data. Game records and default settings live in a single
 * static Realm, which init() refreshes at the start of most methods. Each Realm write is wrapped
 * in begin/commit, and on failure the open transaction is cancelled. Older stored models
 * (DefaultSetting, DefaultSetting_v2, mGame) are migrated on demand into the current models when
 * the current ones are missing. User options go in the "MyDB" SharedPreferences file as plain
 * key/value pairs with fixed defaults.
 */
package ir.taldevia.mafiaclassic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.GameCore.State_v2;
import ir.taldevia.mafiaclassic.GameCore.mGame;
import ir.taldevia.mafiaclassic.GameCore.mGame_v2;

import java.util.List;

public class mLocalData {

    /**
     * Shared by all static methods. It is reassigned by every init() call, so getRealm() returns
     * null until init() has run once.
     */
    private static Realm realm;

    public static Realm getRealm()
    {
        return realm;
    }

    public static void init() {
        try {
            realm = Realm.getDefaultInstance();
        } catch (Exception e) {
            // If the default configuration cannot be opened, a configuration that deletes the
            // database on a schema mismatch is used instead. Stored data can therefore be lost
            // here.
            realm = Realm.getInstance(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build());
        }
    }

    /**
     * Returns the managed (live) DefaultSetting_v3 record, so changes to it must be made inside a
     * transaction, as setUserCount does.
     */
    public static DefaultSetting_v3 getDefaultSetting()
    {
        init();
        try
        {
            // The transaction stays open when first() throws on an empty result. Each fallback
            // below therefore inserts and commits inside this same transaction.
            realm.beginTransaction();
            DefaultSetting_v3 defaultSetting_v3 = realm.where(DefaultSetting_v3.class).findAll().first();
            realm.commitTransaction();
            return defaultSetting_v3;
        } catch (Exception ex) {
            // No v3 settings yet: migrate from older versions or create defaults
            try {
                DefaultSetting_v2 defaultSetting_v2 = realm.where(DefaultSetting_v2.class).findAll().first();
                realm.insertOrUpdate(new DefaultSetting_v3(defaultSetting_v2));
                realm.commitTransaction();
                // After the converted record is committed, the recursive call finds it through the
                // first branch. On a fresh install all three queries are empty, so a
                // DefaultSetting_v3 built with 5 is inserted and the second call returns it.
                return getDefaultSetting();
            } catch (Exception exx) {
                try {
                    DefaultSetting defaultSetting = realm.where(DefaultSetting.class).findAll().first();
                    realm.insertOrUpdate(new DefaultSetting_v3(defaultSetting));
                    realm.commitTransaction();
                    return getDefaultSetting();
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        realm.insertOrUpdate(new DefaultSetting_v3(5));
                        realm.commitTransaction();
                    } catch (Exception empty) {
                        empty.printStackTrace();
                    }
                    return getDefaultSetting();
                }
            }
        }
    }

    public static void DeleteAllRealm() {
        if (realm != null)
        {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    /**
     * Gives a detached copy that can be read or changed outside a transaction without touching
     * stored data.
     */
    public static DefaultSetting_v3 getDefaultSettingCopy() {
        init();
        return getRealm().copyFromRealm(getDefaultSetting());
    }
    public static void setUserCount(int count) {
        DefaultSetting_v3 defaultSetting_v3 = getDefaultSetting();
        realm.beginTransaction();
        defaultSetting_v3.setUserCount(count);
        realm.commitTransaction();
    }



    /**
     * Returns a detached copy of the last mGame_v2 in query order. When there are none,
     * all.get(-1) throws, and the old-model migration is tried instead.
     */
    public static mGame_v2 getLastGame() {
        init();
        try {
            realm.beginTransaction();
            List<mGame_v2> all = getRealm().copyFromRealm(realm.where(mGame_v2.class).findAll());
            mGame_v2 lastGame = all.get(all.size()-1);
            realm.commitTransaction();
            return lastGame;
        } catch (Exception ex) {
            // Migrate games stored in the old model to mGame_v2
            try {
                List<mGame> oldAll = getRealm().copyFromRealm(realm.where(mGame.class).findAll());
                for (int j = 0; j < oldAll.size(); j++) {
                    // Each old game is converted one by one within the still-open transaction.
                    realm.insertOrUpdate(new mGame_v2(oldAll.get(j)));
                }
                realm.commitTransaction();
                // Recursion happens only when something was migrated, so an empty store returns
                // null instead of looping.
                if (oldAll.size() > 0)
                    return getLastGame();
            } catch (Exception exx) {
                exx.printStackTrace();
            }
            return null;
        }
    }


    public static void setFinishCurrentGame() {
        init();
        try {
            realm.beginTransaction();
            // The current game is taken to be the last mGame_v2 in the query results. Every
            // current-game method below uses this same lookup.
            mGame_v2 currentGame = realm.where(mGame_v2.class).findAll().last();
            if (currentGame != null) {
                // State 2 marks a finished game. The analytics call is wrapped separately so a
                // logging failure still lets the state change commit.
                currentGame.setGameState(2);
                currentGame.setEndDateTime(MainActivity.GetCurrentDate());
                try
                {
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(MainActivity.getGlobal());
                    Bundle bundle = new Bundle();
                    bundle.putInt("allCount",currentGame.getUsers().size());
                    bundle.putInt("mafiaCount",currentGame.getMafiaCount());
                    bundle.putInt("shahrvandCount",currentGame.getShahrvandCount());
                    bundle.putInt("mostaghelCount",currentGame.getMostaghelCount());
                    firebaseAnalytics.logEvent("FinishGame", bundle);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            realm.commitTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (realm.isInTransaction())
                realm.cancelTransaction();

        }
    }


    public static  State_v2 removeOneStateCurrentGame() {
        init();
        try {
            realm.beginTransaction();
            mGame_v2 currentGame = realm.where(mGame_v2.class).findAll().last();
            if (currentGame != null) {
                // Drops the newest state. For example, with states [s0, s1, s2], s2 is removed and
                // a copy of s1 is returned. With [s0, s1], s1 is removed, the single remaining s0
                // resets the game state to 0, and a copy of s0 is returned.
                currentGame.getStateList().remove(currentGame.getStateList().size() - 1);
                if (currentGame.getStateList().size() == 1)
                    currentGame.setGameState(0);
            }
            realm.commitTransaction();
            // The copy is taken after the commit so the caller gets an unmanaged state that
            // outlives later changes.
            return getRealm().copyFromRealm(currentGame.getStateList().get(currentGame.getStateList().size() - 1));
        } catch (Exception ex) {
            ex.printStackTrace();
            if (realm.isInTransaction())
                realm.cancelTransaction();
        }
        return null;
    }


    /**
     * Updates the game state, appends the new state and replaces the character ids in one
     * transaction, so all three change together or not at all.
     */
    public static void setNewStateCurrentGame(int gameState, RealmList<Integer> chars, State_v2 stateToAdd) {
        init();
        try {
            realm.beginTransaction();
            mGame_v2 currentGame = realm.where(mGame_v2.class).findAll().last();
            if (currentGame != null) {
                currentGame.setGameState(gameState);
                currentGame.getStateList().add(stateToAdd);
                currentGame.setCharIds(chars);
            }
            realm.commitTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (realm.isInTransaction())
                realm.cancelTransaction();
        }
    }

    public static void deleteCurrentGame() {
        init();
        try {
            realm.beginTransaction();
            mGame_v2 currentGame = realm.where(mGame_v2.class).findAll().last();

            if (currentGame != null) {
                currentGame.deleteFromRealm();
            }
            realm.commitTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (realm.isInTransaction())
                realm.cancelTransaction();

        }
    }

    public static void setNewGame(mGame_v2 game) {
        init();
        realm.beginTransaction();
        // Writes the game whole, inserting it or updating the stored copy. Callers get the key
        // from getNextGameKey.
        realm.insertOrUpdate(game);
        realm.commitTransaction();
    }

    public static int getNextGameKey() {
        int Result = 0;
        try {
            init();
            // max returns null when there are no games, which leaves the key at 0. Otherwise the
            // key is one past the largest, so a max of 7 yields 8.
            Number maxId = realm.where(mGame_v2.class).max("gameId");
            if (maxId != null) {
                Result = maxId.intValue() + 1;
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
        }
        return Result;
    }

    public static List<mCharacter_v2> CopyFromCharList(List<mCharacter_v2> chars)
    {
        init();
        // Returns unmanaged copies of the given characters, detached from the database.
        return getRealm().copyFromRealm(chars);
    }

    public static void SetUsername(Context context,String username) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE).edit();
        editor.putString("Username", username);
        // apply() writes to disk asynchronously. The value is visible to reads in this process
        // immediately. All the setters below follow this pattern.
        editor.apply();
    }

    public static String getUsername(Context context) {
        return context.getSharedPreferences("MyDB", Context.MODE_PRIVATE).getString("Username", "");
    }

    public static void SetPassword(Context context,String password) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE).edit();
        editor.putString("Password", password);
        editor.apply();
    }

    public static String getPassword(Context context) {
        return context.getSharedPreferences("MyDB", Context.MODE_PRIVATE).getString("Password", "");
    }

    public static void SetCriticalUpdate(Context context,String version) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE).edit();
        editor.putString("CriticalUpdate", version);
        editor.apply();
    }

    public static String getCriticalUpdate(Context context) {
        return context.getSharedPreferences("MyDB", Context.MODE_PRIVATE).getString("CriticalUpdate", "");
    }

    public static void SetIsMatador(Context context, boolean Status) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE).edit();
        editor.putBoolean("IsMatador", Status);
        editor.apply();
    }
    public static boolean IsMatador(Context context) {
        // Defaults to true when never set, so the first label below is used until the user changes
        // it.
        return context.getSharedPreferences("MyDB", Context.MODE_PRIVATE).getBoolean("IsMatador", true);
    }

    public static String GetNameBlockerOrMatador()
    {
        // Picks one of two display labels for the same role depending on the stored flag.
        if (IsMatador(MainActivity.getGlobal()))
            return "ماتادور";
        return "بلاکر";
    }

    public static void SetCountLiveForTwoHeal(int Count) {
        // Setters without a Context parameter use the global MainActivity instead. They only work
        // while it is available.
        SharedPreferences.Editor editor = MainActivity.getGlobal().getSharedPreferences("MyDB", Context.MODE_PRIVATE).edit();
        editor.putInt("CountLiveForTwoHeal", Count);
        editor.apply();
    }
    public static int GetCountLiveForTwoHeal() {
        // Defaults to 8 when never stored.
        return MainActivity.getGlobal().getSharedPreferences("MyDB", Context.MODE_PRIVATE).getInt("CountLiveForTwoHeal", 8);
    }


    public static void SetIsZoodiak(Context context,boolean Status) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE).edit();
        editor.putBoolean("IsZoodiak", Status);
        editor.apply();
    }

    public static boolean IsZoodiak(Context context) {
        // Defaults to true, so the first label in GetNameGhatelOrZoodiak is used by default.
        return context.getSharedPreferences("MyDB", Context.MODE_PRIVATE).getBoolean("IsZoodiak", true);
    }

    public static String GetNameGhatelOrZoodiak()
    {
        if (IsZoodiak(MainActivity.getGlobal()))
            return "زودیاک";
        return "قاتل";
    }


    public static void SetCountEstelam(int Count) {
        SharedPreferences.Editor editor = MainActivity.getGlobal().getSharedPreferences("MyDB", Context.MODE_PRIVATE).edit();
        editor.putInt("CountEstelam", Count);
        editor.apply();
    }
    public static int GetCountEstelam() {
        // Defaults to 2 when never stored.
        return MainActivity.getGlobal().getSharedPreferences("MyDB", Context.MODE_PRIVATE).getInt("CountEstelam", 2);
    }



    public static boolean IsAutoGod(Context context) {
        // Off (false) unless it has been explicitly turned on.
        return context.getSharedPreferences("MyDB", Context.MODE_PRIVATE).getBoolean("IsAutoGod",false);
    }

    public static void SetAutoGod(Context context,boolean Status) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE).edit();
        editor.putBoolean("IsAutoGod", Status);
        editor.apply();
    }

    public static void SetAutoGodSleepTime(int Time) {
        SharedPreferences.Editor editor = MainActivity.getGlobal().getSharedPreferences("MyDB", Context.MODE_PRIVATE).edit();
        editor.putInt("AutoGodSleepTime", Time);
        editor.apply();
    }
    public static int GetAutoGodSleepTime() {
        // Defaults to 5 when never stored.
        return MainActivity.getGlobal().getSharedPreferences("MyDB", Context.MODE_PRIVATE).getInt("AutoGodSleepTime", 5);
    }



    public static boolean IsHesseSeshom(Context context) {
        // Defaults to true when never stored.
        return context.getSharedPreferences("MyDB", Context.MODE_PRIVATE).getBoolean("HesseSeshom", true);
    }

    public static void SetHesseSeshom(Context context,boolean Status) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE).edit();
        editor.putBoolean("HesseSeshom", Status);
        editor.apply();
    }
}
