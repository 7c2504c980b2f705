/*
 * Holds two bounds and two counters set through static package helpers; cost() returns right bound
 * minus left bound plus bends plus eight per step, so bounds 10 and 4 with 2 bends and 0 steps
 * cost 8.
 */
package graph.routing;

class CostCounter
	{
	private CostCounter()
		{
		}

	public int cost()
		{
		return _rightBound - _leftBound + _bendCount + 8*_stepCount;
		}

	CostCounter(CostCounterAccess access)
		{
		this();
		}

	static int setRightBound(final CostCounter counter, int rightBound)
		{
		counter._rightBound = rightBound;
		return rightBound;
		}

	static int setLeftBound(final CostCounter counter, int leftBound)
		{
		counter._leftBound = leftBound;
		return leftBound;
		}

	static int nextBend(final CostCounter counter)
		{
		return counter._bendCount++;
		}

	private int _rightBound, _leftBound, _bendCount, _stepCount;
	}
