/*
 * Undoable edit that records whether a node is a plain node, folder or group in an EditModel, and
 * on undo switches it back to that kind while recording the current one.
 */
package diagram.view;

import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.graph.grouping.EditModel;

class NodeStateEdit extends AbstractEdit
{
    
    static final byte NORMAL = 0;
    static final byte FOLDER = 1;     
    static final byte GROUP = 2;
   
    byte kind;

    LayoutNode node;
    
    /**
     * Group graph saved for a folder node; it is set only when the recorded kind is FOLDER.
     */
    Graph2 state; 
    
    private final EditModel graph;
   
public NodeStateEdit (LayoutNode node, EditModel graph)
    {
        this.node = node;
        this.graph = graph;
        this.updateKind();
        if (this.kind == FOLDER)
            this.state = graph.getGroupGraph(node);
    }
       
    
    /**
     * With Diagram.flag clear, group wins over folder, which wins over normal.
     */
    void updateKind()
    {
        boolean flag = Diagram.flag;
    if (graph.isGroupNode(node))
      {
        this.kind = GROUP;
        if(!flag) return;
      }

    if (graph.isFolder(node))
      {
        this.kind = FOLDER;
        if(!flag) return;
      }

    this.kind = NORMAL;
    }
       
    // Restores the recorded kind and records the current one, so that
    // redo can do the same.
    public void undo()
    {
    	boolean flag = Diagram.flag;
    // The old kind is read before updateKind overwrites it, and a folder's graph is saved first,
    // so redo, which runs undo again, can restore it.
    byte oldKind = this.kind;
    this.updateKind();
    if (this.kind == FOLDER)
      {
        this.state = graph.getGroupGraph(node);
      }

    if (oldKind == FOLDER)
      {
        graph.setGroupGraph(node, state);
        if (!flag) return;
      }

    if (oldKind == NORMAL)
      {
        graph.ungroup(node);
        if (!flag) return;
      }

    if (oldKind == GROUP)
      {
        graph.group(node);
      }
    }

    public void redo()
    {
        this.undo();
    }
    
}
