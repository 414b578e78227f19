/*
 * Holds a player's game state as integer counters plus two flags, persisted through Realm, and
 * also serves as a delta that describes one action. The tool methods overwrite the receiver's
 * fields with a preset pattern and return it, so a fresh instance becomes an action. UseTool then
 * adds that action's counters onto a player's state field by field. Refresh24 clears the per-round
 * counters between rounds, while live, dayShield and the Kane and Salakhi counters carry over. The
 * two copy constructors bring state over from the older OprTool type or clone an existing
 * instance.
 */
package ir.taldevia.mafiaclassic.CardCore;

import io.realm.RealmObject;

/**
 * Realm persists the non-static fields and requires the public no-argument constructor. The
 * getters and setters only read and write, so all game logic sits in the tool methods and UseTool.
 */
public class OprTool_v2 extends RealmObject{
    /**
     * Works as a running sum. Create starts a player at 1, SHOT contributes -1 through UseTool,
     * BlacksmithTool contributes 1, and RoeenTanCustom overwrites it with 2500 outright.
     */
    private int live;
    private int vote; // 0 --> no % , 1 --> no change , -1 --> 0%
    private int speak; // 0 --> no change , 1 --> can shout
    private int inqury; // 0 --> no change , 1 --> can inq live // inq شارلاتان
    private int useTool; //0 --> no change , 1 --> can use next day , -1 --> can not use next day
    private int minesInq; //0 --> no change , -1 --> MINES INQ
    private int masType; // 0 --> no change , 1 --> mason type
    private int isInq; // 0 --> no change , 1 --> EST inq
    private boolean isJokerShotMafia;//joker win
    private boolean isJokerWin;//joker win
    private int isRoeenTan; // 0 --> not roeen tan , 1 --> roeen tan
    private int isSpy; // 0--> not spy , 1 --> spy
    private int haveGun; // 0--> don't , 1 --> have , -1 --> lost

    private int mozakereShode; // 0--> don't , 1 --> have , -1 --> lost
    private int dayShield; // 0--> don't , 1 --> have , -1 --> lost
    private int zendeShode; // 0--> don't , 1 --> have , -1 --> lost
    private int haveHeal; // 0--> don't , 1 --> have , -1 --> lost

    private int kaneDead; // 0--> don't , 1 --> have , -1 --> lost
    private int kaneFindMafia; // 0--> don't , 1 --> have , -1 --> lost
    private int hasSalakhi; // 0--> don't , 1 --> have , -1 --> lost

    /**
     * Only the joker flags are set here; every int field keeps Java's default of 0, so an instance
     * from this constructor adds nothing in UseTool until a tool method fills it in.
     */
    public OprTool_v2() {
        setJokerShotMafia(false);
        setJokerWin(false);
    }

    /**
     * Upgrades an older OprTool. The eight fields both types share are copied, the counters the
     * older type lacks start at 0, and both joker flags start false.
     */
    public OprTool_v2(OprTool oprTool) {
        setJokerShotMafia(false);
        setJokerWin(false);

        setLive(oprTool.getLive());
        setVote(oprTool.getVote());
        setSpeak(oprTool.getSpeak());
        setInqury(oprTool.getInqury());
        setUseTool(oprTool.getUseTool());
        setMinesInq(oprTool.getMinesInq());
        setMasType(oprTool.getMasType());
        setIsInq(oprTool.getIsInq());

        setIsRoeenTan(0);
        setIsSpy(0);
        setHaveGun(0);
        setMozakereShode(0);
        setDayShield(0);
        setZendeShode(0);
        setHaveHeal(0);
        setKaneDead(0);
        setKaneFindMafia(0);
        setHasSalakhi(0);
    }
    /**
     * Clones every counter of another instance, but the joker flags are not copied and always
     * start false.
     */
    public OprTool_v2(OprTool_v2 oprTool) {
        setJokerShotMafia(false);
        setJokerWin(false);

        setLive(oprTool.getLive());
        setVote(oprTool.getVote());
        setSpeak(oprTool.getSpeak());
        setInqury(oprTool.getInqury());
        setUseTool(oprTool.getUseTool());
        setMinesInq(oprTool.getMinesInq());
        setMasType(oprTool.getMasType());
        setIsInq(oprTool.getIsInq());
        setIsRoeenTan(oprTool.getIsRoeenTan());
        setIsSpy(oprTool.getIsSpy());
        setHaveGun(oprTool.getHaveGun());
        setMozakereShode(oprTool.getMozakereShode());
        setDayShield(oprTool.getDayShield());
        setZendeShode(oprTool.getZendeShode());
        setHaveHeal(oprTool.getHaveHeal());
        setKaneDead(oprTool.getKaneDead());
        setKaneFindMafia(oprTool.getKaneFindMafia());
        setHasSalakhi(oprTool.getHasSalakhi());

    }

