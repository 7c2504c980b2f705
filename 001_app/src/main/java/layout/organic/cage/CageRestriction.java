package layout.organic.cage;
// h26b draft: members from their callers; bodies still to write.

import app.layout.organic.force.CageVisitor;
import layout.organic.force.RestrictionContext;

public class CageRestriction {

  protected void getRestrictor(CageVisitor a0) {
  }

  protected void resolve(RestrictionContext a0) {
  }
}
