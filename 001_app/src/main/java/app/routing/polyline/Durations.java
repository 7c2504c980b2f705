/*
 * Static helpers. They convert seconds to milliseconds, add a NullValueVetoer to option items
 * holding doubles or ints, and copy each node's color or label text into a mapping. The class
 * cannot be instantiated.
 */
package app.routing.polyline;

import app.editor.ActionConfirmer;
import app.editor.IntOptionItem;
import app.editor.ItemConstants;
import app.editor.ItemProperties;
import app.editor.OptionItem;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import diagram.view.Graph2;

class Durations
{
   private Durations ()
   {
   }
   
   static long toMillis (final int seconds)
   {
      // The long factor makes the product long, so large second counts do not overflow int. For
      // example, 3 seconds gives 3000.
      return 1000L * seconds;
   }

   // installs a NullValueVetoer on every vetoable option item
   static ActionConfirmer applyNullVetoers (ActionConfirmer aco)
   {
      ActionConfirmer vv = aco;

      boolean forceSerial = DebugFlags.forceSerial;
      
      int groupCount = vv.getGroupCount();
      for (int group = 0; group < groupCount; group++)
      {
         // With forceSerial set, the method returns at the first group, so no vetoers are added.
         if (forceSerial)
            return vv;
         ItemConstants gs = vv.getGroup(group);
         int itemCount = gs.getItemCount();
         for (int item = 0; item < itemCount; item++)
         {
            OptionItem os = gs.getItem(item);
            boolean choice = isVetoable(os);
            if(choice)
            {
               os.addVetoableChangeListener(new NullValueVetoer(null));
            }
         }
      }
      return vv;
   }

   private static boolean isVetoable (final OptionItem os)
   {
      // Items typed Double and IntOptionItem instances qualify; all other items are left alone.
      return Double.class.equals(os.getType())
             || os instanceof IntOptionItem;
   }

   // stores each node's color or value in the mapping
   static void copyNodeValues (Graph2 graph, Mapping mapping, boolean forcount)
   {
      boolean forceSerial = DebugFlags.forceSerial;
      
      NodeCursor nc = graph.getNodeCursor();
      while (nc.isValid())
      {
         LayoutNode node = nc.current();
         // When forcount is set, the realizer color is stored. Under forceSerial the label text is
         // then also put for the same node. Otherwise only the label text is stored.
         if(forcount)
         {
            mapping.put(node, graph.getNodeRealizer(node).getColor());
            if (forceSerial)
               mapping.put(node, graph.getLabelText(node));
         }
         else
         {
            mapping.put(node, graph.getLabelText(node));
         }
         nc.next();
         // Under forceSerial only the first node is processed.
         if (forceSerial)
            break;
      }
   }
}
