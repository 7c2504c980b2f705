/*
 * RenderingHints key that accepts null or any SloppyRectValue as its value and rejects every other
 * value. RenderingHints refuses to store a value this method rejects.
 */
package diagram.view;

import java.awt.RenderingHints;

/**
 * Hint-key enabling sloppier rectangle painting when set.
 *
 */
final class SloppyRectKey extends RenderingHints.Key {

    SloppyRectKey() {
        // super(0) passes the private key id that RenderingHints.Key requires of each subclass.
        super(0);
    }
    public boolean isCompatibleValue(Object value) {

        if (value != null) {
            if (!(value instanceof SloppyRectValue)) {
                return false;
            }
            return true;
        } else {
            return true;
        }

    }

    public String toString() {
        return "Sloppy rect painting enable key";
    }

}
