package diagram.view;

public class SpanBase {
}
