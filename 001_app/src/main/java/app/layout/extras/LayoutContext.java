package app.layout.extras;

import app.reflect.LayoutEdge;
import app.reflect.ValueReader;

/**
 * What the port selector reads per edge end: the anchor points, the candidates, and whether a
 * candidate may be used again.
 */
public class LayoutContext {
  private final ValueReader sourceAnchors;
  private final ValueReader targetAnchors;
  private final ValueReader sourceCandidates;
  private final ValueReader targetCandidates;
  private final ValueReader sourceReuse;
  private final ValueReader targetReuse;

  public LayoutContext(ValueReader sourceAnchors, ValueReader targetAnchors, ValueReader sourceCandidates,
      ValueReader targetCandidates, ValueReader sourceReuse, ValueReader targetReuse) {
    this.sourceAnchors = sourceAnchors;
    this.targetAnchors = targetAnchors;
    this.sourceCandidates = sourceCandidates;
    this.targetCandidates = targetCandidates;
    this.sourceReuse = sourceReuse;
    this.targetReuse = targetReuse;
  }

  public static ValueReader getSourceAnchors(LayoutContext c) { return c.sourceAnchors; }
  public static ValueReader getTargetAnchors(LayoutContext c) { return c.targetAnchors; }
  public ValueReader getSourceCandidates() { return sourceCandidates; }
  public ValueReader getTargetCandidates() { return targetCandidates; }

  /** Whether a candidate may be used again at that end of the edge. */
  public static boolean isReuseRequested(LayoutContext c, LayoutEdge e, boolean targetEnd) {
    ValueReader reuse = targetEnd ? c.targetReuse : c.sourceReuse;
    return reuse != null && reuse.getBool(e);
  }
}
