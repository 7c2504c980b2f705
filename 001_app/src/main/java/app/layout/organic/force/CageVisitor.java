package app.layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class CageVisitor {
  public void addShape(CageShape a0) {
  }

  public void addBoundary(CageShape a0) {
  }

  public void removeShape(CageShape a0) {
  }

  public void removeBoundary(CageShape a0) {
  }
}
