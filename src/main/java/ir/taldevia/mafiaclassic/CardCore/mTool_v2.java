/*
 * Holds a card ability as a Realm object with the same seven fields as mTool, but with an
 * OprTool_v2 action and ids taken from the named constants at the top. Builders work as in mTool:
 * each fills the fields of the instance it is called on and returns it. The shared Shot helper
 * sets everything except id, so ShotGhatel, ShotSniper and ShotKalantar set their own ids. The
 * constructor that takes an mTool converts an old tool, rewriting its id through OLD_IDS and
 * rebuilding its action, while the mTool_v2 copy constructor shares the action reference.
 */
package ir.taldevia.mafiaclassic.CardCore;

import io.realm.RealmObject;

public class mTool_v2 extends RealmObject {

    /**
     * Each builder except Shot stores one of these constants as its id, and no two builders use
     * the same value, so a tool's id alone tells which builder made it.
     */
    public static final int HESSE_SHESHOM = -1,
            SHERLOCK = 0,
            MAFIA_SHOT = 1,
            TERROR = 2,
            SHARLATAN = 3,
            LAL = 4,
            MAFIA_HEAL = 5,
            MOZAKERE = 6,
            NATOYI = 7,
            BLOCK = 8,
            KESHISH = 9,
            BLACK_SMITH = 10,
            SNIPER_SHOT = 11,
            KALANTAR_SHOT = 12,
            HEAL = 13,
            KARAGAH = 14,
            AHOORA_OLD = 15,
            GUN = 16,
            KARAGAH_VIJE = 17,
            CONSTATINE = 18,
            KANE = 19,
            GHATEL_SHOT = 20,
            ANGEL = 21,
            AHOORA = 30;
    private int id;
    private String name;
    private int useTime;
    private int model;
    private int count;
    private int countSelf;
    private OprTool_v2 action;


    public mTool_v2 MafiaShot() {
        id = MAFIA_SHOT;
        name = "شات مافیا";
        useTime = 0;
        model = 0;
        count = -1;
        countSelf = -1;
        action = new OprTool_v2().SHOT();
        return this;
    }

    public mTool_v2 Blocker() {
        id = BLOCK;
        name = "بلاک";
        useTime = 0;
        model = 0;
        count = -1;
        countSelf = 0;
        action = new OprTool_v2().BlockerTool();
        return this;
    }

    /**
     * Unlike mTool.Sharlatan, which fixes count at 2, this builder takes count from its argument.
     */
    public mTool_v2 Sharlatan(int count) {
        id = SHARLATAN;
        name = "استعلام وارونه";
        useTime = 0;
        model = 0;
        this.count = count;
        countSelf = -1;
        action = new OprTool_v2().SharlatanTool();
        return this;
    }

    public mTool_v2 Natasha() {
        id = LAL;
        name = "لال";
        useTime = 0;
        model = 0;
        count = -1;
        countSelf = -1;
        action = new OprTool_v2().NatashaTool();
        return this;
    }

    public mTool_v2 DarkHeal(int CountSelf) {
        id = MAFIA_HEAL;
        name = "درمان مافیا";
        useTime = 0;
        model = 1;
        count = -1;
        countSelf = CountSelf;
        action = new OprTool_v2().HEAL_MAFIA();
        return this;
    }

    public mTool_v2 Mozakere() {
        id = MOZAKERE;
        name = "مذاکره";
        // Mozakere and Terrorist are the only builders with a nonzero useTime, 3 here and 2 there;
        // both also start with count 1.
        useTime = 3;
        model = 0;
        count = 1;
        countSelf = 0;
        action = new OprTool_v2().MozakereTool();
        return this;
    }

    /**
     * Shares the SHOT action with MafiaShot, Terrorist and the Shot builders, but has model 1 and
     * count 1.
     */
    public mTool_v2 Natoyi() {
        id = NATOYI;
        name = "شاه کشی";
        useTime = 0;
        model = 1;
        count = 1;
        countSelf = 0;
        action = new OprTool_v2().SHOT();
        return this;
    }

    public mTool_v2 Terrorist() {
        id = TERROR;
        name = "ترور";
        useTime = 2;
        model = 0;
        count = 1;
        countSelf = 0;
        action = new OprTool_v2().SHOT();
        return this;
    }

    public mTool_v2 ShotGhatel() {
        id = GHATEL_SHOT;
        Shot(-1);
        return this;
    }

    public mTool_v2 BlackSmith(int count) {
        id = BLACK_SMITH;
        name = "زره در شب";
        useTime = 0;
        model = 1;
        this.count = count;
        countSelf = 0;
        action = new OprTool_v2().BlacksmithTool();
        return this;
    }

    public mTool_v2 Keshish() {
        id = KESHISH;
        name = "بخشش";
        useTime = 0;
        model = 1;
        count = -1;
        countSelf = 0;
        action = new OprTool_v2().KeshishTool();
        return this;
    }

    public mTool_v2 ShotSniper(int count) {
        id = SNIPER_SHOT;
        Shot(count);
        return this;
    }

    public mTool_v2 ShotKalantar(int count) {
        id = KALANTAR_SHOT;
        Shot(count);
        return this;
    }

    public mTool_v2 Heal(int CountSelf) {
        id = HEAL;
        name = "درمان";
        useTime = 0;
        model = 1;
        count = -1;
        countSelf = CountSelf;
        action = new OprTool_v2().HEAL();
        return this;
    }

