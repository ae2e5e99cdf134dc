/*
 * Parses decimal strings into Double, Integer or Long, returning null instead of throwing for text
 * that is not a number or does not fit. The two integer parsers share one scheme: an optional
 * leading sign, then digits only. The total is built as a negative number and checked against a
 * limit before each multiply and each subtract, so overflow is caught without wrapping. Empty
 * input, a bare sign and any non-digit all give null.
 */
package app.text.regex;

import app.util.KotlinChecks;

public abstract class StringNumbersKt extends RegexCollectionBase {
    public static Double parseDoubleOrNull(String str) {
        KotlinChecks.checkNotNullParameter("<this>", str);
        try {
            // Only strings that StringsKt.toDoubleOrNull accepts reach parseDouble. Any string that
            // parseDouble still rejects gives null instead of an exception.
            if (kotlin.text.StringsKt.toDoubleOrNull(str) != null) {
                return Double.valueOf(Double.parseDouble(str));
            }
            return null;
        } catch (NumberFormatException unused) {
            return null;
        }
    }

    public static Integer parseIntOrNull(String str) {
        KotlinChecks.checkNotNullParameter("<this>", str);
        KotlinChecks.checkRadix(10);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        // Digits are accumulated as a negative number so that Integer.MIN_VALUE still fits.
        int result = 0;
        char firstChar = str.charAt(0);
        // The limit is -Integer.MAX_VALUE for a positive result and becomes Integer.MIN_VALUE
        // after a minus sign. So "2147483648" gives null while "-2147483648" parses.
        int limit = -2147483647;
        int index;
        boolean negative;
        // A first character below '0' is treated as a possible sign. Anything else, letters
        // included, goes to the digit loop, where Character.digit rejects non-digits.
        if (KotlinChecks.compare(firstChar, 48) < 0) {
            index = 1;
            if (length == 1) {
                return null;
            }
            if (firstChar == '-') {
                limit = Integer.MIN_VALUE;
                negative = true;
            } else {
                if (firstChar != '+') {
                    return null;
                }
                negative = false;
            }
        } else {
            negative = false;
            index = 0;
        }
        // This is -Integer.MAX_VALUE / 36, a coarse first bound. Once the total drops below it,
        // the precise bound limit / 10 replaces it for all later steps.
        int limitBeforeMultiply = -59652323;
        for (; index < length; index++) {
            int digit = Character.digit((int) str.charAt(index), 10);
            if (digit < 0) {
                return null;
            }
            // Below the precise bound, one more multiply by 10 would pass the limit. For
            // "21474836470", the total after ten digits is -2147483647, which is below -214748364,
            // so the eleventh digit returns null.
            if (result < limitBeforeMultiply) {
                if (limitBeforeMultiply != -59652323) {
                    return null;
                }
                limitBeforeMultiply = limit / 10;
                if (result < limitBeforeMultiply) {
                    return null;
                }
            }
            int multiplied = result * 10;
            // This checks that subtracting the digit stays at or above limit. For "2147483648",
            // the last step gives -2147483640 against -2147483647 + 8 = -2147483639, so it returns
            // null.
            if (multiplied < limit + digit) {
                return null;
            }
            result = multiplied - digit;
        }
        // A positive string's negative total is negated back. Because its limit was -MAX_VALUE,
        // that negation always fits.
        return negative ? Integer.valueOf(result) : Integer.valueOf(-result);
    }

    public static Long parseLongOrNull(String str) {
        KotlinChecks.checkRadix(10);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        int index = 0;
        char firstChar = str.charAt(0);
        long limit = -9223372036854775807L;
        boolean negative;
        // negative is set first and reset to false for '+'. A length of 1 means a bare sign, which
        // gives null.
        if (KotlinChecks.compare(firstChar, 48) < 0) {
            negative = true;
            if (length == 1) {
                return null;
            }
            if (firstChar == '-') {
                limit = Long.MIN_VALUE;
                index = 1;
            } else {
                if (firstChar != '+') {
                    return null;
                }
                negative = false;
                index = 1;
            }
        } else {
            negative = false;
        }
        // Digits are accumulated as a negative number so that Long.MIN_VALUE still fits.
        long result = 0L;
        // This is -Long.MAX_VALUE / 36, switched to limit / 10 in the same way as in
        // parseIntOrNull.
        long limitBeforeMultiply = -256204778801521550L;
        for (; index < length; index++) {
            int digit = Character.digit((int) str.charAt(index), 10);
            if (digit < 0) {
                return null;
            }
            if (result < limitBeforeMultiply) {
                if (limitBeforeMultiply != -256204778801521550L) {
                    return null;
                }
                limitBeforeMultiply = limit / 10;
                if (result < limitBeforeMultiply) {
                    return null;
                }
            }
            long multiplied = result * 10;
            long digitValue = digit;
            // Like the int case, this refuses any digit that would push the total below limit.
            // "9223372036854775808" therefore gives null, while the same digits after a minus sign
            // parse to Long.MIN_VALUE.
            if (multiplied < limit + digitValue) {
                return null;
            }
            result = multiplied - digitValue;
        }
        return negative ? Long.valueOf(result) : Long.valueOf(-result);
    }
}
