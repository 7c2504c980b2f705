/*
 * Builds a settings panel that may offer a subscription check box and a tips check box, followed
 * by a row with an arrow and an explanation that shows or hides an HTML pane, and later reports
 * the user's choices as a list of strings. The constructor derives one key per purpose from its
 * key argument, decides through early returns whether any components are added, and sets flags
 * recording which check boxes were added and whether getTips may answer. isSubscriptionEnabled and
 * isTipsAllowed read those flags and the check box states, and getTips combines their results.
 * Message ids, a tag name, a color name and the returned strings come from decode, which reads a
 * static table filled once in the class initializer and caches each result.
 */
package com.intellij.ide.placeholder;

import com.intellij.icons.AllIcons;
import com.intellij.ide.subscription.ConfigItem;
import com.intellij.ide.coroutine.FileStore;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.intellij.ide.account.SessionState;

/**
 * Components are stacked top to bottom as GridBagLayout rows, each row spanning the full width.
 */
class SubscriptionSettingsPanel extends JPanel {

  private final JCheckBox tipsCheckBox;
  /**
   * Its label includes the JBA reference read from the session; the tips box label takes no
   * arguments.
   */
  private final JCheckBox subscriptionCheckBox;

  // set when the matching check box has been added to the panel
  private boolean tipsEnabled;
  /**
   * tipsEnabled goes with the subscription check box and tipsAvailable with the tips check box;
   * both stay false after any early return in the constructor, so both query methods then report
   * false.
   */
  private boolean tipsAvailable;

  // when false, getTips returns null
  private boolean ready;

  /**
   * Run in the order they were added, after each arrow click has updated the pane's visibility;
   * adding one listener twice makes it run twice.
   */
  private final List<Runnable> changeListeners = new ArrayList<>();

  SubscriptionSettingsPanel(SessionState sessionState, long key, FileStore systemDataStore) {
    super(new GridBagLayout());
    // Each helper call gets its own key, made from the same argument by XOR with a fixed constant.
    long referenceKey = key ^ 0x781105e263d7L;
    long messageKey = key ^ 0x22af885d9847L;
    long storeKey = key ^ 0x3e36cd1d79d0L;
    long infoKey = key ^ 0x45766e4d1e51L;
    long checkKey = key ^ 0xffb054c67f3L;
    long paneKey = key ^ 0x79e85eeb62ddL;
    long arrowKey = key ^ 0x3ef6fac6b0b6L;
    ConfigItem[] items = ConfigProvider.getItems();
    // Each early return below happens before ready is set, so a panel left empty makes getTips
    // return null.
    tipsEnabled = false;
    tipsAvailable = false;
    ready = false;

    String messageId = decode(-1568776830 + -(char) -4934, -1568907900 - -(char) -4038, (int) key);
    String jbaReference = sessionState.getJbaReference(systemDataStore, referenceKey);
    subscriptionCheckBox = new JCheckBox(SubscriptionBundle.message(messageKey, messageId, new Object[]{jbaReference}));
    tipsCheckBox = new JCheckBox(SubscriptionBundle.message(messageKey,
      decode(-1568776830 + -(char) -4937, -1568907900 - -(char) -22990, (int) key), new Object[0]));

    boolean showSubscription = true;
    // Two paths follow: with items present and a matching store, application info decides;
    // otherwise the panel continues only if matches holds, which is replaced by a hasSubscription
    // check when items exist and keeps this equality result when items are null.
    boolean matches = systemDataStore.equals(sessionState.isSubscriptionOnCurrentlySelectedKeymap(storeKey));
    if (items != null && matches) {
      ApplicationInfoEx info = getApplicationInfo(infoKey);
      if (key > 0L) {
        // without a subscription form the panel stays empty
        if (info.getSubscriptionFormId() == null) {
          return;
        }
        // Decides only whether the subscription box is added later; the tips box is added on every
        // positive-key path that reaches the layout.
        showSubscription = info.areSubscriptionTipsAvailable();
      }
      // On this path a negative key never sets ready.
      if (key >= 0L) {
        ready = true;
      }
    }
    else {
      if (items != null) {
        matches = sessionState.hasSubscription(checkKey, systemDataStore);
      }
      if (!matches) {
        return;
      }
      ready = true;
    }

    // Each gb.nextLine() call starts a new row anchored top-left that fills the width.
    GridBag gb = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0)
      .setDefaultFill(GridBagConstraints.HORIZONTAL);

