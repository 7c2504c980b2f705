/*
 * Paints a graph's edges and nodes in a foreground pass, using the primary endpoint's iteration,
 * and a background pass, using the secondary one. Both passes clip to the graphics clip, or to the
 * graph bounds if there is none, widened by margin on every side. paintLayers either groups
 * painting by nesting depth, opening and closing each run of equal layer with onLayerBegin and
 * onLayerEnd, or paints each item flat with layer -1. When userData is set, each item is painted
 * while holding userData's lock. Subclasses change output by overriding the protected paint, draw,
 * intersects and getLayer hooks.
 */
package diagram.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.graph.grouping.EditModel;

public class LayeredCanvas implements EdgeEndpointPainter
{
    /**
     * Returned by getSourceEnd and iterated by the foreground pass; secondaryLayer plays the same
     * part for the background pass.
     */
    private final DefaultPortEndpoint primaryLayer;
    private final DefaultPortEndpoint secondaryLayer;
    /**
     * Pixels added on each side of the clip before items are tested; the default is 10.
     */
    private int margin;
    /**
     * Optional spatial index that is refilled at the start of each foreground paint and handed to
     * shapes through a rendering hint.
     */
    private SpatialIndex hint;
    /**
     * While this is non-null, paintLayers takes the loops that lock on this object around each
     * item.
     */
    private Object userData;
    
    public LayeredCanvas() {
        this.margin = 10;
        this.primaryLayer = new DefaultPortEndpoint(this);
        this.secondaryLayer = new DefaultPortEndpoint(this);
    }
    
    public PortEndpoint getSourceEnd() {
        return this.primaryLayer;
    }
    
    public PortEndpoint getTargetEnd() {
        return this.secondaryLayer;
    }
    
    public boolean isPrimaryVisible() {
        return this.primaryLayer.isSelectable();
    }
    
    /**
     * The setters change both endpoints, but the getters each read only one endpoint, so values
     * read back may not match what was set.
     */
    public void setVisible(final boolean visible) {
        this.primaryLayer.setVisible(visible);
        this.secondaryLayer.setVisible(visible);
    }
    
    public void setPrimaryActive(final boolean active) {
        this.primaryLayer.setActive(active);
    }
    
    public boolean isPrimaryActive() {
        return this.primaryLayer.isActive();
    }
    
    public SpatialIndex getHint() {
        return this.hint;
    }
    
    public void setHint(final SpatialIndex hint) {
        this.hint = hint;
    }
    
    public void setSelectable(final boolean selectable) {
        this.primaryLayer.setSelectable(selectable);
        this.secondaryLayer.setSelectable(selectable);
    }
    
    public boolean isSelectable() {
        return this.primaryLayer.isInteractive();
    }
    
    public void setInteractive(final boolean interactive) {
        this.primaryLayer.setInteractive(interactive);
        this.secondaryLayer.setInteractive(interactive);
    }
    
    public boolean isInteractive() {
        return this.primaryLayer.isHovered();
    }
    
    public void setMargin(final int margin) {
        this.margin = margin;
    }
    
    public int getMargin() {
        return this.margin;
    }
    
    public void setSecondaryHovered(final boolean hovered) {
        this.secondaryLayer.setHovered(hovered);
    }
    
    public boolean isSecondaryVisible() {
        return this.secondaryLayer.isVisible();
    }
    
