package diagram.view;

public class ColoredBox {
}
