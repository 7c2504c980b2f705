package diagram.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import app.reflect.NodeValueMap;
import app.reflect.ValueReader;

/**
 * A node painter that is implemented through the use of a {@link CellRenderer}.
 * The renderer will be used to paint the node on each paint request.
 */
public class NodeCellPainter extends AbstractNodePainter implements Painter2 {
  /**
   * Shared default node value map.
   */
  public static final NodeValueMap DEFAULT_PAINTER = new DefaultNodeValues();

  /** Temporary parent of the renderer component while it paints. */
  private final JComponent wrapper = new HiddenComponent(this);


  private ValueReader nodeMap;
  private CellRenderer renderer;
  /**
   * Creates a new instance that uses the given renderer to paint all
   * nodes
   * @param renderer the renderer that will be used to paint all nodes.
   * @param nodeMap a map that wraps user objects as model item values.
   */
  public NodeCellPainter(final CellRenderer renderer, final ValueReader nodeMap) {
    this.renderer = renderer;
    this.nodeMap = nodeMap;
  }

  /**
   * return the renderer instance.
   * @return the renderer instance that paints the nodes.
   */
  public CellRenderer getRenderer() {
    return renderer;
  }

  /**
   * return the instance that maps user data objects to item values.
   * @return the node map instance.
   */
  public ValueReader getNodeMap() {
    return nodeMap;
  }

  /**
   * {@inheritDoc}
   */
    public void paintFront( Diagram node,  Graphics2D g) {
    final boolean isSelected = isNodeSelected(node, g);
    Color color = getOutlineColor(node, isSelected);
    if (color != null) {
      g.setColor(color);
      g.fillRect( (int) node.getX(), (int) node.getY(), (int) node.getWidth(), (int) node.getHeight());
    }

    color = getFillColor(node, isSelected);
    if (color != null) {
      g.setColor(color);
      g.drawRect( (int) node.getX(), (int) node.getY(), (int) node.getWidth(), (int) node.getHeight());
    }
  }

  /**
   * Implementation of a hook method that returns the component which should paint the actual node.
   * Subclasses that wish to use the existing support may override this method.
   *
   * @param cv            the canvas the node is painted for.
   * @param node          the diagram painter to be drawn.
   * @param selected      indicates whether the node is currently selected.
   * @return the component that paints the node.
   * The x- and y-coordinates will be set to 0, 0.
   */
    protected Component createRendererComponent( Canvas cv,  Diagram node,  boolean selected) {
    // The node's model value is looked up through the node map before the renderer is asked.
    return renderer.getNodeCellRendererComponent(cv, node, nodeMap.get(node.getNode()), selected);
  }


  /**
   * {@inheritDoc}
   */
  protected void paintNode( Diagram node,  Graphics2D g,  boolean selected) {
    // Selected nodes always get the plain rectangle painting, never the renderer component.
    if (selected) {
      paintFront(node, g);
      return;
    }

    // dont draw, if to small
    if ((node.getHeight() < 1.0) || (node.getWidth() < 1.0)) {
      return;
    }

    // obtain canvas instance
    Canvas cv = null;
    Container cont = null;
    {
      EditorHost host = null;
      // The canvas comes from the view state of the graphics context, otherwise from the graph's
      // editor host; without a canvas the plain rectangle is painted.
      final ViewState ds = PaintSupport.getViewState(g);
      if(ds != null) {
        host = ds.getRoot();
      } else {
        final Diagram di = node;
        if((di.getNode() != null) && (di.getNode().getGraph() != null)) {
          host = ((Graph2) di.getNode().getGraph()).getEditorHost();
        }
      }
      if(host != null && (host instanceof Canvas)) {
        cont = ((Canvas) host).getContainer();
        cv = (Canvas) host;
      }
      if(cv == null) {
        paintFront(node, g);
        return;
      }
    }

    // Synchronized because every paint through this painter shares the one wrapper component.
    synchronized(this) {
        final Component renderer = createRendererComponent(cv, node, isNodeSelected(node, g));
        if (renderer != null && (renderer instanceof JComponent)) {
            final double x = node.getX();
            final double y = node.getY();
            // Double buffering is turned off on the whole renderer tree while it paints into g.
            disableDoubleBuffering((JComponent) renderer);
            // The renderer is attached to the container through the wrapper so it has a parent
            // while it is validated and painted.
            cont.add(wrapper);
            wrapper.add(renderer);
            final Graphics2D gfx = g;
            // g is translated to the node's corner so the renderer paints at 0,0; the finally
            // block undoes the translation, detaches both components and restores buffering even
            // if painting throws.
            gfx.translate(x, y);
            try {
              renderer.setBounds(0, 0, (int) node.getWidth(), (int) node.getHeight());
              renderer.validate();
              renderer.paint(gfx);
            } finally {
              gfx.translate(-x, -y);
              cont.remove(wrapper);
              wrapper.remove(renderer);
              restoreDoubleBuffering((JComponent) renderer);
            }
          } else {
            paintFront(node, g);
          }
        }
  }

  private void disableDoubleBuffering(JComponent comp) {
    if (comp.isDoubleBuffered()) {
      // The property marks only components this method switched off, so the restore leaves
      // components that were never double buffered unchanged.
      comp.putClientProperty("NodeCellRendererPainter.WAS_DOUBLE_BUFFERED", Boolean.TRUE);
      comp.setDoubleBuffered(false);
    }
    for (int i = comp.getComponentCount() - 1; i >= 0; i--) {
      final Component c = comp.getComponent(i);
      if (c instanceof JComponent) {
        disableDoubleBuffering((JComponent) c);
      }
    }
  }

  private void restoreDoubleBuffering(JComponent comp) {
    if (comp.getClientProperty("NodeCellRendererPainter.WAS_DOUBLE_BUFFERED") == Boolean.TRUE) {
      comp.setDoubleBuffered(true);
      comp.putClientProperty("NodeCellRendererPainter.WAS_DOUBLE_BUFFERED",  null);
    }
    for (int i = comp.getComponentCount() - 1; i >= 0; i--) {
      final Component c = comp.getComponent(i);
      if (c instanceof JComponent) {
        restoreDoubleBuffering((JComponent) c);
      }
    }
  }
}