    public void paintForeground(final Graphics2D graphics2D, final Graph2 graph2) {
        Object renderingHint = null;
        // Example: a clip of (0, 0, 100, 50) with margin 10 becomes (-10, -10, 120, 70), so items
        // that overlap the edge just outside the clip are still painted.
        Rectangle rectangle = graphics2D.getClipBounds();
        if (rectangle == null) {
            rectangle = graph2.getBounds();
        }
        rectangle.x -= this.margin;
        rectangle.y -= this.margin;
        rectangle.width += 2 * this.margin;
        rectangle.height += 2 * this.margin;
        // Read once, so the same index is prepared, published and then removed within one call.
        final SpatialIndex hint = this.hint;
        if (hint != null) {
            this.prepareHint(hint, graph2, rectangle);
            // The earlier KEY_INDEX hint is saved here and put back after painting, so a value set
            // by the caller survives this pass.
            renderingHint = graphics2D.getRenderingHint(RenderHints.KEY_INDEX);
            graphics2D.setRenderingHint(RenderHints.KEY_INDEX, RenderHints.createValue(graph2, hint));
        }
        // false chooses the primary endpoint and the painters for the foreground.
        this.paintLayers(graph2, graphics2D, rectangle, false);
        if (hint != null) {
            graphics2D.setRenderingHint(RenderHints.KEY_INDEX, renderingHint);
        }
    }
    
