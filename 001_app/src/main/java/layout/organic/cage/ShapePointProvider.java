package layout.organic.cage;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import java.util.List;

public interface ShapePointProvider {
  List getPoints(LayoutGraph2 a0, LayoutNode a1);
}
