package diagram.view;

/**
 * {@link ViewerBase} with <code>selectAll</code> disabled.
 */
public class NoSelectAction extends ViewerBase
{
    /**
     * With selectAll off, each selected node is only connected from the root.
     */
    public NoSelectAction(Canvas view)
    {
        super(view, false);
    }
}
