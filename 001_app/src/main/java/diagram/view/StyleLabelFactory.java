package diagram.view;

public class StyleLabelFactory {
}
