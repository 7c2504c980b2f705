package app.editor;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JTable;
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

    @Test
    void onlyAnUndefinedValueIsRenderedBlank() {
        ChoiceItem item = new ChoiceItem("name", new Object[] {"a", "b"}, "a");
        DefaultTableCellRenderer cells = new DefaultTableCellRenderer();
        item.setProperty(ChoiceItem.RENDERER_KEY, cells);
        item.setProperty(ItemEditor.FONT_NAME, "Serif");
        TableRenderer renderer = new TableRenderer(item, null);
        renderer.setModel(new ValueField(item));
        JTable table = new JTable();
        assertSame(cells, renderer.getTableCellRendererComponent(table, "a", false, false, 0, 0));
        item.setValueUndefined(true);
        assertNotSame(cells, renderer.getTableCellRendererComponent(table, "a", false, false, 0, 0));
    }
}
