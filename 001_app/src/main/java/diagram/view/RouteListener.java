package diagram.view;

/**
 * Has no members here, neither state nor behaviour.
 */
public class RouteListener {
}
