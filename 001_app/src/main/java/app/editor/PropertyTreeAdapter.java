package app.editor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Exposes dotted property keys as a tree of nested maps.
 */
public class PropertyTreeAdapter implements PropertyMap {
   Properties properties;

   public PropertyTreeAdapter(Properties props) {
      properties = props;
   }

   /**
    * the subtree is a tree in which the sub-properties
    * of the given prefix have been mapped to a tree of
    * values or trees of values, split at each dot.
    */
   @Override
   public Map subtree(String prefix) {
      Map map = new HashMap();
      for (Iterator it = properties.entrySet().iterator(); it.hasNext(); ) {
         Map.Entry entry = (Map.Entry) it.next();
         String key = (String) entry.getKey();
         // The prefix must end at a dot boundary, so prefix "a" does not match "ab.c".
         boolean isMatch = key.startsWith(prefix)
               && (prefix.length() == 0 || prefix.endsWith(".")
                   || key.length() == prefix.length() || key.charAt(prefix.length()) == '.');
         if (isMatch) {
            StringTokenizer tokens = new StringTokenizer(key.substring(prefix.length()), ".", false);
            Map currentMap = map;
            while (tokens.hasMoreTokens()) {
               String token = tokens.nextToken();
               boolean hasMoreTokens = tokens.hasMoreTokens();
               // A key whose last token is also a path segment of another key can overwrite or
               // conflict with that nested map, depending on iteration order.
               if (!hasMoreTokens) {
                  currentMap.put(token, entry.getValue());
               } else {
                  Map nextMap = (Map) currentMap.get(token);
                  if (nextMap == null) {
                     nextMap = new HashMap();
                     currentMap.put(token, nextMap);
                  }
                  currentMap = nextMap;
               }
            }
         }
      }
      return map;
   }

   @Override
   public void putTree(String prefix, Map tree) {
      Set entries = tree.entrySet();
      for (Iterator it = entries.iterator(); it.hasNext(); ) {
         Map.Entry entry = (Map.Entry) it.next();
         String key = (String) entry.getKey();
         Object value = entry.getValue();
         if (value instanceof Map) {
            Map map = (Map) value;
            putTree(prefix + "." + key, map);
         } else {
            // Only String leaves are stored; any other value removes the property.
            if (value instanceof String) {
               String label = (String) value;
               properties.setProperty(prefix + "." + key, label);
            } else {
               properties.remove(prefix + "." + key);
               // When the flag is set, the first removal ends the whole walk, leaving later
               // entries unwritten.
               if (OptionItem.flag != 0) {
                  return;
               }
            }
         }
      }
   }
}
