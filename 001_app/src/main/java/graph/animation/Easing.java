package graph.animation;

/**
 * Easings change the pace of animations.
 * <p>
 * Easings are functions that map <code>[0, 1]</code> to
 * <code>[0, 1]</code>.
 * </p>
 */
public interface Easing {
    /**
     * Map <code>[0, 1]</code> to <code>[0, 1]</code> with this easing.
     * @param t  A value in <code>[0, 1]</code>.
     * @return  A value in <code>[0, 1]</code>.
     */
    public double apply(final double t);
}
