package app.editor;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.net.URL;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import org.junit.jupiter.api.Test;

class TreeRootTest {

    @Test
    void theTableTakesTheEditorAndRendererAnItemKeeps() throws Exception {
        ActionConfirmer handler = new ActionConfirmer("options");
        UrlOptionItem item = new UrlOptionItem("url", new URL("http://localhost/"));
        DefaultTableCellRenderer cells = new DefaultTableCellRenderer();
        item.setProperty(Utilities.RENDERER_KEY, cells);
        handler.addSection("section").add(item);
        JTable table = TreeRoot.getTable(new TreeRoot(handler));
        ChoiceEditor editor = (ChoiceEditor) table.getColumnModel().getColumn(2).getCellEditor();
        CompositeTableRenderer renderer = (CompositeTableRenderer) table.getColumnModel().getColumn(2).getCellRenderer();
        assertSame(item.getProperty(Utilities.TABLE_EDITOR_KEY), editor.editors.get("url"));
        assertSame(cells, renderer.renderers.get("url"));
    }
}
