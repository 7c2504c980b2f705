package diagram.view;

import javax.swing.CellEditor;
import javax.swing.JComponent;

/**
 * A CellEditor that supplies the component used to edit a node.
 */
public interface NodeCellEditor extends CellEditor {

    /**
     * Acquires a {@link javax.swing.JComponent} that will be used as the editor
     * component.
     * @param GraphComponent GraphComponent.
     * @param diagram Diagram of the {@link javax.swing.JComponent}.
     * @param node Diagram's node.
     * @param editMode EditMode
     * @return A {@link javax.swing.JComponent} which is used as the editor
     *         component.
     */
    JComponent getNodeCellEditorComponent(Canvas GraphComponent,
        Diagram diagram, Object node, boolean editMode);
}
