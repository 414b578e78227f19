/*
 * Represents one game role as a Realm-persisted object: a numeric id, a display name, a list of
 * mTool entries, a team number, a multi flag, an OprTool state and an open flag. Each preset
 * method fills the fields of the instance it is called on and returns that same instance, so a
 * role is built by calling one preset on a new object, e.g. new mCharacter().Sniper(). The copy
 * constructor builds new mTool and OprTool objects from the source's instead of sharing its list
 * or state object.
 */
package ir.taldevia.mafiaclassic.CardCore;

import io.realm.RealmList;
import io.realm.RealmObject;

import ir.taldevia.mafiaclassic.mLocalData;

public class mCharacter extends RealmObject {
    private int charID;
    private String name;
    private RealmList<mTool> tool;
    /**
     * Presets use 0, 1 and 2: RaeesMafia through MafiaSade set 0, BlackSmith through ShahrvandSade
     * set 1, and Joker and Ghatel set 2.
     */
    private int team;
    /**
     * Among the presets, only MafiaSade and ShahrvandSade set this to true.
     */
    private boolean multi;
    private OprTool charState;
    private boolean isOpen;

    /**
     * Realm needs a public no-argument constructor. The tool list is created here so that presets
     * can add to it directly.
     */
    public mCharacter() {
        tool = new RealmList<>();
    }

    /**
     * Copies each tool through the mTool copy constructor into a fresh list, and the state through
     * the OprTool copy constructor. The source must have a non-null tool list, or the loop's
     * size() call throws.
     */
    public mCharacter(mCharacter character) {
        tool = new RealmList<>();
        this.charID = character.getCharID();
        this.name = character.getName();
        RealmList<mTool> lTool = new RealmList<>();
        for (int i = 0; i < character.getTool().size(); i++) {
            lTool.add(new mTool(character.getTool().get(i)));
        }
        this.tool = lTool;
        this.team = character.getTeam();
        this.multi = character.isMulti();
        this.isOpen = character.isOpen();
        this.charState = new OprTool(character.getCharState());
    }

    /**
     * Presets append to tool and never clear it, so calling a second preset on the same instance
     * leaves both presets' tools in the list. The scalar fields are simply overwritten.
     */
    public mCharacter RaeesMafia() {
        charID = 1;
        name = "پدرخوانده";
        tool.add(new mTool().MafiaShot());
        team = 0;
        multi = false;
        // RaeesMafia and Ghatel are the only presets that chain a custom call after Create(). The
        // others use Create() alone, apart from Ahoora, which also sets masType.
        charState = new OprTool().Create().RaeesMafiaCustom(0, 1);
        isOpen = true;
        return this;
    }

    public mCharacter Blocker() {
        charID = 2;
        // The name is read from mLocalData when the preset runs, so a later change there does not
        // rename objects that already exist. Ghatel does the same.
        name = mLocalData.GetNameBlockerOrMatador();
        tool.add(new mTool().Blocker());
        team = 0;
        multi = false;
        charState = new OprTool().Create();
        isOpen = false;
        return this;
    }

    public mCharacter Sharlatan() {
        charID = 3;
        name = "شارلاتان";
        tool.add(new mTool().Sharlatan());
        team = 0;
        multi = false;
        charState = new OprTool().Create();
        isOpen = false;
        return this;
    }

    public mCharacter Natasha() {
        charID = 4;
        name = "ناتاشا";
        tool.add(new mTool().Natasha());
        team = 0;
        multi = false;
        charState = new OprTool().Create();
        isOpen = true;
        return this;
    }

    public mCharacter Terrorist() {
        charID = 5;
        name = "تروریست";
        tool.add(new mTool().Terrorist());
        team = 0;
        multi = false;
        charState = new OprTool().Create();
        isOpen = true;
        return this;
    }

    /**
     * MafiaSade adds no tool, so its tool list stays empty. The same holds for ShahrvandSade and
     * Joker.
     */
    public mCharacter MafiaSade() {
        charID = 6;
        name = "مافیا ساده";
        team = 0;
        multi = true;
        charState = new OprTool().Create();
        isOpen = true;
        return this;
    }

    public mCharacter BlackSmith() {
        charID = 8;
        name = "آهنگر";
        tool.add(new mTool().BlackSmith(1));
        team = 1;
        multi = false;
        charState = new OprTool().Create();
        isOpen = false;
        return this;
    }

    public mCharacter Keshish() {
        charID = 9;
        name = "کشیش";
        tool.add(new mTool().Keshish());
        team = 1;
        multi = false;
        charState = new OprTool().Create();
        isOpen = true;
        return this;
    }

    public mCharacter Sniper() {
        charID = 10;
        name = "تیرانداز";
        tool.add(new mTool().ShotSniper(1));
        team = 1;
        multi = false;
        charState = new OprTool().Create();
        isOpen = true;
        return this;
    }

    public mCharacter Kalantar() {
        charID = 11;
        name = "حرفه ای";
        tool.add(new mTool().ShotKalantar(1));
        team = 1;
        multi = false;
        charState = new OprTool().Create();
        isOpen = true;
        return this;
    }

    public mCharacter Karagah() {
        charID = 12;
        name = "کاراگاه";
        tool.add(new mTool().Karagah());
        team = 1;
        multi = false;
        charState = new OprTool().Create();
        isOpen = true;
        return this;
    }

    public mCharacter Docter() {
        charID = 13;
        name = "دکتر";
        tool.add(new mTool().Heal(2));
        team = 1;
        multi = false;
        charState = new OprTool().Create();
        isOpen = true;
        return this;
    }

    public mCharacter Ahoora() {
        charID = 14;
        name = "فراماسون";
        tool.add(new mTool().Ahoora());
        team = 1;
        multi = false;
        charState = new OprTool().Create();
        // masType is set after Create() so that it overrides whatever Create() leaves in that
        // field.
        charState.setMasType(1);
        isOpen = false;
        return this;
    }

    public mCharacter ShahrvandSade() {
        charID = 15;
        name = "شهروند ساده";
        team = 1;
        multi = true;
        charState = new OprTool().Create();
        isOpen = true;
        return this;
    }

    public mCharacter Joker() {
        charID = 16;
        name = "جوکر";
        team = 2;
        multi = false;
        charState = new OprTool().Create();
        isOpen = false;
        return this;
    }

    public mCharacter Ghatel() {
        charID = 17;
        name = mLocalData.GetNameGhatelOrZoodiak();
        tool.add(new mTool().ShotGhatel());
        team = 2;
        multi = false;
        charState = new OprTool().Create().GhatelLiveCustom(0);
        isOpen = false;
        return this;
    }

    public int getCharID() {
        return charID;
    }

    public void setCharID(int charID) {
        this.charID = charID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this character's
     * tools.
     */
    public RealmList<mTool> getTool() {
        return tool;
    }

    public void setTool(RealmList<mTool> tool) {
        this.tool = tool;
    }

    public int getTeam() {
        return team;
    }

    public void setTeam(int team) {
        this.team = team;
    }

    public boolean isMulti() {
        return multi;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    public OprTool getCharState() {
        return charState;
    }

    public void setCharState(OprTool charState) {
        this.charState = charState;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * The setter is named setOpen but writes the isOpen field read by isOpen().
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }
}
