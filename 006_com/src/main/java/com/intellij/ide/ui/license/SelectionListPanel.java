package com.intellij.ide.ui.license;

import com.intellij.ide.coroutine.FileStore;
import com.intellij.ide.placeholder.ClientSession2;
import com.intellij.ide.placeholder.ItemTextProvider;
import com.intellij.ide.placeholder.OptionsSource;
import com.intellij.ide.remote.proxy.ContentBuilder;
import com.intellij.ide.remote.proxy.ItemListener2;
import com.intellij.ide.remote.proxy.ItemProvider;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SelectionListPanel extends BasePanel<ItemListener2> implements DelegatingPanel {
  @NotNull
  private final ItemTextProvider context;
  @NotNull
  private final DefaultListModel<FileStore> items;
  @NotNull
  private final SelectableList selectionList;
  @NotNull
  private final JPanel mediaPanel;
  @NotNull
  private final Disposable disposable;
  private static final String[] stringTable;
  private static final String[] internedStrings;

  SelectionListPanel(@NotNull short keyHigh, @NotNull ItemListener2 itemListener2, @NotNull ClientSession2 session, @NotNull ItemTextProvider itemTextProvider, char keyMid, int keyLow) throws IllegalAccessException {
    super((OptionsSource)ReflectionHelper.findField(2591316534912085988l, (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32).get(null), ((long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32) ^ 0x72B48DBA84D2L, itemListener2);
    this.items = new DefaultListModel();
    if (itemListener2 == null) {
      SelectionListPanel.validateArguments(0);
    }
    if (session == null) {
      SelectionListPanel.validateArguments(1);
    }
    if (itemTextProvider == null) {
      SelectionListPanel.validateArguments(2);
    }
    try {
      // Each reflective call below is keyed by a value derived from the constructor's key parts.
      long key = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
      long panelKey = key ^ 0x40430C10A539L;
      long listKey = key ^ 0x7FCE40FCBBBBl;
      int listKeyHigh = (int)(listKey >>> 48);
      char listKeyMid = (char)((int)(listKey << 16 >>> 48));
      int listKeyLow = (int)(listKey << 32 >>> 32);
      long installKey = key ^ 0x4919A8770A72L;
      long nameKey = key ^ 0x4C081309F25CL;
      long scrollKey = key ^ 0x1D4CBAB7F9DAL;
      int scrollKeyHigh = (int)(scrollKey >>> 48);
      char scrollKeyMid = (char)((int)(scrollKey << 16 >>> 48));
      int scrollKeyLow = (int)(scrollKey << 32 >>> 32);
      long subscribeKey = key ^ 0x251238806DCFL;
      Object[] args = ReflectionHelper.packArgs(panelKey);
      Method method = ReflectionHelper.findMethod(2587902122395390729l, key);
      JBPanel panel;
      try {
        panel = (JBPanel)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.mediaPanel = panel;
      this.disposable = Disposer.newDisposable();
      this.context = itemTextProvider;
      this.selectionList = new SelectableList((short)listKeyHigh, (DefaultListModel)ReflectionHelper.findField(2523514216010764213l, key).get(this), session, (char)listKeyMid, listKeyLow);
      args = ReflectionHelper.packArgs(installKey, ReflectionHelper.findField(2523592201625245750l, key).get(this));
      method = ReflectionHelper.findMethod(2588340075838503685l, key);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((SelectableList)ReflectionHelper.findField(2523592201625245750l, key).get(this)).setSelectionMode(0);
      ((SelectableList)ReflectionHelper.findField(2523592201625245750l, key).get(this)).setExpandableItemsEnabled(true);
      AccessibleContext accessibleContext = ((SelectableList)ReflectionHelper.findField(2523592201625245750l, key).get(this)).getAccessibleContext();
      args = ReflectionHelper.packArgs(nameKey, SelectionListPanel.decodeString(-959039190 - -(char) -19452, 959039190 - 24334, (int)key), new Object[0]);
      method = ReflectionHelper.findMethod(2372864402275375061l, key);
      try {
        accessibleContext.setAccessibleName((String)method.invoke(null, args));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(ReflectionHelper.findField(2523592201625245750l, key).get(this), (short)scrollKeyHigh, (char)scrollKeyMid, scrollKeyLow);
      method = ReflectionHelper.findMethod(2580071804250210001l, key);
      JScrollPane scrollPane;
      try {
        scrollPane = (JScrollPane)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      scrollPane.setHorizontalScrollBarPolicy(31);
      scrollPane.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 1), JBUI.Borders.emptyTop(4)));
      ((JPanel)ReflectionHelper.findField(2523249674267537492l, key).get(this)).setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 0), JBUI.Borders.emptyRight(20)));
      GroupLayout groupLayout = new GroupLayout(this);
      this.setLayout(groupLayout);
      GroupLayout.SequentialGroup horizontalGroup = groupLayout.createSequentialGroup();
      GroupLayout.ParallelGroup verticalGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
      groupLayout.setHorizontalGroup(horizontalGroup);
      groupLayout.setVerticalGroup(verticalGroup);
      horizontalGroup.addComponent(scrollPane, -2, -2, -2).addComponent((JPanel)ReflectionHelper.findField(2523249674267537492l, key).get(this));
      verticalGroup.addComponent(scrollPane).addComponent((JPanel)ReflectionHelper.findField(2523249674267537492l, key).get(this));
      ((SelectableList)ReflectionHelper.findField(2523592201625245750l, key).get(this)).getSelectionModel().addListSelectionListener(event -> {
        try {
          long lambdaKey = 121210889851899l;
          Object[] selectArgs = ReflectionHelper.packArgs(ReflectionHelper.findField(5879289802234053080l, lambdaKey).get(null), (FileStore)((SelectableList)ReflectionHelper.findField(5855231333968702066l, lambdaKey).get(this)).getSelectedValue(), lambdaKey ^ 0x2B75608E62EFL);
          Method selectMethod = ReflectionHelper.findMethod(5894941074948385567l, lambdaKey);
          try {
            selectMethod.invoke(itemListener2, selectArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable throwable) {
          throw sneakyThrow(throwable);
        }
      });
      args = ReflectionHelper.packArgs(ReflectionHelper.findField(2581594595369509450l, key).get(null), (Consumer<List>)list -> {
        try {
          long lambdaKey = 85675940769609l;
          long updateKey = lambdaKey ^ 0x829A41C65DAL;
          int updateKeyHigh = (int)(updateKey >>> 48);
          char updateKeyMid = (char)((int)(updateKey << 16 >>> 48));
          int updateKeyLow = (int)(updateKey << 32 >>> 32);
          String[] flags = DetailsPanel.stateFlags();
          List newItems = list;
          if (flags != null && newItems == null) {
            Object[] noArgs = ReflectionHelper.emptyArgs();
            Method emptyListMethod = ReflectionHelper.findMethod(-1299929712389511382l, lambdaKey);
            try {
              newItems = (List)emptyListMethod.invoke(null, noArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] updateArgs = ReflectionHelper.packArgs(newItems, (short)updateKeyHigh, (char)updateKeyMid, updateKeyLow);
          Method updateMethod = ReflectionHelper.findMethod(-1300285951305183173l, lambdaKey);
          try {
            updateMethod.invoke(this, updateArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable throwable) {
          throw sneakyThrow(throwable);
        }
      }, subscribeKey);
      method = ReflectionHelper.findMethod(2561710427274452103l, key);
      try {
        method.invoke(itemListener2, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(ReflectionHelper.findField(2581409967502111644l, key).get(null), (Consumer<FileStore>)item -> {
        try {
          long lambdaKey = 21930804553517l;
          Object[] selectArgs = ReflectionHelper.packArgs(lambdaKey ^ 0x5D2F950D11EEL, item);
          Method selectMethod = ReflectionHelper.findMethod(-6516283213557854227l, lambdaKey);
          try {
            selectMethod.invoke(this, selectArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable throwable) {
          throw sneakyThrow(throwable);
        }
      }, subscribeKey);
      method = ReflectionHelper.findMethod(2561710427274452103l, key);
      try {
        method.invoke(itemListener2, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.packArgs(ReflectionHelper.findField(2581927200957852443l, key).get(null), (Consumer<ItemProvider>)provider -> {
        try {
          long lambdaKey = 112685693415930l;
          long contentKey = lambdaKey ^ 0x32389F3F9AF3L;
          int contentKeyHigh = (int)(contentKey >>> 48);
          char contentKeyMid = (char)((int)(contentKey << 16 >>> 48));
          int contentKeyLow = (int)(contentKey << 32 >>> 32);
          Object[] contentArgs = ReflectionHelper.packArgs((short)contentKeyHigh, (char)contentKeyMid, contentKeyLow, provider);
          Method contentMethod = ReflectionHelper.findMethod(3694677792335486975l, lambdaKey);
          try {
            contentMethod.invoke(this, contentArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable throwable) {
          throw sneakyThrow(throwable);
        }
      }, subscribeKey);
      method = ReflectionHelper.findMethod(2561710427274452103l, key);
      try {
        method.invoke(itemListener2, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Override
  void onInit(short keyHigh, char keyMid, int keyLow) {
  }

  @Override
  public void removeNotify() {
    try {
      long key = 69101810871685l;
      Disposer.dispose((Disposable)ReflectionHelper.findField(-1207297212705187142l, key).get(this));
      super.removeNotify();
      return;
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public void notifyDelegate(short keyHigh, char keyMid, int keyLow) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
      long delegateKey = key ^ 0x2CD75CFC26DBL;
      ItemListener2 listener = (ItemListener2)ReflectionHelper.findField(-8067406773652623899l, key).get(this);
      Object[] args = ReflectionHelper.packArgs(delegateKey);
      Method method = ReflectionHelper.findMethod(-8007127725024985931l, key);
      try {
        method.invoke(listener, args);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  private void updateItems(@NotNull List items, short keyHigh, char keyMid, int keyLow) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
      long selectionKey = key ^ 0x3528BE5D6A4BL;
      int selectionKeyHigh = (int)(selectionKey >>> 48);
      char selectionKeyMid = (char)((int)(selectionKey << 16 >>> 48));
      int selectionKeyLow = (int)(selectionKey << 32 >>> 32);
      long refreshKey = key ^ 0x69C7ECB3FD2BL;
      String[] flags = DetailsPanel.stateFlags();
      Object current = items;
      if (flags != null) {
        if (current == null) {
          Object[] reportArgs = ReflectionHelper.packArgs(3);
          Method reportMethod = ReflectionHelper.findMethod(-8635228065746013763l, key);
          try {
            reportMethod.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Ask the listener for the value that is selected now.
        ItemListener2 listener = (ItemListener2)ReflectionHelper.findField(-8592079308510333651l, key).get(this);
        Object[] selectionArgs = ReflectionHelper.packArgs((short)selectionKeyHigh, (char)selectionKeyMid, selectionKeyLow, ReflectionHelper.findField(-8575059216951469904l, key).get(null));
        Method selectionMethod = ReflectionHelper.findMethod(-8600850910568263631l, key);
        try {
          current = selectionMethod.invoke(listener, selectionArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      FileStore previous = (FileStore)current;
      ((DefaultListModel)ReflectionHelper.findField(-8635347255566605159l, key).get(this)).clear();
      ((DefaultListModel)ReflectionHelper.findField(-8635347255566605159l, key).get(this)).addAll(items);
      Object list = ReflectionHelper.findField(-8635126581504298214l, key).get(this);
      Object[] refreshArgs = ReflectionHelper.packArgs(refreshKey);
      Method refreshMethod = ReflectionHelper.findMethod(-8635550907730549170l, key);
      try {
        refreshMethod.invoke(list, refreshArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object result = previous;
      boolean skipFirst = false;
      boolean checkEmpty = false;
      if (keyLow <= 0) {
        skipFirst = (Boolean)result;
      }
      else if (result == null) {
        checkEmpty = true;
      }
      else {
        Object[] containsArgs = ReflectionHelper.packArgs(previous);
        Method containsMethod = ReflectionHelper.findMethod(-8640703701305195249l, key);
        try {
          skipFirst = (Boolean)containsMethod.invoke(items, containsArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags != null && keyMid > '\0') {
          if (skipFirst) {
            // Keep the previous selection when it is still in the list.
            ((SelectableList)ReflectionHelper.findField(-8635126581504298214l, key).get(this)).setSelectedValue(previous, true);
            return;
          }
          checkEmpty = true;
        }
      }
      if (checkEmpty) {
        Object[] noArgs = ReflectionHelper.emptyArgs();
        Method emptyMethod = ReflectionHelper.findMethod(-8424439395132052721l, key);
        try {
          result = emptyMethod.invoke(items, noArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        skipFirst = (Boolean)result;
      }
      if (!skipFirst) {
        ((SelectableList)ReflectionHelper.findField(-8635126581504298214l, key).get(this)).setSelectedIndex(0);
      }
      return;
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  private void selectItem(@Nullable long key, @Nullable FileStore item) {
    try {
      try {
        Object target = item;
        if (key >= 0l) {
          if (target == null) return;
          target = ReflectionHelper.findField(-5442084478285181110l, key).get(this);
        }
        ((SelectableList)target).setSelectedValue(item, true);
        return;
      }
      catch (IllegalArgumentException e) {
        throw SelectionListPanel.unwrapError(e);
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  private void rebuildContent(@Nullable short keyHigh, char keyMid, int keyLow, @Nullable ContentBuilder contentBuilder) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
      long builderKey = key ^ 0x34CB318BE867L;
      String[] flags = DetailsPanel.stateFlags();
      ((JPanel)ReflectionHelper.findField(-6218850888715683102l, key).get(this)).removeAll();
      GroupLayout groupLayout = new GroupLayout((JPanel)ReflectionHelper.findField(-6218850888715683102l, key).get(this));
      ((JPanel)ReflectionHelper.findField(-6218850888715683102l, key).get(this)).setLayout(groupLayout);
      GroupLayout.SequentialGroup horizontalGroup = groupLayout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = groupLayout.createSequentialGroup();
      groupLayout.setHorizontalGroup(horizontalGroup);
      groupLayout.setVerticalGroup(verticalGroup);
      horizontalGroup.addGap(JBUI.scale(20));
      verticalGroup.addGap(JBUI.scale(20));
      if (flags == null) {
        return;
      }
      Object target = contentBuilder;
      if (keyMid > '\0') {
        if (target != null) {
          Object[] args = ReflectionHelper.packArgs(contentBuilder, ReflectionHelper.findField(-6217971596554760687l, key).get(this), ReflectionHelper.findField(-6218702484508697546l, key).get(this), builderKey);
          Method method = ReflectionHelper.findMethod(-6232507036028214273l, key);
          DetailsPanel detailsPanel;
          try {
            detailsPanel = (DetailsPanel)method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          horizontalGroup.addComponent(detailsPanel);
          verticalGroup.addComponent(detailsPanel);
        }
        verticalGroup.addGap(JBUI.scale(8));
        ((JPanel)ReflectionHelper.findField(-6218850888715683102l, key).get(this)).revalidate();
        target = ReflectionHelper.findField(-6218850888715683102l, key).get(this);
      }
      ((JPanel)target).repaint();
      return;
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /*
   * Throws an IllegalArgumentException for the argument at the given index.
   */
  private static void validateArguments(int index) {
    long key = 74054871627307l;
    String[] flags = DetailsPanel.stateFlags();
    String format;
    Object[] formatArgs;
    try {
      format = SelectionListPanel.decodeString(-1045545390 - -(char) -17303, -1045545390 - -30519, (int)key);
      formatArgs = new Object[3];
      if (flags != null) {
        switch (index) {
          case 1:
            formatArgs[0] = SelectionListPanel.decodeString(-1045545390 - -(char) -17305, -1045545390 - -23032, (int)key);
            break;
          case 2:
            formatArgs[0] = SelectionListPanel.decodeString(-1045545390 - -(char) -17300, -1045545390 - -(char) -18383, (int)key);
            break;
          case 3:
            formatArgs[0] = SelectionListPanel.decodeString(-1045545390 - -(char) -17299, 1045545390 - 23784, (int)key);
            break;
          default:
            formatArgs[0] = SelectionListPanel.decodeString(-1045545390 - -(char) -17306, -1045545390 - -(char) -16155, (int)key);
            break;
        }
      }
      formatArgs[1] = SelectionListPanel.decodeString(-1045545390 - -(char) -17302, 1045545390 - 24699, (int)key);
      if (flags != null) {
        switch (index) {
          case 3:
            formatArgs[2] = SelectionListPanel.decodeString(-1045545390 - -(char) -17312, -1045545390 - -(char) -30123, (int)key);
            break;
          default:
            formatArgs[2] = SelectionListPanel.decodeString(-1045545390 - -(char) -17301, -1045545390 - -18420, (int)key);
            break;
        }
      }
    }
    catch (IllegalArgumentException e) {
      throw SelectionListPanel.unwrapError(e);
    }
    throw new IllegalArgumentException(String.format(format, formatArgs));
  }

  private static IllegalArgumentException unwrapError(IllegalArgumentException illegalArgumentException) {
    return illegalArgumentException;
  }

  /*
   * Fills the table of encoded strings, read in two passes with different keys.
   */
  static {
    String[] decoded = new String[9];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '"';
    int offset = -1;
    int key = 122;
    boolean lastPart = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 14; break;
          case 1: mask = 66; break;
          case 2: mask = 63; break;
          case 3: mask = 98; break;
          case 4: mask = 89; break;
          case 5: mask = 10; break;
          default: mask = 6; break;
        }
        chars[index] = (char)(chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0006';
      offset = -1;
      key = 58;
      lastPart = true;
    }
    stringTable = decoded;
    internedStrings = new String[9];
  }

  /*
   * Decodes an entry of the string table once and caches the result.
   */
  private static String decodeString(int indexKey, int maskKey, int key) {
    int index = (indexKey ^ key ^ 0xFFFFCC91) & 0xFFFF;
    if (SelectionListPanel.internedStrings[index] == null) {
      char[] chars = SelectionListPanel.stringTable[index].toCharArray();
      int shift;
      switch (chars[0] & 255) {
        case 0: shift = 253; break;
        case 1: shift = 31; break;
        case 2: shift = 123; break;
        case 3: shift = 119; break;
        case 4: shift = 161; break;
        case 5: shift = 159; break;
        case 6: shift = 13; break;
        case 7: shift = 28; break;
        case 8: shift = 178; break;
        case 9: shift = 229; break;
        case 10: shift = 44; break;
        case 11: shift = 155; break;
        case 12: shift = 246; break;
        case 13: shift = 210; break;
        case 14: shift = 57; break;
        case 15: shift = 85; break;
        case 16: shift = 21; break;
        case 17: shift = 197; break;
        case 18: shift = 75; break;
        case 19: shift = 100; break;
        case 20: shift = 174; break;
        case 21: shift = 185; break;
        case 22: shift = 10; break;
        case 23: shift = 136; break;
        case 24: shift = 241; break;
        case 25: shift = 232; break;
        case 26: shift = 4; break;
        case 27: shift = 37; break;
        case 28: shift = 153; break;
        case 29: shift = 250; break;
        case 30: shift = 234; break;
        case 31: shift = 157; break;
        case 32: shift = 0; break;
        case 33: shift = 2; break;
        case 34: shift = 52; break;
        case 35: shift = 106; break;
        case 36: shift = 79; break;
        case 37: shift = 60; break;
        case 38: shift = 101; break;
        case 39: shift = 255; break;
        case 40: shift = 16; break;
        case 41: shift = 69; break;
        case 42: shift = 130; break;
        case 43: shift = 86; break;
        case 44: shift = 170; break;
        case 45: shift = 111; break;
        case 46: shift = 80; break;
        case 47: shift = 165; break;
        case 48: shift = 81; break;
        case 49: shift = 50; break;
        case 50: shift = 223; break;
        case 51: shift = 77; break;
        case 52: shift = 19; break;
        case 53: shift = 112; break;
        case 54: shift = 179; break;
        case 55: shift = 36; break;
        case 56: shift = 181; break;
        case 57: shift = 59; break;
        case 58: shift = 224; break;
        case 59: shift = 228; break;
        case 60: shift = 47; break;
        case 61: shift = 252; break;
        case 62: shift = 91; break;
        case 63: shift = 131; break;
        case 64: shift = 48; break;
        case 65: shift = 135; break;
        case 66: shift = 212; break;
        case 67: shift = 65; break;
        case 68: shift = 118; break;
        case 69: shift = 244; break;
        case 70: shift = 108; break;
        case 71: shift = 104; break;
        case 72: shift = 193; break;
        case 73: shift = 76; break;
        case 74: shift = 51; break;
        case 75: shift = 238; break;
        case 76: shift = 245; break;
        case 77: shift = 150; break;
        case 78: shift = 254; break;
        case 79: shift = 237; break;
        case 80: shift = 129; break;
        case 81: shift = 56; break;
        case 82: shift = 90; break;
        case 83: shift = 29; break;
        case 84: shift = 198; break;
        case 85: shift = 200; break;
        case 86: shift = 105; break;
        case 87: shift = 242; break;
        case 88: shift = 24; break;
        case 89: shift = 251; break;
        case 90: shift = 55; break;
        case 91: shift = 162; break;
        case 92: shift = 199; break;
        case 93: shift = 192; break;
        case 94: shift = 73; break;
        case 95: shift = 17; break;
        case 96: shift = 68; break;
        case 97: shift = 49; break;
        case 98: shift = 39; break;
        case 99: shift = 15; break;
        case 100: shift = 140; break;
        case 101: shift = 132; break;
        case 102: shift = 43; break;
        case 103: shift = 173; break;
        case 104: shift = 243; break;
        case 105: shift = 235; break;
        case 106: shift = 204; break;
        case 107: shift = 46; break;
        case 108: shift = 115; break;
        case 109: shift = 208; break;
        case 110: shift = 190; break;
        case 111: shift = 168; break;
        case 112: shift = 67; break;
        case 113: shift = 116; break;
        case 114: shift = 120; break;
        case 115: shift = 45; break;
        case 116: shift = 216; break;
        case 117: shift = 78; break;
        case 118: shift = 191; break;
        case 119: shift = 32; break;
        case 120: shift = 89; break;
        case 121: shift = 206; break;
        case 122: shift = 14; break;
        case 123: shift = 96; break;
        case 124: shift = 158; break;
        case 125: shift = 202; break;
        case 126: shift = 72; break;
        case 127: shift = 218; break;
        case 128: shift = 5; break;
        case 129: shift = 114; break;
        case 130: shift = 176; break;
        case 131: shift = 217; break;
        case 132: shift = 27; break;
        case 133: shift = 63; break;
        case 134: shift = 41; break;
        case 135: shift = 23; break;
        case 136: shift = 82; break;
        case 137: shift = 211; break;
        case 138: shift = 177; break;
        case 139: shift = 146; break;
        case 140: shift = 189; break;
        case 141: shift = 62; break;
        case 142: shift = 166; break;
        case 143: shift = 117; break;
        case 144: shift = 93; break;
        case 145: shift = 122; break;
        case 146: shift = 33; break;
        case 147: shift = 240; break;
        case 148: shift = 98; break;
        case 149: shift = 54; break;
        case 150: shift = 53; break;
        case 151: shift = 214; break;
        case 152: shift = 222; break;
        case 153: shift = 227; break;
        case 154: shift = 151; break;
        case 155: shift = 30; break;
        case 156: shift = 180; break;
        case 157: shift = 141; break;
        case 158: shift = 102; break;
        case 159: shift = 205; break;
        case 160: shift = 188; break;
        case 161: shift = 1; break;
        case 162: shift = 83; break;
        case 163: shift = 152; break;
        case 164: shift = 219; break;
        case 165: shift = 194; break;
        case 166: shift = 163; break;
        case 167: shift = 221; break;
        case 168: shift = 22; break;
        case 169: shift = 109; break;
        case 170: shift = 196; break;
        case 171: shift = 215; break;
        case 172: shift = 6; break;
        case 173: shift = 144; break;
        case 174: shift = 171; break;
        case 175: shift = 18; break;
        case 176: shift = 58; break;
        case 177: shift = 107; break;
        case 178: shift = 167; break;
        case 179: shift = 183; break;
        case 180: shift = 213; break;
        case 181: shift = 26; break;
        case 182: shift = 172; break;
        case 183: shift = 249; break;
        case 184: shift = 138; break;
        case 185: shift = 12; break;
        case 186: shift = 154; break;
        case 187: shift = 25; break;
        case 188: shift = 143; break;
        case 189: shift = 99; break;
        case 190: shift = 94; break;
        case 191: shift = 20; break;
        case 192: shift = 8; break;
        case 193: shift = 95; break;
        case 194: shift = 175; break;
        case 195: shift = 148; break;
        case 196: shift = 169; break;
        case 197: shift = 3; break;
        case 198: shift = 66; break;
        case 199: shift = 35; break;
        case 200: shift = 64; break;
        case 201: shift = 11; break;
        case 202: shift = 9; break;
        case 203: shift = 149; break;
        case 204: shift = 236; break;
        case 205: shift = 38; break;
        case 206: shift = 74; break;
        case 207: shift = 137; break;
        case 208: shift = 87; break;
        case 209: shift = 133; break;
        case 210: shift = 71; break;
        case 211: shift = 61; break;
        case 212: shift = 156; break;
        case 213: shift = 110; break;
        case 214: shift = 42; break;
        case 215: shift = 97; break;
        case 216: shift = 209; break;
        case 217: shift = 84; break;
        case 218: shift = 113; break;
        case 219: shift = 184; break;
        case 220: shift = 40; break;
        case 221: shift = 233; break;
        case 222: shift = 164; break;
        case 223: shift = 139; break;
        case 224: shift = 134; break;
        case 225: shift = 88; break;
        case 226: shift = 160; break;
        case 227: shift = 92; break;
        case 228: shift = 247; break;
        case 229: shift = 128; break;
        case 230: shift = 34; break;
        case 231: shift = 182; break;
        case 232: shift = 121; break;
        case 233: shift = 7; break;
        case 234: shift = 201; break;
        case 235: shift = 226; break;
        case 236: shift = 225; break;
        case 237: shift = 125; break;
        case 238: shift = 127; break;
        case 239: shift = 70; break;
        case 240: shift = 195; break;
        case 241: shift = 220; break;
        case 242: shift = 126; break;
        case 243: shift = 203; break;
        case 244: shift = 124; break;
        case 245: shift = 147; break;
        case 246: shift = 142; break;
        case 247: shift = 230; break;
        case 248: shift = 145; break;
        case 249: shift = 187; break;
        case 250: shift = 186; break;
        case 251: shift = 103; break;
        case 252: shift = 248; break;
        case 253: shift = 239; break;
        case 254: shift = 207; break;
        default: shift = 231; break;
      }
      int mask = maskKey ^ key;
      int evenMask = (mask & 0xFF) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mask & 0xFFFF) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xFF;
        }
        else {
          chars[i] = (char)(chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xFF;
        }
      }
      SelectionListPanel.internedStrings[index] = new String(chars).intern();
    }
    return SelectionListPanel.internedStrings[index];
  }

  /*
   * Rethrows any throwable without declaring it.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
