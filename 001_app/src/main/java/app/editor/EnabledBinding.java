/*
 * Mirrors a boolean property onto a component's enabled state whenever the property changes.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

// 속성의 새 불리언 값에 따라 대상 컴포넌트를 활성화하거나 비활성화한다.
final class EnabledBinding implements PropertyChangeListener {
    private final JComponent component;

    public EnabledBinding(JComponent component) {
        this.component = component;
    }

    public void propertyChange(PropertyChangeEvent event) {
        // The new value must be a non-null Boolean; anything else throws.
        component.setEnabled(((Boolean) event.getNewValue()).booleanValue());
    }
}
