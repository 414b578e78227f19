/*
 * Holds one player's status as signed integer counters plus two joker flags, stored through Realm.
 * Preset methods such as MasonTool or BlockerTool fill an instance with small deltas, and UseTool
 * adds such a delta into the accumulated state field by field. Create, SHOT and HEAL overwrite
 * every integer outright. Refresh24 clears only the per-round counters and leaves live, minesInq,
 * masType, isInq and isJokerWin as they were.
 */
package ir.taldevia.mafiaclassic.CardCore;

import io.realm.RealmObject;

public class OprTool extends RealmObject {

    private int live; //1 زنده , 0 مرده  , -1کشتن
    private int vote; //1 رای ,0 عدم رای , -1 عدم رای با زبان
    private int speak;    // 1 حرف زدن ,  -1 عدم حرف زدن
    private int inqury;    // 1 استعلام ,  -1 عدم استعلام
    private int useTool;    // 1 ابزار فراخوانی , 0 ابزار خالی  , -1 بستن ابزار
    private int minesInq; //1 استعلام منفی , 2 استعلام مثبت , 3 استعلام مثبت مصنوعی
    private int isInq; // 1 معصوم , 0 گناهکار
    private int masType; // 1 خفن , 0 غیر خفن
    /**
     * No method here sets the two joker flags except the constructors, their setters and
     * Refresh24. UseTool, SHOT and HEAL leave them unchanged.
     */
    private boolean isJokerShotMafia;
    private boolean isJokerWin;

    /**
     * Realm needs a public no-argument constructor in order to build instances. The integer fields
     * keep Java's default of 0 until Create is called.
     */
    public OprTool(){
        isJokerShotMafia = false;
        isJokerWin = false;
    }

    /**
     * Copies the eight integer fields but not the joker flags, which start false in the copy even
     * when set in the source.
     */
    public OprTool(OprTool instance){
        isJokerShotMafia = false;
        isJokerWin = false;
        this.live = instance.getLive();
        this.vote = instance.getVote();
        this.speak = instance.getSpeak();
        this.inqury = instance.getInqury();
        this.useTool = instance.getUseTool();
        this.minesInq = instance.getMinesInq();
        this.masType = instance.getMasType();
        this.isInq = instance.getIsInq();
    }

    /**
     * Adds each integer field with no clamping, and leaves the joker flags as they are. For
     * example, speak 0 plus NatashaTool's -1 gives -1, and a later KeshishTool adds +1, bringing
     * it back to 0. Likewise live 1 plus BlacksmithTool's 1 gives 2.
     */
    public void UseTool(OprTool instance){
        this.live += instance.getLive();
        this.vote += instance.getVote();
        this.speak += instance.getSpeak();
        this.inqury += instance.getInqury();
        this.useTool += instance.getUseTool();
        this.minesInq += instance.getMinesInq();
        this.masType += instance.getMasType();
        this.isInq += instance.getIsInq();
    }

    /**
     * minesInq, masType, isInq and live survive this reset. A delta added to any of them through
     * UseTool therefore carries into later rounds.
     */
    public void Refresh24(){
        this.vote = 0;
        this.speak = 0;
        this.inqury = 0;
        this.useTool = 0;
        isJokerShotMafia = false;
    }

    /**
     * Returns this so the call can be chained, for example with RaeesMafiaCustom.
     */
    public OprTool Create(){
        this.live = 1;
        this.vote = 0;
        this.speak = 0;
        this.inqury = 0;
        this.useTool = 0;
        this.minesInq = 0;
        this.masType = 0;
        this.isInq = 0;
        return this;
    }

