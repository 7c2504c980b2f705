package app.editor;

import java.util.Map;

/**
 * Stores and loads a Map under a URI string.
 */
public interface PropertyMap {

    public default void store(String uri, Map map) {
        putTree(uri, map);
    }

    public default Map load(String uri) {
        return subtree(uri);
    }

    /** store and load under the names of the adapter over properties. */
    public default void putTree(String prefix, Map tree) {
        store(prefix, tree);
    }

    public default Map subtree(String prefix) {
        return load(prefix);
    }
}
