package diagram.view;

/** A short description of an element (its name and a text). */
public class ElementInfo {
    private final String name;
    private final String text;

    /**
     * Both values are stored as given; null is accepted and returned unchanged.
     */
    public ElementInfo(String name, String text) {
        this.name = name;
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}
