package diagram.view;

/**
 * Has no members, so its instances carry no state.
 */
public class FieldContext {
}
