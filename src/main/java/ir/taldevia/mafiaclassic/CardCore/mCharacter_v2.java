/*
 * Models one game character as a Realm-stored object: a numeric ID, a display name, a list of
 * mTool_v2 tools, a team number, a multi flag, an OprTool_v2 state and an open flag. A character
 * is made in one of three ways: by converting an older mCharacter, by copying another
 * mCharacter_v2, or from a SenarioCharacterItem. For a SenarioCharacterItem, the characterId picks
 * one of 27 builder methods. Each builder fills the fields for its ID, appends its tool (if it has
 * one) to the existing list, and returns this, so the list must already exist. Names for IDs 2 and
 * 17 come from mLocalData each time they are read.
 */
package ir.taldevia.mafiaclassic.CardCore;

import io.realm.RealmList;
import io.realm.RealmObject;

import ir.taldevia.mafiaclassic.Core.Response.Senario.SenarioCharacterItem;
import ir.taldevia.mafiaclassic.mLocalData;

public class mCharacter_v2 extends RealmObject {
    /**
     * The builders use values 1 to 27. getName checks for IDs 2 and 17, and the mCharacter
     * conversion checks for ID 8.
     */
    private int charID;
    private String name;
    /**
     * The builders for IDs 6, 15, 16, 18 and 19 add no tool. Every other builder adds exactly one.
     */
    private RealmList<mTool_v2> tool;
    /**
     * The builders set this to 0 for IDs 1 to 7, 19, 20 and 26, to 2 for IDs 16, 17 and 27, and to
     * 1 for all the rest.
     */
    private int team;
    /**
     * Among the builders, only MafiaSade and ShahrvandSade set this to true.
     */
    private boolean multi;
    /**
     * Each builder starts from new OprTool_v2().Create(). Some then chain a custom step on the
     * result, or set a value on it.
     */
    private OprTool_v2 charState;
    private boolean isOpen;

    /**
     * Realm needs a public no-argument constructor. Creating the list here lets a builder be
     * chained right after construction, as in new mCharacter_v2().Blocker(), because builders add
     * to getTool() and would fail on a null list.
     */
    public mCharacter_v2() {
        this.tool = new RealmList<>();
    }

    /**
     * Converts an older mCharacter field by field, rebuilding the tools and the state as v2
     * objects.
     */
    public mCharacter_v2(mCharacter mC) {

        this.tool = new RealmList<>();
        this.charID = mC.getCharID();
        this.name = mC.getName();

        //TOOL

        RealmList<mTool_v2> tools = new RealmList<>();

        // Each source tool is wrapped in a new mTool_v2, so the resulting list holds none of the
        // source's tool objects.
        for (int i = 0; i < mC.getTool().size(); i++) {
            tools.add(new mTool_v2(mC.getTool().get(i)));
        }
        // Only this conversion does this: a character with ID 8 gets a day shield of 1 on its
        // first tool's action. The size check stops an empty tool list from throwing on get(0).
        if (mC.getCharID() == 8) {
            if (tools.size() > 0) {
                tools.get(0).getAction().setDayShield(1);
            }
        }
        this.tool = tools;

        //OTHER
        this.team = mC.getTeam();
        this.multi = mC.isMulti();
        this.isOpen = mC.isOpen();

        //charState
        this.charState = new OprTool_v2(mC.getCharState());
    }

    /**
     * Copies another mCharacter_v2 the same way, but without the ID 8 day-shield step. The tool
     * list and state are new objects, not shared with the source.
     */
    public mCharacter_v2(mCharacter_v2 mC) {
        this.tool = new RealmList<>();
        this.charID = mC.getCharID();
        this.name = mC.getName();

        //TOOL

        RealmList<mTool_v2> tools = new RealmList<>();

        for (int i = 0; i < mC.getTool().size(); i++) {
            tools.add(new mTool_v2(mC.getTool().get(i)));
        }

        this.tool = tools;

        //OTHER
        this.team = mC.getTeam();
        this.multi = mC.isMulti();
        this.isOpen = mC.isOpen();

        //charState
        this.charState = new OprTool_v2(mC.getCharState());
    }

