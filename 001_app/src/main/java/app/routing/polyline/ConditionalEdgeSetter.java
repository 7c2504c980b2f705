package app.routing.polyline;

import app.graph.Action2;
import app.reflect.EdgeSettingsMap;
import app.reflect.ValueReader;

/**
 * Writes a value into the target map only for keys accepted by the condition.
 */
class ConditionalEdgeSetter
extends Action2
{
   EdgeSettingsMap target;
   ValueReader condition;

   /**
    * @param target    - the map that receives the values;
    * @param condition - decides which keys are written by {@link #set(Object, Object)};
    */
   ConditionalEdgeSetter (EdgeSettingsMap target, ValueReader condition)
   {
      this.target = target;
      this.condition = condition;
   }

   /**
    * Stores the value if the condition accepts the key.
    *
    * @param target  - the key;
    * @param content - the value to store;
    */
   public void set (Object target, Object content)
   {
      // The parameter target is the key and this.target is the map. Keys the condition rejects are
      // skipped, and any earlier value for them is left unchanged.
      if (this.condition.getBool(target))
         this.target.set(target, content);
   }
}
