/*
 * Rendering-hint key that accepts only null or an SvgIdPrefixer as its value.
 */
package app.svg.namespaces;

import java.awt.RenderingHints;

final class PrefixerHintKey extends RenderingHints.Key {
    
    PrefixerHintKey() {
        super(0);
    }
    
    public boolean isCompatibleValue(Object arg0) {
        return arg0 == null || arg0 instanceof SvgIdPrefixer;
    }
}
