package diagram.view;

/**
 Creates an edit element for a shape at a location.
 */
public interface HandleLocator {
	/**
	 Creates an edit element for the given shape.
	 	 	
	 @param shape the shape
	 @param canvas the canvas containing the shape
	 @param x the x location
	 @param y the y location
	 @param request the edit request
	 @return the edit element
	 */
	public EditElement locate(BaseShape shape, Canvas canvas, double x, double y, EditRequest request);
}
