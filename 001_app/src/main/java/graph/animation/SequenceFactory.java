package graph.animation;

/**
 * Factory for creating sequential and chain animators.
 */
final class SequenceFactory {
    /**
     * Creates a new sequential animator.
     * @return New sequential animator.
     */
    static CompositeAnimator createSequential() {
        // The marker only selects the non-private constructor, so null suffices.
        return new SequentialAnimator(null);
    }
    
    /**
     * Creates a new chain animator.
     * @return New chain animator.
     */
    static CompositeAnimator createChain() {
        return new ChainAnimator(null);
    }
    
    /**
     * No instances; only the static methods are used.
     */
    private SequenceFactory() {
        
    }
}
