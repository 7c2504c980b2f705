/*
 * Adapts a RootAwareTreeCellRenderer to the HierarchyTreeCellRenderer interface by forwarding each
 * call to the delegate passed to the constructor. Values sent to the delegate pass through unwrap,
 * and the root value it returns passes through wrap, both with Object as the target type.
 */
package com.intellij.openapi.graph.impl.view.hierarchy;

import app.graph.grouping.RootAwareTreeCellRenderer;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.hierarchy.HierarchyTreeCellRenderer;

import java.awt.Component;

import javax.swing.JTree;

public class HierarchyTreeCellRendererImpl extends GraphBase implements HierarchyTreeCellRenderer
{
  private final RootAwareTreeCellRenderer _delegee;

  public HierarchyTreeCellRendererImpl(final RootAwareTreeCellRenderer _delegee)
  {
    super(_delegee);
    this._delegee = _delegee;
  }


  public Object getRootValue()
  {
    return wrap( _delegee.getRootValue(), Object.class);
  }

  public void setRootValue(Object _o)
  {
    _delegee.setRootValue( unwrap( _o, Object.class ) );
  }

  /**
   * Only the cell value is unwrapped. The tree, the four flags and the row index reach the
   * delegate unchanged, and the delegate's component is returned as it is.
   */
  public Component getTreeCellRendererComponent(JTree _jTree, Object _o, boolean _b, boolean _b1, boolean _b2, int _i, boolean _b3)
  {
    return _delegee.getTreeCellRendererComponent( _jTree, unwrap( _o, Object.class ), _b, _b1, _b2, _i, _b3 );
  }
}
