package app.layout.extras.routing;
// h26b draft: members from their callers; bodies still to write.

public class GroupStrategy {
}