    Object detailsText = items;
    // Check boxes and the bundle text for the hidden pane are set up only for a positive key, and
    // each add also sets its flag, so the flags always match what is on screen.
    if (key > 0L) {
      if (items != null) {
        if (showSubscription) {
          // The bottom inset of 15 separates the subscription box from the tips box under it.
          add(subscriptionCheckBox, gb.nextLine().insetBottom(15));
          tipsEnabled = true;
        }
        add(tipsCheckBox, gb.nextLine());
        tipsAvailable = true;
      }
      detailsText = SubscriptionBundle.message(messageKey,
        decode(-1568776830 + -(char) -4936, -1568907900 - -(char) -4530, (int) key), new Object[0]);
    }

    // Links in this pane open through BrowserHyperlinkListener; the pane starts hidden and is
    // shown only through detailsVisible.
    JEditorPane clickableTipsPane = createHtmlPane((String) detailsText, paneKey);
    clickableTipsPane.addHyperlinkListener(new BrowserHyperlinkListener());
    clickableTipsPane.setVisible(false);

    // A holder is needed because the lambda below captures it and must only capture effectively
    // final locals; the same object is passed to TipsHyperlinkListener, so both share one
    // visibility state.
    AtomicBoolean detailsVisible = new AtomicBoolean(false);

    // Show and hide explanation about optional tips link
    String tipsDetailsMessage = SubscriptionBundle.message(messageKey,
      decode(-1568776830 + -(char) -4939, 1568907900 - (char) -19411, (int) key), new Object[0]);
    JEditorPane tipsDetailsText = createHtmlPane(tipsDetailsMessage, paneKey);
    tipsDetailsText.addHyperlinkListener(new TipsHyperlinkListener(this, detailsVisible, clickableTipsPane));
    tipsDetailsText.setFont(JBUI.Fonts.smallFont());

    // The flag flips only if ConfigProvider.getItems() is non-null at click time; otherwise the
    // current state is applied again, and the change listeners fire in either case.
    ArrowLabel arrowLabel = ArrowLabel.create(arrowKey, null, AllIcons.General.ArrowDown, () -> {
      ConfigItem[] currentItems = ConfigProvider.getItems();
      boolean visible = detailsVisible.get();
      if (currentItems != null) {
        visible = !visible;
      }
      detailsVisible.set(visible);
      clickableTipsPane.setVisible(detailsVisible.get());
      changeListeners.forEach(Runnable::run);
    });

    // The arrow and the explanation text sit side by side in one row with a top inset of 15; the
    // hidden pane forms the next row with an inset of 10.
    Box tipsDetails = JBBox.createHorizontalBox();
    tipsDetails.add(arrowLabel);
    tipsDetails.add(tipsDetailsText);

    add(tipsDetails, gb.nextLine().insetTop(15));

