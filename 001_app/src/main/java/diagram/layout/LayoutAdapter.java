package diagram.layout;

public class LayoutAdapter {
}
