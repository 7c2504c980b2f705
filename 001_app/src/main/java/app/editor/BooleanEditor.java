package app.editor;

import javax.swing.JComponent;

// 불리언 항목 전용 최소 에디터다.
final class BooleanEditor extends BaseEditor implements Bindable {
    // 현재 편집 대상 옵션 항목이다.
    private ItemConstants item;

    // 현재 화면이나 편집기에 반영된 값이다.
    private boolean value;

    // 항목의 상태 객체가 있으면 그 값을, 없으면 true를 초기값으로 쓴다.
    public BooleanEditor(ItemConstants item) {
        this.item = item;
        // The state is read once here. A missing or non-BooleanState state makes the initial value
        // true.
        Object state = item.getProperty(ItemConstants.STATE_KEY);
        try {
            if (state instanceof BooleanState) {
                value = ((BooleanState) state).isChecked();
            } else {
                value = true;
            }
        } catch (UnsupportedOperationException ex) {
            throw ex;
        }
    }

    // 이 에디터는 컴포넌트를 제공하지 않는다.
    public JComponent getComponent() {
        // Callers must never ask this editor for a component.
        throw new UnsupportedOperationException();
    }

    // 항상 true를 돌려준다.
    public boolean isReadOnly() {
        return true;
    }

    // 항상 false를 돌려준다.
    public boolean isRequired() {
        return false;
    }

    // 항상 true를 돌려준다.
    public boolean isEnabled() {
        return true;
    }

    // 표시할 항목의 텍스트를 돌려준다.
    public String getDisplayText() {
        return item.getText();
    }

    // 항목의 속성 값을 돌려준다.
    public Object getPropertyValue(String name) {
        return item.getProperty(name);
    }

    // 현재 값을 돌려준다.
    public boolean getValue() {
        return value;
    }

    // 현재 값을 에디터 상태에 반영한다.
    public void setValue(boolean value) {
        // The local value is updated first, so it already holds the new value even if setChecked
        // throws.
        this.value = value;
        Object state = item.getProperty(ItemConstants.STATE_KEY);
        try {
            // Without a BooleanState, only the local value changes.
            if (state instanceof BooleanState) {
                ((BooleanState) state).setChecked(value);
            }
        } catch (UnsupportedOperationException ex) {
            throw ex;
        }
    }
}
