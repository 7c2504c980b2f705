package diagram.view;

/**
 * It declares no state or behaviour; it only names a type.
 */
public class ConnectionStyle {
}
