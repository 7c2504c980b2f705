package diagram.view;

public class PortLabelModel {
}
