package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

// 체크 상태 변화에 따라 라벨 활성 상태와 편집기 상태를 바꾸는 리스너다.
final class CheckToggleListener implements ActionListener {
    // 체크 상태에 따라 활성화할 라벨이다.
    private final JLabel label;

    // 현재 체크 상태를 읽을 체크박스다.
    private final JCheckBox checkBox;

    // 체크 상태를 전달받을 에디터다.
    private final ItemEditor editor;

    // 이 리스너를 만든 목록이다.
    private final ItemList itemList;

    // true일 때만 체크 상태 변화를 반영한다.
    boolean enabled;

    CheckToggleListener(ItemList itemList, JLabel label, JCheckBox checkBox, ItemEditor editor) {
        this.itemList = itemList;
        this.label = label;
        this.checkBox = checkBox;
        this.editor = editor;
        this.enabled = true;
    }

    // 체크 상태를 라벨과 에디터에 반영한다.
    public void actionPerformed(ActionEvent event) {
        // With enabled set to false, the checkbox can change without touching the label or the
        // editor.
        if (enabled) {
            label.setEnabled(checkBox.isSelected());
            // The checkbox state goes to the editor; for PropertyEditorAdapter this reaches the
            // item's setSelectOnFocus.
            editor.setSelectTextOnFocus(checkBox.isSelected());
        }
    }
}
