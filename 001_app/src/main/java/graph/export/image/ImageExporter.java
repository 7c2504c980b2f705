package graph.export.image;

import app.editor.BindingContext;
import app.editor.ActionConfirmer;
import app.editor.IntOptionItem;
import app.editor.ItemProperties;
import app.routing.polyline.DebugFlags;
import diagram.view.Canvas;
import diagram.view.Graph2;
import app.graph.Logger;

import java.awt.RenderingHints;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Abstract base class for image exporters.
 * 
 */
public abstract class ImageExporter extends DebugFlags {
    /**
     * The image renderer.
     */
    private graph.io.GraphFormat renderer;

    /**
     * The size and render context calculator.
     */
    protected graph.io.ExportSettings sizeCalculator;

    /**
     * Export mode that writes the image to the local file of the source URL.
     */
    public static final byte MODE_DEFAULT = 0;

    /**
     * Export mode that hands the source URL to the renderer.
     */
    public static final byte MODE_CUSTOM = 1;

    /**
     * Specifies the tiling mode of this exporter.
     */
    private byte tilingMode = MODE_DEFAULT;

    /**
     * The URL the export is written to.
     */
    private URL sourceUrl;

    protected static final String viewportKey = "VIEWPORT";

    protected static final String sizeKey = "SIZE";

    protected static final String useOriginalSizeKey = "USE_ORIGINAL_SIZE";

    protected static final String useCustomWidthKey = "USE_CUSTOM_WIDTH";

    protected static final String useCustomHeightKey = "USE_CUSTOM_HEIGHT";

    protected static final String customWidthKey = "CUSTOM_WIDTH";

    protected static final String customHeightKey = "CUSTOM_HEIGHT";

    protected static final String marginKey = "MARGIN";

    protected static final String scalingFactorKey = "SCALING_FACTOR";

    protected static final String clipRegionKey = "CLIP_REGION";

    protected static final String clipViewKey = "CLIP_VIEW";

    protected static final String clipGraphKey = "CLIP_GRAPH";

    protected static final String tilingKey = "TILING";

    protected static final String tilingActiveKey = "TILING_ACTIVE";

    protected static final String tileColumnCountKey = "TILE_COLUMN_COUNT";

    protected static final String tileRowCountKey = "TILE_ROW_COUNT";

    protected static final String generateHtmlTableKey = "GENERATE_HTML_TABLE";

    /**
     * This static value is shared by every exporter instance. A nonzero value changes the flow of
     * doLayout and addSizeOptions.
     */
    public static int activeExportDepth = 0;

    /**
     * Creates a new instance passing the given strings to the base class.
     * 
     * @param name    the name of the exporter
     * @param longDesc second string handed to the base class
     * @param format  third string handed to the base class
     */
    protected ImageExporter(String name, String longDesc, String format) {
        super(name, longDesc, format);

        // Both constructors create the calculator, so it is never null after construction.
        sizeCalculator = new graph.io.ExportSettings();
    }

    /**
     * Creates a new instance with the given name.
     * 
     * @param name the name of the exporter
     */
    protected ImageExporter(String name) {
        super(name);

        sizeCalculator = new graph.io.ExportSettings();
    }

    /**
     * Switches the tiling mode to the specified mode.
     * 
     * @param mode One of the values {@link #MODE_CUSTOM} or {@link #MODE_DEFAULT}.
     */
    protected void setTilingMode(byte mode) {
        tilingMode = mode;
    }

    // ##########################################################################
    // export settings
    // ##########################################################################

    /**
     * Apply geometry and render context to export context, render settings and
     * tile calculator.
     */
    protected void applyRenderingSizes(Canvas context, Canvas qview) {
        // This runs first so the calculator holds the current panel values before applyTo uses
        // them.
        applyClipAndSize();

        sizeCalculator.setDocument(context.getGraph());
        sizeCalculator.setView(qview);

        // apply sizes to output settings
        sizeCalculator.applyTo(context);

        // Hints are copied last, after the calculator has configured the export view.
        copyRenderingHints(context, qview);
    }

