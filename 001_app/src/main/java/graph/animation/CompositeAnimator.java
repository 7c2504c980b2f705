package graph.animation;

/**
 * A composite animator consists of multiple parts.
 */
public interface CompositeAnimator extends Listener {
    /**
     * Adds an animator to the underlying collection of this animator.
     * @param animator  The animator to add.
     * @throws IllegalStateException  If <code>start()</code> has been called.
     */
    public void addAnimator(final Listener animator);

    /**
     * Removes an animator from the underlying collection of this instance.
     * @param animator The animator to remove.
     * @throws IllegalStateException If <code>start()</code> has been called.
     */
    public void removeAnimator(final Listener animator);

    /**
     * Tests whether no animators have been added, yet.
     * @return <code>true</code>, if no animators have been added, yet.
     */
    public boolean isEmpty();
}
