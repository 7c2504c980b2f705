/*
 * Removes from the graph, through LayoutUtils.removeEdge, the edges that the filter reader marks
 * true, and leaves the graph untouched when no filter is set.
 */
package app.layout.align;

import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import app.reflect.EdgeCursor;
import app.reflect.ValueReader;

class FilteredLayouter implements Layout
{
    ValueReader filter;
    
    /**
     * Returns true for every graph, including an empty one.
     */
    public boolean canLayout(final LayoutGraph2 layoutGraph2) {
        return true;
    }
    
    public void doLayout(final LayoutGraph2 layoutGraph2) {
        final int mode = Flags.mode;
    	if (this.filter != null) {
            // The cursor advances after each test, whether or not the edge was removed.
            final EdgeCursor edgeCursor = layoutGraph2.edgeCursor();
            do {
                if (!edgeCursor.hasNext()) {
                    return;
                }
                if (this.filter.getBool(edgeCursor.edge())) {
                    LayoutUtils.removeEdge(layoutGraph2, edgeCursor.edge());
                }
                edgeCursor.advance();
            } while (mode == 0);
        }
    }
}
