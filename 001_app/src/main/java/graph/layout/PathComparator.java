package graph.layout;
// h26b draft: members from their callers; bodies still to write.

public class PathComparator {
  private PathIterator2 c0_0;

  public PathComparator(PathIterator2 a0) {
    this.c0_0 = a0;
  }
}
