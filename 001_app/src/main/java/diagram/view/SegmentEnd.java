package diagram.view;

public class SegmentEnd {
}
