package com.jetbrains.iteration;

import com.intellij.udp.transport.ReceiveTimeoutException;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Caches the first size strings of the parent table in an array and delegates higher indices to
 * the parent.
 */
class CachedStringTable extends IndexRegistry {
 
  private String[] strings;
  private int size;

  CachedStringTable() {
    super();
    long lookupKey = 126902605886382L;
    
    try {
      // sets the size field to 256 entries
      ReflectionHelper.findField(-5225716015377460832L, lookupKey).setInt(this, 256);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public String read(int index, long key) {
    try {
      long loadKey = key ^ 0x1782e059b1b8L;
      long superKey = key ^ 0L;
      
      try {
        // The bound check must come before the array access. Otherwise indices at or past size
        // would overflow the cached array.
        if (index >= ReflectionHelper.findField(-9204021310494841186L, key).getInt(this)) {
          return super.read(index, superKey);
        } else {
          Object[] arguments = ReflectionHelper.arguments(loadKey);
          Method method = ReflectionHelper.findMethod(-9203812477928370842L, key);
          return ((String[]) method.invoke(this, arguments))[index];
        }
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      } catch (ReceiveTimeoutException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private String[] loadStrings(long key) {
    try {
      long derivedKey = key ^ 0x7649f33ea611L;
      
      // Splits the derived 64-bit key into its top 16 bits, its next 16 bits and its low 32 bits,
      // so that initStrings can rebuild the same value.
      int keyHigh = (int) (derivedKey >>> 48);

      int keyMid = (int) (derivedKey << 16 >>> 48);
 
      int keyLow = (int) (derivedKey << 32 >>> 32);

      int[] masks = BitMasks.getMasks();
      
      String[] table;
      try {
        table = (String[]) ReflectionHelper.findField(3602054346122288849L, key).get(this);
        // With a non-null masks array the current table is returned as is, possibly null, and
        // never filled.
        if (masks != null) {
          return table;
        }

        // fills the table on first use
        if (table == null) {
          Object[] arguments = ReflectionHelper.arguments((short) keyHigh, (char) keyMid, keyLow);
          Method method = ReflectionHelper.findMethod(3602283161172817512L, key);
          try {
            method.invoke(this, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (ReceiveTimeoutException e) {
        throw passThrough(e);
      }
      // Re-reads the field because initStrings stores the new array there, not in the local
      // variable.
      return (String[]) ReflectionHelper.findField(3602054346122288849L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void initStrings(short keyHigh, char keyMid, int keyLow) {
    try {
      // Reassembles the 64-bit key from the three parts made in loadStrings. For example, high
      // 0x1234, mid 0x5678 and low 0x9ABCDEF0 give 0x123456789ABCDEF0.
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long readKey = key ^ 0x61cb136717a9L;
      
      int[] masks = BitMasks.getMasks();
      
      String[] table = new String[ReflectionHelper.findField(-7499092987042631369L, key).getInt(this)];
      // The array is published to the field before it is filled, so it is visible while still
      // partly null.
      ReflectionHelper.findField(-7499505900638701376L, key).set(this, table);
      
      int index = 0;
      
      while (true) { 
        int done;
        // Copies parent entries 0 through size-1 one at a time, each read with the derived
        // readKey.
        if (index < ReflectionHelper.findField(-7499092987042631369L, key).getInt(this)) {
          ((String[]) ReflectionHelper.findField(-7499505900638701376L, key).get(this))[index] = super.read(index, readKey);
          index++;
          done = 0;
        } else {
          done = 1;
        }
        
        while (true) {
          if (done != 0) {
            // Returns once all entries are copied, provided keyLow is non-negative.
            if (keyLow >= 0) {
              return;
            }
            done = 0;
            continue;
          }
          if (masks == null) {
            break;
          }
          done = 1;
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static ReceiveTimeoutException passThrough(ReceiveTimeoutException exception) {
    return exception;
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
