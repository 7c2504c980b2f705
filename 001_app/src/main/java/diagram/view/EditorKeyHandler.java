/*
 * Key listener for an in-place text editor that ends the edit through the controller: Escape calls
 * finishEdit(false) and Enter calls finishEdit(true). In single-line mode plain Enter commits,
 * while Ctrl+Enter or Shift+Enter inserts a newline at the caret. In multi-line mode it is the
 * other way round: Ctrl or Shift with Enter commits, and plain Enter is left to the text area.
 */
package diagram.view;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;

/**
 * 处理键盘事件。
 */
class EditorKeyHandler extends KeyAdapter {
    /**
     * 输入栏只有一行吗？
     */
    private final boolean singleLineMode;
    private final JTextArea editor;
    private final EditController controller;

    EditorKeyHandler(EditController controller, boolean singleLineMode, JTextArea editor) {
        this.controller = controller;
        this.singleLineMode = singleLineMode;
        this.editor = editor;
    }

    public void keyPressed(KeyEvent evt) {
        boolean loop = Diagram.loopGuard;

        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if(singleLineMode) {
                if(evt.isControlDown() || evt.isShiftDown()) {
                    editor.insert("\n", editor.getCaretPosition());
                    if(!loop) return;
                }

                controller.finishEdit(true);
                if(!loop) return;
            }

            if(!evt.isControlDown() && !evt.isShiftDown()) return;
            controller.finishEdit(true);
            if(!loop) return;
        }

        if(evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            controller.finishEdit(false);
        }
    }

}
