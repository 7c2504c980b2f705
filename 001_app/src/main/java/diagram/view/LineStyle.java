package diagram.view;

public class LineStyle {
}
