package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class BaseField {

  protected void register(LayoutHost a0, Class a1) {
  }

  protected void configure(LayoutHost a0) {
  }
}
