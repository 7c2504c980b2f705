/*
 * Draws boolean table cells with one shared JCheckBox that is restyled on every call. Selected
 * cells use the table's selection colors; otherwise an item with an undefined value gets a
 * highlight background, and all other cells get the table's normal colors. setModel must supply an
 * editor before cells are drawn.
 */
package app.editor;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

// 테이블 셀 체크박스 렌더러입니다.
class CheckBoxRenderer implements TableCellRenderer, CellEditorAware {
    // 셀을 그릴 체크박스입니다.
    private JCheckBox checkBox;

    // 셀 상태를 제공하는 편집기입니다.
    private ItemEditor editor;

    public CheckBoxRenderer() {
        checkBox = new JCheckBox();
    }

    // 편집기를 돌려줍니다.
    public ItemEditor getModel() {
        return editor;
    }

    // 편집기를 설정합니다.
    public void setModel(ItemEditor editor) {
        this.editor = editor;
    }

    // 선택 상태와 편집기 상태에 맞춰 체크박스를 꾸며 돌려줍니다.
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
        // Selection takes precedence over the undefined-value highlight.
        if (selected) {
            checkBox.setForeground(table.getSelectionForeground());
            checkBox.setBackground(table.getSelectionBackground());
        } else if (editor.getItem().isValueUndefined()) {
            checkBox.setForeground(table.getForeground());
            checkBox.setBackground(Utilities.getHighlightBackground());
            if (OptionItem.flag != 0) {
                checkBox.setForeground(table.getForeground());
                checkBox.setBackground(table.getBackground());
            }
        } else {
            checkBox.setForeground(table.getForeground());
            checkBox.setBackground(table.getBackground());
        }
        // The cell value is converted through Utilities.toBoolean.
        checkBox.setSelected(Utilities.toBoolean(value));
        // The enabled state is read from the editor on each paint, so the editor must not be null.
        checkBox.setEnabled(editor.isSelectTextOnFocus());
        return checkBox;
    }
}
