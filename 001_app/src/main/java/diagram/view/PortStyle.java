package diagram.view;

public interface PortStyle {
}