    /**
     * Iterates the chosen endpoint's items, tests each against the rectangle, and paints those
     * that intersect. It has four loops: layered or flat, each with or without locking. The
     * layered loops are used when isPrimaryVisible() is true; the locking loops are used when
     * userData is set.
     */
    private void paintLayers(final Graph2 graph2, final Graphics2D graphics2D, final Rectangle rectangle, final boolean secondary) {
        final boolean altFlow = Diagram.altFlow;
        final PortEndpoint portEndpoint = secondary ? this.getTargetEnd() : this.getSourceEnd();
        if (this.isPrimaryVisible()) {
            LayerPainter layerPainter;
            if (secondary) {
                layerPainter = new SecondaryLayerPainter(this, null);
                if (altFlow) {
                    layerPainter = new PrimaryLayerPainter(this, null);
                }
            }
            else {
                layerPainter = new PrimaryLayerPainter(this, null);
            }
            if (!this.hasUserData()) {
                // -1 means no layer is open yet, so onLayerEnd is never called before the first
                // onLayerBegin.
                int layerIndex = -1;
                final Iterator iterator = portEndpoint.iterate(graph2, 3);
                while (true) {
                    int state;
                    if (iterator.hasNext()) {
                        final Object next = iterator.next();
                        state = (next instanceof LayoutEdge) ? 1 : 0;
                        if (!altFlow) {
                            if (state != 0) {
                                final LayoutEdge layoutEdge = (LayoutEdge)next;
                                final BaseShape realizer = graph2.getRealizer(layoutEdge);
                                if (!this.intersectsItem(realizer, rectangle)) {
                                    continue;
                                }
                                // Layers are compared only with the layer of the previous painted
                                // item, and items are not sorted. Example: layers 0, 0, 1, 0 give
                                // begin 0, two paints, end 0, begin 1, paint, end 1, begin 0,
                                // paint, and a final end 0.
                                final int layer = this.getLayer(graph2, layoutEdge);
                                if (layer != layerIndex) {
                                    if (layerIndex > -1) {
                                        this.onLayerEnd(graphics2D, layerIndex, secondary);
                                    }
                                    this.onLayerBegin(graphics2D, layer, secondary);
                                }
                                layerPainter.paint(graphics2D, layer, realizer);
                                layerIndex = layer;
                                if (!altFlow) {
                                    continue;
                                }
                            }
                            if (!(next instanceof LayoutNode)) {
                                continue;
                            }
                            final LayoutNode layoutNode = (LayoutNode)next;
                            final Diagram diagram = graph2.getDiagram(layoutNode);
                            if (!this.intersectsModel(diagram, rectangle)) {
                                continue;
                            }
                            final int layer = this.getLayer(graph2, layoutNode);
                            if (layer != layerIndex) {
                                if (layerIndex > -1) {
                                    this.onLayerEnd(graphics2D, layerIndex, secondary);
                                }
                                this.onLayerBegin(graphics2D, layer, secondary);
                            }
                            layerPainter.paint(graphics2D, layer, diagram);
                            layerIndex = layer;
                            if (!altFlow) {
                                continue;
                            }
                            state = layerIndex;
                        }
                    }
                    else {
                        state = layerIndex;
                    }
                    // Closes the last open layer, if any item was painted.
                    if (state > -1) {
                        this.onLayerEnd(graphics2D, layerIndex, secondary);
                        if (altFlow) {
                            break;
                        }
                    }
                    return;
                }
            }
            // Same layered walk as above, but each item is painted inside a lock on the monitor
            // that monitorForItem or monitorForModel returns. Since userData is set here, that
            // monitor is userData.
            int layerIndex = -1;
            final Iterator iterator = portEndpoint.iterate(graph2, 3);
            int state;
            while (true) {
                final boolean hasNext = iterator.hasNext();
                state = layerIndex;
                if (!hasNext) {
                    break;
                }
                final Object next = iterator.next();
                final boolean isEdge = next instanceof LayoutEdge;
                if (altFlow) {
                    state = (isEdge ? 1 : 0);
                    break;
                }
                if (isEdge) {
                    final LayoutEdge layoutEdge = (LayoutEdge)next;
                    final BaseShape realizer = graph2.getRealizer(layoutEdge);
                    // The intersection test, the layer lookup and painting all run while the lock
                    // is held.
                    synchronized (this.monitorForItem(layoutEdge)) {
                        if (this.intersectsItem(realizer, rectangle)) {
                            final int layer = this.getLayer(graph2, layoutEdge);
                            if (layer != layerIndex) {
                                if (layerIndex > -1) {
                                    this.onLayerEnd(graphics2D, layerIndex, secondary);
                                }
                                this.onLayerBegin(graphics2D, layer, secondary);
                            }
                            layerPainter.paint(graphics2D, layer, realizer);
                            layerIndex = layer;
                        }
                    }
                }
                if (!(next instanceof LayoutNode)) {
                    continue;
                }
                final LayoutNode layoutNode = (LayoutNode)next;
                final Diagram diagram = graph2.getDiagram(layoutNode);
                synchronized (this.monitorForModel(layoutNode)) {
                    if (this.intersectsModel(diagram, rectangle)) {
                        final int layer = this.getLayer(graph2, layoutNode);
                        if (layer != layerIndex) {
                            if (layerIndex > -1) {
                                this.onLayerEnd(graphics2D, layerIndex, secondary);
                            }
                            this.onLayerBegin(graphics2D, layer, secondary);
                        }
                        layerPainter.paint(graphics2D, layer, diagram);
                        layerIndex = layer;
                    }
                }
            }
            if (state > -1) {
                this.onLayerEnd(graphics2D, layerIndex, secondary);
            }
            return;
        }
        // Flat branch: no layer hooks are called, and every item is painted with layer -1.
        LayerPainter itemPainter;
        if (secondary) {
            itemPainter = new SecondaryItemPainter(this, null);
            if (altFlow) {
                itemPainter = new PrimaryItemPainter(this, null);
            }
        }
        else {
            itemPainter = new PrimaryItemPainter(this, null);
        }
        if (!this.hasUserData()) {
            final Iterator iterator = portEndpoint.iterate(graph2, 3);
            while (true) {
                if (!iterator.hasNext()) {
                    return;
                }
                final Object next = iterator.next();
                if (next instanceof LayoutEdge) {
                    final BaseShape realizer = graph2.getRealizer((LayoutEdge)next);
                    if (this.intersectsItem(realizer, rectangle)) {
                        itemPainter.paint(graphics2D, -1, realizer);
                        if (!altFlow) {
                            continue;
                        }
                    }
                }
                if (next instanceof LayoutNode) {
                    final Diagram diagram = graph2.getDiagram((LayoutNode)next);
                    if (this.intersectsModel(diagram, rectangle)) {
                        itemPainter.paint(graphics2D, -1, diagram);
                        if (altFlow) {
                            break;
                        }
                    }
                }
            }
        }
        // Flat walk that locks on the monitor, used when userData is set.
        final Iterator iterator = portEndpoint.iterate(graph2, 3);
        while (iterator.hasNext()) {
            final Object next = iterator.next();
            if (next instanceof LayoutEdge) {
                final LayoutEdge layoutEdge = (LayoutEdge)next;
                final BaseShape realizer = graph2.getRealizer(layoutEdge);
                synchronized (this.monitorForItem(layoutEdge)) {
                    if (this.intersectsItem(realizer, rectangle)) {
                        itemPainter.paint(graphics2D, -1, realizer);
                    }
                }
            }
            if (next instanceof LayoutNode) {
                final LayoutNode layoutNode = (LayoutNode)next;
                final Diagram diagram = graph2.getDiagram(layoutNode);
                synchronized (this.monitorForModel(layoutNode)) {
                    if (this.intersectsModel(diagram, rectangle)) {
                        itemPainter.paint(graphics2D, -1, diagram);
                    }
                }
            }
        }
    }
    
