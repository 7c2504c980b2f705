/*
 * Walks the children of owner.root in owner.grouping one at a time. While owner.queue stays empty,
 * it pushes work for each child onto owner.tasks and runs that work at once. Children collect in a
 * pending batch, which is closed into a PendingIterator when a group node arrives or the children
 * run out. A task whose hasMore returns true counts as finished and is popped from the end of
 * owner.tasks, while unfinished ones stay. hasMore itself returns true only when every child has
 * been taken and no task pushed during this call is left.
 */
package diagram.view;

import java.util.ArrayList;
import java.util.Iterator;

import app.reflect.LayoutNode;

final class GroupIterator implements PendingCheck
 {
   private final Iterator     iterator;

   private ArrayList          pending;

   private final GroupExpansion owner;

   GroupIterator( GroupExpansion owner )
    {
      this.owner = owner;
      this.iterator = owner.grouping.iteratorOver( owner.grouping.childrenOf( owner.root ) );
      pending = new ArrayList();
    }

   public boolean hasMore()
    {
      boolean dizzy = Diagram.dnaFlag;
      int postponed = 0;
      boolean tmpVal;
      // Stops as soon as owner.queue holds work, leaving the remaining children for a later call.
      while ( true )
       {
         if ( iterator.hasNext() )
          {
            tmpVal = owner.queue.isEmpty();
            if ( dizzy )
               break;
            if ( tmpVal )
             {
               LayoutNode newNode = (LayoutNode) iterator.next();
               owner.visited.set( newNode.getIndex() );
               pending.add( newNode );
               // pending is never empty here, because the node was just added, so each group node
               // closes the batch it ends.
               if ( owner.grouping.isGroupNode( newNode ) && !pending.isEmpty() )
                {
                  PendingIterator tmp = new PendingIterator( owner, pending );
                  owner.tasks.add( tmp );
                  postponed++;
                  pending = new ArrayList();
                }
               ItemCursorIterator iter = new ItemCursorIterator( owner, newNode );
               int sz1 = owner.tasks.size();
               owner.tasks.add( iter );
               postponed++;
               NodeCheck np = new NodeCheck( owner, newNode );
               int sz = owner.tasks.size();
               owner.tasks.add( np );
               postponed++;
               // Each check runs the newest task and removes it by the index it was added at,
               // which is the end of the list at that moment; later tasks run only while
               // owner.queue stays empty.
               if ( !np.hasMore() )
                  continue;
               owner.tasks.remove( sz );
               --postponed;
               if ( !owner.queue.isEmpty() || !iter.hasMore() )
                  continue;
               owner.tasks.remove( sz1 );
               if ( --postponed <= 0 || !owner.queue.isEmpty() )
                  continue;
               // The task now at the end of the list is tried once; if the child was a group node,
               // that task is the batch closed above.
               int last = owner.tasks.size() - 1;
               if ( !( (PendingCheck) owner.tasks.get( last ) ).hasMore() )
                  continue;
               owner.tasks.remove( last );
               --postponed;
               continue;
             }
          }
         tmpVal = iterator.hasNext();
         break;
       }
      // Once the children are used up, the leftover batch becomes one last PendingIterator, which
      // runs once and is popped if it finishes.
      if ( !tmpVal && !pending.isEmpty() )
       {
         PendingIterator tmp = new PendingIterator( owner, pending );
         int delta = owner.tasks.size();
         owner.tasks.add( tmp );
         postponed++;
         if ( tmp.hasMore() )
          {
            owner.tasks.remove( delta );
            --postponed;
          }
         pending = new ArrayList();
       }
      return !iterator.hasNext() && postponed == 0;
    }
 }
