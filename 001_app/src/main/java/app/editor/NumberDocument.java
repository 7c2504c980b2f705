package app.editor;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * A document that takes only the characters of a number in its format: digits, a leading sign, the
 * decimal and grouping separators and an exponent.
 */
class NumberDocument extends BaseDocument {
    /**
     * Starts with the default locale's format until setFormat replaces it.
     */
    private NumberFormat format = createFormat(null);

    void setFormat(NumberFormat format) {
        this.format = format;
    }

    /** The number format of the locale; the default locale's when null. */
    static NumberFormat createFormat(Locale locale) {
        return NumberFormat.getNumberInstance(locale != null ? locale : Locale.getDefault());
    }

    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        if (text == null) return;
        // A format that is not a DecimalFormat falls back to '.' and ','.
        char decimal = '.', grouping = ',';
        if (format instanceof DecimalFormat) {
            DecimalFormatSymbols symbols = ((DecimalFormat) format).getDecimalFormatSymbols();
            decimal = symbols.getDecimalSeparator();
            grouping = symbols.getGroupingSeparator();
        }
        StringBuilder kept = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A sign counts only at position 0 of the whole document. "a-1" inserted at 0 keeps
            // just "1", since the '-' sits at position 1.
            boolean leading = offset + i == 0 && (isLeadingCharAllowed(c) || c == '+');
            // Separators and exponents pass anywhere and any number of times. Under German symbols
            // ("," decimal, "." grouping), "1.234,5x" keeps "1.234,5".
            if (Character.isDigit(c) || leading || c == decimal || c == grouping || c == 'E' || c == 'e') kept.append(c);
        }
        super.insertString(offset, kept.toString(), attributes);
    }
}
