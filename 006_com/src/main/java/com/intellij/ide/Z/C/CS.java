/*
 * Holds a set of strings, a level and a timestamp for a subclass of com.intellij.C.C.m, and
 * answers that type's keyed queries. Nearly every method takes a long, or a short, char and int
 * packed into one long, and passes it with a fixed constant to l.c or l.d. It then reads or writes
 * state through get, set, getInt or getLong on what l.c returns, or calls invoke on what l.d
 * returns. Most boolean queries call Zu.C_4() first and take a different branch when it is
 * non-null. Throwables from these calls are rethrown unchecked through sneakyThrow.
 */
package com.intellij.ide.Z.C;

import com.jetbrains.codeWithMe.model.l;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

public class CS extends com.intellij.C.C.m {
   private final String o;
   private final String B;
   private final String m;
   private final int Z;
   private String G;
   private final String K;
   private final String R;
   private final long A;

   /**
    * Each argument is stored by plain assignment except currentValue, and key is used only for
    * that one write.
    */
   public CS(String name, long timestamp, String title, String description, int level, String currentValue,
             long key, String group, String suffix) {
      try {
         this.A = timestamp;
         this.o = name;
         this.B = title;
         this.m = description;
         this.Z = level;
         // currentValue goes through the l.c handle's set, so a failure here surfaces as an
         // unchecked throwable from the constructor.
         l.c(6399605313983689629L, key).set(this, currentValue);
         this.K = group;
         this.R = suffix;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   public static CS C(String text, short high, char middle, int low) {
      // the three parts are packed back into a single 64-bit key
      long key = ((long)high << 48 | (long)middle << 48 >>> 16 | (long)low << 32 >>> 32) ^ 0x765956816574L;
      String[] flags = Zu.C_4();
      if (flags == null && text == null) {
         return null;
      }
      // Blank text gives null. Otherwise the title is the stripped text, so "  abc " becomes
      // "abc", with timestamp 10000, level 0, an empty name and description, and a null group and
      // suffix.
      return !text.isBlank() ? new CS("", 10000L, text.strip(), "", 0, null, key, null, null) : null;
   }

   /**
    * Wraps the string read through l.c in x and invokes a method on it with key XOR a constant. A
    * positive result of 1000, for example, gives Date(216001000), and zero or a negative result
    * gives null.
    */
   @Override
   public Date m(long key) {
      try {
         long argKey = key ^ 0x6bab8b0ec44cL;
         x s = new x((String)l.c(-2901455964238660375L, key).get(this));

         long explicitTs;
         try {
            explicitTs = (Long)l.d(-2901571491272827317L, key).invoke(s, l.a(argKey));
         } catch (InvocationTargetException e) {
            // Unwrapping the target exception makes callers see the invoked method's own throwable
            // rather than the reflection wrapper.
            throw e.getTargetException();
         }

         if (explicitTs > 0L) {
            Date d1 = new Date(explicitTs + 216000000L);
            return d1;
         } else {
            return null;
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Returns the current time on each call and ignores key.
    */
   @Override
   public Date Z_3(long key) {
      return new Date();
   }

   @Override
   public String R(long key) {
      return "";
   }

   /**
    * Returns the largest int whatever the key.
    */
   @Override
   public int C_5(long key) {
      return Integer.MAX_VALUE;
   }

   @Override
   public String G(long key) {
      try {
         return (String)l.c(7407791130744316347L, key).get(this);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Invokes a boolean query on this. When Zu.C_4() is non-null that result is returned as is, and
    * false always returns false. Otherwise a long v is read from an x built from a stored string,
    * and a negative v returns true. For any other v, the result is true only when v is more than
    * 216000000 away from a second long. For example, v 1000 against 300000000 gives a gap of
    * 299999000 and so true.
    */
   @Override
   public boolean B(long key) {
      try {
         long key1 = key ^ 0x244dab64669aL;
         long key2 = key ^ 0x66190bd3207eL;
         String[] flags = Zu.C_4();
         boolean enabled;
         try {
            enabled = (Boolean)l.d(3518359211555384334L, key).invoke(this, l.a(key1));
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         if (flags != null) {
            return enabled;
         }
         if (!enabled) {
            return false;
         }

         x s = new x((String)l.c(3713772728734472411L, key).get(this));

         long v;
         try {
            v = (Long)l.d(3713641928791014009L, key).invoke(s, l.a(key2));
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         if (v < 0L) {
            return true;
         }

         long explicitTs;
         try {
            // A null target means the invoked method is static.
            explicitTs = (Long)l.d(3471829162860938325L, key).invoke(null, l.d());
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         long gapToTs = Math.abs(explicitTs - v);
         return gapToTs > 216000000L;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Reads an int through the l.c handle's getInt.
    */
   public int Z(long key) {
      try {
         return l.c(-5357483663660359620L, key).getInt(this);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Splits key XOR a constant back into 16, 16 and 32 bits, so 0x0001000200000003 gives high 1,
    * middle 2 and low 3. These parts go with a stored value to one static call, and its result
    * goes with a second derived key to another static call that yields the char.
    */
   private char C(long key) {
      try {
         long splitKey = key ^ 0x95664692b35L;
         int high = (int)(splitKey >>> 48);
         int middle = (int)(splitKey << 16 >>> 48);
         int low = (int)(splitKey << 32 >>> 32);
         long resultKey = key ^ 0x26ff2fc8ef65L;

         Object raw;
         try {
            raw = l.d(4649157411444608618L, key)
               .invoke(null, l.a((short)high, (char)middle, low, l.c(4649273216027506162L, key).get(this)));
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         try {
            return (Character)l.d(4649214390269936490L, key).invoke(null, l.a(raw, resultKey));
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * With Zu.C_4() non-null this is true for any odd kind. Otherwise kind 1 is true outright, and
    * any other kind asks the char query for 'E'.
    */
   @Override
   public boolean G_2(long key) {
      try {
         long argKey = key ^ 0x2d0c89530033L;
         String[] flags = Zu.C_4();
         int kind = l.c(4662649848646604079L, key).getInt(this);
         if (flags != null) {
            return (kind & 1) != 0;
         }
         if (kind == 1) {
            return true;
         }

         char i;
         try {
            i = (Character)l.d(4662706888480010565L, key).invoke(this, l.a(argKey));
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         return i == 'E';
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Packs its key like the static factory, with no XOR. It is true for 'F' when Zu.C_4() is null,
    * and otherwise for any char whose low bit is set.
    */
   @Override
   public boolean K(short high, char middle, int low) {
      try {
         long key = (long)high << 48 | (long)middle << 48 >>> 16 | (long)low << 32 >>> 32;
         String[] flags = Zu.C_4();
         char i;
         try {
            i = (Character)l.d(1982549817046493811L, key).invoke(this, l.a(key ^ 0xb7705f5b05L));
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         if (flags == null) {
            return i == 'F';
         }
         return (i & 1) != 0;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Follows the same pattern as G_2, but matches kind 3 or char 'O'.
    */
   @Override
   public boolean R_3(long key) {
      try {
         long argKey = key ^ 0x24c0600b7c97L;
         String[] flags = Zu.C_4();
         int kind = l.c(4328247973457979787L, key).getInt(this);
         if (flags != null) {
            return (kind & 1) != 0;
         }
         if (kind == 3) {
            return true;
         }

         char i;
         try {
            i = (Character)l.d(4328323158420901345L, key).invoke(this, l.a(argKey));
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         return i == 'O';
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Follows the same pattern as G_2 with a packed key, matching kind 4 or char 'P'.
    */
   @Override
   public boolean C(short high, char middle, int low) {
      try {
         long key = (long)high << 48 | (long)middle << 48 >>> 16 | (long)low << 32 >>> 32;
         long argKey = key ^ 0x262d5b381b37L;
         String[] flags = Zu.C_4();
         int kind = l.c(6607067027661590059L, key).getInt(this);
         if (flags != null) {
            return (kind & 1) != 0;
         }
         if (kind == 4) {
            return true;
         }

         char i;
         try {
            i = (Character)l.d(6607141395473181249L, key).invoke(this, l.a(argKey));
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         return i == 'P';
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Makes no char query: kind must equal 5 when Zu.C_4() is null, and otherwise only needs to be
    * odd.
    */
   @Override
   public boolean m_3(long key) {
      try {
         String[] flags = Zu.C_4();
         int kind = l.c(7716083969444298383L, key).getInt(this);
         if (flags == null) {
            return kind == 5;
         }
         return (kind & 1) != 0;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   @Override
   public boolean Z_4(long key) {
      return false;
   }

   public String C_3(long key) {
      try {
         return (String)l.c(-4459806866095851668L, key).get(this);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * When key is non-negative and Zu.C_4() is null, a null value gives false and the value is
    * trimmed before the test. So "  " gives false there but true when key is negative. When
    * Zu.C_4() is non-null the result is inverted and is true only for empty text.
    */
   public boolean A(long key) {
      try {
         String[] flags = Zu.C_4();
         String v = (String)l.c(6129944817048018844L, key).get(this);
         String text = v;
         if (key >= 0L && flags == null) {
            if (v == null) {
               return false;
            }

            text = v.trim();
         }

         boolean empty = text.isEmpty();
         if (flags != null) {
            return empty;
         }
         return !empty;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Reads a long through a key packed from the three parts, as K_3 does for a string.
    */
   public long C_4(short high, char middle, int low) {
      try {
         return l.c(-906365792971715376L, (long)high << 48 | (long)middle << 48 >>> 16 | (long)low << 32 >>> 32).getLong(this);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   public String B_3(long key) {
      try {
         return (String)l.c(-2553081395501050340L, key).get(this);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   public String Z_5(long key) {
      try {
         return (String)l.c(-7655533335963923302L, key).get(this);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   public String A_3(long key) {
      try {
         return (String)l.c(-5387654911467416607L, key).get(this);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   public String K_3(short high, char middle, int low) {
      try {
         return (String)l.c(-5705279095295321216L, (long)high << 48 | (long)middle << 48 >>> 16 | (long)low << 32 >>> 32).get(this);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Writes v through the l.c handle's set and replaces whatever value was there before.
    */
   public void C(String v, long key) {
      try {
         l.c(5132853843173846121L, key).set(this, v);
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