    /**
     * Resets this instance to a fresh living player, with live 1 and the other listed counters 0.
     * The two joker flags, kaneDead, kaneFindMafia and hasSalakhi keep whatever they held before.
     */
    public OprTool_v2 Create() {
        setLive(1);
        setVote(0);
        setSpeak(0);
        setInqury(0);
        setUseTool(0);
        setMinesInq(0);
        setMasType(0);
        setIsInq(0);
        setIsRoeenTan(0);
        setIsSpy(0);
        setHaveGun(0);
        setMozakereShode(0);
        setDayShield(0);
        setZendeShode(0);
        setHaveHeal(0);
        return this;
    }

    /**
     * Adjusts rather than sets, because both arguments are added to the current values. For
     * example, passing 1 and -1 to a player with live 1 and minesInq 0 gives live 2 and minesInq
     * -1.
     */
    public OprTool_v2 RaeesMafiaCustom(int live,int minesInq){
        this.setLive(this.getLive() + live);
        this.setMinesInq(this.getMinesInq() + minesInq);
        return this;
    }

    /**
     * Adds the argument to live, so a negative value lowers it. GhatelLiveCustom below does
     * exactly the same.
     */
    public OprTool_v2 KalantarLiveCustom(int live){
        this.setLive(this.getLive() + live);
        return this;
    }
    public OprTool_v2 GhatelLiveCustom(int live){
        this.setLive(this.getLive() + live);
        return this;
    }

    /**
     * Unlike the Custom methods above, this replaces live instead of adding to it, and it grants
     * one day shield. UseTool never sums isRoeenTan, so that field stays as set here.
     */
    public OprTool_v2 RoeenTanCustom(){
        this.setIsRoeenTan(1);
        this.setLive(2500);
        this.setDayShield(1);
        return this;
    }

    /**
     * UseTool never adds isSpy, so only this method, the copy constructors and setIsSpy change it.
     */
    public OprTool_v2 SpyCustom(){
        this.setIsSpy(1);
        return this;
    }

    /**
     * Builds a shot delta: live -1 with thirteen counters reset, to be applied with UseTool, where
     * a live of -1 also triggers spending a day shield. The Kane and Salakhi counters are not
     * reset, so the receiver must be a fresh instance whose leftover counters are 0.
     */
    public OprTool_v2 SHOT(){
        this.setLive(-1);
        this.setVote(0);
        this.setSpeak(0);
        this.setInqury(0);
        this.setUseTool(0);
        this.setMinesInq(0);
        this.setMasType(0);
        this.setIsInq(0);
        this.setHaveGun(0);
        this.setMozakereShode(0);
        this.setDayShield(0);
        this.setZendeShode(0);
        this.setHaveHeal(0);
        return this;
    }

    /**
     * A delta with live 0 and haveHeal 1. Applying it with UseTool raises the target's haveHeal by
     * one and changes nothing else, and Refresh24 clears haveHeal again.
     */
    public OprTool_v2 HEAL(){
        this.setLive(0);
        this.setVote(0);
        this.setSpeak(0);
        this.setInqury(0);
        this.setUseTool(0);
        this.setMinesInq(0);
        this.setMasType(0);
        this.setIsInq(0);
        this.setHaveGun(0);
        this.setMozakereShode(0);
        this.setDayShield(0);
        this.setZendeShode(0);
        this.setHaveHeal(1);
        return this;
    }
    /**
     * Sets exactly the same values as HEAL, so UseTool treats the two deltas the same way.
     */
    public OprTool_v2 HEAL_MAFIA(){
        this.setLive(0);
        this.setVote(0);
        this.setSpeak(0);
        this.setInqury(0);
        this.setUseTool(0);
        this.setMinesInq(0);
        this.setMasType(0);
        this.setIsInq(0);
        this.setHaveGun(0);
        this.setMozakereShode(0);
        this.setDayShield(0);
        this.setZendeShode(0);
        this.setHaveHeal(1);
        return this;
    }

