package app.layout.routing.context;
// h26b draft: members from their callers; bodies still to write.

public class Layer {
  public Layer next() {
    return null;
  }
}
