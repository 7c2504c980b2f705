package graph.animation;

/**
 * Factory for creating composite animators.
 */
final class AnimatorFactory {
    /**
     * Creates a new composite animator.
     * @return New composite animator.
     */
    static CompositeAnimator createSequential() {
        return SequenceFactory.createSequential();
    }
    
    /**
     * Creates a new parallel animator.
     * @return New parallel animator.
     */
    static CompositeAnimator createParallel() {
        // ParallelAnimator is built directly; the sequential kinds come from SequenceFactory.
        return new ParallelAnimator();
    }
}