    /**
     * Builds the character a scenario asks for. The characterId chooses the builder, and the
     * item's shield, action and EstelamManfi values are passed as each builder needs them. An ID
     * outside 1 to 27 matches no branch, so only the empty tool list is set: charID stays 0, team
     * 0, and name and state stay null.
     */
    public mCharacter_v2(SenarioCharacterItem item) {

        // Must come before the dispatch, because every builder that adds a tool calls
        // getTool().add.
        tool = new RealmList<>();
        if (item.getCharacterId() == 1) {
            // Both the shield and EstelamManfi values go into the state through RaeesMafiaCustom.
            // The MafiaShot tool takes no count.
            this.RaeesMafia(item.getShield(), item.getEstelamManfi());
        } else if (item.getCharacterId() == 2) {
            this.Blocker();
        } else if (item.getCharacterId() == 3) {
            this.Sharlatan(item.getAction());
        } else if (item.getCharacterId() == 4) {
            this.Natasha();
        } else if (item.getCharacterId() == 5) {
            this.Terrorist();
        } else if (item.getCharacterId() == 6) {
            this.MafiaSade();
        } else if (item.getCharacterId() == 7) {
            this.DocterLecter(item.getAction());
        } else if (item.getCharacterId() == 8) {
            this.BlackSmith(item.getAction());
        } else if (item.getCharacterId() == 9) {
            this.Keshish();
        } else if (item.getCharacterId() == 10) {
            this.Sniper(item.getAction());
        } else if (item.getCharacterId() == 11) {
            // Here the action value becomes the tool count, and the shield value becomes the life
            // passed to KalantarLiveCustom.
            this.Kalantar(item.getAction(), item.getShield());
        } else if (item.getCharacterId() == 12) {
            this.Karagah();
        } else if (item.getCharacterId() == 13) {
            this.Docter(item.getAction());
        } else if (item.getCharacterId() == 14) {
            this.Ahoora();
        } else if (item.getCharacterId() == 15) {
            this.ShahrvandSade();
        } else if (item.getCharacterId() == 16) {
            this.Joker();
        } else if (item.getCharacterId() == 17) {
            // The item's shield value becomes the extra life given to GhatelLiveCustom.
            this.Ghatel(item.getShield());
        } else if (item.getCharacterId() == 18) {
            this.RoeenTan();
        } else if (item.getCharacterId() == 19) {
            this.SpyMafia();
        } else if (item.getCharacterId() == 20) {
            this.MozakereKonande();
        } else if (item.getCharacterId() == 21) {
            this.GunSmith(item.getAction());
        } else if (item.getCharacterId() == 22) {
            this.Angel();
        } else if (item.getCharacterId() == 23) {
            this.KaragahVije(item.getAction());
        } else if (item.getCharacterId() == 24) {
            this.Constatine();
        } else if (item.getCharacterId() == 25) {
            this.Kane();
        } else if (item.getCharacterId() == 26) {
            this.Nato();
        } else if (item.getCharacterId() == 27) {
            this.Sherlock();
        }

    }

    /**
     * A builder sets charID, name, team, multi, charState and isOpen, but appends to the current
     * tool list instead of replacing it. Calling a second builder on the same object therefore
     * keeps the first builder's tool beside the new one, while every other field takes the second
     * builder's values.
     */
    public mCharacter_v2 RaeesMafia(int ShieldRaeesMafia, int EstelamManfiRaeesMafia) {

        this.charID = 1;
        this.name = "پدرخوانده";
        this.getTool().add(new mTool_v2().MafiaShot());
        this.team = 0;
        this.multi = false;
        this.charState = new OprTool_v2().Create().RaeesMafiaCustom(ShieldRaeesMafia, EstelamManfiRaeesMafia);
        this.isOpen = true;
        return this;
    }

    public mCharacter_v2 Blocker() {
        this.charID = 2;
        // The name stored here is whatever mLocalData returns at build time. getName fetches it
        // again on every read, so a later change there still shows.
        this.name = mLocalData.GetNameBlockerOrMatador();
        this.getTool().add(new mTool_v2().Blocker());
        this.team = 0;
        this.multi = false;
        this.charState = new OprTool_v2().Create();
        this.isOpen = false;
        return this;
    }

    public mCharacter_v2 Sharlatan(int CountSharlatan) {
        this.charID = 3;
        this.name = "شارلاتان";
        this.getTool().add(new mTool_v2().Sharlatan(CountSharlatan));
        this.team = 0;
        this.multi = false;
        this.charState = new OprTool_v2().Create();
        this.isOpen = false;
        return this;
    }

    public mCharacter_v2 Natasha() {
        this.charID = 4;
        this.name = "ناتاشا";
        this.getTool().add(new mTool_v2().Natasha());
        this.team = 0;
        this.multi = false;
        this.charState = new OprTool_v2().Create();
        this.isOpen = true;
        return this;
    }

    public mCharacter_v2 Terrorist() {
        this.charID = 5;
        this.name = "تروریست";
        this.getTool().add(new mTool_v2().Terrorist());
        this.team = 0;
        this.multi = false;
        this.charState = new OprTool_v2().Create();
        this.isOpen = true;
        return this;
    }

