package app.editor;

import java.util.Map;

/**
 * Stores and loads a Map under a URI string.
 */
public interface PropertyMap {

    public void store(String uri, Map map);

    public Map load(String uri);
}
