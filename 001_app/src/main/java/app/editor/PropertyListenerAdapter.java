package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

// 속성 변경과 거부 가능한 속성 변경 이벤트를 상위 클래스에 넘기는 리스너다.
class PropertyListenerAdapter extends PropertyStore implements PropertyChangeListener, VetoableChangeListener {
    public PropertyListenerAdapter(Object target) {
        super(target);
    }

    // 속성 변경 이벤트를 전달한다.
    public void propertyChange(PropertyChangeEvent event) {
        propagateChange(event);
    }

    // 거부 가능한 속성 변경 이벤트를 전달한다.
    public void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException {
        // Both event kinds go to the inherited propagateChange; the vetoable path passes false as
        // an extra argument.
        propagateChange(event, false);
    }
}
