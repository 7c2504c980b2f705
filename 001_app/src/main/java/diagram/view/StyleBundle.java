package diagram.view;

/** A named edge style: a state plus the parts a style registry collects for it. */
public class StyleBundle extends State {
    final String name;
    BendEditor bendHandler;
    PathCalculator pathCalculator;
    EdgeLayout2 edgeLayout;
    NodeStyle nodeStyle;
    LabelStyle labelStyle;
    ArrowStyle arrowStyle;
    ConnectionStyle connectionStyle;
    BendPolicy bendPolicy;
    PortStyle portStyle;
    Compactor compactor;
    Grid2 grid;
    RouteListener routeListener;
    Obstacle2 obstacle;
    ElementVisitor optionVisitor;
    Constraint constraint;
    ConstraintSolver constraintSolver;

    StyleBundle(final String name) {
        this.name = name;
        // The style's name doubles as the state's type name, so the two agree from construction
        // on.
        this.typeName = name;
    }
}
