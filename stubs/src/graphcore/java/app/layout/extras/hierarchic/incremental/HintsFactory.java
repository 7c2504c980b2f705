// Stand-in for the graph library's absent core: the core behind IncrementalHintsFactoryImpl (called members only; holds what it is given, computes nothing).
package app.layout.extras.hierarchic.incremental;

public class HintsFactory {
  public Object createLayerIncrementallyHint(Object p0) { return null; }
  public Object createSequenceIncrementallyHint(Object p0) { return null; }
  public Object createIncrementalGroupHint(Object p0) { return null; }
  public Object createUseExactCoordinatesHint(Object p0) { return null; }
  public Object createUseExactLayerCoordinatesHint(Object p0) { return null; }
  public Object createUseExactSequenceCoordinatesHint(Object p0) { return null; }
}
