package app.editor;

import java.awt.Color;

/**
 * An option whose value is a colour. Its properties say what the colour popup offers (no colour, the palette,
 * recent colours, a "more" entry for the chooser dialog) and how a colour is shown as text.
 */
public class PickerOptions extends ObjectOptionItem {
    public static final String SHOW_NO_COLOR = "ColorOptionItem.showNoColor";
    public static final String SHOW_PALETTE = "ColorOptionItem.showPalette";
    public static final String SHOW_RECENT = "ColorOptionItem.showRecentColors";
    public static final String SHOW_MORE = "ColorOptionItem.showMoreColors";
    public static final String SHOW_TEXT = "ColorOptionItem.showText";
    public static final String IN_PALETTE = "ColorOptionItem.inPalette";
    /** 0: no text; 1: "#rrggbb"; 2: "r, g, b". */
    public static final String DISPLAY_MODE = "ColorOptionItem.displayMode";
    /** Other than 0: "Colour: " before the text. */
    public static final String LABEL_MODE = "ColorOptionItem.labelMode";

    public PickerOptions(final String name, final Color value) {
        super(name, value);
    }

    public String getTypeName() {
        return "Color";
    }

    /** The option's name, the key of its resources. */
    public String getKey() {
        return getLabel();
    }

    private boolean flag(final String key, final boolean fallback) {
        final Object v = getProperty(key);
        // Only a Boolean counts. Any other value, such as the string "true", or a missing one
        // gives the fallback.
        return v instanceof Boolean ? (Boolean) v : fallback;
    }

    public boolean showsNoColor() {
        // Without the property: no-colour entry hidden; palette, recent and more entries shown.
        return flag(SHOW_NO_COLOR, false);
    }

    public boolean showsFullPalette() {
        return flag(SHOW_PALETTE, true);
    }

    public boolean showsRecent() {
        return flag(SHOW_RECENT, true);
    }

    public boolean showsMore() {
        return flag(SHOW_MORE, true);
    }

    public boolean isPaletteShown() {
        return showsFullPalette();
    }

    public boolean isRecentShown() {
        return showsRecent();
    }

    public boolean isMoreShown() {
        return showsMore();
    }

    private static boolean flagOf(final OptionItem item, final String key, final boolean fallback) {
        final Object v = item.getProperty(key);
        return v instanceof Boolean ? (Boolean) v : fallback;
    }

    /** Whether the item's colour text is shown with its swatch. */
    static boolean withLabel(final OptionItem item) {
        // Defaults to true: with no property, the text is shown next to the swatch.
        return flagOf(item, SHOW_TEXT, true);
    }

    /** Whether colours of the palette are shown by their swatch alone. */
    static boolean inPalette(final OptionItem item) {
        // Defaults to false: with no property, palette colours also get their text.
        return flagOf(item, IN_PALETTE, false);
    }

    static int getDisplayMode(final OptionItem item) {
        final Object v = item.getProperty(DISPLAY_MODE);
        // Any Number counts and is truncated, so 2.7 gives mode 2. A missing or non-numeric value
        // gives 1, "#rrggbb".
        return v instanceof Number ? ((Number) v).intValue() : 1;
    }

    static int getLabelMode(final OptionItem item) {
        final Object v = item.getProperty(LABEL_MODE);
        // A missing or non-numeric value gives 0, no "Colour: " prefix.
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }
}
