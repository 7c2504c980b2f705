/*
 * Collects name/value pairs from a URI query string into per-instance state and serves lookups on
 * it. The constructor passes the query and a derived key to a static method resolved by id, then
 * stores each returned pair until a size limit read from a static field is reached. Nearly every
 * call resolves a method or field by numeric id and a long key, invokes it, and unwraps
 * InvocationTargetException so the target's own exception escapes. sneakyThrow then lets checked
 * throwables leave without being declared. The long key is handed around split into short, char
 * and int parts and is rebuilt with the same shifts.
 */
package com.intellij.ide.account;

import com.intellij.udp.transport.ReceiveTimeoutException;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.function.Function;
import java.util.function.Predicate;

public class QueryParameters {
  /**
   * Assigned once in the static block from the Set returned by a static method called with four
   * decoded strings.
   */
  private static final Set<String> keys;

  private final Map<String, String> params = new HashMap<>();

  static {
    // Any throwable here, including a failed decode or lookup, escapes through sneakyThrow, so the
    // class fails to initialize rather than leaving keys unset.
    try {
      long key = 16795347917242L;
      String[] names = new String[4];
      // The first packed string fills names from index 0, and its returned count becomes the start
      // index for the second, so the second string's names follow the first's in the same array.
      int count = unpack("", 57, 4, names, 0);
      unpack("", 69, 5, names, count);
      Object[] args = ReflectionHelper.pack(names[0], names[1], names[2], names[3]);
      Method method = ReflectionHelper.resolveMethod(1730856284092489558L, key);
      Set set;
      try {
        set = (Set) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      keys = set;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public QueryParameters(URI uri, long key1) {
    // Removes the XOR mask and splits the 64-bit result into its top 16 bits, the next 16 and the
    // low 32. For example, 0x0001000200000003 gives short 1, char 2 and int 3. A null uri passes a
    // null query.
    this((short) ((key1 ^ 0x2f5e4722649cL) >>> 48), (char) ((key1 ^ 0x2f5e4722649cL) << 16 >>> 48),
        (int) ((key1 ^ 0x2f5e4722649cL) << 32 >>> 32), uri != null ? uri.getQuery() : null);
  }

  public QueryParameters(short key1, char key2, int key3, String query) {
    try {
      // Rebuilds the 64-bit key. The char, shifted left by 48 and then right by 16, lands in bits
      // 32 to 47 without sign. The int's double shift drops sign extension, so an int of -1
      // contributes only 0xFFFFFFFF.
      long key = (long) key1 << 48 | (long) key2 << 48 >>> 16 | (long) key3 << 32 >>> 32;
      // Each derived key becomes the first argument of a later call: key41 goes to the pair
      // source, key42 to the name getter and key43 to the value getter.
      long key41 = key ^ 0x313d73c4dc15L;
      long key42 = key ^ 0x86e2f6d42eaL;
      long key43 = key ^ 0x6e201b127a46L;
      String[] exclusiveKeys = ProjectOpenSupport.getNames();

      Object[] parseArgs = ReflectionHelper.pack(key41, query);
      Method parse = ReflectionHelper.resolveMethod(-3216011554501557613L, key);
      Iterable pairs;
      try {
        pairs = (Iterable) parse.invoke(null, parseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Walks the pairs with hasNext and next invoked through resolved methods, and returns as
      // soon as hasNext reports false.
      Iterator iterator = pairs.iterator();
      while (true) {
        Object[] hasNextArgs = ReflectionHelper.emptyArgs();
        Method hasNext = ReflectionHelper.resolveMethod(-3196545443663941610L, key);
        boolean more;
        try {
          more = (Boolean) hasNext.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!more) {
          return;
        }
        Object[] nextArgs = ReflectionHelper.emptyArgs();
        Method next = ReflectionHelper.resolveMethod(-3196871163765712443L, key);
        Object element;
        try {
          element = next.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Param param = (Param) element;
        try {
          // Fetches an instance field and invokes a two-argument put on it with the pair's name
          // and its value cast to String.
          Object target = ReflectionHelper.resolveField(-3216092611023642606L, key).get(this);
          Object[] nameArgs = ReflectionHelper.pack(key42);
          Method getName = ReflectionHelper.resolveMethod(-3215871181400604457L, key);
          Object name;
          try {
            name = getName.invoke(param, nameArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] valueArgs = ReflectionHelper.pack(key43);
          Method getValue = ReflectionHelper.resolveMethod(-3215988754065839010L, key);
          Object value;
          try {
            value = getValue.invoke(param, valueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] putArgs = ReflectionHelper.pack(name, (String) value);
          Method put = ReflectionHelper.resolveMethod(-3195868723572171869L, key);
          try {
            put.invoke(target, putArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // After each put the same field is read again, and its size is compared with a limit
          // obtained from a no-arg method on a static field.
          Object stored = ReflectionHelper.resolveField(-3216092611023642606L, key).get(this);
          Object[] sizeArgs = ReflectionHelper.emptyArgs();
          Method size = ReflectionHelper.resolveMethod(-3215692866621459245L, key);
          int count;
          try {
            count = (Integer) size.invoke(stored, sizeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object bound = ReflectionHelper.resolveField(-3216333779666816714L, key).get(null);
          Object[] limitArgs = ReflectionHelper.emptyArgs();
          Method limitSize = ReflectionHelper.resolveMethod(-3216372058605143207L, key);
          int limit;
          try {
            limit = (Integer) limitSize.invoke(bound, limitArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Keep reading pairs until the limit is reached
          if ((count < limit || exclusiveKeys != null) && exclusiveKeys == null) {
            continue;
          }
        } catch (ReceiveTimeoutException e) {
          // Rethrown unchanged, since passThrough only hands back its argument.
          throw passThrough(e);
        }
        return;
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the key, looks up s in the instance field resolved from it, and returns the result
   * cast to String.
   */
  public String getParam(String s, short key1, char value22, int faceInfo) {
    try {
      long key2 = (long) key1 << 48 | (long) value22 << 48 >>> 16 | (long) faceInfo << 32 >>> 32;
      Object target = ReflectionHelper.resolveField(-8163761133684179464L, key2).get(this);
      Object[] args = ReflectionHelper.pack(s);
      Method get = ReflectionHelper.resolveMethod(-8194788278285252822L, key2);
      Object value;
      try {
        value = get.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (String) value;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Works like getParam, except that when ProjectOpenSupport.getNames() returns null a null lookup
   * result is replaced by s1. Otherwise the raw result is returned, null included.
   */
  public String getParamOrDefault(String s, short key1, String s1, char value22, int faceInfo) {
    try {
      long key2 = (long) key1 << 48 | (long) value22 << 48 >>> 16 | (long) faceInfo << 32 >>> 32;
      String[] exclusiveKeys = ProjectOpenSupport.getNames();
      Object target = ReflectionHelper.resolveField(-8651036868312025923L, key2).get(this);
      Object[] args = ReflectionHelper.pack(s);
      Method get = ReflectionHelper.resolveMethod(-8718007666088292753L, key2);
      Object found;
      try {
        found = get.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String value = (String) found;
      String result = value;
      if (exclusiveKeys == null) {
        result = result != null ? value : s1;
      }
      return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * With getNames() null and either a non-negative key1 with a null s or a blank s, returns the
   * List from a no-arg static method. Otherwise it returns a lazy Iterable whose every iterator()
   * call tokenizes s again, turns the tokens into Param objects and filters them.
   */
  private static Iterable parsePairs(long key1, String s) {
    try {
      String[] exclusiveKeys = ProjectOpenSupport.getNames();
      if (exclusiveKeys == null && (key1 >= 0L && s == null || s.isBlank())) {
        try {
          Object[] args = ReflectionHelper.emptyArgs();
          Method empty = ReflectionHelper.resolveMethod(1121657473446996633L, key1);
          try {
            return (List) empty.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (ReceiveTimeoutException e) {
          throw passThrough(e);
        }
      }
      return () -> {
        try {
          long key = 31283355969052L;
          // Splits this lambda's own key into short, char and int parts for the filter call, using
          // the layout the constructors rebuild.
          long packed = key ^ 0x10d06eeaddc8L;
          int part1 = (int) (packed >>> 48);
          int part2 = (int) (packed << 16 >>> 48);
          int part3 = (int) (packed << 32 >>> 32);
          Object[] tokenArgs = ReflectionHelper.pack(s);
          Method tokens = ReflectionHelper.resolveMethod(-1755687742296866140L, key);
          Object tokenIterator;
          try {
            tokenIterator = tokens.invoke(null, tokenArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The mapping function turns each token into a Param, and a token without '=' becomes
          // null.
          Object[] mapArgs = ReflectionHelper.pack(tokenIterator, (Function<String, Param>) token -> {
            try {
              long pairKey = 129819029136947L;
              // Splits at the first '=', so "a=b=c" gives name "a" and value "b=c", while "=x"
              // gives an empty name.
              int separator = token.indexOf('=');
              if (separator < 0) {
                return null;
              }
              Object[] pairArgs = ReflectionHelper.pack(token.substring(0, separator),
                  token.substring(separator + 1));
              Method create = ReflectionHelper.resolveMethod(-1761561353489394238L, pairKey);
              try {
                return (Param) create.invoke(null, pairArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
          Method map = ReflectionHelper.resolveMethod(-1762766166895335093L, key);
          Object mapped;
          try {
            mapped = map.invoke(null, mapArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Keeps only non-null Params whose name, fetched through the resolved getter, is
          // contained in a static collection resolved by id. The nulls from the mapping step are
          // dropped here.
          Object[] filterArgs = ReflectionHelper.pack(mapped, (short) part1, (char) part2, part3,
              (Predicate<Param>) param -> {
                try {
                  long filterKey = 114298026653941L;
                  long nameKey = filterKey ^ 0xa6470f668fcL;
                  ProjectOpenSupport.getNames();
                  try {
                    if (param == null) {
                      return false;
                    }
                    Object allowed = ReflectionHelper.resolveField(-483209532617155808L, filterKey).get(null);
                    Object[] nameArgs = ReflectionHelper.pack(nameKey);
                    Method getName = ReflectionHelper.resolveMethod(-483877231682606399L, filterKey);
                    Object name;
                    try {
                      name = getName.invoke(param, nameArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] containsArgs = ReflectionHelper.pack(name);
                    Method contains = ReflectionHelper.resolveMethod(-469131285490537615L, filterKey);
                    try {
                      return (Boolean) contains.invoke(allowed, containsArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (ReceiveTimeoutException e) {
                    throw passThrough(e);
                  }
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              });
          Method filter = ReflectionHelper.resolveMethod(-1759492326274820121L, key);
          try {
            return (Iterator) filter.invoke(null, filterArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Wraps a StringTokenizer that does not return delimiters in a TokenIterator.
   */
  private static Iterator<String> tokenize(String value) {
    StringTokenizer tokenizer = new StringTokenizer(value, "", false);
    return new TokenIterator(tokenizer);
  }

  // Splits a packed string into length-prefixed chunks and decodes each one
  private static int unpack(String packed, int key, int firstLength, String[] target, int index) {
    // The first chunk's length comes from firstLength, and each later length is read from the char
    // right after the previous chunk, which position++ then skips. For example, with firstLength 3
    // on a 7-char string it decodes chars 0-2, reads a length of 3 at position 3, decodes chars
    // 4-6 and stops. Returns the next free index in target.
    int length = packed.length();
    int chunkLength = firstLength;
    int position = -1;
    while (true) {
      position++;
      target[index++] = decode(packed.substring(position, position + chunkLength), key);
      position += chunkLength;
      if (position >= length) {
        return index;
      }
      chunkLength = packed.charAt(position);
    }
  }

  /**
   * XORs each char with key combined with masks[index % 7], so applying it twice with the same key
   * restores the input. Interning lets equal results share one String instance.
   */
  private static String decode(String encoded, int key) {
    int[] masks = {98, 60, 23, 50, 99, 17, 29};
    char[] chars = encoded.toCharArray();
    int index = 0;
    do {
      chars[index] = (char) (chars[index] ^ (key ^ masks[index % 7]));
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }

  /**
   * Returns its argument unchanged, so catch blocks can write throw passThrough(e).
   */
  private static ReceiveTimeoutException passThrough(ReceiveTimeoutException receiveTimeoutException) {
    return receiveTimeoutException;
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call sites, so checked throwables get past the
    // compiler. The return type only lets callers write throw sneakyThrow(...), because this
    // method always throws.
    throw (T) thrown;
  }
}
