package chart.label.placement;
// h26b draft: members from their callers; bodies still to write.

public class LabelItem {
  public static boolean isFixed() {
    return false;
  }
}
