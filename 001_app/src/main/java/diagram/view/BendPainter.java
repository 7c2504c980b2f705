package diagram.view;

public class BendPainter {
}
