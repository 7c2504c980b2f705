package diagram.view;

/**
 * An empty class; its instances carry no state.
 */
public class StyleSource {
}