    add(clickableTipsPane, gb.nextLine().insetTop(10));
  }

  /**
   * Returns false if the subscription box was never added; with a negative key or null items it
   * returns that flag unchanged, otherwise the box's selection state.
   */
  boolean isSubscriptionEnabled(long key) {
    ConfigItem[] items = ConfigProvider.getItems();
    boolean enabled = tipsEnabled;
    if (key >= 0L && items != null && enabled) {
      enabled = subscriptionCheckBox.isSelected();
    }
    return enabled;
  }

  /**
   * The three key parts do not affect the result: it is false if the tips box was never added, the
   * flag itself when items are null, and otherwise the box's selection.
   */
  boolean isTipsAllowed(short keyHigh, char keyMiddle, int keyLow) {
    ConfigItem[] items = ConfigProvider.getItems();
    boolean allowed = tipsAvailable;
    if (items != null && allowed) {
      allowed = tipsCheckBox.isSelected();
    }
    return allowed;
  }

  void addChangeListener(short keyHigh, char keyMiddle, Runnable changeListener, int keyLow) {
    changeListeners.add(changeListener);
  }

  /**
   * Null until the constructor set ready; otherwise a list of at most two strings, the
   * subscription entry first, then the tips entry. subscriptionKey keeps the sign of key, because
   * the XOR constant has bit 63 clear, so with key < 0 the flags are false and the list is empty;
   * with null items it is empty as well.
   */
  @Nullable
  List getTips(long key) {
    long subscriptionKey = key ^ 0x54480c394edfL;
    long tipsKey = key ^ 0x1df0351bf9beL;
    // Splits tipsKey into its top 16 bits, the next 16 bits and the low 32 bits;
    // 0x0001000200000003 gives 1, 2 and 3.
    int tipsKeyHigh = (int) (tipsKey >>> 48);
    int tipsKeyMiddle = (int) (tipsKey << 16 >>> 48);
    int tipsKeyLow = (int) (tipsKey << 32 >>> 32);
    ConfigItem[] items = ConfigProvider.getItems();

    if (!ready) {
      return null;
    }

    List<String> tips = new ArrayList<>();
    boolean selected = isSubscriptionEnabled(subscriptionKey);
    if (key >= 0L && items != null) {
      if (selected) {
        tips.add(decode(1707711030 - 29921, -1707711030 - -31144, (int) key));
      }
      selected = isTipsAllowed((short) tipsKeyHigh, (char) tipsKeyMiddle, tipsKeyLow);
    }
    if (items == null || !selected) {
      return tips;
    }
    tips.add(decode(1707711030 - 29920, 1707711030 - 30610, (int) key));
    return tips;
  }

  /**
   * The key only feeds the link color; the text is inserted as raw HTML, so markup in bundle
   * messages is rendered, and it is styled with the small font and the disabled label color.
   */
  private static JEditorPane createHtmlPane(@NlsContexts.DetailedDescription String text, long key) {
    long colorKey = key ^ 0xf300ddf89c2L;
    int colorKeyHigh = (int) (colorKey >>> 48);
    int colorKeyMiddle = (int) (colorKey << 16 >>> 48);
    int colorKeyLow = (int) (colorKey << 32 >>> 32);
    JEditorPane result = new SwingHelper.HtmlViewerBuilder().create();
    HtmlBuilder builder = new HtmlBuilder();
    HtmlChunk.Element style = HtmlChunk.tag(decode(-57277590 - -3753, 57277590 - 18036, (int) key));
    JBFont font = JBUI.Fonts.smallFont();
    Color foreground = UIUtil.getLabelDisabledForeground();
    // getNamedColor rebuilds colorKey from these three parts.
    JBColor linkColor = getNamedColor((short) colorKeyHigh, (char) colorKeyMiddle, colorKeyLow);
    builder.append(style.addRaw(UIUtil.getCssFontDeclaration(font, foreground, linkColor, null)));
    builder.append(HtmlChunk.raw(text).wrapWith(HtmlChunk.body()));
    result.setText(
      builder.wrapWith(HtmlChunk.html()).toString());
    return result;
  }

  /**
   * Uses the running application's info when one exists; the shadow instance is the fallback only
   * when items are non-null, so with no application and null items the result is null. The
   * constructor calls this only when items are non-null.
   */
  private static ApplicationInfoEx getApplicationInfo(long key) {
    ConfigItem[] items = ConfigProvider.getItems();
    ApplicationInfo info = null;
    if (ApplicationManager.getApplication() != null) {
      info = ApplicationInfo.getInstance();
    }
    if (items != null && info == null) {
      info = ApplicationInfoImpl.getShadowInstance();
    }
    return (ApplicationInfoEx) info;
  }

  @NotNull
  private static JBColor getNamedColor(short keyHigh, char keyMiddle, int keyLow) {
    // keyMiddle is a char, so it is not sign-extended; the short's sign extension is shifted out
    // by << 48, and << 32 >>> 32 clears the int's sign bits. The parts 1, 2 and 3 give
    // 0x0001000200000003 again; decode reads only its low 32 bits.
    long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
    // Looks up the theme color by name and falls back to 0x2470B3 in light themes and
    // DarculaColors.BLUE in Darcula.
    return JBColor.namedColor(decode(-246804810 - 29408, 246804810 + 13425, (int) key),
                              new JBColor(new Color(0x2470B3), DarculaColors.BLUE));
  }

  private static String decode(int id, int seed, int key) {
    // Keeps 16 bits, but the index must fall below 11, the table size, or the array access throws.
    int idx = (id ^ key ^ 0x3b6d) & 0xffff;
    if (decryptedStrings[idx] == null) {
      char[] buf = encryptedStrings[idx].toCharArray();
      final int k;
      // The low byte of the first char selects the starting value k.
      switch (buf[0] & 0xff) {
        case 0 -> k = 40;
        case 1 -> k = 117;
        case 2 -> k = 25;
        case 3 -> k = 54;
        case 4 -> k = 147;
        case 5 -> k = 180;
        case 6 -> k = 205;
        case 7 -> k = 13;
        case 8 -> k = 115;
        case 9 -> k = 146;
        case 10 -> k = 202;
        case 11 -> k = 43;
        case 12 -> k = 222;
        case 13 -> k = 171;
        case 14 -> k = 12;
        case 15 -> k = 253;
        case 16 -> k = 166;
        case 17 -> k = 107;
        case 18 -> k = 33;
        case 19 -> k = 71;
        case 20 -> k = 163;
        case 21 -> k = 112;
        case 22 -> k = 32;
        case 23 -> k = 153;
        case 24 -> k = 96;
        case 25 -> k = 238;
        case 26 -> k = 119;
        case 27 -> k = 3;
        case 28 -> k = 148;
        case 29 -> k = 104;
        case 30 -> k = 8;
        case 31 -> k = 59;
        case 32 -> k = 209;
        case 33 -> k = 219;
        case 34 -> k = 186;
        case 35 -> k = 165;
        case 36 -> k = 87;
        case 37 -> k = 108;
        case 38 -> k = 69;
        case 39 -> k = 136;
        case 40 -> k = 101;
        case 41 -> k = 157;
        case 42 -> k = 90;
        case 43 -> k = 176;
        case 44 -> k = 179;
        case 45 -> k = 102;
        case 46 -> k = 201;
        case 47 -> k = 6;
        case 48 -> k = 130;
        case 49 -> k = 149;
        case 50 -> k = 225;
        case 51 -> k = 45;
        case 52 -> k = 65;
        case 53 -> k = 213;
        case 54 -> k = 230;
        case 55 -> k = 252;
        case 56 -> k = 49;
        case 57 -> k = 134;
        case 58 -> k = 224;
        case 59 -> k = 223;
        case 60 -> k = 255;
        case 61 -> k = 80;
        case 62 -> k = 137;
        case 63 -> k = 200;
        case 64 -> k = 141;
        case 65 -> k = 239;
        case 66 -> k = 128;
        case 67 -> k = 143;
        case 68 -> k = 231;
        case 69 -> k = 14;
        case 70 -> k = 154;
        case 71 -> k = 74;
        case 72 -> k = 11;
        case 73 -> k = 251;
        case 74 -> k = 160;
        case 75 -> k = 36;
        case 76 -> k = 41;
        case 77 -> k = 62;
        case 78 -> k = 20;
        case 79 -> k = 84;
        case 80 -> k = 192;
        case 81 -> k = 9;
        case 82 -> k = 211;
        case 83 -> k = 172;
        case 84 -> k = 195;
        case 85 -> k = 30;
        case 86 -> k = 100;
        case 87 -> k = 42;
        case 88 -> k = 48;
        case 89 -> k = 183;
        case 90 -> k = 72;
        case 91 -> k = 61;
        case 92 -> k = 39;
        case 93 -> k = 81;
        case 94 -> k = 161;
        case 95 -> k = 132;
        case 96 -> k = 70;
        case 97 -> k = 151;
        case 98 -> k = 159;
        case 99 -> k = 196;
        case 100 -> k = 91;
        case 101 -> k = 142;
        case 102 -> k = 221;
        case 103 -> k = 113;
        case 104 -> k = 215;
        case 105 -> k = 228;
        case 106 -> k = 164;
        case 107 -> k = 145;
        case 108 -> k = 118;
        case 109 -> k = 199;
        case 110 -> k = 174;
        case 111 -> k = 31;
        case 112 -> k = 248;
        case 113 -> k = 177;
        case 114 -> k = 16;
        case 115 -> k = 233;
        case 116 -> k = 64;
        case 117 -> k = 173;
        case 118 -> k = 122;
        case 119 -> k = 210;
        case 120 -> k = 214;
        case 121 -> k = 29;
        case 122 -> k = 254;
        case 123 -> k = 124;
        case 124 -> k = 208;
        case 125 -> k = 216;
        case 126 -> k = 245;
        case 127 -> k = 175;
        case 128 -> k = 123;
        case 129 -> k = 2;
        case 130 -> k = 236;
        case 131 -> k = 60;
        case 132 -> k = 75;
        case 133 -> k = 0;
        case 134 -> k = 23;
        case 135 -> k = 187;
        case 136 -> k = 44;
        case 137 -> k = 67;
        case 138 -> k = 63;
        case 139 -> k = 83;
        case 140 -> k = 50;
        case 141 -> k = 109;
        case 142 -> k = 86;
        case 143 -> k = 110;
        case 144 -> k = 150;
        case 145 -> k = 169;
        case 146 -> k = 53;
        case 147 -> k = 249;
        case 148 -> k = 106;
        case 149 -> k = 111;
        case 150 -> k = 22;
        case 151 -> k = 178;
        case 152 -> k = 144;
        case 153 -> k = 193;
        case 154 -> k = 56;
        case 155 -> k = 4;
        case 156 -> k = 18;
        case 157 -> k = 47;
        case 158 -> k = 138;
        case 159 -> k = 139;
        case 160 -> k = 247;
        case 161 -> k = 114;
        case 162 -> k = 197;
        case 163 -> k = 24;
        case 164 -> k = 170;
        case 165 -> k = 158;
        case 166 -> k = 37;
        case 167 -> k = 194;
        case 168 -> k = 184;
        case 169 -> k = 103;
        case 170 -> k = 135;
        case 171 -> k = 152;
        case 172 -> k = 242;
        case 173 -> k = 126;
        case 174 -> k = 204;
        case 175 -> k = 35;
        case 176 -> k = 191;
        case 177 -> k = 94;
        case 178 -> k = 240;
        case 179 -> k = 89;
        case 180 -> k = 190;
        case 181 -> k = 55;
        case 182 -> k = 5;
        case 183 -> k = 155;
        case 184 -> k = 156;
        case 185 -> k = 17;
        case 186 -> k = 133;
        case 187 -> k = 182;
        case 188 -> k = 243;
        case 189 -> k = 217;
        case 190 -> k = 229;
        case 191 -> k = 120;
        case 192 -> k = 82;
        case 193 -> k = 188;
        case 194 -> k = 7;
        case 195 -> k = 234;
        case 196 -> k = 10;
        case 197 -> k = 206;
        case 198 -> k = 235;
        case 199 -> k = 212;
        case 200 -> k = 38;
        case 201 -> k = 127;
        case 202 -> k = 203;
        case 203 -> k = 98;
        case 204 -> k = 51;
        case 205 -> k = 28;
        case 206 -> k = 244;
        case 207 -> k = 58;
        case 208 -> k = 218;
        case 209 -> k = 19;
        case 210 -> k = 226;
        case 211 -> k = 121;
        case 212 -> k = 105;
        case 213 -> k = 227;
        case 214 -> k = 68;
        case 215 -> k = 73;
        case 216 -> k = 88;
        case 217 -> k = 78;
        case 218 -> k = 162;
        case 219 -> k = 246;
        case 220 -> k = 97;
        case 221 -> k = 198;
        case 222 -> k = 207;
        case 223 -> k = 189;
        case 224 -> k = 99;
        case 225 -> k = 34;
        case 226 -> k = 76;
        case 227 -> k = 93;
        case 228 -> k = 85;
        case 229 -> k = 79;
        case 230 -> k = 66;
        case 231 -> k = 46;
        case 232 -> k = 167;
        case 233 -> k = 95;
        case 234 -> k = 220;
        case 235 -> k = 26;
        case 236 -> k = 250;
        case 237 -> k = 116;
        case 238 -> k = 237;
        case 239 -> k = 1;
        case 240 -> k = 27;
        case 241 -> k = 15;
        case 242 -> k = 125;
        case 243 -> k = 52;
        case 244 -> k = 21;
        case 245 -> k = 92;
        case 246 -> k = 131;
        case 247 -> k = 241;
        case 248 -> k = 181;
        case 249 -> k = 168;
        case 250 -> k = 57;
        case 251 -> k = 140;
        case 252 -> k = 77;
        case 253 -> k = 232;
        case 254 -> k = 185;
        default -> k = 129;
      }
      // Subtracts k from the low and second bytes of seed ^ key, modulo 256: a byte of 5 and a k
      // of 40 give -35, which wraps to 221.
      int mixed = seed ^ key;
      int lo = (mixed & 0xff) - k;
      if (lo < 0) {
        lo += 256;
      }
      int hi = ((mixed & 0xffff) >>> 8) - k;
      if (hi < 0) {
        hi += 256;
      }
      // Even positions use lo and odd positions use hi, and each stream value then depends on the
      // char just produced.
      for (int i = 0; i < buf.length; i++) {
        if (i % 2 == 0) {
          buf[i] = (char) (buf[i] ^ lo);
          // An 8-bit rotate right by three, XORed with the new char: lo = 0x0B becomes 0x61 before
          // the XOR.
          lo = ((lo >>> 3 | lo << 5) ^ buf[i]) & 0xff;
        }
        else {
          buf[i] = (char) (buf[i] ^ hi);
          hi = ((hi >>> 3 | hi << 5) ^ buf[i]) & 0xff;
        }
      }
      // Cached per index, so later calls return the stored string and their seed and key no longer
      // matter.
      decryptedStrings[idx] = new String(buf).intern();
    }
    return decryptedStrings[idx];
  }

  /**
   * Both arrays have 11 slots: the first holds the parts read by the class initializer, the second
   * decode's lazily filled results.
   */
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Splits the two packed blobs into the encrypted string table
  static {
    String[] decoded = new String[11];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    // The first part's length is given here, and pos starts at -1 so that ++pos yields 0; each
    // later part is preceded by one char holding its length, which ++pos steps over.
    char partLength = '\u0015';
    int pos = -1;
    int blobKey = 25;
    boolean secondBlob = false;
    while (true) {
      String part = blob.substring(++pos, pos + partLength);
      char[] chars = part.toCharArray();
      int j = 0;
      do {
        int mask;
        // Each char is XORed with blobKey combined with one of seven masks, chosen by the char's
        // position within its part.
        switch (j % 7) {
          case 0 -> mask = 57;
          case 1 -> mask = 41;
          case 2 -> mask = 101;
          case 3 -> mask = 18;
          case 4 -> mask = 100;
          case 5 -> mask = 126;
          default -> mask = 83;
        }
        chars[j] = (char) (chars[j] ^ (blobKey ^ mask));
        j++;
      }
      while (j < chars.length);
      decoded[count++] = new String(chars).intern();
      // Skips past the part; if data remains, the next char gives the next part's length.
      if ((pos += partLength) < blobLength) {
        partLength = blob.charAt(pos);
        continue;
      }
      if (secondBlob) {
        break;
      }
      // After the first blob, the same loop reads a second blob with its own first length and key,
      // then stops.
      blob = "";
      blobLength = "".length();
      partLength = '\u0016';
      pos = -1;
      blobKey = 46;
      secondBlob = true;
    }
    encryptedStrings = decoded;
    decryptedStrings = new String[11];
  }
}
