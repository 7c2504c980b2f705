package graph.routing;
// h26b draft: members from their callers; bodies still to write.

public class FocusTracker {
}
