/*
 * Calls EditModel.onStructureChanged for graph events of types 0, 1, 3, 5, 6, 7, 9, 10 and 11.
 * Every other type, such as 2, 4 or 8, is ignored.
 */
package app.graph.grouping;

import app.reflect.GraphEvent;
import app.reflect.GraphListener;

class ModelChangeListener implements GraphListener
{
  private final EditModel editModel;

  ModelChangeListener(EditModel editModel)
  {
    this.editModel = editModel;
  }

  public void onGraphEvent(GraphEvent ev)
  {
    switch(ev.getType())
    {
      case 0:
      case 1:
      case 3:
      case 5:
      case 6:
      case 7:
      case 9:
      case 10:
      case 11:

        EditModel.onStructureChanged(this.editModel);
        break;

      default : break;
    }
  }
}
