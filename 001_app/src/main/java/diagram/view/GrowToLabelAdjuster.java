/*
 * Sizes editable labels with the default label factory, then enlarges them to at least the host's
 * width, height or both, chosen by label position; hit tests use the item's bounds.
 */
package diagram.view;

import java.awt.font.FontRenderContext;

final class GrowToLabelAdjuster implements Boundable{

	/**
	 * Items that are not EditableLabel are left untouched. The factory runs before needsLayout is
	 * cleared and before the host growth, so the growth starts from the factory's size.
	 */
	public void adjust(ClassLookup item, FontRenderContext context) {
        boolean flag = Diagram.flag;
		if (item instanceof EditableLabel) {
			EditableLabel label = (EditableLabel) item;
			
			DefaultLabelFactory.INSTANCE.adjust(item, context);
	
			label.needsLayout = false;
      double h = label.height;
      double w = label.width;
      // grow to the host's extent in the directions the label position spans
      switch (label.position) {
        // With Diagram.flag clear, position 1 takes the host width, 2 the host height, 3 both and
        // 4 nothing; a set flag lets a case fall into the next. A missing host keeps the current
        // size. Example: label 40x12, host 100x30, position 2 gives 40x30.
        case 4:
          if (!flag) break;
          // falls through
        case 2: {
          Diagram host = label.getHost();
          if (host == null) break;
          h = Math.max(h, host.getHeight());
          if (!flag) break;
        }
        // falls through
        case 3: {
          Diagram host = label.getHost();
          if (host == null) break;
          w = Math.max(w, host.getWidth());
          h = Math.max(h, host.getHeight());
          if (!flag) break;
        }
        // falls through
        case 1: {
          Diagram host = label.getHost();
          if (host != null) {
            w = Math.max(w, host.getWidth());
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
