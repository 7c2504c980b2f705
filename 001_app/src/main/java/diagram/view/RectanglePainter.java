package diagram.view;

public class RectanglePainter {
}
