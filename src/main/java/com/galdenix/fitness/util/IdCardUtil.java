package com.galdenix.fitness.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Checks an 18-digit resident identity card number of the People's Republic of China (GB 11643):
 * the province code, the date of birth and the ISO 7064 MOD 11-2 check character.
 */
public class IdCardUtil {

    /** The number is valid. */
    public static final int CORRECT = 0;
    /** Not 17 digits followed by a digit or X. */
    public static final int WRONG_FORMAT = 1;
    /** The first two digits are no province code. */
    public static final int WRONG_AREA = 2;
    /** Digits 7-14 are no past calendar date. */
    public static final int WRONG_BIRTHDAY = 3;
    /** The last character does not match the check computed from the first 17 digits. */
    public static final int WRONG_CHECK_CODE = 4;

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final List<String> PROVINCES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "83");

    private final String idCard;

    public IdCardUtil(String idCard) {
        this.idCard = idCard;
    }

    /** 0 when the number is valid, otherwise the first failed check (WRONG_* constants). */
    public int isCorrect() {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return WRONG_FORMAT;
        }
        if (!PROVINCES.contains(idCard.substring(0, 2))) {
            return WRONG_AREA;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date birthday = format.parse(idCard.substring(6, 14));
            if (birthday.after(new Date())) {
                return WRONG_BIRTHDAY;
            }
        } catch (ParseException e) {
            return WRONG_BIRTHDAY;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES[sum % 11]) {
            return WRONG_CHECK_CODE;
        }
        return CORRECT;
    }
}
