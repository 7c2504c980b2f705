package diagram.view;

public class PaintBase {
}
