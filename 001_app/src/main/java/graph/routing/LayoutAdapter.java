/*
 * Plugs a RouteLayout into the AbstractLayout contract: it accepts every graph and runs routeAll
 * on the wrapped layout, ignoring the graph argument.
 */
package graph.routing;

import app.layout.extras.AbstractLayout;
import app.layout.extras.LayoutGraph2;

class LayoutAdapter extends AbstractLayout {
    private final RouteLayout layout;

    LayoutAdapter(RouteLayout layout) {
        this.layout = layout;
    }

    public boolean canLayout(LayoutGraph2 graph) {
        return true;
    }

    public void doLayout(LayoutGraph2 graph) {
        layout.routeAll();
    }
}
