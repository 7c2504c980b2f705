package diagram.view;

public class PolylineShape {
}
