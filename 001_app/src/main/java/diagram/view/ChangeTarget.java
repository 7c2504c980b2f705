package diagram.view;

/** Takes the new text of a label edited in a view (WeakPropertyListener hands it on). */
public interface ChangeTarget {
    /** The label's text was edited to text; the target decides how it reaches the label. */
    void onChange(ClassLookup label, String text);
}
