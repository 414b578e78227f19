/*
 * Maps integer character ids to sets of drawable resource ids for display. init switches on the
 * id, creates a new SetResource and calls one of its builder methods; each builder fills the
 * stone, small and big image ids plus a list of card icons, then returns the same instance.
 * initCharacter reads the id from a character object and delegates to init. Blocker and Ghatel
 * read a flag from mLocalData through MainActivity.getGlobal() when they run, so their images
 * depend on the stored setting at that moment. The static getCardIcons and getToolIcons build
 * separate, freshly allocated lists of action icons, keyed by character id and by mTool_v2 tool
 * id.
 */
package ir.taldevia.mafiaclassic.General;

import io.realm.RealmList;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.CardCore.mTool_v2;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.mLocalData;

import java.util.ArrayList;
import java.util.List;

public class ResourceManager {
    /**
     * Passes the character's getCharID() value to init, so it returns null whenever init would,
     * and a null character throws before any lookup happens.
     */
    public static SetResource initCharacter(mCharacter_v2 character) {
        return init(character.getCharID());
    }

    /**
     * Each call builds a new SetResource, so callers may use its setters without affecting other
     * results. Ids without a case, such as 0, 26 or 28, fall through to return null, so callers
     * must check for null before using the result.
     */
    public static SetResource init(int id) {
        switch (id) {
            // The cases are not in numeric order, but switch matching does not depend on order;
            // each listed id maps to exactly one builder.
            case 2:
                return new SetResource().Blocker();
            case 1:
                return new SetResource().RaeesMafia();
            case 5:
                return new SetResource().Terrorist();
            case 11:
                return new SetResource().Kalantar();
            case 12:
                return new SetResource().Karagah();
            case 3:
                return new SetResource().Sharlatan();
            case 4:
                return new SetResource().Natasha();
            case 6:
                return new SetResource().MafiaSade();
            case 7:
                return new SetResource().DoctorLecter();
            case 9:
                return new SetResource().Keshish();
            case 10:
                return new SetResource().Sniper();
            case 13:
                return new SetResource().Docter();
            case 18:
                return new SetResource().RoeenTan();
            case 8:
                return new SetResource().BlackSmith();
            case 14:
                return new SetResource().Ahoora();
            case 15:
                return new SetResource().ShahrvandSade();
            case 16:
                return new SetResource().Joker();
            case 17:
                return new SetResource().Ghatel();
            case 19:
                return new SetResource().Spy();
            case 20:
                return new SetResource().Mozakere();
            case 21:
                return new SetResource().GunSmith();
            case 22:
                return new SetResource().Angel();
            case 23:
                return new SetResource().KaragahVije();
            case 24:
                return new SetResource().Constantine();
            case 25:
                return new SetResource().Kane();
            case 27:
                return new SetResource().Sherlock();

        }
        // Reached for any id not listed above. This includes 26, even though the static
        // getCardIcons has an explicit branch for 26.
        return null;
    }

    /**
     * Builder-style holder for one character's drawables. The fields stay 0 and null until a
     * builder runs, so a bare new SetResource() returns 0 from the image getters and null from
     * getCardIcons. Every builder overwrites all four fields and replaces cardIcons with a new
     * list, so if two builders are chained only the last one's values remain.
     */
    public static class SetResource {
        private int stoneImg;
        private int smallImg;
        private int bigImg;
        /**
         * Drawable ids in insertion order, which differs between builders. For example, RoeenTan
         * yields [ic_day, ic_night] but GunSmith yields [ic_night, ic_day]. The list may be empty
         * but is never null after a builder has run.
         */
        private List<Integer> cardIcons;

        /**
         * Sets the three image ids and a two-entry icon list [ic_night, ic_infinity]. Returning
         * this lets init build and return the result in one expression, the same pattern used by
         * every builder below.
         */
        public SetResource RaeesMafia() {
            stoneImg = R.drawable.begin_stone_raees_mafia;
            smallImg = R.drawable.begin_icon_raees_mafia;
            bigImg = R.drawable.img_raees_mafia;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_night);
            cardIcons.add(R.drawable.ic_infinity);
            return this;
        }

