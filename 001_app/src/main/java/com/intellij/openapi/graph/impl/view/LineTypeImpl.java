/*
 * Presents the underlying render style as a LineType. The delegee is itself a BasicStroke, so
 * getBasicStroke returns it directly.
 */
package com.intellij.openapi.graph.impl.view;

import diagram.view.RenderStyles;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.LineType;

import java.awt.BasicStroke;

public class LineTypeImpl extends GraphBase implements LineType {
  private final RenderStyles _delegee;


  public LineTypeImpl( RenderStyles delegee ) {
    super(delegee);
    this._delegee = delegee;
  }

  @Override
  public BasicStroke getBasicStroke() {
    return this._delegee;
  }

  @Override
  public int hashCode( ) {
    return this._delegee.hashCode();
  }

  /**
   * The argument goes through GraphBase.unwrap first. Because hashCode also delegates, hashing and
   * equality both rest on the underlying object.
   */
  @Override
  public boolean equals( Object _o ) {
    return this._delegee.equals(GraphBase.unwrap(_o,Object.class));
  }

  public byte getLineStyle() {
    return this._delegee.getLineStyle();
  }
}
