package com.intellij.account;

import com.intellij.ide.coroutine.PluginDescriptorItem;
import com.intellij.ide.account.LicenseData;
import com.intellij.ide.account.SessionState;
import com.intellij.ide.account.Context;
import com.intellij.ide.account.NullableProbe;
import com.intellij.ide.placeholder.TextProvider;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.iteration.ConfigEntry;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JbaAccountInfoUtil {
  private static boolean tracing;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;
  static {
    String[] strings = new String[19];
    int count = 0;
    setTracing(false);
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0006';
    int position = -1;
    int key = 111;
    boolean lastBlock = false;
    // Decodes the packed string table chunk by chunk; each chunk is preceded by its length.
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 121;
            break;
          case 1:
            mask = 4;
            break;
          case 2:
            mask = 53;
            break;
          case 3:
            mask = 73;
            break;
          case 4:
            mask = 54;
            break;
          case 5:
            mask = 48;
            break;
          default:
            mask = 118;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastBlock)
        break;
      packed = "";
      packedLength = "".length();
      chunkLength = '\u001e';
      position = -1;
      key = 65;
      lastBlock = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[19];
  }

  @Nullable
  public static JBAccountInfoService.JBAData fetchAccountData(
      @Nullable TextProvider textProvider, long key) {
    try {
      long accountNameKey = key ^ 0x32ac605f7d07L;
      long presentableNameKey = key ^ 0xc853b06ba54L;
      long avatarUrlKey = key ^ 0x32a622566db3L;
      int avatarKeyHigh = (int) (avatarUrlKey >>> 48);
      int avatarKeyMiddle = (int) (avatarUrlKey << 16 >>> 48);
      int avatarKeyLow = (int) (avatarUrlKey << 32 >>> 32);
      try {
        if (textProvider == null)
          return null;
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object[] objects = ReflectionHelper.emptyArgs();
      Method method
          = ReflectionHelper.findMethod(-199609846066849411L,
                                        key);
      String id;
      try {
        id = (String) method.invoke(textProvider, objects);
      } catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      try {
        if (id == null)
          return null;
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      objects = ReflectionHelper.args(accountNameKey);
      method
          = ReflectionHelper.findMethod(-200739621991563625L,
                                        key);
      String accountName;
      try {
        accountName = (String) method.invoke(textProvider, objects);
      } catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      objects = ReflectionHelper.args(presentableNameKey);
      method
          = ReflectionHelper.findMethod(-183348782414217628L,
                                        key);
      String presentableName;
      try {
        presentableName = (String) method.invoke(textProvider, objects);
      } catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      objects
          = ReflectionHelper.args((short) avatarKeyHigh,
                                  (char) avatarKeyMiddle, avatarKeyLow);
      method
          = ReflectionHelper.findMethod(-199549329068574187L,
                                        key);
      String avatarUrl;
      try {
        avatarUrl = (String) method.invoke(textProvider, objects);
      } catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      return new JBAccountInfoService.JBAData(id, accountName,
                                              presentableName, avatarUrl);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @NotNull
  public static JBAccountInfoService.LicenseListResult.LicenseList
  fetchLicenseList
      (@NotNull long key, @NotNull SessionState sessionState) {
    try {
      boolean checkArgs = isTracingOff();
      Object object = sessionState;
      if (key > 0) {
        try {
          if (checkArgs && sessionState == null) {
            Object[] objects = ReflectionHelper.args(0);
            Method method = ReflectionHelper.findMethod
                (-3651704247392311688L,
                 key);
            try {
              method.invoke(null, objects);
            } catch (InvocationTargetException invocationtargetexception) {
              throw invocationtargetexception.getTargetException();
            }
          }
        } catch (IllegalStateException illegalstateexception) {
          throw unwrap(illegalstateexception);
        }
        Object[] objects = ReflectionHelper.emptyArgs();
        Method method = ReflectionHelper.findMethod
            (-3696390845425826527L,
             key);
        try {
          object = method.invoke(sessionState, objects);
        } catch (InvocationTargetException invocationtargetexception) {
          throw invocationtargetexception.getTargetException();
        }
      }
      List list = (List) object;
      List licenses = ContainerUtil.map
          (list, item -> {
            try {
              long lambdaKey = 129145866151204L;
              Object[] objects = ReflectionHelper.args
                  (lambdaKey ^ 0x639a9f4cad64L, (LicenseData) item);
              Method method
                  = ReflectionHelper.findMethod
                  (-1809270185337470611L,
                   lambdaKey);
              try {
                return (JBAccountInfoService.JbaLicense) method.invoke(null, objects);
              } catch (InvocationTargetException invocationtargetexception) {
                throw invocationtargetexception.getTargetException();
              }
            } catch (Throwable throwable) {
              throw rethrow(throwable);
            }
          });
      return new JBAccountInfoService.LicenseListResult.LicenseList
          (licenses);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @NotNull
  public static JBAccountInfoService.JbaLicense readLicense
      (@NotNull long key, @NotNull LicenseData licenseData) {
    try {
      long idKey = key ^ 0x5c7c43131745L;
      int idKeyHigh = (int) (idKey >>> 48);
      int idKeyMiddle = (int) (idKey << 16 >>> 48);
      int idKeyLow = (int) (idKey << 32 >>> 32);
      long productKey = key ^ 0x7d97b1c78a1L;
      long kindKey = key ^ 0x23674fc4a320L;
      int kindKeyHigh = (int) (kindKey >>> 48);
      int kindKeyMiddle = (int) (kindKey << 16 >>> 48);
      int kindKeyLow = (int) (kindKey << 32 >>> 32);
      long typeKey = key ^ 0x58037561f90bL;
      int typeKeyHigh = (int) (typeKey >>> 48);
      int typeKeyMiddle = (int) (typeKey << 16 >>> 48);
      int typeKeyLow = (int) (typeKey << 32 >>> 32);
      long licensedToKey = key ^ 0x32a4c5592c54L;
      long expirationKey = key ^ 0x4f0496e79d23L;
      boolean checkArgs = isTracingOff();
      Method method;
      Object[] objects;
      try {
        if (checkArgs && licenseData == null) {
          objects = ReflectionHelper.args(1);
          method = ReflectionHelper.findMethod
              (5476094622495269076L,
               key);
          try {
            method.invoke(null, objects);
          } catch (InvocationTargetException invocationtargetexception) {
            throw invocationtargetexception.getTargetException();
          }
        }
      } catch (IllegalStateException illegalstateexception) {
        throw unwrap(illegalstateexception);
      }
      objects = ReflectionHelper.args
          ((short) idKeyHigh, (char) idKeyMiddle, idKeyLow);
      method = ReflectionHelper.findMethod
          (5359925892527096568L,
           key);
      String licenseId;
      try {
        licenseId = (String) method.invoke(licenseData, objects);
      } catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      objects = ReflectionHelper.args(productKey);
      method
          = ReflectionHelper.findMethod(5328646876178262467L,
                                        key);
      String productCode;
      try {
        productCode = (String) method.invoke(licenseData, objects);
      } catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      objects = ReflectionHelper.args
          ((short) kindKeyHigh, licenseData, (char) kindKeyMiddle, kindKeyLow);
      method = ReflectionHelper.findMethod
          (5476180600585699620L, key);
      JBAccountInfoService.LicenseKind licenseKind;
      try {
        licenseKind = (JBAccountInfoService.LicenseKind) method.invoke(null, objects);
      } catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      JBAccountInfoService.LicenseeType licenseeType;
      try {
        objects
            = ReflectionHelper.args((short) typeKeyHigh,
                                    (char) typeKeyMiddle,
                                    typeKeyLow);
        method = ReflectionHelper.findMethod
            (5476159154022411996L,
             key);
        char c;
        try {
          c = (Character) method.invoke(licenseData, objects);
        } catch (InvocationTargetException invocationtargetexception) {
          throw invocationtargetexception.getTargetException();
        }
        switch (c) {
          case 'C' -> { licenseeType = JBAccountInfoService.LicenseeType.COMPANY; }
          case 'E' -> { licenseeType = JBAccountInfoService.LicenseeType.STUDENT; }
          case 'F', 'P' -> { licenseeType = JBAccountInfoService.LicenseeType.INDIVIDUAL; }
          case 'L' -> { licenseeType = JBAccountInfoService.LicenseeType.CLASSROOM; }
          case 'O' -> { licenseeType = JBAccountInfoService.LicenseeType.OPENSOURCE; }
          default -> { licenseeType = JBAccountInfoService.LicenseeType.UNKNOWN; }
        }
      } catch (IllegalStateException illegalstateexception) {
        throw unwrap(illegalstateexception);
      }
      objects = ReflectionHelper.args(licensedToKey);
      method = ReflectionHelper.findMethod
          (5317950987178996458L,
           key);
      String licensedTo;
      try {
        licensedTo = (String) method.invoke(licenseData, objects);
      } catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      objects = ReflectionHelper.args(expirationKey);
      method
          = ReflectionHelper.findMethod(5303430866651480648L,
                                        key);
      Date expirationDate;
      try {
        expirationDate = (Date) method.invoke(licenseData, objects);
      } catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      Instant instant;
      try {
        if (expirationDate != null || !checkArgs) {
          instant = expirationDate.toInstant();
        } else
          instant = Instant.MAX;
      } catch (IllegalStateException illegalstateexception) {
        throw unwrap(illegalstateexception);
      }
      JBAccountInfoService.JbaLicense license;
      boolean flag;
      try {
        license = new JBAccountInfoService.JbaLicense
            (licenseId, productCode, licenseKind,
             licenseeType, licensedTo,
             instant);
        flag = checkArgs;
        if (key >= 0) {
          if (flag)
            return license;
          flag = PluginDescriptorItem.isTracing();
        }
      } catch (IllegalStateException illegalstateexception) {
        throw unwrap(illegalstateexception);
      }
      PluginDescriptorItem.setTracing(!flag);
      return license;
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicenseKind readLicenseKind
      (@NotNull short keyHigh, @NotNull LicenseData licenseData, char keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16
          | (long) keyLow << 32 >>> 32;
      long contextKey = key ^ 0x22d7107134bbL;
      long probeKey = key ^ 0x547143143c58L;
      boolean checkArgs = isTracingOff();
      try {
        if (checkArgs && licenseData == null) {
          Object[] objects = ReflectionHelper.args(2);
          Method method = ReflectionHelper.findMethod
              (-1666652451815209996L, key);
          try {
            method.invoke(null, objects);
          } catch (InvocationTargetException invocationtargetexception) {
            throw invocationtargetexception.getTargetException();
          }
        }
      } catch (IllegalStateException illegalstateexception) {
        throw unwrap(illegalstateexception);
      }
      String kindText;
      try {
        if (checkArgs && !(licenseData instanceof Context)) {
          kindText = "";
        } else {
          Context context = (Context) licenseData;
          Object[] objects = ReflectionHelper.args(contextKey);
          Method method = ReflectionHelper.findMethod
              (-1579745052191634452L, key);
          Object holder;
          try {
            holder = method.invoke(context, objects);
          } catch (InvocationTargetException invocationtargetexception) {
            throw invocationtargetexception.getTargetException();
          }
          objects = ReflectionHelper.args
              (new NullableProbe(), probeKey);
          method = ReflectionHelper.findMethod
              (-1579692005944620708L, key);
          Object value;
          try {
            value = method.invoke(holder, objects);
          } catch (InvocationTargetException invocationtargetexception) {
            throw invocationtargetexception.getTargetException();
          }
          kindText = String.valueOf(value);
        }
      } catch (IllegalStateException illegalstateexception) {
        throw unwrap(illegalstateexception);
      }
      boolean startsWith;
      try {
        startsWith = kindText.startsWith
            (decryptString(-839765490 - 30222,
                           -839765490 - 14447,
                           (int) key));
        if (keyLow <= 0 && checkArgs) {
          if (startsWith) {
            JBAccountInfoService.LicenseKind licensekind
                = (JBAccountInfoService.LicenseKind.TRIAL);
            if (licensekind == null) {
              Object[] objects = ReflectionHelper.args(3);
              Method method = ReflectionHelper.findMethod
                  (-1666652451815209996L, key);
              try {
                method.invoke(null, objects);
              } catch (InvocationTargetException invocationtargetexception) {
                throw invocationtargetexception.getTargetException();
              }
            }
            return licensekind;
          }
          startsWith = kindText.startsWith
              (decryptString(-839765490 - 30221,
                             839765490 + 20372,
                             (int) key));
        }
      } catch (IllegalStateException illegalstateexception) {
        throw unwrap(illegalstateexception);
      }
      try {
        if (startsWith) {
          JBAccountInfoService.LicenseKind licensekind
              = (JBAccountInfoService.LicenseKind.FREE);
          if (licensekind == null) {
            Object[] objects = ReflectionHelper.args(4);
            Method method = ReflectionHelper.findMethod
                (-1666652451815209996L, key);
            try {
              method.invoke(null, objects);
            } catch (InvocationTargetException invocationtargetexception) {
              throw invocationtargetexception.getTargetException();
            }
          }
          return licensekind;
        }
      } catch (IllegalStateException illegalstateexception) {
        throw unwrap(illegalstateexception);
      }
      try {
        JBAccountInfoService.LicenseKind licensekind
            = (JBAccountInfoService.LicenseKind.STANDARD);
        if (keyLow <= 0 && licensekind == null) {
          Object[] objects = ReflectionHelper.args(5);
          Method method = ReflectionHelper.findMethod
              (-1666652451815209996L, key);
          try {
            method.invoke(null, objects);
          } catch (InvocationTargetException invocationtargetexception) {
            throw invocationtargetexception.getTargetException();
          }
        }
        return licensekind;
      } catch (IllegalStateException illegalstateexception) {
        throw unwrap(illegalstateexception);
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @NotNull
  public static JBAccountInfoService.JbaServiceConfiguration
  fetchServiceConfiguration
      (long key) throws IOException {
    try {
      long accountsUrlKey = key ^ 0x3d5a281b8d76L;
      long apiUrlKey = key ^ 0x35a53c3de483L;
      int apiKeyHigh = (int) (apiUrlKey >>> 48);
      int apiKeyMiddle = (int) (apiUrlKey << 16 >>> 48);
      int apiKeyLow = (int) (apiUrlKey << 32 >>> 32);
      long clientIdKey = key ^ 0x16c5e4aabfedL;
      long holderKey = key ^ 0x6bddbf8534ecL;
      long providersKey = key ^ 0x7b6b37e34a64L;
      Object[] objects = ReflectionHelper.args(accountsUrlKey);
      Method method = ReflectionHelper.findMethod
          (7147876694085069865L,
           key);
      String accountsUrl;
      try {
        accountsUrl = (String) method.invoke(null, objects);
      } catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      objects = ReflectionHelper.args
          ((short) apiKeyHigh, (char) apiKeyMiddle, apiKeyLow);
      method = ReflectionHelper.findMethod(7096695911557937689L,
                                           key);
      String apiUrl;
      try {
        apiUrl = (String) method.invoke(null, objects);
      } catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      objects = ReflectionHelper.args(clientIdKey);
      method = ReflectionHelper.findMethod
          (7196973264033021420L, key);
      String clientId;
      try {
        clientId = (String) method.invoke(null, objects);
      } catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      objects = ReflectionHelper.args(holderKey);
      method = ReflectionHelper.findMethod
          (7157900477112600271L,
           key);
      Object holder;
      try {
        holder = method.invoke(null, objects);
      } catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      objects = ReflectionHelper.args(providersKey);
      method = ReflectionHelper.findMethod
          (7157782890791688453L,
           key);
      List list;
      try {
        list = (List) method.invoke(holder, objects);
      } catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      List providers = (ContainerUtil.map
          (list,
           configEntry -> readOAuthProvider((ConfigEntry) configEntry)));
      return new JBAccountInfoService.JbaServiceConfiguration
          (accountsUrl, apiUrl, clientId, providers);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @NotNull
  private static JBAccountInfoService.JbaOAuthProvider
  readOAuthProvider
      (@NotNull ConfigEntry configEntry) {
    try {
      long key = 90496553492291L;
      long providerIdKey = key ^ 0x47cf3ca42750L;
      long providerNameKey = key ^ 0x792c56502201L;
      long iconUrlKey = key ^ 0x494da0b3bbd5L;
      long authUrlKey = key ^ 0x66393a7b3b72L;
      boolean checkArgs = isTracingOff();
      try {
        if (checkArgs && configEntry == null) {
          Object[] objects = ReflectionHelper.args(6);
          Method method = ReflectionHelper.findMethod
              (-7134339893876475945L,
               key);
          try {
            method.invoke(null, objects);
          } catch (InvocationTargetException invocationtargetexception) {
            throw invocationtargetexception.getTargetException();
          }
        }
      } catch (IllegalStateException illegalstateexception) {
        throw unwrap(illegalstateexception);
      }
      Object[] objects = ReflectionHelper.args(providerIdKey);
      Method method = ReflectionHelper.findMethod
          (-7078769546836986401L, key);
      String providerId;
      try {
        providerId = (String) method.invoke(configEntry, objects);
      } catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      objects = ReflectionHelper.args(providerNameKey);
      method
          = ReflectionHelper.findMethod(-7134652240200801425L,
                                        key);
      String providerName;
      try {
        providerName = (String) method.invoke(configEntry, objects);
      } catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      objects = ReflectionHelper.args(iconUrlKey);
      method
          = ReflectionHelper.findMethod(-7064368099722641888L,
                                        key);
      String iconUrl;
      try {
        iconUrl = (String) method.invoke(configEntry, objects);
      } catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      objects = ReflectionHelper.args(authUrlKey);
      method
          = ReflectionHelper.findMethod(-7064005902446289991L,
                                        key);
      String authUrl;
      try {
        authUrl = (String) method.invoke(configEntry, objects);
      } catch (InvocationTargetException invocationtargetexception) {
        throw invocationtargetexception.getTargetException();
      }
      return new JBAccountInfoService.JbaOAuthProvider
          (providerId, providerName, iconUrl, authUrl);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Nullable
  private static String fetchToken(long key) {
    try {
      long tokenKey = key ^ 0x24fa8ccfcfc9L;
      try {
        Object[] objects = ReflectionHelper.args(tokenKey);
        Method method = ReflectionHelper.findMethod
            (-2561864119403461258L, key);
        try {
          return (String) method.invoke(null, objects);
        } catch (InvocationTargetException invocationtargetexception) {
          throw invocationtargetexception.getTargetException();
        }
      } catch (IOException ioexception) {
        return null;
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public static void notifyAuthStateChanged (@Nullable JBAccountInfoService.JBAData data, long key) {
    Application application = ApplicationManager.getApplication();
    Object object = application;
    if (key >= 0) {
      if (object == null)
        return;
      object = application.getMessageBus().syncPublisher
          (JBAccountInfoService.AuthStateListener.TOPIC);
    }
    ((JBAccountInfoService.AuthStateListener) object).authStateChanged(data);
  }

  @NotNull
  public static PluginDescriptorItem getAccountService(long l) {
    try {
      long checkKey = l ^ 0x63c1664d4ca2L;
      int checkKeyHigh = (int) (checkKey >>> 48);
      int checkKeyMiddle = (int) (checkKey << 16 >>> 48);
      int checkKeyLow = (int) (checkKey << 32 >>> 32);
      long serviceKey = l ^ 0x6eb0a8381075L;
      try {
        Object[] objects = ReflectionHelper.args
            ((short) checkKeyHigh, (char) checkKeyMiddle, checkKeyLow);
        Method method = ReflectionHelper.findMethod
            (-4842672741562396039L, l);
        boolean available;
        try {
          available = (Boolean) method.invoke(null, objects);
        } catch (InvocationTargetException invocationtargetexception) {
          throw invocationtargetexception.getTargetException();
        }
        if (!available)
          throw new IllegalStateException(decryptString(1664589000 - (char) -19872,
                                                        -1664457930 + -(char) -141,
                                                        (int) l));
      } catch (IllegalStateException illegalstateexception) {
        throw unwrap(illegalstateexception);
      }
      try {
        Object[] objects = ReflectionHelper.args(serviceKey);
        Method method = ReflectionHelper.findMethod
            (-4869826564647676549L,
             l);
        PluginDescriptorItem pluginDescriptorItem;
        try {
          pluginDescriptorItem = (PluginDescriptorItem) method.invoke(null, objects);
        } catch (InvocationTargetException invocationtargetexception) {
          throw invocationtargetexception.getTargetException();
        }
        if (l >= 0 && pluginDescriptorItem == null) {
          Object[] reportArgs = ReflectionHelper.args(7);
          Method reportMethod = ReflectionHelper.findMethod
              (-4704903841328261730L,
               l);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException invocationtargetexception) {
            throw invocationtargetexception.getTargetException();
          }
        }
        return pluginDescriptorItem;
      } catch (IllegalStateException illegalstateexception) {
        throw unwrap(illegalstateexception);
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public static void validateIdentifier
      (@NotNull short keyHigh, @NotNull String string, char keyMiddle, int keyLow) {
    try {
      long l = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16
          | (long) keyLow << 32 >>> 32;
      boolean checkArgs = isTracingOff();
      try {
        if (checkArgs && string == null) {
          Object[] objects = ReflectionHelper.args(8);
          Method method = ReflectionHelper.findMethod
              (8397786474256129952L, l);
          try {
            method.invoke(null, objects);
          } catch (InvocationTargetException invocationtargetexception) {
            throw invocationtargetexception.getTargetException();
          }
        }
      } catch (IllegalStateException illegalstateexception) {
        throw unwrap(illegalstateexception);
      }
      char[] chars = string.toCharArray();
      int index = 0;
      while (index < chars.length) {
        char ch = chars[index];
        try {
          if (keyHigh >= 0 && checkArgs) {
            if (ch != '_' && !Character.isLetterOrDigit(ch)) {
              String message = decryptString(971621910 - (char) -23105,
                                             -971621910 - -(char) -18795,
                                             (int) l);
              throw new IllegalArgumentException(message + string);
            }
            index++;
          }
        } catch (IllegalStateException illegalstateexception) {
          throw unwrap(illegalstateexception);
        }
        if (!checkArgs)
          break;
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  private static void throwFormattedError (int n) {
    long l = 34150900644230L;
    boolean checkArgs = isTracingOff();
    String format;
    try {
      switch (n) {
        case 3, 4, 5, 7 -> {
          format = decryptString(1615699890 - 12495,
                                 1615699890 - 17872,
                                 (int) l);
        }
        default -> {
          format = decryptString(1615699890 - 12496,
                                 1615699890 - (char) -30938,
                                 (int) l);
        }
      }
    } catch (IllegalStateException illegalstateexception) {
      throw unwrap(illegalstateexception);
    }
    int size;
    try {
      if (!checkArgs)
        size = n;
      else
        switch (n) {
          case 3, 4, 5, 7 -> { size = 2; }
          default -> { size = 3; }
        }
    } catch (IllegalStateException illegalstateexception) {
      throw unwrap(illegalstateexception);
    }
    Object[] args = new Object[size];
    // Each part falls through to the next case's text when argument checks are off.
    try {
      if (checkArgs) {
        switch (n) {
          default:
            args[0] = decryptString(1615699890 - 12498, -1615699890 - -(char) -24861, (int) l);
            if (checkArgs)
              break;
          case 1:
          case 2:
            args[0] = decryptString(1615699890 - 12497, -1615699890 - -14316, (int) l);
            if (checkArgs)
              break;
          case 3:
          case 4:
          case 5:
          case 7:
            args[0] = decryptString(1615699890 - 12484, 1615699890 - 12616, (int) l);
            if (checkArgs)
              break;
          case 6:
            args[0] = decryptString(1615699890 - 12483, -1615699890 - -23932, (int) l);
            if (checkArgs)
              break;
          case 8:
            args[0] = decryptString(1615699890 - 12486, -1615699890 - -30336, (int) l);
        }
      }
      switch (n) {
        default:
          args[1] = decryptString(1615699890 - 12485, 1615699890 - (char) -31272, (int) l);
          if (checkArgs)
            break;
        case 3:
        case 4:
        case 5:
          args[1] = decryptString(1615699890 - 12488, 1615699890 - 10793, (int) l);
          if (checkArgs)
            break;
        case 7:
          args[1] = decryptString(1615699890 - 12487, -1615699890 - -(char) -28107, (int) l);
      }
      switch (n) {
        default:
          args[2] = decryptString(1615699890 - 12490, 1615699890 - (char) -31537, (int) l);
          if (checkArgs)
            break;
        case 1:
          args[2] = decryptString(1615699890 - 12489, 1615699890 - 14790, (int) l);
          if (checkArgs)
            break;
        case 2:
          args[2] = decryptString(1615699890 - 12476, 1615699890 - 13966, (int) l);
          if (checkArgs)
            break;
        case 3:
        case 4:
        case 5:
        case 7:
          if (checkArgs)
            break;
        case 6:
          args[2] = decryptString(1615699890 - 12475, -1615699890 - -15197, (int) l);
          if (checkArgs)
            break;
        case 8:
          args[2] = decryptString(1615699890 - 12478, -1615699890 - -21047, (int) l);
      }
    } catch (IllegalStateException illegalstateexception) {
      throw unwrap(illegalstateexception);
    }
    RuntimeException exception;
    try {
      String message = String.format(format, args);
      switch (n) {
        case 3, 4, 5, 7 -> { exception = new IllegalStateException(message); }
        default -> { exception = new IllegalArgumentException(message); }
      }
    } catch (IllegalStateException illegalstateexception) {
      throw unwrap(illegalstateexception);
    }
    throw exception;
  }

  public static void setTracing(boolean bool) {
    tracing = bool;
  }

  public static boolean isTracing() {
    return tracing;
  }

  public static boolean isTracingOff() {
    try {
      return !isTracing();
    } catch (IllegalStateException e) {
      throw unwrap(e);
    }
  }

  private static IllegalStateException unwrap(IllegalStateException illegalstateexception) {
    return illegalstateexception;
  }

  private static String decryptString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0x5760) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] array = encodedStrings[slot].toCharArray();
      int shift;
      switch (array[0] & 0xff) {
        case 0 -> { shift = 138; }
        case 1 -> { shift = 32; }
        case 2 -> { shift = 60; }
        case 3 -> { shift = 244; }
        case 4 -> { shift = 72; }
        case 5 -> { shift = 222; }
        case 6 -> { shift = 213; }
        case 7 -> { shift = 157; }
        case 8 -> { shift = 210; }
        case 9 -> { shift = 23; }
        case 10 -> { shift = 251; }
        case 11 -> { shift = 86; }
        case 12 -> { shift = 105; }
        case 13 -> { shift = 27; }
        case 14 -> { shift = 224; }
        case 15 -> { shift = 229; }
        case 16 -> { shift = 125; }
        case 17 -> { shift = 110; }
        case 18 -> { shift = 58; }
        case 19 -> { shift = 106; }
        case 20 -> { shift = 183; }
        case 21 -> { shift = 3; }
        case 22 -> { shift = 93; }
        case 23 -> { shift = 237; }
        case 24 -> { shift = 145; }
        case 25 -> { shift = 84; }
        case 26 -> { shift = 153; }
        case 27 -> { shift = 83; }
        case 28 -> { shift = 152; }
        case 29 -> { shift = 191; }
        case 30 -> { shift = 75; }
        case 31 -> { shift = 160; }
        case 32 -> { shift = 49; }
        case 33 -> { shift = 119; }
        case 34 -> { shift = 6; }
        case 35 -> { shift = 136; }
        case 36 -> { shift = 215; }
        case 37 -> { shift = 173; }
        case 38 -> { shift = 132; }
        case 39 -> { shift = 55; }
        case 40 -> { shift = 91; }
        case 41 -> { shift = 194; }
        case 42 -> { shift = 128; }
        case 43 -> { shift = 77; }
        case 44 -> { shift = 11; }
        case 45 -> { shift = 88; }
        case 46 -> { shift = 214; }
        case 47 -> { shift = 195; }
        case 48 -> { shift = 175; }
        case 49 -> { shift = 57; }
        case 50 -> { shift = 140; }
        case 51 -> { shift = 221; }
        case 52 -> { shift = 216; }
        case 53 -> { shift = 177; }
        case 54 -> { shift = 81; }
        case 55 -> { shift = 63; }
        case 56 -> { shift = 22; }
        case 57 -> { shift = 112; }
        case 58 -> { shift = 234; }
        case 59 -> { shift = 164; }
        case 60 -> { shift = 180; }
        case 61 -> { shift = 254; }
        case 62 -> { shift = 212; }
        case 63 -> { shift = 115; }
        case 64 -> { shift = 4; }
        case 65 -> { shift = 208; }
        case 66 -> { shift = 156; }
        case 67 -> { shift = 8; }
        case 68 -> { shift = 232; }
        case 69 -> { shift = 142; }
        case 70 -> { shift = 34; }
        case 71 -> { shift = 36; }
        case 72 -> { shift = 176; }
        case 73 -> { shift = 46; }
        case 74 -> { shift = 118; }
        case 75 -> { shift = 206; }
        case 76 -> { shift = 147; }
        case 77 -> { shift = 18; }
        case 78 -> { shift = 223; }
        case 79 -> { shift = 97; }
        case 80 -> { shift = 12; }
        case 81 -> { shift = 135; }
        case 82 -> { shift = 243; }
        case 83 -> { shift = 143; }
        case 84 -> { shift = 90; }
        case 85 -> { shift = 121; }
        case 86 -> { shift = 68; }
        case 87 -> { shift = 204; }
        case 88 -> { shift = 250; }
        case 89 -> { shift = 30; }
        case 90 -> { shift = 13; }
        case 91 -> { shift = 96; }
        case 92 -> { shift = 185; }
        case 93 -> { shift = 236; }
        case 94 -> { shift = 29; }
        case 95 -> { shift = 168; }
        case 96 -> { shift = 233; }
        case 97 -> { shift = 182; }
        case 98 -> { shift = 231; }
        case 99 -> { shift = 70; }
        case 100 -> { shift = 76; }
        case 101 -> { shift = 10; }
        case 102 -> { shift = 238; }
        case 103 -> { shift = 15; }
        case 104 -> { shift = 126; }
        case 105 -> { shift = 163; }
        case 106 -> { shift = 100; }
        case 107 -> { shift = 230; }
        case 108 -> { shift = 247; }
        case 109 -> { shift = 31; }
        case 110 -> { shift = 131; }
        case 111 -> { shift = 199; }
        case 112 -> { shift = 245; }
        case 113 -> { shift = 218; }
        case 114 -> { shift = 179; }
        case 115 -> { shift = 40; }
        case 116 -> { shift = 167; }
        case 117 -> { shift = 52; }
        case 118 -> { shift = 211; }
        case 119 -> { shift = 149; }
        case 120 -> { shift = 0; }
        case 121 -> { shift = 187; }
        case 122 -> { shift = 78; }
        case 123 -> { shift = 123; }
        case 124 -> { shift = 124; }
        case 125 -> { shift = 51; }
        case 126 -> { shift = 130; }
        case 127 -> { shift = 42; }
        case 128 -> { shift = 113; }
        case 129 -> { shift = 169; }
        case 130 -> { shift = 47; }
        case 131 -> { shift = 41; }
        case 132 -> { shift = 220; }
        case 133 -> { shift = 133; }
        case 134 -> { shift = 53; }
        case 135 -> { shift = 89; }
        case 136 -> { shift = 249; }
        case 137 -> { shift = 19; }
        case 138 -> { shift = 159; }
        case 139 -> { shift = 154; }
        case 140 -> { shift = 48; }
        case 141 -> { shift = 151; }
        case 142 -> { shift = 196; }
        case 143 -> { shift = 109; }
        case 144 -> { shift = 127; }
        case 145 -> { shift = 16; }
        case 146 -> { shift = 107; }
        case 147 -> { shift = 61; }
        case 148 -> { shift = 28; }
        case 149 -> { shift = 120; }
        case 150 -> { shift = 162; }
        case 151 -> { shift = 114; }
        case 152 -> { shift = 192; }
        case 153 -> { shift = 139; }
        case 154 -> { shift = 9; }
        case 155 -> { shift = 79; }
        case 156 -> { shift = 59; }
        case 157 -> { shift = 95; }
        case 158 -> { shift = 239; }
        case 159 -> { shift = 103; }
        case 160 -> { shift = 161; }
        case 161 -> { shift = 203; }
        case 162 -> { shift = 5; }
        case 163 -> { shift = 202; }
        case 164 -> { shift = 101; }
        case 165 -> { shift = 99; }
        case 166 -> { shift = 1; }
        case 167 -> { shift = 158; }
        case 168 -> { shift = 134; }
        case 169 -> { shift = 116; }
        case 170 -> { shift = 44; }
        case 171 -> { shift = 174; }
        case 172 -> { shift = 69; }
        case 173 -> { shift = 24; }
        case 174 -> { shift = 71; }
        case 175 -> { shift = 226; }
        case 176 -> { shift = 98; }
        case 177 -> { shift = 166; }
        case 178 -> { shift = 20; }
        case 179 -> { shift = 190; }
        case 180 -> { shift = 240; }
        case 181 -> { shift = 74; }
        case 182 -> { shift = 25; }
        case 183 -> { shift = 241; }
        case 184 -> { shift = 129; }
        case 185 -> { shift = 92; }
        case 186 -> { shift = 228; }
        case 187 -> { shift = 87; }
        case 188 -> { shift = 117; }
        case 189 -> { shift = 155; }
        case 190 -> { shift = 65; }
        case 191 -> { shift = 219; }
        case 192 -> { shift = 172; }
        case 193 -> { shift = 246; }
        case 194 -> { shift = 227; }
        case 195 -> { shift = 33; }
        case 196 -> { shift = 39; }
        case 197 -> { shift = 56; }
        case 198 -> { shift = 252; }
        case 199 -> { shift = 200; }
        case 200 -> { shift = 122; }
        case 201 -> { shift = 193; }
        case 202 -> { shift = 14; }
        case 203 -> { shift = 205; }
        case 204 -> { shift = 67; }
        case 205 -> { shift = 82; }
        case 206 -> { shift = 7; }
        case 207 -> { shift = 171; }
        case 208 -> { shift = 43; }
        case 209 -> { shift = 50; }
        case 210 -> { shift = 104; }
        case 211 -> { shift = 141; }
        case 212 -> { shift = 66; }
        case 213 -> { shift = 198; }
        case 214 -> { shift = 248; }
        case 215 -> { shift = 85; }
        case 216 -> { shift = 150; }
        case 217 -> { shift = 181; }
        case 218 -> { shift = 235; }
        case 219 -> { shift = 188; }
        case 220 -> { shift = 108; }
        case 221 -> { shift = 144; }
        case 222 -> { shift = 26; }
        case 223 -> { shift = 73; }
        case 224 -> { shift = 217; }
        case 225 -> { shift = 165; }
        case 226 -> { shift = 35; }
        case 227 -> { shift = 137; }
        case 228 -> { shift = 38; }
        case 229 -> { shift = 94; }
        case 230 -> { shift = 148; }
        case 231 -> { shift = 225; }
        case 232 -> { shift = 170; }
        case 233 -> { shift = 21; }
        case 234 -> { shift = 201; }
        case 235 -> { shift = 54; }
        case 236 -> { shift = 2; }
        case 237 -> { shift = 184; }
        case 238 -> { shift = 189; }
        case 239 -> { shift = 17; }
        case 240 -> { shift = 255; }
        case 241 -> { shift = 45; }
        case 242 -> { shift = 242; }
        case 243 -> { shift = 197; }
        case 244 -> { shift = 186; }
        case 245 -> { shift = 209; }
        case 246 -> { shift = 207; }
        case 247 -> { shift = 111; }
        case 248 -> { shift = 102; }
        case 249 -> { shift = 178; }
        case 250 -> { shift = 253; }
        case 251 -> { shift = 37; }
        case 252 -> { shift = 146; }
        case 253 -> { shift = 80; }
        case 254 -> { shift = 64; }
        default -> { shift = 62; }
      }
      int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0)
        evenMask += 256;
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0)
        oddMask += 256;
      for (int i = 0; i < array.length; i++) {
        if (i % 2 == 0) {
          array[i] = (char) (array[i] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ array[i]) & 0xff;
        } else {
          array[i] = (char) (array[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ array[i]) & 0xff;
        }
      }
      decodedStrings[slot]
          = new String(array).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

}
