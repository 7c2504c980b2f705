package diagram.util;

/**
 * Declares no methods; implementing it adds only the type.
 */
public interface Filter {
}
