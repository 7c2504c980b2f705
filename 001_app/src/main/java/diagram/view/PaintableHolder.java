package diagram.view;

public class PaintableHolder {
}
