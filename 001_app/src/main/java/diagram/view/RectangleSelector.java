package diagram.view;

public class RectangleSelector {
}
