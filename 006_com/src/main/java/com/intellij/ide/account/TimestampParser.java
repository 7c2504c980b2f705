/*
 * Reads fixed positions from strings of at least 20 characters: an int from the first two
 * characters, a date from characters 2 through 9 using the pattern built by the static
 * initializer, and single characters at offsets 10 and 12. Each reader returns a sentinel (-1,
 * null or '-') for null, short or unparsable input, because it catches every Throwable. When
 * ProjectOpenSupport.getFlags is non-null, parseLeadingInt and the char readers return the string
 * length instead. fetchValue runs a reflectively found prefix check and conversion, and returns
 * its input only when they yield a non-null Date.
 */
package com.intellij.ide.account;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimestampParser
{
  public static int parseLeadingInt(String inString, long handle) {
    final String[] flags = ProjectOpenSupport.getFlags();
    try {
      if (handle >= 0
          && flags == null
          && inString == null) {
        return -1;
      }
      final int length = inString.length();
      if (flags != null) {
        return length;
      }
      if (length < 20) {
        return -1;
      }

      // Parses characters 0 and 1 in radix 10, so a string starting "07" gives 7; a non-digit
      // there throws NumberFormatException, which the catch turns into -1.
      return Integer.parseInt(inString, 0, 2, 10);
    }
    catch (final Throwable e) {
    }
    return -1;
  }


  public static Date parseDate(String inString, long handle) {
    final String[] flags = ProjectOpenSupport.getFlags();
    try {
      if (flags == null
          && inString == null) {
        return null;
      }
      if (inString.length() < 20) {
        return null;
      }

      // substring(2, 10) passes the eight characters at indices 2 through 9; a new
      // SimpleDateFormat per call means no formatter state is shared between threads.
      return new SimpleDateFormat(dateFormat, Locale.ENGLISH).parse(inString.substring(2, 10));
    }
    catch (final Throwable e) {
    }
    return null;
  }

  public static char charAtTen(String inString, long handle) {
    final String[] flags = ProjectOpenSupport.getFlags();
    try {
      if (handle > 0
          && flags == null
          && inString == null) {
        return '-';
      }
      final int length = inString.length();
      if (flags != null) {
        // The length comes back as a char code, so length 25 gives char 25, not a digit.
        return (char)length;
      }
      if (length < 20) {
        return '-';
      }

      return inString.charAt(10);
    }
    catch (final Throwable e) {
    }
    return '-';
  }

  public static char charAtOffset(short s, String inString, char c, int i) {
    long l = (long)s << 48 | (long)c << 48 >>> 16 | (long)i << 32 >>> 32;
    final String[] flags = ProjectOpenSupport.getFlags();
    try {
      if (flags == null
          && inString == null) {
        return '-';
      }
      final int length = inString.length();
      if (flags != null) {
        return (char)length;
      }
      if (length < 20) {
        return '-';
      }
      return inString.charAt(12);
    }
    catch (final Throwable e) {
    }
    return '-';
  }

  private static final String dateFormat;

  public static String fetchValue(short s, char c, int i, String inString)  {
    try {
      long l = (long)s << 48 | (long)c << 48 >>> 16 | (long)i << 32 >>> 32;
      // Two keys derived from l by XOR go as second arguments to the two reflective static calls
      // below.
      long getString = l ^ 0x396c3b45b706L;
      long dateKey = l ^ 0x1e744cb3b419L;
      final String[] flags = ProjectOpenSupport.getFlags();
      Object value = inString;
      if (flags == null) {
        final int prefix;
        try {
          prefix = (Integer) ReflectionHelper.findMethod(7889188524350836590L, l).invoke(null, ReflectionHelper.packArgs(value, getString));
        }
        catch (final InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A prefix result below 1 ends the lookup with null before any conversion.
        if (prefix < 1) {
          return null;
        }
        value = inString;
      }
      if (i > 0) {
        if (flags != null) {
          return (String) value;
        }
        try {
          value = ReflectionHelper.findMethod(7671239821723421187L, l).invoke(null, ReflectionHelper.packArgs(value, dateKey));
        }
        catch (final InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The Date itself is discarded; it only gates whether the original string is returned.
      final Date date = (Date) value;
      if (date == null) {
        return null;
      }
      return inString;
    }
    catch (final Throwable e) {
      throw rethrow(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    // The pattern characters are unmasked in place, then interned into dateFormat for parseDate.
    final char[] charArray = "".toCharArray();
    int index = 0;
    // each character is unmasked with a key that repeats every seven positions
    do {
      int mask;
      switch (index % 7) {
        case 0: {
          mask = 47;
          break;
        }
        case 1: {
          mask = 77;
          break;
        }
        case 2: {
          mask = 3;
          break;
        }
        case 3: {
          mask = 90;
          break;
        }
        case 4: {
          mask = 102;
          break;
        }
        case 5: {
          mask = 6;
          break;
        }
        default: {
          mask = 123;
          break;
        }
      }
      // Each character is XORed with 30 ^ mask, so position 3 uses 30 ^ 90 = 68.
      charArray[index] = (char)(charArray[index] ^ (30 ^ mask));
      ++index;
    } while (index < charArray.length);
    dateFormat = new String(charArray).intern();
  }
}
