package helpers;

import android.widget.EditText;

/**
 * Counts what is left of a field's text after a replacement
 */
public class PatternMatchCounter {
    public static int countAfterReplace(EditText editText, String regex, String replacement) {
        return editText.getText().toString().replaceAll(regex, replacement).length();
    }
}
