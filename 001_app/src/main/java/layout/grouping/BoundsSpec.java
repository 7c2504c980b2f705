package layout.grouping;

public interface BoundsSpec {
}
