/*
 * Presents a SortedTreeModel as a HierarchyTreeModel by forwarding each call to the delegate
 * passed in. Node arguments pass through unwrap before they reach the delegate, and nodes it
 * returns from getRoot and getChild pass through wrap. Child order is set by the delegate's
 * comparator, which setChildComparator replaces and getChildComparator reads back.
 */
package com.intellij.openapi.graph.impl.view.hierarchy;

import app.graph.grouping.SortedTreeModel;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.hierarchy.HierarchyTreeModel;

import java.util.Comparator;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

public class HierarchyTreeModelImpl extends GraphBase implements HierarchyTreeModel
{
  private final SortedTreeModel _delegee;

  public HierarchyTreeModelImpl(final SortedTreeModel _delegee)
  {
    super(_delegee);
    this._delegee = _delegee;
  }


  /**
   * Disposal goes to the delegate. This wrapper keeps no state of its own that needs releasing.
   */
  public void dispose()
  {
    _delegee.dispose();
  }

  /**
   * The interface calls it the child comparator, but it is stored on the delegate through
   * setComparator. getChildComparator reads the same value back through getComparator.
   */
  public void setChildComparator(Comparator _comparator)
  {
    _delegee.setComparator( _comparator );
  }

  public Comparator getChildComparator()
  {
    return _delegee.getComparator(  );
  }

  /**
   * Listeners are registered on the delegate directly, without any wrapping of the listener
   * object.
   */
  public void addTreeModelListener(TreeModelListener _treeModelListener)
  {
    _delegee.addTreeModelListener( _treeModelListener );
  }

  public void removeTreeModelListener(TreeModelListener _treeModelListener)
  {
    _delegee.removeTreeModelListener( _treeModelListener );
  }

  public Object getChild(Object _o, int _i)
  {
    return wrap( _delegee.getChild( unwrap( _o, Object.class ), _i ), Object.class);
  }

  public int getChildCount(Object _o)
  {
    return _delegee.getChildCount( unwrap( _o, Object.class ) );
  }

  /**
   * Both the parent and the child are unwrapped, so the index is looked up among the delegate's
   * own node objects.
   */
  public int getIndexOfChild(Object _o, Object _o1)
  {
    return _delegee.getIndexOfChild( unwrap( _o, Object.class ), unwrap( _o1, Object.class ) );
  }

  public Object getRoot()
  {
    return wrap( _delegee.getRoot(), Object.class);
  }

  public boolean isLeaf(Object _o)
  {
    return _delegee.isLeaf( unwrap( _o, Object.class ) );
  }

  /**
   * The TreePath is passed on as given. Only the new value is unwrapped.
   */
  public void valueForPathChanged(TreePath _treePath, Object _o)
  {
    _delegee.valueForPathChanged( _treePath, unwrap( _o, Object.class ) );
  }
}