    public mTool_v2 Karagah() {
        id = KARAGAH;
        name = "استعلام مافیا";
        useTime = 0;
        model = 2;
        count = -1;
        countSelf = 0;
        action = new OprTool_v2().EstelamTool();
        return this;
    }

    public mTool_v2 Ahoora() {
        id = AHOORA;
        name = "ماسون";
        useTime = 0;
        model = 3;
        count = -1;
        countSelf = 0;
        action = new OprTool_v2().MasonTool();
        return this;
    }

    /**
     * Returns void, unlike the builders, so callers go on returning their own this; because it
     * sets every field except id, the id each Shot builder assigns is kept.
     */
    public void Shot(int count) {
        name = "شات";
        useTime = 0;
        model = 0;
        this.count = count;
        countSelf = -1;
        action = new OprTool_v2().SHOT();
    }

    public mTool_v2 Gun(int count) {
        id = GUN;
        name = "تفنگ";
        useTime = 0;
        model = 0;
        this.count = count;
        countSelf = 0;
        action = new OprTool_v2().GunSmithTool();
        return this;
    }

    /**
     * Uses the same EstelamTool action as Karagah(), but count comes from the argument instead of
     * being fixed at -1, and the id is 17.
     */
    public mTool_v2 KaragahVije(int count) {
        id = KARAGAH_VIJE;
        name = "استعلام مستقل";
        useTime = 0;
        model = 2;
        this.count = count;
        countSelf = 0;
        action = new OprTool_v2().EstelamTool();
        return this;
    }

    public mTool_v2 Revive(int count) {
        id = CONSTATINE;
        name = "زنده کردن";
        useTime = 0;
        model = 0;
        this.count = count;
        countSelf = 0;
        action = new OprTool_v2().ConstantinTool();
        return this;
    }

    /**
     * Has model 2 like Karagah and KaragahVije, but uses its own KaneTool action and starts with
     * count 1.
     */
    public mTool_v2 Kane() {
        id = KANE;
        name = "استعلام کین";
        useTime = 0;
        model = 2;
        count = 1;
        countSelf = 0;
        action = new OprTool_v2().KaneTool();
        return this;
    }

    /**
     * Uses the same HEAL action as Heal, but with id 21, count 1 and countSelf 0, whereas Heal
     * fixes count at -1 and takes countSelf from its argument.
     */
    public mTool_v2 Nejat() {
        id = ANGEL;
        name = "نجات";
        useTime = 0;
        model = 1;
        count = 1;
        countSelf = 0;
        action = new OprTool_v2().HEAL();
        return this;
    }


    // The new id of each old id 1..13, read off the builders of mTool and of this class
    private static final int[] OLD_IDS = {0, MAFIA_SHOT, BLOCK, SHARLATAN, LAL, TERROR, GHATEL_SHOT,
            BLACK_SMITH, KESHISH, SNIPER_SHOT, KALANTAR_SHOT, HEAL, KARAGAH, AHOORA};

    // Converts an old tool; old ids 1..13 get the id of the same ability, any other id passes
    // through unchanged.
    public mTool_v2(mTool tool) {
        // The bounds check keeps OLD_IDS from being read outside its 14 slots. For example, old
        // Blocker id 2 reads OLD_IDS[2] = BLOCK = 8, old Heal id 11 becomes HEAL = 13, and old id
        // 0 or 14 is kept as it is.
        this.id = tool.getId() >= 1 && tool.getId() < OLD_IDS.length ? OLD_IDS[tool.getId()] : tool.getId();
        this.name = tool.getName();
        this.useTime = tool.getUseTime();
        this.model = tool.getModel();
        this.count = tool.getCount();
        this.countSelf = tool.getCountSelf();
        // Unlike the copy constructor below, this builds a new OprTool_v2 from the old OprTool
        // instead of sharing it; the other five fields are copied unchanged.
        this.action = new OprTool_v2(tool.getAction());
    }

    public mTool_v2() {
    }

    public mTool_v2(mTool_v2 tool) {
        this.id = tool.id;
        this.name = tool.name;
        this.useTime = tool.useTime;
        this.model = tool.model;
        this.count = tool.count;
        this.countSelf = tool.countSelf;
        // Only the action reference is copied, so both tools share one OprTool_v2 and a change
        // made through either one is seen by the other.
        this.action = tool.action;
    }

    public mTool_v2 Sherlock() {
        id = SHERLOCK;
        name = "سلاخی شرلوک";
        useTime = 0;
        model = 0;
        count = 1;
        countSelf = 0;
        action = new OprTool_v2().Salakhi();
        return this;
    }

    /**
     * Uses the same Salakhi action as Sherlock, but with id -1 and count -1 where Sherlock has id
     * 0 and count 1.
     */
    public mTool_v2 HesseSheshom() {
        id = HESSE_SHESHOM;
        name = "حس ششم پدرخوانده";
        useTime = 0;
        model = 0;
        count = -1;
        countSelf = 0;
        action = new OprTool_v2().Salakhi();
        return this;
    }


    public OprTool_v2 getAction() {
        return action;
    }

    public void setAction(OprTool_v2 action) {
        this.action = action;
    }

    public int getCountSelf() {
        return countSelf;
    }

    public void setCountSelf(int countSelf) {
        this.countSelf = countSelf;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
