package diagram.view;

public class PathSegment {
}
