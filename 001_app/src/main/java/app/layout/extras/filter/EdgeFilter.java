package app.layout.extras.filter;
// h26b draft: members from their callers; bodies still to write.

public class EdgeFilter {
}
