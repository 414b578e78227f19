/*
 * Supplies the Persian texts players see. The tutorial pages are fixed constant pairs. GetContent
 * builds a card description: it picks a base sentence by character id, then appends option lines
 * read from the character's state, its first tool, and app-wide switches in mLocalData reached
 * through MainActivity.getGlobal(). Line, Count and Armour format those option lines as a bold
 * title followed by a value.
 */
package ir.taldevia.mafiaclassic.General;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.mLocalData;

/**
 * Texts the app shows: the tutorial pages (titles plain, contents HTML) and the card descriptions.
 */
public class StrManager {

    /**
     * Titles and contents pair up by the number in their names. The contents contain <b> and
     * <br/>, so they must be shown as HTML.
     */
    public static final String LEARN_0_TITLE = "گرداننده همراه شما";
    public static final String LEARN_0_CONTENT = "این برنامه کار گرداننده بازی مافیا رو راحت میکنه: نقش ها رو پخش میکنه، شب به شب نقش ها رو صدا میزنه، نتیجه کارها رو حساب میکنه و برنده رو اعلام میکنه.";

    public static final String LEARN_1_TITLE = "تعداد بازیکنان و انتخاب نقش ها";
    public static final String LEARN_1_CONTENT = "توی صفحه اصلی تعداد بازیکنان رو تعیین کن و <b>شروع</b> رو بزن. بعد به تعداد بازیکنان نقش انتخاب کن؛ پایین صفحه نوشته میشه که تیم ها متعادل هستن یا نه.";

    public static final String LEARN_2_TITLE = "کارت نقش ها";
    public static final String LEARN_2_CONTENT = "با زدن روی هر کارت توضیحاتش رو میبینی. بعضی نقش ها تنظیمات دارن، مثل تعداد زره، تعداد شلیک یا تعداد درمان؛ با دکمه های پایین کارت عوضشون کن.";

    public static final String LEARN_3_TITLE = "نام بازیکنان";
    public static final String LEARN_3_CONTENT = "اسم بازیکنان رو اضافه کن و به ترتیب نشستن روی اسمشون بزن. عدد کنار هر اسم جای نشستن اون بازیکنه. اسم ها برای بازی های بعدی میمونن.";

    public static final String LEARN_4_TITLE = "بازبینی و تنظیمات بازی";
    public static final String LEARN_4_CONTENT = "قبل از شروع، زمان صحبت و دفاعیه و چالش، موسیقی و صدای راوی، نوع استعلام وضعیت و گرداننده خودکار رو تنظیم کن.<br/>با <b>نقش دستی</b> میتونی نقش یک بازیکن رو خودت تعیین کنی.";
    /**
     * An extra title for a second page of tutorial step 4.
     */
    public static final String LEARN_4_2_TITLE = "بازبینی و تنظیمات بازی (ادامه)";

    public static final String LEARN_5_TITLE = "پخش نقش ها و شب معارفه";
    public static final String LEARN_5_CONTENT = "گوشی رو بین بازیکنان بچرخون؛ هر کس کارت شماره خودش رو باز میکنه، نقشش رو میبینه و <b>دیدم</b> رو میزنه. بعد توی شب معارفه نقش ها بیدار میشن و هم تیمی هاشون رو میشناسن.";

    public static final String LEARN_6_TITLE = "شب";
    public static final String LEARN_6_CONTENT = "برنامه نقش ها رو به ترتیب صدا میزنه. گرداننده با <b>صدا بزن</b> هر نقش رو بیدار میکنه و کسی رو که انتخاب کرده روی صفحه میزنه. آخر شب نتیجه کارها حساب میشه و روز شروع میشه.";

    public static final String LEARN_7_TITLE = "روز، رای گیری و پایان بازی";
    public static final String LEARN_7_CONTENT = "اول روز گزارش شب قبل نشون داده میشه. بعد هر بازیکن با زمان سنج صحبت میکنه و رای گیری، دفاعیه و رای نهایی انجام میشه.<br/>از منوی بازی میتونی یک مرحله برگردی یا از بازی خارج بشی. وقتی یک تیم برنده بشه بازی تموم میشه.";

