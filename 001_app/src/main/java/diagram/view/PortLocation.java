package diagram.view;

public interface PortLocation {
}
