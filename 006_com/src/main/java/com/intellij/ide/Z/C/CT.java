/*
 * Holds three strings and a boolean given at construction, and passes the name on to C7. Each
 * accessor reads a value back through l.c with a fixed constant and the caller's key, and any
 * throwable is rethrown unchecked.
 */
package com.intellij.ide.Z.C;

import com.jetbrains.codeWithMe.model.l;

public class CT extends C7 {
   private final String G;
   private final String m;
   private final String R;
   private final boolean Z;

   public CT(String name, String summary, String url, String category, boolean required) {
      super(name);
      this.G = summary;
      this.m = url;
      this.R = category;
      this.Z = required;
   }

   public String m(long key) {
      try {
         return (String)l.c(-763643438262233233L, key).get(this);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   public String Z(long key) {
      try {
         return (String)l.c(-917539330546679051L, key).get(this);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   public String C(long key) {
      try {
         return (String)l.c(-6569573940348474502L, key).get(this);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Reads its value through getBoolean on the l.c handle.
    */
   public boolean C_3(long key) {
      try {
         return l.c(-3023632261186777317L, key).getBoolean(this);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
