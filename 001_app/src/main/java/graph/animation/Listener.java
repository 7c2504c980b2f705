package graph.animation;

/**
 * Lifecycle is start, then updates with t in [0, 1], then stop. Groups sum or take the maximum of
 * durations.
 */
public interface Listener {
    /**
     * Initializes this animator instance.
     */
    public void start();
    
	/**
	 * Advances this animator to the stage specified
	 * by <code>t</code> which is in the interval <code>[0, 1]</code>, where <code>0</code>
	 * represents the beginning of the animation and <code>1</code> represents its end.
	 * @param t  Progress to display.
	 */
    public void update(final double t);
    
    /**
     * Indicates that this animator instance should clean up its internal state.
     */
    public void stop();
    
    /**
     * Returns the duration of the animator in milliseconds.
     * @return The duration of the animator in milliseconds.
     */
    public long getDuration();
}
