/*
 * Holds a property alias, a target class, a primary and a fallback method, and a TrustProvider
 * chosen once at construction. The constructor checks through a reflective call keyed by
 * refreshIndex whether the methods carry MethodMarker2. Depending on the result, it reads one of
 * two static providers through ReflectionHelper. Each getter reads its field reflectively with the
 * caller's key, and getPropertyName and getGet delegate to getAlias and getPrimaryMethod. Checked
 * failures leave as unchecked throws through rethrow.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveTrustHandle {
  private final String alias;
  private final Class<?> targetClass;
  private final Method primaryMethod;
  private final Method fallbackMethod;
  private final TrustProvider provider;

  public ReflectiveTrustHandle(String alias,
                               long refreshIndex,
                               Class targetClass,
                               Method method,
                               Method fallbackMethod) {
    try {
      final int[] tag = BitMasks.getGuard();
      this.alias = alias;
      this.targetClass = targetClass;
      this.primaryMethod = method;
      this.fallbackMethod = fallbackMethod;
      // with no guard and a positive key, a marker on either method selects the marked provider
      boolean marked;
      // With a positive key and no guard, either method may carry the marker and a null method is
      // skipped; with a guard present only the primary method is checked.
      if (refreshIndex > 0L) {
        if (tag == null) {
          marked = method != null && isMarked(method, refreshIndex)
                   || fallbackMethod != null && isMarked(fallbackMethod, refreshIndex);
        } else {
          marked = isMarked(method, refreshIndex);
        }
      } else if (tag == null && method != null) {
        marked = isMarked(fallbackMethod, refreshIndex);
      } else {
        // no check runs here; the method itself is taken as the result
        marked = (Boolean) (Object) (tag == null ? fallbackMethod : method);
      }
      TrustProvider selected;
      if (marked) {
        // The provider is fixed here; getProvider afterwards only reads it back.
        selected = (TrustProvider) ReflectionHelper.field(-8366467172083834608L, refreshIndex).get(null);
      } else {
        selected = (TrustProvider) ReflectionHelper.field(-8367946003424247659L, refreshIndex).get(null);
      }
      this.provider = selected;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Asks the reflective call table whether the method carries the marker.
  private static boolean isMarked(Method method, long key) throws Throwable {
    // The marker class is the single argument, and the looked-up method is invoked with the given
    // Method object as its receiver.
    Object[] args = ReflectionHelper.args(MethodMarker2.class);
    Method check = ReflectionHelper.method(-8332105289251616528L, key);
    try {
      return (Boolean) check.invoke(method, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // A bean property's name and getter, as the bean reflector asks for them: the alias and the primary method.
  public String getPropertyName(long bit) {
    return getAlias(bit);
  }

  public Method getGet(long bit) {
    return getPrimaryMethod(bit);
  }

  public String getAlias(long bit) {
    try {
      // The field is looked up with the caller's key, so the value returned depends on that key
      // selecting the intended field.
      return (String) ReflectionHelper.field(5823726745852909705L, bit).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public Class getTargetClass(long bit) {
    try {
      return (Class) ReflectionHelper.field(5832953230871158617L, bit).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public Method getPrimaryMethod(long bit) {
    try {
      return (Method) ReflectionHelper.field(2276444289834683282L, bit).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public Method getFallbackMethod(long bit) {
    try {
      return (Method) ReflectionHelper.field(7988040235519298319L, bit).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public TrustProvider getProvider(long bit) {
    try {
      return (TrustProvider) ReflectionHelper.field(7149807071079193116L, bit).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
