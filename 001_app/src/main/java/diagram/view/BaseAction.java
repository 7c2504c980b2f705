package diagram.view;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

import app.graph.grouping.EditModel;

/**
 * Base of the grouping and selection actions: the view an event acts on, the graph's hierarchy,
 * and whether the nodes selected before the action are selected again afterwards.
 */
public abstract class BaseAction extends AbstractAction {
    private final Canvas view;

    protected BaseAction(String name, Canvas view) {
        super(name);
        this.view = view;
    }

    /** The view of the event (its source or the source's enclosing view), else the action's own. */
    protected Canvas getView(ActionEvent e) {
        return ActionHost.findView(e, view);
    }

    protected Canvas canvasFrom(ActionEvent e) {
        // Another name for getView; it returns the same view.
        return getView(e);
    }

    protected Canvas viewFrom(ActionEvent e) {
        // Another name for getView; it returns the same view.
        return getView(e);
    }

    /** The hierarchy of the graph's nodes; null when the graph has none. */
    protected EditModel getEditModel(Graph2 graph) {
        return EditModel.forGraph(graph);
    }

    protected EditModel getFolder(Graph2 graph) {
        // Another name for getEditModel.
        return getEditModel(graph);
    }

    /** Whether the nodes selected before the action are selected again afterwards. */
    protected boolean isSelectAfter() {
        // True unless a subclass overrides it; shouldSelect gives the same answer.
        return true;
    }

    protected boolean shouldSelect() {
        return isSelectAfter();
    }
}