    /**
     * Raises the target's isInq by one. Refresh24 does not clear isInq, so it persists across
     * rounds.
     */
    public OprTool_v2 EstelamTool(){
        this.setLive(0);
        this.setVote(0);
        this.setSpeak(0);
        this.setInqury(0);
        this.setUseTool(0);
        this.setMinesInq(0);
        this.setMasType(0);
        this.setIsInq(1);
        this.setHaveGun(0);
        this.setMozakereShode(0);
        this.setDayShield(0);
        this.setZendeShode(0);
        this.setHaveHeal(0);
        return this;
    }

    /**
     * Adds 1 to both speak and useTool on the target, the values the field comments give for
     * shouting and for using a tool next day.
     */
    public OprTool_v2 KeshishTool(){
        this.setLive(0);
        this.setVote(0);
        this.setSpeak(1);
        this.setInqury(0);
        this.setUseTool(1);
        this.setMinesInq(0);
        this.setMasType(0);
        this.setIsInq(0);
        this.setHaveGun(0);
        this.setMozakereShode(0);
        this.setDayShield(0);
        this.setZendeShode(0);
        this.setHaveHeal(0);
        return this;
    }

    public OprTool_v2 MasonTool(){
        this.setLive(0);
        this.setVote(0);
        this.setSpeak(0);
        this.setInqury(0);
        this.setUseTool(0);
        this.setMinesInq(0);
        this.setMasType(1);
        this.setIsInq(0);
        this.setHaveGun(0);
        this.setMozakereShode(0);
        this.setDayShield(0);
        this.setZendeShode(0);
        this.setHaveHeal(0);
        return this;
    }

    /**
     * Puts -1 into inqury, so applying it lowers the target's inqury by one until Refresh24
     * returns it to 0.
     */
    public OprTool_v2 SharlatanTool(){
        this.setLive(0);
        this.setVote(0);
        this.setSpeak(0);
        this.setInqury(-1);
        this.setUseTool(0);
        this.setMinesInq(0);
        this.setMasType(0);
        this.setIsInq(0);
        this.setHaveGun(0);
        this.setMozakereShode(0);
        this.setDayShield(0);
        this.setZendeShode(0);
        this.setHaveHeal(0);
        return this;
    }

    /**
     * A speak of -1 lowers the target's speak by one until Refresh24 resets it.
     */
    public OprTool_v2 NatashaTool(){
        this.setLive(0);
        this.setVote(0);
        this.setSpeak(-1);
        this.setInqury(0);
        this.setUseTool(0);
        this.setMinesInq(0);
        this.setMasType(0);
        this.setIsInq(0);
        this.setHaveGun(0);
        this.setMozakereShode(0);
        this.setDayShield(0);
        this.setZendeShode(0);
        this.setHaveHeal(0);
        return this;
    }

    /**
     * A useTool of -1 cancels out a +1 from KeshishTool applied to the same target in the same
     * round, leaving the sum at 0.
     */
    public OprTool_v2 BlockerTool(){
        this.setLive(0);
        this.setVote(0);
        this.setSpeak(0);
        this.setInqury(0);
        this.setUseTool(-1);
        this.setMinesInq(0);
        this.setMasType(0);
        this.setIsInq(0);
        this.setHaveGun(0);
        this.setMozakereShode(0);
        this.setDayShield(0);
        this.setZendeShode(0);
        this.setHaveHeal(0);
        return this;
    }

    /**
     * Carries both live 1 and dayShield 1, which sends it down UseTool's early branch when the
     * target is dead. A player with live 0 ends at live 1 with nothing else changed. A living
     * player with live 1 and no shield ends at live 2 with dayShield 1.
     */
    public OprTool_v2 BlacksmithTool(){
        this.setLive(1);
        this.setVote(0);
        this.setSpeak(0);
        this.setInqury(0);
        this.setUseTool(0);
        this.setMinesInq(0);
        this.setMasType(0);
        this.setIsInq(0);
        this.setHaveGun(0);
        this.setMozakereShode(0);
        this.setDayShield(1);
        this.setZendeShode(0);
        this.setHaveHeal(0);
        return this;
    }

    /**
     * Adds haveGun 1 to the target, and haveGun is one of the counters Refresh24 zeroes.
     */
    public OprTool_v2 GunSmithTool(){
        this.setLive(0);
        this.setVote(0);
        this.setSpeak(0);
        this.setInqury(0);
        this.setUseTool(0);
        this.setMinesInq(0);
        this.setMasType(0);
        this.setIsInq(0);
        this.setHaveGun(1);
        this.setMozakereShode(0);
        this.setDayShield(0);
        this.setZendeShode(0);
        this.setHaveHeal(0);
        return this;
    }

