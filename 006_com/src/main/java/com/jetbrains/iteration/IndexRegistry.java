/*
 * Maps names to int indexes in a HashMap and mirrors every write into a Registry2, both created by
 * the constructor and stored into fields by key. write puts the name and boxed index into the map,
 * then forwards index, name and a derived key to a method on the second field's object. read asks
 * that object for the string at an index. lookup consults only the map. Entries therefore exist
 * only for names that have gone through write.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

class IndexRegistry implements Transport {
  private Map indexes;
  private Registry2 registry;

  IndexRegistry() {
    try {
      long key = 9718363880160L;
      HashMap map = new HashMap<>();
      ReflectionHelper.field(9094402850429110421L, key).set(this, map);
      Registry2 created = new Registry2();
      ReflectionHelper.field(9094496475443981900L, key).set(this, created);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void write(long key, String name, int index) {
    try {
      // The key passed on is this call's key XORed with a fixed constant.
      long registryKey = key ^ 0x3ad65121f9e6L;
      ((Map) ReflectionHelper.field(5159350932975956281L, key).get(this)).put(name, index);
      Object target = ReflectionHelper.field(5159534453619251168L, key).get(this);
      Object[] args = ReflectionHelper.args(index, name, registryKey);
      Method method = ReflectionHelper.method(5159489761935407583L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public String read(int index, long key) {
    try {
      // read derives its forwarded key with a different constant than write, and passes it ahead
      // of the index.
      long registryKey = key ^ 0x68ec83e2305L;
      Object target = ReflectionHelper.field(-9203556110111305668L, key).get(this);
      Object[] args = ReflectionHelper.args(registryKey, index);
      Method method = ReflectionHelper.method(-9203456185904893704L, key);
      Object str;
      try {
        str = method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The reflective result is cast to String, so a non-String result fails here with
      // ClassCastException.
      return (String) str;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public int lookup(String name, long key) {
    try {
      int[] flags = FlowGuard.state();
      Object i = ((Map) ReflectionHelper.field(-8440391936800621443L, key).get(this)).get(name);
      // An absent name yields −1, so callers can tell "not registered" apart from any stored
      // index.
      if (flags == null && i == null) {
        return -1;
      }
      return (Integer) i;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
