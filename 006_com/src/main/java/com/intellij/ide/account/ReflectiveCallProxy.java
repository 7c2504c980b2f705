package com.intellij.ide.account;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;

class ReflectiveCallProxy implements NotificationSpec {

  final String val$text;

  private static final String LOOKUP_SPEC;

  static {
    // XOR-decodes the embedded lookup string with a rotating 7-entry key
    char[] chars = "".toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 16;
          break;
        case 1:
          mask = 80;
          break;
        case 2:
          mask = 74;
          break;
        case 3:
          mask = 110;
          break;
        case 4:
          mask = 82;
          break;
        case 5:
          mask = 21;
          break;
        default:
          mask = 73;
          break;
      }
      chars[index] = (char) (chars[index] ^ (99 ^ mask));
      index++;
    } while (index < chars.length);
    LOOKUP_SPEC = new String(chars).intern();
  }

  ReflectiveCallProxy(String text) {
    this.val$text = text;
  }

  @Override
  public NotificationType2 getNotificationType(long key) {
    try {
      return (NotificationType2) ReflectionHelper.resolveField(7049042107188343523L, key).get(null);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public String getNotificationTitle(short high, char middle, int low) {
    try {
      // the three parts together form the 64-bit lookup key
      long key = (long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32;
      Object[] args = ReflectionHelper.prepareArguments(key ^ 0x2ce8bc65e44dL, LOOKUP_SPEC, new Object[0]);
      Method method = ReflectionHelper.resolveMethod(3963021964157059524L, key);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public String getNotificationBody(long key) {
    try {
      return (String) ReflectionHelper.resolveField(2427450808093415856L, key).get(this);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public Collection listItems(long key) {
    try {
      Object[] args = ReflectionHelper.toArguments(new ActionSpec[]{});
      Method method = ReflectionHelper.resolveMethod(788154530113957287L, key);
      try {
        return (List) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
