package app.layout.engine.stages;
// h26b draft: members from their callers; bodies still to write.

public class StageKeys {
  public static final Object EDGE_WEIGHTS = "app.layout.engine.stages.StageKeys.EDGE_WEIGHTS";
}
