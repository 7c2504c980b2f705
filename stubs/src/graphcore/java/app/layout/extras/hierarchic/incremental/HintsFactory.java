// Stand-in for the graph library's absent core: the core behind IncrementalHintsFactoryImpl (called members only; holds what it is given, computes nothing).
package app.layout.extras.hierarchic.incremental;

public class HintsFactory {
  public Object createLayerIncrementallyHint(Object /*?GraphBase.unwrap(_o,(Object.class))*/ p0) { return null; }
  public Object createSequenceIncrementallyHint(Object /*?GraphBase.unwrap(_o,(Object.class))*/ p0) { return null; }
  public Object createIncrementalGroupHint(Object /*?GraphBase.unwrap(_o,(Object.class))*/ p0) { return null; }
  public Object createUseExactCoordinatesHint(Object /*?GraphBase.unwrap(_o,(Object.class))*/ p0) { return null; }
  public Object createUseExactLayerCoordinatesHint(Object /*?GraphBase.unwrap(_o,(Object.class))*/ p0) { return null; }
  public Object createUseExactSequenceCoordinatesHint(Object /*?GraphBase.unwrap(_o,(Object.class))*/ p0) { return null; }
}
