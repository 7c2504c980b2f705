package app.layout.extras.routing;
// h26b draft: members from their callers; bodies still to write.

public class Descriptor {
  private byte c0_0;

  public Descriptor(byte a0) {
    this.c0_0 = a0;
  }
}
