/*
 * Measures a component by the width its getWidth reports.
 */
package app.editor;

import java.awt.Component;

final class WidthMeasurer2 implements WidthMeasurer {

    private WidthMeasurer2() {
    }

    public int getWidth(Component component) {
        return component.getWidth();
    }
}
