/*
 * Computes the rectangle of a text band on a printed page from the text's layout and the page
 * format. The band is as long as the imageable area in the page's reading direction and as tall as
 * the text plus 20. It sits at the imageable origin, mapped into paper coordinates for portrait
 * (1), landscape (0) or reverse landscape (2). Afterwards it moves left by model.offset band
 * widths and up by model.pageIndex imageable heights, and its width is multiplied by model.scale.
 */
package diagram.view;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

/**
 * 文本位置的边界。
 */
public class PrintFooterBounds extends BackgroundTextLabel {
    /**
     * 查找文本位置的边界。
     */
    void updateLayout() {
        boolean loop = Diagram.loopGuard;
        bounds.setFrame(0.0D, 0.0D, 0.0D, 0.0D);
        // Null or empty text leaves a zero rectangle and builds no new layout.
        if(text == null || "".equals(text)) return;
        layout = new TextLayout(text, font, model.graphics.getFontRenderContext());
        double height = layout.getBounds().getHeight() + 20D;
        Paper paper = model.pageFormat.getPaper();

        // 通常第一个匹配的方向即结束查找。
        orientation: {
            if(model.pageFormat.getOrientation() == PageFormat.PORTRAIT) {
                bounds = new java.awt.geom.Rectangle2D.Double(paper.getImageableX(), paper.getImageableY(), paper.getImageableWidth(), height);
                if(!loop) break orientation;
            }

            if(model.pageFormat.getOrientation() == 0) {
                double x = (paper.getHeight() - paper.getImageableY()) - paper.getImageableHeight();
                double y = paper.getImageableX();
                bounds = new java.awt.geom.Rectangle2D.Double(x, y, paper.getImageableHeight(), height);
                if(!loop) break orientation;
            }

            if(model.pageFormat.getOrientation() == PageFormat.REVERSE_LANDSCAPE) {
                double x = paper.getImageableY();
                double y = (paper.getWidth() - paper.getImageableX()) - paper.getImageableWidth();
                bounds = new java.awt.geom.Rectangle2D.Double(x, y, paper.getImageableHeight(), height);
            }
        }

        bounds.x -= model.offset * bounds.width;
        bounds.y -= model.pageIndex * model.pageFormat.getImageableHeight();
        bounds.width *= model.scale;
    }
}
