/*
 * Reports whether the EditModel counts a LayoutNode as a group node, as a boolean or as a Boolean.
 * Any other key type throws ClassCastException.
 */
package app.graph.grouping;

import app.graph.Action2;
import app.reflect.LayoutNode;

class GroupFlagMapping extends Action2
{
  private final EditModel editModel;

  GroupFlagMapping(EditModel editModel)
  {
    this.editModel = editModel;
  }

  public boolean getBool(Object o)
  {
    return editModel.isGroupNode((LayoutNode)o);
  }

  public Object get(Object o)
  {
    return editModel.isGroupNode((LayoutNode)o) ? Boolean.TRUE : Boolean.FALSE;
  }
}
