/*
 * Callback that takes Line2D segments one at a time.
 */
package diagram.view;

import java.awt.geom.Line2D;

interface LineConsumer {
    void accept(Line2D line);
}
