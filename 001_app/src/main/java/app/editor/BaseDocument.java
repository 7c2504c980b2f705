package app.editor;

import javax.swing.text.PlainDocument;

/** Base of the number documents: an unsigned document does not take a leading minus sign. */
class BaseDocument extends PlainDocument {
    private boolean unsigned;

    void setUnsigned(boolean unsigned) {
        this.unsigned = unsigned;
    }

    /** Whether the character may start the text although it is not a digit. */
    boolean isLeadingCharAllowed(char c) {
        // Only minus is allowed; a plus sign is refused even by signed documents.
        return !unsigned && c == '-';
    }
}
