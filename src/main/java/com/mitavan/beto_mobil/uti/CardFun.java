package com.mitavan.beto_mobil.uti;

import android.text.Editable;

/**
 * Kart numarası ve son kullanma tarihi alanlarını yazarken gruplar: "1234-5678-1234-5678", "12/26".
 */
public class CardFun {

    /// Metin en fazla totalSymbols uzunlukta ve her dividerModulo'ncu karakter ayraç, diğerleri rakam mı
    public static boolean isInputCorrect(Editable s, int totalSymbols, int dividerModulo, char divider) {
        boolean isCorrect = s.length() <= totalSymbols;
        for (int i = 0; i < s.length(); i++) {
            if (i > 0 && (i + 1) % dividerModulo == 0) {
                isCorrect &= divider == s.charAt(i);
            } else {
                isCorrect &= Character.isDigit(s.charAt(i));
            }
        }
        return isCorrect;
    }

    /// Metindeki rakamlardan en fazla size tanesini döner (kalan yerler boş: '\0')
    public static char[] getDigitArray(Editable s, int size) {
        char[] digits = new char[size];
        int index = 0;
        for (int i = 0; i < s.length() && index < size; i++) {
            char current = s.charAt(i);
            if (Character.isDigit(current)) {
                digits[index] = current;
                index++;
            }
        }
        return digits;
    }

    /// Rakamları dividerPosition'lık gruplar halinde ayraçla birleştirir
    public static String concatString(char[] digits, int dividerPosition, char divider) {
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length; i++) {
            if (digits[i] != 0) {
                formatted.append(digits[i]);
                if ((i > 0) && (i < (digits.length - 1)) && (((i + 1) % dividerPosition) == 0)) {
                    formatted.append(divider);
                }
            }
        }
        return formatted.toString();
    }
}
