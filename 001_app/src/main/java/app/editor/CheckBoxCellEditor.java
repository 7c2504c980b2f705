package app.editor;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

// 불리언 값을 테이블 셀 체크박스로 편집하기 위한 cell editor다.
class CheckBoxCellEditor extends DefaultCellEditor {
    // JCheckBox를 에디터 컴포넌트로 사용한다.
    public CheckBoxCellEditor() {
        super(new JCheckBox());
    }

    // 전달받은 논리값을 그대로 체크박스 값으로 반영한다.
    public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
        // Only the value is used. The single checkbox instance is reused for every cell, whatever
        // the row or column.
        delegate.setValue(value);
        return editorComponent;
    }
}
