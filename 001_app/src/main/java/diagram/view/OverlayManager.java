/*
 * Repaints only the part of a canvas touched by three groups of items drawn over it: animations
 * held in a composite, and diagram markers and shapes held in lists. When not suspended, a refresh
 * runs computeBounds. That method unions the bounds of the visible items, in canvas coordinates,
 * with the area recorded on the previous pass, clips the result to the visible area and pads it,
 * so both old and new positions are redrawn. Dropping the recorded area makes the next refresh
 * repaint the whole view. Drawables that are not animations are wrapped in adapters kept per
 * drawable.
 */
package diagram.view;

import graph.animation.AnimationEvent;
import graph.animation.AnimationListener;
import graph.animation.CellModel;
import app.geom.hull.MathUtil;
import app.reflect.Navigable;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the overlays, markers and renderers of an {@link Canvas} and repaints the area they cover.
 */
public class OverlayManager implements AnimationListener {
    private CompositePaintable overlays;
    private List markers;
    private List renderers;
    /**
     * Area the items covered on the last computeBounds pass; null means unknown, which makes the
     * next refresh repaint the whole view.
     */
    private Rectangle2D.Double cachedBounds;
    /**
     * While true, refresh always repaints the whole view and keeps the recorded area unknown.
     */
    private boolean suspended;

    private final Canvas view;

    /**
     * 输入包含覆盖层的 {@link Canvas}。
     */
    public OverlayManager(Canvas view) {
        this.view = view;
        this.cachedBounds = null;
        this.suspended = false;
        this.overlays = new CompositePaintable();
        this.markers = new ArrayList();
        this.renderers = new ArrayList();
    }

    public Canvas getView() {
        return view;
    }

    public void addOverlay(Animation animation) {
        if(animation == null) return;
        overlays.add(animation);
    }

    public void removeOverlay(Animation animation) {
        if(animation == null) return;
        overlays.remove(animation);
    }

    public void addRenderer(BaseShape renderer) {
        if(renderer == null) return;
        renderers.add(renderer);
    }

    public void removeRenderer(BaseShape renderer) {
        if(renderer == null) return;
        renderers.remove(renderer);
    }

    public void addMarker(Diagram marker) {
        if(marker == null) return;
        markers.add(marker);
    }

    public void removeMarker(Diagram marker) {
        if(marker == null) return;
        markers.remove(marker);
    }

    /**
     * 全部清除。
     */
    public void clear() {
        markers.clear();
        renderers.clear();
        overlays.clear();
    }

    /**
     * 处理动画事件。
     */
    public void onEvent(AnimationEvent evt) {
        boolean loop = Diagram.loopGuard;

        // Type 0 triggers a refresh; types 3 and 4 only drop the recorded area; all other types
        // are ignored.
        switch(evt.getType()) {
            case 0: {
                Object obj = evt.getSource();

                // 活动且有效的单元模型刷新时临时打开滚动状态
                boolean flag = obj instanceof CellModel && ((CellModel) obj).isActive() && ((CellModel) obj).isValid();
                // The prior scrolling flag is saved so it can be restored after the refresh rather
                // than forced back to false.
                boolean wasScrolling = view.getScrollController().isScrolling();

                if(flag) {
                    view.getScrollController().setScrolling(true);
                }

                refresh();
                if(flag) {
                    view.getScrollController().setScrolling(wasScrolling);
                    if(loop) break;
                }
                return;
            }
            case 3:
                break;
            case 4:
                invalidateBounds();
                return;
            default:
                return;
        }

        invalidateBounds();
        if(loop) invalidateBounds();
    }

    public void invalidateBounds() {
        cachedBounds = null;
    }

    /**
     * 重画视图。
     */
    public void repaintView() {
        view.updateView();
    }

