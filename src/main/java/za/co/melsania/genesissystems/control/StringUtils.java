/*
 * Text and number helpers: splitting and joining newline text, two-decimal formatting and
 * rounding, lenient string-to-number parsing that returns 0 on bad input, and spelling whole
 * numbers and money amounts as English words. numberToWord builds words recursively from the ones
 * and tens tables, each word carrying a leading space that callers trim.
 */
package za.co.melsania.genesissystems.control;

import android.util.SparseArray;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class StringUtils {

    /**
     * Indexed by the tens digit, so index 4 gives " forty"; index 0 is empty because numbers under
     * 20 use ones instead.
     */
    private static final String[] tens = {
            "",         // 0
            " ten",       // 10
            " twenty",    // 20
            " thirty",    // 30
            " forty",     // 40
            " fifty",     // 50
            " sixty",     // 60
            " seventy",   // 70
            " eighty",    // 80
            " ninety"     // 90
    };
    /**
     * Covers 0 to 19 directly because the teens are irregular; 0 maps to empty, so numberToWord(0)
     * returns "".
     */
    private static final String[] ones = {
            "",
            " one",
            " two",
            " three",
            " four",
            " five",
            " six",
            " seven",
            " eight",
            " nine",
            " ten",
            " eleven",
            " twelve",
            " thirteen",
            " fourteen",
            " fifteen",
            " sixteen",
            " seventeen",
            " eighteen",
            " nineteen"
    };
    public static List<String> breakString(String sData)
    {
        // String.split drops trailing empty strings, so "a\nb\n" gives [a, b].
        return Arrays.asList(sData.split("\n"));
    }

    public static String concat2String(List<String> list)
    {
        if(list==null)return "";
        StringBuilder sFormatted = new StringBuilder();
        for (String msg:list)
            sFormatted.append(msg).append("\n");
        // trim removes the final newline but also any leading or trailing whitespace of the first
        // and last entries.
        return sFormatted.toString().trim();
    }

    /**
     * "0.00" always prints two decimals with no grouping, e.g. 3.14159 gives "3.14" and 5 gives
     * "5.00"; the decimal separator follows the default locale.
     */
    private static final DecimalFormat df2 = new DecimalFormat("0.00");

    public static String format2Decimal(double value)
    {
        return df2.format(value);
    }

    public static String format2Decimal(float value)
    {
        return df2.format(value);
    }

    public static String getMoneyIntoWords(double amount, String currency)
    {
        long dollars = (long) amount;
        // Example: 12.50 with currency "dollars" gives 12 and 50 cents, producing "twelve dollars
        // and fifty cents"; with zero cents the " and ... cents" part is left out.
        int cents = (int) Math.round((amount - dollars)*100);
        String sValue = numberToWord(dollars) + " " + currency;
        if(cents>0)sValue =  sValue + " and" + numberToWord(cents) + " cents";
        return sValue.trim();
    }

    public static boolean isEmpty(final String text) {
        return text == null || text.trim().isEmpty();
    }

    public static String numberToWord(long number) {
        if (number < 0) return "minus" + numberToWord(-number);

        if (number <= 19) {
            return ones[(int) number];
        }
        if (number <= 99) {
            // Example: 45 gives tens[4] " forty" plus ones[5] " five", i.e. " forty five".
            return tens[(int) (number/10)] +  (numberToWord( number % 10));
        }
        // 100 to 199 are written directly as " one hundred" plus the remainder, e.g. 150 gives "
        // one hundred fifty".
        if(number<=199) {return " one hundred" + numberToWord(number%100);}
        if (number <= 999) {
            return numberToWord(number/100) + " hundred" + numberToWord(number%100);
        }
        if (number <= 999999) {
            // Each range splits into the leading group and the remainder, e.g. 1234 gives " one
            // thousand" + " two hundred thirty four".
            return numberToWord(number/1000) + " thousand" + numberToWord(number%1000);
        }
        if (number <= 999999999) {
            return numberToWord(number/1000000) + " million" + numberToWord(number%1000000);
        }

        return numberToWord(number/1000000000) + " billion" + numberToWord(number%1000000000);
    }

    /**
     * Returns "" for a null map or an absent key, never null.
     */
    public static String number_Map_String(SparseArray<String> mapFields, int column) {
        if (mapFields == null) {
            return "";
        } else {
            String v = mapFields.get(column);
            if (v == null) return "";
            else return v;
        }
    }


    public static double roundTo(double value,int noOfDecimalPlaces)
    {
        // Non-positive places and zero return the input unchanged; other values are rounded
        // HALF_UP, e.g. 1.23456 to 2 places gives 1.23.
        if(noOfDecimalPlaces <= 0)return value;
        if(value == 0)return value;

        // new BigDecimal(double) keeps the exact binary value, so rounding acts on that value
        // rather than on the decimal text.
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(noOfDecimalPlaces, RoundingMode.HALF_UP);
        return bigDecimal.doubleValue();
    }

    public static float roundTo(float value, int noOfDecimalPlaces)
    {
        if(noOfDecimalPlaces <= 0)return value;
        if(value == 0)return value;

        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(noOfDecimalPlaces, RoundingMode.HALF_UP);
        return bigDecimal.floatValue();
    }

    public static double stringToDouble(String input)
    {
        try {
            if (input != null) {
                if (input.isEmpty()) return 0;
                // Example: "R 1,234.50" becomes "1234.50" and parses to 1234.5; input left with no
                // digits, or with two points, fails to parse and yields 0.
                String _input = input.replaceAll("[^0-9.-]", ""); //keep only digits, '.' and '-'
                return Double.parseDouble(_input);
            } else return 0;
        }catch (Exception e){
            return 0;
        }
    }

    public static int stringToInt(String input)
    {
        try {
            if (input != null) {
                if (input.isEmpty()) return 0;
                String _input = input.replaceAll("[^0-9-]", ""); //keep only digits and '-'
                // Values outside int range throw NumberFormatException, which is caught below and
                // returns 0.
                return Integer.parseInt(_input);
            } else return 0;
        }catch (Exception e){
            return 0;
        }
    }
}
