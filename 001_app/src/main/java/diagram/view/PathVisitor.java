package diagram.view;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Visits path items together with the part that describes them.
 */
public interface PathVisitor
{
   /**
    * Called for each single path item.
    *
    * @param data the shape of the given path.
    * @param part the part belonging to the given path item.
    * @param path the path data for a single item.
    * @param item the bounds of the item.
    */
   void visit (BaseShape data,
               PortLabelCollection part,
               GeneralPath path,
               Rectangle2D item);
}
