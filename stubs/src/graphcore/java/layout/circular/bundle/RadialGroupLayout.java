// Stand-in for the graph library's absent core: the radial group layout (whether it hides the group augmentation edges)
package layout.circular.bundle;

public class RadialGroupLayout {
  private final boolean hideAugmentationEdges;

  public RadialGroupLayout(boolean hideAugmentationEdges) {
    this.hideAugmentationEdges = hideAugmentationEdges;
  }

  public static boolean hidesAugmentationEdges(RadialGroupLayout l) {
    return l.hideAugmentationEdges;
  }
}
