package layout.grouping;

public interface NodeBoundsProvider {
}
