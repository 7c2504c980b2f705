/*
 * Filters inserted text down to digits. When text is inserted at offset 0, its first character is
 * also kept if isLeadingCharAllowed accepts it.
 */
package app.editor;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

class DigitsOnlyDocument extends BaseDocument {
    private final StringBuffer digitBuffer = new StringBuffer();

    public DigitsOnlyDocument() {}

    public void insertString(int offset, String value, AttributeSet standard) throws BadLocationException {
        if (value == null) {
            return;
        }
        char[] chars = value.toCharArray();
        // The buffer is reused across calls, so it is cleared first. Inserting "a1b2" at offset 3
        // passes on "12", and text with no digits inserts an empty string.
        digitBuffer.setLength(0);
        int start = 0;
        if (chars.length > 0) {
            // a leading character may pass the base check when inserted at the start
            if (offset == 0 && isLeadingCharAllowed(chars[0])) {
                digitBuffer.append(chars[0]);
                ++start;
            }
            for (int i = start; i < chars.length; ++i) {
                if (Character.isDigit(chars[i])) {
                    digitBuffer.append(chars[i]);
                }
            }
        }
        super.insertString(offset, digitBuffer.toString(), standard);
    }
}
