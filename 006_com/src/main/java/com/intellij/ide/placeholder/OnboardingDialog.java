package com.intellij.ide.placeholder;

import com.intellij.ide.coroutine.PluginDescriptorItem;
import com.intellij.ide.ui.license.PopupGroupComponent;
import com.intellij.ide.remote.proxy.ContentBuilder;
import com.intellij.ide.remote.proxy.DialogStateHolder;
import com.intellij.ide.remote.proxy.LayoutConfig;
import com.intellij.ide.remote.proxy.LongListener;
import com.intellij.ide.coroutine.remote.ClientState;
import com.intellij.ide.onboarding.statistics.EventReporter;
import com.intellij.ide.ui.LafManager;
import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfo;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.OnboardingBackgroundImageProvider;
import com.intellij.ui.components.JBPanel;
import com.jetbrains.codeWithMe.model.l;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.PanelUI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OnboardingDialog extends DialogWrapper {

  private final LayoutConfig model;
  private final ClientSession2 controller;
  private final ItemTextProvider presenter;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  protected OnboardingDialog(long windowKey, LayoutConfig model, ClientSession2 controller) {
    this(model, controller,
         new RemoteServiceProxy(controller,
                                (short) ((windowKey ^ 0x603FD9B81CA9L) >>> 48),
                                (char) ((windowKey ^ 0x603FD9B81CA9L) << 16 >>> 48),
                                (int) ((windowKey ^ 0x603FD9B81CA9L) << 32 >>> 32)),
         windowKey ^ 0x7E5490B4D7EDL);
  }

  protected OnboardingDialog(
    LayoutConfig model,
    ClientSession2 controller,
    ItemTextProvider presenter,
    long windowKey
  ) {
    super(true);
    this.model = model;
    this.controller = controller;
    this.presenter = presenter;
    try {
      callMethod(-6306995484824900479L, windowKey, this, l.d());
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  protected void init() {
    try {
      long seed = 17040959997786L;
      long listenerKey = seed ^ 0x280CA9F74B2AL;
      super.init();
      callMethod(389573536255883874L, seed, readField(240239357979733043L, seed, this),
                 l.a(readField(366168350521791405L, seed, null),
                     (Consumer<ContentBuilder>)this::updateTitle, listenerKey));
      callMethod(389573536255883874L, seed, readField(240239357979733043L, seed, this),
                 l.a(readField(387533779602991447L, seed, null),
                     (Consumer<LongListener>)this::closeOnResult, listenerKey));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nullable
  @Override
  protected JComponent createCenterPanel() {
    try {
      long seed = 131572181432056L;
      return (JPanel)callMethod(-943296825592158873L, seed, null,
                                l.a(readField(-939008519669031535L, seed, this),
                                    readField(-943230898459438778L, seed, this),
                                    seed ^ 0x355907CE533FL));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void show() {
    try {
      long seed = 102575295569764L;
      long contentKey = seed ^ 0x14A010B53EEBL;
      long reporterKey = seed ^ 0x16D807659934L;
      long listenerKey = seed ^ 0x2DA04A4CFFBCL;
      long stateKey = seed ^ 0x76DE666316A3L;
      long reportKey = seed ^ 0x3A62213BB9C0L;
      PluginDescriptorItem[] plugins = ActionPanel.getItems();
      callMethod(1975748541007419120L, seed, null, l.a(contentKey, getContentPane()));
      OnboardingBackgroundImageProvider imageProvider = OnboardingBackgroundImageProvider.getInstance();
      UIThemeLookAndFeelInfo theme = LafManager.getInstance().getCurrentUIThemeLookAndFeel();
      boolean isDarkTheme = (plugins != null && theme == null) || theme.isDark();
      imageProvider.setBackgroundImageToDialog(this, imageProvider.getImage(isDarkTheme));
      EventReporter reporter = (EventReporter)callMethod(2229347276560924973L, seed, null, l.a(reporterKey));
      LongListener listener = (LongListener)callMethod(2113519881749677510L, seed,
                                                        readField(1975904142788604941L, seed, this),
                                                        l.a((short)(listenerKey >>> 48),
                                                            (char)(listenerKey << 16 >>> 48),
                                                            (int)(listenerKey << 32 >>> 32),
                                                            readField(2099604280286005722L, seed, null)));
      boolean active = callMethod(2116499328434222802L, seed, listener, l.a(stateKey))
                       == (ClientState)readField(2122714543917707819L, seed, null);
      callMethod(2082057688428377664L, seed, reporter,
                 l.a(active, (short)(reportKey >>> 48), (char)(reportKey << 16 >>> 48), (int)(reportKey << 32 >>> 32)));
      super.show();
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Reapplies the panel UI of the component and walks its child panels.
  private static void applyToPanels(@NotNull long seed, @NotNull Component c) {
    try {
      PluginDescriptorItem[] plugins = ActionPanel.getItems();
      try {
        Method setter = c.getClass().getMethod(decodeString(1128512700 + (char)-12921, 1128643770 - (char)-7673, (int)seed),
                                               PanelUI.class);
        callMethod(2474623685953061070L, seed, setter, l.a(true));
        callMethod(2330193897276644878L, seed, setter, l.a(c, new Object[]{}));
      }
      catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        throw new RuntimeException(e);
      }

      if (plugins != null && !(c instanceof Container)) {
        return;
      }
      Component[] children = ((Container)c).getComponents();
      int index = 0;
      while (index < children.length) {
        Component child = children[index];
        if (seed > 0L) {
          if (plugins != null && child instanceof JPanel && !(child instanceof JBPanel)) {
            callMethod(2702248237993781275L, seed, null, l.a(seed, child));
          }
          index++;
        }
        if (plugins == null) {
          break;
        }
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  protected JComponent createSouthPanel() {
    try {
      long seed = 10669263616133L;
      long decoratedKey = seed ^ 0x1D7E0321E703L;
      long panelKey = seed ^ 0x336A830D5655L;
      long interruptKey = seed ^ 0x24A9C3ABA14L;
      long eventKey = seed ^ 0x1069A213BE33L;
      long actionKey = seed ^ 0x2EC72003B4F5L;
      JPanel root = new JPanel(new BorderLayout());

      PopupGroupComponent customPanel = (PopupGroupComponent)callMethod(-381071817662210538L, seed, null,
                                                                        l.a(true, (short)(decoratedKey >>> 48), getRootPane(),
                                                                            (char)(decoratedKey << 16 >>> 48),
                                                                            (int)(decoratedKey << 32 >>> 32),
                                                                            (Runnable)this::onCancelled));
      JBPanel actionPanel = (JBPanel)callMethod(-246282573336535679L, seed, null,
                                                l.a(readField(-249238774049418260L, seed, this), panelKey, customPanel));
      root.add(actionPanel, decodeString(-564780630 + -(char)-12702, 564780630 + (char)-7943, (int)seed));

      callMethod(-380997304633875300L, seed, customPanel,
                 l.a((short)(interruptKey >>> 48), (Runnable)this::bindActions,
                     (char)(interruptKey << 16 >>> 48), (int)(interruptKey << 32 >>> 32)));

      PopupMenuHost panel = new PopupMenuHost((LayoutConfig)readField(-249238774049418260L, seed, this), eventKey);

      root.add(panel, decodeString(-564780630 + -(char)-12705, -564780630 + -(char)-13439, (int)seed));
      callMethod(-380820410388167235L, seed, readField(-249238774049418260L, seed, this),
                 l.a(readField(-377706392813654469L, seed, null),
                     (Consumer<LongListener>)(value -> updateVisibility(panel, value)), actionKey));
      root.setBorder(createDefaultBorder());

      return root;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void doCancelAction() {
    try {
      long seed = 84447444504012L;
      long rootPaneKey = seed ^ 0x6DDE247C0DFEL;
      long sessionKey = seed ^ 0x3B9324B1372FL;
      long closeKey = seed ^ 0x61F4C0608616L;
      long reporterKey = seed ^ 0x75F58850B9CL;
      long idKey = seed ^ 0x1A55FAD18321L;
      long actionKey = seed ^ 0x7F064E24969DL;
      long reportKey = seed ^ 0x244318FE71FL;
      PluginDescriptorItem[] plugins = ActionPanel.getItems();
      boolean shouldClose = (Boolean)callMethod(-8071174000925281094L, seed, null, l.a(getRootPane(), rootPaneKey));
      if (plugins != null) {
        if (!shouldClose) {
          return;
        }
        Object session = callMethod(-8348357986864528365L, seed, readField(-8519794958022659484L, seed, this),
                                    l.a(sessionKey));
        shouldClose = (Boolean)callMethod(-8308489479898882679L, seed, session, l.a(closeKey));
      }
      Object reporter = callMethod(-8333864870637825147L, seed, null, l.a(reporterKey));
      Object id = callMethod(-8139818655684261978L, seed, null,
                             l.a((short)(idKey >>> 48), (char)(idKey << 16 >>> 48),
                                 readField(-8519794958022659484L, seed, this), (int)(idKey << 32 >>> 32)));
      Object action = callMethod(-8071262319780281373L, seed, null,
                                 l.a(actionKey, readField(-8519750711758313819L, seed, this)));
      callMethod(-8192976417643769913L, seed, reporter, l.a(shouldClose, id, action, reportKey));
      super.doCancelAction();
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void closeDialog(int exitCode, long closeKey) {
    try {
      long showKey = closeKey ^ 0x5CA087266D67L;
      PluginDescriptorItem[] plugins = ActionPanel.getItems();
      boolean shouldClose = plugins != null ? ((Boolean)callMethod(-1196726610747681757L, closeKey, null,
                                                                   l.a(getRootPane(), showKey))).booleanValue() : true;
      if (shouldClose) {
        close(exitCode);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void updateVisibility(PopupMenuHost panel, LongListener value) {
    try {
      long seed = 15045869960569L;
      long stateKey = seed ^ 0x263BE9D6F4BEL;
      PluginDescriptorItem[] plugins = ActionPanel.getItems();
      boolean newVisibility;
      if (plugins != null && value == null) {
        newVisibility = false;
      }
      else {
        Object state = plugins != null ? callMethod(-53480205291268913L, seed, value, l.a(stateKey)) : value;
        newVisibility = state == (ClientState)readField(-42725630245023690L, seed, null);
      }
      panel.setVisible(newVisibility);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void bindActions() {
    try {
      long seed = 30460481564396L;
      long eventKey = seed ^ 0x5026894568BCL;
      long listenerKey = seed ^ 0x287F9FE4F5BDL;
      long bindKey = seed ^ 0xA18825E7EE8L;
      Object eventBus = callMethod(-1191064147722833755L, seed, null, l.a(eventKey));
      Object topic = readField(-1420360977503056749L, seed, null);
      Object listener = callMethod(-1378863622867902269L, seed, null,
                                   l.a(listenerKey, readField(-1521208800600406651L, seed, this)));
      callMethod(-1378795115431552919L, seed, eventBus, l.a(bindKey, topic, listener));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void onCancelled() {
    try {
      long seed = 66556652265107L;
      callMethod(-7313212706482021121L, seed, this, l.a(0, seed ^ 0x413B3D2973C6L));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void closeOnResult(LongListener listener) {
    try {
      long seed = 76941485436641L;
      long closeKey = seed ^ 0x6E6E9F856726L;
      if (callMethod(7843661261384107863L, seed, listener, l.a(closeKey)) != null) {
        close(0);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void updateTitle(ContentBuilder value) {
    try {
      long seed = 86957017656554L;
      long titleKey = seed ^ 0x3FFCA4670C32L;
      PluginDescriptorItem[] plugins = ActionPanel.getItems();
      Object title = value;
      if (plugins != null) {
        title = value instanceof DialogStateHolder
                ? null
                : callMethod(-1235488786456922552L, seed, readField(-1664713356532463741L, seed, this),
                             l.a((short)(titleKey >>> 48), (char)(titleKey << 16 >>> 48), (int)(titleKey << 32 >>> 32),
                                 readField(-1244973892638247546L, seed, null)));
      }
      setTitle((String)title);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Resolves a method by its key and invokes it, rethrowing the exception thrown by the target itself.
  private static Object callMethod(long methodKey, long seed, Object target, Object[] args) throws Throwable {
    Method method = l.d(methodKey, seed);
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static Object readField(long fieldKey, long seed, Object owner) throws Throwable {
    return l.c(fieldKey, seed).get(owner);
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }

    private static String decodeString(int slot, int initialEnc, int initKey) {
        int index = (slot ^ initKey ^ 0xFFFFABCC) & 0xFFFF;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int seed;
            switch (chars[0] & 255) {
                case 0:
                    seed = 155;
                    break;
                case 1:
                    seed = 180;
                    break;
                case 2:
                    seed = 3;
                    break;
                case 3:
                    seed = 112;
                    break;
                case 4:
                    seed = 156;
                    break;
                case 5:
                    seed = 88;
                    break;
                case 6:
                    seed = 91;
                    break;
                case 7:
                    seed = 102;
                    break;
                case 8:
                    seed = 116;
                    break;
                case 9:
                    seed = 176;
                    break;
                case 10:
                    seed = 212;
                    break;
                case 11:
                    seed = 135;
                    break;
                case 12:
                    seed = 81;
                    break;
                case 13:
                    seed = 115;
                    break;
                case 14:
                    seed = 202;
                    break;
                case 15:
                    seed = 194;
                    break;
                case 16:
                    seed = 60;
                    break;
                case 17:
                    seed = 139;
                    break;
                case 18:
                    seed = 206;
                    break;
                case 19:
                    seed = 252;
                    break;
                case 20:
                    seed = 153;
                    break;
                case 21:
                    seed = 183;
                    break;
                case 22:
                    seed = 149;
                    break;
                case 23:
                    seed = 29;
                    break;
                case 24:
                    seed = 158;
                    break;
                case 25:
                    seed = 244;
                    break;
                case 26:
                    seed = 42;
                    break;
                case 27:
                    seed = 218;
                    break;
                case 28:
                    seed = 224;
                    break;
                case 29:
                    seed = 254;
                    break;
                case 30:
                    seed = 39;
                    break;
                case 31:
                    seed = 248;
                    break;
                case 32:
                    seed = 207;
                    break;
                case 33:
                    seed = 50;
                    break;
                case 34:
                    seed = 93;
                    break;
                case 35:
                    seed = 56;
                    break;
                case 36:
                    seed = 0;
                    break;
                case 37:
                    seed = 168;
                    break;
                case 38:
                    seed = 96;
                    break;
                case 39:
                    seed = 7;
                    break;
                case 40:
                    seed = 232;
                    break;
                case 41:
                    seed = 172;
                    break;
                case 42:
                    seed = 41;
                    break;
                case 43:
                    seed = 77;
                    break;
                case 44:
                    seed = 114;
                    break;
                case 45:
                    seed = 106;
                    break;
                case 46:
                    seed = 99;
                    break;
                case 47:
                    seed = 249;
                    break;
                case 48:
                    seed = 18;
                    break;
                case 49:
                    seed = 148;
                    break;
                case 50:
                    seed = 20;
                    break;
                case 51:
                    seed = 245;
                    break;
                case 52:
                    seed = 161;
                    break;
                case 53:
                    seed = 129;
                    break;
                case 54:
                    seed = 160;
                    break;
                case 55:
                    seed = 236;
                    break;
                case 56:
                    seed = 44;
                    break;
                case 57:
                    seed = 217;
                    break;
                case 58:
                    seed = 242;
                    break;
                case 59:
                    seed = 171;
                    break;
                case 60:
                    seed = 211;
                    break;
                case 61:
                    seed = 13;
                    break;
                case 62:
                    seed = 170;
                    break;
                case 63:
                    seed = 182;
                    break;
                case 64:
                    seed = 178;
                    break;
                case 65:
                    seed = 15;
                    break;
                case 66:
                    seed = 43;
                    break;
                case 67:
                    seed = 143;
                    break;
                case 68:
                    seed = 10;
                    break;
                case 69:
                    seed = 113;
                    break;
                case 70:
                    seed = 169;
                    break;
                case 71:
                    seed = 68;
                    break;
                case 72:
                    seed = 64;
                    break;
                case 73:
                    seed = 188;
                    break;
                case 74:
                    seed = 55;
                    break;
                case 75:
                    seed = 26;
                    break;
                case 76:
                    seed = 76;
                    break;
                case 77:
                    seed = 203;
                    break;
                case 78:
                    seed = 167;
                    break;
                case 79:
                    seed = 53;
                    break;
                case 80:
                    seed = 38;
                    break;
                case 81:
                    seed = 177;
                    break;
                case 82:
                    seed = 150;
                    break;
                case 83:
                    seed = 30;
                    break;
                case 84:
                    seed = 251;
                    break;
                case 85:
                    seed = 215;
                    break;
                case 86:
                    seed = 247;
                    break;
                case 87:
                    seed = 200;
                    break;
                case 88:
                    seed = 54;
                    break;
                case 89:
                    seed = 191;
                    break;
                case 90:
                    seed = 152;
                    break;
                case 91:
                    seed = 12;
                    break;
                case 92:
                    seed = 216;
                    break;
                case 93:
                    seed = 226;
                    break;
                case 94:
                    seed = 23;
                    break;
                case 95:
                    seed = 197;
                    break;
                case 96:
                    seed = 237;
                    break;
                case 97:
                    seed = 27;
                    break;
                case 98:
                    seed = 231;
                    break;
                case 99:
                    seed = 71;
                    break;
                case 100:
                    seed = 130;
                    break;
                case 101:
                    seed = 164;
                    break;
                case 102:
                    seed = 137;
                    break;
                case 103:
                    seed = 108;
                    break;
                case 104:
                    seed = 144;
                    break;
                case 105:
                    seed = 59;
                    break;
                case 106:
                    seed = 121;
                    break;
                case 107:
                    seed = 90;
                    break;
                case 108:
                    seed = 140;
                    break;
                case 109:
                    seed = 103;
                    break;
                case 110:
                    seed = 192;
                    break;
                case 111:
                    seed = 4;
                    break;
                case 112:
                    seed = 8;
                    break;
                case 113:
                    seed = 89;
                    break;
                case 114:
                    seed = 189;
                    break;
                case 115:
                    seed = 208;
                    break;
                case 116:
                    seed = 119;
                    break;
                case 117:
                    seed = 58;
                    break;
                case 118:
                    seed = 40;
                    break;
                case 119:
                    seed = 157;
                    break;
                case 120:
                    seed = 19;
                    break;
                case 121:
                    seed = 107;
                    break;
                case 122:
                    seed = 92;
                    break;
                case 123:
                    seed = 109;
                    break;
                case 124:
                    seed = 145;
                    break;
                case 125:
                    seed = 146;
                    break;
                case 126:
                    seed = 73;
                    break;
                case 127:
                    seed = 70;
                    break;
                case 128:
                    seed = 46;
                    break;
                case 129:
                    seed = 205;
                    break;
                case 130:
                    seed = 126;
                    break;
                case 131:
                    seed = 79;
                    break;
                case 132:
                    seed = 45;
                    break;
                case 133:
                    seed = 122;
                    break;
                case 134:
                    seed = 141;
                    break;
                case 135:
                    seed = 201;
                    break;
                case 136:
                    seed = 127;
                    break;
                case 137:
                    seed = 66;
                    break;
                case 138:
                    seed = 196;
                    break;
                case 139:
                    seed = 67;
                    break;
                case 140:
                    seed = 1;
                    break;
                case 141:
                    seed = 51;
                    break;
                case 142:
                    seed = 241;
                    break;
                case 143:
                    seed = 65;
                    break;
                case 144:
                    seed = 80;
                    break;
                case 145:
                    seed = 110;
                    break;
                case 146:
                    seed = 97;
                    break;
                case 147:
                    seed = 228;
                    break;
                case 148:
                    seed = 17;
                    break;
                case 149:
                    seed = 37;
                    break;
                case 150:
                    seed = 187;
                    break;
                case 151:
                    seed = 111;
                    break;
                case 152:
                    seed = 147;
                    break;
                case 153:
                    seed = 186;
                    break;
                case 154:
                    seed = 83;
                    break;
                case 155:
                    seed = 225;
                    break;
                case 156:
                    seed = 214;
                    break;
                case 157:
                    seed = 69;
                    break;
                case 158:
                    seed = 255;
                    break;
                case 159:
                    seed = 86;
                    break;
                case 160:
                    seed = 132;
                    break;
                case 161:
                    seed = 134;
                    break;
                case 162:
                    seed = 32;
                    break;
                case 163:
                    seed = 28;
                    break;
                case 164:
                    seed = 185;
                    break;
                case 165:
                    seed = 159;
                    break;
                case 166:
                    seed = 195;
                    break;
                case 167:
                    seed = 118;
                    break;
                case 168:
                    seed = 63;
                    break;
                case 169:
                    seed = 22;
                    break;
                case 170:
                    seed = 219;
                    break;
                case 171:
                    seed = 128;
                    break;
                case 172:
                    seed = 6;
                    break;
                case 173:
                    seed = 57;
                    break;
                case 174:
                    seed = 239;
                    break;
                case 175:
                    seed = 136;
                    break;
                case 176:
                    seed = 198;
                    break;
                case 177:
                    seed = 230;
                    break;
                case 178:
                    seed = 199;
                    break;
                case 179:
                    seed = 124;
                    break;
                case 180:
                    seed = 104;
                    break;
                case 181:
                    seed = 125;
                    break;
                case 182:
                    seed = 120;
                    break;
                case 183:
                    seed = 229;
                    break;
                case 184:
                    seed = 154;
                    break;
                case 185:
                    seed = 5;
                    break;
                case 186:
                    seed = 98;
                    break;
                case 187:
                    seed = 75;
                    break;
                case 188:
                    seed = 227;
                    break;
                case 189:
                    seed = 190;
                    break;
                case 190:
                    seed = 36;
                    break;
                case 191:
                    seed = 213;
                    break;
                case 192:
                    seed = 100;
                    break;
                case 193:
                    seed = 101;
                    break;
                case 194:
                    seed = 193;
                    break;
                case 195:
                    seed = 74;
                    break;
                case 196:
                    seed = 87;
                    break;
                case 197:
                    seed = 234;
                    break;
                case 198:
                    seed = 221;
                    break;
                case 199:
                    seed = 16;
                    break;
                case 200:
                    seed = 85;
                    break;
                case 201:
                    seed = 24;
                    break;
                case 202:
                    seed = 52;
                    break;
                case 203:
                    seed = 14;
                    break;
                case 204:
                    seed = 133;
                    break;
                case 205:
                    seed = 246;
                    break;
                case 206:
                    seed = 222;
                    break;
                case 207:
                    seed = 84;
                    break;
                case 208:
                    seed = 31;
                    break;
                case 209:
                    seed = 62;
                    break;
                case 210:
                    seed = 49;
                    break;
                case 211:
                    seed = 47;
                    break;
                case 212:
                    seed = 33;
                    break;
                case 213:
                    seed = 220;
                    break;
                case 214:
                    seed = 223;
                    break;
                case 215:
                    seed = 204;
                    break;
                case 216:
                    seed = 72;
                    break;
                case 217:
                    seed = 142;
                    break;
                case 218:
                    seed = 25;
                    break;
                case 219:
                    seed = 35;
                    break;
                case 220:
                    seed = 163;
                    break;
                case 221:
                    seed = 238;
                    break;
                case 222:
                    seed = 173;
                    break;
                case 223:
                    seed = 253;
                    break;
                case 224:
                    seed = 131;
                    break;
                case 225:
                    seed = 117;
                    break;
                case 226:
                    seed = 82;
                    break;
                case 227:
                    seed = 138;
                    break;
                case 228:
                    seed = 175;
                    break;
                case 229:
                    seed = 21;
                    break;
                case 230:
                    seed = 243;
                    break;
                case 231:
                    seed = 48;
                    break;
                case 232:
                    seed = 181;
                    break;
                case 233:
                    seed = 151;
                    break;
                case 234:
                    seed = 123;
                    break;
                case 235:
                    seed = 184;
                    break;
                case 236:
                    seed = 34;
                    break;
                case 237:
                    seed = 95;
                    break;
                case 238:
                    seed = 235;
                    break;
                case 239:
                    seed = 179;
                    break;
                case 240:
                    seed = 174;
                    break;
                case 241:
                    seed = 166;
                    break;
                case 242:
                    seed = 2;
                    break;
                case 243:
                    seed = 162;
                    break;
                case 244:
                    seed = 233;
                    break;
                case 245:
                    seed = 250;
                    break;
                case 246:
                    seed = 209;
                    break;
                case 247:
                    seed = 240;
                    break;
                case 248:
                    seed = 9;
                    break;
                case 249:
                    seed = 78;
                    break;
                case 250:
                    seed = 165;
                    break;
                case 251:
                    seed = 210;
                    break;
                case 252:
                    seed = 61;
                    break;
                case 253:
                    seed = 11;
                    break;
                case 254:
                    seed = 94;
                    break;
                default:
                    seed = 105;
                    break;
            }
            int enc = initialEnc;
            enc = enc ^ initKey;
            int low = (enc & 0x00FF) - seed;
            if (low < 0) low += 256;
            int hi = ((enc & 0xFFFF) >>> 8) - seed;
            if (hi < 0) hi += 256;
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char)(((int) chars[i]) ^ low);
                    low = (((low >>> 3) | (low << 5)) ^ (int) chars[i]) & 255;
                } else {
                    chars[i] = (char)(((int) chars[i]) ^ hi);
                    hi = (((hi >>> 3) | (hi << 5)) ^ (int) chars[i]) & 255;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

  // Unpacks the encoded string table: two packed blocks of length-prefixed chunks, each XOR-ed with its own key.
  static {
    String[] source = new String[7];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '\u0005';
    int position = -1;
    int key = 25;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int i = 0;
      do {
        int mask;
        switch (i % 7) {
          case 0:
            mask = 114;
            break;
          case 1:
            mask = 57;
            break;
          case 2:
            mask = 45;
            break;
          case 3:
            mask = 53;
            break;
          case 4:
            mask = 80;
            break;
          case 5:
            mask = 12;
            break;
          default:
            mask = 52;
            break;
        }
        chars[i] = (char)(chars[i] ^ (key ^ mask));
        i++;
      }
      while (i < chars.length);
      source[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u0016';
      position = -1;
      key = 100;
      lastBlock = true;
    }

    encodedStrings = source;
    decodedStrings = new String[7];
  }
}
