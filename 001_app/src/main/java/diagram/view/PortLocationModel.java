package diagram.view;

public class PortLocationModel {
}
