/*
 * A span that records x and y ratios, its owner, an enclosing NestedSpan and a mutable layout
 * slot.
 */
package diagram.view;

import app.util.LayoutData;

final class NestedSpan
    extends SpanBase
{

  final NestedSpan parent;

  final double ratioY;

  final double ratioX;

  final SpanOwner owner;

  LayoutData layout;


  public NestedSpan( final SpanOwner owner, final double x,
      final double ratioX, final double ratioY, final NestedSpan parent )
  {
    super( x, null );
    this.owner = owner;
    this.ratioX = ratioX;
    this.ratioY = ratioY;
    this.parent = parent;
  }
}
