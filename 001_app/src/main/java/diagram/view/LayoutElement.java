package diagram.view;

public class LayoutElement {
}
