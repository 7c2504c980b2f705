// Stand-in for the graph library's absent core: the base of the routing stages (layout data, context)
package app.layout.engine.stages;

import app.reflect.ValueReader;

public class BaseStage {

  protected Object layoutData;

  protected void setValues(ValueReader a0) {
  }

  protected Object context;

  protected void execute() {
  }
}
