package app.editor;

import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.table.DefaultTableCellRenderer;
import org.junit.jupiter.api.Test;

class TableRendererTest {

    @Test
    void aNewRendererOfTheItemIsTakenOver() {
        ChoiceItem item = new ChoiceItem("name", new Object[] {"a", "b"}, "a");
        TableRenderer renderer = new TableRenderer(item, null);
        renderer.setModel(new ValueField(item));
        DefaultTableCellRenderer cells = new DefaultTableCellRenderer();
        item.setProperty(ChoiceItem.RENDERER_KEY, cells);
        assertSame(cells, TableRenderer.getWrapped(renderer).getTableRenderer());
    }
}
