/*
 * Writes a value into an edge settings map only for keys that the condition reader accepts through
 * getBool. Rejected keys leave the map untouched.
 */
package app.routing.polyline;

import app.graph.Action2;
import app.reflect.EdgeSettingsMap;
import app.reflect.ValueReader;

class ConditionalNodeSetter
extends Action2
{
   EdgeSettingsMap target;
  
   ValueReader condition;
   
   ConditionalNodeSetter (EdgeSettingsMap target, ValueReader condition)
   {
      this.target = target;
      this.condition = condition;
   }
  
   public void set (Object target, Object content)
   {
      if (this.condition.getBool(target))
         this.target.set(target, content);
   }
   
}
