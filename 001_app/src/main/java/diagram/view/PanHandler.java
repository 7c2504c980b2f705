package diagram.view;

public class PanHandler {
}
