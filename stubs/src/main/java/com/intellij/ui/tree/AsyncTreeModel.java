// Stand-in for the host platform's AsyncTreeModel: a tree model that the host fills in the background; here it hands on to its model at once.
package com.intellij.ui.tree;

import com.intellij.openapi.Disposable;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class AsyncTreeModel implements TreeModel {
  private final TreeModel model;

  /**
   * parentDisposable is ignored in this stub; the platform disposes the model together with it.
   */
  public AsyncTreeModel(TreeModel model, Disposable parentDisposable) { this.model = model; }

  @Override
  public Object getRoot() { return model.getRoot(); }

  @Override
  public Object getChild(Object parent, int index) { return model.getChild(parent, index); }

  @Override
  public int getChildCount(Object parent) { return model.getChildCount(parent); }

  @Override
  public boolean isLeaf(Object node) { return model.isLeaf(node); }

  @Override
  public void valueForPathChanged(TreePath path, Object newValue) { model.valueForPathChanged(path, newValue); }

  @Override
  public int getIndexOfChild(Object parent, Object child) { return model.getIndexOfChild(parent, child); }

  @Override
  public void addTreeModelListener(TreeModelListener l) { model.addTreeModelListener(l); }

  @Override
  public void removeTreeModelListener(TreeModelListener l) { model.removeTreeModelListener(l); }
}
