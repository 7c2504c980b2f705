/*
 * Declares one operation that applies a map to a ColorItem with the help of an ActionConfirmer.
 */
package app.editor;

import java.util.Map;

public interface ValueApplier {

    public abstract void apply(ActionConfirmer confirmer,
            ColorItem item, Map map);
}
