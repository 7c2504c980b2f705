package graph.planar;
// h26b draft: members from their callers; bodies still to write.

public class Fiber {
  public static void addWeight(int a0) {
  }
}