    /**
     * Adds the size options to the given option handler.
     */
    protected void addSizeOptions(ActionConfirmer d) {
        BindingContext cs = new BindingContext(d);

        // The initially selected index comes from the calculator's current size mode.
        d.addEnum(sizeKey, new String[] {
                useOriginalSizeKey, useCustomWidthKey, useCustomHeightKey }, sizeCalculator.getSizeMode());
        // The minimum of 1 matches the clamp in applyClipAndSize.
        d.addInt(customWidthKey, sizeCalculator.getWidth())
                .setAttribute(IntOptionItem.MIN_VALUE_KEY, new Integer(1));
        // The custom width is tied to the USE_CUSTOM_WIDTH choice, and the height below to
        // USE_CUSTOM_HEIGHT.
        cs.bind(sizeKey, useCustomWidthKey, customWidthKey);
        d.addInt(customHeightKey, sizeCalculator.getHeight())
                .setAttribute(IntOptionItem.MIN_VALUE_KEY, new Integer(1));
        cs.bind(sizeKey, useCustomHeightKey, customHeightKey);
        // The margin has no minimum set, so applyClipAndSize passes it on unclamped.
        d.addInt(marginKey, sizeCalculator.getMargin());

        d.addEnum(clipRegionKey, new String[] {
                clipGraphKey, clipViewKey }, sizeCalculator.getClipMode());
        // The minimum of 1e-7 matches the clamp in applyClipAndSize and keeps the scale positive.
        d.addDouble(scalingFactorKey, sizeCalculator.getScale()).setAttribute(
                ItemProperties.MIN_VALUE_KEY, new Double(1e-7d));

        if (activeExportDepth != 0) {
            app.reflect.Graph2.toggled = !app.reflect.Graph2.toggled;
        }

    }

    /**
     * Applies options relevant for tiling.
     */
    protected void addTilingOptions(ActionConfirmer d) {
        BindingContext cs = new BindingContext(d);

        d.addBool(tilingActiveKey, false);
        // The tile counts default to 2 by 2, with a minimum of 0.
        d.addInt(tileColumnCountKey, 2).setAttribute(IntOptionItem.MIN_VALUE_KEY,
                new Integer(0));
        d.addInt(tileRowCountKey, 2).setAttribute(IntOptionItem.MIN_VALUE_KEY, new Integer(0));
        d.addBool(generateHtmlTableKey, false);

        // The column count, row count and HTML table options all follow the tiling checkbox.
        cs.bind(tilingActiveKey, Boolean.TRUE, tileColumnCountKey);
        cs.bind(tilingActiveKey, Boolean.TRUE, tileRowCountKey);
        cs.bind(tilingActiveKey, Boolean.TRUE, generateHtmlTableKey);
    }

    /**
     * Transfers the size and clip options to the size calculator.
     */
    protected void applyClipAndSize() {
        ActionConfirmer d = getOptions();

        // set size options
        if (d.get(sizeKey).equals(useOriginalSizeKey)) {
            sizeCalculator.setSizeMode(graph.io.ExportSettings.ASPECT_NONE);
        }
        if (d.get(sizeKey).equals(useCustomWidthKey)) {
            sizeCalculator.setSizeMode(graph.io.ExportSettings.ASPECT_WIDTH);
        }
        if (d.get(sizeKey).equals(useCustomHeightKey)) {
            sizeCalculator.setSizeMode(graph.io.ExportSettings.ASPECT_HEIGHT);
        }

        sizeCalculator.setWidth(Math.max(d.getInt(customWidthKey), 1)); // watch min_value of
                                                               // option
        sizeCalculator.setHeight(Math.max(d.getInt(customHeightKey), 1)); // watch min_value
                                                                // of option
        sizeCalculator.setMargin(d.getInt(marginKey));

        // The scale is clamped to stay positive even if the stored value is below the option
        // minimum, so 0.0 becomes 1e-7.
        sizeCalculator.setScale(Math.max(d.getDouble(scalingFactorKey), 1e-7d));

        // set clip options
        if (d.get(clipRegionKey).equals(clipGraphKey)) {
            sizeCalculator.setClipMode(graph.io.ExportSettings.BOUNDS_GRAPH);
        }
        if (d.get(clipRegionKey).equals(clipViewKey)) {
            sizeCalculator.setClipMode(graph.io.ExportSettings.BOUNDS_VIEW);
        }
    }

