/*
 * Holds a fixed string and returns it unchanged from toString.
 */
package diagram.view;

final class NamedString {
    private final String text;

    NamedString(String text) {
        this.text = text;
    }

    public String toString() {
        return text;
    }
}
