package app.layout.route;
// h26b draft: members from their callers; bodies still to write.

public class PropertyStore {
}
