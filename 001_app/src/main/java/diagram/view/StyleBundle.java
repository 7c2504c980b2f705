package diagram.view;

public class StyleBundle {
}
