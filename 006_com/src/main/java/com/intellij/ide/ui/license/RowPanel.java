package com.intellij.ide.ui.license;

import com.intellij.icons.AllIcons;
import com.intellij.ide.placeholder.ArrowLabel;
import com.intellij.ide.remote.proxy.ButtonTextSource;
import com.intellij.ide.remote.proxy.OptionItem;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.l;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class RowPanel extends JBPanel<RowPanel> {
  @NotNull
  private final AtomicBoolean expanded = new AtomicBoolean(false);
  @Nullable
  private ArrowLabel arrowLabel;
  @Nullable
  private JEditorPane descriptionPane;
  final SessionPanel sessionPanel;

  RowPanel(@NotNull SessionPanel sessionPanel, short keyHigh, @NotNull ButtonTextSource textSource, char keyMid, int keyLow) {
    super(new GridBagLayout());
    this.sessionPanel = sessionPanel;
    try {
      // The three key parts form the 64-bit key of the reflective lookups.
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long setupKey = key ^ 0x154c6c1abbdaL;
      long listenerKey = key ^ 0x9a3e209254bL;
      invoke(l.d(-7907197519150495059L, key), null, l.a(setupKey, this));
      invoke(l.d(-7906745541887514147L, key), textSource, l.a((short) (int) (listenerKey >>> 48),
          (char) (int) (listenerKey << 16 >>> 48), (int) (listenerKey << 32 >>> 32),
          l.c(-7896087829418473874L, key).get(null),
          l.c(-7896198601541158452L, key).get(null),
          (Consumer<Pair<List<OptionItem>, Boolean>>) r -> {
            updateContent(textSource, r);
          }));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void addItems(@NotNull ButtonTextSource textSource, long key, List<OptionItem> items, boolean expanded) {
    try {
      long panelKey = key ^ 0x6215766a5638L;
      long componentKey = key ^ 0x51a15df5e6ccL;
      long checkBoxKey = key ^ 0x5499acb49a82L;
      long optionKey = key ^ 0x691039d5db79L;
      long messageKey = key ^ 0x360765033838L;
      long paneKey = key ^ 0x573b70e855a9L;
      long arrowKey = key ^ 0x2a5e179810c9L;

      GridBag bag = new GridBag().setDefaultAnchor(18).setDefaultWeightX(1.0).setDefaultFill(2);
      if (expanded) {
        Object owner = l.c(-1611813556939064657L, key).get(this);
        JPanel panel = (JPanel) invoke(l.d(-1611930386064275893L, key), owner, l.a(panelKey));
        add(panel, bag.nextLine().insetBottom(20));
      }

      boolean empty = ((Boolean) invoke(l.d(-1558706522347500985L, key), items, l.d())).booleanValue();
      if (empty) {
        Object owner = l.c(-1611813556939064657L, key).get(this);
        Object ownerForField = l.c(-1611813556939064657L, key).get(this);
        invoke(l.d(-1606188193218981183L, key), owner,
            l.a(componentKey, l.c(-1611940720436019829L, key).get(ownerForField)));
        return;
      }

      int index = 0;
      while (true) {
        int size = (Integer) invoke(l.d(-1573260282581687564L, key), items, l.d());
        if (index >= size) {
          break;
        }
        OptionItem optionItem = (OptionItem) invoke(l.d(-1573175513222826701L, key), items, l.a(index));
        Object title = invoke(l.d(-1612186202058985659L, key), optionItem, l.d());
        JCheckBox cb = (JCheckBox) invoke(l.d(-1611472085444116176L, key), null, l.a(title, checkBoxKey));
        Object option = invoke(l.d(-1611621540400897768L, key), optionItem, l.d());
        boolean selected = (Boolean) invoke(l.d(-1611667373612218659L, key), textSource, l.a(option, optionKey));
        cb.setSelected(selected);
        cb.addActionListener(event -> onItemToggled(textSource, optionItem, cb, event));
        GridBag constraints = bag.nextLine();
        int count = (Integer) invoke(l.d(-1573260282581687564L, key), items, l.d());
        if (index != count - 1) {
          constraints = constraints.insetBottom(4);
        }
        add(cb, constraints);
        if (index == 0) {
          Object owner = l.c(-1611813556939064657L, key).get(this);
          invoke(l.d(-1606188193218981183L, key), owner, l.a(componentKey, cb));
        }
        index++;
      }

      Object descriptionText = invoke(l.d(-1546316227796673103L, key), null,
          l.a(messageKey, decodeString(1327739100 - 4110, -1327739100 - -6146, (int) key), new Object[0]));
      Object description = invoke(l.d(-1611584951445922286L, key), null,
          l.a(paneKey, descriptionText, JBUI.Fonts.label()));
      l.c(-1612257791677911380L, key).set(this, description);
      ((JEditorPane) l.c(-1612257791677911380L, key).get(this)).addHyperlinkListener(new BrowserHyperlinkListener());
      ((JEditorPane) l.c(-1612257791677911380L, key).get(this)).setVisible(false);
      Object state = l.c(-1612042155585320310L, key).get(this);
      invoke(l.d(-1539444543452410299L, key), state, l.a(false));

      Object linkText = invoke(l.d(-1546316227796673103L, key), null,
          l.a(messageKey, decodeString(1327739100 - 4109, 1327739100 + 161, (int) key), new Object[0]));
      JEditorPane linkPane = (JEditorPane) invoke(l.d(-1611584951445922286L, key), null,
          l.a(paneKey, linkText, JBUI.Fonts.label()));
      linkPane.addHyperlinkListener(new RowHyperlinkListener(this));
      linkPane.setFont(JBUI.Fonts.smallFont());
      Object arrow = invoke(l.d(-1611249087602545562L, key), null,
          l.a(arrowKey, null, AllIcons.General.ArrowRight, (Runnable) this::refresh));
      l.c(-1612090512333362821L, key).set(this, arrow);
      Box hb = JBBox.createHorizontalBox();
      hb.add((ArrowLabel) l.c(-1612090512333362821L, key).get(this));
      hb.add(linkPane);
      this.add(hb, bag.nextLine().insetTop(15));
      this.add((JEditorPane) l.c(-1612257791677911380L, key).get(this), bag.nextLine().insetTop(10));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void toggleExpanded(short keyHigh, char keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      AtomicBoolean state = (AtomicBoolean) l.c(-6790910258356845845L, key).get(this);
      boolean value = (Boolean) invoke(l.d(-6710678486112469877L, key), l.c(-6790910258356845845L, key).get(this), l.d());
      value = !value;
      invoke(l.d(-6718248649187441116L, key), state, l.a(value));

      if ((JEditorPane) l.c(-6791099215715309875L, key).get(this) != null) {
        JEditorPane pane = (JEditorPane) l.c(-6791099215715309875L, key).get(this);
        boolean visible = (Boolean) invoke(l.d(-6710678486112469877L, key), l.c(-6790910258356845845L, key).get(this), l.d());
        pane.setVisible(visible);
      }

      if ((ArrowLabel) l.c(-6791002646562741990L, key).get(this) != null) {
        ArrowLabel label = (ArrowLabel) l.c(-6791002646562741990L, key).get(this);
        boolean isExpanded = (Boolean) invoke(l.d(-6710678486112469877L, key), l.c(-6790910258356845845L, key).get(this), l.d());
        Icon icon = isExpanded ? AllIcons.General.ArrowDown : AllIcons.General.ArrowRight;
        label.setIcon(icon);
      }

      ((SessionPanel) l.c(-6791279568687156530L, key).get(this)).revalidate();
      ((SessionPanel) l.c(-6791279568687156530L, key).get(this)).repaint();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void refresh() {
    try {
      long key = 87438488044160L;
      long toggleKey = key ^ 0xc2cf52a13aL;
      invoke(l.d(71313787451661974L, key), this, l.a((short) (int) (toggleKey >>> 48),
          (char) (int) (toggleKey << 16 >>> 48), (int) (toggleKey << 32 >>> 32)));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static void onItemToggled(ButtonTextSource textSource, OptionItem optionItem, JCheckBox cb, ActionEvent event) {
    try {
      long key = 61080617152808L;
      long toggleKey = key ^ 0x7bdc7f06cea8L;
      Object option = invoke(l.d(-913930161146659861L, key), optionItem, l.d());
      invoke(l.d(-912894081865124540L, key), textSource, l.a(option, cb.isSelected(), toggleKey));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void updateContent(ButtonTextSource textSource, Pair<List<OptionItem>, Boolean> pair) {
    try {
      long key = 124152332207729L;
      long itemsKey = key ^ 0x884388b2daaL;
      List<OptionItem> items = pair.first;
      Boolean expanded = pair.second;

      this.removeAll();

      invoke(l.d(-4319632129093736783L, key), this, l.a(textSource, itemsKey, items, Boolean.TRUE.equals(expanded)));

      ((SessionPanel) l.c(-4320156453769324795L, key).get(this)).revalidate();
      ((SessionPanel) l.c(-4320156453769324795L, key).get(this)).repaint();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Calls the method and passes on the exception thrown inside it.
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the length-prefixed chunks of the two packed strings into the table.
  static {
    String[] strings = new String[7];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '=';
    int pos = -1;
    int salt = 42;
    boolean secondPart = false;
    while (true) {
      pos++;
      char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        switch (j % 7) {
          case 0: mask = 103; break;
          case 1: mask = 28; break;
          case 2: mask = 47; break;
          case 3: mask = 20; break;
          case 4: mask = 3; break;
          case 5: mask = 7; break;
          default: mask = 56; break;
        }
        chars[j] = (char) (chars[j] ^ (salt ^ mask));
        j++;
      } while (j < chars.length);
      strings[count++] = new String(chars).intern();
      if ((pos += chunkLength) < packedLength) {
        chunkLength = packed.charAt(pos);
        continue;
      }
      if (secondPart) {
        break;
      }
      secondPart = true;
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0006';
      pos = -1;
      salt = 126;
    }
    encodedStrings = strings;
    decodedStrings = new String[7];
  }

  private static String decodeString(int key1, int key2, int maskSeed) {
    int maskIndex = ((key1 ^ maskSeed ^ 0x4b15) & 0xffff);
    if (decodedStrings[maskIndex] != null) {
      return decodedStrings[maskIndex];
    }

    char[] chars = encodedStrings[maskIndex].toCharArray();

    int table_index = chars[0] & 0xFF;
    int multiplier;
    switch (table_index) {
      case 0x00: multiplier = 0xAF; break;
      case 0x01: multiplier = 0x69; break;
      case 0x02: multiplier = 0xDE; break;
      case 0x03: multiplier = 0x2F; break;
      case 0x04: multiplier = 0x1D; break;
      case 0x05: multiplier = 0xB1; break;
      case 0x06: multiplier = 0x51; break;
      case 0x07: multiplier = 0xC0; break;
      case 0x08: multiplier = 0x4C; break;
      case 0x09: multiplier = 0xFC; break;
      case 0x0A: multiplier = 0x41; break;
      case 0x0B: multiplier = 0x1F; break;
      case 0x0C: multiplier = 0x2B; break;
      case 0x0D: multiplier = 0x27; break;
      case 0x0E: multiplier = 0xA0; break;
      case 0x0F: multiplier = 0x08; break;
      case 0x10: multiplier = 0xA7; break;
      case 0x11: multiplier = 0xA8; break;
      case 0x12: multiplier = 0x16; break;
      case 0x13: multiplier = 0x9D; break;
      case 0x14: multiplier = 0xD4; break;
      case 0x15: multiplier = 0x15; break;
      case 0x16: multiplier = 0xD9; break;
      case 0x17: multiplier = 0x1C; break;
      case 0x18: multiplier = 0x46; break;
      case 0x19: multiplier = 0xAE; break;
      case 0x1A: multiplier = 0x34; break;
      case 0x1B: multiplier = 0x0C; break;
      case 0x1C: multiplier = 0x4E; break;
      case 0x1D: multiplier = 0xC6; break;
      case 0x1E: multiplier = 0x47; break;
      case 0x1F: multiplier = 0x60; break;
      case 0x20: multiplier = 0xC2; break;
      case 0x21: multiplier = 0xEE; break;
      case 0x22: multiplier = 0xBA; break;
      case 0x23: multiplier = 0xD0; break;
      case 0x24: multiplier = 0xCE; break;
      case 0x25: multiplier = 0xCA; break;
      case 0x26: multiplier = 0xD7; break;
      case 0x27: multiplier = 0x58; break;
      case 0x28: multiplier = 0x3D; break;
      case 0x29: multiplier = 0xAA; break;
      case 0x2A: multiplier = 0xC1; break;
      case 0x2B: multiplier = 0x30; break;
      case 0x2C: multiplier = 0x49; break;
      case 0x2D: multiplier = 0xC5; break;
      case 0x2E: multiplier = 0x21; break;
      case 0x2F: multiplier = 0xCC; break;
      case 0x30: multiplier = 0xBE; break;
      case 0x31: multiplier = 0x0F; break;
      case 0x32: multiplier = 0x01; break;
      case 0x33: multiplier = 0x35; break;
      case 0x34: multiplier = 0xE5; break;
      case 0x35: multiplier = 0x4B; break;
      case 0x36: multiplier = 0xF6; break;
      case 0x37: multiplier = 0xF7; break;
      case 0x38: multiplier = 0x31; break;
      case 0x39: multiplier = 0x9B; break;
      case 0x3A: multiplier = 0xF0; break;
      case 0x3B: multiplier = 0x02; break;
      case 0x3C: multiplier = 0x62; break;
      case 0x3D: multiplier = 0x40; break;
      case 0x3E: multiplier = 0xF1; break;
      case 0x3F: multiplier = 0xB7; break;
      case 0x40: multiplier = 0x10; break;
      case 0x41: multiplier = 0xA2; break;
      case 0x42: multiplier = 0x25; break;
      case 0x43: multiplier = 0x0D; break;
      case 0x44: multiplier = 0x00; break;
      case 0x45: multiplier = 0x9A; break;
      case 0x46: multiplier = 0xDD; break;
      case 0x47: multiplier = 0x04; break;
      case 0x48: multiplier = 0x84; break;
      case 0x49: multiplier = 0x79; break;
      case 0x4A: multiplier = 0x54; break;
      case 0x4B: multiplier = 0x6A; break;
      case 0x4C: multiplier = 0xEC; break;
      case 0x4D: multiplier = 0x5C; break;
      case 0x4E: multiplier = 0x71; break;
      case 0x4F: multiplier = 0x39; break;
      case 0x50: multiplier = 0x85; break;
      case 0x51: multiplier = 0x1B; break;
      case 0x52: multiplier = 0xB9; break;
      case 0x53: multiplier = 0x37; break;
      case 0x54: multiplier = 0xE0; break;
      case 0x55: multiplier = 0x5A; break;
      case 0x56: multiplier = 0x91; break;
      case 0x57: multiplier = 0x0E; break;
      case 0x58: multiplier = 0x5D; break;
      case 0x59: multiplier = 0xF2; break;
      case 0x5A: multiplier = 0x6D; break;
      case 0x5B: multiplier = 0x65; break;
      case 0x5C: multiplier = 0x93; break;
      case 0x5D: multiplier = 0xD1; break;
      case 0x5E: multiplier = 0x77; break;
      case 0x5F: multiplier = 0xA3; break;
      case 0x60: multiplier = 0x63; break;
      case 0x61: multiplier = 0x3F; break;
      case 0x62: multiplier = 0xF9; break;
      case 0x63: multiplier = 0xA4; break;
      case 0x64: multiplier = 0xDC; break;
      case 0x65: multiplier = 0x3C; break;
      case 0x66: multiplier = 0x7D; break;
      case 0x67: multiplier = 0x88; break;
      case 0x68: multiplier = 0x38; break;
      case 0x69: multiplier = 0x87; break;
      case 0x6A: multiplier = 0xC8; break;
      case 0x6B: multiplier = 0x5E; break;
      case 0x6C: multiplier = 0x3E; break;
      case 0x6D: multiplier = 0x12; break;
      case 0x6E: multiplier = 0xB8; break;
      case 0x6F: multiplier = 0x5B; break;
      case 0x70: multiplier = 0x09; break;
      case 0x71: multiplier = 0x75; break;
      case 0x72: multiplier = 0x24; break;
      case 0x73: multiplier = 0x3A; break;
      case 0x74: multiplier = 0x2D; break;
      case 0x75: multiplier = 0xE2; break;
      case 0x76: multiplier = 0x7F; break;
      case 0x77: multiplier = 0xA9; break;
      case 0x78: multiplier = 0x96; break;
      case 0x79: multiplier = 0xFF; break;
      case 0x7A: multiplier = 0x68; break;
      case 0x7B: multiplier = 0xC7; break;
      case 0x7C: multiplier = 0xB0; break;
      case 0x7D: multiplier = 0x7E; break;
      case 0x7E: multiplier = 0xD6; break;
      case 0x7F: multiplier = 0x61; break;
      case 0x80: multiplier = 0x8B; break;
      case 0x81: multiplier = 0x2E; break;
      case 0x82: multiplier = 0x1A; break;
      case 0x83: multiplier = 0x57; break;
      case 0x84: multiplier = 0x89; break;
      case 0x85: multiplier = 0x8C; break;
      case 0x86: multiplier = 0x94; break;
      case 0x87: multiplier = 0x7C; break;
      case 0x88: multiplier = 0x74; break;
      case 0x89: multiplier = 0x20; break;
      case 0x8A: multiplier = 0xE9; break;
      case 0x8B: multiplier = 0x8F; break;
      case 0x8C: multiplier = 0x33; break;
      case 0x8D: multiplier = 0x18; break;
      case 0x8E: multiplier = 0x9F; break;
      case 0x8F: multiplier = 0xBB; break;
      case 0x90: multiplier = 0x2C; break;
      case 0x91: multiplier = 0x8A; break;
      case 0x92: multiplier = 0x22; break;
      case 0x93: multiplier = 0x6F; break;
      case 0x94: multiplier = 0xE7; break;
      case 0x95: multiplier = 0x26; break;
      case 0x96: multiplier = 0xF3; break;
      case 0x97: multiplier = 0xAD; break;
      case 0x98: multiplier = 0x43; break;
      case 0x99: multiplier = 0x45; break;
      case 0x9A: multiplier = 0x28; break;
      case 0x9B: multiplier = 0xF5; break;
      case 0x9C: multiplier = 0xEF; break;
      case 0x9D: multiplier = 0x0B; break;
      case 0x9E: multiplier = 0xCB; break;
      case 0x9F: multiplier = 0xFB; break;
      case 0xA0: multiplier = 0x90; break;
      case 0xA1: multiplier = 0xD3; break;
      case 0xA2: multiplier = 0x6B; break;
      case 0xA3: multiplier = 0x11; break;
      case 0xA4: multiplier = 0x14; break;
      case 0xA5: multiplier = 0xFA; break;
      case 0xA6: multiplier = 0xD2; break;
      case 0xA7: multiplier = 0x6E; break;
      case 0xA8: multiplier = 0x4A; break;
      case 0xA9: multiplier = 0xBF; break;
      case 0xAA: multiplier = 0x05; break;
      case 0xAB: multiplier = 0xCF; break;
      case 0xAC: multiplier = 0x1E; break;
      case 0xAD: multiplier = 0x6C; break;
      case 0xAE: multiplier = 0xEB; break;
      case 0xAF: multiplier = 0xB3; break;
      case 0xB0: multiplier = 0x42; break;
      case 0xB1: multiplier = 0x19; break;
      case 0xB2: multiplier = 0xBC; break;
      case 0xB3: multiplier = 0xAC; break;
      case 0xB4: multiplier = 0x80; break;
      case 0xB5: multiplier = 0x36; break;
      case 0xB6: multiplier = 0x73; break;
      case 0xB7: multiplier = 0x9E; break;
      case 0xB8: multiplier = 0x86; break;
      case 0xB9: multiplier = 0xDF; break;
      case 0xBA: multiplier = 0x0A; break;
      case 0xBB: multiplier = 0x53; break;
      case 0xBC: multiplier = 0x2A; break;
      case 0xBD: multiplier = 0x98; break;
      case 0xBE: multiplier = 0x17; break;
      case 0xBF: multiplier = 0x23; break;
      case 0xC0: multiplier = 0xE1; break;
      case 0xC1: multiplier = 0x50; break;
      case 0xC2: multiplier = 0x03; break;
      case 0xC3: multiplier = 0x99; break;
      case 0xC4: multiplier = 0x70; break;
      case 0xC5: multiplier = 0x44; break;
      case 0xC6: multiplier = 0x52; break;
      case 0xC7: multiplier = 0x66; break;
      case 0xC8: multiplier = 0xED; break;
      case 0xC9: multiplier = 0x7B; break;
      case 0xCA: multiplier = 0x72; break;
      case 0xCB: multiplier = 0xCD; break;
      case 0xCC: multiplier = 0xE4; break;
      case 0xCD: multiplier = 0xE8; break;
      case 0xCE: multiplier = 0x4F; break;
      case 0xCF: multiplier = 0x82; break;
      case 0xD0: multiplier = 0xD5; break;
      case 0xD1: multiplier = 0xE3; break;
      case 0xD2: multiplier = 0x59; break;
      case 0xD3: multiplier = 0xE6; break;
      case 0xD4: multiplier = 0x7A; break;
      case 0xD5: multiplier = 0x48; break;
      case 0xD6: multiplier = 0xD8; break;
      case 0xD7: multiplier = 0x9C; break;
      case 0xD8: multiplier = 0xA5; break;
      case 0xD9: multiplier = 0x8E; break;
      case 0xDA: multiplier = 0xC4; break;
      case 0xDB: multiplier = 0x55; break;
      case 0xDC: multiplier = 0x56; break;
      case 0xDD: multiplier = 0x06; break;
      case 0xDE: multiplier = 0x5F; break;
      case 0xDF: multiplier = 0x3B; break;
      case 0xE0: multiplier = 0x76; break;
      case 0xE1: multiplier = 0x67; break;
      case 0xE2: multiplier = 0xEA; break;
      case 0xE3: multiplier = 0x29; break;
      case 0xE4: multiplier = 0x32; break;
      case 0xE5: multiplier = 0xDA; break;
      case 0xE6: multiplier = 0xAB; break;
      case 0xE7: multiplier = 0xFD; break;
      case 0xE8: multiplier = 0x83; break;
      case 0xE9: multiplier = 0xB6; break;
      case 0xEA: multiplier = 0xF8; break;
      case 0xEB: multiplier = 0xB5; break;
      case 0xEC: multiplier = 0xFE; break;
      case 0xED: multiplier = 0x8D; break;
      case 0xEE: multiplier = 0xA6; break;
      case 0xEF: multiplier = 0xB2; break;
      case 0xF0: multiplier = 0xB4; break;
      case 0xF1: multiplier = 0x81; break;
      case 0xF2: multiplier = 0x78; break;
      case 0xF3: multiplier = 0xC3; break;
      case 0xF4: multiplier = 0x92; break;
      case 0xF5: multiplier = 0xBD; break;
      case 0xF6: multiplier = 0x97; break;
      case 0xF7: multiplier = 0xDB; break;
      case 0xF8: multiplier = 0xF4; break;
      case 0xF9: multiplier = 0x4D; break;
      case 0xFA: multiplier = 0x13; break;
      case 0xFB: multiplier = 0x07; break;
      case 0xFC: multiplier = 0x95; break;
      case 0xFD: multiplier = 0xC9; break;
      case 0xFE: multiplier = 0xA1; break;
      default: multiplier = 0x64;
    }

    int xorKey = key2 ^ maskSeed;
    int low = (xorKey & 0xFF) - multiplier;
    if (low < 0) low += 256;

    int high = (((xorKey & 0xFFFF) >>> 8) & 0xFF) - multiplier;
    if (high < 0) high += 256;

    for (int i = 0; i < chars.length; i++) {
      if (i % 2 == 0) {
        chars[i] ^= low;
        low = (((low >>> 3) | (low << 5)) ^ chars[i]) & 0xFF;
      } else {
        chars[i] ^= high;
        high = (((high >>> 3) | (high << 5)) ^ chars[i]) & 0xFF;
      }
    }

    decodedStrings[maskIndex] = new String(chars).intern();
    return decodedStrings[maskIndex];
  }
}
