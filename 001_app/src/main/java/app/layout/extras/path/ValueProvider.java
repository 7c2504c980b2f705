package app.layout.extras.path;
// h26b draft: members from their callers; bodies still to write.

public class ValueProvider {
}
