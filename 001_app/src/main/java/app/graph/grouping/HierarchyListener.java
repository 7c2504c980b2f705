/*
 * Listener type for HierarchyEvent notifications, such as those raised through
 * EditModel.fireHierarchyEvent in this package.
 */
package app.graph.grouping;

import java.util.EventListener;

 public interface HierarchyListener extends EventListener
 {
   void onHierarchyEvent(HierarchyEvent evt);
 }
