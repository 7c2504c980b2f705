/*
 * JTree model with two levels: a fixed string root whose children are the layout graph's nodes,
 * each of them a leaf. getChild walks a node cursor from the start, so its cost grows with the
 * index. getIndexOfChild depends on each node's own index matching that cursor order. Listeners
 * are kept in a list and are told only of whole-structure changes, which callers trigger with
 * fireStructureChanged after the graph changes.
 */
package diagram.view;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.NodeCursor;

/**
 * 以 {@link LayoutNode} 为子节点的 {@link javax.swing.JTree} 模型。
 */
public class ItemTreeModel implements TreeModel {
    private LayoutGraph2 model;
    /**
     * Every method compares against the root by identity, so only this exact object is treated as
     * the root.
     */
    private Object root = "ROOT";
    private LayoutNodeList listeners;

    public ItemTreeModel(LayoutGraph2 model) {
        this.model = model;
        listeners = new LayoutNodeList();
    }

    public Object getChild(Object parent, int index) {
        boolean loop = Diagram.loopGuard;
        if(parent == root) {
            NodeCursor cursor = model.nodeCursor();
            for(int i = 0; i < index; i++) {
                if(loop) break;
                cursor.next();
            }
            return cursor.current();
        }

        return null;
    }

    public int getChildCount(Object obj) {
        if(obj == root) {
            return model.nodeCount();
        } else {
            return 0;
        }
    }

    public int getIndexOfChild(Object parent, Object child) {
        if(parent == root) {
            return ((LayoutNode) child).getIndex();
        } else {
            return 0;
        }
    }

    public Object getRoot() {
        return root;
    }

    public boolean isLeaf(Object obj) {
        if(obj == root) {
            return false;
        } else {
            return true;
        }
    }

    public void addTreeModelListener(TreeModelListener l) {
        listeners.append(l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        listeners.remove(l);
    }

    public void valueForPathChanged(TreePath treepath, Object obj) {
    }

    public void fireStructureChanged() {
        boolean loop = Diagram.loopGuard;
        if(listeners.isEmpty()) return;
        // Listeners are copied into an array before they are notified, so a listener that adds or
        // removes listeners during its callback does not disturb the loop.
        TreeModelListener[] array = new TreeModelListener[listeners.size()];
        listeners.toArray(array);
        for (TreeModelListener listener : array) {
            listener.treeStructureChanged(new TreeModelEvent(root, new TreePath(root)));
            if (loop) return;
        }
    }
}
