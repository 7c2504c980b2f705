package diagram.view;

import java.net.URL;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.Element;

/** A hyperlink event of a label's text, passed on with the label it came from. */
class HyperlinkEventCopy extends HyperlinkEvent {
    private final ClassLookup label;

    HyperlinkEventCopy(Object source, EventType type, URL url, String description, Element element, ClassLookup label) {
        super(source, type, url, description, element);
        // The label travels with the event so listeners know whose text held the link.
        this.label = label;
    }

    ClassLookup getLabel() {
        return label;
    }
}
