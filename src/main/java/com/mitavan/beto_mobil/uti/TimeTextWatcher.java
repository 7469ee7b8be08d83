/*
 * Reformats typed input in an EditText as an HH:mm time and flags an invalid hour or minute.
 * afterTextChanged keeps only digits, inserts a colon after the second one, writes the text back
 * under the isFormatting guard and strictly parses a complete value. Deletions pass through
 * untouched so the colon can be removed.
 */
package com.mitavan.beto_mobil.uti;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeTextWatcher implements TextWatcher {
    private final EditText editText;
    private boolean isFormatting = false;
    private String current = "";

    public TimeTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isFormatting) {
            return;
        }
        String newText = s.toString();
        if (newText.length() < current.length()) {
            // If the user is deleting characters, just update the current text
            current = newText;
            return;
        }
        // Set before writing to s, because the replace below calls this method again.
        isFormatting = true;
        String cleaned = newText.replaceAll("[^0-9]", "");
        String formatted;
        if (cleaned.length() <= 2) {
            formatted = cleaned;
        } else {
            // At most four digits are kept: 123456 becomes 12:34, and 123 becomes 12:3.
            formatted = cleaned.substring(0, 2) + ":" + cleaned.substring(2, Math.min(4, cleaned.length()));
        }

        // Update the text only if the formatted text is different
        if (!formatted.equals(newText)) {
            s.replace(0, s.length(), formatted);
        }

        // Validate the time format
        if (formatted.matches("\\d{2}:\\d{2}")) {
            validateTime(formatted);
        } else {
            editText.setError(null); // Reset error if not fully entered yet
        }

        current = formatted;
        isFormatting = false;
    }

    private void validateTime(String timeText) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            // Strict parsing rejects out-of-range values such as 25:30 or 12:75 instead of rolling
            // them into the next day or hour.
            sdf.setLenient(false);
            sdf.parse(timeText);
            editText.setError(null); // Clear any previous errors
        } catch (Exception e) {
            editText.setError("Geçersiz saat");
        }
    }
}
