package diagram.view;

public class SpanOwner {
}
