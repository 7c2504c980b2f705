package diagram.view;

import app.geom.hull.Size;

/**
 * Gives minimum and maximum sizes allowed for a diagram.
 */
public interface SizeConstraints {
   Size getMinimumSize(Diagram diagram);

   Size getMaximumSize(Diagram diagram);
}
