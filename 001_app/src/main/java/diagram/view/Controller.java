package diagram.view;

/**
 * It declares no methods; it only names a type.
 */
public interface Controller {
}
