/*
 * A rendering-hint key that accepts null or any instance of its value type, and prints as its
 * description.
 */
package diagram.view;

import java.awt.RenderingHints;

class TypedKey extends RenderingHints.Key {
   private final Class valueType;
   private final String description;

   /**
    * The id must differ among TypedKey instances, because the RenderingHints.Key constructor
    * rejects a repeated id within one key class.
    */
   TypedKey(int id, Class valueType, String description) {
      super(id);
      this.valueType = valueType;
      this.description = description;
   }

   public boolean isCompatibleValue(Object value) {
      return value == null || this.valueType.isInstance(value);
   }

   public String toString() {
      return this.description;
   }
}
