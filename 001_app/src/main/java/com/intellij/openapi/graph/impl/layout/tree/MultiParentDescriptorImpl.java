/*
 * Exposes a MultiParentDescriptorCore through the MultiParentDescriptor interface, forwarding node
 * and bus distances, vertical alignment and edge style with no conversion, since all are
 * primitives.
 */
package com.intellij.openapi.graph.impl.layout.tree;

import engine.layout.tree.MultiParentDescriptorCore;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.tree.MultiParentDescriptor;

public class MultiParentDescriptorImpl extends GraphBase implements MultiParentDescriptor
{
  /**
   * Same object given to super, held here with its concrete type.
   */
  private final MultiParentDescriptorCore _delegee;

  public MultiParentDescriptorImpl(final MultiParentDescriptorCore delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public double getMinimumNodeDistance()
  {
    return _delegee.getMinimumNodeDistance();
  }

  public void setMinimumNodeDistance(double v)
  {
    _delegee.setMinimumNodeDistance(v);
  }

  public double getMinimumBusDistance()
  {
    return _delegee.getMinimumBusDistance();
  }

  public void setMinimumBusDistance(double v)
  {
    _delegee.setMinimumBusDistance(v);
  }

  public double getVerticalAlignment()
  {
    return _delegee.getVerticalAlignment();
  }

  public void setVerticalAlignment(double v)
  {
    _delegee.setVerticalAlignment(v);
  }

  /**
   * The edge style is a raw byte code; this wrapper neither maps nor checks it.
   */
  public byte getEdgeStyle()
  {
    return _delegee.getEdgeStyle();
  }

  public void setEdgeStyle(byte b)
  {
    _delegee.setEdgeStyle(b);
  }
}
