/*
 * Rebuilds a scene graph and lays it out. refresh clears the scene, has the subclass fill it in
 * prepareRender, and runs the layout setting synchronously, all inside one beginUpdate/endUpdate
 * bracket. It then refreshes every item in the scene. Subclasses supply the canvas and scene
 * graphs, and map nodes and edges between local and global form.
 */
package diagram.view;

import app.layout.extras.Layout;
import diagram.layout.LayoutAdapter;
import diagram.layout.standard.StandardLayout;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Navigable;

public abstract class OverlayRenderer
{
    private Layout setting;
    
    protected OverlayRenderer() {
        // Calls an overridable method while the base class is still being built. An override
        // therefore runs before the subclass's own field initializers and must not depend on them.
        this.setting = this.createDefaultSetting();
    }
    
    public Layout getSetting() {
        return this.setting;
    }
    
    /**
     * null turns layout off; applySetting then skips it.
     */
    public void setSetting(final Layout setting) {
        this.setting = setting;
    }
    
    protected Layout createDefaultSetting() {
        final StandardLayout layout = new StandardLayout();
        layout.setCompact(true);
        layout.setSpacing(5.0);
        layout.setRecursive(true);
        layout.setIncremental(true);
        return layout;
    }
    
    public void refresh() {
        final Graph2 scene = this.getScene();
        scene.beginUpdate();
        try {
            this.endRender(scene);
            this.prepareRender();
            this.applySetting();
        }
        finally {
            scene.endUpdate();
        }
        // Item refresh happens after the bracket is closed, on the scene as it stands after
        // layout.
        this.refreshItems();
    }
    
    protected void applySetting() {
        final Layout setting = this.getSetting();
        if (setting != null) {
            final Graph2 scene = this.getScene();
            // An empty scene is not laid out.
            if (!scene.isEmpty()) {
                this.applyTo(scene, setting);
            }
        }
    }
    
    void applyTo(final Graph2 graph2, final Layout layout) {
        final AbstractViewBehavior abstractViewBehavior = new AbstractViewBehavior();
        // Synchronous, so the layout has finished by the time refresh calls endUpdate and
        // refreshItems.
        abstractViewBehavior.setSynchronous(true);
        abstractViewBehavior.run(graph2, new LayoutAdapter(layout));
    }
    
    protected void refreshItems() {
        final boolean altFlow = Diagram.altFlow;
        final Navigable cursor = this.getScene().itemCursor();
        while (cursor.ok()) {
            // Every scene item must be an EditorHost, or this cast throws ClassCastException.
            final EditorHost editorHost = (EditorHost)cursor.current();
            // Canvas items are invalidated before their refresh.
            if (editorHost instanceof Canvas) {
                ((Canvas)editorHost).invalidate();
            }
            editorHost.refresh();
            cursor.next();
            if (altFlow) {
                break;
            }
        }
    }
    
    public abstract Graph2 getCanvas();
    
    public abstract Graph2 getScene();
    
    protected abstract void prepareRender();
    
    public abstract LayoutNode mapToLocal(final LayoutNode p0);
    
    public abstract LayoutNode mapToGlobal(final LayoutNode p0);
    
    public abstract LayoutEdge mapToLocalItem(final LayoutEdge p0);
    
    public abstract LayoutEdge mapToGlobalItem(final LayoutEdge p0);
    
    void endRender(final Graph2 graph2) {
        graph2.clear();
    }
}