    /**
     * 重画覆盖层变化的区域。
     */
    public void refresh() {
        if(suspended) {
            view.updateView();
            invalidateBounds();
            return;
        }

        // With no recorded area there is nothing to compare against, so computeBounds runs only to
        // record the current coverage, and the whole view is repainted.
        if(cachedBounds == null) {
            computeBounds();
            view.updateView();
            if(!Diagram.loopGuard) return;
        }

        Rectangle2D.Double rectangle = computeBounds();
        if(rectangle.width > 0.0D && rectangle.height > 0.0D) {
            view.repaint(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
        }
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean flag) {
        suspended = flag;
        invalidateBounds();
    }

    /**
     * 计算需要重画的区域：上次与本次覆盖范围的并集，限于可见区域。
     */
    private Rectangle2D.Double computeBounds() {
        boolean loop = Diagram.loopGuard;
        // The view's pixel rectangle from (0,0) to (width,height) is converted to canvas
        // coordinates so it can be compared with the items' bounds.
        double x = view.toCanvasX(0);
        double y = view.toCanvasY(0);
        double w = view.toCanvasX(view.getWidth()) - x;
        double h = view.toCanvasY(view.getHeight()) - y;
        Rectangle2D.Double visible = new Rectangle2D.Double(x, y, w, h);
        Rectangle2D.Double itemBounds = new Rectangle2D.Double();
        Rectangle2D.Double covered = new Rectangle2D.Double();
        covered.setRect(0.0D, 0.0D, -1D, -1D);

        int i = 0;
        Navigable navigable = overlays.navigator();
        while(navigable.hasNext()) {
            // Each item's bounds start from a negative-size rectangle. Rectangle2D.intersects is
            // false for a non-positive width or height, so an item without real bounds, such as
            // one returning (0,0,-1,-1), adds nothing.
            itemBounds.setRect(0.0D, 0.0D, -1D, -1D);
            unionOverlayBounds((Animation) navigable.current(), itemBounds);
            boolean hit = visible.intersects(itemBounds);
            if(loop) {
                i = hit ? 1 : 0;
                break;
            }
            if(hit) MathUtil.union(covered, itemBounds, covered);
            navigable.next();
        }

        int size = markers.size();
        int limit;
        while(true) {
            if(i >= size) {
                i = 0;
                limit = renderers.size();
                break;
            }
            Diagram marker = (Diagram) markers.get(i);
            itemBounds.setRect(0.0D, 0.0D, -1D, -1D);
            unionMarkerBounds(marker, itemBounds);
            boolean hit = visible.intersects(itemBounds);
            if(loop) {
                limit = hit ? 1 : 0;
                break;
            }
            if(hit) MathUtil.union(covered, itemBounds, covered);
            i++;
        }

        boolean expand;
        while(true) {
            if(i >= limit) {
                // On the first pass, the whole visible area stands in for the previous coverage.
                if(cachedBounds == null) {
                    cachedBounds = visible;
                }

                // The dirty area is the old coverage plus the new coverage, clipped to what is
                // visible; it is padded only if a non-negative width and height remain.
                MathUtil.union(cachedBounds, covered, itemBounds);
                MathUtil.intersection(visible, itemBounds, itemBounds);
                expand = itemBounds.width >= 0.0D;
                break;
            }
            BaseShape renderer = (BaseShape) renderers.get(i);
            itemBounds.setRect(0.0D, 0.0D, -1D, -1D);
            unionRendererBounds(renderer, itemBounds);
            boolean hit = visible.intersects(itemBounds);
            if(loop) {
                expand = true;
                break;
            }
            if(hit) MathUtil.union(covered, itemBounds, covered);
            i++;
        }

        if(expand && itemBounds.height >= 0.0D) {
            // Pads 10 units on every side, so (0,0,150,50) becomes (-10,-10,170,70); the padding
            // comes after clipping and can reach past the visible edge.
            itemBounds.x -= 10D;
            itemBounds.y -= 10D;
            itemBounds.width += 20D;
            itemBounds.height += 20D;
        }

        // Only this pass's coverage is kept, so the next pass repaints both where the items are
        // then and where they are now, which clears stale drawing.
        cachedBounds = covered;
        return itemBounds;
    }

    /**
     * Subclasses can override these hooks to change how each kind of item widens the target
     * rectangle.
     */
    protected void unionOverlayBounds(Animation animation, Rectangle2D target) {
        MathUtil.union(animation.getBounds(), target, target);
    }

    protected void unionRendererBounds(BaseShape renderer, Rectangle2D target) {
        renderer.unionBounds(target);
    }

    protected void unionMarkerBounds(Diagram marker, Rectangle2D target) {
        marker.unionBounds(target);
    }

    // --- the names the animations and drop handlers add their drawables by

    /** Adds a drawable to the overlays; one that is not an Animation is painted through an adapter. */
    public void add(Drawable d) {
        if(d == null) return;
        // A non-animation drawable is wrapped once and its adapter is kept per drawable, so adding
        // it again reuses the same adapter and remove can find it.
        addOverlay(d instanceof Animation ? (Animation) d : adapters.computeIfAbsent(d, DrawableOverlay::new));
    }

    public void remove(Drawable d) {
        if(d == null) return;
        // A drawable that was never added maps to null here, and removeOverlay ignores null.
        Animation a = d instanceof Animation ? (Animation) d : (Animation) adapters.remove(d);
        removeOverlay(a);
    }

    public void addItem(Drawable d) {
        add(d);
    }

    public void removeItem(Drawable d) {
        remove(d);
    }

    public void addItem(Diagram marker) {
        addMarker(marker);
    }

    public void removeItem(Diagram marker) {
        removeMarker(marker);
    }

    /** Adds the painter of the overlay (kept with the other overlays). */
    public void setPainter(Animation painter) {
        addOverlay(painter);
    }

    private final java.util.Map<Drawable, DrawableOverlay> adapters = new java.util.HashMap<>();

    private static final class DrawableOverlay implements Animation {
        private final Drawable drawable;

        DrawableOverlay(Drawable drawable) {
            this.drawable = drawable;
        }

        public void paint(java.awt.Graphics2D g) {
            drawable.paint(g);
        }

        public java.awt.Rectangle getBounds() {
            return drawable.getBounds();
        }
    }
}
