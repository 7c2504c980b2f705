/*
 * Contract for registering vetoable-change listeners, either for every property or for one named
 * property.
 */
package app.editor;

import java.beans.VetoableChangeListener;

// 거부 가능한 속성 변경 리스너를 등록하고 해제하는 인터페이스다.
public interface ListenerSource {
    public void addVetoableChangeListener(VetoableChangeListener l);

    public void removeVetoableChangeListener(VetoableChangeListener l);

    public void removeVetoableChangeListener(String name, VetoableChangeListener l);

    public void addVetoableChangeListener(String name, VetoableChangeListener l);
}
