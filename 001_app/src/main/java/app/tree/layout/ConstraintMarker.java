package app.tree.layout;

/**
 * Tag type that selects the package-level constructors of helper classes.
 */
class ConstraintMarker
{
}
