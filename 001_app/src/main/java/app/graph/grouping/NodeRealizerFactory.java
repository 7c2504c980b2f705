/*
 * A realizer factory that produces diagram.view.Graph2 graphs and node realizers. New graphs take
 * over a source graph's listeners and, from a diagram.view.Graph2 source, its default realizers.
 * Each realizer request duplicates a plain prototype and a group prototype into a ProxyRealizer.
 * The group copy is active when the argument is a Graph2. In group mode the proxy itself is
 * returned; otherwise only the active copy is. The prototypes default to two alike shape realizers
 * that differ in their fold flag, and the setters can replace them.
 */
package app.graph.grouping;

import diagram.view.Diagram;
import diagram.view.Graph2DListener;
import diagram.view.ProxyRealizer;
import C.f.RealizerFactory;
import diagram.view.SelectionListener;
import app.reflect.Graph2;
import app.reflect.GraphListener;
import app.reflect.LayoutNode;

import java.awt.Color;
import java.util.Iterator;

public class NodeRealizerFactory extends RealizerFactory
{
  private Diagram plainRealizer;
  private Diagram groupRealizer;
  private boolean groupMode;

  public NodeRealizerFactory() 
  {
    initRealizers();
  }

  public Graph2 createGraph(Object o)
  {
    // Throws ClassCastException if the superclass builds any other graph type.
    diagram.view.Graph2 g = (diagram.view.Graph2)super.createGraph(o);
    copyGraphContents(g, o);
    return g;
  }


  protected void copyGraphContents(diagram.view.Graph2 target, Object o)
  {
    // Any Graph2 source passes on its graph listeners. Only a diagram.view.Graph2 source also passes on its
    // 2D and selection listeners and its default realizers.
    if (o instanceof Graph2)
    {
      Graph2 g = (Graph2)o;
      Iterator it = g.getGraphListeners();
      while (it.hasNext())
        target.addGraphListener((GraphListener)it.next());
    }

    if (o instanceof diagram.view.Graph2)
    {
      diagram.view.Graph2 source = (diagram.view.Graph2)o;
      Iterator it = source.getGraph2DListeners();
      while (it.hasNext())
        target.addGraph2DListener((Graph2DListener)it.next());
      it = source.getSelectionListeners();
      while (it.hasNext())
        target.addSelectionListener((SelectionListener)it.next());
      target.setDefaultRealizer(source.getDefaultNodeRealizer());
      target.setDefaultRealizer(source.getDefaultEdgeRealizer());      
    }    
  }

  public LayoutNode createNode2(Graph2 graph, Object o)
  {
    Diagram m = createRealizer(o);
    // graph must be a diagram.view.Graph2.
    return ((diagram.view.Graph2)graph).createNode(m);
  }

  public Diagram createRealizer(Object o)
  {
    Diagram result = null;
    ProxyRealizer r = new ProxyRealizer();

    Diagram plain = getPlainRealizer().duplicate();
    r.addRealizer(plain);
    Diagram group = getGroupRealizer().duplicate();
    r.addRealizer(group);
    // A Graph2 argument activates the group copy; anything else, including null, activates the
    // plain one.
    r.setActiveRealizer(o instanceof Graph2 ? group : plain);

    // Outside group mode, only the active copy is returned, and the proxy is dropped along with
    // the other copy.
    result = groupMode ? r : r.getActiveRealizer();
    return result;
  }

  void initRealizers()
  {
    // Both prototypes are 100 by 60 with the same fill colour and shape type 6; only the fold flag
    // differs.
    GroupShapeRealizer m = new GroupShapeRealizer();
    m.setSize(100.0, 60.0);
    m.setFillColor(new Color(248, 236, 201));
    m.setShapeType((byte) 6);
    m.setFolded(false);

    plainRealizer = m;

    m = new GroupShapeRealizer();
    m.setSize(100.0, 60.0);
    m.setFillColor(new Color(248, 236, 201));
    m.setShapeType((byte) 6);
    m.setFolded(true);

    groupRealizer = m;
  }

  public void setPlainRealizer(Diagram plainRealizer)
  {
    this.plainRealizer = plainRealizer;
  }

  public void setGroupRealizer(Diagram groupRealizer)
  {
    this.groupRealizer = groupRealizer;
  }

  public Diagram getPlainRealizer()
  {
    return plainRealizer;
  }

  public Diagram getGroupRealizer()
  {
    return groupRealizer;
  }

  public void setGroupMode(boolean groupMode)
  {
    this.groupMode = groupMode;
  }

  public boolean isGroupMode()
  {
    return groupMode;
  }
}
