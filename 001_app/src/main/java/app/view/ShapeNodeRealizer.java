package app.view;

public class ShapeNodeRealizer {
}
