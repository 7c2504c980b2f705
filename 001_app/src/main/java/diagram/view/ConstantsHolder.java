/*
 * Has no state; the package constructor ignores its listener argument.
 */
package diagram.view;

public final class ConstantsHolder {
   private ConstantsHolder() {
   }

   ConstantsHolder(WrapperListener listener) {
      this();
   }
}
