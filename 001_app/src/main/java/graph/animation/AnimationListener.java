package graph.animation;

/**
 * An event listener for {@link AnimationEvent}.
 */
public interface AnimationListener {
    /**
     * The event handling method receiving the specified event.
     * @param event The event to process.
     */
    public void onEvent(final AnimationEvent event);
}
