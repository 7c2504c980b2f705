package graph.routing;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.ValueReader;

import app.layout.extras.LayoutGraph2;

public class ProviderHelper {
  private RouterSettings c0_0;

  public ProviderHelper(RouterSettings a0) {
    this.c0_0 = a0;
  }

  public ValueReader createProvider(LayoutGraph2 a0, RouterSettings a1, ProviderConfig a2) {
    return null;
  }

  public void release(LayoutGraph2 a0) {
  }
}
