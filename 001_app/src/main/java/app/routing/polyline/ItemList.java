package app.routing.polyline;
// h26b draft: members from their callers; bodies still to write.

public class ItemList {
  private LayoutStyle c0_0;

  public ItemList(LayoutStyle a0) {
    this.c0_0 = a0;
  }
}
