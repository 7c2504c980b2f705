package diagram.view;

public class PortParams {
}
