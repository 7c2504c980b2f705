package diagram.view;

/**
 * Visitor for {@link Diagram} instances.
 */
public interface RealizerVisitor {

    /**
     * Receives each Diagram the visitor is applied to.
     */
    public void visitRealizer(Diagram real);
}