    /**
     * Adds no tool and is one of the two builders that mark the character as multi.
     */
    public mCharacter_v2 MafiaSade() {
        this.charID = 6;
        this.name = "مافیا ساده";
        this.team = 0;
        this.multi = true;
        this.charState = new OprTool_v2().Create();
        this.isOpen = true;
        return this;
    }

    /**
     * The count comes from the scenario item's action value and sizes the DarkHeal tool.
     */
    public mCharacter_v2 DocterLecter(int CountSelfDocterLecter) {
        this.charID = 7;
        this.name = "دکتر لکتر";
        this.getTool().add(new mTool_v2().DarkHeal(CountSelfDocterLecter));
        this.team = 0;
        this.multi = false;
        this.charState = new OprTool_v2().Create();
        this.isOpen = false;
        return this;
    }

    /**
     * The action value from the scenario item becomes the BlackSmith tool's count. The team is 1,
     * unlike the team-0 builders above it.
     */
    public mCharacter_v2 BlackSmith(int CountBlackSmith) {
        this.charID = 8;
        this.name = "آهنگر";
        this.getTool().add(new mTool_v2().BlackSmith(CountBlackSmith));
        this.team = 1;
        this.multi = false;
        this.charState = new OprTool_v2().Create();
        this.isOpen = false;
        return this;
    }

    public mCharacter_v2 Keshish() {
        this.charID = 9;
        this.name = "کشیش";
        this.getTool().add(new mTool_v2().Keshish());
        this.team = 1;
        this.multi = false;
        this.charState = new OprTool_v2().Create();
        this.isOpen = true;
        return this;
    }

    public mCharacter_v2 Sniper(int CountSniper) {
        this.charID = 10;
        this.name = "تیراندار";
        this.getTool().add(new mTool_v2().ShotSniper(CountSniper));
        this.team = 1;
        this.multi = false;
        this.charState = new OprTool_v2().Create();
        this.isOpen = true;
        return this;
    }

    public mCharacter_v2 Kalantar(int CountKalantar, int LifeKalantar) {
        this.charID = 11;
        this.name = "حرفه ای";
        this.getTool().add(new mTool_v2().ShotKalantar(CountKalantar));
        this.team = 1;
        this.multi = false;
        this.charState = new OprTool_v2().Create().KalantarLiveCustom(LifeKalantar);
        this.isOpen = true;
        return this;
    }

    public mCharacter_v2 Karagah() {
        this.charID = 12;
        this.name = "کاراگاه";
        this.getTool().add(new mTool_v2().Karagah());
        this.team = 1;
        this.multi = false;
        this.charState = new OprTool_v2().Create();
        this.isOpen = true;
        return this;
    }

    public mCharacter_v2 Docter(int CountSelfDocter) {
        this.charID = 13;
        this.name = "دکتر";
        this.getTool().add(new mTool_v2().Heal(CountSelfDocter));
        this.team = 1;
        this.multi = false;
        this.charState = new OprTool_v2().Create();
        this.isOpen = true;
        return this;
    }

    public mCharacter_v2 Ahoora() {
        this.charID = 14;
        this.name = "فراماسون";
        this.getTool().add(new mTool_v2().Ahoora());
        this.team = 1;
        this.multi = false;
        this.charState = new OprTool_v2().Create();
        // The mason type is set to 1 on the state that Create() returns, after the state is built.
        this.charState.setMasType(1);
        this.isOpen = false;
        return this;
    }

    /**
     * Like MafiaSade it adds no tool and sets multi to true, but it is on team 1.
     */
    public mCharacter_v2 ShahrvandSade() {
        this.charID = 15;
        this.name = "شهروند ساده";
        this.team = 1;
        this.multi = true;
        this.charState = new OprTool_v2().Create();
        this.isOpen = true;
        return this;
    }

    /**
     * Has no tool and uses the plain Create() state.
     */
    public mCharacter_v2 Joker() {
        this.charID = 16;
        this.name = "جوکر";
        this.team = 2;
        this.multi = false;
        this.charState = new OprTool_v2().Create();
        this.isOpen = false;
        return this;
    }

    /**
     * Like Blocker, the name comes from mLocalData, and getName replaces it on read.
     */
    public mCharacter_v2 Ghatel(int LifeGhatel) {
        this.charID = 17;
        this.name = mLocalData.GetNameGhatelOrZoodiak();
        this.getTool().add(new mTool_v2().ShotGhatel());
        this.team = 2;
        this.multi = false;
        this.charState = new OprTool_v2().Create().GhatelLiveCustom(LifeGhatel);
        this.isOpen = false;
        return this;
    }

    /**
     * Gives no tool; the character's effect comes only from the RoeenTanCustom state.
     */
    public mCharacter_v2 RoeenTan() {
        this.charID = 18;
        this.name = "زره پوش";
        this.team = 1;
        this.multi = false;
        this.charState = new OprTool_v2().Create().RoeenTanCustom();
        this.isOpen = false;
        return this;
    }

