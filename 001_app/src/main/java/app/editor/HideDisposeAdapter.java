package app.editor;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

// 창이 숨겨지면 그 창을 해제하는 어댑터다.
class HideDisposeAdapter extends ComponentAdapter {
    // 숨겨진 창의 자원을 해제한다.
    public void componentHidden(ComponentEvent event) {
        ((Window) event.getComponent()).dispose();
    }
}
