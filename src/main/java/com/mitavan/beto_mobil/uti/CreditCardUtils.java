/*
 * Maps a card number's leading digits to one of the five int constants. Every non-digit is
 * stripped first, so separators such as '-' or spaces do not affect the result. A null input
 * returns NONE.
 */
package com.mitavan.beto_mobil.uti;

/**
 * Kart numarasının ön ekinden kart markasını bulur.
 */
public class CreditCardUtils {
    public static final int NONE = 0;
    public static final int VISA = 1;
    public static final int MASTERCARD = 2;
    public static final int DISCOVER = 3;
    public static final int AMEX = 4;

    /// 0 bilinmiyor, 1 Visa, 2 MasterCard, 3 Discover, 4 Amex; ayraçlar yok sayılır
    public int getCardType(String cardNumber) {
        if (cardNumber == null) {
            return NONE;
        }
        String number = cardNumber.replaceAll("[^0-9]", "");
        // Checked first, so any number starting with 4 is VISA before the other patterns are
        // tried.
        if (number.startsWith("4")) {
            return VISA;
        }
        // Example: "2221-0000" is stripped to "22210000", which matches 222[1-9] and gives
        // MASTERCARD. An input with no digits strips to "" and matches none of the patterns, so it
        // falls through to NONE.
        if (number.matches("^(5[1-5]|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720).*")) {
            return MASTERCARD;
        }
        if (number.matches("^(6011|65|64[4-9]|622).*")) {
            return DISCOVER;
        }
        if (number.matches("^(34|37).*")) {
            return AMEX;
        }
        return NONE;
    }
}
