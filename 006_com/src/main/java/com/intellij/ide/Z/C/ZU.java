package com.intellij.ide.Z.C;

import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.l;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ZU {
  @NotNull private final com.intellij.ide.Z.u m;
  @NotNull private final Collection<com.intellij.ide.Z.V<?>> C;
  @Nullable private volatile com.intellij.ide.Z.V<?> Z;

  final m this$0;


  @NotNull
  public com.intellij.ide.coroutine.FileStore C(long key) {
    try {
      long stateKey = key ^ 0x6d39e5889b30L;
      Object holder = l.c(-5115242598423450061L, key).get(this);
      Object[] args = l.a(stateKey);
      Method method = l.d(-5053526668850955814L, key);
      com.intellij.ide.coroutine.FileStore state;
      try {
        state = (com.intellij.ide.coroutine.FileStore) method.invoke(holder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key > 0L && state == null) {
        // a null result is reported through C(int) with its index
        Object[] reportArgs = l.a(1);
        Method report = l.d(-5114540909081615262L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return state;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  @NotNull
  public String C_3(long key) {
    try {
      long targetKey = key ^ 0x42fb21de2982L;
      long labelKey = key ^ 0x2c8702a3945cL;
      int labelHigh = (int) (labelKey >>> 48);
      int labelMiddle = (int) (labelKey << 16 >>> 48);
      int labelLow = (int) (labelKey << 32 >>> 32);
      Object[] args = l.a(targetKey);
      Method method = l.d(-8045952434356285226L, key);
      Object target;
      try {
        target = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] labelArgs = l.a((short) labelHigh, (char) labelMiddle, labelLow);
      Method labelMethod = l.d(-8046014020175624307L, key);
      String label;
      try {
        label = (String) labelMethod.invoke(target, labelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key > 0L && label == null) {
        Object[] reportArgs = l.a(2);
        Method report = l.d(-8032237147272344096L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return label;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  @NotNull
  public String Z(long key) {
    try {
      long targetKey = key ^ 0x1139963d7a47L;
      long nameKey = key ^ 0x53b29db2bbddL;
      Object[] args = l.a(targetKey);
      Method method = l.d(-4354317691056405741L, key);
      Object target;
      try {
        target = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = l.a(nameKey);
      Method nameMethod = l.d(-4352691561212500536L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(target, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key > 0L && name == null) {
        Object[] reportArgs = l.a(3);
        Method report = l.d(-4376776331111571931L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return name;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  @NotNull
  public Date C(short keyHigh, char keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long targetKey = key ^ 0x6aa0df2fa811L;
      long dateKey = key ^ 0x43da58890134L;
      Object[] args = l.a(targetKey);
      Method method = l.d(8489108875034205945L, key);
      Object target;
      try {
        target = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] dateArgs = l.a(dateKey);
      Method dateMethod = l.d(8495639790152459202L, key);
      Date date;
      try {
        date = (Date) dateMethod.invoke(target, dateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (keyMiddle > '\0' && date == null) {
        Object[] reportArgs = l.a(4);
        Method report = l.d(8495709172247849089L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return date;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  @NotNull
  public com.intellij.ide.Z.u C_4(long key) {
    try {
      com.intellij.ide.Z.u value = (com.intellij.ide.Z.u) l.c(-2454117600518911295L, key).get(this);
      if (key >= 0L && value == null) {
        Object[] reportArgs = l.a(5);
        Method report = l.d(-2452288225604812656L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return value;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  @Nullable
  public com.intellij.proxy.Node C_5(long key) {
    try {
      long handlerKey = key ^ 0x20c66dbeb517L;
      String[] flow = Zu.C_4();
      Object[] args = l.a(handlerKey);
      Method method = l.d(7249876003051559372L, key);
      com.intellij.ide.Z.V handler;
      try {
        handler = (com.intellij.ide.Z.V) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] handlerArgs = flow;
      if (key > 0L) {
        if (flow == null && handler == null) {
          return null;
        }
        handlerArgs = l.d();
      }
      Method handlerMethod = l.d(7236287487784676585L, key);
      try {
        return (com.intellij.proxy.Node) handlerMethod.invoke(handler, handlerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  @Nullable
  public com.intellij.ide.Z.V C_6(long key) {
    try {
      return (com.intellij.ide.Z.V) l.c(-3332939481249731804L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  public void C(@Nullable com.intellij.ide.Z.V handler, boolean activate, long key) {
    try {
      long activateKey = key ^ 0x31565bbdc56bL;
      int activateHigh = (int) (activateKey >>> 48);
      int activateMiddle = (int) (activateKey << 16 >>> 48);
      int activateLow = (int) (activateKey << 32 >>> 32);
      long holderKey = key ^ 0x129765206b28L;
      long nameKey = key ^ 0x512a6faa1537L;
      long reportKey = key ^ 0x716277e642f2L;
      long zcKey = key ^ 0x5cbfee174c26L;
      long ziKey = key ^ 0x789714f93202L;
      long zmKey = key ^ 0x789714f93202L;
      String[] flow = Zu.C_4();
      com.intellij.ide.Z.V previous = (com.intellij.ide.Z.V) l.c(-6038457463777831256L, key).get(this);
      l.c(-6038457463777831256L, key).set(this, handler);
      boolean notify = activate;
      if (flow == null && activate) {
        if (key <= 0L) {
          return;
        }
        notify = handler instanceof com.intellij.ide.Z.g;
      }
      if (notify) {
        Object[] args = l.d();
        Method method = l.d(-5983236363846704014L, key);
        com.intellij.proxy.Node state;
        try {
          state = (com.intellij.proxy.Node) method.invoke(handler, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        try {
          com.intellij.ide.Z.g activatable = (com.intellij.ide.Z.g) handler;
          Object[] activateArgs = l.a((short) activateHigh, (char) activateMiddle, activateLow, state);
          Method activateMethod = l.d(-6038365743019855395L, key);
          try {
            activateMethod.invoke(activatable, activateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (com.intellij.ide.account.ReflectiveInvocationException error) {
          Logger logger = (Logger) l.c(-6051635658073310867L, key).get(null);
          String message = error.getMessage();
          if (flow == null) {
            message = message != null ? error.getMessage() : a(311946600 - (char) -27506, -311946600 - -29840, (int) key);
          }
          logger.error(a(311946600 - (char) -27507, 311946600 - (char) -24977, (int) key) + message, error);
          Object holder = l.c(-6038303217870014592L, key).get(this);
          Object[] reporterArgs = l.a(holderKey);
          Method reporterMethod = l.d(-5980931241526777438L, key);
          Object reporter;
          try {
            reporter = reporterMethod.invoke(holder, reporterArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] nameArgs = l.a(nameKey);
          Method nameMethod = l.d(-5989194650052383645L, key);
          Object name;
          try {
            name = nameMethod.invoke(this, nameArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] reportArgs = l.a(name, error, reportKey);
          Method reportMethod = l.d(-6038225784866933979L, key);
          try {
            reportMethod.invoke(reporter, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (key > 0L && flow == null && previous == handler) {
        return;
      }
      // the replaced handler is dispatched by its type
      boolean matches = previous instanceof ZC;
      if (key >= 0L && flow == null) {
        if (matches) {
          ZC zc = (ZC) previous;
          Object[] args = l.a(zcKey);
          Method method = l.d(-6038155308559304893L, key);
          try {
            method.invoke(zc, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        matches = previous instanceof Zi;
      }
      if (key > 0L && flow == null) {
        if (matches) {
          Zi zi = (Zi) previous;
          Object[] args = l.a(null, ziKey);
          Method method = l.d(-6036240857465638958L, key);
          try {
            method.invoke(zi, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        matches = previous instanceof Zm;
      }
      if (flow == null) {
        if (matches) {
          Zm zm = (Zm) previous;
          Object[] args = l.a(null, zmKey);
          Method method = l.d(-6045783365589770264L, key);
          try {
            method.invoke(zm, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        if (key < 0L) {
          return;
        }
        matches = previous instanceof ZL;
      }
      if (!matches) {
        return;
      }
      ZL zl = (ZL) previous;
      Object[] args = l.a(null, zmKey);
      Method method = l.d(-6045783365589770264L, key);
      try {
        method.invoke(zl, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  @NotNull
  public Collection C_7(long key) {
    try {
      Collection collection = (Collection) l.c(-3650298379288030321L, key).get(this);
      if (key >= 0L && collection == null) {
        Object[] reportArgs = l.a(6);
        Method report = l.d(-3651877375090372554L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return collection;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  public com.intellij.ide.Z.V C(Class type, long key) {
    try {
      long handlersKey = key ^ 0x21b0002420e4L;
      String[] flow = Zu.C_4();
      Object[] args = l.a(handlersKey);
      Method method = l.d(-1329073598256487443L, key);
      Object handlers;
      try {
        handlers = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = l.d();
      Method iteratorMethod = l.d(-1347065179461069989L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(handlers, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = l.d();
        Method hasNextMethod = l.d(-1346588163217273094L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          return null;
        }
        Object[] nextArgs = l.d();
        Method nextMethod = l.d(-1347124444090718423L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        com.intellij.ide.Z.V handler = (com.intellij.ide.Z.V) next;
        Object match = type;
        if (key < 0L) {
          return (com.intellij.ide.Z.V) match;
        }
        if (flow != null || type.isAssignableFrom(handler.getClass())) {
          return (com.intellij.ide.Z.V) type.cast(handler);
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  private static boolean Z(com.intellij.ide.Z.V handler) {
    String[] flow = Zu.C_4();
    boolean result = handler instanceof Zm;
    if (flow == null) {
      result = !result;
    }
    return result;
  }
  private static boolean C(com.intellij.ide.Z.V handler) {
    String[] flow = Zu.C_4();
    boolean result = handler instanceof ZW;
    if (flow == null) {
      result = !result;
    }
    return result;
  }
  ZU(@NotNull short keyHigh, char keyMiddle, @NotNull m owner, int keyLow, com.intellij.ide.Z.u context) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long zwKey = key ^ 0x74b652161a9bL;
      long zmKey = key ^ 0x3403d328cba8L;
      long ziKey = key ^ 0x4c16ffa605cdL;
      long zlKey = key ^ 0x3b3001f47999L;
      int zlHigh = (int) (zlKey >>> 48);
      int zlMiddle = (int) (zlKey << 16 >>> 48);
      int zlLow = (int) (zlKey << 32 >>> 32);
      long settingsKey = key ^ 0x565c059575b2L;
      long firstFlagKey = key ^ 0x4164fcb7355cL;
      long secondFlagKey = key ^ 0xa606b75ed5eL;
      String[] flow = Zu.C_4();
      if (context == null) {
        C(0);
      }
      this$0 = owner;
      m = context;
      Object[] handlers = l.a(new ZW(context, owner, zwKey), new Zm(owner, zmKey, context),
          new Zi(context, owner, ziKey), new ZL((short) zlHigh, (char) zlMiddle, zlLow, context));
      Method method = l.d(6306177165762001627L, key);
      List list;
      try {
        list = (List) method.invoke(null, handlers);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] settingsArgs = l.a(settingsKey);
      Method settingsMethod = l.d(6295046159273629528L, key);
      Object settings;
      try {
        settings = settingsMethod.invoke(context, settingsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = l.a(firstFlagKey);
      Method flagMethod = l.d(6306390641523291124L, key);
      boolean enabled;
      try {
        enabled = (Boolean) flagMethod.invoke(settings, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (flow == null) {
        if (!enabled) {
          Object[] streamArgs = l.d();
          Method streamMethod = l.d(6306332274536183606L, key);
          Object streamed;
          try {
            streamed = streamMethod.invoke(list, streamArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] filterArgs = l.a((Predicate<com.intellij.ide.Z.V>) ZU::C);
          Method filterMethod = l.d(6310625339758604995L, key);
          Object filtered;
          try {
            filtered = filterMethod.invoke(streamed, filterArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] listArgs = l.d();
          Method listMethod = l.d(6307113984396416239L, key);
          try {
            list = (List) listMethod.invoke(filtered, listArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        settingsArgs = l.a(settingsKey);
        settingsMethod = l.d(6295046159273629528L, key);
        try {
          settings = settingsMethod.invoke(context, settingsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        flagArgs = l.a(secondFlagKey);
        flagMethod = l.d(6307036003822476062L, key);
        try {
          enabled = (Boolean) flagMethod.invoke(settings, flagArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (!enabled) {
        Object[] streamArgs = l.d();
        Method streamMethod = l.d(6306332274536183606L, key);
        Object streamed;
        try {
          streamed = streamMethod.invoke(list, streamArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] filterArgs = l.a((Predicate<com.intellij.ide.Z.V>) ZU::Z);
        Method filterMethod = l.d(6310625339758604995L, key);
        Object filtered;
        try {
          filtered = filterMethod.invoke(streamed, filterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] listArgs = l.d();
        Method listMethod = l.d(6307113984396416239L, key);
        try {
          list = (List) listMethod.invoke(filtered, listArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      C = list;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Throws an IllegalStateException for indexes 1 to 6 and an IllegalArgumentException otherwise.
  private static void C(int index) {
    long key = 139759340207325L;
    String[] flow = Zu.C_4();
    String format;

    switch (index) {
      case 1: 
      case 2: 
      case 3: 
      case 4: 
      case 5: 
      case 6: {
        format = a(-1104395820 - -1976, -1104395820 - -71, (int) key);
        break;
      }
      default: {
        format = a(-1104395820 - -1977, 1104395820 + 1391, (int) key);
      }
    }
    int size = index;
    if (flow == null) {
      switch (index) {
        case 1: 
        case 2: 
        case 3: 
        case 4: 
        case 5: 
        case 6: {
          size = 2;
          break;
        }
        default: {
          size = 3;
        }
      }
    }
    Object[] args = new Object[size];
    if (flow == null) {
      switch (index) {
        case 1: 
        case 2: 
        case 3: 
        case 4: 
        case 5: 
        case 6: {
          args[0] = a(-1104395820 - -1974, -1104395820 - 1916, (int) key);
          break;
        }
        default: {
          args[0] = a(-1104395820 - -1975, 1104395820 - 8795, (int) key);
        }
      }
    }
    // without the flow flag each value falls through to the next one
    switch (index) {
      default: {
        args[1] = a(-1104395820 - -1973, 1104395820 - 7441, (int) key);
        if (flow == null) {
          break;
        }
      }
      case 1: {
        args[1] = a(-1104395820 - -1972, 1104395820 + 3187, (int) key);
        if (flow == null) {
          break;
        }
      }
      case 2: {
        args[1] = a(-1104395820 - -1971, 1104395820 - 5772, (int) key);
        if (flow == null) {
          break;
        }
      }
      case 3: {
        args[1] = a(-1104395820 - -1970, 1104395820 - 9868, (int) key);
        if (flow == null) {
          break;
        }
      }
      case 4: {
        args[1] = a(-1104395820 - -1969, 1104395820 - 12121, (int) key);
        if (flow == null) {
          break;
        }
      }
      case 5: {
        args[1] = a(-1104395820 - -1968, -1104395820 - -14744, (int) key);
        if (flow == null) {
          break;
        }
      }
      case 6: {
        args[1] = a(-1104395820 - -1967, 1104395820 + 11494, (int) key);
      }
    }
    switch (index) {
      case 1: 
      case 2: 
      case 3: 
      case 4: 
      case 5: 
      case 6: {
        break;
      }
      default: {
        args[2] = a(-1104395820 - -1966, -1104395820 - 12382, (int) key);
      }
    }
    String message = String.format(format, args);
    switch (index) {
      case 1: 
      case 2: 
      case 3: 
      case 4: 
      case 5: 
      case 6: {
        throw new IllegalStateException(message);
      }
    }
    throw new IllegalArgumentException(message);
  }

  private static final String[] a;
  private static final String[] b;
  private static String a(int id, int salt, int key) {
    int slot = (id ^ key ^ 0xfffff552) & 0xffff;
    if (b[slot] == null) {
      char[] chars = a[slot].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0:
          offset = 143;
          break;
        case 1:
          offset = 50;
          break;
        case 2:
          offset = 220;
          break;
        case 3:
          offset = 34;
          break;
        case 4:
          offset = 181;
          break;
        case 5:
          offset = 60;
          break;
        case 6:
          offset = 114;
          break;
        case 7:
          offset = 134;
          break;
        case 8:
          offset = 197;
          break;
        case 9:
          offset = 159;
          break;
        case 10:
          offset = 28;
          break;
        case 11:
          offset = 192;
          break;
        case 12:
          offset = 45;
          break;
        case 13:
          offset = 63;
          break;
        case 14:
          offset = 147;
          break;
        case 15:
          offset = 173;
          break;
        case 16:
          offset = 248;
          break;
        case 17:
          offset = 64;
          break;
        case 18:
          offset = 243;
          break;
        case 19:
          offset = 128;
          break;
        case 20:
          offset = 56;
          break;
        case 21:
          offset = 23;
          break;
        case 22:
          offset = 125;
          break;
        case 23:
          offset = 37;
          break;
        case 24:
          offset = 66;
          break;
        case 25:
          offset = 49;
          break;
        case 26:
          offset = 0;
          break;
        case 27:
          offset = 213;
          break;
        case 28:
          offset = 52;
          break;
        case 29:
          offset = 226;
          break;
        case 30:
          offset = 139;
          break;
        case 31:
          offset = 26;
          break;
        case 32:
          offset = 166;
          break;
        case 33:
          offset = 12;
          break;
        case 34:
          offset = 146;
          break;
        case 35:
          offset = 221;
          break;
        case 36:
          offset = 234;
          break;
        case 37:
          offset = 87;
          break;
        case 38:
          offset = 99;
          break;
        case 39:
          offset = 14;
          break;
        case 40:
          offset = 172;
          break;
        case 41:
          offset = 251;
          break;
        case 42:
          offset = 41;
          break;
        case 43:
          offset = 191;
          break;
        case 44:
          offset = 73;
          break;
        case 45:
          offset = 116;
          break;
        case 46:
          offset = 190;
          break;
        case 47:
          offset = 126;
          break;
        case 48:
          offset = 124;
          break;
        case 49:
          offset = 15;
          break;
        case 50:
          offset = 250;
          break;
        case 51:
          offset = 200;
          break;
        case 52:
          offset = 224;
          break;
        case 53:
          offset = 42;
          break;
        case 54:
          offset = 131;
          break;
        case 55:
          offset = 138;
          break;
        case 56:
          offset = 149;
          break;
        case 57:
          offset = 219;
          break;
        case 58:
          offset = 43;
          break;
        case 59:
          offset = 100;
          break;
        case 60:
          offset = 183;
          break;
        case 61:
          offset = 169;
          break;
        case 62:
          offset = 106;
          break;
        case 63:
          offset = 105;
          break;
        case 64:
          offset = 202;
          break;
        case 65:
          offset = 3;
          break;
        case 66:
          offset = 156;
          break;
        case 67:
          offset = 61;
          break;
        case 68:
          offset = 51;
          break;
        case 69:
          offset = 1;
          break;
        case 70:
          offset = 178;
          break;
        case 71:
          offset = 187;
          break;
        case 72:
          offset = 218;
          break;
        case 73:
          offset = 117;
          break;
        case 74:
          offset = 252;
          break;
        case 75:
          offset = 113;
          break;
        case 76:
          offset = 179;
          break;
        case 77:
          offset = 193;
          break;
        case 78:
          offset = 157;
          break;
        case 79:
          offset = 95;
          break;
        case 80:
          offset = 231;
          break;
        case 81:
          offset = 62;
          break;
        case 82:
          offset = 130;
          break;
        case 83:
          offset = 122;
          break;
        case 84:
          offset = 16;
          break;
        case 85:
          offset = 141;
          break;
        case 86:
          offset = 17;
          break;
        case 87:
          offset = 201;
          break;
        case 88:
          offset = 144;
          break;
        case 89:
          offset = 228;
          break;
        case 90:
          offset = 104;
          break;
        case 91:
          offset = 161;
          break;
        case 92:
          offset = 24;
          break;
        case 93:
          offset = 11;
          break;
        case 94:
          offset = 145;
          break;
        case 95:
          offset = 177;
          break;
        case 96:
          offset = 132;
          break;
        case 97:
          offset = 199;
          break;
        case 98:
          offset = 253;
          break;
        case 99:
          offset = 82;
          break;
        case 100:
          offset = 237;
          break;
        case 101:
          offset = 247;
          break;
        case 102:
          offset = 164;
          break;
        case 103:
          offset = 137;
          break;
        case 104:
          offset = 229;
          break;
        case 105:
          offset = 204;
          break;
        case 106:
          offset = 162;
          break;
        case 107:
          offset = 154;
          break;
        case 108:
          offset = 216;
          break;
        case 109:
          offset = 36;
          break;
        case 110:
          offset = 140;
          break;
        case 111:
          offset = 85;
          break;
        case 112:
          offset = 39;
          break;
        case 113:
          offset = 18;
          break;
        case 114:
          offset = 136;
          break;
        case 115:
          offset = 120;
          break;
        case 116:
          offset = 55;
          break;
        case 117:
          offset = 235;
          break;
        case 118:
          offset = 211;
          break;
        case 119:
          offset = 115;
          break;
        case 120:
          offset = 57;
          break;
        case 121:
          offset = 44;
          break;
        case 122:
          offset = 25;
          break;
        case 123:
          offset = 110;
          break;
        case 124:
          offset = 127;
          break;
        case 125:
          offset = 186;
          break;
        case 126:
          offset = 249;
          break;
        case 127:
          offset = 184;
          break;
        case 128:
          offset = 97;
          break;
        case 129:
          offset = 180;
          break;
        case 130:
          offset = 107;
          break;
        case 131:
          offset = 244;
          break;
        case 132:
          offset = 148;
          break;
        case 133:
          offset = 189;
          break;
        case 134:
          offset = 109;
          break;
        case 135:
          offset = 46;
          break;
        case 136:
          offset = 69;
          break;
        case 137:
          offset = 168;
          break;
        case 138:
          offset = 8;
          break;
        case 139:
          offset = 80;
          break;
        case 140:
          offset = 215;
          break;
        case 141:
          offset = 176;
          break;
        case 142:
          offset = 195;
          break;
        case 143:
          offset = 53;
          break;
        case 144:
          offset = 175;
          break;
        case 145:
          offset = 27;
          break;
        case 146:
          offset = 238;
          break;
        case 147:
          offset = 103;
          break;
        case 148:
          offset = 22;
          break;
        case 149:
          offset = 112;
          break;
        case 150:
          offset = 83;
          break;
        case 151:
          offset = 170;
          break;
        case 152:
          offset = 108;
          break;
        case 153:
          offset = 222;
          break;
        case 154:
          offset = 210;
          break;
        case 155:
          offset = 129;
          break;
        case 156:
          offset = 151;
          break;
        case 157:
          offset = 171;
          break;
        case 158:
          offset = 208;
          break;
        case 159:
          offset = 38;
          break;
        case 160:
          offset = 254;
          break;
        case 161:
          offset = 245;
          break;
        case 162:
          offset = 198;
          break;
        case 163:
          offset = 207;
          break;
        case 164:
          offset = 194;
          break;
        case 165:
          offset = 135;
          break;
        case 166:
          offset = 212;
          break;
        case 167:
          offset = 86;
          break;
        case 168:
          offset = 152;
          break;
        case 169:
          offset = 35;
          break;
        case 170:
          offset = 76;
          break;
        case 171:
          offset = 236;
          break;
        case 172:
          offset = 65;
          break;
        case 173:
          offset = 9;
          break;
        case 174:
          offset = 102;
          break;
        case 175:
          offset = 21;
          break;
        case 176:
          offset = 92;
          break;
        case 177:
          offset = 150;
          break;
        case 178:
          offset = 111;
          break;
        case 179:
          offset = 29;
          break;
        case 180:
          offset = 174;
          break;
        case 181:
          offset = 203;
          break;
        case 182:
          offset = 119;
          break;
        case 183:
          offset = 118;
          break;
        case 184:
          offset = 165;
          break;
        case 185:
          offset = 6;
          break;
        case 186:
          offset = 163;
          break;
        case 187:
          offset = 72;
          break;
        case 188:
          offset = 158;
          break;
        case 189:
          offset = 58;
          break;
        case 190:
          offset = 71;
          break;
        case 191:
          offset = 90;
          break;
        case 192:
          offset = 84;
          break;
        case 193:
          offset = 68;
          break;
        case 194:
          offset = 91;
          break;
        case 195:
          offset = 32;
          break;
        case 196:
          offset = 77;
          break;
        case 197:
          offset = 81;
          break;
        case 198:
          offset = 205;
          break;
        case 199:
          offset = 182;
          break;
        case 200:
          offset = 214;
          break;
        case 201:
          offset = 223;
          break;
        case 202:
          offset = 167;
          break;
        case 203:
          offset = 13;
          break;
        case 204:
          offset = 232;
          break;
        case 205:
          offset = 4;
          break;
        case 206:
          offset = 74;
          break;
        case 207:
          offset = 227;
          break;
        case 208:
          offset = 206;
          break;
        case 209:
          offset = 209;
          break;
        case 210:
          offset = 241;
          break;
        case 211:
          offset = 7;
          break;
        case 212:
          offset = 188;
          break;
        case 213:
          offset = 96;
          break;
        case 214:
          offset = 79;
          break;
        case 215:
          offset = 246;
          break;
        case 216:
          offset = 242;
          break;
        case 217:
          offset = 94;
          break;
        case 218:
          offset = 54;
          break;
        case 219:
          offset = 75;
          break;
        case 220:
          offset = 239;
          break;
        case 221:
          offset = 160;
          break;
        case 222:
          offset = 5;
          break;
        case 223:
          offset = 230;
          break;
        case 224:
          offset = 185;
          break;
        case 225:
          offset = 142;
          break;
        case 226:
          offset = 20;
          break;
        case 227:
          offset = 47;
          break;
        case 228:
          offset = 93;
          break;
        case 229:
          offset = 88;
          break;
        case 230:
          offset = 225;
          break;
        case 231:
          offset = 123;
          break;
        case 232:
          offset = 30;
          break;
        case 233:
          offset = 78;
          break;
        case 234:
          offset = 59;
          break;
        case 235:
          offset = 98;
          break;
        case 236:
          offset = 70;
          break;
        case 237:
          offset = 101;
          break;
        case 238:
          offset = 89;
          break;
        case 239:
          offset = 255;
          break;
        case 240:
          offset = 48;
          break;
        case 241:
          offset = 40;
          break;
        case 242:
          offset = 133;
          break;
        case 243:
          offset = 10;
          break;
        case 244:
          offset = 121;
          break;
        case 245:
          offset = 2;
          break;
        case 246:
          offset = 31;
          break;
        case 247:
          offset = 155;
          break;
        case 248:
          offset = 233;
          break;
        case 249:
          offset = 67;
          break;
        case 250:
          offset = 196;
          break;
        case 251:
          offset = 33;
          break;
        case 252:
          offset = 217;
          break;
        case 253:
          offset = 153;
          break;
        case 254:
          offset = 19;
          break;
        default:
          offset = 240;
      }

      int mixed = salt ^ key;
      int evenMask = (mixed & 0xff) - offset;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - offset;
      if (oddMask < 0) {
        oddMask += 256;
      }

      for (int index = 0; index < chars.length; index++) {
        char current = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char) (current ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (current ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[index]) & 0xff;
        }
      }

      b[slot] = new String(chars).intern();
    }

    return b[slot];
  }

  // Unpacks the two packed blocks into the table read by a(int, int, int).
  static {
    String[] table = new String[14];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char partLength = '\u0003';
    int position = -1;
    int mask = 64;
    boolean secondBlock = false;

    while (true) {
      position++;
      String part = packed.substring(position, position + partLength);
      char[] chars = part.toCharArray();
      int index = 0;
      do {
        int shift;
        switch (index % 7) {
          case 0:
            shift = 104;
            break;
          case 1:
            shift = 29;
            break;
          case 2:
            shift = 97;
            break;
          case 3:
            shift = 104;
            break;
          case 4:
            shift = 89;
            break;
          case 5:
            shift = 66;
            break;
          case 6:
          default:
            shift = 79;
        }

        chars[index] = (char) (chars[index] ^ (mask ^ shift));
        index++;
      } while (index < chars.length);

      table[count++] = new String(chars).intern();
      if ((position += partLength) < packedLength) {
        partLength = packed.charAt(position);
        continue;
      }
      if (secondBlock) {
        break;
      }

      packed = "";
      packedLength = "".length();
      partLength = '\n';
      position = -1;
      mask = 35;
      secondBlock = true;
    }

    a = table;
    b = new String[14];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
