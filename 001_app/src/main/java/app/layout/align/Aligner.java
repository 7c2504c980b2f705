package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

import java.awt.geom.Rectangle2D;
import java.util.List;

public class Aligner {

  protected Rectangle2D boundsOf(List a0) {
    return null;
  }
}
