/*
 * Exports the graph as a GIF. The option panel has viewport, size, GIF, image and tiling sections.
 * doLayout creates an export view from the GIF engine, makes it current, and copies the sizes,
 * rendering hints and viewpoint of the output view onto it. Unless a transparent background is
 * requested, it lends the original BackgroundPainter to the export view while the base export
 * runs. A finally block then reinstalls the engine, removes the export view and makes the original
 * view current again.
 */
package graph.export.image;

import app.editor.ActionConfirmer;
import diagram.view.BackgroundPainter;
import diagram.view.Canvas;
import diagram.view.Graph2;
import diagram.view.RectanglePainter;

/**
 * An image exporter that exports the current document as GIF image.
 * 
 */
public class GifExporter extends AbstractSelectionOutput {
    /**
     * Key for the gif output exporting procedure.
     */
    private static final String gifOutputKey = "GIF_OUTPUT";

    /**
     * Key for the gif.
     */
    private static final String gifKey = "GIF";

    /**
     * Key for the transparent background.
     */
    private static final String transparentBackgroundKey = "TRANSPARENT_BACKGROUND";

    /**
     * Constructs a new GIF exporter.
     */
    public GifExporter() {
        super(gifOutputKey);
    }

    protected ActionConfirmer createDefaultOptions() {
        // Each useSection call opens the section that the following items are added to, so the
        // size options belong to the viewport section.
        ActionConfirmer d = new ActionConfirmer(gifOutputKey);

        // VIEWPORT
        d.useSection(viewportKey);

        // SIZE
        addSizeOptions(d);

        // GIF
        d.useSection(gifKey);
        // The transparent background option is off by default, so the original background is
        // reused unless the user turns it on.
        d.addBool(transparentBackgroundKey, false);

        
        addImageOptions(d);

        d.useSection(tilingKey);
        addTilingOptions(d);

        return d;
    }

    protected graph.io.PaintingFormat createPainterEngine() {
        return new graph.io.GifOutputEngine();
    }

    protected void doLayout() {
        // The cast throws ClassCastException if getRenderer returns anything other than a
        // GifOutputEngine.
        graph.io.GifOutputEngine oe = (graph.io.GifOutputEngine) getRenderer();
        Graph2 g = getGraph();

        Canvas context = oe.createView(g);
        Canvas qview = getOutputView();

        // The export view must be current before the export, because the finally block removes
        // whichever view is current at that point.
        g.setCurrentView(context);
        applyRenderingSizes(context, qview);

        // The viewpoint is copied so the export shows the same region as the original view.
        context.setViewPoint(qview.getViewPoint());

        ActionConfirmer d = getOptions();
        applyImageOptions();
        applyTilingOptions();

        boolean qoption = d.getBool(transparentBackgroundKey);

        try {

        RectanglePainter ip = qview.getBackgroundRenderer();
        if (!qoption) {
            // A BackgroundPainter is bound to a single view, so it is pointed at the export view
            // for the run and pointed back at the original view afterwards; any other painter is
            // left unchanged.
            if (ip instanceof BackgroundPainter) {
                BackgroundPainter mip = (BackgroundPainter)ip;
                mip.setView(context);
                context.setBackgroundRenderer(mip);
                
                super.doLayout();
                mip.setView(qview);
                
            } else {
                super.doLayout();
            }
        } else {
            super.doLayout();
        }
        } finally {
        // Because this runs in finally, the engine is reinstalled and the original view restored
        // even when the export throws.
        execute(oe);

        // drop the export view and restore the original one
        g.removeView(g.getCurrentView());
        
        g.setCurrentView(qview);
        }
    }
}
