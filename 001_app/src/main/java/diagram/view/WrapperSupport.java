package diagram.view;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the rotated views (painters shown turned) of a view and tells its listener when one is added or removed;
 * adding and removing are edits ({@link WrapperListener}) so they can be undone.
 */
public class WrapperSupport {
    /** Hears rotated views come and go. */
    public interface Listener {
        void wrapperAdded(RotatedView wrapper);

        void wrapperRemoved(RotatedView wrapper);
    }

    private final List<RotatedView> wrappers = new ArrayList<>();
    Listener listener;

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    /** Adds a rotated view of the painter and answers the edit that did it. */
    Action2 add(final BoundedPainter painter, final boolean normalize) {
        final WrapperListener edit = new WrapperListener(this, new RotatedView(painter, normalize));
        // The edit is done once here; the caller keeps it to undo or redo later.
        edit.redo();
        return edit;
    }

    static List<RotatedView> getWrappers(final WrapperSupport s) {
        // The live list, not a copy; changes made through it show in this support.
        return s.wrappers;
    }
}
