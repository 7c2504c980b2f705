package layout.organic.cage;
// h26b draft: members from their callers; bodies still to write.

import graph.routing.MaxSizer;

public class BaseField {
  public static MaxSizer bounds;
}
