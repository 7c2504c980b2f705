/*
 * Wraps a required primary placer and an optional secondary one. Node and group placement go
 * straight to the primary. Each group task is given this composite itself, so the task side can
 * reach the secondary later through the static secondaryOf accessor.
 */
package app.layout.align;

import app.layout.extras.LayoutGraph2;
import app.reflect.NodeValueMap;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;

public class CompositePlacer implements Placer
{
    private final Placer primary;
    private final Placer secondary;
    
    /**
     * Only the primary is checked, because every forwarding call dereferences it; a null secondary
     * is stored as is.
     */
    public CompositePlacer(final Placer primary, final Placer secondary) {
        if (primary == null) {
            throw new IllegalArgumentException("Group placer must not be null!");
        }
        this.primary = primary;
        this.secondary = secondary;
    }
    
    public void place(final LayoutNode layoutNode, final NodeValueMap attributes) {
        this.primary.place(layoutNode, attributes);
    }
    
    public PlacementResult placeGroup(final ValueReader valueReader, final ValueReader valueReader2, final LayoutGraph2 layoutGraph2, final LayoutNode layoutNode, final byte b) {
        return this.primary.placeGroup(valueReader, valueReader2, layoutGraph2, layoutNode, b);
    }
    
    public Task createTask(final Group group, final LayoutGraph2 layoutGraph2, final LayoutNode layoutNode) {
        return new GroupTask(group, layoutGraph2, layoutNode, this);
    }
    
    private Placer getSecondary() {
		return secondary;
	}
    
    /**
     * Package-level access to the peer's secondary placer, which may be null.
     */
    static Placer secondaryOf(CompositePlacer peer) {
		return peer.getSecondary();
	}
}
