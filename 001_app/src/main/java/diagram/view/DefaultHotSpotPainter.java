package diagram.view;

/**
 * The class has no fields or methods of its own.
 */
public class DefaultHotSpotPainter {
}
