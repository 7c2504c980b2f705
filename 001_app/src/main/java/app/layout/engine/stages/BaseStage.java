package app.layout.engine.stages;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.ValueReader;

public class BaseStage {

  protected Object layoutData;

  protected void setValues(ValueReader a0) {
  }

  protected Object context;

  protected void execute() {
  }
}
