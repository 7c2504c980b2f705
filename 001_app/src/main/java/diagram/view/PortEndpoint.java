package diagram.view;

public class PortEndpoint {
}