    /**
     * Copies the fractional metrics hint of the original view to the export
     * view, unless the export view already has one.
     */
    protected void copyRenderingHints(Canvas context,
            Canvas qview) {
        // Without an original view nothing is copied.
        if (qview != null) {
            RenderingHints.Key key = RenderingHints.KEY_FRACTIONALMETRICS;
            Object fractionalmetricsValue = qview.getRenderingHints()
                    .get(key);
            if (fractionalmetricsValue != null) {
                RenderingHints hints = context.getRenderingHints();
                // A value already set on the export view wins. The original's value only fills a
                // gap.
                if (hints.get(key) == null) {
                    hints.put(key, fractionalmetricsValue);
                }
            }
        }
    }

    /**
     * @see #setTilingMode(byte)
     */
    public byte getTilingMode() {
        return tilingMode;
    }

    // ##########################################################################
    // exporter settings
    // ##########################################################################

    /**
     * Sets the URL the export is written to.
     */
    public void setSourceUrl(URL may) {
        sourceUrl = may;
    }

    /**
     * @see #setSourceUrl(URL)
     */
    public URL getSourceUrl() {
        return sourceUrl;
    }

    // ##########################################################################
    // main execution logic
    // ##########################################################################

    /**
     * Creates the renderer used by {@link #getRenderer()}.
     */
    protected abstract graph.io.GraphFormat createRenderer();

    /**
     * Returns the renderer, creating it on first access.
     */
    public graph.io.GraphFormat getRenderer() {
        // The renderer is created once on first access. execute replaces it later.
        if (renderer == null) {
            renderer = createRenderer();
        }
        return renderer;
    }

    /**
     * Sets the renderer.
     */
    protected void execute(graph.io.GraphFormat k) {
        renderer = k;
    }

    protected void doLayout() {
        try {
            Graph2 graph = getGraph();
            URL sourceUrl = getSourceUrl();
            // This falls back to the graph's own URL.
            if (sourceUrl == null) {
                sourceUrl = graph.getURL();
            }

            if (sourceUrl == null) {
                // This exception is not among those caught below, so it reaches the caller.
                throw new IllegalStateException("No URL given");
            }

            // MODE_DEFAULT goes on to write the local file. MODE_CUSTOM hands the URL to writeTo.
            // Any other value returns without writing.
            switch (getTilingMode()) {
                case MODE_DEFAULT:
                    break;
                case MODE_CUSTOM:
                    getRenderer().writeTo(getGraph(),
                            sourceUrl);
                    if (activeExportDepth != 0) {
                        break;
                    }
                    return;
                default:
                    return;
            }

            // Save the graph as image to the file the URL points to
            String canonicalPath;
            try {
                // File(URI) throws IllegalArgumentException for a URI that is not a hierarchical
                // file URI, and the outer handler catches it.
                File f = new File(new URI(sourceUrl.toString()));
                canonicalPath = f.getCanonicalPath();
                getRenderer().write(getGraph(),
                        canonicalPath);
                getGraph().updateViews();
            } catch (URISyntaxException e) {
                // A URL that is not a valid URI, such as "file:/tmp/a b.png" with an unescaped
                // space, is written to its raw path "/tmp/a b.png" without canonicalizing.
                canonicalPath = sourceUrl.getFile();
                getRenderer().write(getGraph(),
                        canonicalPath);
                getGraph().updateViews();
            }
        } catch (IllegalArgumentException e) {
            // Errors are logged only when handleError returns true.
            if (handleError(e)) {
                Logger.logException(e);
            }
        } catch (IOException e) {
            if (handleError(e)) {
                Logger.logException(e);
            }
        } catch (OutOfMemoryError e) {
            // Out-of-memory from a large image is caught here, so it does not reach the caller.
            if (handleError(e)) {
                Logger.logOutOfMemory(e);
            }
        }
    }

    /**
     * Installs the renderer, as {@link #execute(graph.io.GraphFormat)}.
     */
    protected void setFormat(graph.io.GraphFormat format) {
        execute(format);
    }

    /**
     * Adds the tiling options, as {@link #addTilingOptions(ActionConfirmer)}.
     */
    protected void declareTilingSetting(ActionConfirmer d) {
        addTilingOptions(d);
    }
}
