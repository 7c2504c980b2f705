package diagram.view;

public class Endpoint {
}
