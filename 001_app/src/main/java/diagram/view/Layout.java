package diagram.view;

/**
 * Declares no methods; the type serves only as a marker.
 */
public interface Layout {
}
