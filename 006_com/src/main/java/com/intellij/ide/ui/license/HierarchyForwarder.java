/*
 * Listens for AWT hierarchy changes and hands each one to a handler method looked up at run time,
 * called on an object read from a field of this listener. Any failure, including one thrown by the
 * handler, is rethrown unchecked.
 */
package com.intellij.ide.ui.license;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Forwards hierarchy changes to a handler resolved through reflection.
class HierarchyForwarder implements HierarchyListener {
  /**
   * Set once by the constructor to the owner this listener was created for.
   */
  final ConfigFlags flags;

  HierarchyForwarder(ConfigFlags owner) {
    flags = owner;
  }

  @Override
  public void hierarchyChanged(HierarchyEvent ev) {
    try {
      long key = 56958345665871L;
      long argsKey = key ^ 0x337f960340a7L;
      // The target field, handler method and argument array are all resolved from numeric
      // identifiers combined with key; the event itself is not passed on.
      Object target = ReflectionHelper.field(-2748939547308634880L, key).get(this);
      Object[] args = ReflectionHelper.args(argsKey);
      Method handler = ReflectionHelper.method(-2393674065916959838L, key);
      try {
        handler.invoke(target, args);
      } catch (InvocationTargetException ex) {
        // Unwraps the reflection wrapper so callers see the handler's own exception.
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
    throw sneakyThrow(t);
  }
  }

  /**
   * The unchecked generic cast lets a checked exception escape undeclared; the return type lets
   * callers write throw.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
