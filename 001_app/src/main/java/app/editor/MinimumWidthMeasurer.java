package app.editor;

import java.awt.Component;

/**
 * A measurer that measures the width based on the
 * minimum size of a component.
 *
 */

final class MinimumWidthMeasurer implements WidthMeasurer
{
	MinimumWidthMeasurer()
	{
	}
	
	/**
	 * Returns the minimum width of the component.
	 * 
	 * @param component the component to measure
	 * @return the minimum width of the component
	 */
	public int getWidth( Component component )
	{
		// Measures the minimum size rather than the preferred size; the component must not be
		// null.
		return component.getMinimumSize().width;
	}
} // end class
