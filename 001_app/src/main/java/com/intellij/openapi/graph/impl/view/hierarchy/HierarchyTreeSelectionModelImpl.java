/*
 * Exposes a delegate selection model through HierarchyTreeSelectionModel and forwards the
 * mixed-selection flag and disposal to it.
 */
package com.intellij.openapi.graph.impl.view.hierarchy;

import C.f.Z.u;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.hierarchy.HierarchyTreeSelectionModel;

import javax.swing.tree.DefaultTreeSelectionModel;

public class HierarchyTreeSelectionModelImpl extends GraphBase implements HierarchyTreeSelectionModel
{
  private final u _delegee;

  public HierarchyTreeSelectionModelImpl(final u _delegee)
  {
    super(_delegee);
    this._delegee = _delegee;
  }


  /**
   * Returns the delegate itself rather than a new model. Changes made through the returned object
   * act on the same selection state that the other methods here forward to.
   */
  public DefaultTreeSelectionModel getDefaultTreeSelectionModel()
  {
    return _delegee;
  }

  public boolean isMixedSelectionAllowed()
  {
    return _delegee.isMixedSelectionAllowed(  );
  }

  public void setMixedSelectionAllowed(boolean _b)
  {
    _delegee.setMixedSelectionAllowed( _b );
  }

  public void dispose()
  {
    _delegee.dispose();
  }
}
