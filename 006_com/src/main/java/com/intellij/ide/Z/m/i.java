package com.intellij.ide.Z.m;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.Z.C.CV;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.l;

public final class i {
  private static final String[] encryptedStrings;
  private static final String[] decodedStrings;

  // builds the table of encrypted strings from the packed data
  static {
    String[] strings = new String[21];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u000b';
    int position = -1;
    int seed = 102;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 4;
          break;
          case 1: mask = 46;
          break;
          case 2: mask = 26;
          break;
          case 3: mask = 75;
          break;
          case 4: mask = 13;
          break;
          case 5: mask = 36;
          break;
          default: mask = 123;
          break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0018';
      position = -1;
      seed = 100;
      lastPart = true;
    }
    encryptedStrings = strings;
    decodedStrings = new String[21];
  }

  private static String decryptString(int key1, int key2, int key3) {
    int index = (key1 ^ key3 ^ 0xffffa79b) & 0xFFFF;
    if (decodedStrings[index] == null) {
      char[] encrypted = encryptedStrings[index].toCharArray();
      int lookupAdd1 = 0;
      
      //decryption key for the concrete string
      switch (encrypted[lookupAdd1] & 0xFF) {
        case 0: lookupAdd1 = 87;
        break;
        case 1: lookupAdd1 = 211;
        break;
        case 2: lookupAdd1 = 242;
        break;
        case 3: lookupAdd1 = 129;
        break;
        case 4: lookupAdd1 = 143;
        break;
        case 5: lookupAdd1 = 103;
        break;
        case 6: lookupAdd1 = 215;
        break;
        case 7: lookupAdd1 = 14;
        break;
        case 8: lookupAdd1 = 203;
        break;
        case 9: lookupAdd1 = 245;
        break;
        case 10: lookupAdd1 = 98;
        break;
        case 11: lookupAdd1 = 50;
        break;
        case 12: lookupAdd1 = 162;
        break;
        case 13: lookupAdd1 = 95;
        break;
        case 14: lookupAdd1 = 157;
        break;
        case 15: lookupAdd1 = 80;
        break;
        case 16: lookupAdd1 = 200;
        break;
        case 17: lookupAdd1 = 126;
        break;
        case 18: lookupAdd1 = 241;
        break;
        case 19: lookupAdd1 = 32;
        break;
        case 20: lookupAdd1 = 101;
        break;
        case 21: lookupAdd1 = 253;
        break;
        case 22: lookupAdd1 = 163;
        break;
        case 23: lookupAdd1 = 234;
        break;
        case 24: lookupAdd1 = 10;
        break;
        case 25: lookupAdd1 = 194;
        break;
        case 26: lookupAdd1 = 155;
        break;
        case 27: lookupAdd1 = 65;
        break;
        case 28: lookupAdd1 = 113;
        break;
        case 29: lookupAdd1 = 60;
        break;
        case 30: lookupAdd1 = 170;
        break;
        case 31: lookupAdd1 = 56;
        break;
        case 32: lookupAdd1 = 169;
        break;
        case 33: lookupAdd1 = 226;
        break;
        case 34: lookupAdd1 = 186;
        break;
        case 35: lookupAdd1 = 118;
        break;
        case 36: lookupAdd1 = 210;
        break;
        case 37: lookupAdd1 = 23;
        break;
        case 38: lookupAdd1 = 112;
        break;
        case 39: lookupAdd1 = 61;
        break;
        case 40: lookupAdd1 = 209;
        break;
        case 41: lookupAdd1 = 139;
        break;
        case 42: lookupAdd1 = 217;
        break;
        case 43: lookupAdd1 = 145;
        break;
        case 44: lookupAdd1 = 254;
        break;
        case 45: lookupAdd1 = 18;
        break;
        case 46: lookupAdd1 = 29;
        break;
        case 47: lookupAdd1 = 151;
        break;
        case 48: lookupAdd1 = 207;
        break;
        case 49: lookupAdd1 = 196;
        break;
        case 50: lookupAdd1 = 70;
        break;
        case 51: lookupAdd1 = 225;
        break;
        case 52: lookupAdd1 = 130;
        break;
        case 53: lookupAdd1 = 127;
        break;
        case 54: lookupAdd1 = 21;
        break;
        case 55: lookupAdd1 = 249;
        break;
        case 56: lookupAdd1 = 110;
        break;
        case 57: lookupAdd1 = 49;
        break;
        case 58: lookupAdd1 = 243;
        break;
        case 59: lookupAdd1 = 165;
        break;
        case 60: lookupAdd1 = 93;
        break;
        case 61: lookupAdd1 = 109;
        break;
        case 62: lookupAdd1 = 219;
        break;
        case 63: lookupAdd1 = 123;
        break;
        case 64: lookupAdd1 = 3;
        break;
        case 65: lookupAdd1 = 7;
        break;
        case 66: lookupAdd1 = 168;
        break;
        case 67: lookupAdd1 = 86;
        break;
        case 68: lookupAdd1 = 48;
        break;
        case 69: lookupAdd1 = 252;
        break;
        case 70: lookupAdd1 = 33;
        break;
        case 71: lookupAdd1 = 17;
        break;
        case 72: lookupAdd1 = 204;
        break;
        case 73: lookupAdd1 = 105;
        break;
        case 74: lookupAdd1 = 19;
        break;
        case 75: lookupAdd1 = 4;
        break;
        case 76: lookupAdd1 = 212;
        break;
        case 77: lookupAdd1 = 193;
        break;
        case 78: lookupAdd1 = 100;
        break;
        case 79: lookupAdd1 = 141;
        break;
        case 80: lookupAdd1 = 146;
        break;
        case 81: lookupAdd1 = 6;
        break;
        case 82: lookupAdd1 = 25;
        break;
        case 83: lookupAdd1 = 13;
        break;
        case 84: lookupAdd1 = 66;
        break;
        case 85: lookupAdd1 = 59;
        break;
        case 86: lookupAdd1 = 247;
        break;
        case 87: lookupAdd1 = 5;
        break;
        case 88: lookupAdd1 = 227;
        break;
        case 89: lookupAdd1 = 140;
        break;
        case 90: lookupAdd1 = 158;
        break;
        case 91: lookupAdd1 = 224;
        break;
        case 92: lookupAdd1 = 67;
        break;
        case 93: lookupAdd1 = 161;
        break;
        case 94: lookupAdd1 = 119;
        break;
        case 95: lookupAdd1 = 108;
        break;
        case 96: lookupAdd1 = 149;
        break;
        case 97: lookupAdd1 = 37;
        break;
        case 98: lookupAdd1 = 185;
        break;
        case 99: lookupAdd1 = 175;
        break;
        case 100: lookupAdd1 = 107;
        break;
        case 101: lookupAdd1 = 246;
        break;
        case 102: lookupAdd1 = 174;
        break;
        case 103: lookupAdd1 = 99;
        break;
        case 104: lookupAdd1 = 16;
        break;
        case 105: lookupAdd1 = 218;
        break;
        case 106: lookupAdd1 = 77;
        break;
        case 107: lookupAdd1 = 75;
        break;
        case 108: lookupAdd1 = 20;
        break;
        case 109: lookupAdd1 = 40;
        break;
        case 110: lookupAdd1 = 28;
        break;
        case 111: lookupAdd1 = 44;
        break;
        case 112: lookupAdd1 = 205;
        break;
        case 113: lookupAdd1 = 125;
        break;
        case 114: lookupAdd1 = 2;
        break;
        case 115: lookupAdd1 = 63;
        break;
        case 116: lookupAdd1 = 68;
        break;
        case 117: lookupAdd1 = 122;
        break;
        case 118: lookupAdd1 = 156;
        break;
        case 119: lookupAdd1 = 238;
        break;
        case 120: lookupAdd1 = 172;
        break;
        case 121: lookupAdd1 = 147;
        break;
        case 122: lookupAdd1 = 69;
        break;
        case 123: lookupAdd1 = 178;
        break;
        case 124: lookupAdd1 = 160;
        break;
        case 125: lookupAdd1 = 38;
        break;
        case 126: lookupAdd1 = 64;
        break;
        case 127: lookupAdd1 = 46;
        break;
        case 128: lookupAdd1 = 167;
        break;
        case 129: lookupAdd1 = 111;
        break;
        case 130: lookupAdd1 = 31;
        break;
        case 131: lookupAdd1 = 62;
        break;
        case 132: lookupAdd1 = 97;
        break;
        case 133: lookupAdd1 = 229;
        break;
        case 134: lookupAdd1 = 220;
        break;
        case 135: lookupAdd1 = 74;
        break;
        case 136: lookupAdd1 = 235;
        break;
        case 137: lookupAdd1 = 181;
        break;
        case 138: lookupAdd1 = 120;
        break;
        case 139: lookupAdd1 = 221;
        break;
        case 140: lookupAdd1 = 84;
        break;
        case 141: lookupAdd1 = 132;
        break;
        case 142: lookupAdd1 = 128;
        break;
        case 143: lookupAdd1 = 214;
        break;
        case 144: lookupAdd1 = 30;
        break;
        case 145: lookupAdd1 = 8;
        break;
        case 146: lookupAdd1 = 115;
        break;
        case 147: lookupAdd1 = 54;
        break;
        case 148: lookupAdd1 = 184;
        break;
        case 149: lookupAdd1 = 0;
        break;
        case 150: lookupAdd1 = 216;
        break;
        case 151: lookupAdd1 = 133;
        break;
        case 152: lookupAdd1 = 89;
        break;
        case 153: lookupAdd1 = 150;
        break;
        case 154: lookupAdd1 = 55;
        break;
        case 155: lookupAdd1 = 35;
        break;
        case 156: lookupAdd1 = 58;
        break;
        case 157: lookupAdd1 = 43;
        break;
        case 158: lookupAdd1 = 192;
        break;
        case 159: lookupAdd1 = 198;
        break;
        case 160: lookupAdd1 = 136;
        break;
        case 161: lookupAdd1 = 199;
        break;
        case 162: lookupAdd1 = 248;
        break;
        case 163: lookupAdd1 = 45;
        break;
        case 164: lookupAdd1 = 237;
        break;
        case 165: lookupAdd1 = 79;
        break;
        case 166: lookupAdd1 = 144;
        break;
        case 167: lookupAdd1 = 106;
        break;
        case 168: lookupAdd1 = 208;
        break;
        case 169: lookupAdd1 = 164;
        break;
        case 170: lookupAdd1 = 202;
        break;
        case 171: lookupAdd1 = 166;
        break;
        case 172: lookupAdd1 = 39;
        break;
        case 173: lookupAdd1 = 81;
        break;
        case 174: lookupAdd1 = 251;
        break;
        case 175: lookupAdd1 = 189;
        break;
        case 176: lookupAdd1 = 92;
        break;
        case 177: lookupAdd1 = 171;
        break;
        case 178: lookupAdd1 = 152;
        break;
        case 179: lookupAdd1 = 11;
        break;
        case 180: lookupAdd1 = 233;
        break;
        case 181: lookupAdd1 = 154;
        break;
        case 182: lookupAdd1 = 244;
        break;
        case 183: lookupAdd1 = 82;
        break;
        case 184: lookupAdd1 = 85;
        break;
        case 185: lookupAdd1 = 240;
        break;
        case 186: lookupAdd1 = 34;
        break;
        case 187: lookupAdd1 = 138;
        break;
        case 188: lookupAdd1 = 22;
        break;
        case 189: lookupAdd1 = 231;
        break;
        case 190: lookupAdd1 = 121;
        break;
        case 191: lookupAdd1 = 131;
        break;
        case 192: lookupAdd1 = 73;
        break;
        case 193: lookupAdd1 = 180;
        break;
        case 194: lookupAdd1 = 52;
        break;
        case 195: lookupAdd1 = 94;
        break;
        case 196: lookupAdd1 = 135;
        break;
        case 197: lookupAdd1 = 213;
        break;
        case 198: lookupAdd1 = 206;
        break;
        case 199: lookupAdd1 = 182;
        break;
        case 200: lookupAdd1 = 96;
        break;
        case 201: lookupAdd1 = 53;
        break;
        case 202: lookupAdd1 = 197;
        break;
        case 203: lookupAdd1 = 71;
        break;
        case 204: lookupAdd1 = 188;
        break;
        case 205: lookupAdd1 = 104;
        break;
        case 206: lookupAdd1 = 228;
        break;
        case 207: lookupAdd1 = 124;
        break;
        case 208: lookupAdd1 = 91;
        break;
        case 209: lookupAdd1 = 42;
        break;
        case 210: lookupAdd1 = 116;
        break;
        case 211: lookupAdd1 = 36;
        break;
        case 212: lookupAdd1 = 190;
        break;
        case 213: lookupAdd1 = 255;
        break;
        case 214: lookupAdd1 = 9;
        break;
        case 215: lookupAdd1 = 41;
        break;
        case 216: lookupAdd1 = 153;
        break;
        case 217: lookupAdd1 = 239;
        break;
        case 218: lookupAdd1 = 27;
        break;
        case 219: lookupAdd1 = 173;
        break;
        case 220: lookupAdd1 = 114;
        break;
        case 221: lookupAdd1 = 83;
        break;
        case 222: lookupAdd1 = 176;
        break;
        case 223: lookupAdd1 = 88;
        break;
        case 224: lookupAdd1 = 102;
        break;
        case 225: lookupAdd1 = 78;
        break;
        case 226: lookupAdd1 = 195;
        break;
        case 227: lookupAdd1 = 15;
        break;
        case 228: lookupAdd1 = 51;
        break;
        case 229: lookupAdd1 = 90;
        break;
        case 230: lookupAdd1 = 1;
        break;
        case 231: lookupAdd1 = 179;
        break;
        case 232: lookupAdd1 = 250;
        break;
        case 233: lookupAdd1 = 223;
        break;
        case 234: lookupAdd1 = 222;
        break;
        case 235: lookupAdd1 = 191;
        break;
        case 236: lookupAdd1 = 57;
        break;
        case 237: lookupAdd1 = 117;
        break;
        case 238: lookupAdd1 = 232;
        break;
        case 239: lookupAdd1 = 137;
        break;
        case 240: lookupAdd1 = 148;
        break;
        case 241: lookupAdd1 = 76;
        break;
        case 242: lookupAdd1 = 183;
        break;
        case 243: lookupAdd1 = 47;
        break;
        case 244: lookupAdd1 = 26;
        break;
        case 245: lookupAdd1 = 177;
        break;
        case 246: lookupAdd1 = 134;
        break;
        case 247: lookupAdd1 = 142;
        break;
        case 248: lookupAdd1 = 236;
        break;
        case 249: lookupAdd1 = 24;
        break;
        case 250: lookupAdd1 = 72;
        break;
        case 251: lookupAdd1 = 187;
        break;
        case 252: lookupAdd1 = 230;
        break;
        case 253: lookupAdd1 = 12;
        break;
        case 254: lookupAdd1 = 201;
        break;
        default: lookupAdd1 = 159;
        break;
      }

      //decrypting the string
      int keyA = (key2 ^ key3) & 0xff;
      int keyB = (key2 ^ key3) & 0xFFFF;
      keyA -= lookupAdd1; if(keyA < 0) {keyA += 256;}
      keyB >>>= 8; keyB -=  lookupAdd1; if( keyB < 0) { keyB += 256;}
      for (int i = 0; i < encrypted.length; i++) {
        if (i % 2 == 0) { encrypted[i] = (char) (encrypted[i] ^ keyA); keyA = (((keyA >>> 3) | (keyA << 5)) ^ encrypted[i]) & 0xff; }
        else            { encrypted[i] = (char) (encrypted[i] ^ keyB); keyB = (((keyB >>> 3) | (keyB << 5)) ^ encrypted[i]) & 0xff; }
      }
      decodedStrings[index] = (new String(encrypted)).intern();
    }
    return decodedStrings[index];
  }

  public static void applyFocusTraversalKeys(JTextArea component, long key) {
    try {
      Object[] forwardArgs = l.a(KeyStroke.getKeyStroke(decryptString(477619080 + 30017, 477619080 + 28664, (int) key)));
      Method forwardMethod = l.d(-98313983519748583L, key);
      Set forwardKeys;
      try {
        forwardKeys = (Set) forwardMethod.invoke(null, forwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      component.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);
      Object[] backwardArgs = l.a(KeyStroke.getKeyStroke(decryptString(477619080 + 30016, 477619080 + 10892, (int) key)));
      Method backwardMethod = l.d(-98313983519748583L, key);
      Set backwardKeys;
      try {
        backwardKeys = (Set) backwardMethod.invoke(null, backwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      component.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void showNotification(@NlsContexts.NotificationTitle short key1,
                                      @NlsContexts.NotificationTitle @NlsContexts.NotificationContent String content,
                                      @NlsContexts.NotificationContent String description, NotificationType type, char key2, int key3) {
    try {
      long roundKey = (long) key1 << 48 | (long) key2 << 48 >>> 16 | (long) key3 << 32 >>> 32;
      long contentKey = roundKey ^ 0x72f687c6660cL;
      long descriptionKey = roundKey ^ 0x4ca5d9f2bce8L;
      long typeKey = roundKey ^ 0x1e9081fe0a6aL;
      long encryptedTitleKey = roundKey ^ 0x6971f2105df8L;
      short shortTitleKey = (short)(encryptedTitleKey >>> 0x30L);
      char charTitleKey = (char)((encryptedTitleKey << 0x10L) >>> 0x30L);
      int intTitleKey = (int)((encryptedTitleKey << 0x20L) >>> 0x20L);
      long encryptUpdateKey = roundKey ^ 0x5e6ca5444897L;
      long encryptRestartKey = roundKey ^ 0x4c0752063f69L;
      short rebootKey = (short)(encryptRestartKey >>> 0x30L);
      char encryptFullRebootKey = (char)((encryptRestartKey << 0x10L) >>> 0x30L);
      int encryptRevertKey = (int)((encryptRestartKey << 0x20L) >>> 0x20L);
      com.intellij.ide.Z.B[] guard = Cv.C_14();

      Object[] specArgs = l.a(content, description, contentKey);
      Method specMethod = l.d(7756948492032484506L, roundKey);
      CV spec;
      try {
        spec = (CV) specMethod.invoke(null, specArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] typeArgs;
      if (key1 < 0) {
        typeArgs = guard;
      } else {
        if (guard != null && spec == null) {
          // the content could not be parsed: post it unchanged
          Object[] postArgs = l.a(content, descriptionKey, description, type,
              (Function<Notification, Notification>) notification -> notification);
          Method postMethod = l.d(7723336939548544155L, roundKey);
          try {
            postMethod.invoke(null, postArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        typeArgs = l.a(typeKey);
      }
      Method typeMethod = l.d(7723183448408866706L, roundKey);
      com.intellij.ide.Z.C.V specType;
      try {
        specType = (com.intellij.ide.Z.C.V) typeMethod.invoke(spec, typeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] titleArgs = l.a(shortTitleKey, charTitleKey, intTitleKey);
      Method titleMethod = l.d(7719686988844361668L, roundKey);
      String specTitle;
      try {
        specTitle = (String) titleMethod.invoke(spec, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] textArgs = l.a(encryptUpdateKey);
      Method textMethod = l.d(7723111289429098753L, roundKey);
      String specContent;
      try {
        specContent = (String) textMethod.invoke(spec, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      NotificationType notificationType;
      if (key2 > '\0' && guard != null && specType == null) {
        notificationType = type;
      } else {
        Object[] resolveArgs = key2 <= '\0' ? guard : l.a(rebootKey, encryptFullRebootKey, encryptRevertKey);
        Method resolveMethod = l.d(7723256584781518989L, roundKey);
        try {
          notificationType = (NotificationType) resolveMethod.invoke(specType, resolveArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // attaches the actions described by the parsed content
      Function addActions = (Function<Notification, Notification>) notification -> {
        try {
          long revertHotKey = 139919675123062L;
          long installKey = revertHotKey ^ 0x75be52866e5cL;
          long downloadKey = revertHotKey ^ 0x71d210aab14aL;
          com.intellij.ide.Z.B[] actionGuard = Cv.C_14();
          Object[] actionsArgs = l.a(installKey);
          Method actionsMethod = l.d(7212878312555097125L, revertHotKey);
          Object actions;
          try {
            actions = actionsMethod.invoke(spec, actionsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] iteratorArgs = l.d();
          Method iteratorMethod = l.d(7221304356061927970L, revertHotKey);
          Iterator iterator;
          try {
            iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          while (true) {
            Object[] hasNextArgs = l.d();
            Method hasNextMethod = l.d(7221113419000301443L, revertHotKey);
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
            Method nextMethod = l.d(7221368219563175504L, revertHotKey);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            com.intellij.ide.Z.C.C3 actionSpec = (com.intellij.ide.Z.C.C3) next;
            Object[] actionArgs = l.a(downloadKey);
            Method actionMethod = l.d(7212816382921890209L, revertHotKey);
            NotificationAction action;
            try {
              action = (NotificationAction) actionMethod.invoke(actionSpec, actionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Notification result = notification.addAction(action);
            if (actionGuard == null) {
              return result;
            }
          }
          return notification;
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };

      Object[] postArgs = l.a(specTitle, descriptionKey, specContent, notificationType, addActions);
      Method postMethod = l.d(7723336939548544155L, roundKey);
      try {
        postMethod.invoke(null, postArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static CV parseNotification(@NlsContexts.NotificationTitle String title, String xml, long key1) {
    com.intellij.ide.Z.B[] guard = Cv.C_14();
    try {
      Element root = JDOMUtil.load(xml);
      if (decryptString(476832660 + (char) -14289, 476963730 - (char) -6438, (int) key1).equals(root.getName())) {
        Namespace ns = root.getNamespace();
        String typeStr = root.getChildText(decryptString(476832660 + (char) -14290, -476832660 + -(char) -12947, (int) key1), ns);
        String description = typeStr;
        if (guard != null) {
          if (typeStr == null) {
            return null;
          }
          description = root.getChildText(decryptString(476832660 + (char) -14287, -476832660 + -(char) -8304, (int) key1), ns);
        }
        String typeStr2 = root.getChildText(decryptString(476832660 + (char) -14288, -476963730 - -(char) -6318, (int) key1), ns);

        // picks one of three predefined types by the type text
        com.intellij.ide.Z.C.V type = null;
        boolean resolved = false;
        boolean matches = decryptString(476832660 + (char) -14285, -476832660 + -(char) -21664, (int) key1).equals(typeStr2);
        if (key1 > 0L && guard != null) {
          if (matches) {
            type = (com.intellij.ide.Z.C.V) l.c(987724810171858691L, key1).get(null);
            resolved = true;
          } else {
            matches = decryptString(476832660 + (char) -14286, 476832660 + (char) -21466, (int) key1).equals(typeStr2);
          }
        }
        if (!resolved && guard != null) {
          if (matches) {
            type = (com.intellij.ide.Z.C.V) l.c(987790341262483077L, key1).get(null);
            resolved = true;
          } else {
            matches = decryptString(476832660 + (char) -14283, 476832660 + (char) -17943, (int) key1).equals(typeStr2);
          }
        }
        if (!resolved && matches) {
          type = (com.intellij.ide.Z.C.V) l.c(987588999786727034L, key1).get(null);
          if (guard == null) {
            type = null;
          }
        }

        Element actionsRoot = root.getChild(decryptString(476832660 + (char) -14284, -476832660 + -(char) -23901, (int) key1), ns);
        Object actionsSource = actionsRoot;
        List actions;
        if (key1 > 0L) {
          List collected = null;
          if (actionsRoot != null) {
            List found = new ArrayList<>();
            List children = actionsRoot.getChildren(decryptString(476832660 + (char) -14281, -476963730 - -(char) -5472, (int) key1), ns);
            Object[] iteratorArgs = l.d();
            Method iteratorMethod = l.d(944640160129296273L, key1);
            Iterator iterator = (Iterator) iteratorMethod.invoke(children, iteratorArgs);
            while (true) {
              Object[] hasNextArgs = l.d();
              Method hasNextMethod = l.d(944218951784246959L, key1);
              if (!(Boolean) hasNextMethod.invoke(iterator, hasNextArgs)) {
                if (guard != null) {
                  collected = found;
                }
                break;
              }
              Object[] nextArgs = l.d();
              Method nextMethod = l.d(944474328911628156L, key1);
              Element actionRoot = (Element) nextMethod.invoke(iterator, nextArgs);
              String actionName = actionRoot.getChildText(decryptString(476832660 + (char) -14282, -476832660 + -(char) -14974, (int) key1), ns);
              if (guard == null) {
                collected = found;
                break;
              }
              if (actionName != null) {
                String actionURL = actionRoot.getChildText(decryptString(476832660 + (char) -14279, -476832660 + -(char) -5360, (int) key1), ns);
                if (actionURL != null && key1 > 0) {
                  Object[] addArgs = l.a(new M(actionName, actionURL));
                  Method addMethod = l.d(954657599362812904L, key1);
                  addMethod.invoke(found, addArgs);
                }
              }
            }
          }
          if (collected == null) {
            Object[] emptyArgs = l.d();
            Method emptyMethod = l.d(953848612321912885L, key1);
            collected = (List) emptyMethod.invoke(null, emptyArgs);
          }
          actions = collected;
        } else {
          actions = (List) actionsSource;
        }
        return new C0(type, description, title, typeStr, actions);
      }
      return null;
    } catch (Throwable e) {
      return null;
    }
  }

  public static void postNotification(
      @NlsContexts.NotificationTitle String content,
      @NlsContexts.NotificationContent long contentKey,
      @NlsContexts.NotificationContent String description, NotificationType type,
      Function createNotification
  ) {
    try {
      Object[] runArgs = l.a((Cz) application -> {
        try {
          long expirePredicateKey = 40542906220166L;
          long revertPredicateKey = expirePredicateKey ^ 0x31bf83fda040L;
          short actionKey = (short)(revertPredicateKey >>> 0x30L);
          char revertActionKey = (char)((revertPredicateKey << 0x10L) >>> 0x30L);
          int filterActionKey = (int)((revertPredicateKey << 0x20L) >>> 0x20L);
          long revertKey = expirePredicateKey ^ 0x7cff217ac622L;
          // expires earlier notifications with the same type, title and content
          Object[] expireArgs = l.a(actionKey, (Predicate<Notification>) notification -> {
            try {
              long verifyActionKey = 27883719870735L;
              com.intellij.ide.Z.B[] guard = Cv.C_14();
              Object[] typeArgs = l.a(type, notification.getType());
              Method typeMethod = l.d(-3994255683972301758L, verifyActionKey);
              boolean matches;
              try {
                matches = (Boolean) typeMethod.invoke(null, typeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (guard == null) {
                return matches;
              }
              if (!matches) {
                return false;
              }
              Object[] titleArgs = l.a(content, notification.getTitle());
              Method titleMethod = l.d(-3994255683972301758L, verifyActionKey);
              try {
                matches = (Boolean) titleMethod.invoke(null, titleArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!matches) {
                return false;
              }
              Object[] contentArgs = l.a(description, notification.getContent());
              Method contentMethod = l.d(-3994255683972301758L, verifyActionKey);
              try {
                matches = (Boolean) contentMethod.invoke(null, contentArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              return matches;
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          }, revertActionKey, filterActionKey);
          Method expireMethod = l.d(-42271004422798077L, expirePredicateKey);
          try {
            expireMethod.invoke(null, expireArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] createArgs = l.a(new U(content, revertKey, description, type));
          Method createMethod = l.d(-64405912893231502L, expirePredicateKey);
          Object created;
          try {
            created = createMethod.invoke(createNotification, createArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Notifications.Bus.notify((Notification) created);
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, contentKey ^ 0x1c2d27b80adL);
      Method runMethod = l.d(-2938485783793002464L, contentKey);
      try {
        runMethod.invoke(null, runArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void expireNotifications(short expirePredicateKey, Predicate toExpire, char crashDialogKey, int removeSpeedSearchKey) {
    try {
      long restartKey = ((long)expirePredicateKey << 0x30) | (long)crashDialogKey << 0x30 >>> 0x10 | (long)removeSpeedSearchKey << 0x20 >>> 0x20;
      U[] notifications = NotificationsManager.getNotificationsManager().getNotificationsOfType(U.class, null);
      com.intellij.ide.Z.B[] guard = Cv.C_14();
      for (U notification : notifications) {
        if (guard == null) {
          break;
        }
        Object[] testArgs = l.a(notification);
        Method testMethod = l.d(6871484591052412639L, restartKey);
        boolean expire;
        try {
          expire = (Boolean) testMethod.invoke(toExpire, testArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (expire) {
          notification.expire();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void scheduleConsumer(Consumer consumer, short key1, char key2, Runnable runnable, int key3) {
    try {
      long key = (long) key1 << 48 | (long) key2 << 48 >>> 16 | (long) key3 << 32 >>> 32;
      Object[] args = l.a(new E(consumer, runnable), key ^ 0x1a18a6209c3fL);
      Method method = l.d(-3771063861413641038L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void runWhenEdtReady(@NotNull Cz r, long edtKey) {
    try {
      if (edtKey < 0L) {
        return;
      }
      SwingUtilities.invokeLater(() -> {
        try {
          long baseKey = 64484940812906L;
          long retryKey = baseKey ^ 0x644234c0faa5L;
          long disposedKey = baseKey ^ 0xc306998a32fL;
          short startedKey = (short) (int) (disposedKey >>> 48);
          char isProjectKey = (char) (int) (disposedKey << 16 >>> 48);
          int sessionInProject = (int) (disposedKey << 32 >>> 32);
          com.intellij.ide.Z.B[] guard = Cv.C_14();
          Application application = ApplicationManager.getApplication();
          if (guard == null || application == null || !LoadingState.APP_READY.isOccurred()) {
            // not ready yet: try again later
            Object[] retryArgs = l.a(application == null ? 3000L : 100L, (Runnable) () -> {
              try {
                long isProject = 100875336653642L;
                Object[] againArgs = l.a(r, isProject ^ 0x1d29b147cd59L);
                Method againMethod = l.d(-7292319191325485612L, isProject);
                try {
                  againMethod.invoke(null, againArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            }, retryKey);
            Method retryMethod = l.d(-7810807651320174445L, baseKey);
            try {
              retryMethod.invoke(null, retryArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (guard != null) {
              return;
            }
          }
          boolean disposed = application.isDisposed();
          if (disposed) {
            Object[] disposedArgs = l.a(startedKey, isProjectKey, sessionInProject);
            Method disposedMethod = l.d(-7810774639869369108L, baseKey);
            try {
              disposedMethod.invoke(r, disposedArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (guard != null) {
              return;
            }
          }
          Object[] readyArgs = l.a(application);
          Method readyMethod = l.d(-7791364488426410581L, baseKey);
          try {
            readyMethod.invoke(r, readyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void runOnAppExecutor(@NotNull short key1, @NotNull Runnable action, char key2, int key3) {
    try {
      long key = ((long)key1 << 0x30) | (long)key2 << 0x30 >>> 0x10 | (long)key3 << 0x20 >>> 0x20;
      com.intellij.ide.Z.B[] guard = Cv.C_14();

      LoadingState loadingState = LoadingState.APP_READY;
      boolean ready = false;
      if (key2 > '\0') {
        if (loadingState.isOccurred()) {
          Application app = ApplicationManager.getApplication();
          if (key1 < 0) {
            return;
          }
          ready = app != null;
        }
        if (!ready) {
          // not ready yet: try again in three seconds
          ScheduledExecutorService es = AppExecutorUtil.getAppScheduledExecutorService();
          Object[] scheduleArgs = l.a((Runnable) () -> {
            try {
              long retryKey = 98627073737868L;
              long partsKey = retryKey ^ 0x6fad5530d6e0L;
              Object[] retryArgs = l.a((short) (int) (partsKey >>> 48), action,
                  (char) (int) (partsKey << 16 >>> 48), (int) (partsKey << 32 >>> 32));
              Method retryMethod = l.d(395546440375949570L, retryKey);
              try {
                retryMethod.invoke(null, retryArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          }, 3000L, TimeUnit.MILLISECONDS);
          Method scheduleMethod = l.d(-3226863967661684891L, key);
          try {
            scheduleMethod.invoke(es, scheduleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (!ready && guard != null) {
        return;
      }
      ExecutorService executor = AppExecutorUtil.getAppExecutorService();
      Object[] executeArgs = l.a(action);
      Method executeMethod = l.d(-3188117139164505725L, key);
      try {
        executeMethod.invoke(executor, executeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void runWhenAppStarted(@NotNull Runnable r, long longRunningKey) {
    try {
      long startedKey = longRunningKey ^ 0xd642c5dd075L;

      LoadingState loadingState = LoadingState.APP_READY;
      if (longRunningKey < 0L) {
        return;
      }
      Application application = null;
      if (loadingState.isOccurred()) {
        application = ApplicationManager.getApplication();
      }
      if (application == null) {
        // not ready yet: try again in three seconds
        Object[] retryArgs = l.a(3000L, (Runnable) () -> {
          try {
            long startMode = 43101307248247L;
            Object[] againArgs = l.a(r, startMode ^ 0x74b3477b26cdL);
            Method againMethod = l.d(-6983119059372038097L, startMode);
            try {
              againMethod.invoke(null, againArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, startedKey);
        Method retryMethod = l.d(-5095252378832780733L, longRunningKey);
        try {
          retryMethod.invoke(null, retryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }

      application = ApplicationManager.getApplication();
      if (longRunningKey > 0L && application.isDisposed()) {
        // Already disposed
        r.run();
        return;
      }
      application
          .getMessageBus()
          .simpleConnect()
          .subscribe(AppLifecycleListener.TOPIC, new C1(r));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static boolean invokeNonModal(long edtKey, Runnable runnable) {
    try {
      Object[] args = l.a(edtKey ^ 0x685877b3a3d2L, runnable, ModalityState.nonModal());
      Method method = l.d(-5712971602796141787L, edtKey);
      try {
        return (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static boolean invokeInModalityState(long modalityKey, @NotNull Runnable runnable, @NotNull ModalityState state) {
    try {
      long mutexKey = modalityKey ^ 0x5d684a088ae7L;
      long countKey = modalityKey ^ 0x316215e9158L;

      com.jetbrains.Z.C.u mutex = new com.jetbrains.Z.C.u<>(Boolean.TRUE, mutexKey);

      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long innerKey = 63439507860219L;
          long resetKey = innerKey ^ 0xfda9f622dcfL;
          com.intellij.ide.Z.B[] guard = Cv.C_14();
          Application app = ApplicationManager.getApplication();
          // the runnable is skipped when the current modality dominates the requested one
          if (app != null && ModalityState.current().dominates(state)) {
            Object[] resetArgs = l.a(resetKey, Boolean.FALSE);
            Method resetMethod = l.d(-6100847236814699500L, innerKey);
            try {
              resetMethod.invoke(mutex, resetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (guard != null) {
              return;
            }
          }

          runnable.run();
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });

      Object[] resultArgs = l.a(countKey);
      Method resultMethod = l.d(1397921770393013614L, modalityKey);
      Object result;
      try {
        result = resultMethod.invoke(mutex, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
