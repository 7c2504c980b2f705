package diagram.anim;

/**
 * Declares no methods; implementing it adds only the type.
 */
public interface Listener {
}