    /**
     * Has no tool; only the SpyCustom state sets it apart from MafiaSade.
     */
    public mCharacter_v2 SpyMafia() {
        this.charID = 19;
        this.name = "جاسوس";
        this.team = 0;
        this.multi = false;
        this.charState = new OprTool_v2().Create().SpyCustom();
        this.isOpen = true;
        return this;
    }

    public mCharacter_v2 MozakereKonande() {
        this.charID = 20;
        this.name = "گودمن";
        this.getTool().add(new mTool_v2().Mozakere());
        this.team = 0;
        this.multi = false;
        this.charState = new OprTool_v2().Create();
        this.isOpen = false;
        return this;
    }

    public mCharacter_v2 GunSmith(int CountGunSmith) {
        this.charID = 21;
        this.name = "تفنگدار";
        this.getTool().add(new mTool_v2().Gun(CountGunSmith));
        this.team = 1;
        this.multi = false;
        this.charState = new OprTool_v2().Create();
        this.isOpen = false;
        return this;
    }

    public mCharacter_v2 Angel() {
        this.charID = 22;
        this.name = "فرشته نجات";
        this.getTool().add(new mTool_v2().Nejat());
        this.team = 1;
        this.multi = false;
        this.charState = new OprTool_v2().Create();
        this.isOpen = true;
        return this;
    }

    public mCharacter_v2 KaragahVije(int CountKaragahVije) {
        this.charID = 23;
        this.name = "پوآرو";
        this.getTool().add(new mTool_v2().KaragahVije(CountKaragahVije));
        this.team = 1;
        this.multi = false;
        this.charState = new OprTool_v2().Create();
        this.isOpen = true;
        return this;
    }

    /**
     * The revive tool gets a fixed count of 1 instead of a value from the scenario item.
     */
    public mCharacter_v2 Constatine() {
        this.charID = 24;
        this.name = "کنستانتین";
        this.getTool().add(new mTool_v2().Revive(1));
        this.team = 1;
        this.multi = false;
        this.charState = new OprTool_v2().Create();
        this.isOpen = false;
        return this;
    }

    public mCharacter_v2 Kane() {
        this.charID = 25;
        this.name = "همشهری کین";
        this.getTool().add(new mTool_v2().Kane());
        this.team = 1;
        this.multi = false;
        this.charState = new OprTool_v2().Create();
        this.isOpen = true;
        return this;
    }

    public mCharacter_v2 Nato() {
        this.charID = 26;
        this.name = "ناتو";
        this.getTool().add(new mTool_v2().Natoyi());
        this.team = 0;
        this.multi = false;
        this.charState = new OprTool_v2().Create();
        this.isOpen = true;
        return this;
    }

    /**
     * Uses the same GhatelLiveCustom step as Ghatel, but with a fixed 99 instead of a scenario
     * value, and a Sherlock tool on team 2.
     */
    public mCharacter_v2 Sherlock() {
        this.charID = 27;
        this.name = "شرلوک";
        this.getTool().add(new mTool_v2().Sherlock());
        this.team = 2;
        this.multi = false;
        this.charState = new OprTool_v2().Create().GhatelLiveCustom(99);
        this.isOpen = false;
        return this;
    }

    public int getCharID() {
        return charID;
    }

    public void setCharID(int charID) {
        this.charID = charID;
    }

    /**
     * For ID 2 or 17 the stored name is ignored and mLocalData answers at call time. For example,
     * a character built by Blocker and later read returns the current GetNameBlockerOrMatador
     * value, even after setName.
     */
    public String getName() {
        if (this.charID == 2) {
            return mLocalData.GetNameBlockerOrMatador();
        } else if (this.charID == 17) {
            return mLocalData.GetNameGhatelOrZoodiak();
        } else {
            return this.name;
        }
    }

    /**
     * For IDs 2 and 17 a name set here never shows, because getName does not read the stored field
     * for those IDs.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the held list itself, so additions by callers, as the builders make, change this
     * character's tools directly.
     */
    public RealmList<mTool_v2> getTool() {
        return tool;
    }

    /**
     * Replaces the whole list. Builders called afterwards append to the list given here.
     */
    public void setTool(RealmList<mTool_v2> tool) {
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

    /**
     * Returns the held state object, so changes made through it, such as setMasType in Ahoora,
     * affect this character.
     */
    public OprTool_v2 getCharState() {
        return charState;
    }

    public void setCharState(OprTool_v2 charState) {
        this.charState = charState;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * This setter is named setOpen and writes the isOpen field that isOpen() reads.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }
}
