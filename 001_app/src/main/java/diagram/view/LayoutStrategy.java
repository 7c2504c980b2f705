package diagram.view;

public class LayoutStrategy {
}
