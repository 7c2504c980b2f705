/*
 * Adapts a SimpleNodePlacerCore to the SimpleNodePlacer interface, forwarding root alignment,
 * vertical alignment and the bus flag. Root alignment is the only converted value: it is unwrapped
 * to RootAlignmentCore when set and wrapped back to AbstractRotatableNodePlacer.RootAlignment when
 * read. The other values are primitives passed as is.
 */
package com.intellij.openapi.graph.impl.layout.tree;

import engine.layout.tree.SimpleNodePlacerCore;
import engine.layout.tree.RootAlignmentCore;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.tree.AbstractRotatableNodePlacer;
import com.intellij.openapi.graph.layout.tree.SimpleNodePlacer;

public class SimpleNodePlacerImpl extends AbstractRotatableNodePlacerImpl implements SimpleNodePlacer
{
  /**
   * Same object as given to super, kept with its concrete type for these calls.
   */
  private final SimpleNodePlacerCore _delegee;

  public SimpleNodePlacerImpl(final SimpleNodePlacerCore delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public AbstractRotatableNodePlacer.RootAlignment getRootAlignment()
  {
    return GraphBase.wrap(_delegee.getRootAlignment(), AbstractRotatableNodePlacer.RootAlignment.class);
  }

  public void setRootAlignment(AbstractRotatableNodePlacer.RootAlignment rootAlignment)
  {
    _delegee.setRootAlignment(GraphBase.unwrap(rootAlignment, RootAlignmentCore.class));
  }

  public double getVerticalAlignment()
  {
    return _delegee.getVerticalAlignment();
  }

  public void setVerticalAlignment(double v)
  {
    _delegee.setVerticalAlignment(v);
  }

  public boolean isCreateBus()
  {
    return _delegee.isCreateBus();
  }

  public void setCreateBus(boolean b)
  {
    _delegee.setCreateBus(b);
  }
}