    /**
     * Adds mozakereShode 1 to the target. Refresh24 leaves this counter alone, so it lasts beyond
     * the round.
     */
    public OprTool_v2 MozakereTool(){
        this.setLive(0);
        this.setVote(0);
        this.setSpeak(0);
        this.setInqury(0);
        this.setUseTool(0);
        this.setMinesInq(0);
        this.setMasType(0);
        this.setIsInq(0);
        this.setHaveGun(0);
        this.setMozakereShode(1);
        this.setDayShield(0);
        this.setZendeShode(0);
        this.setHaveHeal(0);
        return this;
    }

    /**
     * Adds zendeShode 1 to the target, and Refresh24 clears it.
     */
    public OprTool_v2 ConstantinTool(){
        this.setLive(0);
        this.setVote(0);
        this.setSpeak(0);
        this.setInqury(0);
        this.setUseTool(0);
        this.setMinesInq(0);
        this.setMasType(0);
        this.setIsInq(0);
        this.setHaveGun(0);
        this.setMozakereShode(0);
        this.setDayShield(0);
        this.setZendeShode(1);
        this.setHaveHeal(0);
        return this;
    }

    /**
     * Besides resetting the thirteen shared counters, this sets kaneFindMafia to 1. kaneDead and
     * hasSalakhi keep their previous values and UseTool sums them too, so the receiver must be
     * fresh.
     */
    public OprTool_v2 KaneTool(){
        this.setLive(0);
        this.setVote(0);
        this.setSpeak(0);
        this.setInqury(0);
        this.setUseTool(0);
        this.setMinesInq(0);
        this.setMasType(0);
        this.setIsInq(0);
        this.setHaveGun(0);
        this.setMozakereShode(0);
        this.setDayShield(0);
        this.setZendeShode(0);
        this.setHaveHeal(0);
        this.setKaneFindMafia(1);
        return this;
    }

    /**
     * Clears kaneFindMafia as well as setting hasSalakhi, but kaneDead is still not touched.
     */
    public OprTool_v2 Salakhi(){
        this.setLive(0);
        this.setVote(0);
        this.setSpeak(0);
        this.setInqury(0);
        this.setUseTool(0);
        this.setMinesInq(0);
        this.setMasType(0);
        this.setIsInq(0);
        this.setHaveGun(0);
        this.setMozakereShode(0);
        this.setDayShield(0);
        this.setZendeShode(0);
        this.setHaveHeal(0);
        this.setKaneFindMafia(0);
        this.setHasSalakhi(1);
        return this;
    }


    /**
     * Clears the per-round values before the next round. Live, dayShield, mozakereShode, minesInq,
     * masType, isInq, isJokerWin and the Kane and Salakhi counters carry over unchanged.
     */
    public void Refresh24(){
        this.setVote(0);
        this.setSpeak(0);
        this.setInqury(0);
        this.setUseTool(0);
        this.setHaveHeal(0);
        this.setZendeShode(0);
        this.setJokerShotMafia(false);
        this.setHaveGun(0);
    }

    /**
     * Merges an action into this player's state by adding sixteen counters one by one. isRoeenTan,
     * isSpy and the joker flags are not merged, and the argument itself is only read.
     */
    public void UseTool(OprTool_v2 prmTool_){
        // a day shield on a dead player only changes the live value
        if ((prmTool_.getDayShield()==1)&&(this.getLive()<=0)){
            // In this branch the target's dayShield does not grow, and the shot check at the end
            // is skipped. For example, a player at live 0 receiving BlacksmithTool ends at live 1
            // with every other counter unchanged.
            this.setLive(this.getLive() + prmTool_.getLive());
            return;
        }
        // Example: a player with live 1 and dayShield 1 hit by SHOT drops to live 0 here. The sums
        // below keep dayShield at 1, and the final check then spends it, so the player ends with
        // live 0 and dayShield 0.
        this.setLive(this.getLive() + prmTool_.getLive());
        this.setVote(this.getVote() + prmTool_.getVote());
        this.setSpeak(this.getSpeak() + prmTool_.getSpeak());
        this.setInqury(this.getInqury() + prmTool_.getInqury());
        this.setUseTool(this.getUseTool() + prmTool_.getUseTool());
        this.setMinesInq(this.getMinesInq() + prmTool_.getMinesInq());
        this.setMasType(this.getMasType() + prmTool_.getMasType());
        this.setIsInq(this.getIsInq() + prmTool_.getIsInq());
        this.setHaveGun(this.getHaveGun() + prmTool_.getHaveGun());
        this.setMozakereShode(this.getMozakereShode() + prmTool_.getMozakereShode());
        this.setDayShield(this.getDayShield() + prmTool_.getDayShield());
        this.setZendeShode(this.getZendeShode() + prmTool_.getZendeShode());
        this.setHaveHeal(this.getHaveHeal() + prmTool_.getHaveHeal());
        // Most tool methods never reset these three counters, so whatever the argument still holds
        // in them is added here.
        this.setKaneDead(this.getKaneDead() + prmTool_.getKaneDead());
        this.setKaneFindMafia(this.getKaneFindMafia() + prmTool_.getKaneFindMafia());
        this.setHasSalakhi(this.getHasSalakhi() + prmTool_.getHasSalakhi());
        // a shot uses up one day shield
        if ((prmTool_.getLive() == -1) && (this.getDayShield() > 0))
            this.setDayShield(this.getDayShield() - 1);
    }

