package diagram.view;

/**
 * Visitor for {@link BaseShape} elements.
 */
public interface ElementVisitor {

    /**
     * Receives each BaseShape the visitor is applied to.
     */
    public void visitElement(BaseShape ele);
}
