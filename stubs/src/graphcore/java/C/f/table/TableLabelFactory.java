// Stand-in for the graph library's absent core: TableLabelFactory
package C.f.table;

public class TableLabelFactory {

    /** A new label for a table node. */
    public diagram.view.EditableLabel createLabel() {
        return new diagram.view.EditableLabel();
    }
}