    /**
     * HTML description of the card: what the role does, then one line for each option that is
     * set on it (or on the app-wide switches it depends on).
     */
    public static String GetContent(mCharacter_v2 character) {
        // text is assigned in every branch, including default. options collects zero or more Line
        // entries.
        String text;
        String options = "";
        // Ids 1 to 27 each have a case; any other id falls to default.
        switch (character.getCharID()) {
            case 1:
                text = "رئیس تیم مافیاست و شب ها شلیک مافیا رو انجام میده.";
                // live holds the armour count plus one, so a value above 1 means at least one
                // armour. For example, live 3 adds a line showing 2.
                if (character.getCharState().getLive() > 1)
                    options += Line("زره در شب", Armour(character.getCharState().getLive()));
                // Any nonzero value adds the line; -1 is shown as the unlimited word through
                // Count.
                if (character.getCharState().getMinesInq() != 0)
                    options += Line("استعلام منفی", Count(character.getCharState().getMinesInq()));
                // This option comes from an app-wide setting rather than the character, so the
                // same card reads differently when the setting changes.
                if (mLocalData.IsHesseSeshom(MainActivity.getGlobal()))
                    options += Line("حس ششم", "فعال؛ میتونه به جای شلیک، نقش یک نفر رو حدس بزنه و اگه درست بگه اون بازیکن سلاخی میشه");
                break;
            case 2:
                // The setting picks one of two wordings for the same ability; this case adds no
                // option lines.
                if (mLocalData.IsMatador(MainActivity.getGlobal()))
                    text = "هر شب یک نفر غیر از مافیا رو انتخاب میکنه. اون نقش تا آخر شب نمیتونه از قابلیتش استفاده کنه و گرداننده اینو بهش اعلام میکنه.";
                else
                    text = "هر شب یک نفر غیر از مافیا رو انتخاب میکنه. کار اون نقش تا آخر شب بی اثر میشه بدون اینکه خودش بفهمه؛ جواب استعلامش هم منفیه.";
                break;
            case 3:
                text = "شب یک نفر رو انتخاب میکنه تا جواب استعلام کاراگاه درباره اون برعکس بشه.";
                // This case and the other cases that read getTool().get(0) (7, 8, 10, 11, 13, 21
                // and 23) expect the character to have at least one tool, and they only read the
                // first one.
                options += Line("تعداد شب های عملیات", Count(character.getTool().get(0).getCount()));
                break;
            case 4:
                text = "هر شب یک نفر رو انتخاب میکنه که روز بعد حق صحبت نداره.";
                break;
            case 5:
                text = "اگه با رای گیری روز حذف بشه میتونه یک نفر رو با خودش منفجر کنه. کسی که زره روز داشته باشه از انفجار سالم میمونه.";
                break;
            case 6:
                text = "عضو تیم مافیا بدون قابلیت خاص؛ شب ها با هم تیمی هاش هدف شلیک رو انتخاب میکنه.";
                break;
            case 7:
                text = "دکتر تیم مافیا؛ هر شب یک نفر رو درمان میکنه تا شلیک اون شب نکشدش.";
                // Uses getCountSelf, the limit on healing itself, not the tool's general count.
                options += Line("تعداد درمان خودش", Count(character.getTool().get(0).getCountSelf()));
                break;
            case 8:
                text = "شب به یک نفر زره میده؛ اون بازیکن یک بار از شلیک شب و از انفجار تروریست سالم میمونه.";
                options += Line("تعداد اهدای زره", Count(character.getTool().get(0).getCount()));
                break;
            case 9:
                text = "هر شب یک نفر رو انتخاب میکنه؛ بلاک و لال شدن اون بازیکن خنثی میشه و روز بعد ۲۰ ثانیه بیشتر صحبت میکنه.";
                break;
            case 10:
                text = "شب به یک نفر شلیک میکنه.";
                options += Line("تعداد شلیک", Count(character.getTool().get(0).getCount()));
                break;
            case 11:
                text = "شب به یک نفر شلیک میکنه. اگه هدف مافیا یا مستقل باشه حذف میشه، ولی اگه شهروند باشه خود حرفه ای از بازی خارج میشه.";
                // Shows both the shot count and, when live is above 1, the night armour, using the
                // same rule as case 1.
                options += Line("تعداد شلیک", Count(character.getTool().get(0).getCount()));
                if (character.getCharState().getLive() > 1)
                    options += Line("زره در شب", Armour(character.getCharState().getLive()));
                break;
            case 12:
                text = "هر شب از گرداننده میپرسه که یک نفر مافیا هست یا نه.";
                break;
            case 13:
                text = "هر شب بازیکنانی رو درمان میکنه تا شلیک اون شب نکشدشون.";
                options += Line("تعداد درمان خودش", Count(character.getTool().get(0).getCountSelf()));
                // Unlike the other switches, this one is read without a context. The value 99
                // gives one heal a night, and 1 gives two. Any other value n gives two heals while
                // n or more players are alive and one after that. For example, 6 reads as two
                // heals until fewer than 6 are alive.
                int countLive = mLocalData.GetCountLiveForTwoHeal();
                if (countLive == 99)
                    options += Line("درمان در شب", "یک نفر");
                else if (countLive == 1)
                    options += Line("درمان در شب", "دو نفر");
                else
                    options += Line("درمان در شب", "دو نفر تا وقتی " + countLive + " نفر یا بیشتر زنده هستن، بعد از اون یک نفر");
                break;
            case 14:
                text = "شب یک نفر رو به جمع ماسون ها میاره. اگه اون بازیکن مافیا باشه همه ماسون های زنده از بازی خارج میشن.";
                break;
            case 15:
                text = "عضو شهر بدون قابلیت خاص؛ با صحبت و رای دادن به پیدا کردن مافیا کمک میکنه.";
                break;
            case 16:
                text = "مستقله. اگه با رای گیری روز حذف بشه برنده بازیه، ولی اگه مافیا شب بهش شلیک کنه مافیا برنده میشه.";
                break;
            case 17:
                // The setting switches between the even-nights-only wording and the every-night
                // wording. The armour line below is added in both cases.
                if (mLocalData.IsZoodiak(MainActivity.getGlobal()))
                    text = "مستقله و فقط شب های زوج (دوم، چهارم، ...) شلیک میکنه. اگه به زره پوش شلیک کنه خودش حذف میشه. اگه تا وقتی سه نفر یا کمتر موندن زنده بمونه برنده است.";
                else
                    text = "مستقله و هر شب به یک نفر شلیک میکنه. اگه تا وقتی سه نفر یا کمتر موندن زنده بمونه برنده است.";
                if (character.getCharState().getLive() > 1)
                    options += Line("زره در شب", Armour(character.getCharState().getLive()));
                break;
            case 18:
                text = "شهروندیه که شلیک شب نمیکشدش. اگه با رای گیری روز حذف بشه یک بار توی بازی میمونه و شهروند ساده میشه.";
                break;
            case 19:
                text = "عضو تیم مافیاست، ولی توی استعلام وضعیت و اعلام ساید شهروند حساب میشه و اگه به جمع ماسون ها بره لو نمیره.";
                break;
            case 20:
                text = "عضو تیم مافیاست. یک بار میتونه به جای شلیک شب یک نفر رو بخره؛ اگه اون بازیکن شهروند ساده باشه مافیای ساده میشه.";
                break;
            case 21:
                text = "شب به یک نفر تفنگ میده، با تیر جنگی یا مشقی. صاحب تفنگ روز بعد میتونه به یک نفر شلیک کنه.";
                // Count comes from the first tool; -1 shows as unlimited.
                options += Line("تعداد اهدای تفنگ", Count(character.getTool().get(0).getCount()));
                break;
            case 22:
                text = "یک بار میتونه کسی رو که همون شب کشته شده نجات بده.";
                break;
            case 23:
                text = "شب میپرسه که یک نفر مستقل هست یا نه؛ اگه اون بازیکن کاراگاه باشه خودش رو بهش نشون میده.";
                options += Line("تعداد شب های استعلام", Count(character.getTool().get(0).getCount()));
                break;
            case 24:
                text = "یک بار میتونه یکی از بازیکنانی رو که قبلا از بازی خارج شده برگردونه.";
                break;
            case 25:
                text = "یک بار درباره یک نفر تحقیق میکنه؛ اگه مافیا باشه روز بعد اعلام میشه و خود کین آخر شب بعد از بازی خارج میشه.";
                break;
            case 26:
                text = "عضو تیم مافیاست و یک بار میتونه از قابلیت شاه کشی استفاده کنه.";
                break;
            case 27:
                text = "مستقله. شب نقش یک نفر رو حدس میزنه؛ اگه درست بگه کارت هاشون جابجا میشه و اون بازیکن سلاخی میشه. اگه تا وقتی دو نفر یا کمتر موندن زنده بمونه برنده است.";
                break;
            default:
                // An unknown id leaves both text and options empty, so the whole result is "".
                text = "";
        }
        // Each Line already begins with <br/>, so this extra break leaves a blank line between the
        // description and the first option. For example, case 10 with a count of 2 gives text,
        // then "<br/><br/><b>title:</b> 2".
        return text + (options.equals("") ? "" : "<br/>" + options);
    }

    private static String Line(String title, String value) {
        // The leading break puts each option on its own line, with a bold title, a colon, and a
        // plain value.
        return "<br/><b>" + title + ":</b> " + value;
    }

    /**
     * -1 means no limit.
     */
    private static String Count(int count) {
        // Count(-1) gives the unlimited word, Count(0) gives "0" and Count(3) gives "3". Other
        // negative numbers are shown as plain digits.
        return count == -1 ? "نامحدود" : "" + count;
    }

    /**
     * live holds the armour count plus one; more than 50 armour means no limit.
     */
    private static String Armour(int live) {
        // For example, live 1 gives "0", live 4 gives "3" and live 51 gives "50". Live 52 gives
        // 51, which is above 50, so it shows the unlimited word.
        return live - 1 > 50 ? "نامحدود" : "" + (live - 1);
    }
}
