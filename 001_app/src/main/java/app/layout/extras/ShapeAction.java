/*
 * Runs a LabelRequest layout in mode 2 with v2 installed as the graph's reader under the request's
 * key, then removes that reader and restores whatever reader the key held before, if any.
 */
package app.layout.extras;

import app.chart.labels2.LabelRequest;
import app.reflect.ValueReader;

public class ShapeAction implements Action2 {
  LabelRequest request = new LabelRequest();

  public ShapeAction() {
    request.setSpacing(0.0);
  }

  public Object getKey() {
    return request.getKey();
  }

  public void setKey(Object o) {
    request.setKey(o);
  }

  public void execute(LayoutGraph2 c, ValueReader v, ValueReader v2) {
    Object o = this.getKey();

    ValueReader va = c.getReader(o);

    c.setReader(o,v2);
    request.setKey(o);
    request.setMode((byte)2);
    request.doLayout(c);
    c.removeReader(o);

    if (va != null) {
      c.setReader(o,va);
    }
  }

  public LabelRequest getRequest() {
    return request;
  }

  public void setRequest(LabelRequest request) {
    this.request = request;
  }
}
