package layout.grouping;
// h26b draft: members from their callers; bodies still to write.

public interface NodeBoundsProvider {
}
