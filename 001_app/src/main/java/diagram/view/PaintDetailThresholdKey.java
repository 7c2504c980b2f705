/*
 * Rendering hint key that accepts only Double values, so a RenderingHints map rejects any other
 * value type for it.
 */
package diagram.view;

import java.awt.RenderingHints;

class PaintDetailThresholdKey extends RenderingHints.Key {
    PaintDetailThresholdKey( ) {
        super( 6001 );
    }

    public boolean isCompatibleValue( Object val ) {
        return val instanceof Double;
    }
    
    public String toString() {
        return "Paint detail threshold key";
    }
}
