package diagram.view;

public class GridLayoutInfo {
}
