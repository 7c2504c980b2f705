package com.intellij.ide.Z.C;

import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.util.Key;
import com.intellij.util.SmartList;
import com.jetbrains.codeWithMe.model.l;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class B extends com.intellij.ide.Z.B {

  public static final Key<String> G;
  private com.intellij.ide.Z.l K;
  private com.intellij.ide.Z.u R;
  private com.intellij.ide.Z.m.Q B;

  private final ConcurrentMap<String, m> A;

  private static final String[] a;
  private static final String[] c;

  public B() {
    long seed = 71997779584907L;
    long productNameSeed = seed ^ 0x383c9d92dbcaL;
    long sourceSeed = seed ^ 0x6dae2505f93aL;
    int sourceHigh = (int) (sourceSeed >>> 48);
    int sourceMiddle = (int) (sourceSeed << 16 >>> 48);
    int sourceLow = (int) (sourceSeed << 32 >>> 32);
    long storeSeed = seed ^ 0x7573dabb1063L;
    long nameSeed = seed ^ 0x6464ebaca2eaL;
    int nameHigh = (int) (nameSeed >>> 48);
    int nameMiddle = (int) (nameSeed << 16 >>> 48);
    int nameLow = (int) (nameSeed << 32 >>> 32);
    long licenseKeySeed = seed ^ 0x1cfd8281928fL;
    long reporterSeed = seed ^ 0x7a80a5d41e96L;
    try {
      A = new ConcurrentHashMap<>();
      Ze marker = new Ze();
      l.c(-6478187774875535119L, seed).set(null, marker);
      String[] flowState = Zu.C_4();
      Object[] sourceArgs = l.a(productNameSeed, ApplicationNamesInfo.getInstance().getLowercaseProductName());
      Method sourceFactory = l.d(-6463799271918271382L, seed);
      com.intellij.ide.coroutine.FileStore source;
      try {
        source = (com.intellij.ide.coroutine.FileStore) sourceFactory.invoke(null, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flowState != null) {
        return;
      }
      // falls back to the shared source when the factory gives none
      if (source == null) {
        source = (com.intellij.ide.coroutine.FileStore) l.c(-6463865016908171732L, seed).get(null);
      }
      R = new CL(source, (short) sourceHigh, (char) sourceMiddle, sourceLow);
      K = new com.intellij.ide.Z.l(source, storeSeed);
      Object[] nameArgs = l.a((short) nameHigh, (char) nameMiddle, nameLow);
      Method nameGetter = l.d(-6421965928961822405L, seed);
      String name;
      try {
        name = (String) nameGetter.invoke(source, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      B = new com.intellij.ide.Z.m.Q(new com.intellij.ide.session.LicenseKey(licenseKeySeed, name), reporterSeed);
      l.c(-6418467322561716675L, seed).setBoolean(this, true);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private com.intellij.ide.coroutine.LicenseSource C(com.intellij.ide.Z.m.Q reporter) {
    return new com.intellij.ide.account.RpcStub(this, reporter);
  }

  public static synchronized B C(long seed) {
    try {
      long checkSeed = seed ^ 0x7017ca3ee094L;
      int checkHigh = (int) (checkSeed >>> 48);
      int checkMiddle = (int) (checkSeed << 16 >>> 48);
      int checkLow = (int) (checkSeed << 32 >>> 32);
      long existingSeed = seed ^ 0x7d66044bbc43L;
      long registerSeed = seed ^ 0x479dadbadd49L;
      String[] flowState = Zu.C_4();
      com.intellij.ide.Z.B instance;
      Object[] checkArgs = l.a((short) checkHigh, (char) checkMiddle, checkLow);
      Method check = l.d(1224219448849169999L, seed);
      boolean present;
      try {
        present = (Boolean) check.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (present) {
        Object[] existingArgs = l.a(existingSeed);
        Method existing = l.d(1179086981508479309L, seed);
        try {
          instance = (com.intellij.ide.Z.B) existing.invoke(null, existingArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] registerArgs = l.a(registerSeed, new B());
        Method register = l.d(1224143229952423646L, seed);
        try {
          instance = (com.intellij.ide.Z.B) register.invoke(null, registerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (flowState == null && !(instance instanceof B)) {
        return null;
      }
      return (B) instance;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public m C(short key, char newEntry, String id, Function c, int signature) {
    try {
      long seed = (long) key << 48 | (long) newEntry << 48 >>> 16 | (long) signature << 32 >>> 32;
      Object entries = l.c(-511943162268347196L, seed).get(this);
      Object[] args = l.a(id, c);
      Method factoryMethod = l.d(-533553122118832553L, seed);
      Object entry;
      try {
        entry = factoryMethod.invoke(entries, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (m) entry;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public m C(String id, long seed) {
    try {
      Object target = l.c(7045077846084521444L, seed).get(this);
      Object[] args = l.a(id);
      Method lookupMethod = l.d(7041383233334807415L, seed);
      Object entry;
      try {
        entry = lookupMethod.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (m) entry;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public m Z(short charX, String toString, char charY, int tint) {
    try {
      long ref = (long) charX << 48 | (long) charY << 48 >>> 16 | (long) tint << 32 >>> 32;
      long releaseSeed = ref ^ 0xdaf3793529aL;
      int releaseHigh = (int) (releaseSeed >>> 48);
      int releaseMiddle = (int) (releaseSeed << 16 >>> 48);
      int releaseLow = (int) (releaseSeed << 32 >>> 32);
      String[] flowState = Zu.C_4();
      Object entries = l.c(-2756093134698695199L, ref).get(this);
      Object[] args = l.a(toString);
      Method removeMethod = l.d(-2756856246616928307L, ref);
      m entry;
      try {
        entry = (m) removeMethod.invoke(entries, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flowState == null && entry != null) {
        Object[] releaseArgs = l.a((short) releaseHigh, (char) releaseMiddle, releaseLow);
        Method release = l.d(-2756768968511332601L, ref);
        try {
          release.invoke(entry, releaseArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return entry;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  @NotNull
  public Iterable C_3(long seed) {
    try {
      Object[] args = l.d();
      Method providers = l.d(-7559948126464511460L, seed);
      List list;
      try {
        list = (List) providers.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (seed >= 0L && list == null) {
        Object[] reportArgs = l.a(0);
        Method report = l.d(-7508448783915617908L, seed);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return list;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public boolean C_5(long seed) {
    try {
      String[] flowState = Zu.C_4();
      Object target = l.c(-7064429490904927785L, seed).get(this);
      Object[] args = l.d();
      Method check = l.d(-7094757068584428265L, seed);
      boolean result;
      try {
        result = (Boolean) check.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flowState == null) {
        result = !result;
      }
      return result;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public void C(@Nullable String version1, @Nullable long configKey, @Nullable String buildVersion, boolean v3) {

  }

  @Override
  public void C(@NotNull short proj, char env, int profile, @NotNull com.intellij.ide.Z.I argument) {
    try {
      long versionId = (long) proj << 48 | (long) env << 48 >>> 16 | (long) profile << 32 >>> 32;
      if (argument == null) {
        Object[] reportArgs = l.a(1);
        Method report = l.d(5978245419915752630L, versionId);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public com.intellij.ide.coroutine.LicenseSource C_4(long licenseId) {
    try {
      Object[] args = l.a(l.c(-4079308956256246770L, licenseId).get(this));
      Method wrap = l.d(-4079249349029598959L, licenseId);
      try {
        return (com.intellij.ide.coroutine.LicenseSource) wrap.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @NotNull
  @Override
  public com.intellij.ide.Z.l C(short publicKey, char data, int scope) {
    try {
      long seed = (long) publicKey << 48 | (long) data << 48 >>> 16 | (long) scope << 32 >>> 32;
      long storeSeed = seed ^ 0L;
      int storeHigh = (int) (storeSeed >>> 48);
      int storeMiddle = (int) (storeSeed << 16 >>> 48);
      int storeLow = (int) (storeSeed << 32 >>> 32);
      String[] flowState = Zu.C_4();
      Object entries = l.c(-5839679666628771116L, seed).get(this);
      Object[] valuesArgs = l.d();
      Method valuesMethod = l.d(-5839494348177556005L, seed);
      Object values;
      try {
        values = valuesMethod.invoke(entries, valuesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = l.d();
      Method iteratorMethod = l.d(-5905493129586307042L, seed);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object next = iterator;
      boolean hasNext = true;
      Object[] hasNextArgs = flowState;
      if (scope < 0 || hasNextArgs == null) {
        if (scope >= 0) {
          hasNextArgs = l.d();
        }
        Method hasNextMethod = l.d(-5905680218367783489L, seed);
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (hasNext) {
          Object[] nextArgs = l.d();
          Method nextMethod = l.d(-5905565574432725908L, seed);
          try {
            next = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (!hasNext) {
        com.intellij.ide.Z.l store = (com.intellij.ide.Z.l) l.c(-5869850056966923939L, seed).get(this);
        if (publicKey >= 0 && store == null) {
          Object[] reportArgs = l.a(3);
          Method report = l.d(-5839603119795287883L, seed);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return store;
      }
      m entry = (m) next;
      Object[] storeArgs = l.a((short) storeHigh, (char) storeMiddle, storeLow);
      Method storeMethod = l.d(-5898037790037914141L, seed);
      com.intellij.ide.Z.l store;
      try {
        store = (com.intellij.ide.Z.l) storeMethod.invoke(entry, storeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (scope > 0 && store == null) {
        Object[] reportArgs = l.a(2);
        Method report = l.d(-5839603119795287883L, seed);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return store;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public String C_7(long licenseId) {
    try {
      long providerSeed = licenseId ^ 0x2499ec594f56L;
      long infoSeed = licenseId ^ 0x62b709d2c64dL;
      long nameSeed = licenseId ^ 0x61f2cf27e0a3L;
      int nameHigh = (int) (nameSeed >>> 48);
      int nameMiddle = (int) (nameSeed << 16 >>> 48);
      int nameLow = (int) (nameSeed << 32 >>> 32);
      Object[] providerArgs = l.a(providerSeed);
      Method providerMethod = l.d(-2016619499362277385L, licenseId);
      Object provider;
      try {
        provider = providerMethod.invoke(this, providerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] infoArgs = l.a(infoSeed);
      Method infoMethod = l.d(-1971648880559348569L, licenseId);
      Object info;
      try {
        info = infoMethod.invoke(provider, infoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = l.a((short) nameHigh, (char) nameMiddle, nameLow);
      Method nameMethod = l.d(-1969870098317773966L, licenseId);
      String name;
      try {
        name = (String) nameMethod.invoke(info, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return name + b(1855426920 + (char) -2193, -1855557990 - -(char) -26678, (int) licenseId);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @NotNull
  @Override
  public com.intellij.ide.Z.u C_9(long licenseId) {
    try {
      long providerSeed = licenseId ^ 0L;
      String[] flowState = Zu.C_4();
      Object entries = l.c(-6112767631436134646L, licenseId).get(this);
      Object[] valuesArgs = l.d();
      Method valuesMethod = l.d(-6112600041543518203L, licenseId);
      Object values;
      try {
        values = valuesMethod.invoke(entries, valuesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = l.d();
      Method iteratorMethod = l.d(-6064900400026970688L, licenseId);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object next = iterator;
      boolean hasNext = true;
      Object[] hasNextArgs = flowState;
      if (licenseId < 0L || hasNextArgs == null) {
        if (licenseId >= 0L) {
          hasNextArgs = l.d();
        }
        Method hasNextMethod = l.d(-6065060825648330655L, licenseId);
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (hasNext) {
          Object[] nextArgs = l.d();
          Method nextMethod = l.d(-6064823574322847310L, licenseId);
          try {
            next = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (!hasNext) {
        com.intellij.ide.Z.u provider = (com.intellij.ide.Z.u) l.c(-6101211324332932648L, licenseId).get(this);
        if (licenseId > 0L && provider == null) {
          Object[] reportArgs = l.a(5);
          Method report = l.d(-6112559422415975061L, licenseId);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return provider;
      }
      m entry = (m) next;
      Object[] providerArgs = l.a(providerSeed);
      Method providerMethod = l.d(-6055935485828672221L, licenseId);
      com.intellij.ide.Z.u provider;
      try {
        provider = (com.intellij.ide.Z.u) providerMethod.invoke(entry, providerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (licenseId > 0L && provider == null) {
        Object[] reportArgs = l.a(4);
        Method report = l.d(-6112559422415975061L, licenseId);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return provider;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @NotNull
  @Override
  public Deferred C_10(long extension) {
    try {
      long asyncSeed = extension ^ 0x11fea9b5c78dL;
      Object[] args = l.a(asyncSeed, GlobalScope.INSTANCE, (Supplier<List>) () -> {
        try {
          long innerSeed = 8699692760509L;
          long deferredSeed = innerSeed ^ 0x12ff4076256fL;
          long joinSeed = innerSeed ^ 0x3e6db8fd2577L;
          String[] flowState = Zu.C_4();
          SmartList results = new SmartList();
          Object entries = l.c(-4899228491923894237L, innerSeed).get(this);
          Object[] valuesArgs = l.d();
          Method valuesMethod = l.d(-4899132198493638868L, innerSeed);
          Object values;
          try {
            values = valuesMethod.invoke(entries, valuesArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] iteratorArgs = l.d();
          Method iteratorMethod = l.d(-4828911423363120407L, innerSeed);
          Iterator iterator;
          try {
            iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          while (true) {
            Object[] hasNextArgs = l.d();
            Method hasNextMethod = l.d(-4828434063515639992L, innerSeed);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!hasNext) {
              break;
            }
            Object[] nextArgs = l.d();
            Method nextMethod = l.d(-4828970911324735845L, innerSeed);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            m entry = (m) next;
            Object[] deferredArgs = l.a(deferredSeed);
            Method deferredMethod = l.d(-4887656626696598076L, innerSeed);
            Deferred deferred;
            try {
              deferred = (Deferred) deferredMethod.invoke(entry, deferredArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] joinArgs = l.a(joinSeed, deferred);
            Method joinMethod = l.d(-4895325541325360157L, innerSeed);
            try {
              joinMethod.invoke(null, joinArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flowState != null) {
              return results;
            }
            Object[] addArgs = l.a(deferred.getCompleted());
            Method addMethod = l.d(-4838872710628083185L, innerSeed);
            try {
              addMethod.invoke(results, addArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return results;
        } catch (Throwable e) {
          throw rethrow(e);
        }
      });
      Method asyncMethod = l.d(-7416405150292367199L, extension);
      Deferred result;
      try {
        result = (Deferred) asyncMethod.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (extension >= 0L && result == null) {
        Object[] reportArgs = l.a(6);
        Method report = l.d(-7391067842201583827L, extension);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static IllegalStateException a(IllegalStateException s) {
    return s;
  }

  public static void C(Future future, @NotNull long seed, @NotNull com.intellij.ide.Z.m.Cz callback) {
    try {
      if (seed <= 0L) {
        return;
      }
      if (callback == null) {
        Object[] reportArgs = l.a(7);
        Method report = l.d(-6677567664803494636L, seed);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      SwingUtilities.invokeLater(new t(future, callback));
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  // Builds and throws the error for a null argument (checks 1 and 7) or a null result (other checks).
  private static void Z(int check) {
    long keys = 116652793339429L;
    String[] flowState = Zu.C_4();
    String format = check == 1 || check == 7
        ? b(1481615280 - 13437, 1481615280 - (char) -27455, (int) keys)
        : b(1481615280 - 13438, -1481615280 - -17667, (int) keys);
    int size;
    if (flowState != null) {
      size = check;
    } else {
      size = check == 1 || check == 7 ? 3 : 2;
    }
    Object[] objectsArray = new Object[size];
    if (flowState == null) {
      objectsArray[0] = check == 1 || check == 7
          ? b(1481615280 - 13435, 1481615280 - (char) -29622, (int) keys)
          : b(1481615280 - 13436, 1481615280 - (char) -28152, (int) keys);
    }
    // the cases fall through only while flowState is set
    switch (check) {
      default:
        objectsArray[1] = b(1481615280 - 13434, 1481615280 - 30842, (int) keys);
        if (flowState == null) {
          break;
        }
      case 1:
      case 7:
        objectsArray[1] = b(1481615280 - 13433, 1481615280 - 24735, (int) keys);
        if (flowState == null) {
          break;
        }
      case 2:
      case 3:
        objectsArray[1] = b(1481615280 - 13432, 1481615280 - 25165, (int) keys);
        if (flowState == null) {
          break;
        }
      case 4:
      case 5:
        objectsArray[1] = b(1481615280 - 13431, 1481615280 - (char) -32198, (int) keys);
        if (flowState == null) {
          break;
        }
      case 6:
        objectsArray[1] = b(1481615280 - 13430, 1481615280 - 17629, (int) keys);
    }
    switch (check) {
      default:
        if (flowState == null) {
          break;
        }
      case 1:
        objectsArray[2] = b(1481615280 - 13429, 1481615280 - (char) -32142, (int) keys);
        if (flowState == null) {
          break;
        }
      case 7:
        objectsArray[2] = b(1481615280 - 13428, -1481615280 - -16363, (int) keys);
    }
    String parameter = String.format(format, objectsArray);
    throw (check == 1 || check == 7) ? new IllegalArgumentException(parameter) : new IllegalStateException(parameter);
  }

  // Decodes the table entry selected by the arguments and caches it.
  private static String b(int cluster, int rateId, int topology) {
    final int dictionaryState = (((cluster ^ topology) ^ 27925)) & (0xFFFF);
    if (c[dictionaryState] == null) {
      char[] dictionaryChars = a[dictionaryState].toCharArray();
      int idx0 = (int) 19;

      if ((int) (dictionaryChars[0] & 0xff) == (int) 0) idx0 = (int) 255;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 1) idx0 = (int) 160;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 2) idx0 = (int) 65;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 3) idx0 = (int) 119;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 4) idx0 = (int) 30;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 5) idx0 = (int) 179;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 6) idx0 = (int) 130;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 7) idx0 = (int) 175;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 8) idx0 = (int) 127;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 9) idx0 = (int) 216;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 10) idx0 = (int) 162;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 11) idx0 = (int) 239;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 12) idx0 = (int) 2;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 13) idx0 = (int) 39;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 14) idx0 = (int) 118;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 15) idx0 = (int) 143;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 16) idx0 = (int) 48;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 17) idx0 = (int) 73;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 18) idx0 = (int) 57;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 19) idx0 = (int) 231;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 20) idx0 = (int) 27;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 21) idx0 = (int) 0;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 22) idx0 = (int) 177;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 23) idx0 = (int) 215;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 24) idx0 = (int) 120;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 25) idx0 = (int) 242;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 26) idx0 = (int) 93;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 27) idx0 = (int) 96;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 28) idx0 = (int) 198;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 29) idx0 = (int) 253;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 30) idx0 = (int) 212;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 31) idx0 = (int) 107;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 32) idx0 = (int) 213;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 33) idx0 = (int) 43;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 34) idx0 = (int) 185;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 35) idx0 = (int) 111;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 36) idx0 = (int) 173;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 37) idx0 = (int) 114;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 38) idx0 = (int) 249;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 39) idx0 = (int) 85;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 40) idx0 = (int) 110;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 41) idx0 = (int) 180;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 42) idx0 = (int) 224;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 43) idx0 = (int) 51;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 44) idx0 = (int) 86;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 45) idx0 = (int) 21;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 46) idx0 = (int) 174;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 47) idx0 = (int) 7;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 48) idx0 = (int) 40;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 49) idx0 = (int) 67;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 50) idx0 = (int) 53;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 51) idx0 = (int) 109;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 52) idx0 = (int) 74;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 53) idx0 = (int) 206;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 54) idx0 = (int) 152;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 55) idx0 = (int) 10;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 56) idx0 = (int) 79;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 57) idx0 = (int) 103;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 58) idx0 = (int) 134;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 59) idx0 = (int) 123;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 60) idx0 = (int) 232;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 61) idx0 = (int) 171;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 62) idx0 = (int) 80;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 63) idx0 = (int) 87;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 64) idx0 = (int) 45;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 65) idx0 = (int) 18;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 66) idx0 = (int) 70;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 67) idx0 = (int) 47;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 68) idx0 = (int) 63;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 69) idx0 = (int) 72;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 70) idx0 = (int) 71;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 71) idx0 = (int) 146;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 72) idx0 = (int) 182;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 73) idx0 = (int) 197;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 74) idx0 = (int) 128;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 75) idx0 = (int) 46;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 76) idx0 = (int) 168;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 77) idx0 = (int) 105;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 78) idx0 = (int) 142;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 79) idx0 = (int) 34;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 80) idx0 = (int) 155;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 81) idx0 = (int) 136;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 82) idx0 = (int) 251;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 83) idx0 = (int) 247;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 84) idx0 = (int) 156;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 85) idx0 = (int) 49;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 86) idx0 = (int) 97;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 87) idx0 = (int) 81;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 88) idx0 = (int) 211;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 89) idx0 = (int) 83;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 90) idx0 = (int) 60;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 91) idx0 = (int) 191;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 92) idx0 = (int) 158;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 93) idx0 = (int) 20;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 94) idx0 = (int) 227;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 95) idx0 = (int) 219;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 96) idx0 = (int) 157;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 97) idx0 = (int) 50;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 98) idx0 = (int) 167;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 99) idx0 = (int) 41;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 100) idx0 = (int) 84;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 101) idx0 = (int) 217;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 102) idx0 = (int) 31;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 103) idx0 = (int) 23;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 104) idx0 = (int) 106;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 105) idx0 = (int) 82;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 106) idx0 = (int) 55;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 107) idx0 = (int) 243;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 108) idx0 = (int) 117;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 109) idx0 = (int) 4;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 110) idx0 = (int) 233;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 111) idx0 = (int) 169;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 112) idx0 = (int) 25;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 113) idx0 = (int) 15;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 114) idx0 = (int) 241;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 115) idx0 = (int) 139;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 116) idx0 = (int) 170;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 117) idx0 = (int) 223;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 118) idx0 = (int) 66;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 119) idx0 = (int) 52;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 120) idx0 = (int) 76;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 121) idx0 = (int) 189;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 122) idx0 = (int) 54;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 123) idx0 = (int) 226;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 124) idx0 = (int) 22;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 125) idx0 = (int) 24;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 126) idx0 = (int) 252;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 127) idx0 = (int) 228;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 128) idx0 = (int) 38;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 129) idx0 = (int) 201;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 130) idx0 = (int) 26;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 131) idx0 = (int) 248;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 132) idx0 = (int) 183;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 133) idx0 = (int) 151;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 134) idx0 = (int) 145;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 135) idx0 = (int) 240;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 136) idx0 = (int) 33;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 137) idx0 = (int) 192;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 138) idx0 = (int) 250;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 139) idx0 = (int) 238;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 140) idx0 = (int) 195;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 141) idx0 = (int) 208;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 142) idx0 = (int) 135;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 143) idx0 = (int) 161;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 144) idx0 = (int) 89;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 145) idx0 = (int) 190;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 146) idx0 = (int) 12;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 147) idx0 = (int) 101;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 148) idx0 = (int) 90;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 149) idx0 = (int) 64;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 150) idx0 = (int) 104;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 151) idx0 = (int) 121;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 152) idx0 = (int) 164;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 153) idx0 = (int) 235;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 154) idx0 = (int) 220;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 155) idx0 = (int) 8;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 156) idx0 = (int) 77;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 157) idx0 = (int) 129;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 158) idx0 = (int) 236;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 159) idx0 = (int) 29;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 160) idx0 = (int) 203;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 161) idx0 = (int) 176;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 162) idx0 = (int) 13;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 163) idx0 = (int) 193;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 164) idx0 = (int) 125;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 165) idx0 = (int) 17;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 166) idx0 = (int) 98;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 167) idx0 = (int) 230;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 168) idx0 = (int) 187;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 169) idx0 = (int) 225;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 170) idx0 = (int) 196;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 171) idx0 = (int) 140;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 172) idx0 = (int) 5;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 173) idx0 = (int) 115;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 174) idx0 = (int) 108;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 175) idx0 = (int) 92;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 176) idx0 = (int) 186;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 177) idx0 = (int) 36;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 178) idx0 = (int) 56;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 179) idx0 = (int) 126;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 180) idx0 = (int) 62;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 181) idx0 = (int) 68;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 182) idx0 = (int) 159;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 183) idx0 = (int) 131;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 184) idx0 = (int) 205;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 185) idx0 = (int) 113;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 186) idx0 = (int) 234;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 187) idx0 = (int) 148;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 188) idx0 = (int) 32;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 189) idx0 = (int) 245;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 190) idx0 = (int) 214;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 191) idx0 = (int) 210;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 192) idx0 = (int) 116;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 193) idx0 = (int) 154;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 194) idx0 = (int) 102;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 195) idx0 = (int) 149;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 196) idx0 = (int) 163;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 197) idx0 = (int) 133;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 198) idx0 = (int) 199;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 199) idx0 = (int) 28;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 200) idx0 = (int) 44;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 201) idx0 = (int) 144;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 202) idx0 = (int) 178;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 203) idx0 = (int) 132;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 204) idx0 = (int) 3;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 205) idx0 = (int) 37;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 206) idx0 = (int) 200;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 207) idx0 = (int) 150;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 208) idx0 = (int) 95;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 209) idx0 = (int) 209;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 210) idx0 = (int) 75;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 211) idx0 = (int) 166;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 212) idx0 = (int) 229;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 213) idx0 = (int) 165;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 214) idx0 = (int) 35;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 215) idx0 = (int) 181;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 216) idx0 = (int) 254;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 217) idx0 = (int) 237;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 218) idx0 = (int) 6;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 219) idx0 = (int) 147;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 220) idx0 = (int) 137;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 221) idx0 = (int) 221;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 222) idx0 = (int) 138;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 223) idx0 = (int) 172;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 224) idx0 = (int) 58;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 225) idx0 = (int) 124;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 226) idx0 = (int) 94;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 227) idx0 = (int) 141;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 228) idx0 = (int) 188;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 229) idx0 = (int) 122;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 230) idx0 = (int) 99;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 231) idx0 = (int) 59;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 232) idx0 = (int) 100;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 233) idx0 = (int) 184;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 234) idx0 = (int) 112;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 235) idx0 = (int) 88;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 236) idx0 = (int) 11;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 237) idx0 = (int) 14;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 238) idx0 = (int) 246;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 239) idx0 = (int) 218;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 240) idx0 = (int) 194;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 241) idx0 = (int) 61;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 242) idx0 = (int) 1;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 243) idx0 = (int) 69;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 244) idx0 = (int) 202;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 245) idx0 = (int) 78;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 246) idx0 = (int) 207;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 247) idx0 = (int) 204;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 248) idx0 = (int) 9;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 249) idx0 = (int) 91;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 250) idx0 = (int) 42;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 251) idx0 = (int) 16;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 252) idx0 = (int) 222;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 253) idx0 = (int) 244;
      else if ((int) (dictionaryChars[0] & 0xff) == (int) 254) idx0 = (int) 153;

      int mixed = rateId ^ topology;
      int state1;
      int state2;
      state2 = (mixed & 0xFF) - idx0;
      if (state2 < 0)
        state2 += 0x100;
      state1 = ((mixed & 0xFFFF) >>> 8) - idx0;
      if (state1 < 0)
        state1 += 0x100;
      for (int i = 0; i < dictionaryChars.length; i++) {
        if (i % 2 == 0) {
          dictionaryChars[i] ^= state2;
          state2 = (((state2 >>> 3) | (state2 << (8 - 3))) ^ dictionaryChars[i]) & 0xFF;
        } else {
          dictionaryChars[i] ^= state1;
          state1 = (((state1 >>> 3) | (state1 << (8 - 3))) ^ dictionaryChars[i]) & 0xFF;
        }
      }
      c[dictionaryState] = new String(dictionaryChars).intern();
    }
    return c[dictionaryState];
  }

  // Unpacks the encoded string table, then creates G from it.
  static {
    long seed = 69359104349595L;
    String[] table = new String[13];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '\u0005';
    int offset = -1;
    unpack:
    while (true) {
      int mask = 57;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int length = chars.length;
        int position = 0;
        int currentMask = mask;
        boolean checkEnd = length > 1;
        while (true) {
          if (checkEnd) {
            if (length <= position) {
              String value = new String(chars).intern();
              switch (currentStage) {
                case 0:
                  table[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  a = table;
                  c = new String[13];
                  G = Key.create(b(-322563270 - -(char) -23211, 322563270 - (char) -7835, (int) seed));
                  break unpack;
                default:
                  table[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue unpack;
                  }
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u0007';
                  offset = -1;
                  break;
              }
              mask = 13;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            checkEnd = false;
            continue;
          }
          int index = position;
          while (true) {
            char symbol = chars[index];
            switch (position % 7) {
              case 0:
                symbol ^= currentMask ^ '\t';
                break;
              case 1:
                symbol ^= currentMask ^ '$';
                break;
              case 2:
                symbol ^= currentMask ^ '&';
                break;
              case 3:
                symbol ^= currentMask ^ '\u0017';
                break;
              case 4:
                symbol ^= currentMask ^ ':';
                break;
              case 5:
                symbol ^= currentMask ^ 'Z';
                break;
              default:
                symbol ^= currentMask ^ '(';
                break;
            }
            chars[index] = symbol;
            position++;
            if (currentMask != 0) {
              checkEnd = true;
              break;
            }
            index = currentMask;
          }
        }
      }
    }
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
