package diagram.view;

public class DefaultPortEndpoint {
}
