package diagram.view;

import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

/**
 * A state is used to create a new group for a given set of nodes.
 */
final class GroupNodeState implements PendingCheck {

  private final LayoutNode grp;
  private final NodeCursor nc;
  private final GroupHierarchy hierarchy;

  GroupNodeState(final GroupHierarchy hierarchy, final LayoutNode grp) {
    this.hierarchy = hierarchy;
    this.grp = grp;
    this.nc = hierarchy.tree.newCursor(grp);
  }

  public boolean hasMore() {
    boolean created = false;
    // Steps are queued only while members is empty; once it holds anything the loop stops without
    // advancing the cursor.
    for (; nc.isValid() && hierarchy.members.isEmpty(); nc.next()) {
      final LayoutNode child = nc.current();
      // creating a new group

      // compute group step and queue the action instance
      final GroupStep grpStep = new GroupStep(hierarchy, grp, child);
      hierarchy.actions.add(grpStep);
      created = true;

      // plan to remove the child from the group again
      final UngroupStep ugrpStep = new UngroupStep(hierarchy, child);

      // check whether ungrouping would fail
      final int size = hierarchy.actions.size();
      hierarchy.actions.add(ugrpStep);
      if (ugrpStep.isBlocked()) {
        // if it failed, it is better to undo the operation
        hierarchy.actions.remove(size);
        if (hierarchy.members.isEmpty() && grpStep.isBlocked()) {
          // the group cannot be created at all
          // => move on...
          hierarchy.actions.remove(hierarchy.actions.size()-1);
          created = false;
        }
      }
    }
    // Done only when every child has been consumed and the last pass created nothing.
    return !nc.isValid() && !created;
  }
}
