package diagram.view;

public class OrthogonalHandler {
}
