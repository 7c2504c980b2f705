package diagram.view;

public class CanvasPainter {
}
