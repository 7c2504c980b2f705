package layout.grouping;
// h26b draft: members from their callers; bodies still to write.

public class Margins {
  public static Margins of(Object a0) {  // Margins gbInsets = Margins.of(gbProvider.get(group));
    return null;
  }
}
