package graph.animation;

/**
 * Marker type used as the constructor parameter through which
 * {@link SequenceFactory} creates animators whose no-argument
 * constructors are private.
 * 
 * @see SequenceFactory#createSequential()
 * @see SequenceFactory#createChain()
 */
class AccessMarker {
}
