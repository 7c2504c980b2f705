package app.routing.polyline;
// h26b draft: members from their callers; bodies still to write.

public class OctilinearTypeLayout {
}
