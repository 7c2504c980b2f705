package app.editor;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The table editor of an option handler: each section is a group row (expanded or collapsed by its
 * state) with a row for each of its items below, in a CollapsibleTable whose value column edits
 * and renders each item with the cell editor and renderer the item names under editorKeyName and
 * getRendererKey, or the defaults. The description of the selected row is the selected key.
 */
public class TreeRoot {
    private static final String EDITOR_KEY = Utilities.TABLE_EDITOR_KEY;
    private static final String RENDERER_KEY = Utilities.RENDERER_KEY;

    private final List groups = new ArrayList();
    /** Hears changes of the rows (RootListener refreshes the table). */
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    private final OptionTableModel model;
    private final CollapsibleTable table;
    private String selectedKey;

    public TreeRoot(ActionConfirmer handler) {
        ChoiceEditor editor = new ChoiceEditor(null);
        CompositeTableRenderer renderer = new CompositeTableRenderer(Color.LIGHT_GRAY);
        for (int i = 0; i < handler.getGroupCount(); i++) {
            ItemConstants section = handler.getGroup(i);
            BooleanEditor group = new BooleanEditor(section);
            for (int j = 0; j < section.getItemCount(); j++) {
                OptionItem item = section.getItem(j);
                group.addField(ValueField.create(item));
                editor.registerEditor(item, null);
                renderer.registerRenderer(item, null);
            }
            groups.add(group);
        }
        model = new OptionTableModel(this);
        table = new CollapsibleTable(model);
        table.getColumnModel().getColumn(2).setCellEditor(editor);
        table.getColumnModel().getColumn(2).setCellRenderer(renderer);
        table.getSelectionModel().addListSelectionListener(new SelectedRowListener(this));
    }

    /** The key under which an item may keep its own table cell editor. */
    static String editorKeyName() {
        return EDITOR_KEY;
    }

    /** The key under which an item may keep its own table cell renderer. */
    static String getRendererKey() {
        return RENDERER_KEY;
    }

    /** The key the table's editors and renderers are registered under for the item: its label. */
    static String keyOf(OptionItem item) {
        return item != null ? item.getLabel() : null;
    }

    static String getKey(OptionItem item) {
        return keyOf(item);
    }

    /** The group rows, in the order of the handler's sections. */
    Iterator itemIterator() {
        return groups.iterator();
    }

    /** The description of the selected row; null when there is none. */
    public String getSelectedKey() {
        return selectedKey;
    }

    public void addPropertyListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    static JTable getTable(TreeRoot root) {
        return root.table;
    }

    static TableModel getModel(TreeRoot root) {
        return root.model;
    }

    static void setSelectedKey(TreeRoot root, String key) {
        root.selectedKey = key;
    }
}
