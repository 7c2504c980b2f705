package diagram.view;

public class PainterDefaults {
}
