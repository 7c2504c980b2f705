package diagram.view;

/**
 * Declares no members, so an instance carries no state or behaviour of its own.
 */
public class Hyperlinker {
}
