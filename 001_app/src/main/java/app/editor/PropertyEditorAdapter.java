package app.editor;

import javax.swing.JComponent;

// OptionItem을 ItemEditor로 감싸는 어댑터다.
final class PropertyEditorAdapter implements ItemEditor {
    // 감싸고 있는 옵션 아이템이다.
    private final OptionItem model;

    // 에디터 컴포넌트 생성에 쓸 컨텍스트를 제공하는 팩토리다.
    private final ItemUiFactory factory;

    // 팩토리와 모델을 함께 보유한다.
    public PropertyEditorAdapter(ItemUiFactory factory, OptionItem model) {
        this.factory = factory;
        this.model = model;
    }

    // 감싸고 있는 옵션 아이템을 돌려준다.
    public OptionItem getItem() {
        return model;
    }

    // 항상 true를 돌려준다.
    public boolean isBindable() {
        return true;
    }

    // 이 어댑터에서는 아무 일도 하지 않는다.
    public void setAutoCommit(boolean bindable) {
    }

    // 항상 true를 돌려준다.
    public boolean isAutoAdopt() {
        return true;
    }

    // 이 어댑터에서는 아무 일도 하지 않는다.
    public void setBindable(boolean bindable) {
    }

    // 항목의 값을 돌려준다.
    public Object getValue() {
        return model.getValue();
    }

    public void setValue(Object rawValue) {
        model.setValue(rawValue);
    }

    // 항목의 상태 플래그를 돌려준다.
    public boolean isSelectTextOnFocus() {
        return model.isEnabled();
    }

    // 항목의 상태 플래그를 설정한다.
    public void setSelectTextOnFocus(boolean selectValue) {
        model.setSelectOnFocus(selectValue);
    }

    // 항목 값이 정해지지 않은 상태인지 돌려준다.
    public boolean hasFontName() {
        // Reports the item's undefined state.
        return model.isValueUndefined();
    }

    // 항목 값이 정해지지 않은 상태인지 설정한다.
    public void setEditable(boolean fontName) {
        model.setValueUndefined(fontName);
    }

    // 항목에 처리를 위임한다.
    public void reset() {
        model.isVisible();
    }

    // 이 어댑터에서는 아무 일도 하지 않는다.
    public void clear() {
    }

    // 항목의 값을 다시 설정한다.
    public void refresh() {
        // Delegates to the item's resetValue.
        model.resetValue();
    }

    // 항목에 맞는 에디터 컴포넌트를 만들어 돌려준다.
    public JComponent createEditorComponent() {
        Object tag = model.getProperty(OptionItem.CONTEXT_KEY);
        // A missing or non-String context tag becomes an empty string.
        String context = tag instanceof String ? (String) tag : "";
        JComponent component = model.createEditorFor(factory.getContext(), context);
        // Lets code holding only the component find this adapter under this key.
        component.putClientProperty("DefaultEditorFactory.editor", this);
        return component;
    }
}
