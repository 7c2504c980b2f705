package diagram.view;

public class SpatialIndex {
}
