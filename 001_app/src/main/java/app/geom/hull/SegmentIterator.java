package app.geom.hull;

/**
 * Walks the segments of a {@link PointPath} from its first point to its last.
 */
public class SegmentIterator {
  private final PointPath path;
  /**
   * The index of the segment that next() returns, starting at the first.
   */
  private int next;

  public SegmentIterator(PointPath path) {
    this.path = path;
  }

  public boolean hasNext() {
    return next < path.segmentCount();
  }

  public LineSegment next() {
    if (!hasNext()) throw new java.util.NoSuchElementException();
    return path.getSegment(next++);
  }

  /** Whether the cursor stands on a segment. */
  public boolean ok() {
    return hasNext();
  }

  /** The segment the cursor stands on; {@link #next()} moves on. */
  public LineSegment segment() {
    // Does not move on; past the last segment getPoint throws.
    return path.getSegment(next);
  }


  /** Moves to the next segment (the segment-cursor name for {@link #next()} without the result). */
  public void advance() {
    // No bounds check; ok() turns false once past the last segment.
    next++;
  }
}