    /**
     * Empty by default; a subclass can change the graphics state at the start of each run of items
     * that share a layer.
     */
    protected void onLayerBegin(final Graphics2D graphics2D, final int layer, final boolean secondary) {
    }
    
    protected void onLayerEnd(final Graphics2D graphics2D, final int layer, final boolean secondary) {
    }
    
    /**
     * The four paint hooks call the matching draw methods, so a subclass can override at either
     * level.
     */
    protected void paintModel(final Graphics2D graphics2D, final int layer, final Diagram diagram) {
        this.drawModel(graphics2D, diagram);
    }
    
    protected void paintItem(final Graphics2D graphics2D, final int layer, final BaseShape edgeRealizer) {
        this.drawItem(graphics2D, edgeRealizer);
    }
    
    protected void paintModelSloppy(final Graphics2D graphics2D, final int layer, final Diagram diagram) {
        this.drawModelSloppy(graphics2D, diagram);
    }
    
    protected void paintItemSloppy(final Graphics2D graphics2D, final int layer, final BaseShape edgeRealizer) {
        this.drawItemSloppy(graphics2D, edgeRealizer);
    }
    
    /**
     * An edge is placed in the deeper layer of its two end nodes. Example: source at depth 1 and
     * target at depth 2 gives layer 2.
     */
    protected int getLayer(final Graph2 graph2, final LayoutEdge layoutEdge) {
        return Math.max(this.getLayer(graph2, layoutEdge.source()), this.getLayer(graph2, layoutEdge.target()));
    }
    
    /**
     * Counts steps up the edit model's parent chain, stopping at null or at a parent in a
     * different graph; with no edit model the result is 0. Example: a node whose parent is null
     * gives 1, and a node inside one group of the same graph gives 2.
     */
    protected int getLayer(final Graph2 graph2, LayoutNode parent) {
        final boolean altFlow = Diagram.altFlow;
        int depth = 0;
        final EditModel editModel = graph2.getEditModel();
        if (editModel != null) {
            while (parent != null) {
                final LayoutNode ancestor = editModel.getParent(parent);
                if (ancestor != null && ancestor.getGraph() != parent.getGraph()) {
                    break;
                }
                parent = ancestor;
                ++depth;
                if (altFlow) {
                    break;
                }
            }
        }
        return depth;
    }
    
    /**
     * The index bounds are the given rectangle widened by margin again. From paintForeground, that
     * is the clip widened by twice the margin: clip x = 0 with margin 10 gives a minimum x of -20.
     * Shapes are added only when the index mode is not 0, and only if they intersect the rectangle
     * itself.
     */
    protected void prepareHint(final SpatialIndex index, final Graph2 graph2, final Rectangle2D rectangle2D) {
        final boolean altFlow = Diagram.altFlow;
        index.clear();
        index.setBounds(rectangle2D.getMinX() - this.margin, rectangle2D.getMinY() - this.margin, rectangle2D.getMaxX() + this.margin, rectangle2D.getMaxY() + this.margin);
        if (index.getMode() != 0) {
            final EdgeCursor cursor = graph2.edges();
            while (true) {
                if (!cursor.ok()) {
                    break;
                }
                final BaseShape realizer = graph2.getRealizer(cursor.edge());
                if (this.intersectsItem(realizer, rectangle2D)) {
                    realizer.addTo(index);
                }
                cursor.next();
                if (!altFlow) {
                    continue;
                }
                break;
            }
        }
    }
    
