package diagram.view;

public class PortLocator {
}
