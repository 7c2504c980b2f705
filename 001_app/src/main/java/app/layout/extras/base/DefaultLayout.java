package app.layout.extras.base;
// h26b draft: members from their callers; bodies still to write.

public class DefaultLayout {
  private Object key;

  private byte mode;

  public void setMode(byte a0) {
    this.mode = a0;
  }

  public void setKey(Object a0) {
    this.key = a0;
  }
}
