package diagram.view;

public class ViewFactory {
}
