package com.intellij.ide.ui.license;

import com.intellij.icons.AllIcons;
import com.intellij.ide.placeholder.ItemTextProvider;
import com.intellij.ide.placeholder.OptionsSource;
import com.intellij.ide.remote.proxy.ContentBuilder;
import com.intellij.ide.remote.proxy.LayoutConfig;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class AccessPanel extends BasePanel<LayoutConfig> implements Refreshable {
  private final @NotNull ItemTextProvider host;
  private final @NotNull JComponent primaryComponent;
  private final @NotNull JComponent secondaryComponent;
  private final @NotNull Disposable disposable;
  private static final String[] encryptedStrings;
  private static final String[] stringCache;

  static {
    // Unpacks the encoded string table: two blocks of length-prefixed segments, each with its own mask
    String[] decoded = new String[11];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char segmentLength = '\u000b';
    int position = -1;
    int mask = 61;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int salt;
        switch (index % 7) {
          case 0: salt = 122; break;
          case 1: salt = 90; break;
          case 2: salt = 43; break;
          case 3: salt = 17; break;
          case 4: salt = 3; break;
          case 5: salt = 3; break;
          default: salt = 5; break;
        }
        chars[index] = (char) (chars[index] ^ (mask ^ salt));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += segmentLength) < packedLength) {
        segmentLength = packed.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = "".length();
      segmentLength = '\u0012';
      position = -1;
      mask = 8;
      lastBlock = true;
    }
    encryptedStrings = decoded;
    stringCache = new String[11];
  }

  AccessPanel(@NotNull LayoutConfig params, @NotNull long key, @NotNull ItemTextProvider cl) throws IllegalAccessException {
    super((OptionsSource) ReflectionHelper.field(7192155490019870805L, key).get(null), key ^ 0x47bd617c4e9L, params);
    long baseKey = key ^ 0x47bd617c4e9L;
    long primaryKey = key ^ 0x5d2f02bf5edcL;
    int primaryHigh = (int) (primaryKey >>> 48);
    int primaryMiddle = (int) (primaryKey << 16 >>> 48);
    int primaryLow = (int) (primaryKey << 32 >>> 32);
    long secondaryKey = key ^ 0x745ab9b54660L;
    int secondaryHigh = (int) (secondaryKey >>> 48);
    int secondaryMiddle = (int) (secondaryKey << 16 >>> 48);
    int secondaryLow = (int) (secondaryKey << 32 >>> 32);
    long firstBuildKey = key ^ 0xd73496fdc89L;
    long secondBuildKey = key ^ 0x3faa4191b4dfL;
    if (params == null) {
      reportNullArgument(0);
    }

    if (cl == null) {
      reportNullArgument(1);
    }

    try {
      Object[] primaryArgs = ReflectionHelper.args((short) primaryHigh, (char) primaryMiddle, primaryLow);
      Method primaryFactory = ReflectionHelper.method(7067916978722564473L, key);
      JComponent primary;
      try {
        primary = (JComponent) primaryFactory.invoke(null, primaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.primaryComponent = primary;

      Object[] secondaryArgs = ReflectionHelper.args((short) secondaryHigh, (char) secondaryMiddle, secondaryLow);
      Method secondaryFactory = ReflectionHelper.method(7067902967891232965L, key);
      JComponent secondary;
      try {
        secondary = (JComponent) secondaryFactory.invoke(null, secondaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.secondaryComponent = secondary;

      this.disposable = Disposer.newDisposable();
      this.host = cl;
      ((JComponent) ReflectionHelper.field(7067715865556125719L, key).get(this)).setBorder(JBUI.Borders.empty(8, 40, 0, 40));
      ((JComponent) ReflectionHelper.field(7068110801341849245L, key).get(this)).setBorder(JBUI.Borders.empty(0, 4));
      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);

      Object[] firstBuildArgs = ReflectionHelper.args(firstBuildKey);
      Method firstBuild = ReflectionHelper.method(7067980851608988347L, key);
      try {
        firstBuild.invoke(this, firstBuildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] secondBuildArgs = ReflectionHelper.args(secondBuildKey);
      Method secondBuild = ReflectionHelper.method(7068221371082200573L, key);
      try {
        secondBuild.invoke(this, secondBuildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      hGroup.addGap(JBUI.scale(4)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent((JComponent) ReflectionHelper.field(7067715865556125719L, key).get(this)).addComponent((JComponent) ReflectionHelper.field(7068110801341849245L, key).get(this))).addGap(JBUI.scale(4));
      vGroup.addComponent((JComponent) ReflectionHelper.field(7067715865556125719L, key).get(this), -1, -1, -2).addComponent((JComponent) ReflectionHelper.field(7068110801341849245L, key).get(this));
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  @Override
  void initialize(short keyHigh, char keyMiddle, int keyLow) {
  }

  @Override
  public void removeNotify() {
    try {
      Disposer.dispose((Disposable) ReflectionHelper.field(-3758739099619920238L, 117540224813122L).get(this));
      super.removeNotify();
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  @Override
  public void refresh(short keyHigh, char keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long callKey = key ^ 0x56b113f0693aL;
      LayoutConfig config = (LayoutConfig) ReflectionHelper.field(-8067406773652623899L, key).get(this);
      Object[] args = ReflectionHelper.args(callKey);
      Method method = ReflectionHelper.method(-7942048151350011412L, key);
      try {
        method.invoke(config, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  private static @NotNull JComponent createHiddenPanel(short keyHigh, char keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long createKey = key ^ 0x6ba35502bbdeL;
      String[] flags = ConfigFlags.flags();
      Object[] args = ReflectionHelper.args(createKey);
      Method factory = ReflectionHelper.method(4399234690314751470L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) factory.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      int reportIndex;
      try {
        if (keyHigh < 0) {
          return panel;
        }

        reportIndex = 0;
        if (flags != null) {
          panel.setVisible(false);
          if (panel != null) {
            return panel;
          }
          reportIndex = 2;
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }

      Object[] reportArgs = ReflectionHelper.args(reportIndex);
      Method report = ReflectionHelper.method(4380746496822484490L, key);
      try {
        report.invoke(null, reportArgs);
        return panel;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  private void rebuildWithBackButton(long key) {
    try {
      long callKey = key ^ 0x5eae2a42f17dL;
      LayoutConfig config = (LayoutConfig) ReflectionHelper.field(-4657582403123559757L, key).get(this);
      Object[] args = ReflectionHelper.args(ReflectionHelper.field(-4657762265448651055L, key).get(null), (Consumer<Runnable>) onBack -> {
        try {
          long lambdaKey = 129851206896401L;
          long textKey = lambdaKey ^ 0x38707d2f58f2L;
          long buttonKey = lambdaKey ^ 0x9dad2158e33L;
          ((JComponent) ReflectionHelper.field(-8610723517533101438L, lambdaKey).get(this)).removeAll();
          String[] flags = ConfigFlags.flags();
          GroupLayout layout = new GroupLayout((JComponent) ReflectionHelper.field(-8610723517533101438L, lambdaKey).get(this));
          ((JComponent) ReflectionHelper.field(-8610723517533101438L, lambdaKey).get(this)).setLayout(layout);
          GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
          GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
          layout.setHorizontalGroup(hGroup);
          layout.setVerticalGroup(vGroup);
          if (flags != null && onBack == null) {
            // No back action: hide the container
            ((JComponent) ReflectionHelper.field(-8610723517533101438L, lambdaKey).get(this)).setVisible(false);
          } else {
            if (flags != null) {
              ((JComponent) ReflectionHelper.field(-8610723517533101438L, lambdaKey).get(this)).setVisible(true);
            }

            Object[] textArgs = ReflectionHelper.args(textKey, decode(-1460644080 - 15207, 1460644080 - 4999, (int) lambdaKey), new Object[0]);
            Method textLookup = ReflectionHelper.method(-8484658679433544325L, lambdaKey);
            Object text;
            try {
              text = textLookup.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object[] buttonArgs = ReflectionHelper.args(buttonKey, text);
            Method buttonFactory = ReflectionHelper.method(-8553693595260901515L, lambdaKey);
            JButton back;
            try {
              back = (JButton) buttonFactory.invoke(null, buttonArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            back.putClientProperty(decode(-1460644080 - 15208, -1460644080 - 2425, (int) lambdaKey), new JBColor(671088640, 872415231));
            back.setIcon(AllIcons.Actions.Back);
            back.addActionListener(event -> onBack.run());
            hGroup.addComponent(back);
            vGroup.addComponent(back);
            if (flags == null) {
              ((JComponent) ReflectionHelper.field(-8610723517533101438L, lambdaKey).get(this)).setVisible(false);
            }
          }

          ((JComponent) ReflectionHelper.field(-8610723517533101438L, lambdaKey).get(this)).revalidate();
          ((JComponent) ReflectionHelper.field(-8610723517533101438L, lambdaKey).get(this)).repaint();
        } catch (Throwable ex) {
          throw rethrow(ex);
        }
      }, callKey);
      Method method = ReflectionHelper.method(-4665872478196137931L, key);
      try {
        method.invoke(config, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  private static @NotNull JComponent createBorderPanel(short keyHigh, char keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long createKey = key ^ 0x42d6ee08a362L;
      try {
        Object[] args = ReflectionHelper.args(createKey);
        Method factory = ReflectionHelper.method(2715971640646391122L, key);
        JBPanel panel;
        try {
          panel = (JBPanel) factory.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (keyHigh >= 0 && panel == null) {
          Object[] reportArgs = ReflectionHelper.args(3);
          Method report = ReflectionHelper.method(2627745719337748150L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        return panel;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  private void rebuildContent(long key) {
    try {
      long callKey = key ^ 0x6c7722bc992bL;
      LayoutConfig config = (LayoutConfig) ReflectionHelper.field(-2951331504207451419L, key).get(this);
      Object[] args = ReflectionHelper.args(ReflectionHelper.field(-2948274084588535380L, key).get(null), (Consumer<ContentBuilder>) builder -> {
        try {
          long lambdaKey = 49353908465983L;
          long contentKey = lambdaKey ^ 0x4c6c1a20f251L;
          long bannerKey = lambdaKey ^ 0x3bb2edfce0f2L;
          int bannerHigh = (int) (bannerKey >>> 48);
          int bannerMiddle = (int) (bannerKey << 16 >>> 48);
          int bannerLow = (int) (bannerKey << 32 >>> 32);
          String[] flags = ConfigFlags.flags();
          ((JComponent) ReflectionHelper.field(-5571620012898136538L, lambdaKey).get(this)).removeAll();
          GroupLayout layout = new GroupLayout((JComponent) ReflectionHelper.field(-5571620012898136538L, lambdaKey).get(this));
          ((JComponent) ReflectionHelper.field(-5571620012898136538L, lambdaKey).get(this)).setLayout(layout);
          GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
          GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
          try {
            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);
            if (flags == null) {
              return;
            }
          } catch (IllegalArgumentException e) {
            throw passThrough(e);
          }

          if (builder != null) {
            Object[] contentArgs = ReflectionHelper.args(builder,
                ReflectionHelper.field(-5572268515045041732L, lambdaKey).get(this),
                ReflectionHelper.field(-5572359349591994385L, lambdaKey).get(this), contentKey);
            Method contentFactory = ReflectionHelper.method(-5496687909471684151L, lambdaKey);
            ConfigFlags content;
            try {
              content = (ConfigFlags) contentFactory.invoke(null, contentArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            if (flags != null) {
              if (content instanceof BannerPanel) {
                BannerPanel banner = (BannerPanel) content;
                Object[] bannerArgs = ReflectionHelper.args((short) bannerHigh, (char) bannerMiddle, true, bannerLow);
                Method bannerSetup = ReflectionHelper.method(-5571858894406120895L, lambdaKey);
                try {
                  bannerSetup.invoke(banner, bannerArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              hGroup.addComponent(content, -1, -1, 32767);
            }
            vGroup.addComponent(content, -1, -1, 32767);
          }

          ((JComponent) ReflectionHelper.field(-5571620012898136538L, lambdaKey).get(this)).revalidate();
          ((JComponent) ReflectionHelper.field(-5571620012898136538L, lambdaKey).get(this)).repaint();
        } catch (Throwable ex) {
          throw rethrow(ex);
        }
      }, callKey);
      Method method = ReflectionHelper.method(-2924719163208931229L, key);
      try {
        method.invoke(config, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  // Indexes 2 and 3 report a null result, the others a null argument
  private static void reportNullArgument(int index) {
    long key = 41631466923417L;
    String[] flags = ConfigFlags.flags();
    String format;
    try {
      switch (index) {
        case 2:
        case 3:
          format = decode(-348908340 - 24490, -348908340 - 6407, (int) key);
          break;
        default:
          format = decode(-348908340 - 24489, 348908340 + 21562, (int) key);
          break;
      }
    } catch (IllegalArgumentException e) {
      throw passThrough(e);
    }

    int size = index;
    if (flags != null) {
      switch (index) {
        case 2:
        case 3:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }

    Object[] args;
    try {
      args = new Object[size];
      if (flags != null) {
        switch (index) {
          case 1:
            args[0] = decode(-348908340 - 24488, 348908340 + 26191, (int) key);
            break;
          case 2:
          case 3:
            args[0] = decode(-348908340 - 24485, -348908340 - 29391, (int) key);
            break;
          default:
            args[0] = decode(-348908340 - 24487, 348908340 + 20456, (int) key);
            break;
        }
      }
    } catch (IllegalArgumentException e) {
      throw passThrough(e);
    }

    try {
      switch (index) {
        case 2:
          args[1] = decode(-348908340 - 24483, 348908340 + 15981, (int) key);
          if (flags == null) {
            args[1] = decode(-348908340 - 24484, 348908340 + 23312, (int) key);
          }
          break;
        case 3:
          args[1] = decode(-348908340 - 24484, 348908340 + 23312, (int) key);
          break;
        default:
          args[1] = decode(-348908340 - 24486, 348908340 + 27626, (int) key);
          break;
      }
    } catch (IllegalArgumentException e) {
      throw passThrough(e);
    }

    try {
      switch (index) {
        case 2:
        case 3:
          break;
        default:
          args[2] = decode(-348908340 - 24481, 348908340 + (char) -30038, (int) key);
          break;
      }
    } catch (IllegalArgumentException e) {
      throw passThrough(e);
    }

    String message = String.format(format, args);
    RuntimeException error;
    switch (index) {
      case 2:
      case 3:
        error = new IllegalStateException(message);
        break;
      default:
        error = new IllegalArgumentException(message);
        break;
    }
    throw error;
  }

  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  // Decodes a string of the table once and caches it
  private static String decode(int code, int mix, int key) {
    int slot = (code ^ key ^ 0xffff90b8) & 0xffff;
    if (stringCache[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 180; break;
        case 1: shift = 209; break;
        case 2: shift = 104; break;
        case 3: shift = 212; break;
        case 4: shift = 140; break;
        case 5: shift = 71; break;
        case 6: shift = 119; break;
        case 7: shift = 95; break;
        case 8: shift = 114; break;
        case 9: shift = 245; break;
        case 10: shift = 32; break;
        case 11: shift = 151; break;
        case 12: shift = 144; break;
        case 13: shift = 211; break;
        case 14: shift = 21; break;
        case 15: shift = 161; break;
        case 16: shift = 222; break;
        case 17: shift = 56; break;
        case 18: shift = 174; break;
        case 19: shift = 7; break;
        case 20: shift = 60; break;
        case 21: shift = 75; break;
        case 22: shift = 185; break;
        case 23: shift = 92; break;
        case 24: shift = 217; break;
        case 25: shift = 29; break;
        case 26: shift = 199; break;
        case 27: shift = 197; break;
        case 28: shift = 69; break;
        case 29: shift = 159; break;
        case 30: shift = 87; break;
        case 31: shift = 4; break;
        case 32: shift = 154; break;
        case 33: shift = 20; break;
        case 34: shift = 61; break;
        case 35: shift = 181; break;
        case 36: shift = 124; break;
        case 37: shift = 164; break;
        case 38: shift = 187; break;
        case 39: shift = 243; break;
        case 40: shift = 41; break;
        case 41: shift = 100; break;
        case 42: shift = 98; break;
        case 43: shift = 109; break;
        case 44: shift = 158; break;
        case 45: shift = 172; break;
        case 46: shift = 94; break;
        case 47: shift = 82; break;
        case 48: shift = 99; break;
        case 49: shift = 188; break;
        case 50: shift = 219; break;
        case 51: shift = 200; break;
        case 52: shift = 44; break;
        case 53: shift = 46; break;
        case 54: shift = 118; break;
        case 55: shift = 162; break;
        case 56: shift = 147; break;
        case 57: shift = 105; break;
        case 58: shift = 108; break;
        case 59: shift = 225; break;
        case 60: shift = 206; break;
        case 61: shift = 49; break;
        case 62: shift = 79; break;
        case 63: shift = 24; break;
        case 64: shift = 66; break;
        case 65: shift = 64; break;
        case 66: shift = 74; break;
        case 67: shift = 81; break;
        case 68: shift = 78; break;
        case 69: shift = 22; break;
        case 70: shift = 216; break;
        case 71: shift = 16; break;
        case 72: shift = 34; break;
        case 73: shift = 230; break;
        case 74: shift = 84; break;
        case 75: shift = 51; break;
        case 76: shift = 13; break;
        case 77: shift = 106; break;
        case 78: shift = 125; break;
        case 79: shift = 97; break;
        case 80: shift = 1; break;
        case 81: shift = 201; break;
        case 82: shift = 210; break;
        case 83: shift = 54; break;
        case 84: shift = 138; break;
        case 85: shift = 236; break;
        case 86: shift = 55; break;
        case 87: shift = 28; break;
        case 88: shift = 35; break;
        case 89: shift = 170; break;
        case 90: shift = 152; break;
        case 91: shift = 163; break;
        case 92: shift = 123; break;
        case 93: shift = 214; break;
        case 94: shift = 137; break;
        case 95: shift = 72; break;
        case 96: shift = 149; break;
        case 97: shift = 121; break;
        case 98: shift = 50; break;
        case 99: shift = 233; break;
        case 100: shift = 232; break;
        case 101: shift = 57; break;
        case 102: shift = 19; break;
        case 103: shift = 126; break;
        case 104: shift = 141; break;
        case 105: shift = 48; break;
        case 106: shift = 17; break;
        case 107: shift = 89; break;
        case 108: shift = 223; break;
        case 109: shift = 146; break;
        case 110: shift = 142; break;
        case 111: shift = 240; break;
        case 112: shift = 208; break;
        case 113: shift = 165; break;
        case 114: shift = 18; break;
        case 115: shift = 11; break;
        case 116: shift = 255; break;
        case 117: shift = 166; break;
        case 118: shift = 221; break;
        case 119: shift = 30; break;
        case 120: shift = 113; break;
        case 121: shift = 83; break;
        case 122: shift = 139; break;
        case 123: shift = 249; break;
        case 124: shift = 247; break;
        case 125: shift = 189; break;
        case 126: shift = 235; break;
        case 127: shift = 111; break;
        case 128: shift = 112; break;
        case 129: shift = 135; break;
        case 130: shift = 8; break;
        case 131: shift = 3; break;
        case 132: shift = 213; break;
        case 133: shift = 196; break;
        case 134: shift = 175; break;
        case 135: shift = 132; break;
        case 136: shift = 204; break;
        case 137: shift = 23; break;
        case 138: shift = 205; break;
        case 139: shift = 134; break;
        case 140: shift = 70; break;
        case 141: shift = 59; break;
        case 142: shift = 171; break;
        case 143: shift = 131; break;
        case 144: shift = 65; break;
        case 145: shift = 220; break;
        case 146: shift = 93; break;
        case 147: shift = 179; break;
        case 148: shift = 237; break;
        case 149: shift = 52; break;
        case 150: shift = 33; break;
        case 151: shift = 37; break;
        case 152: shift = 101; break;
        case 153: shift = 246; break;
        case 154: shift = 88; break;
        case 155: shift = 178; break;
        case 156: shift = 183; break;
        case 157: shift = 91; break;
        case 158: shift = 250; break;
        case 159: shift = 58; break;
        case 160: shift = 9; break;
        case 161: shift = 85; break;
        case 162: shift = 116; break;
        case 163: shift = 238; break;
        case 164: shift = 129; break;
        case 165: shift = 252; break;
        case 166: shift = 224; break;
        case 167: shift = 193; break;
        case 168: shift = 227; break;
        case 169: shift = 47; break;
        case 170: shift = 218; break;
        case 171: shift = 2; break;
        case 172: shift = 173; break;
        case 173: shift = 153; break;
        case 174: shift = 168; break;
        case 175: shift = 122; break;
        case 176: shift = 115; break;
        case 177: shift = 102; break;
        case 178: shift = 194; break;
        case 179: shift = 130; break;
        case 180: shift = 167; break;
        case 181: shift = 157; break;
        case 182: shift = 0; break;
        case 183: shift = 86; break;
        case 184: shift = 42; break;
        case 185: shift = 231; break;
        case 186: shift = 5; break;
        case 187: shift = 195; break;
        case 188: shift = 156; break;
        case 189: shift = 150; break;
        case 190: shift = 254; break;
        case 191: shift = 192; break;
        case 192: shift = 202; break;
        case 193: shift = 244; break;
        case 194: shift = 68; break;
        case 195: shift = 229; break;
        case 196: shift = 127; break;
        case 197: shift = 190; break;
        case 198: shift = 76; break;
        case 199: shift = 43; break;
        case 200: shift = 207; break;
        case 201: shift = 53; break;
        case 202: shift = 96; break;
        case 203: shift = 120; break;
        case 204: shift = 26; break;
        case 205: shift = 62; break;
        case 206: shift = 253; break;
        case 207: shift = 136; break;
        case 208: shift = 25; break;
        case 209: shift = 155; break;
        case 210: shift = 128; break;
        case 211: shift = 133; break;
        case 212: shift = 186; break;
        case 213: shift = 14; break;
        case 214: shift = 241; break;
        case 215: shift = 67; break;
        case 216: shift = 38; break;
        case 217: shift = 143; break;
        case 218: shift = 117; break;
        case 219: shift = 107; break;
        case 220: shift = 239; break;
        case 221: shift = 36; break;
        case 222: shift = 110; break;
        case 223: shift = 203; break;
        case 224: shift = 90; break;
        case 225: shift = 80; break;
        case 226: shift = 148; break;
        case 227: shift = 242; break;
        case 228: shift = 248; break;
        case 229: shift = 31; break;
        case 230: shift = 234; break;
        case 231: shift = 177; break;
        case 232: shift = 63; break;
        case 233: shift = 145; break;
        case 234: shift = 176; break;
        case 235: shift = 184; break;
        case 236: shift = 198; break;
        case 237: shift = 45; break;
        case 238: shift = 15; break;
        case 239: shift = 251; break;
        case 240: shift = 228; break;
        case 241: shift = 39; break;
        case 242: shift = 182; break;
        case 243: shift = 160; break;
        case 244: shift = 40; break;
        case 245: shift = 73; break;
        case 246: shift = 215; break;
        case 247: shift = 169; break;
        case 248: shift = 6; break;
        case 249: shift = 226; break;
        case 250: shift = 77; break;
        case 251: shift = 103; break;
        case 252: shift = 191; break;
        case 253: shift = 10; break;
        case 254: shift = 12; break;
        default: shift = 27; break;
      }

      int mixed = mix ^ key;
      int lowMask = (mixed & 0xff) - shift;
      if (lowMask < 0) {
        lowMask += 256;
      }
      int highMask = ((mixed & 0xffff) >>> 8) - shift;
      if (highMask < 0) {
        highMask += 256;
      }
      // Even and odd positions use separate rolling masks fed by the decoded characters
      for (int index = 0; index < chars.length; index++) {
        char current = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char) (current ^ lowMask);
          lowMask = ((lowMask >>> 3 | lowMask << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (current ^ highMask);
          highMask = ((highMask >>> 3 | highMask << 5) ^ chars[index]) & 0xff;
        }
      }
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
