/*
 * Holds three package-level int flags; the private constructor blocks instances.
 */
package diagram.view;

class Flags
{
   static final int FLAG_A = 81;
   static final int FLAG_B = 46;
   static final int FLAG_C = 124;

   private Flags ()
   {
   }
}
