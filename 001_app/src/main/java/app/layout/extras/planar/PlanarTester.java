package app.layout.extras.planar;
// h26b draft: members from their callers; bodies still to write.

public interface PlanarTester {
}
