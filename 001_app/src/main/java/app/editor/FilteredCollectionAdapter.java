package app.editor;

import java.util.Collection;

/**
 * Inverts the host's filter and forwards added fields to it.
 */

class FilteredCollectionAdapter implements ItemFilter {
   private final FilterHost host;

   /**
    * Reads the host's filter on every call, so a replaced filter takes effect at once.
    */
   FilteredCollectionAdapter(FilterHost host) {
      this.host = host;
   }

   @Override
   public boolean rejects(FieldBase field) {
      return !host.filter.rejects(field);
   }

   @Override
   public void addAll(Collection fields) {
      host.filter.addAll(fields);
   }
}
