package app.editor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

// 항목의 셀 렌더러를 감싸고, 값이 정해지지 않았을 때는 빈 셀을 보여주는 렌더러다.
class TableRenderer implements TableCellRenderer, CellEditorAware {
    // 현재 셀이 참조하는 옵션 편집기 모델이다.
    private ItemEditor editor;

    // 내부 renderer 교체와 편집 모델 전달을 위한 위임 객체다.
    private final RendererSetter wrapped;

    // 값이 정해지지 않았을 때 보여줄 빈 렌더러다.
    private final DefaultTableCellRenderer defaultRenderer;

    // 항목에 지정된 renderer가 없거나 잘못된 타입이면 대체 렌더러를 사용한다.
    public TableRenderer(ChoiceItem item, MessageSource source) {
        wrapped = new RendererSetter();
        Object renderer = item.getProperty(ChoiceItem.RENDERER_KEY);
        // The item's renderer is used only if it is a TableCellRenderer. Otherwise a
        // FallbackCellRenderer built from the item and source is used.
        if (renderer instanceof TableCellRenderer) {
            wrapped.setTableRenderer((TableCellRenderer) renderer);
        }
        if (!(renderer instanceof TableCellRenderer) || OptionItem.flag != 0) {
            wrapped.setTableRenderer(new FallbackCellRenderer(item, source));
        }
        defaultRenderer = new DefaultTableCellRenderer();
        // No text and no icon, so an undefined cell shows only the background.
        defaultRenderer.setText("");
        defaultRenderer.setIcon(null);
        defaultRenderer.setBackground(Utilities.getBackground());
        // 항목과 이 렌더러를 잇는 리스너를 만든다.
        new RendererListener(item, this);
    }

    public ItemEditor getModel() {
        return editor;
    }

    public void setModel(ItemEditor model) {
        editor = model;
        // The wrapped renderer receives the same model, so both read one editor state.
        wrapped.setModel(model);
    }

    // 값이 정해지지 않았으면 빈 렌더러만 사용한다.
    public Component getTableCellRendererComponent(JTable table, Object cellValue, boolean selected,
            boolean focused, int row, int column) {
        // With no model set yet, cells always go to the wrapped renderer.
        if (editor != null && editor.getItem().isValueUndefined()) {
            return defaultRenderer;
        }
        return wrapped.getTableCellRendererComponent(table, cellValue, selected, focused, row, column);
    }

    // 감싼 렌더러 설정 객체를 돌려준다.
    static RendererSetter getWrapped(TableRenderer renderer) {
        return renderer.wrapped;
    }

    // read by RendererListener

    ItemEditor getEditor() {
        return editor;
    }

    static RendererSetter cellRendererOf(TableRenderer renderer) {
        return renderer.wrapped;
    }
}