    /**
     * Adds to the current values instead of replacing them. On a fresh Create(),
     * RaeesMafiaCustom(1, 1) gives live 2 and minesInq 1.
     */
    public OprTool RaeesMafiaCustom(int live,int minesInq){
        this.live += live;
        this.minesInq += minesInq;
        return this;
    }
    public OprTool GhatelLiveCustom(int live){
        this.live += live;
        return this;
    }
    /**
     * SHOT and HEAL differ only in live, -1 versus 1. Both also wipe minesInq, masType and isInq,
     * which Refresh24 keeps.
     */
    public OprTool SHOT(){
        this.live = -1;
        this.vote = 0;
        this.speak = 0;
        this.inqury = 0;
        this.useTool = 0;
        this.minesInq = 0;
        this.masType = 0;
        this.isInq = 0;
        return this ;
    }
    public OprTool HEAL(){
        this.live = 1;
        this.vote = 0;
        this.speak = 0;
        this.inqury = 0;
        this.useTool = 0;
        this.minesInq = 0;
        this.masType = 0;
        this.isInq = 0;
        return this ;
    }

    /**
     * Each preset sets every integer field, so it fully replaces this object's earlier values.
     * Most presets leave one field nonzero, so passing the result to UseTool changes only that
     * field.
     */
    public OprTool KaragahTool(){
        setLive(0);
        setVote(0);
        setSpeak(0);
        setInqury(0);
        setUseTool(0);
        setMinesInq(0);
        setMasType(0);
        setIsInq(1);
        return this;
    }
    /**
     * Sets two fields, speak +1 and useTool +1. These cancel NatashaTool's speak -1 and
     * BlockerTool's useTool -1 when all of them are applied with UseTool.
     */
    public OprTool KeshishTool(){
        setLive(0);
        setVote(0);
        setSpeak(1);
        setInqury(0);
        setUseTool(1);
        setMinesInq(0);
        setMasType(0);
        setIsInq(0);
        return this;
    }
    public OprTool MasonTool(){
        setLive(0);
        setVote(0);
        setSpeak(0);
        setInqury(0);
        setUseTool(0);
        setMinesInq(0);
        setMasType(1);
        setIsInq(0);
        return this;
    }
    public OprTool SharlatanTool(){
        setLive(0);
        setVote(0);
        setSpeak(0);
        setInqury(-1);
        setUseTool(0);
        setMinesInq(0);
        setMasType(0);
        setIsInq(0);
        return this;
    }
    public OprTool NatashaTool(){
        setLive(0);
        setVote(0);
        setSpeak(-1);
        setInqury(0);
        setUseTool(0);
        setMinesInq(0);
        setMasType(0);
        setIsInq(0);
        return this;
    }
    public OprTool BlockerTool(){
        setLive(0);
        setVote(0);
        setSpeak(0);
        setInqury(0);
        setUseTool(-1);
        setMinesInq(0);
        setMasType(0);
        setIsInq(0);
        return this;
    }
    /**
     * Passed to UseTool, this delta turns live -1 into 0 and live 0 into 1.
     */
    public OprTool BlacksmithTool(){
        setLive(1);
        setVote(0);
        setSpeak(0);
        setInqury(0);
        setUseTool(0);
        setMinesInq(0);
        setMasType(0);
        setIsInq(0);
        return this;
    }

    public int getLive() {
        return live;
    }

    public void setLive(int live) {
        this.live = live;
    }

    public int getVote() {
        return vote;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }

    public int getSpeak() {
        return speak;
    }

    public void setSpeak(int speak) {
        this.speak = speak;
    }

    public int getInqury() {
        return inqury;
    }

    public void setInqury(int inqury) {
        this.inqury = inqury;
    }

    public int getUseTool() {
        return useTool;
    }

    public void setUseTool(int useTool) {
        this.useTool = useTool;
    }

    public int getMinesInq() {
        return minesInq;
    }

    public void setMinesInq(int minesInq) {
        this.minesInq = minesInq;
    }

    public int getMasType() {
        return masType;
    }

    public void setMasType(int masType) {
        this.masType = masType;
    }

    public int getIsInq() {
        return isInq;
    }

    public void setIsInq(int isInq) {
        this.isInq = isInq;
    }

    public boolean isJokerShotMafia() {
        return isJokerShotMafia;
    }

    public void setJokerShotMafia(boolean jokerShotMafia) {
        isJokerShotMafia = jokerShotMafia;
    }

    public boolean isJokerWin() {
        return isJokerWin;
    }

    public void setJokerWin(boolean jokerWin) {
        isJokerWin = jokerWin;
    }
}
