// Stand-in for the host platform's StructureTreeModel: a tree model over a tree structure, rebuilt when invalidated.
package com.intellij.ui.tree;

import com.intellij.openapi.Disposable;
import com.intellij.ui.treeStructure.SimpleNode;
import com.intellij.ui.treeStructure.SimpleTreeStructure;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class StructureTreeModel<S extends SimpleTreeStructure> implements TreeModel {
  private final S structure;
  private final List<TreeModelListener> listeners = new CopyOnWriteArrayList<>();

  public StructureTreeModel(S structure, Disposable parentDisposable) { this.structure = structure; }

  public S getTreeStructure() { return structure; }

  /** Drops what was shown; the tree asks for the nodes again. */
  public Promise<?> invalidateAsync() {
    // Listeners hear the change at once and the promise is already resolved in this stub; the
    // platform rebuilds in the background.
    TreeModelEvent event = new TreeModelEvent(this, new Object[]{getRoot()});
    for (TreeModelListener listener : listeners) listener.treeStructureChanged(event);
    return Promises.resolvedPromise(null);
  }

  @Override
  public Object getRoot() { return structure.getRootElement(); }

  @Override
  public Object getChild(Object parent, int index) { return structure.getChildElements(parent)[index]; }

  @Override
  public int getChildCount(Object parent) { return structure.getChildElements(parent).length; }

  @Override
  public boolean isLeaf(Object node) { return node instanceof SimpleNode simple && simple.isAlwaysLeaf(); }

  @Override
  public void valueForPathChanged(TreePath path, Object newValue) { }

  @Override
  public int getIndexOfChild(Object parent, Object child) { return Arrays.asList(structure.getChildElements(parent)).indexOf(child); }

  @Override
  public void addTreeModelListener(TreeModelListener l) { listeners.add(l); }

  @Override
  public void removeTreeModelListener(TreeModelListener l) { listeners.remove(l); }
}
