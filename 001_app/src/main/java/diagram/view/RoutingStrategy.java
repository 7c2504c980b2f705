package diagram.view;

public class RoutingStrategy {
}
