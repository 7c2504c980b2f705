package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutEdge;

public class LayoutContext {
  private Object sourceCandidates;

  private Object targetCandidates;

  public static Object getTargetAnchors(LayoutContext a0) {
    return null;
  }

  public static Object getSourceAnchors(LayoutContext a0) {
    return null;
  }

  public static Object isReuseRequested(LayoutContext a0, LayoutEdge a1, boolean a2) {
    return null;
  }

  public Object getTargetCandidates() {
    return targetCandidates;
  }

  public Object getSourceCandidates() {
    return sourceCandidates;
  }
}
