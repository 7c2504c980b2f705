/*
 * Computes the rectangle of a text band that sits against the far end of the imageable area on a
 * printed page. The band is as tall as the text plus 20 and as long as the imageable area in the
 * reading direction. It is then moved along the page stack by the number of pages after this one,
 * shifted left by model.offset band widths, and its width is multiplied by model.scale.
 */
package diagram.view;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.Paper;

/**
 * Bounds of the text position on the printed page.
 */
public class PrintHeaderBounds extends BackgroundTextLabel {
    /**
     * Looks for the bounds of the text position.
     */
    void updateLayout() {
        boolean loop = Diagram.loopGuard;
        bounds.setFrame(0.0D, 0.0D, 0.0D, 0.0D);
        if(text != null && !"".equals(text)) {
            layout = new TextLayout(text, font, model.graphics.getFontRenderContext());
            double height = layout.getBounds().getHeight() + 20D;
            Paper paper = model.pageFormat.getPaper();

            // The first matching orientation ends the search unless the loop guard is set.
            orientation: {
                // Orientation 1 is PageFormat.PORTRAIT, 0 is LANDSCAPE and 2 is REVERSE_LANDSCAPE;
                // in both landscape cases the band runs along the paper's height, so its length is
                // the imageable height.
                if(model.pageFormat.getOrientation() == 1) {
                    bounds = new java.awt.geom.Rectangle2D.Double(paper.getImageableX(), (paper.getImageableY() + paper.getImageableHeight()) - height, paper.getImageableWidth(), height);
                    // Moves the band down by one imageable height for each page after this one;
                    // with 3 pages, index 0 shifts by 2 heights and the last page does not shift.
                    bounds.y += (model.pageCount - model.pageIndex - 1) * paper.getImageableHeight();
                    if(!loop) break orientation;
                }

                if(model.pageFormat.getOrientation() == 0) {
                    double x = (paper.getHeight() - paper.getImageableY()) - paper.getImageableHeight();
                    double y = paper.getImageableX() + paper.getImageableWidth();
                    y -= height;
                    bounds = new java.awt.geom.Rectangle2D.Double(x, y, paper.getImageableHeight(), height);
                    bounds.y += (model.pageCount - model.pageIndex - 1) * paper.getImageableWidth();
                    if(!loop) break orientation;
                }

                if(model.pageFormat.getOrientation() == 2) {
                    double x = paper.getImageableY();
                    double y = paper.getWidth() - paper.getImageableX() - height;
                    bounds = new java.awt.geom.Rectangle2D.Double(x, y, paper.getImageableHeight(), height);
                    bounds.y += (model.pageCount - model.pageIndex - 1) * paper.getImageableWidth();
                }
            }

            bounds.x -= model.offset * bounds.width;
            bounds.width *= model.scale;
        }
    }

}
