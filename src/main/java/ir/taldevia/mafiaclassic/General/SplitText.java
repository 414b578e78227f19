package ir.taldevia.mafiaclassic.General;

/**
 * Price formatting for the shop screens.
 */
public class SplitText {

    /**
     * Groups the digits in threes: "39900" gives "39,900". An empty string stays empty.
     */
    public static String GetOKPrice(String digits) {
        StringBuilder sb = new StringBuilder();
        int len = digits.length();
        for (int i = 0; i < len; i++) {
            if (i > 0 && (len - i) % 3 == 0)
                sb.append(',');
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    public static String TomanPrice(long price) {
        return GetOKPrice("" + price) + " تومان";
    }
}
