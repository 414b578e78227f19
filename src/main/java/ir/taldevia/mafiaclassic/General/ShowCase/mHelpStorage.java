/*
 * Persists one boolean per help topic in the private SharedPreferences file "MyDB", each topic
 * having a setter that writes its key and a getter that reads it back. Every getter returns false
 * unless its key holds true, so an empty store reads as all false. Setters use apply(), which
 * updates the in-memory preferences at once and writes to disk in the background, so a getter
 * called right after a setter already sees the new value. The class keeps no state of its own;
 * each call opens the same file by name.
 */
package ir.taldevia.mafiaclassic.General.ShowCase;

import android.content.Context;
import android.content.SharedPreferences;

public class mHelpStorage {

    /**
     * Stores mode under helpBegin; the file name and key must match getBegin exactly, or the read
     * falls back to false.
     */
    public static void SetBegin(Context context,boolean mode){
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("helpBegin",mode);
        // apply() returns nothing and commits asynchronously, so no disk write failure reaches the
        // caller.
        editor.apply();
    }

    /**
     * Reads helpBegin with false as default, so it is false both when never set and when
     * explicitly set to false.
     */
    public static boolean getBegin(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        return sp.getBoolean("helpBegin",false);
    }

    /**
     * Writes helpCardRaeesMafia; every topic shares the MyDB file, so keys must stay unique across
     * the class or one topic would overwrite another.
     */
    public static void SetCardRaeesMafia(Context context,boolean mode){
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("helpCardRaeesMafia",mode);
        editor.apply();
    }

    /**
     * Returns the helpCardRaeesMafia flag, false when the key is absent.
     */
    public static boolean getCardRaeesMafia(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        return sp.getBoolean("helpCardRaeesMafia",false);
    }

    /**
     * Writes helpCardSharlatan in the same file and mode as every other setter here.
     */
    public static void SetCardSharlatan(Context context,boolean mode){
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("helpCardSharlatan",mode);
        editor.apply();
    }

    public static boolean getCardSharlatan(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        return sp.getBoolean("helpCardSharlatan",false);
    }

    /**
     * Writes helpCardBlocker; getCardBlocker reads the identical key.
     */
    public static void SetCardBlocker(Context context,boolean mode){
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("helpCardBlocker",mode);
        editor.apply();
    }

    public static boolean getCardBlocker(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        return sp.getBoolean("helpCardBlocker",false);
    }

    /**
     * Writes helpCardDoctor; passing false stores an explicit false, which the getter cannot tell
     * apart from a missing key.
     */
    public static void SetCardDoctor(Context context,boolean mode){
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("helpCardDoctor",mode);
        editor.apply();
    }

    public static boolean getCardDoctor(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        return sp.getBoolean("helpCardDoctor",false);
    }

    /**
     * Writes helpCardSniper through a fresh editor each call; nothing is batched across setters.
     */
    public static void SetCardSniper(Context context,boolean mode){
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("helpCardSniper",mode);
        editor.apply();
    }

    public static boolean getCardSniper(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        return sp.getBoolean("helpCardSniper",false);
    }

    /**
     * Writes helpCardKalantar, read back by getCardKalantar with default false.
     */
    public static void SetCardKalantar(Context context,boolean mode){
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("helpCardKalantar",mode);
        editor.apply();
    }

    public static boolean getCardKalantar(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        return sp.getBoolean("helpCardKalantar",false);
    }

    /**
     * Writes helpCardBlackSmith; keys are matched as exact strings, so case matters.
     */
    public static void SetCardBlackSmith(Context context,boolean mode){
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("helpCardBlackSmith",mode);
        editor.apply();
    }

    public static boolean getCardBlackSmith(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        return sp.getBoolean("helpCardBlackSmith",false);
    }

    /**
     * Writes helpCardGunSmith, a separate key from helpCardBlackSmith.
     */
    public static void SetCardGunSmith(Context context,boolean mode){
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("helpCardGunSmith",mode);
        editor.apply();
    }

    public static boolean getCardGunSmith(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        return sp.getBoolean("helpCardGunSmith",false);
    }

    /**
     * Writes helpCardKaragahVije; read by getCardKaragahVije.
     */
    public static void SetCardKaragahVije(Context context,boolean mode){
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("helpCardKaragahVije",mode);
        editor.apply();
    }

    public static boolean getCardKaragahVije(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        return sp.getBoolean("helpCardKaragahVije",false);
    }

    /**
     * Writes helpCardGhatel, the last of the card topics.
     */
    public static void SetCardGhatel(Context context,boolean mode){
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("helpCardGhatel",mode);
        editor.apply();
    }

    public static boolean getCardGhatel(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        return sp.getBoolean("helpCardGhatel",false);
    }

    /**
     * Writes helpNames; keys are compared whole, so helpCounterNames is a separate entry.
     */
    public static void SetNames(Context context,boolean mode){
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("helpNames",mode);
        editor.apply();
    }

    public static boolean getNames(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        return sp.getBoolean("helpNames",false);
    }

    /**
     * Writes helpCounterNames, independent of helpNames despite the shared suffix.
     */
    public static void SetCounterNames(Context context,boolean mode){
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("helpCounterNames",mode);
        editor.apply();
    }

    public static boolean getCounterNames(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        return sp.getBoolean("helpCounterNames",false);
    }

    /**
     * Writes key helpReview2, not helpReview; getReview reads the same key, so a value stored
     * under helpReview is never seen here.
     */
    public static void SetReview(Context context,boolean mode){
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("helpReview2",mode);
        editor.apply();
    }

    /**
     * Reads helpReview2, false until SetReview stores true.
     */
    public static boolean getReview(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        return sp.getBoolean("helpReview2",false);
    }

    /**
     * Writes helpCast; read back by getCast.
     */
    public static void SetCast(Context context,boolean mode){
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("helpCast",mode);
        editor.apply();
    }

    public static boolean getCast(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        return sp.getBoolean("helpCast",false);
    }

    /**
     * Writes helpIntro with the same asynchronous apply() as every other setter.
     */
    public static void SetIntro(Context context,boolean mode){
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("helpIntro",mode);
        editor.apply();
    }

    public static boolean getIntro(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        return sp.getBoolean("helpIntro",false);
    }

    /**
     * Writes helpDay; the night topic uses its own key helpNight.
     */
    public static void SetDay(Context context,boolean mode){
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("helpDay",mode);
        editor.apply();
    }

    public static boolean getDay(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        return sp.getBoolean("helpDay",false);
    }

    /**
     * Writes helpUseGun; read back by getUseGun.
     */
    public static void SetUseGun(Context context,boolean mode){
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("helpUseGun",mode);
        editor.apply();
    }

    public static boolean getUseGun(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        return sp.getBoolean("helpUseGun",false);
    }

    /**
     * Writes helpNight, separate from helpNightTargets below.
     */
    public static void SetNight(Context context,boolean mode){
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("helpNight",mode);
        editor.apply();
    }

    public static boolean getNight(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        return sp.getBoolean("helpNight",false);
    }

    /**
     * Uses key helpNightTargets, plural, for both write and read; renaming only one side would
     * make getNightTarget always fall back to false.
     */
    public static void SetNightTarget(Context context,boolean mode){
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("helpNightTargets",mode);
        editor.apply();
    }

    public static boolean getNightTarget(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        return sp.getBoolean("helpNightTargets",false);
    }

}
