/*
 * Hyperlink listener that rebuilds each incoming event as a HyperlinkEventCopy and hands it to the
 * callback. The copy keeps the event type, URL, description and source element. Its source is the
 * stored graph input event's source, and it carries the stored lookup.
 */
package diagram.view;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Forwards hyperlink events.
 */
class HyperlinkForwarder implements HyperlinkListener {
    private final HyperlinkListener callback;
    private final GraphInputEvent event;
    private final ClassLookup label;
    private final Hyperlinker hyperlinker;

    HyperlinkForwarder(Hyperlinker hyperlinker, HyperlinkListener callback, GraphInputEvent event, ClassLookup label) {
        this.hyperlinker = hyperlinker;
        this.callback = callback;
        this.event = event;
        this.label = label;
    }

    public void hyperlinkUpdate(HyperlinkEvent hyperlinkEvent) {
        HyperlinkEvent forwarded = new HyperlinkEventCopy(
                event.getSource(),
                hyperlinkEvent.getEventType(),
                hyperlinkEvent.getURL(),
                hyperlinkEvent.getDescription(),
                hyperlinkEvent.getSourceElement(),
                label
        );
        callback.hyperlinkUpdate(forwarded);
    }
}
