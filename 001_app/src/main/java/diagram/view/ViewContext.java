package diagram.view;

public class ViewContext {
}