    public int getLive() {
        return live;
    }

    public void setLive(int prmLive) {
        this.live = prmLive;
    }

    public int getVote() {
        return vote;
    }

    public void setVote(int prmVote) {
        this.vote = prmVote;
    }

    public int getSpeak() {
        return speak;
    }

    public void setSpeak(int prmSpeak) {
        this.speak = prmSpeak;
    }

    public int getInqury() {
        return inqury;
    }

    public void setInqury(int prmInqury) {
        this.inqury = prmInqury;
    }

    public int getUseTool() {
        return useTool;
    }

    public void setUseTool(int prmUseTool) {
        this.useTool = prmUseTool;
    }

    public int getMinesInq() {
        return minesInq;
    }

    public void setMinesInq(int prmMinesInq) {
        this.minesInq = prmMinesInq;
    }

    public int getMasType() {
        return masType;
    }

    public void setMasType(int prmMasType) {
        this.masType = prmMasType;
    }

    public int getIsInq() {
        return isInq;
    }

    public void setIsInq(int prmIsInq) {
        this.isInq = prmIsInq;
    }

    public boolean isJokerShotMafia() {
        return isJokerShotMafia;
    }

    public void setJokerShotMafia(boolean JokerShotMafia) {
        this.isJokerShotMafia = JokerShotMafia;
    }

    /**
     * Only setJokerWin and the constructors change this flag. Refresh24 clears isJokerShotMafia
     * but leaves this one set.
     */
    public boolean isJokerWin() {
        return isJokerWin;
    }

    public void setJokerWin(boolean JokerWin) {
        this.isJokerWin = JokerWin;
    }

    public int getIsRoeenTan() {
        return isRoeenTan;
    }

    public void setIsRoeenTan(int IsRoeenTan) {
        this.isRoeenTan = IsRoeenTan;
    }

    public int getIsSpy() {
        return isSpy;
    }

    public void setIsSpy(int IsSpy) {
        this.isSpy = IsSpy;
    }


    public int getZendeShode() {
        return zendeShode;
    }

    public void setZendeShode(int zendeShode) {
        this.zendeShode = zendeShode;
    }

    public int getHaveGun() {
        return haveGun;
    }

    public void setHaveGun(int haveGun) {
        this.haveGun = haveGun;
    }

    public int getMozakereShode() {
        return mozakereShode;
    }

    public void setMozakereShode(int mozakereShode) {
        this.mozakereShode = mozakereShode;
    }

    public int getDayShield() {
        return dayShield;
    }

    public void setDayShield(int dayShield) {
        this.dayShield = dayShield;
    }

    public int getHaveHeal() {
        return haveHeal;
    }

    public void setHaveHeal(int haveHeal) {
        this.haveHeal = haveHeal;
    }

    public int getKaneDead() {
        return kaneDead;
    }

    public void setKaneDead(int kaneDead) {
        this.kaneDead = kaneDead;
    }

    public int getKaneFindMafia() {
        return kaneFindMafia;
    }

    public void setKaneFindMafia(int kaneFindMafia) {
        this.kaneFindMafia = kaneFindMafia;
    }

    public int getHasSalakhi() {
        return hasSalakhi;
    }

    public void setHasSalakhi(int hasSalakhi) {
        this.hasSalakhi = hasSalakhi;
    }
}
