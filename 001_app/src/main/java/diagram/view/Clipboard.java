package diagram.view;

/**
 * Callback that is applied to a {@link PaintContext}.
 */
public interface Clipboard
{
    /**
     * Applies this callback to the given context.
     * @param context the <code>PaintContext</code> to work on
     */
    void apply(PaintContext context);
}
