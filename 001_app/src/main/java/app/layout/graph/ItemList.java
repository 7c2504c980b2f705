package app.layout.graph;
// h26b draft: members from their callers; bodies still to write.

public interface ItemList {
}
