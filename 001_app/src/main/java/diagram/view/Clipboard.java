package diagram.view;

/**
 * Callback that is applied to a {@link ClassLookup}.
 */
public interface Clipboard
{
    /**
     * Applies this callback to the given context.
     * @param context the <code>ClassLookup</code> to work on
     */
    void apply(ClassLookup context);
}
