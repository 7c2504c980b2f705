package app.layout.extras.routing;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.Mapping;

public class ColorSwatchIcon {
  public static Mapping createMapping(Object a0) {  // Mapping dummyMap = ColorSwatchIcon.createMapping(g);
    return null;
  }

  public static final Object DUMMY = "DUMMY";  // dummyMap.put(dummyNode, ColorSwatchIcon.DUMMY);
}
