package ir.taldevia.mafiaclassic.General;

/**
 * Day and night numbers as Persian ordinal words ("روز اول", "شب دوم").
 */
public class NumberToText {

    private static final String[] ORDINALS = {
            "اول", "دوم", "سوم", "چهارم", "پنجم", "ششم", "هفتم", "هشتم", "نهم", "دهم",
            "یازدهم", "دوازدهم", "سیزدهم", "چهاردهم", "پانزدهم", "شانزدهم", "هفدهم", "هجدهم", "نوزدهم", "بیستم"
    };

    /**
     * 1 gives "اول", 2 "دوم" and so on up to 20; any other number is returned as digits.
     */
    public static String Convert(int n) {
        if (n >= 1 && n <= ORDINALS.length)
            return ORDINALS[n - 1];
        return "" + n;
    }
}
