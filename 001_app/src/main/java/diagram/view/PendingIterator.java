/*
 * Feeds pending nodes into a grouping one by one while its member set stays empty, keeping the
 * index across calls. hasMore returns true once every pending node has been passed, including at
 * once for an empty list; it returns false when members appear first.
 */
package diagram.view;

import java.util.ArrayList;

import app.reflect.LayoutNode;

final class PendingIterator implements PendingCheck {
    PendingIterator(final Grouping g, final ArrayList wait) {
        outer = g;
        pending = wait;
    }

    public boolean hasMore() {
        final boolean flag = Diagram.flag;
        final int cnt = pending.size();

        for (;; ++index) { // group nodes still pending while the member set is empty
            if (index >= cnt) break;
            final boolean bEmpty = outer.members.isEmpty();
            if (flag) return (bEmpty ? 1 : 0) > cnt - 1;
            if (!bEmpty) break;
            final LayoutNode node = (LayoutNode) pending.get(index);
            outer.group(node);
        }

        return index > cnt - 1;
    }

    private final Grouping outer;

    private final ArrayList pending;

    private int index;
}
