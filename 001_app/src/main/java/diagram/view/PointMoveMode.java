package diagram.view;

public class PointMoveMode {
}
