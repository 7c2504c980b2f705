package diagram.view;

public class CubicSegment {
}
