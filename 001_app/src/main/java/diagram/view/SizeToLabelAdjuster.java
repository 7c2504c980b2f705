/*
 * Sizes editable labels through the style label factory for their position, then replaces the
 * width, height or both with the host's, chosen by position; hit tests use the item's bounds.
 */
package diagram.view;

import java.awt.font.FontRenderContext;

final class SizeToLabelAdjuster implements Boundable {

	public void adjust(ClassLookup item, FontRenderContext context) {
        boolean flag = Diagram.flag;
		if (item instanceof EditableLabel) {
      EditableLabel label = (EditableLabel) item;
      label.needsLayout = false;
      StyleLabelFactory.INSTANCE.adjust(item, context, label.position);
      double h = label.height;
      double w = label.width;
      // take the host's extent in the directions the label position spans
      switch (label.position) {
        // Values are replaced rather than grown, so a label can shrink: label 120x12, host 100x30,
        // position 1 gives 100x12. With Diagram.flag clear, 1 takes the width, 2 the height, 3
        // both and 4 nothing; a missing host keeps the factory size.
        case 4:
          if (!flag) break;
          // falls through
        case 2: {
          Diagram host = label.getHost();
          if (host == null) break;
          h = host.getHeight();
          if (!flag) break;
        }
        // falls through
        case 3: {
          Diagram host = label.getHost();
          if (host == null) break;
          w = host.getWidth();
          h = host.getHeight();
          if (!flag) break;
        }
        // falls through
        case 1: {
          Diagram host = label.getHost();
          if (host != null) {
            w = host.getWidth();
          }
          break;
        }
        default: {}
      }
      label.setSize(w, h);
		}
	}

	public boolean contains(ClassLookup item,double x,double y)
	{		
		return item.getBounds().contains(x,y, true);
	}
}
