package diagram.view;

/**
 * Factory that instantiates {@link EditRequest EditRequest} 
 * instances.
 */
public interface LineFactory
{
    /**
     * Create an {@link EditRequest EditRequest} at
     * coordinate <code>(x,y)</code>.
     * @param x the horizontal coordinate
     * @param y the vertical coordinate
     */
    EditRequest create(double x, double y, int shiftPressed, 
                              boolean doubleClick);
}