    /**
     * Returns the published index only if it was made for the same graph as this shape's edge. It
     * returns null when there is no shape, edge or hint, or when the graphs differ.
     */
    public static SpatialIndex findHint(final BaseShape edgeRealizer, final Graphics2D graphics2D) {
        if (edgeRealizer != null && edgeRealizer.getEdge() != null) {
            final IndexHintValue hintValue = (IndexHintValue)graphics2D.getRenderingHint(RenderHints.KEY_INDEX);
            if (hintValue != null && hintValue.getGraph() == edgeRealizer.getEdge().getGraph()) {
                return hintValue.getIndex();
            }
        }
        return null;
    }
    
    public void setSecondaryActive(final boolean active) {
        this.secondaryLayer.setActive(active);
    }
    
    public boolean isSecondaryActive() {
        return this.secondaryLayer.isActive();
    }
    
    protected boolean intersectsModel(final Diagram diagram, final Rectangle2D rectangle2D) {
        // Scratch rectangle that is reused from call to call, so it must not be kept after this
        // method returns.
        final Rectangle2D.Double bounds = Scratch.get().rect;
        // Negative width and height make the rectangle empty. If calcBounds leaves them negative,
        // intersects returns false.
        bounds.height = -1.0;
        bounds.width = -1.0;
        diagram.calcBounds(bounds);
        return bounds.intersects(rectangle2D.getX(), rectangle2D.getY(), rectangle2D.getWidth(), rectangle2D.getHeight());
    }
    
    protected boolean intersectsItem(final BaseShape edgeRealizer, final Rectangle2D rectangle2D) {
        return edgeRealizer.intersects(rectangle2D);
    }
    
    /**
     * Background pass: the same margin widening as the foreground, but it prepares and publishes
     * no spatial index.
     */
    public void paintBackground(final Graphics2D state, final Graph2 graph2) {
        Rectangle bounds = state.getClipBounds();
        if (bounds == null) {
            bounds = graph2.getBounds();
        }
        bounds.x -= this.margin;
        bounds.y -= this.margin;
        bounds.width += 2 * this.margin;
        bounds.height += 2 * this.margin;
        this.paintLayers(graph2, state, bounds, true);
    }
    
    protected void drawModel(final Graphics2D state, final Diagram diagram) {
        diagram.paint(state);
    }
    
    protected void drawItem(final Graphics2D state, final BaseShape edgeRealizer) {
        edgeRealizer.paint(state);
    }
    
    protected void drawModelSloppy(final Graphics2D state, final Diagram diagram) {
        diagram.paintSloppy(state);
    }
    
    protected void drawItemSloppy(final Graphics2D state, final BaseShape edgeRealizer) {
        edgeRealizer.paintSloppy(state);
    }
    
    public Object getUserData() {
        return this.userData;
    }
    
    public void setUserData(final Object userData) {
        this.userData = userData;
    }
    
    protected boolean hasUserData() {
        return this.getUserData() != null;
    }
    
    /**
     * Chooses what paintLayers locks on: userData if it is set, otherwise the edge itself.
     * monitorForModel does the same for nodes.
     */
    protected Object monitorForItem(final LayoutEdge layoutEdge) {
        final Object userData = this.getUserData();
        if (userData == null) {
            return layoutEdge;
        }
        return userData;
    }
    
    protected Object monitorForModel(final LayoutNode layoutNode) {
        final Object userData = this.getUserData();
        if (userData == null) {
            return layoutNode;
        }
        return userData;
    }
}
