package app.layout.core;
// h26b draft: members from their callers; bodies still to write.

public class EdgeInfo {
}
