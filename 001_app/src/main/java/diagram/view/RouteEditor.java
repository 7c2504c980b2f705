package diagram.view;

public class RouteEditor {
}
