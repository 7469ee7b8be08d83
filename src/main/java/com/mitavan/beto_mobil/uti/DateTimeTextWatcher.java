/*
 * Reformats what is typed into an EditText as a day-month-year date with dashes, and marks the
 * field with an error when a complete date does not exist. On each edit, afterTextChanged strips
 * non-digits, reinserts the dashes and writes the result back. Once the text has the full
 * dd-MM-yyyy shape, it is parsed strictly. The isFormatting flag and the remembered current text
 * stop the write-back from being reformatted again.
 */
package com.mitavan.beto_mobil.uti;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateTimeTextWatcher implements TextWatcher {
    private String current = "";
    private Calendar cal = Calendar.getInstance();   
    private EditText editTextDateTime;
    private boolean isFormatting = false;

    public DateTimeTextWatcher(EditText editTextDateTime) {
        this.editTextDateTime = editTextDateTime;
    }

	@Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void afterTextChanged(Editable s) {
        // Writing the formatted text back into s fires this callback again, and the flag makes
        // that nested call return at once.
        if (isFormatting) {
            return;
        }
        String newText = s.toString();
        // A text shorter than last time means a deletion, so it is only recorded and left
        // unformatted, which lets the user remove a dash.
        if (newText.length() < current.length()) {
            current = newText;
            return;
        }
        isFormatting = true;
        String cleaned = newText.replaceAll("[^0-9]", "");
        String formatted;
        
        // Format the input with dashes as separators
        if (cleaned.length() <= 2) {
            formatted = cleaned;
        } else if (cleaned.length() <= 4) {
            formatted = cleaned.substring(0, 2) + "-" + cleaned.substring(2);
        } else {
            // For example, 12032024 becomes 12-03-2024: two digits, a dash, two digits, a dash,
            // then the rest.
            formatted = cleaned.substring(0, 2) + "-" + cleaned.substring(2, 4) + "-" + cleaned.substring(4);
        }

        // Update text field only if formatting changed
        if (!formatted.equals(newText)) {
            s.replace(0, s.length(), formatted);
        }

        // Validate the date format once it is complete
        if (formatted.matches("\\d{2}\\-\\d{2}\\-\\d{4}")) {
            validateDateTimeFormat(formatted);
        } else {
            editTextDateTime.setError(null); // Reset error if not fully entered yet
        }

        current = formatted;
        isFormatting = false;
    }
    
    private void validateDateTimeFormat(String dateTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            // Non-lenient parsing rejects dates that do not exist, such as 31-02-2024, instead of
            // rolling them over into March.
            sdf.setLenient(false);
            sdf.parse(dateTime);
            editTextDateTime.setError(null); // Clear any previous errors
        } catch (Exception e) {
            editTextDateTime.requestFocus();
            editTextDateTime.setError("Geçersiz tarih formatı");
        }
    }
}
