package diagram.view;

public class LabelPainter {
}
