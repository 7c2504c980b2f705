package diagram.view;

public class SizedPainter {
}
