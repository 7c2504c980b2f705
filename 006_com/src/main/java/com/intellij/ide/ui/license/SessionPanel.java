package com.intellij.ide.ui.license;

import com.intellij.ide.remote.proxy.ActionListenerSource;
import com.intellij.ide.remote.proxy.ButtonTextSource;
import com.intellij.ide.ui.license.model.SessionStatus;
import com.intellij.ide.coroutine.remote.ClientState;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.SwingHelper;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import com.intellij.ide.account.ControlFlags;

class SessionPanel extends BannerPanel<ButtonTextSource> {

  private JButton actionButton;

  SessionPanel(@NotNull short keyHigh, char keyMid, int keyLow, @NotNull ButtonTextSource source) {
    super(checkSource(source), ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x1597cf0e6bL);
  }

  @NotNull
  private static ButtonTextSource checkSource(ButtonTextSource source) {
    if (source == null) fail(0);
    return source;
  }

  @Override
  @NotNull
  JPanel createContentPanel(long key) {
    try {
      long panelKey = key ^ 0xa4a8e5891f0L;
      long htmlKey = key ^ 0x2c39c33236d1L;
      long messageKey = key ^ 0x782bd05b58d1L;
      long buttonKey = key ^ 0x6a7530bcd2a0L;
      int buttonKeyHigh = (int) (buttonKey >>> 48);
      int buttonKeyMid = (int) (buttonKey << 16 >>> 48);
      int buttonKeyLow = (int) (buttonKey << 32 >>> 32);
      long statePanelKey = key ^ 0x6876073f1b25L;
      int statePanelKeyHigh = (int) (statePanelKey >>> 48);
      int statePanelKeyMid = (int) (statePanelKey << 16 >>> 48);
      int statePanelKeyLow = (int) (statePanelKey << 32 >>> 32);
      long bindKey = key ^ 0x30a69d079231L;
      long listenerKey = key ^ 0x61d5e5363e6eL;
      int listenerKeyHigh = (int) (listenerKey >>> 48);
      int listenerKeyMid = (int) (listenerKey << 16 >>> 48);
      int listenerKeyLow = (int) (listenerKey << 32 >>> 32);
      long secondButtonKey = key ^ 0x487170f306c8L;
      long rowKey = key ^ 0x119e72a7a480L;
      long checkKey = key ^ 0x7ed5bfdaf5b9L;
      long optionKey = key ^ 0xf798fe1fb12L;
      int optionKeyHigh = (int) (optionKey >>> 48);
      int optionKeyMid = (int) (optionKey << 16 >>> 48);
      int optionKeyLow = (int) (optionKey << 32 >>> 32);
      long optionSourceKey = key ^ 0x31727ee5c784L;
      long optionPanelKey = key ^ 0xcb75e4ff475L;

      Object[] panelArgs = ReflectionHelper.args(new GridBagLayout(), panelKey);
      Method newPanel = ReflectionHelper.method(-8546889649924387574L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) newPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GridBag bag = new GridBag().setDefaultFill(GridBagConstraints.BOTH).setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1);
      String[] flags = ControlFlags.get();

      Object[] htmlArgs = ReflectionHelper.args(htmlKey);
      Method newHtmlPanel = ReflectionHelper.method(-8554574340553480542L, key);
      JPanel descriptionPanel;
      try {
        descriptionPanel = (JPanel) newHtmlPanel.invoke(this, htmlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] actionTextArgs = ReflectionHelper.args(messageKey, decodeString(-92535420 - 8017, 92535420 + 16261, (int) key),
                                                      new Object[0]);
      Method actionTextMessage = ReflectionHelper.method(-8474877598565286568L, key);
      Object actionText;
      try {
        actionText = actionTextMessage.invoke(null, actionTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] actionDescriptionArgs = ReflectionHelper.args(messageKey, decodeString(-92535420 - 8018, 92535420 + 31828, (int) key),
                                                             new Object[0]);
      Method actionDescriptionMessage = ReflectionHelper.method(-8474877598565286568L, key);
      Object actionDescription;
      try {
        actionDescription = actionDescriptionMessage.invoke(null, actionDescriptionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      ButtonTextSource source = (ButtonTextSource) ReflectionHelper.field(-8546777777529555828L, key).get(this);
      Object[] sourceCheckArgs = ReflectionHelper.args(source);
      Method sourceCheck = ReflectionHelper.method(-8538838633073772482L, key);
      try {
        sourceCheck.invoke(null, sourceCheckArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] buttonArgs = ReflectionHelper.args((short) buttonKeyHigh, (char) buttonKeyMid, actionText, buttonKeyLow, actionDescription,
                                                  (Supplier<CompletionStage>) () -> source.runAction());
      Method createButton = ReflectionHelper.method(-8598730334939230188L, key);
      Object button;
      try {
        button = createButton.invoke(this, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReflectionHelper.field(-8554461769065292446L, key).set(this, button);

      RowPanel statePanel = new RowPanel(this, (short) statePanelKeyHigh,
                                             (ButtonTextSource) ReflectionHelper.field(-8546777777529555828L, key).get(this),
                                             (char) statePanelKeyMid, statePanelKeyLow);

      Object[] bindArgs = ReflectionHelper.args((ButtonTextSource) ReflectionHelper.field(-8546777777529555828L, key).get(this),
                                                bindKey, ReflectionHelper.field(-8554461769065292446L, key).get(this));
      Method bindButton = ReflectionHelper.method(-8598693108272489888L, key);
      try {
        bindButton.invoke(null, bindArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] mainPanelArgs = ReflectionHelper.args(new BorderLayout(), panelKey);
      Method newMainPanel = ReflectionHelper.method(-8546889649924387574L, key);
      JBPanel mainPanel;
      try {
        mainPanel = (JBPanel) newMainPanel.invoke(null, mainPanelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      panel.add(mainPanel, bag.nextLine());
      ButtonTextSource listenerSource = (ButtonTextSource) ReflectionHelper.field(-8546777777529555828L, key).get(this);
      Object[] listenerArgs = ReflectionHelper.args((short) listenerKeyHigh, (char) listenerKeyMid, listenerKeyLow,
                                                    ReflectionHelper.field(-8541883736300200564L, key).get(null),
                                                    ReflectionHelper.field(-8552765312988290327L, key).get(null),
                                                    (Consumer<Pair>) pair -> {
        try {
          long lambdaKey = 74481952684650L;
          long stateKey = lambdaKey ^ 0x68296439f3adL;
          String[] lambdaFlags = ControlFlags.get();
          mainPanel.removeAll();
          SessionStatus status = (SessionStatus) pair.first;
          Boolean showDescriptionPanel = (Boolean) pair.second;
          Object[] stateArgs = ReflectionHelper.args(stateKey);
          Method getState = ReflectionHelper.method(-553575397343210532L, lambdaKey);
          Object stateValue;
          try {
            stateValue = getState.invoke(status, stateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          ClientState state = (ClientState) stateValue;
          if (lambdaFlags == null) {
            return;
          }
          addContent:
          if (state != null) {
            JPanel content;
            if (state == (ClientState) ReflectionHelper.field(-541703718460991707L, lambdaKey).get(null)) {
              content = statePanel;
            } else {
              content = showDescriptionPanel.booleanValue() ? descriptionPanel : null;
            }
            JPanel target = content;
            if (lambdaFlags != null) {
              if (target == null) {
                break addContent;
              }
              target = mainPanel;
            }
            target.add(content, decodeString(-1370205780 - -17858, 1370205780 - 28481, (int) lambdaKey));
          }
          revalidate();
          repaint();
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method subscribe = ReflectionHelper.method(-8547567504487402760L, key);
      try {
        subscribe.invoke(listenerSource, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      JComponent[] buttons = new JComponent[2];
      buttons[0] = (JButton) ReflectionHelper.field(-8554461769065292446L, key).get(this);
      Object[] secondButtonArgs = ReflectionHelper.args(secondButtonKey);
      Method createSecondButton = ReflectionHelper.method(-8555809752148676901L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) createSecondButton.invoke(this, secondButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      buttons[1] = secondButton;
      Object[] rowArgs = ReflectionHelper.args(rowKey, buttons);
      Method createRow = ReflectionHelper.method(-8556736840270109388L, key);
      JComponent buttonRow;
      try {
        buttonRow = (JComponent) createRow.invoke(null, rowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.add(buttonRow, bag.nextLine().insetTop(22));
      panel.add(Box.createVerticalGlue(), bag.nextLine().weighty(1).fillCell());

      Object owner = this;
      Object optionSource = flags;
      if (key >= 0L) {
        if (flags != null) {
          ButtonTextSource checkedSource = (ButtonTextSource) ReflectionHelper.field(-8546777777529555828L, key).get(owner);
          Object[] checkArgs = ReflectionHelper.args(checkKey);
          Method check = ReflectionHelper.method(-8598845994088014016L, key);
          boolean useOptionPanel;
          try {
            useOptionPanel = (Boolean) check.invoke(checkedSource, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (useOptionPanel) {
            ActionListenerSource listener = (ActionListenerSource) ReflectionHelper.field(-8546777777529555828L, key).get(this);
            Object[] optionTextArgs = ReflectionHelper.args(messageKey,
                                                            decodeString(-92535420 - 8019, 92535420 + 25484, (int) key), new Object[0]);
            Method optionTextMessage = ReflectionHelper.method(-8474877598565286568L, key);
            Object optionText;
            try {
              optionText = optionTextMessage.invoke(null, optionTextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] optionArgs = ReflectionHelper.args(listener, panel, (short) optionKeyHigh, (char) optionKeyMid, optionText,
                                                        optionKeyLow, null);
            Method createOptionPanel = ReflectionHelper.method(-8546133639921661626L, key);
            OptionPanel optionPanel;
            try {
              optionPanel = (OptionPanel) createOptionPanel.invoke(this, optionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (optionPanel != null) {
              return optionPanel;
            }
            Object[] failArgs = ReflectionHelper.args(1);
            Method failMethod = ReflectionHelper.method(-8598573014759108582L, key);
            try {
              failMethod.invoke(null, failArgs);
              return optionPanel;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        owner = ReflectionHelper.field(-8547462519688381278L, key).get(owner);
        optionSource = ReflectionHelper.field(-8546777777529555828L, key).get(this);
      }

      ActionListenerSource listener = (ActionListenerSource) optionSource;
      Object[] sourceArgs = ReflectionHelper.args(optionSourceKey,
                                                  (ButtonTextSource) ReflectionHelper.field(-8546777777529555828L, key).get(this));
      Method resolveSource = ReflectionHelper.method(-8598514639887127164L, key);
      Object resolvedSource;
      try {
        resolvedSource = resolveSource.invoke(null, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionArgs = ReflectionHelper.args(owner, optionPanelKey, listener, panel, panel, resolvedSource, null, false);
      Method createOptionPanel = ReflectionHelper.method(-8595951845389250844L, key);
      OptionPanel optionPanel;
      try {
        optionPanel = (OptionPanel) createOptionPanel.invoke(null, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key >= 0L && optionPanel == null) {
        Object[] failArgs = ReflectionHelper.args(2);
        Method failMethod = ReflectionHelper.method(-8598573014759108582L, key);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return optionPanel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static JComponent createHeader(@NotNull long key, @NotNull ButtonTextSource source) {
    try {
      long panelKey = key ^ 0x4512b1a7c830L;
      long labelKey = key ^ 0x53945cec30a7L;
      if (source == null) {
        Object[] failArgs = ReflectionHelper.args(3);
        Method failMethod = ReflectionHelper.method(5705931071521281950L, key);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] panelArgs = ReflectionHelper.args(panelKey);
      Method newPanel = ReflectionHelper.method(5684411435789860352L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) newPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);

      Object[] labelArgs = ReflectionHelper.args(source, labelKey);
      Method createLabel = ReflectionHelper.method(5705668140618290970L, key);
      JComponent label;
      try {
        label = (JComponent) createLabel.invoke(null, labelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      horizontal.addComponent(label, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE);
      vertical.addComponent(label, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE);
      if (key >= 0L && panel == null) {
        Object[] failArgs = ReflectionHelper.args(4);
        Method failMethod = ReflectionHelper.method(5705931071521281950L, key);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private JPanel createHtmlPanel(long key) {
    try {
      long panelKey = key ^ 0x26734d6aa721L;
      long subscribeKey = key ^ 0x3d0838e0f193L;
      Object[] panelArgs = ReflectionHelper.args(new BorderLayout(), panelKey);
      Method newPanel = ReflectionHelper.method(-4633512302099203109L, key);
      JPanel panel;
      try {
        panel = (JBPanel) newPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
      ButtonTextSource source = (ButtonTextSource) ReflectionHelper.field(-4633479588069522851L, key).get(this);
      Object[] subscribeArgs = ReflectionHelper.args(ReflectionHelper.field(-4633742521157737329L, key).get(null), (Consumer<String>) text -> {
        try {
          long lambdaKey = 29379694682603L;
          Object[] messageArgs = ReflectionHelper.args(lambdaKey ^ 0x54d154633208L,
                                                       decodeString(2118353340 + 2866, 2118353340 + 25508, (int) lambdaKey), new Object[]{});
          Method message = ReflectionHelper.method(-2253485075861481599L, lambdaKey);
          String html;
          try {
            html = (String) message.invoke(null, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          pane.setText(html);
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, subscribeKey);
      Method subscribe = ReflectionHelper.method(-4624882264046894885L, key);
      try {
        subscribe.invoke(source, subscribeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.add(pane, decodeString(961136310 + 2603, -961136310 - -10632, (int) key));
      if (key >= 0L && panel == null) {
        Object[] failArgs = ReflectionHelper.args(5);
        Method failMethod = ReflectionHelper.method(-4721294821926099253L, key);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void fail(int $v0) {
    long $key = 8510696024025L;
    String[] $flags = ControlFlags.get();
    String $fmt0;
    switch ($v0) {
      case 1:
      case 2:
      case 4:
      case 5:
        $fmt0 = decodeString(-1929219330 - -(char) -26655, 1929219330 - (char) -27670, (int) $key);
        break;
      default:
        $fmt0 = decodeString(-1929219330 - -(char) -26656, 1929219330 - (char) -3227, (int) $key);
        break;
    }
    int $len1 = $v0;
    if ($flags != null) {
      switch ($len1) {
        case 1:
        case 2:
        case 4:
        case 5:
          $len1 = 2;
          break;
        default:
          $len1 = 3;
          break;
      }
    }
    Object[] $args0 = new Object[$len1];
    if ($flags != null) {
      switch ($v0) {
        default:
          $args0[0] = decodeString(-1929219330 - -(char) -26670, -1929219330 - -(char) -15208, (int) $key);
          if ($flags != null) break;
        case 1:
        case 2:
        case 4:
        case 5:
          $args0[0] = decodeString(-1929219330 - -(char) -26669, 1929219330 - (char) -360, (int) $key);
      }
    }
    switch ($v0) {
      default:
        $args0[1] = decodeString(-1929219330 - -(char) -26668, -1929219330 - -(char) -25267, (int) $key);
        if ($flags != null) break;
      case 1:
      case 2:
        $args0[1] = decodeString(-1929219330 - -(char) -26667, 1929219330 - (char) -1146, (int) $key);
        if ($flags != null) break;
      case 4:
        $args0[1] = decodeString(-1929219330 - -(char) -26666, -1929219330 - -(char) -10447, (int) $key);
        if ($flags != null) break;
      case 5:
        $args0[1] = decodeString(-1929219330 - -(char) -26665, -1929219330 - -(char) -910, (int) $key);
    }
    switch ($v0) {
      default:
        $args0[2] = decodeString(-1929219330 - -(char) -26664, -1929219330 - -(char) -15034, (int) $key);
        if ($flags != null) break;
      case 1:
      case 2:
      case 4:
      case 5:
        if ($flags != null) break;
      case 3:
        $args0[2] = decodeString(-1929219330 - -(char) -26663, 1929219330 - (char) -8820, (int) $key);
    }
    String $message0 = String.format($fmt0, $args0);
    switch ($v0) {case 1: case 2: case 4: case 5: throw new IllegalStateException($message0);}
    throw new IllegalArgumentException($message0);
  }

  private static String decodeString(int $part0, int $part1, int $key) {
    int $cacheIndex = ($part0 ^ $key ^ 0x6D01) & 0xFFFF;
    if (stringCache[$cacheIndex] == null) {
      char[] $encoded = stringTable[$cacheIndex].toCharArray();
      int $start;
      switch ($encoded[0] & 0xFF) {
        case 0:
          $start = 250;
          break;
        case 1:
          $start = 28;
          break;
        case 2:
          $start = 76;
          break;
        case 3:
          $start = 63;
          break;
        case 4:
          $start = 255;
          break;
        case 5:
          $start = 57;
          break;
        case 6:
          $start = 69;
          break;
        case 7:
          $start = 130;
          break;
        case 8:
          $start = 146;
          break;
        case 9:
          $start = 221;
          break;
        case 10:
          $start = 19;
          break;
        case 11:
          $start = 106;
          break;
        case 12:
          $start = 55;
          break;
        case 13:
          $start = 42;
          break;
        case 14:
          $start = 199;
          break;
        case 15:
          $start = 171;
          break;
        case 16:
          $start = 240;
          break;
        case 17:
          $start = 162;
          break;
        case 18:
          $start = 112;
          break;
        case 19:
          $start = 26;
          break;
        case 20:
          $start = 89;
          break;
        case 21:
          $start = 246;
          break;
        case 22:
          $start = 169;
          break;
        case 23:
          $start = 142;
          break;
        case 24:
          $start = 135;
          break;
        case 25:
          $start = 184;
          break;
        case 26:
          $start = 1;
          break;
        case 27:
          $start = 81;
          break;
        case 28:
          $start = 161;
          break;
        case 29:
          $start = 105;
          break;
        case 30:
          $start = 109;
          break;
        case 31:
          $start = 52;
          break;
        case 32:
          $start = 206;
          break;
        case 33:
          $start = 119;
          break;
        case 34:
          $start = 97;
          break;
        case 35:
          $start = 205;
          break;
        case 36:
          $start = 188;
          break;
        case 37:
          $start = 64;
          break;
        case 38:
          $start = 10;
          break;
        case 39:
          $start = 233;
          break;
        case 40:
          $start = 138;
          break;
        case 41:
          $start = 239;
          break;
        case 42:
          $start = 134;
          break;
        case 43:
          $start = 12;
          break;
        case 44:
          $start = 40;
          break;
        case 45:
          $start = 84;
          break;
        case 46:
          $start = 157;
          break;
        case 47:
          $start = 200;
          break;
        case 48:
          $start = 99;
          break;
        case 49:
          $start = 115;
          break;
        case 50:
          $start = 231;
          break;
        case 51:
          $start = 148;
          break;
        case 52:
          $start = 220;
          break;
        case 53:
          $start = 32;
          break;
        case 54:
          $start = 9;
          break;
        case 55:
          $start = 160;
          break;
        case 56:
          $start = 223;
          break;
        case 57:
          $start = 48;
          break;
        case 58:
          $start = 227;
          break;
        case 59:
          $start = 215;
          break;
        case 60:
          $start = 92;
          break;
        case 61:
          $start = 224;
          break;
        case 62:
          $start = 30;
          break;
        case 63:
          $start = 235;
          break;
        case 64:
          $start = 87;
          break;
        case 65:
          $start = 132;
          break;
        case 66:
          $start = 243;
          break;
        case 67:
          $start = 86;
          break;
        case 68:
          $start = 124;
          break;
        case 69:
          $start = 95;
          break;
        case 70:
          $start = 20;
          break;
        case 71:
          $start = 118;
          break;
        case 72:
          $start = 21;
          break;
        case 73:
          $start = 193;
          break;
        case 74:
          $start = 46;
          break;
        case 75:
          $start = 194;
          break;
        case 76:
          $start = 229;
          break;
        case 77:
          $start = 24;
          break;
        case 78:
          $start = 156;
          break;
        case 79:
          $start = 107;
          break;
        case 80:
          $start = 83;
          break;
        case 81:
          $start = 182;
          break;
        case 82:
          $start = 18;
          break;
        case 83:
          $start = 102;
          break;
        case 84:
          $start = 103;
          break;
        case 85:
          $start = 170;
          break;
        case 86:
          $start = 58;
          break;
        case 87:
          $start = 74;
          break;
        case 88:
          $start = 5;
          break;
        case 89:
          $start = 232;
          break;
        case 90:
          $start = 98;
          break;
        case 91:
          $start = 245;
          break;
        case 92:
          $start = 117;
          break;
        case 93:
          $start = 197;
          break;
        case 94:
          $start = 101;
          break;
        case 95:
          $start = 186;
          break;
        case 96:
          $start = 65;
          break;
        case 97:
          $start = 27;
          break;
        case 98:
          $start = 68;
          break;
        case 99:
          $start = 155;
          break;
        case 100:
          $start = 14;
          break;
        case 101:
          $start = 234;
          break;
        case 102:
          $start = 29;
          break;
        case 103:
          $start = 100;
          break;
        case 104:
          $start = 39;
          break;
        case 105:
          $start = 131;
          break;
        case 106:
          $start = 73;
          break;
        case 107:
          $start = 61;
          break;
        case 108:
          $start = 202;
          break;
        case 109:
          $start = 88;
          break;
        case 110:
          $start = 185;
          break;
        case 111:
          $start = 174;
          break;
        case 112:
          $start = 153;
          break;
        case 113:
          $start = 8;
          break;
        case 114:
          $start = 90;
          break;
        case 115:
          $start = 66;
          break;
        case 116:
          $start = 75;
          break;
        case 117:
          $start = 22;
          break;
        case 118:
          $start = 62;
          break;
        case 119:
          $start = 34;
          break;
        case 120:
          $start = 54;
          break;
        case 121:
          $start = 120;
          break;
        case 122:
          $start = 31;
          break;
        case 123:
          $start = 43;
          break;
        case 124:
          $start = 173;
          break;
        case 125:
          $start = 176;
          break;
        case 126:
          $start = 25;
          break;
        case 127:
          $start = 139;
          break;
        case 128:
          $start = 129;
          break;
        case 129:
          $start = 6;
          break;
        case 130:
          $start = 145;
          break;
        case 131:
          $start = 177;
          break;
        case 132:
          $start = 230;
          break;
        case 133:
          $start = 151;
          break;
        case 134:
          $start = 204;
          break;
        case 135:
          $start = 53;
          break;
        case 136:
          $start = 122;
          break;
        case 137:
          $start = 113;
          break;
        case 138:
          $start = 38;
          break;
        case 139:
          $start = 165;
          break;
        case 140:
          $start = 128;
          break;
        case 141:
          $start = 111;
          break;
        case 142:
          $start = 213;
          break;
        case 143:
          $start = 114;
          break;
        case 144:
          $start = 72;
          break;
        case 145:
          $start = 183;
          break;
        case 146:
          $start = 218;
          break;
        case 147:
          $start = 228;
          break;
        case 148:
          $start = 123;
          break;
        case 149:
          $start = 207;
          break;
        case 150:
          $start = 41;
          break;
        case 151:
          $start = 85;
          break;
        case 152:
          $start = 164;
          break;
        case 153:
          $start = 36;
          break;
        case 154:
          $start = 244;
          break;
        case 155:
          $start = 249;
          break;
        case 156:
          $start = 168;
          break;
        case 157:
          $start = 237;
          break;
        case 158:
          $start = 133;
          break;
        case 159:
          $start = 210;
          break;
        case 160:
          $start = 216;
          break;
        case 161:
          $start = 16;
          break;
        case 162:
          $start = 212;
          break;
        case 163:
          $start = 195;
          break;
        case 164:
          $start = 190;
          break;
        case 165:
          $start = 214;
          break;
        case 166:
          $start = 127;
          break;
        case 167:
          $start = 71;
          break;
        case 168:
          $start = 17;
          break;
        case 169:
          $start = 163;
          break;
        case 170:
          $start = 167;
          break;
        case 171:
          $start = 4;
          break;
        case 172:
          $start = 78;
          break;
        case 173:
          $start = 149;
          break;
        case 174:
          $start = 140;
          break;
        case 175:
          $start = 77;
          break;
        case 176:
          $start = 13;
          break;
        case 177:
          $start = 126;
          break;
        case 178:
          $start = 44;
          break;
        case 179:
          $start = 203;
          break;
        case 180:
          $start = 191;
          break;
        case 181:
          $start = 175;
          break;
        case 182:
          $start = 143;
          break;
        case 183:
          $start = 141;
          break;
        case 184:
          $start = 241;
          break;
        case 185:
          $start = 91;
          break;
        case 186:
          $start = 15;
          break;
        case 187:
          $start = 125;
          break;
        case 188:
          $start = 56;
          break;
        case 189:
          $start = 47;
          break;
        case 190:
          $start = 37;
          break;
        case 191:
          $start = 159;
          break;
        case 192:
          $start = 238;
          break;
        case 193:
          $start = 104;
          break;
        case 194:
          $start = 79;
          break;
        case 195:
          $start = 189;
          break;
        case 196:
          $start = 254;
          break;
        case 197:
          $start = 2;
          break;
        case 198:
          $start = 242;
          break;
        case 199:
          $start = 248;
          break;
        case 200:
          $start = 154;
          break;
        case 201:
          $start = 208;
          break;
        case 202:
          $start = 252;
          break;
        case 203:
          $start = 192;
          break;
        case 204:
          $start = 179;
          break;
        case 205:
          $start = 136;
          break;
        case 206:
          $start = 137;
          break;
        case 207:
          $start = 116;
          break;
        case 208:
          $start = 209;
          break;
        case 209:
          $start = 70;
          break;
        case 210:
          $start = 150;
          break;
        case 211:
          $start = 80;
          break;
        case 212:
          $start = 59;
          break;
        case 213:
          $start = 121;
          break;
        case 214:
          $start = 180;
          break;
        case 215:
          $start = 0;
          break;
        case 216:
          $start = 94;
          break;
        case 217:
          $start = 152;
          break;
        case 218:
          $start = 49;
          break;
        case 219:
          $start = 236;
          break;
        case 220:
          $start = 187;
          break;
        case 221:
          $start = 247;
          break;
        case 222:
          $start = 198;
          break;
        case 223:
          $start = 82;
          break;
        case 224:
          $start = 219;
          break;
        case 225:
          $start = 196;
          break;
        case 226:
          $start = 144;
          break;
        case 227:
          $start = 251;
          break;
        case 228:
          $start = 33;
          break;
        case 229:
          $start = 45;
          break;
        case 230:
          $start = 226;
          break;
        case 231:
          $start = 108;
          break;
        case 232:
          $start = 96;
          break;
        case 233:
          $start = 172;
          break;
        case 234:
          $start = 225;
          break;
        case 235:
          $start = 35;
          break;
        case 236:
          $start = 3;
          break;
        case 237:
          $start = 253;
          break;
        case 238:
          $start = 147;
          break;
        case 239:
          $start = 50;
          break;
        case 240:
          $start = 7;
          break;
        case 241:
          $start = 211;
          break;
        case 242:
          $start = 166;
          break;
        case 243:
          $start = 23;
          break;
        case 244:
          $start = 51;
          break;
        case 245:
          $start = 201;
          break;
        case 246:
          $start = 178;
          break;
        case 247:
          $start = 217;
          break;
        case 248:
          $start = 158;
          break;
        case 249:
          $start = 181;
          break;
        case 250:
          $start = 110;
          break;
        case 251:
          $start = 67;
          break;
        case 252:
          $start = 60;
          break;
        case 253:
          $start = 93;
          break;
        case 254:
          $start = 222;
          break;
        default:
          $start = 11;
      }
      // Even and odd positions use separate rolling keys derived from the second part and the key.
      int $mixed = $part1 ^ $key;
      int $evenKey = ($mixed & 0xFF) - $start;
      if ($evenKey < 0) {
        $evenKey += 256;
      }
      int $oddKey = (($mixed & 0xFFFF) >>> 8) - $start;
      if ($oddKey < 0) {
        $oddKey += 256;
      }
      for (int $pos = 0; $pos < $encoded.length; $pos++) {
        if ($pos % 2 == 0) {
          $encoded[$pos] = (char) ($encoded[$pos] ^ $evenKey);
          $evenKey = (($evenKey >>> 3 | $evenKey << 5) ^ $encoded[$pos]) & 0xFF;
        } else {
          $encoded[$pos] = (char) ($encoded[$pos] ^ $oddKey);
          $oddKey = (($oddKey >>> 3 | $oddKey << 5) ^ $encoded[$pos]) & 0xFF;
        }
      }
      stringCache[$cacheIndex] = new String($encoded).intern();
    }
    return stringCache[$cacheIndex];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] stringTable;

  private static final String[] stringCache;

  static {
    String[] $table0 = new String[16];
    int $index = 0;
    String $string0 = "";
    int $len0 = "".length();
    char $blockSize = '\u000f';
    int $pos = -1;
    boolean $secondPart = false;
    int $key = 115;
    $pos++;
    String $block = $string0.substring($pos, $pos + $blockSize);
    while (true) {
      char[] $encoded = $block.toCharArray();
      int $i = 0;
      do {
        int $mask;
        switch ($i % 7) {
          case 0:
            $mask = 122;
            break;
          case 1:
            $mask = 43;
            break;
          case 2:
            $mask = 53;
            break;
          case 3:
            $mask = 112;
            break;
          case 4:
            $mask = 39;
            break;
          case 5:
            $mask = 57;
            break;
          default:
            $mask = 39;
            break;
        }
        $encoded[$i] = (char) ($encoded[$i] ^ ($key ^ $mask));
        $i++;
      } while ($i < $encoded.length);
      $table0[$index++] = new String($encoded).intern();
      $pos += $blockSize;
      if ($pos < $len0) {
        $blockSize = $string0.charAt($pos);
      } else if ($secondPart) {
        break;
      } else {
        $string0 = "";
        $len0 = "".length();
        $blockSize = '\u0006';
        $pos = -1;
        $secondPart = true;
      }
      $key = $secondPart ? 15 : 115;
      $pos++;
      $block = $string0.substring($pos, $pos + $blockSize);
    }
    stringTable = $table0;
    stringCache = new String[16];
  }

}
