package diagram.view;

public class BorderPainter {
}
