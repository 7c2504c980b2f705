package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

public class BasicPlacer {

  public void setAlignment(Object a0) {
  }
}
