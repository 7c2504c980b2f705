package chart.label.placement;
// h26b draft: members from their callers; bodies still to write.

public class LabelRect {
  public static boolean almostEquals(Object a0, Object a1, Object a2) {  // if (!LabelRect.almostEquals(presetRects[i], lr, 1)) {
    return false;
  }
}
