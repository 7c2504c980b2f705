package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Looks up fields and methods by a numeric id and packs the arguments of the looked-up call. The table that maps ids to
 * members is hidden, so no id resolves: each lookup fails, saying so (as {@link FieldLookup} does).
 */
public class ReflectionHelper {
  /**
   * Protected so subclasses can extend it; they add only names for the same static lookups.
   */
  protected ReflectionHelper() {
  }

  /**
   * Always throws, through FieldLookup; the key never reaches the message.
   */
  public static Method method(long id, long key) {
    return FieldLookup.INSTANCE.resolve(id, key);
  }

  /**
   * Always throws; only the id is in the message.
   */
  public static Field field(long id, long key) {
    throw new IllegalStateException("the field behind id " + id + " is hidden");
  }

  /**
   * Every method alias comes down to method(id, key) and so throws.
   */
  public static Method findMethod(long id, long key) { return method(id, key); }
  public static Method getMethod(long id, long key) { return method(id, key); }
  public static Method resolveMethod(long id, long key) { return method(id, key); }
  public static Method lookupMethod(long id, long key) { return method(id, key); }
  /**
   * Every field alias, resultMapper included, comes down to field(id, key) and so throws.
   */
  public static Field findField(long id, long key) { return field(id, key); }
  public static Field getField(long id, long key) { return field(id, key); }
  public static Field resolveField(long id, long key) { return field(id, key); }
  public static Field lookupField(long id, long key) { return field(id, key); }
  public static Field resultMapper(long id, long key) { return field(id, key); }

  /**
   * These return the varargs array itself, not a copy; an explicit null array comes back as null.
   */
  public static Object[] args(Object... args) { return args; }
  public static Object[] argsOf(Object... args) { return args; }
  public static Object[] arguments(Object... args) { return args; }
  public static Object[] buildArgs(Object... args) { return args; }
  public static Object[] buildArguments(Object... args) { return args; }
  public static Object[] getArgs(Object... args) { return args; }
  public static Object[] getArguments(Object... args) { return args; }
  public static Object[] pack(Object... args) { return args; }
  public static Object[] packArgs(Object... args) { return args; }
  public static Object[] packArguments(Object... args) { return args; }
  public static Object[] prepareArguments(Object... args) { return args; }
  public static Object[] toArguments(Object... args) { return args; }
  /**
   * Wraps one argument, even an array or null, as a one-element array.
   */
  public static Object[] wrapArg(Object arg) { return new Object[]{arg}; }
  public static Object[] argsWithKeyParts(Object... args) { return args; }
  public static Object[] argsWithLeadingKey(Object... args) { return args; }
  public static Object[] argsWithTrailingKey(Object... args) { return args; }
  public static Object[] invocationArguments(Object... args) { return args; }
  /**
   * Each call makes a new empty array.
   */
  public static Object[] noArgs() { return new Object[0]; }
  public static Object[] emptyArgs() { return new Object[0]; }
  public static Object[] noArguments() { return new Object[0]; }
  public static Object[] emptyArguments() { return new Object[0]; }
}
