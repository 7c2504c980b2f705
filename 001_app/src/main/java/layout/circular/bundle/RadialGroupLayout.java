package layout.circular.bundle;
// h26b draft: members from their callers; bodies still to write.

public class RadialGroupLayout {
  public static boolean hidesAugmentationEdges(RadialGroupLayout a0) {
    return false;
  }
}
