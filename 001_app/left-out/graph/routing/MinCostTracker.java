/*
 * Keeps the cheapest RoutedSegment offered, starting from the one given to the constructor, plus a
 * state byte set on each offer by comparing the offer's target by reference with the current
 * best's; static accessors read both.
 */
package graph.routing;

public final class MinCostTracker
	{
	public MinCostTracker(RoutedSegment initialSegment)
		{
		_best = initialSegment;
		}

	public void offer(RoutedSegment result)
		{
		if (_best.getTarget() == result.getTarget())
			{
			_state = _STATE_SAME;
			if (RouterFlags.altMode)
				_state = _STATE_OTHER;
			}
		else
			_state = _STATE_OTHER;
		// Strict less-than keeps the earlier segment on a tie.
		if (result.getCost() < _best.getCost())
			_best = result;
		}

	static byte getState(final MinCostTracker budget)
		{
		return budget._state;
		}

	static RoutedSegment getBest(final MinCostTracker pvbudget)
		{
		return pvbudget._best;
		}

	private static final byte _STATE_NONE = 0;
	private static final byte _STATE_SAME = 1;
	private static final byte _STATE_OTHER = 2;

	private byte _state = _STATE_NONE;
	private RoutedSegment _best;
	}
