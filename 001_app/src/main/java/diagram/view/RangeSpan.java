/*
 * A span that also records the start and end of a range and whether that range is closed.
 */
package diagram.view;

final class RangeSpan
    extends SpanBase
{

  final double rangeStart;

  final double rangeEnd;

  final boolean closed;


  public RangeSpan( final double end, final double rangeStart,
      final double rangeEnd, final boolean closed )
  {
    super( end, null );
    this.rangeStart = rangeStart;
    this.rangeEnd = rangeEnd;
    this.closed = closed;
  }
}
