package diagram.view;

public class ColorTheme {
}
