/*
 * Streams JSON from a byte array through a Jackson parser and reports its structure to a
 * JsonVisitor, with every reading step reached through reflection instead of a direct call.
 * parseInto opens the parser and hands the first token to an object reader, which calls a fields
 * reader, which calls a value reader that sends scalars to the visitor and routes nested objects
 * and arrays to their own readers. Each step passes a long key along, derives sub-keys from it by
 * XOR with fixed constants, splits some into short, char and int parts, and uses the key to
 * resolve its callee through ReflectionHelper. A visitor that returns false from a scalar or end
 * callback raises StopParsingSignal, which parseInto catches so parsing ends early but the visitor
 * is still returned. Token-mismatch messages come from a string table that the static initializer
 * unpacks and decodeLookupString decodes lazily.
 */
package com.intellij.ide.account;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class JsonStreamCodec {
  /**
   * Filled once by the static initializer with the still-encoded strings; decodeLookupString
   * indexes it by slot.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache parallel to encryptedStrings with the same length; a null entry means that slot has not
   * been decoded yet.
   */
  private static final String[] decodedStrings;

  /**
   * Rebuilds one 64-bit key from three parts, then invokes the static method that ReflectionHelper
   * resolves from a fixed id and that key, passing the data, the predicate and a key derived by
   * XOR.
   */
  public static Object invokeReflective(final short keyHigh, final char keyMid, final byte[] data, final int keyLow, final ObjectPredicate predicate) throws Throwable {
    // Packs the parts back into one long: keyHigh fills bits 48 to 63, the unsigned keyMid fills
    // bits 32 to 47 and keyLow fills bits 0 to 31, so parts 1, 2 and 3 give 0x0001000200000003;
    // this is the inverse of the split done by the callers.
    long key = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
    Object[] args = ReflectionHelper.buildArgs(data, predicate, null, key ^ 0x229e4e2ac4e8L);
    Method target = ReflectionHelper.findMethod(-4304756190390854273L, key);
    try {
      return target.invoke(null, args);
    }
    catch (InvocationTargetException e) {
      // Rethrows the exception raised inside the reflected method rather than the reflection
      // wrapper, so callers see the original failure type.
      throw e.getTargetException();
    }
  }

  /**
   * Wraps the name and predicate in a ReflectiveSetting, lets a reflectively resolved static
   * method produce a ReflectiveSetting from the data, then reads one field of that result, also
   * resolved by id and key, and returns it cast to String.
   */
  public static Object readStringProperty(final byte[] data, final ObjectPredicate predicate, final String name, final long key) throws Throwable {
    // The setting and the argument list each get their own sub-key, both derived from the same
    // caller key by XOR with different constants.
    Object[] args = ReflectionHelper.buildArgs(data, new ReflectiveSetting(name, predicate, key ^ 0x3b296668d111L), key ^ 0x16edf5932401L);
    Method target = ReflectionHelper.findMethod(540712093773711368L, key);
    ReflectiveSetting setting;
    try {
      setting = (ReflectiveSetting)target.invoke(null, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    // The field is read from the object the reflected method returned, not from the one built
    // above, and the cast fails with ClassCastException if that field does not hold a String.
    return (String)ReflectionHelper.findField(540585812472226873L, key).get(setting);
  }

  /**
   * Runs in two reflective steps: a static factory builds an ArgumentBundle from the data and all
   * the predicates, then an instance method is invoked on that bundle with a third sub-key passed
   * as split parts.
   */
  public static Object invokeWithVarargs(final byte[] data, final long key, final ObjectPredicate predicate, final ObjectPredicate... predicates) throws Throwable {
    // Three independent sub-keys come from one caller key, one each for the bundle, the argument
    // list and the second call.
    long bundleKey = key ^ 0x3bda6abfe99dL;
    long argsKey = key ^ 0x72df0d669b5aL;
    long callKey = key ^ 0x1dd2422c155aL;
    // Splits callKey into the same 16/16/32-bit pieces that invokeReflective packs together, for
    // example 0x0001000200000003 gives 1, 2 and 3.
    int callKeyHigh = (int)(callKey >>> 48);
    int callKeyMid = (int)(callKey << 16 >>> 48);
    int callKeyLow = (int)(callKey << 32 >>> 32);
    // The single predicate and the varargs array travel together inside the bundle, not as
    // separate call arguments.
    Object[] args = ReflectionHelper.buildArgs(data, new ArgumentBundle(bundleKey, predicates, predicate), argsKey);
    Method factory = ReflectionHelper.findMethod(-5126333351563200685L, key);
    ArgumentBundle bundle;
    try {
      bundle = (ArgumentBundle)factory.invoke(null, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    // The casts to short and char keep only the low 16 bits of each piece, which matches their
    // width because each piece was taken as exactly 16 bits.
    Object[] callArgs = ReflectionHelper.buildArgs((short)callKeyHigh, (char)callKeyMid, callKeyLow);
    Method call = ReflectionHelper.findMethod(-5126723725430508747L, key);
    try {
      return call.invoke(bundle, callArgs);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Entry point: parses the whole byte array into the given visitor and returns that same visitor,
   * whether the input was fully read, empty, or stopped early by the visitor.
   */
  public static JsonVisitor parseInto(final byte[] data, final JsonVisitor visitor, final long key) throws Throwable {
    long objectKey = key ^ 0x211935ff9dc2L;
    int objectKeyHigh = (int)(objectKey >>> 48);
    int objectKeyMid = (int)(objectKey << 16 >>> 48);
    int objectKeyLow = (int)(objectKey << 32 >>> 32);
    // Every reading step fetches this array the same way; the token checks and visitor calls below
    // only run while it is null.
    String[] lookup = ProjectOpenSupport.lookupStrings();
    try {
      // The parser starts before the first token, so nothing is read until nextToken is called.
      JsonParser parser = new JsonFactory().createParser(data);
      try {
        // Empty input makes nextToken return null, so no reader is invoked and the untouched
        // visitor is returned.
        if (lookup == null && parser.nextToken() != null) {
          // Arguments follow parseNamedObject's parameter order, with a null name for the root
          // object and objectKey split into its three parts.
          Object[] args = ReflectionHelper.buildArgs(null, (short)objectKeyHigh, parser, (char)objectKeyMid, objectKeyLow, visitor);
          Method readObject = ReflectionHelper.findMethod(2558090390085592439L, key);
          try {
            readObject.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (Throwable e) {
        if (key < 0L
            || lookup == null && parser == null)
        {
          throw e;
        }
        try {
          parser.close();
        }
        catch (Throwable closeError) {
          // Mirrors try-with-resources: a failure while closing is attached to the original
          // exception instead of replacing it.
          e.addSuppressed(closeError);
        }
        throw e;
      }
      // On the normal path the parser is closed here once reading has finished.
      if (lookup != null || parser != null) {
        parser.close();
      }
    }
    catch (StopParsingSignal ignored) {
      // thrown when the visitor rejects a value
    }
    // The visitor is returned as-is, so whatever it collected before a StopParsingSignal is kept.
    return visitor;
  }

  /**
   * Throws an UnexpectedInputException carrying the given message and never returns normally.
   */
  private static void raiseParseError(final String message) throws IOException {
    throw new UnexpectedInputException(message);
  }

  /**
   * Reads one JSON object: checks that the parser is on START_OBJECT, asks the visitor whether to
   * enter it, reads or skips its fields, checks END_OBJECT, then tells the visitor the object
   * ended.
   */
  private static void parseNamedObject(final String name, final short keyHigh, final JsonParser parser, final char keyMid, final int keyLow, final JsonVisitor visitor) throws IOException {
    try {
      // Rebuilds the caller's key from the three parts it was split into, then derives separate
      // sub-keys for the begin callback, the fields reader, the end callback and the mismatch
      // report.
      long key = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
      long beginKey = key ^ 0x2141751b5eacL;
      int beginKeyHigh = (int)(beginKey >>> 48);
      int beginKeyMid = (int)(beginKey << 16 >>> 48);
      int beginKeyLow = (int)(beginKey << 32 >>> 32);
      long fieldsKey = key ^ 0x235c374f0173L;
      long endKey = key ^ 0x6eebdc5bc463L;
      int endKeyHigh = (int)(endKey >>> 48);
      int endKeyMid = (int)(endKey << 16 >>> 48);
      int endKeyLow = (int)(endKey << 32 >>> 32);
      long reportKey = key ^ 0x4f185bc9f1e5L;
      int reportKeyHigh = (int)(reportKey >>> 48);
      int reportKeyMid = (int)(reportKey << 16 >>> 48);
      int reportKeyLow = (int)(reportKey << 32 >>> 32);
      // While this is not null, the begin and end steps are skipped and control falls through to
      // the final mismatch report.
      String[] lookup = ProjectOpenSupport.lookupStrings();
      JsonToken token = parser.currentToken();
      // A wrong opening token is reported with the offending token, and the method returns without
      // calling the visitor.
      if (lookup == null && token != JsonToken.START_OBJECT) {
        Object[] reportArgs = ReflectionHelper.buildArgs((short)reportKeyHigh, token, (char)reportKeyMid, reportKeyLow);
        Method report = ReflectionHelper.findMethod(-4737662205832531921L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }
      if (lookup == null) {
        {
          // The object's name, which is null for the root object, goes to the visitor's begin
          // callback together with beginKey split into parts.
          Object[] beginArgs = ReflectionHelper.buildArgs(name, (short)beginKeyHigh, (char)beginKeyMid, beginKeyLow);
          Method begin = ReflectionHelper.findMethod(-4737474135204962893L, key);
          boolean accepted;
          try {
            accepted = (Boolean)begin.invoke(visitor, beginArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // When the visitor accepts, the parser steps past START_OBJECT onto the first field name
          // or END_OBJECT before the fields reader runs, with arguments in parseObjectFields'
          // order.
          if (accepted) {
            parser.nextToken();
            Object[] fieldsArgs = ReflectionHelper.buildArgs(fieldsKey, parser, visitor);
            Method readFields = ReflectionHelper.findMethod(-4737268391122598056L, key);
            try {
              readFields.invoke(null, fieldsArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          else {
            // skipChildren moves the parser to the matching END_OBJECT, so the check below sees
            // the same closing token whether the object was read or skipped.
            parser.skipChildren();
          }
        }
        // The fields reader is expected to return with the parser resting on this object's
        // END_OBJECT.
        token = parser.currentToken();
        if (lookup == null && token != JsonToken.END_OBJECT) {
          Object[] reportArgs = ReflectionHelper.buildArgs((short)reportKeyHigh, token, (char)reportKeyMid, reportKeyLow);
          Method report = ReflectionHelper.findMethod(-4737662205832531921L, key);
          try {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        if (lookup == null || token == JsonToken.END_OBJECT) {
          {
            // The end callback gets the same name as the begin callback so the visitor can pair
            // them.
            Object[] endArgs = ReflectionHelper.buildArgs((short)endKeyHigh, (char)endKeyMid, endKeyLow, name);
            Method end = ReflectionHelper.findMethod(-4737319244023091361L, key);
            boolean ended;
            try {
              ended = (Boolean)end.invoke(visitor, endArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Moving past END_OBJECT leaves the parser on the token after the object, which is
            // where the fields reader expects to continue.
            if (ended) {
              parser.nextToken();
              if (lookup == null) {
                return;
              }
            }
            // A false result from the end callback aborts the whole parse; parseInto catches this
            // signal.
            throw new StopParsingSignal();
          }
        }
      }
      // Reached only when lookup is not null; reports the current token.
      Object[] reportArgs = ReflectionHelper.buildArgs((short)reportKeyHigh, token, (char)reportKeyMid, reportKeyLow);
      Method report = ReflectionHelper.findMethod(-4737662205832531921L, key);
      try {
        report.invoke(null, reportArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      // Sends the caught throwable on unchanged, including checked ones, although the method
      // declares only IOException.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads the fields of an object whose START_OBJECT has already been consumed, one name and value
   * pair at a time, until its closing token.
   */
  private static void parseObjectFields(final long key, final JsonParser parser, final JsonVisitor visitor) throws IOException {
    try {
      long valueKey = key ^ 0x69cfd851be09L;
      long reportKey = key ^ 0x6c446c86f096L;
      int reportKeyHigh = (int)(reportKey >>> 48);
      int reportKeyMid = (int)(reportKey << 16 >>> 48);
      int reportKeyLow = (int)(reportKey << 32 >>> 32);
      String[] lookup = ProjectOpenSupport.lookupStrings();
      // Each pass inspects the current token without advancing; only the value reader moves the
      // parser past a value.
      while (true) {
        JsonToken token = parser.currentToken();
        // For {"a":1} the loop sees FIELD_NAME a, steps onto the value 1, lets the value reader
        // consume it, then sees END_OBJECT and returns.
        if (token == JsonToken.FIELD_NAME) {
          String fieldName = parser.getCurrentName();
          // The value reader expects the parser positioned on the value itself, so the field name
          // must be consumed first.
          parser.nextToken();
          // Arguments follow parseScalarOrObject's parameter order, so the field name becomes the
          // name the visitor sees for the value.
          Object[] valueArgs = ReflectionHelper.buildArgs(fieldName, parser, visitor, valueKey);
          Method readValue = ReflectionHelper.findMethod(-4669347371695849122L, key);
          try {
            readValue.invoke(null, valueArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (key > 0L && lookup != null) {
            return;
          }
          if (lookup == null) {
            continue;
          }
          if (key < 0L) {
            return;
          }
        }
        // Returns with the parser still on END_OBJECT so the object reader can check and consume
        // it; with a positive key END_ARRAY ends the loop too.
        if (lookup == null
            && (token == JsonToken.END_OBJECT
                || key > 0L && token == JsonToken.END_ARRAY))
        {
          return;
        }
        // Any other token is passed to the reflectively resolved report method together with
        // reportKey split into parts.
        Object[] reportArgs = ReflectionHelper.buildArgs((short)reportKeyHigh, token, (char)reportKeyMid, reportKeyLow);
        Method report = ReflectionHelper.findMethod(-4669298164195266212L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (lookup != null) {
          return;
        }
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Dispatches on the current token: scalars go straight to the visitor, START_OBJECT goes to the
   * object reader and the routing token from the comment below goes to the array reader; anything
   * else fails with a message naming the token.
   */
  private static void parseScalarOrObject(final String name, final JsonParser parser, final JsonVisitor visitor, final long key) throws IOException {
    try {
      long scalarKey = key ^ 0x474fd2bb0bfcL;
      long objectKey = key ^ 0x4a93ef1ebf7aL;
      int objectKeyHigh = (int)(objectKey >>> 48);
      int objectKeyMid = (int)(objectKey << 16 >>> 48);
      int objectKeyLow = (int)(objectKey << 32 >>> 32);
      long arrayKey = key ^ 0x4443c0c7b8b6L;
      String[] lookup = ProjectOpenSupport.lookupStrings();
      JsonToken token = parser.currentToken();
      // Scalars cover strings, numbers, booleans and null, all handed to the visitor as the
      // parser's text form.
      if (lookup == null && token.isScalarValue()) {
        {
          // The visitor receives the name, which is the field name or null for an array item, plus
          // the value text and a sub-key.
          Object[] scalarArgs = ReflectionHelper.buildArgs(name, parser.getText(), scalarKey);
          Method acceptScalar = ReflectionHelper.findMethod(87966943955996654L, key);
          boolean accepted;
          try {
            accepted = (Boolean)acceptScalar.invoke(visitor, scalarArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Advancing past the scalar is what lets the enclosing fields or items loop reach the
          // next token.
          if (accepted) {
            parser.nextToken();
            if (lookup == null) {
              return;
            }
          }
          // A visitor that declines a scalar stops the whole parse rather than skipping that
          // value.
          throw new StopParsingSignal();
        }
      }
      // Nested objects are read only when the key is positive; their arguments follow
      // parseNamedObject's order.
      if (key > 0L
          && lookup == null && token == JsonToken.START_OBJECT)
      {
        Object[] objectArgs = ReflectionHelper.buildArgs(name, (short)objectKeyHigh, parser, (char)objectKeyMid, objectKeyLow, visitor);
        Method readObject = ReflectionHelper.findMethod(87892910129104847L, key);
        try {
          readObject.invoke(null, objectArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }
      // token that routes to the array reader
      JsonToken arrayStart = key > 0L && lookup == null ? JsonToken.START_ARRAY : JsonToken.START_OBJECT;
      // The array reader gets the name and a sub-key in parseArrayItems' parameter order.
      if (token == arrayStart) {
        Object[] arrayArgs = ReflectionHelper.buildArgs(name, arrayKey, parser, visitor);
        Method readArray = ReflectionHelper.findMethod(88076957012052628L, key);
        try {
          readArray.invoke(null, arrayArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (lookup == null) {
          return;
        }
      }
      // The failure message is a string decoded from the table with the token's enum name
      // appended.
      String tokenName = token.name();
      Object[] failArgs = ReflectionHelper.buildArgs(decodeLookupString(-98040360 + -(char)-25596,
                                                                        -98040360 + -(char)-24426, (int)key) + tokenName);
      Method fail = ReflectionHelper.findMethod(88668268468342343L, key);
      try {
        fail.invoke(null, failArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads one JSON array: checks START_ARRAY, asks the visitor to begin, reads each item through
   * the value reader or skips them all, checks END_ARRAY, then tells the visitor the array ended.
   */
  private static void parseArrayItems(final String name, final long key, final JsonParser parser, final JsonVisitor visitor)
      throws IOException
  {
    try {
      long beginKey = key ^ 0x2c75b9af375bL;
      int beginKeyHigh = (int)(beginKey >>> 48);
      int beginKeyMid = (int)(beginKey << 16 >>> 48);
      int beginKeyLow = (int)(beginKey << 32 >>> 32);
      long itemKey = key ^ 0x4443c0c7b8b6L;
      long endKey = key ^ 0x15373409eb8L;
      long reportKey = key ^ 0x41c87410f629L;
      int reportKeyHigh = (int)(reportKey >>> 48);
      int reportKeyMid = (int)(reportKey << 16 >>> 48);
      int reportKeyLow = (int)(reportKey << 32 >>> 32);
      String[] lookup = ProjectOpenSupport.lookupStrings();
      // A wrong opening token is reported and the method returns without calling the visitor.
      JsonToken token = parser.currentToken();
      if (lookup == null
          && token != JsonToken.START_ARRAY)
      {
        Object[] reportArgs = ReflectionHelper.buildArgs((short)reportKeyHigh, token, (char)reportKeyMid, reportKeyLow);
        Method report = ReflectionHelper.findMethod(-5076542478860421149L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }
      // As in the object reader, a non-null lookup skips the whole array path and goes straight to
      // the final report.
      if (lookup == null) {
        {
          Object[] beginArgs = ReflectionHelper.buildArgs((short)beginKeyHigh, name, (char)beginKeyMid, beginKeyLow);
          Method begin = ReflectionHelper.findMethod(-5076451854285037874L, key);
          boolean accepted;
          try {
            accepted = (Boolean)begin.invoke(visitor, beginArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // After stepping past START_ARRAY the loop hands each item to the value reader with a
          // null name; each call must advance the parser or the loop would not reach END_ARRAY.
          if (accepted) {
            parser.nextToken();
            // For [1,2] the loop reads 1, then 2, then stops on END_ARRAY; for [] it stops at once
            // and no item is read.
            while (parser.currentToken() != JsonToken.END_ARRAY) {
              Object[] itemArgs = ReflectionHelper.buildArgs(null, parser, visitor, itemKey);
              Method readItem = ReflectionHelper.findMethod(-5076673050204944415L, key);
              try {
                readItem.invoke(null, itemArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          else {
            // Skipping leaves the parser on the matching END_ARRAY, so the closing check below
            // applies to both branches.
            parser.skipChildren();
          }
        }
        // After reading or skipping, the parser must rest on END_ARRAY; anything else is reported
        // and the end callback is not called.
        token = parser.currentToken();
        if (token != JsonToken.END_ARRAY) {
          Object[] reportArgs = ReflectionHelper.buildArgs((short)reportKeyHigh, token, (char)reportKeyMid, reportKeyLow);
          Method report = ReflectionHelper.findMethod(-5076542478860421149L, key);
          try {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        // The end callback receives the same name as the begin callback, paired with its own
        // sub-key.
        Object[] endArgs = ReflectionHelper.buildArgs(endKey, name);
        Method end = ReflectionHelper.findMethod(-5076532769376017002L, key);
        boolean ended;
        try {
          ended = (Boolean)end.invoke(visitor, endArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Stepping past END_ARRAY leaves the parser on the next field, item or closing token of
        // the enclosing structure.
        if (ended) {
          parser.nextToken();
          if (lookup == null) {
            return;
          }
        }
        // A false result from the end callback aborts the whole parse, as in the object reader.
        throw new StopParsingSignal();
      }
      Object[] reportArgs = ReflectionHelper.buildArgs((short)reportKeyHigh, token, (char)reportKeyMid, reportKeyLow);
      Method report = ReflectionHelper.findMethod(-5076542478860421149L, key);
      try {
        report.invoke(null, reportArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the key from its parts and passes a decoded message plus the token's enum name to a
   * reflectively resolved method.
   */
  private static void reportTokenMismatch(final short keyHigh, final JsonToken token, final char keyMid, final int keyLow)
      throws IOException
  {
    try {
      // Same packing as in invokeReflective; the int form of the rebuilt key also selects the
      // string slot below.
      long key = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
      String tokenName = token.name();
      Object[] failArgs = ReflectionHelper.buildArgs(decodeLookupString(1324331280 + 30266, -1324331280 - 26444,
                                                                        (int)key) + tokenName);
      Method fail = ReflectionHelper.findMethod(5738719357210509528L, key);
      try {
        fail.invoke(null, failArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns its argument unchanged.
   */
  private static Throwable unwrapThrowable(final Throwable throwable) {
    return throwable;
  }

  // decodes an entry of the string table on first use and caches it
  private static String decodeLookupString(final int selector, final int seed, final int key) {
    // The slot comes from the low 16 bits of the mixed inputs, so the same selector and key always
    // reach the same cache entry.
    int slot = (selector ^ key ^ 0x6ce5) & 0xFFFF;
    // Decoding happens once per slot; later calls return the cached interned string.
    if (decodedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int offset;
      // The low byte of the first stored char picks a shift from this fixed table; cases cover 0
      // to 254, so only 255 reaches default.
      switch (chars[0] & 0xFF) {
        case 0:
          offset = 233;
          break;
        case 1:
          offset = 89;
          break;
        case 2:
          offset = 74;
          break;
        case 3:
          offset = 123;
          break;
        case 4:
          offset = 216;
          break;
        case 5:
          offset = 137;
          break;
        case 6:
          offset = 25;
          break;
        case 7:
          offset = 155;
          break;
        case 8:
          offset = 139;
          break;
        case 9:
          offset = 126;
          break;
        case 10:
          offset = 59;
          break;
        case 11:
          offset = 16;
          break;
        case 12:
          offset = 34;
          break;
        case 13:
          offset = 98;
          break;
        case 14:
          offset = 193;
          break;
        case 15:
          offset = 179;
          break;
        case 16:
          offset = 172;
          break;
        case 17:
          offset = 38;
          break;
        case 18:
          offset = 198;
          break;
        case 19:
          offset = 29;
          break;
        case 20:
          offset = 143;
          break;
        case 21:
          offset = 62;
          break;
        case 22:
          offset = 210;
          break;
        case 23:
          offset = 44;
          break;
        case 24:
          offset = 211;
          break;
        case 25:
          offset = 21;
          break;
        case 26:
          offset = 228;
          break;
        case 27:
          offset = 239;
          break;
        case 28:
          offset = 97;
          break;
        case 29:
          offset = 185;
          break;
        case 30:
          offset = 249;
          break;
        case 31:
          offset = 241;
          break;
        case 32:
          offset = 6;
          break;
        case 33:
          offset = 160;
          break;
        case 34:
          offset = 245;
          break;
        case 35:
          offset = 217;
          break;
        case 36:
          offset = 206;
          break;
        case 37:
          offset = 191;
          break;
        case 38:
          offset = 141;
          break;
        case 39:
          offset = 67;
          break;
        case 40:
          offset = 197;
          break;
        case 41:
          offset = 182;
          break;
        case 42:
          offset = 148;
          break;
        case 43:
          offset = 223;
          break;
        case 44:
          offset = 121;
          break;
        case 45:
          offset = 55;
          break;
        case 46:
          offset = 22;
          break;
        case 47:
          offset = 46;
          break;
        case 48:
          offset = 113;
          break;
        case 49:
          offset = 120;
          break;
        case 50:
          offset = 11;
          break;
        case 51:
          offset = 61;
          break;
        case 52:
          offset = 14;
          break;
        case 53:
          offset = 69;
          break;
        case 54:
          offset = 240;
          break;
        case 55:
          offset = 83;
          break;
        case 56:
          offset = 184;
          break;
        case 57:
          offset = 73;
          break;
        case 58:
          offset = 116;
          break;
        case 59:
          offset = 39;
          break;
        case 60:
          offset = 42;
          break;
        case 61:
          offset = 3;
          break;
        case 62:
          offset = 99;
          break;
        case 63:
          offset = 247;
          break;
        case 64:
          offset = 117;
          break;
        case 65:
          offset = 140;
          break;
        case 66:
          offset = 255;
          break;
        case 67:
          offset = 237;
          break;
        case 68:
          offset = 88;
          break;
        case 69:
          offset = 234;
          break;
        case 70:
          offset = 104;
          break;
        case 71:
          offset = 18;
          break;
        case 72:
          offset = 56;
          break;
        case 73:
          offset = 177;
          break;
        case 74:
          offset = 170;
          break;
        case 75:
          offset = 107;
          break;
        case 76:
          offset = 150;
          break;
        case 77:
          offset = 136;
          break;
        case 78:
          offset = 159;
          break;
        case 79:
          offset = 86;
          break;
        case 80:
          offset = 27;
          break;
        case 81:
          offset = 81;
          break;
        case 82:
          offset = 212;
          break;
        case 83:
          offset = 28;
          break;
        case 84:
          offset = 253;
          break;
        case 85:
          offset = 0;
          break;
        case 86:
          offset = 190;
          break;
        case 87:
          offset = 232;
          break;
        case 88:
          offset = 181;
          break;
        case 89:
          offset = 214;
          break;
        case 90:
          offset = 195;
          break;
        case 91:
          offset = 218;
          break;
        case 92:
          offset = 169;
          break;
        case 93:
          offset = 178;
          break;
        case 94:
          offset = 135;
          break;
        case 95:
          offset = 251;
          break;
        case 96:
          offset = 9;
          break;
        case 97:
          offset = 142;
          break;
        case 98:
          offset = 51;
          break;
        case 99:
          offset = 152;
          break;
        case 100:
          offset = 114;
          break;
        case 101:
          offset = 176;
          break;
        case 102:
          offset = 63;
          break;
        case 103:
          offset = 149;
          break;
        case 104:
          offset = 75;
          break;
        case 105:
          offset = 220;
          break;
        case 106:
          offset = 246;
          break;
        case 107:
          offset = 168;
          break;
        case 108:
          offset = 154;
          break;
        case 109:
          offset = 94;
          break;
        case 110:
          offset = 54;
          break;
        case 111:
          offset = 196;
          break;
        case 112:
          offset = 119;
          break;
        case 113:
          offset = 230;
          break;
        case 114:
          offset = 49;
          break;
        case 115:
          offset = 78;
          break;
        case 116:
          offset = 242;
          break;
        case 117:
          offset = 15;
          break;
        case 118:
          offset = 153;
          break;
        case 119:
          offset = 224;
          break;
        case 120:
          offset = 236;
          break;
        case 121:
          offset = 112;
          break;
        case 122:
          offset = 199;
          break;
        case 123:
          offset = 164;
          break;
        case 124:
          offset = 70;
          break;
        case 125:
          offset = 65;
          break;
        case 126:
          offset = 209;
          break;
        case 127:
          offset = 188;
          break;
        case 128:
          offset = 100;
          break;
        case 129:
          offset = 213;
          break;
        case 130:
          offset = 43;
          break;
        case 131:
          offset = 187;
          break;
        case 132:
          offset = 20;
          break;
        case 133:
          offset = 192;
          break;
        case 134:
          offset = 13;
          break;
        case 135:
          offset = 130;
          break;
        case 136:
          offset = 127;
          break;
        case 137:
          offset = 8;
          break;
        case 138:
          offset = 57;
          break;
        case 139:
          offset = 1;
          break;
        case 140:
          offset = 145;
          break;
        case 141:
          offset = 47;
          break;
        case 142:
          offset = 163;
          break;
        case 143:
          offset = 222;
          break;
        case 144:
          offset = 202;
          break;
        case 145:
          offset = 215;
          break;
        case 146:
          offset = 204;
          break;
        case 147:
          offset = 50;
          break;
        case 148:
          offset = 122;
          break;
        case 149:
          offset = 205;
          break;
        case 150:
          offset = 147;
          break;
        case 151:
          offset = 72;
          break;
        case 152:
          offset = 102;
          break;
        case 153:
          offset = 90;
          break;
        case 154:
          offset = 186;
          break;
        case 155:
          offset = 26;
          break;
        case 156:
          offset = 95;
          break;
        case 157:
          offset = 4;
          break;
        case 158:
          offset = 166;
          break;
        case 159:
          offset = 156;
          break;
        case 160:
          offset = 82;
          break;
        case 161:
          offset = 106;
          break;
        case 162:
          offset = 7;
          break;
        case 163:
          offset = 96;
          break;
        case 164:
          offset = 30;
          break;
        case 165:
          offset = 161;
          break;
        case 166:
          offset = 144;
          break;
        case 167:
          offset = 231;
          break;
        case 168:
          offset = 52;
          break;
        case 169:
          offset = 252;
          break;
        case 170:
          offset = 131;
          break;
        case 171:
          offset = 91;
          break;
        case 172:
          offset = 207;
          break;
        case 173:
          offset = 10;
          break;
        case 174:
          offset = 129;
          break;
        case 175:
          offset = 80;
          break;
        case 176:
          offset = 219;
          break;
        case 177:
          offset = 111;
          break;
        case 178:
          offset = 226;
          break;
        case 179:
          offset = 23;
          break;
        case 180:
          offset = 183;
          break;
        case 181:
          offset = 84;
          break;
        case 182:
          offset = 248;
          break;
        case 183:
          offset = 2;
          break;
        case 184:
          offset = 92;
          break;
        case 185:
          offset = 254;
          break;
        case 186:
          offset = 208;
          break;
        case 187:
          offset = 165;
          break;
        case 188:
          offset = 32;
          break;
        case 189:
          offset = 124;
          break;
        case 190:
          offset = 221;
          break;
        case 191:
          offset = 85;
          break;
        case 192:
          offset = 93;
          break;
        case 193:
          offset = 71;
          break;
        case 194:
          offset = 243;
          break;
        case 195:
          offset = 19;
          break;
        case 196:
          offset = 66;
          break;
        case 197:
          offset = 105;
          break;
        case 198:
          offset = 134;
          break;
        case 199:
          offset = 128;
          break;
        case 200:
          offset = 238;
          break;
        case 201:
          offset = 77;
          break;
        case 202:
          offset = 37;
          break;
        case 203:
          offset = 41;
          break;
        case 204:
          offset = 12;
          break;
        case 205:
          offset = 64;
          break;
        case 206:
          offset = 175;
          break;
        case 207:
          offset = 162;
          break;
        case 208:
          offset = 171;
          break;
        case 209:
          offset = 174;
          break;
        case 210:
          offset = 103;
          break;
        case 211:
          offset = 180;
          break;
        case 212:
          offset = 40;
          break;
        case 213:
          offset = 35;
          break;
        case 214:
          offset = 133;
          break;
        case 215:
          offset = 101;
          break;
        case 216:
          offset = 235;
          break;
        case 217:
          offset = 17;
          break;
        case 218:
          offset = 125;
          break;
        case 219:
          offset = 146;
          break;
        case 220:
          offset = 109;
          break;
        case 221:
          offset = 244;
          break;
        case 222:
          offset = 157;
          break;
        case 223:
          offset = 203;
          break;
        case 224:
          offset = 68;
          break;
        case 225:
          offset = 24;
          break;
        case 226:
          offset = 250;
          break;
        case 227:
          offset = 60;
          break;
        case 228:
          offset = 229;
          break;
        case 229:
          offset = 138;
          break;
        case 230:
          offset = 118;
          break;
        case 231:
          offset = 36;
          break;
        case 232:
          offset = 58;
          break;
        case 233:
          offset = 225;
          break;
        case 234:
          offset = 200;
          break;
        case 235:
          offset = 201;
          break;
        case 236:
          offset = 48;
          break;
        case 237:
          offset = 53;
          break;
        case 238:
          offset = 227;
          break;
        case 239:
          offset = 87;
          break;
        case 240:
          offset = 132;
          break;
        case 241:
          offset = 194;
          break;
        case 242:
          offset = 108;
          break;
        case 243:
          offset = 33;
          break;
        case 244:
          offset = 31;
          break;
        case 245:
          offset = 158;
          break;
        case 246:
          offset = 76;
          break;
        case 247:
          offset = 5;
          break;
        case 248:
          offset = 173;
          break;
        case 249:
          offset = 79;
          break;
        case 250:
          offset = 151;
          break;
        case 251:
          offset = 115;
          break;
        case 252:
          offset = 110;
          break;
        case 253:
          offset = 45;
          break;
        case 254:
          offset = 189;
          break;
        default:
          offset = 167;
      }
      int shift = offset;
      // The even and odd keys start from different bytes of seed XOR key: bits 0 to 7 for even
      // positions and bits 8 to 15 for odd ones.
      int mixed = seed ^ key;
      // Subtracting the shift can go negative, so 256 is added to keep the key in 0 to 255; a low
      // byte of 5 with shift 16 gives 5 - 16 + 256 = 245.
      int evenKey = (mixed & 0xFF) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // With mixed 0x1234 and shift 0x10 the odd key is 0x12 - 0x10 = 0x02, while the even key
      // above is 0x34 - 0x10 = 0x24.
      int oddKey = ((mixed & 0xFFFF) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions use separate rolling keys, so each key depends only on the chars
      // decoded before it at the same parity.
      for (int position = 0; position < chars.length; ++position) {
        int parity = position % 2;
        int current = position;
        char original = chars[current];
        if (parity == 0) {
          chars[current] = (char)(original ^ evenKey);
          // The key is rotated right by 3 within a byte and mixed with the char just decoded; 0x24
          // rotates to 0x84 before the XOR, and the mask keeps it to 8 bits.
          evenKey = (evenKey >>> 3 | evenKey << 5) ^ chars[position];
          evenKey &= 0xFF;
        }
        else {
          chars[current] = (char)(original ^ oddKey);
          oddKey = (oddKey >>> 3 | oddKey << 5) ^ chars[position];
          oddKey &= 0xFF;
        }
      }

      // Interning makes repeated lookups of the same slot return the identical String instance.
      decodedStrings[slot] = new String(chars).intern();
    }

    return decodedStrings[slot];
  }

  /**
   * The return type lets call sites write throw sneakyThrow(x); T is inferred as an unchecked
   * type, so any throwable, checked or not, is rethrown without being wrapped and the method never
   * returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    throw (T)thrown;
  }

  // unpacks the string table: each chunk is XOR-decoded with a rotating key
  static {
    // Holds one entry per unpacked chunk; count is the next free index.
    String[] strings = new String[2];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Only the first chunk uses this fixed length; each later chunk's length is read from the char
    // just before it.
    char chunkLength = '\u0011';
    // Starts at -1 so the increment at the top of the loop lands on 0 for the first chunk; for
    // later chunks the same increment steps over the length char.
    int offset = -1;

    while (true) {
      ++offset;
      // Takes exactly chunkLength chars from the current position; the do-while below touches
      // every char of the chunk once.
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int key;
        // The key repeats every 7 chars, so chars at index 0 and index 7 are XORed with the same
        // value.
        switch (index % 7) {
          case 0:
            key = 1;
            break;
          case 1:
            key = 100;
            break;
          case 2:
            key = 112;
            break;
          case 3:
            key = 123;
            break;
          case 4:
            key = 33;
            break;
          case 5:
            key = 106;
            break;
          default:
            key = 26;
            break;
        }
        // Each char is XORed with 126 XOR the cycled key; applying the same XOR again would
        // restore it, since XOR is its own inverse.
        chars[index] = (char)(chars[index] ^ (126 ^ key));
        ++index;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // Moves to the position after the chunk; reaching the packed length ends unpacking.
      if ((offset += chunkLength) >= packedLength) {
        break;
      }
      // The char at this position is the length of the next chunk, and the loop's increment then
      // moves past it.
      chunkLength = packed.charAt(offset);
    }

    // decodedStrings starts all null with the same length, so every slot is decoded on its first
    // request.
    encryptedStrings = strings;
    decodedStrings = new String[2];
  }
}
