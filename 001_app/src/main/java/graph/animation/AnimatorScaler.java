/*
 * Wraps an animator in a ScaledAnimator, or in the restarting ClampedScaledAnimator, built either
 * from a step count (duration is the delegate duration times steps) or from a target duration
 * (steps is that duration divided by the delegate duration, truncated).
 */
package graph.animation;

/**
 * Factory to easily scale animators.
 * 
 *
 * @see ScaledAnimator
 * @see ClampedScaledAnimator
 */
final class AnimatorScaler {
	static Listener scale(final Listener animator, final int steps) {
		return new ScaledAnimator(animator, steps, animator.getDuration()
				* steps);
	}

	static Listener scaleTo(final Listener animator, final long duration) {
		// Example: 1000 ms over a 300 ms delegate gives 3 steps; a zero delegate duration throws
		// ArithmeticException in the long division.
		return new ScaledAnimator(animator, (int) (duration / animator
				.getDuration()), duration);
	}

	static Listener loopScale(final Listener animator, final int steps) {
		return new ClampedScaledAnimator(animator, steps, animator
				.getDuration()
				* steps);
	}

	static Listener loopTo(final Listener animator, final long duration) {
		return new ClampedScaledAnimator(animator, (int) (duration / animator
				.getDuration()), duration);
	}

	private AnimatorScaler() {
	}
}
