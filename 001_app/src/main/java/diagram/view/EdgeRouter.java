package diagram.view;

public class EdgeRouter {
}
