/*
 * Adapts a GroupNodeRealizer to GroupNodeDelegate, reading bounds and insets from the realizer's
 * NodeLayout when one is set. setAutoSizing records how far the realizer's box extends past the
 * layout's node bounds on each side, then asks the layout to update. The realizer's updating flag
 * guards that work against re-entry. isTopLevel uses the EditModel found for the node's graph, so
 * nodes with no graph node, no model or no children are left alone.
 */
package app.graph.grouping;

import app.geom.hull.Insets2;
import app.reflect.LayoutNode;
import java.awt.geom.Rectangle2D;

final class GroupBoundsHandle
  implements GroupNodeDelegate
{
  final GroupNodeRealizer owner;

  public GroupBoundsHandle(final GroupNodeRealizer owner)
  {
    this.owner = owner;
  }

  public void setAutoSizing(boolean autoSizingEnabled)
  {
    do
    {
      // Work is skipped while an update is already running or when auto-sizing is being switched
      // off.
      if(GroupNodeRealizer.isUpdating(owner) || !autoSizingEnabled)
        break;

      // Folded groups, and groups that isTopLevel rejects, keep their current size.
      if(owner.isFolded() || isTopLevel())
        break;

      NodeLayout layout = GroupNodeRealizer.getState(owner).layout;
      Rectangle2D area = layout.getNodeBounds(owner);

      double xRight = area.getX() + area.getWidth();
      double yBottom = area.getY() + area.getHeight();

      // Each overflow value is non-zero only when the realizer reaches beyond the matching side of
      // the layout bounds; otherwise that side is set to 0.
      GroupNodeRealizer.setOverflowRight(owner, (GroupNodeRealizer.getX(owner) +
          GroupNodeRealizer.getWidth(owner) > xRight)
        ? GroupNodeRealizer.getMarginLeft(owner) +
          GroupNodeRealizer.getMarginRight(owner) - xRight :
        0.0);


      GroupNodeRealizer.setOverflowTop(owner, (GroupNodeRealizer.getY(owner) <
          area.getY()) ? area.getY() -
        GroupNodeRealizer.getMarginTop(owner) : 0.0);

      GroupNodeRealizer.setOverflowBottom(owner, (GroupNodeRealizer.getYEdge(owner) +
          GroupNodeRealizer.getHeight(owner) > yBottom)
          ? GroupNodeRealizer.getMarginBottom(owner) +
          GroupNodeRealizer.
          getPaddingBottom(owner) - yBottom : 0.0);

      GroupNodeRealizer.setOverflowLeft(owner, (GroupNodeRealizer.getXEdge(owner) < area.getX()) ?
        area.getX() - GroupNodeRealizer.getPaddingLeft(owner) : 0.0);

      // The flag is raised before updateLayout, so any setAutoSizing call made during the update
      // returns early.
      GroupNodeRealizer.setUpdating(owner, autoSizingEnabled);
      layout.updateLayout(owner);
      if (!EditModel.FLAG) {
        return;
      }
    } while (false);
    // Reached when a check above skips the work, so the updating flag still follows the requested
    // state even though no layout was done.
    GroupNodeRealizer.setUpdating(owner, autoSizingEnabled);
  }

  public boolean isAutoSizing()
  {
    // A folded group reports false even when the realizer has auto-sizing enabled.
    return owner.isAutoSizing() && !owner.isFolded();
  }

  public Rectangle2D getBounds()
  {
     NodeLayout layout = GroupNodeRealizer.getLayoutState(owner).layout;
     if(layout != null)
       return layout.getNodeBounds(owner);

     // The rectangle starts with negative size and getBoundsInto fills it from the realizer.
     Rectangle2D.Double rectangle =
        new Rectangle2D.Double(0, 0, -1, -1);
     owner.getBoundsInto(rectangle);
     return rectangle;
  }

  public void setInsets(Insets2 insets)
  {
    owner.setInsets(insets);
  }

  public Insets2 getInsets()
  {
    NodeLayout layout = GroupNodeRealizer.getOwnerState(owner).layout;
    if(layout != null) {
      return layout.getRenderer(owner);
    }
    // Without a layout, a new zero insets object is returned.
    return new Insets2(0, 0, 0, 0);
  }

  private boolean isTopLevel()
  {
    LayoutNode node = owner.getNode();
    if(node == null) {
      return true;
    }
    else {
      EditModel hierarchy = owningGroup();
      return hierarchy == null ||
          !hierarchy.getChildren(node).hasChildren();
    }
  }

  private EditModel owningGroup()
  {
    LayoutNode node = owner.getNode();
    if(node == null) {
      return null;
    }
    return EditModel.forGraph(node.getGraph());
  }

}
