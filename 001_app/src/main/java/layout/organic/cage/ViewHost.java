package layout.organic.cage;
// h26b draft: members from their callers; bodies still to write.

public class ViewHost {
  public static Object getHolder(ViewHost a0) {
    return null;
  }
}
