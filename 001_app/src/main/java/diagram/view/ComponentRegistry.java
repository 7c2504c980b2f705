package diagram.view;

import java.util.Map;

/**
 * The components of one label configuration, each taken from the configuration's own map or, where that has
 * none, from the defaults; the maps are keyed by the component kinds ({@link LayoutStrategy}, {@link ColorTheme},
 * {@link HistoryListener}, {@link SelectionListener}, {@link ClipboardBuffer}).
 */
public class ComponentRegistry {
    final Object layout;
    final Object theme;
    final Object history;
    final Object selection;
    final Object clipboard;
    private final String description;

    /**
     * Each component is looked up once here, so later changes to either map are not seen.
     */
    public ComponentRegistry(final Map registry, final Map defaults, final String description) {
        this.description = description;
        this.layout = find(registry, defaults, LayoutStrategy.class);
        this.theme = find(registry, defaults, ColorTheme.class);
        this.history = find(registry, defaults, HistoryListener.class);
        this.selection = find(registry, defaults, SelectionListener.class);
        this.clipboard = find(registry, defaults, ClipboardBuffer.class);
    }

    /**
     * A null map counts as empty. If the registry has no ColorTheme but the defaults do, the
     * default is used. A non-null entry in registry always wins.
     */
    private static Object find(final Map registry, final Map defaults, final Class kind) {
        final Object o = registry != null ? registry.get(kind) : null;
        // A component missing from both maps is null.
        return o != null || defaults == null ? o : defaults.get(kind);
    }

    /** The name the configuration is registered under; null for the default one. */
    public String getDescription() {
        return this.description;
    }
}
