package diagram.view;

public class BackgroundPainter {
}
