package graph.export.image;

import app.editor.ActionConfirmer;
import diagram.view.BackgroundPainter;
import diagram.view.Canvas;
import diagram.view.Graph2;
import diagram.view.RectanglePainter;

import javax.imageio.ImageWriter;

/**
 * An image exporter that exports the current document to a static image format
 * using the ImageIO API.
 * 
 */
public class ImageIOExporter extends AbstractSelectionOutput {
    /**
     * Key for the image IO output exporting procedure.
     */
    private static final String imageIoOutputKey = "IMAGEIO_OUTPUT";

    /**
     * Key for the antialiasing.
     */
    private static final String antialiasingKey = "ANTIALIASING";

    /**
     * Key for the transparent background.
     */
    private static final String transparentBackgroundKey = "TRANSPARENT_BACKGROUND";

    /**
     * Key for the image.
     */
    private static final String imageKey = "IMAGE";

    /**
     * The ImageWriter to be used.
     */
    private final ImageWriter imageWriter;

    /**
     * Constructs a new ImageIO exporter.
     * @param imageWriter the ImageWriter to use
     */
    public ImageIOExporter(ImageWriter imageWriter) {
        // The option handler built in createDefaultOptions uses this same key.
        super(imageIoOutputKey);

        this.imageWriter = imageWriter;
    }

    /**
     * Whether the transparent background option is offered; always false here.
     */
    protected boolean isTransparentBackgroundEnabled() {
        // Because this returns false, the transparent option is never added to the panel.
        return false;
    }
    

    /**
     * Creates default options for the image IO exporter.
     * @return the default options for the image IO exporter
     */
    protected ActionConfirmer createDefaultOptions() {
        ActionConfirmer d = new ActionConfirmer(imageIoOutputKey);

        // VIEWPORT
        d.useSection(viewportKey);

        // SIZE
        addSizeOptions(d);

        // IMAGE
        d.useSection(imageKey);
        d.addBool(antialiasingKey, true);
        if (isTransparentBackgroundEnabled() == true) {
            // TRANSPARENT_BACKGROUND
            d.addBool(transparentBackgroundKey, false);
        }
        
        // Image options are added while IMAGE is still the current section, after antialiasing.
        addImageOptions(d);

        // TILING
        d.useSection(tilingKey);
        addTilingOptions(d);
        
        return d;
    }

    /**
     * Creates a new instance knowing how to write the graph.
     */
    protected graph.io.PaintingFormat createPainterEngine() {
        return new graph.io.ImageOutputEngine(imageWriter);
    }

    protected void doLayout() {
        int depth = activeExportDepth;
        graph.io.ImageOutputEngine oe = (graph.io.ImageOutputEngine) getRenderer();
        Graph2 g = getGraph();

        // A separate export view becomes current here. The original view is made current again at
        // the end.
        Canvas context = oe.createView(g);
        Canvas qview = getOutputView();

        g.setCurrentView(context);

        applyRenderingSizes(context, qview);

        // The viewpoint is copied so the export covers the same region as the original view.
        context.setViewPoint(qview.getViewPoint());

        ActionConfirmer d = getOptions();
        oe.setAntialiasing(d.getBool(antialiasingKey));
        applyImageOptions();
        applyTilingOptions();

        // The && short-circuits, so getBool is never called for a key that was never added.
        boolean qoption = isTransparentBackgroundEnabled()
                && d.getBool(transparentBackgroundKey);

        oe.setTransparent(qoption);

        try {

        RectanglePainter ip = qview.getBackgroundRenderer();
        if (qoption) {
            BackgroundPainter mipi = new BackgroundPainter(
                 context);
            mipi.setColor(new java.awt.Color(255, 255, 255, 0));
            context.setBackgroundRenderer(mipi);
            
            super.doLayout();
        } 
        if (!qoption) {
            // The original background painter is lent to the export view for rendering. It is then
            // bound back to qview so the original view keeps drawing its background.
            if (ip instanceof BackgroundPainter) {
                BackgroundPainter mipi = (BackgroundPainter)ip;
                mipi.setView(context);
                context.setBackgroundRenderer(mipi);
                
                super.doLayout();
                mipi.setView(qview);
                
            } else {
                super.doLayout();
            }
        }
        } finally {
        // The engine is stored as the renderer used by the base class.
        execute(oe);

        // drop the export view and restore the original one
        g.removeView(g.getCurrentView());
        g.setCurrentView(qview);
        }

        if (app.reflect.Graph2.toggled) {
            depth++;
            activeExportDepth = depth;
        }
    }

}