        public SetResource Blocker() {
            // The flag is read when init runs, so a SetResource built before the stored setting
            // changes keeps the old images. Only the three image ids differ between the branches;
            // the icon list after the branch is the same for both.
            boolean isMatador = mLocalData.IsMatador(MainActivity.getGlobal());
            if (isMatador) {
                stoneImg = R.drawable.begin_stone_matador;
                smallImg = R.drawable.begin_icon_matador;
                bigImg = R.drawable.img_matador;

            } else {
                stoneImg = R.drawable.begin_stone_blocker;
                smallImg = R.drawable.begin_icon_blocker;
                bigImg = R.drawable.img_blocker;
            }
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_night);
            cardIcons.add(R.drawable.ic_infinity);
            return this;
        }

        /**
         * Single-entry icon list [ic_night].
         */
        public SetResource Sharlatan() {
            stoneImg = R.drawable.begin_stone_sharlatan;
            smallImg = R.drawable.begin_icon_sharlatan;
            bigImg = R.drawable.img_sharlatan;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_night);
            return this;
        }

        public SetResource Natasha() {
            stoneImg = R.drawable.begin_stone_natasha;
            smallImg = R.drawable.begin_icon_natasha;
            bigImg = R.drawable.img_natasha;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_night);
            cardIcons.add(R.drawable.ic_infinity);
            return this;
        }

        /**
         * Single-entry icon list [ic_day], unlike most builders here, which start with ic_night.
         */
        public SetResource Terrorist() {
            stoneImg = R.drawable.begin_stone_terrorist;
            smallImg = R.drawable.begin_icon_terrorist;
            bigImg = R.drawable.img_terrorist;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_day);
            return this;
        }

        /**
         * Gives an empty list rather than leaving it null, so getCardIcons().size() is 0 instead
         * of throwing. ShahrvandSade does the same.
         */
        public SetResource MafiaSade() {
            stoneImg = R.drawable.begin_stone_mafia;
            smallImg = R.drawable.begin_icon_mafia;
            bigImg = R.drawable.img_mafia;
            cardIcons = new ArrayList<>();
            return this;
        }

        public SetResource DoctorLecter() {
            stoneImg = R.drawable.begin_stone_doctor_lecter;
            smallImg = R.drawable.begin_icon_doctor_lecter;
            bigImg = R.drawable.img_doctor_lecter;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_night);
            cardIcons.add(R.drawable.ic_infinity);
            return this;
        }

        public SetResource BlackSmith() {
            stoneImg = R.drawable.begin_stone_black_smith;
            smallImg = R.drawable.begin_icon_black_smith;
            bigImg = R.drawable.img_black_smith;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_night);
            return this;
        }

        public SetResource Keshish() {
            stoneImg = R.drawable.begin_stone_keshish;
            smallImg = R.drawable.begin_icon_keshish;
            bigImg = R.drawable.img_keshish;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_night);
            cardIcons.add(R.drawable.ic_infinity);
            return this;
        }

        /**
         * The drawable names differ from the method name; the mapping is by id 10 in init.
         */
        public SetResource Sniper() {
            stoneImg = R.drawable.begin_stone_tirandaz;
            smallImg = R.drawable.begin_icon_tirandaz;
            bigImg = R.drawable.img_tirandaz;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_night);
            return this;
        }

        public SetResource Kalantar() {
            stoneImg = R.drawable.begin_stone_kalantar;
            smallImg = R.drawable.begin_icon_kalantar;
            bigImg = R.drawable.img_kalantar;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_night);
            cardIcons.add(R.drawable.ic_infinity);
            return this;
        }

        public SetResource Karagah() {
            stoneImg = R.drawable.begin_stone_karagah;
            smallImg = R.drawable.begin_icon_karagah;
            bigImg = R.drawable.img_karagah;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_night);
            cardIcons.add(R.drawable.ic_infinity);

            return this;
        }

        public SetResource Docter() {
            stoneImg = R.drawable.begin_stone_doctor;
            smallImg = R.drawable.begin_icon_doctor;
            bigImg = R.drawable.img_doctor;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_night);
            cardIcons.add(R.drawable.ic_infinity);
            return this;
        }

        public SetResource Ahoora() {
            stoneImg = R.drawable.begin_stone_ahoora;
            smallImg = R.drawable.begin_icon_ahoora;
            bigImg = R.drawable.img_ahoora;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_night);
            cardIcons.add(R.drawable.ic_infinity);
            return this;
        }

        public SetResource ShahrvandSade() {
            stoneImg = R.drawable.begin_stone_shahrvand;
            smallImg = R.drawable.begin_icon_shahrvand;
            bigImg = R.drawable.img_shahrvand;
            cardIcons = new ArrayList<>();
            return this;
        }

        public SetResource Joker() {
            stoneImg = R.drawable.begin_stone_jocker;
            smallImg = R.drawable.begin_icon_jocker;
            bigImg = R.drawable.img_jocker;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_day);
            return this;
        }

        /**
         * Reached through init with id 17.
         */
        public SetResource Ghatel() {
            // The flag is read once into isZood and reused for both the images and the second
            // icon, so they always agree within one call. If true, the result is zoodiyak images
            // with [ic_night, ic_zooj]; if false, ghatel images with [ic_night, ic_infinity].
            boolean isZood = mLocalData.IsZoodiak(MainActivity.getGlobal());
            if (isZood) {
                stoneImg = R.drawable.begin_stone_zoodiyak;
                smallImg = R.drawable.begin_icon_zoodiyak;
                bigImg = R.drawable.img_zoodiyak;
            } else {
                stoneImg = R.drawable.begin_stone_ghatel;
                smallImg = R.drawable.begin_icon_ghatel;
                bigImg = R.drawable.img_ghatel;
            }
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_night);
            // The first icon is the same in both cases; only the second entry depends on the flag.
            if (isZood)
                cardIcons.add(R.drawable.ic_zooj);
            else
                cardIcons.add(R.drawable.ic_infinity);
            return this;
        }

        /**
         * The order is day then night; code that reads icons by position sees ic_day at index 0.
         */
        public SetResource RoeenTan() {
            stoneImg = R.drawable.begin_stone_roeen_tan;
            smallImg = R.drawable.begin_icon_roeen_tan;
            bigImg = R.drawable.img_roeen_tan;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_day);
            cardIcons.add(R.drawable.ic_night);
            return this;
        }

        public SetResource Spy() {
            stoneImg = R.drawable.begin_stone_spy;
            smallImg = R.drawable.begin_icon_spy;
            bigImg = R.drawable.img_spy;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_day);
            cardIcons.add(R.drawable.ic_night);
            return this;
        }

        public SetResource Angel() {
            stoneImg = R.drawable.begin_stone_angel;
            smallImg = R.drawable.begin_icon_angel;
            bigImg = R.drawable.img_angel;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_night);
            return this;
        }

        public SetResource Constantine() {
            stoneImg = R.drawable.begin_stone_constantin;
            smallImg = R.drawable.begin_icon_constantin;
            bigImg = R.drawable.img_constantin;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_night);
            return this;
        }

        /**
         * The order is night then day, the reverse of RoeenTan and Spy.
         */
        public SetResource GunSmith() {
            stoneImg = R.drawable.begin_stone_gun_smith;
            smallImg = R.drawable.begin_icon_gun_smith;
            bigImg = R.drawable.img_gun_smith;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_night);
            cardIcons.add(R.drawable.ic_day);
            return this;
        }

        public SetResource KaragahVije() {
            stoneImg = R.drawable.begin_stone_karagah_vije;
            smallImg = R.drawable.begin_icon_karagah_vije;
            bigImg = R.drawable.img_karagah_vije;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_night);
            return this;
        }

        /**
         * Reached through init with id 20; the drawables use the good_man names.
         */
        public SetResource Mozakere() {
            stoneImg = R.drawable.begin_stone_good_man;
            smallImg = R.drawable.begin_icon_good_man;
            bigImg = R.drawable.img_good_man;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_night);
            return this;
        }

        /**
         * Reached through init with id 25; the drawables use the hamshhri_kein names.
         */
        public SetResource Kane() {
            stoneImg = R.drawable.begin_stone_hamshhri_kein;
            smallImg = R.drawable.begin_icon_hamshhri_kein;
            bigImg = R.drawable.img_hamshhri_kein;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_night);
            return this;
        }

        /**
         * Reached through init with id 27, the highest id init handles.
         */
        public SetResource Sherlock() {
            stoneImg = R.drawable.begin_stone_sherlook;
            smallImg = R.drawable.begin_icon_sherlook;
            bigImg = R.drawable.img_sherlook;
            cardIcons = new ArrayList<>();
            cardIcons.add(R.drawable.ic_night);
            return this;
        }

        /**
         * Returns 0 if no builder has run.
         */
        public int getStoneImg() {
            return stoneImg;
        }

        /**
         * Overrides the value a builder set. A later builder call on the same instance would
         * overwrite it again.
         */
        public void setStoneImg(int stoneImg) {
            this.stoneImg = stoneImg;
        }

        public int getSmallImg() {
            return smallImg;
        }

        public void setSmallImg(int smallImg) {
            this.smallImg = smallImg;
        }


        /**
         * Returns the internal list itself, not a copy, so adding to or removing from it changes
         * this SetResource.
         */
        public List<Integer> getCardIcons() {
            return cardIcons;
        }

        /**
         * Accepts only a RealmList although the field is a plain List. The given list is stored by
         * reference, so later changes the caller makes to it show through getCardIcons.
         */
        public void setCardIcons(RealmList<Integer> cardIcons) {
            this.cardIcons = cardIcons;
        }

        /**
         * There is no setter for bigImg; only the builders assign it.
         */
        public int getBigImg() {
            return bigImg;
        }
    }

    /**
     * Keyed by the same character ids as init, but returns action icons rather than the phase
     * icons held in SetResource. Every listed id adds one icon except 9, which adds two. Ids 6,
     * 15, 26 and any unlisted id return an empty list, never null. Each call allocates a new
     * RealmList, so callers may modify the result freely.
     */
    public static RealmList<Integer> getCardIcons(int charId) {
        RealmList<Integer> cardIcons = new RealmList<>();
        // Boxed once and reused for ids 1, 10 and 17, which all share the plain shot drawable.
        Integer shotIcon = R.drawable.ic_shot_normal;
        if (charId == 1)
            cardIcons.add(shotIcon);
        else if (charId == 2) {
            cardIcons.add(R.drawable.ic_block);
        } else if (charId == 3) {
            cardIcons.add(R.drawable.ic_magnifier_broken_plus);
        } else if (charId == 4) {
            cardIcons.add(R.drawable.ic_silent);
        } else if (charId == 5) {
            cardIcons.add(R.drawable.ic_bomb);
        } else if (charId == 7) {
            cardIcons.add(R.drawable.ic_heal_mafia_normal);
        } else if (charId == 8) {
            cardIcons.add(R.drawable.ic_shield_plus);
        } else if (charId == 9) {
            // Two icons in fixed order, so index 0 is ic_unti_silent and index 1 is ic_freedom;
            // getToolIcons uses the same order for KESHISH.
            cardIcons.add(R.drawable.ic_unti_silent);
            cardIcons.add(R.drawable.ic_freedom);
        } else if (charId == 10) {
            cardIcons.add(shotIcon);
        } else if (charId == 11) {
            // Id 11 has its own shot drawable rather than the shared shotIcon used for 1, 10 and
            // 17.
            cardIcons.add(R.drawable.ic_shot_kalantar);
        } else if (charId == 12) {
            cardIcons.add(R.drawable.ic_magnifier_normal);
        } else if (charId == 13) {
            cardIcons.add(R.drawable.ic_heal_normal);
        } else if (charId == 14) {
            cardIcons.add(R.drawable.ic_ahoora);
        } else if (charId == 16) {
            cardIcons.add(R.drawable.ic_joker);
        } else if (charId == 17) {
            cardIcons.add(shotIcon);
        } else if (charId == 18) {
            cardIcons.add(R.drawable.ic_roeen_tan);
        } else if (charId == 19) {
            cardIcons.add(R.drawable.ic_spy);

        } else if (charId == 20) {
            cardIcons.add(R.drawable.ic_goodman_buy);

        } else if (charId == 21) {
            cardIcons.add(R.drawable.ic_gun);
        } else if (charId == 22) {
            cardIcons.add(R.drawable.ic_nejat);
        } else if (charId == 23) {
            cardIcons.add(R.drawable.ic_binoculars);
        } else if (charId == 24) {
            cardIcons.add(R.drawable.ic_revive);
        } else if (charId == 25) {
            cardIcons.add(R.drawable.ic_kane);
        } else if (charId == 26) {
        } else if (charId == 27) {
            cardIcons.add(R.drawable.ic_sherlook_tool);
        }
        // The empty branch for 26 gives the same result as an unlisted id: an empty list.
        return cardIcons;
    }

    /**
     * The keys are mTool_v2 tool ids, not the character ids used by init and getCardIcons. The
     * same drawable sits under different numbers: the bomb is 2 here but 5 there, and the block is
     * 8 here but 2 there. The two methods cannot be swapped. Keys 0, -1 and 30 are accepted here
     * although init has no case for them. Any other key yields an empty list, never null.
     */
    public static RealmList<Integer> getToolIcons(int toolId) {
        RealmList<Integer> toolIcons = new RealmList<>();
        // The first matching branch wins, so if two tool constants ever shared a value only the
        // earlier branch's icon would be added. These three constants all map to the plain shot
        // drawable.
        if (toolId == mTool_v2.MAFIA_SHOT || toolId == mTool_v2.SNIPER_SHOT || toolId == mTool_v2.GHATEL_SHOT)
            toolIcons.add(R.drawable.ic_shot_normal);
        else if (toolId == mTool_v2.BLOCK) {
            toolIcons.add(R.drawable.ic_block);
        } else if (toolId == mTool_v2.SHARLATAN) {
            toolIcons.add(R.drawable.ic_magnifier_broken_plus);
        } else if (toolId == mTool_v2.LAL) {
            toolIcons.add(R.drawable.ic_silent);
        } else if (toolId == mTool_v2.TERROR) {
            toolIcons.add(R.drawable.ic_bomb);
        } else if (toolId == mTool_v2.MAFIA_HEAL) {
            toolIcons.add(R.drawable.ic_heal_mafia_normal);
        } else if (toolId == mTool_v2.BLACK_SMITH) {
            toolIcons.add(R.drawable.ic_shield_plus);
        } else if (toolId == mTool_v2.KESHISH) {
            // Adds two icons in the same order as character id 9 in getCardIcons.
            toolIcons.add(R.drawable.ic_unti_silent);
            toolIcons.add(R.drawable.ic_freedom);
        } else if (toolId == mTool_v2.KALANTAR_SHOT) {
            toolIcons.add(R.drawable.ic_shot_kalantar);
        } else if (toolId == mTool_v2.KARAGAH) {
            toolIcons.add(R.drawable.ic_magnifier_normal);
        } else if (toolId == mTool_v2.HEAL) {
            toolIcons.add(R.drawable.ic_heal_normal);
        } else if (toolId == mTool_v2.AHOORA || toolId == mTool_v2.AHOORA_OLD) {
            toolIcons.add(R.drawable.ic_ahoora);
        } else if (toolId == mTool_v2.ANGEL) {
            toolIcons.add(R.drawable.ic_nejat);
        } else if (toolId == mTool_v2.KARAGAH_VIJE) {
            toolIcons.add(R.drawable.ic_binoculars);
        } else if (toolId == mTool_v2.GUN) {
            toolIcons.add(R.drawable.ic_gun);
        } else if (toolId == mTool_v2.CONSTATINE) {
            toolIcons.add(R.drawable.ic_revive);
        } else if (toolId == mTool_v2.SHERLOCK) {
            toolIcons.add(R.drawable.ic_sherlook_tool);
        } else if (toolId == mTool_v2.HESSE_SHESHOM) {
            // This icon appears only here; getCardIcons has no character id that yields
            // ic_salakhi.
            toolIcons.add(R.drawable.ic_salakhi);
        } else if (toolId == mTool_v2.KANE) {
            toolIcons.add(R.drawable.ic_kane);
        } else if (toolId == mTool_v2.MOZAKERE) {
            toolIcons.add(R.drawable.ic_goodman_buy);
        }
        // A new RealmList on every call, holding zero, one or two entries depending on the branch
        // taken.
        return toolIcons;
    }
}
