/*
 * Holds one ability of a game card as a Realm object: an id, a display name, useTime, model,
 * count, countSelf and the OprTool that carries its action. Each named builder such as Blocker or
 * Heal fills the fields of the instance it is called on and returns that same instance, so a tool
 * is made by calling one builder on a new mTool(). Shot fills every field except id and is shared
 * by ShotGhatel, ShotSniper and ShotKalantar, which set their own ids. The copy constructor,
 * getters and setters let other code duplicate a tool and adjust it after it is built.
 */
package ir.taldevia.mafiaclassic.CardCore;

import io.realm.RealmObject;

public class mTool extends RealmObject {

    private int id;
    private String name;
    private int useTime;
    private int model;
    private int count;
    private int countSelf;
    private OprTool action;


    /**
     * Like every builder except Shot, this overwrites all seven fields, so calling a second
     * builder on the same instance fully replaces the first ability; each call also creates a new
     * OprTool.
     */
    public mTool Blocker() {
        id = 2;
        name = "بلاک";
        useTime = 0;
        model = 0;
        count = -1;
        countSelf = 0;
        action = new OprTool().BlockerTool();
        return this;
    }

    public mTool Sharlatan() {
        id = 3;
        name = "استعلام وارونه";
        useTime = 0;
        model = 0;
        count = 2;
        countSelf = -1;
        action = new OprTool().SharlatanTool();
        return this;
    }

    public mTool Natasha() {
        id = 4;
        name = "لال";
        useTime = 0;
        model = 0;
        count = -1;
        countSelf = -1;
        action = new OprTool().NatashaTool();
        return this;
    }

    /**
     * Sets every field except id, so the caller must assign id first. If this is called directly
     * on a new instance, id stays 0. The count argument is stored in the count field.
     */
    public mTool Shot(int count) {
        name = "شات";
        useTime = 0;
        model = 0;
        this.count = count;
        countSelf = -1;
        action = new OprTool().SHOT();
        return this;
    }

    public mTool ShotGhatel() {
        id = 6;
        // Shot never assigns id, so the 6 set just above is kept; the -1 passed in is stored in
        // count, the value that 8 of the 13 id-setting builders here use for count.
        Shot(-1);
        return this;
    }

    public mTool Terrorist() {
        id = 5;
        name = "ترور";
        useTime = 2;
        model = 0;
        count = 1;
        countSelf = 0;
        // Uses the same SHOT action as MafiaShot and the Shot builders; it differs from MafiaShot
        // only in id 5, name, useTime 2, count 1 and countSelf 0.
        action = new OprTool().SHOT();
        return this;
    }

    public mTool BlackSmith(int count) {
        id = 7;
        name = "زره در شب";
        useTime = 0;
        model = 1;
        this.count = count;
        countSelf = 0;
        action = new OprTool().BlacksmithTool();
        return this;
    }

    public mTool Keshish() {
        id = 8;
        name = "بخشش";
        useTime = 0;
        model = 1;
        count = -1;
        countSelf = 0;
        action = new OprTool().KeshishTool();
        return this;
    }

    /**
     * ShotSniper and ShotKalantar differ only in id, 9 and 10; the count argument goes straight
     * into count through Shot.
     */
    public mTool ShotSniper(int count) {
        id = 9;
        Shot(count);
        return this;
    }

    public mTool ShotKalantar(int count) {
        id = 10;
        Shot(count);
        return this;
    }

    public mTool Heal(int CountSelf) {
        id = 11;
        name = "درمان";
        useTime = 0;
        model = 1;
        count = -1;
        countSelf = CountSelf;
        action = new OprTool().HEAL();
        return this;
    }

    public mTool Karagah() {
        id = 12;
        name = "استعلام";
        useTime = 0;
        model = 2;
        count = -1;
        countSelf = 0;
        action = new OprTool().KaragahTool();
        return this;
    }

    public mTool Ahoora() {
        id = 13;
        name = "ماسون";
        useTime = 0;
        model = 3;
        count = -1;
        countSelf = 0;
        action = new OprTool().MasonTool();
        return this;
    }

    public mTool MafiaShot() {
        id = 1;
        name = "شات مافیا";
        useTime = 0;
        model = 0;
        count = -1;
        countSelf = -1;
        action = new OprTool().SHOT();
        return this;
    }

    public mTool() {

    }

    public mTool(mTool tool) {
        this.id = tool.id;
        this.name = tool.name;
        this.useTime = tool.useTime;
        this.model = tool.model;
        this.count = tool.count;
        this.countSelf = tool.countSelf;
        // Only the action reference is copied, not the OprTool object, so both tools share one
        // action and a change made through either tool's action is seen by the other.
        this.action = tool.action;
    }


    public OprTool getAction() {
        return action;
    }

    public void setAction(OprTool action) {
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
