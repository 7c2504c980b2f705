package app.layout.engine.routing.tree;
// h26b draft: members from their callers; bodies still to write.

public interface NodeVisitor {
}
