package diagram.view;

public class ArrowShape {
}
