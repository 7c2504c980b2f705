package com.intellij.ide.coroutine.remote;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.placeholder.PopupMenuHost;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.iteration.ConfigEntry;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.intellij.ide.account.SessionState;

public final class ConsentPanel extends JPanel implements Disposable {
  private static final Logger LOG;

  private final RemoteInvoker invoker;

  private AsyncPropertyBinding handler;
  private ChannelBinding state;

  private final String title;
  private final Runnable onDone;

  private final @Nullable ConsentPrompt consentInfo;

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Builds the encoded string table from the packed chunks.
  static {
    String[] table = new String[38];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    char chunkLength = '\r';
    int position = -1;
    chunks:
    while (true) {
      int xorBase = 30;
      position++;
      String chunk = blob.substring(position, position + chunkLength);
      int pass = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int length = chars.length;
        int index = 0;
        boolean checkEnd = length > 1;
        while (true) {
          if (checkEnd) {
            if (length <= index) {
              String value = new String(chars).intern();
              switch (pass) {
                case 0:
                  table[count++] = value;
                  if ((position += chunkLength) < blobLength) {
                    chunkLength = blob.charAt(position);
                    break;
                  }
                  encodedStrings = table;
                  decodedStrings = new String[38];
                  LOG = Logger.getInstance(ConsentPanel.class);
                  break chunks;
                default:
                  table[count++] = value;
                  if ((position += chunkLength) < blobLength) {
                    chunkLength = blob.charAt(position);
                    continue chunks;
                  }
                  blob = "";
                  blobLength = "".length();
                  chunkLength = '\u0006';
                  position = -1;
                  break;
              }
              xorBase = 62;
              position++;
              chunk = blob.substring(position, position + chunkLength);
              pass = 0;
              break;
            }
            checkEnd = false;
            continue;
          }
          int mask;
          switch (index % 7) {
            case 0:
              mask = 124;
              break;
            case 1:
              mask = 41;
              break;
            case 2:
              mask = 56;
              break;
            case 3:
              mask = 85;
              break;
            case 4:
              mask = 7;
              break;
            case 5:
              mask = 110;
              break;
            default:
              mask = 101;
              break;
          }
          chars[index] = (char) (chars[index] ^ (xorBase ^ mask));
          index++;
          checkEnd = true;
        }
      }
    }
  }

  public ConsentPanel(@NotNull RemoteInvoker invoker, @NotNull Runnable onDone, ConsentOptionsState state, @NotNull @NlsSafe long key, @NotNull @NlsSafe String title) {
    super();

    this.title = title;
    this.invoker = invoker;
    this.onDone = onDone;
    try {
      Consent consent = state == (ConsentOptionsState) ReflectionHelper.field(-8854988081992639701L, key).get(null)
                        ? null
                        : (Consent) invoke(ReflectionHelper.method(-8769338208546381772L, key), null,
                                           ReflectionHelper.args(key ^ 0x2df1f4b97eeL));
      this.consentInfo = consent != null ? new ConsentPrompt(key ^ 0x4acfad8e5161L, consent) : null;

      long callbackKey = key ^ 0x2de5d0e943f0L;
      Object target = ReflectionHelper.field(-8862074369029111048L, key).get(this);
      invoke(ReflectionHelper.method(-8769183700767910123L, key), target,
             ReflectionHelper.args(callbackKey, new StateCallback(this)));
      buildLayout(key ^ 0x77f288b552a5L, state);

      setBackground(JBColor.background());

      invoke(ReflectionHelper.method(-8769183700767910123L, key), invoker,
             ReflectionHelper.args(callbackKey, new ConnectionCallback(this)));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void dispose() {
    try {
      long key = 19564891358576L;
      long checkKey = key ^ 0x6b18fb0f5f0bL;
      long disposeKey = key ^ 0x6b399c3044a3L;
      Object stateValue = ReflectionHelper.field(5178671829958369335L, key).get(this);
      if ((Boolean) invoke(ReflectionHelper.method(5178085991207949691L, key), null,
                           ReflectionHelper.args(checkKey, stateValue))) {
        invoke(ReflectionHelper.method(5178774454836090035L, key), ReflectionHelper.field(5178671829958369335L, key).get(this),
               ReflectionHelper.args(disposeKey));
      }
      if ((Boolean) invoke(ReflectionHelper.method(5178085991207949691L, key), null,
                           ReflectionHelper.args(checkKey, handler))) {
        invoke(ReflectionHelper.method(5171367451946434346L, key), handler, ReflectionHelper.args(disposeKey));
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void buildLayout(long key, ConsentOptionsState subject) {
    try {
      long headerKey = key ^ 0x75f77d339f33L;
      long titleKey = key ^ 0x5fc4d9e78741L;
      long listenerKey = key ^ 0x37312ed34f5eL;
      int listenerHigh = (int) (listenerKey >>> 48);
      int listenerMid = (int) (listenerKey << 16 >>> 48);
      int listenerLow = (int) (listenerKey << 32 >>> 32);
      long firstPageKey = key ^ 0x4c8cf3d55106L;
      long secondPageKey = key ^ 0x145d88439aeaL;
      long inputKey = key ^ 0x1e36b2cbd22aL;
      int inputHigh = (int) (inputKey >>> 48);
      int inputMid = (int) (inputKey << 16 >>> 48);
      int inputLow = (int) (inputKey << 32 >>> 32);
      long pageKey = key ^ 0x4b40d4b37500L;
      long callbackKey = key ^ 0x5a17585c1155L;

      setLayout(new GridBagLayout());
      GridBagConstraints cs = new GridBagConstraints();
      cs.gridx = 0;
      cs.gridy = 0;
      cs.fill = GridBagConstraints.NONE;
      cs.anchor = GridBagConstraints.CENTER;
      cs.weightx = 1;
      cs.insets = JBInsets.emptyInsets();

      cs.fill = GridBagConstraints.HORIZONTAL;
      JComponent header = (JComponent) invoke(ReflectionHelper.method(-2907941626767421739L, key), this,
                                              ReflectionHelper.args(headerKey));
      add(header, cs);

      cs.fill = GridBagConstraints.NONE;
      Icon ideIcon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
      Icon successIcon = AllIcons.General.SuccessLogin;
      JLabel logoLabel = new JLabel();
      if (ideIcon != null) {
        cs.gridy++;
        cs.insets = JBUI.insetsBottom(24);
        logoLabel.setIcon(ideIcon);
        add(logoLabel, cs);
      }
      cs.gridy++;
      cs.insets = JBInsets.emptyInsets();

      String title = (String) invoke(ReflectionHelper.method(-2908149520364900965L, key), subject,
                                     ReflectionHelper.args(ReflectionHelper.field(-2908054059372727905L, key).get(this), titleKey));
      JLabel label = new JLabel(title);

      label.setFont(JBFont.h1());

      add(label, cs);

      Object channel = ReflectionHelper.field(-2907388423447228323L, key).get(this);
      invoke(ReflectionHelper.method(-2950506004625981731L, key), channel,
             ReflectionHelper.args((short) listenerHigh, (char) listenerMid, (ShareAction) shareState -> {
               try {
                 long actionKey = 9216934743597L;
                 Icon icon = shareState == (ShareState) ReflectionHelper.field(881633000043062114L, actionKey).get(null)
                             ? successIcon
                             : ideIcon;
                 logoLabel.setIcon(icon);

                 String text;
                 if (shareState == (ShareState) ReflectionHelper.field(881633000043062114L, actionKey).get(null)) {
                   text = IdeBundle.message(decode(-65010720 + -(char) -14321, -65010720 + -(char) -67, (int) actionKey),
                                            this.title);
                 }
                 else {
                   text = title;
                 }

                 label.setText(text);
               }
               catch (Throwable t) {
                 throw sneakyThrow(t);
               }
             }, listenerLow));

      JComponent firstPage = (JComponent) invoke(ReflectionHelper.method(-2901607493433855785L, key), this,
                                                 ReflectionHelper.args(firstPageKey));
      JComponent secondPage = (JComponent) invoke(ReflectionHelper.method(-2901656877447005834L, key), this,
                                                  ReflectionHelper.args(secondPageKey));
      JComponent inputPanel = createInputPanel((short) inputHigh, (char) inputMid, inputLow);

      CardLayout space = new CardLayout();
      JPanel content = new JPanel(space);
      content.setOpaque(false);

      content.add(((ShareState) ReflectionHelper.field(-2946574972768716842L, key).get(null)).name(), firstPage);
      content.add(((ShareState) ReflectionHelper.field(-2946941590529574844L, key).get(null)).name(), secondPage);
      content.add(decode(-1956350820 + -(char) -27731, 1956350820 + (char) -19200, (int) key), inputPanel);

      String page = (String) invoke(ReflectionHelper.method(-2901542856347601435L, key), subject,
                                    ReflectionHelper.args(pageKey, ReflectionHelper.field(-2907388423447228323L, key).get(this)));
      space.show(content, page);

      if (subject == (ConsentOptionsState) ReflectionHelper.field(-3104724386912276207L, key).get(null)) {
        invoke(ReflectionHelper.method(-3104970189895105104L, key), ReflectionHelper.field(-2907388423447228323L, key).get(this),
               ReflectionHelper.args(callbackKey, new ChannelCallback(this)));
      }
      else {
        SessionHandle handle = new SessionHandle(this, space, content);
        invoke(ReflectionHelper.method(-3104970189895105104L, key), ReflectionHelper.field(-2907388423447228323L, key).get(this),
               ReflectionHelper.args(callbackKey, handle));
        invoke(ReflectionHelper.method(-2950506004625981731L, key), ReflectionHelper.field(-2907388423447228323L, key).get(this),
               ReflectionHelper.args((short) listenerHigh, (char) listenerMid, handle, listenerLow));
      }

      cs.gridy++;
      cs.fill = GridBagConstraints.BOTH;
      cs.weighty = 1;

      add(content, cs);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createLinkBox(long key) {
    try {
      long callbackKey = key ^ 0x2fe0256f8e66L;
      Box box = Box.createHorizontalBox();
      box.setMinimumSize(new Dimension(0, 75));
      box.setPreferredSize(new Dimension(0, 75));
      box.setOpaque(false);

      ActionLink link = new ActionLink(IdeBundle.message(decode(-162526800 - -30253, -162526800 - 2193, (int) key)), event -> {
        try {
          long linkKey = 116419329249793L;
          long checkKey = linkKey ^ 0x133249aac87aL;
          long actionKey = linkKey ^ 0x13132e95d3d2L;
          boolean active = (Boolean) invoke(ReflectionHelper.method(-3410005654779870710L, linkKey), null,
                                            ReflectionHelper.args(checkKey, this.handler));
          if (!active) {
            return;
          }
          invoke(ReflectionHelper.method(-3407787414462322597L, linkKey), this.handler, ReflectionHelper.args(actionKey));
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      link.setVisible(false);

      link.setBorder(JBUI.Borders.empty(12));
      link.setAlignmentX(Component.LEFT_ALIGNMENT);
      link.setAlignmentY(Component.TOP_ALIGNMENT);

      Object target = ReflectionHelper.field(5230249637090938734L, key).get(this);
      invoke(ReflectionHelper.method(5466133990594550403L, key), target,
             ReflectionHelper.args(callbackKey, new LinkHandler(this, link)));

      box.add(link);
      return box;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createSubmitPanel(long key) {
    try {
      long buttonKey = key ^ 0x6339063f57b4L;
      long popupKey = key ^ 0x26e8117925b1L;
      JPanel content = new JPanel(new GridBagLayout());
      content.setOpaque(false);
      final var constraints = new GridBagConstraints();

      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.weightx = 1;
      constraints.insets = JBUI.insetsTop(22);

      if (consentInfo != null) {
        content.add(consentInfo, constraints);
      }
      else {
        content.add(Box.createVerticalStrut(40), constraints);
      }

      constraints.gridy++;
      constraints.insets = JBUI.insetsTop(26);

      JButton done = (JButton) invoke(ReflectionHelper.method(5571041283409093531L, key), null,
                                      ReflectionHelper.args(IdeBundle.message(decode(52428000 + 32039, -52428000 - 11483, (int) key)),
                                                            buttonKey, (ActionListener) event -> {
                                          try {
                                            long doneKey = 46935034768155L;
                                            invoke(ReflectionHelper.method(3003238956926755332L, doneKey), this,
                                                   ReflectionHelper.args(doneKey ^ 0x77b1773519d4L));
                                          }
                                          catch (Throwable t) {
                                            throw sneakyThrow(t);
                                          }
                                        }));

      {
        done.setPreferredSize(new JBDimension(121, 38));
        done.setMinimumSize(new JBDimension(121, 38));
      }

      content.add(done, constraints);

      {
        constraints.gridy++;
        constraints.weighty = 1;
        constraints.insets = JBInsets.emptyInsets();
      }
      content.add(Box.createGlue(), constraints);

      {
        constraints.gridy++;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = JBUI.insets(0, 20, 20, 0);
      }

      PopupMenuHost popup = new PopupMenuHost(popupKey, invoker);
      popup.setOpaque(false);
      content.add(popup, constraints);

      return content;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  void notifyDone(long key) {
    try {
      long applyKey = key ^ 0x11f7a6f05d49L;
      if (consentInfo != null) {
        invoke(ReflectionHelper.method(3493990911382968795L, key), consentInfo, ReflectionHelper.args(applyKey));
      }
      onDone.run();
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createInputPanel(short keyHigh, char keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long buttonKey = key ^ 0x69523cb71f74L;
      long callbackKey = key ^ 0x4421ea97c37fL;
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);

      GridBag bag = new GridBag()
        .setDefaultAnchor(GridBagConstraints.CENTER)
        .setDefaultFill(GridBagConstraints.BOTH)
        .setDefaultWeightX(1)
        .setDefaultInsets(JBInsets.emptyInsets());

      JEditorPane nameHost = new JEditorPane();
      nameHost.setEditable(false);
      nameHost.setContentType(decode(967296600 + 27758, -967296600 + -(char) -20092, (int) key));
      nameHost.setOpaque(false);
      nameHost.addHyperlinkListener(new HyperlinkHandler(this, nameHost));
      nameHost.setAlignmentX(Component.CENTER_ALIGNMENT);

      JBTextField field = new JBTextField();
      invoke(ReflectionHelper.method(401066068006775991L, key), null, ReflectionHelper.args(field));
      field.setAlignmentX(Component.CENTER_ALIGNMENT);

      field.getEmptyText().setText(IdeBundle.message(decode(967296600 + 27753, -967296600 + -(char) -29332, (int) key)));
      field.setOpaque(false);
      field.addKeyListener(new KeyHandler(this, field));
      field.getDocument().addDocumentListener(new PanelBinding(this, field));

      JButton done = (JButton) invoke(ReflectionHelper.method(400920340456991579L, key), null,
                                      ReflectionHelper.args(IdeBundle.message(decode(967296600 + 27752, 967296600 + 24330, (int) key)),
                                                            buttonKey, (ActionListener) e -> {
                                          long submitKey = 135326907655609L;
                                          submitInput(submitKey ^ 0xf4b11375e3eL, field);
                                        }));
      {
        done.setPreferredSize(new JBDimension(121, 38));
        done.setMinimumSize(new JBDimension(121, 38));
      }

      Object target = ReflectionHelper.field(399975481112494711L, key).get(this);
      invoke(ReflectionHelper.method(487215758324783002L, key), target,
             ReflectionHelper.args(callbackKey, new ConfigFlags(this, nameHost, field, done)));
      Object listenerTarget = ReflectionHelper.field(399975481112494711L, key).get(this);
      invoke(ReflectionHelper.method(487215758324783002L, key), listenerTarget,
             ReflectionHelper.args(callbackKey, new InputListener(this, field)));

      panel.add(nameHost, bag.nextLine().next().insets(20, 120, 0, 120));
      panel.add(field, bag.nextLine().next()
        .insets(22, 150, 0, 150));
      panel.add(done,
                bag.nextLine().next().insetTop(25).fillCellNone()
                  .weightx(0));

      panel.add(Box.createVerticalGlue(),
                bag.nextLine().next().weighty(1));

      return panel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void submitInput(long key, JTextComponent field) {
    try {
      long checkKey = key ^ 0xe8ce41c21fcL;
      long errorKey = key ^ 0x761404e188ecL;
      long selectKey = key ^ 0x7f6bfd067c46L;
      long lookupKey = key ^ 0x3fcdfa1ebdd7L;
      long requestKey = key ^ 0x6d54427ae2cL;
      int requestHigh = (int) (requestKey >>> 48);
      int requestMid = (int) (requestKey << 16 >>> 48);
      int requestLow = (int) (requestKey << 32 >>> 32);

      boolean active = (Boolean) invoke(ReflectionHelper.method(4119426219394673548L, key), null,
                                        ReflectionHelper.args(checkKey, this.handler));
      if (!active) {
        putClientProperties(errorKey, field, IdeBundle.message(decode(1366666890 - (char) -24539, 1366666890 - 18136, (int) key)));
        return;
      }

      String content = field.getText();
      invoke(ReflectionHelper.method(4119191035194850375L, key), this.handler, ReflectionHelper.args(content.trim(), selectKey));

      Object service = invoke(ReflectionHelper.method(4184708942818780622L, key), null, ReflectionHelper.args(lookupKey));
      invoke(ReflectionHelper.method(4119164431193285672L, key), service,
             ReflectionHelper.args((short) requestHigh, (char) requestMid, requestLow));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void putClientProperties(long key, @Nls @Nullable JComponent component, @Nls @Nullable String license) {
    String propertyName = decode(1435740780 + (char) -9188, -1435871850 - -(char) -14248, (int) key);
    String propertyValue = license != null ? decode(1435740780 + (char) -9189, -1435740780 + -(char) -6123, (int) key) : null;
    component.putClientProperty(propertyName, propertyValue);
    component.putClientProperty(decode(1435740780 + (char) -9190, 1435740780 + (char) -4715, (int) key), license);
  }

  private JComponent createFooter(long key) {
    try {
      long submitKey = key ^ 0x52858513f925L;
      long callbackKey = key ^ 0x169bab894053L;
      JPanel butterKnife = new JPanel(new GridBagLayout());
      butterKnife.setOpaque(false);
      GridBag tube = new GridBag()
        .setDefaultAnchor(GridBagConstraints.CENTER)
        .setDefaultFill(GridBagConstraints.NONE)
        .setDefaultWeightX(0, 1).setDefaultWeightX(1, 0)
        .setDefaultWeightX(2, 1)
        .setDefaultWeightY(0);
      JComponent submit = (JComponent) invoke(ReflectionHelper.method(-8745369489874861120L, key), this,
                                              ReflectionHelper.args(submitKey));

      JLabel errText = new JLabel(IdeBundle.message(decode(2025293640 - (char) -10907, 2025293640 - (char) -2910, (int) key)));
      errText.setForeground((Color) ReflectionHelper.field(-8744933623620952381L, key).get(null));
      ActionLink errLink = new ActionLink(IdeBundle.message(decode(2025293640 - (char) -10906, -2025293640 - -(char) -26580, (int) key)), event -> {
        try {
          long executeKey = 38401749006333L;
          ExecutorService executor = AppExecutorUtil.getAppExecutorService();
          invoke(ReflectionHelper.method(-5309571709498901486L, executeKey), executor, ReflectionHelper.args((Runnable) () -> {
            try {
              long browseKey = 25192876592482L;
              long urlKey = browseKey ^ 0x492d1f4849beL;
              int urlHigh = (int) (urlKey >>> 48);
              int urlMid = (int) (urlKey << 16 >>> 48);
              int urlLow = (int) (urlKey << 32 >>> 32);
              try {
                String url = (String) invoke(ReflectionHelper.method(-3512249308771182812L, browseKey), null,
                                             ReflectionHelper.args((short) urlHigh, (char) urlMid, urlLow));
                BrowserUtil.browse(url);
              }
              catch (IOException e) {
                LOG.error(decode(-1401531510 - 23289, 1401531510 + 32698, (int) browseKey), e);
              }
            }
            catch (Throwable t) {
              throw sneakyThrow(t);
            }
          }));
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });

      ActionLink linkAction = new ActionLink(IdeBundle.message(decode(2025293640 - (char) -10909, 2025293640 - (char) -25674, (int) key)),
                                             event -> BrowserUtil.browse(decode(812765070 - (char) -2628, 812765070 - (char) -2224,
                                                                                (int) 12116915448864L)));
      JLabel warningText = new JLabel(IdeBundle.message(decode(2025293640 - (char) -10908, -2025293640 - -(char) -23937, (int) key)),
                                      AnimatedIcon.Default.INSTANCE,
                                      SwingConstants.LEADING);

      ActionLink linkRetry = new ActionLink(IdeBundle.message(decode(2025293640 - (char) -10911, -2025293640 - -(char) -30582, (int) key)), e -> {
        try {
          long retryKey = 57713096121674L;
          long checkKey = retryKey ^ 0x4eaed5fec731L;
          long stopKey = retryKey ^ 0x4e8fb2c1dc99L;
          long lookupKey = retryKey ^ 0x7fefcbfc5b1aL;
          long resetKey = retryKey ^ 0x7e595686a9d2L;
          long restartKey = retryKey ^ 0x208b6a4f3edfL;
          boolean active = (Boolean) invoke(ReflectionHelper.method(-2313050926063956671L, retryKey), null,
                                            ReflectionHelper.args(checkKey, ReflectionHelper.field(-2313597721412618227L, retryKey).get(this)));
          if (active) {
            invoke(ReflectionHelper.method(-2313558988715799415L, retryKey), ReflectionHelper.field(-2313597721412618227L, retryKey).get(this),
                   ReflectionHelper.args(stopKey));
          }
          Object service = invoke(ReflectionHelper.method(-2531494961971477757L, retryKey), null, ReflectionHelper.args(lookupKey));
          invoke(ReflectionHelper.method(-2347570085967335673L, retryKey), service, ReflectionHelper.args(resetKey));
          invoke(ReflectionHelper.method(-2546504196853270620L, retryKey), ReflectionHelper.field(-2312685231692556260L, retryKey).get(this),
                 ReflectionHelper.args(true, restartKey, null));
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });

      Box leftPanel = Box.createHorizontalBox();
      leftPanel.add(warningText);
      leftPanel.add(Box.createHorizontalStrut(5));
      leftPanel.add(linkRetry);
      leftPanel.setVisible(false);

      Object target = ReflectionHelper.field(-8745800059120189093L, key).get(this);
      invoke(ReflectionHelper.method(-8795914227635891018L, key), target,
             ReflectionHelper.args(callbackKey, new BoxBinding(this, leftPanel)));

      Box rightPanel = Box.createHorizontalBox();
      rightPanel.add(errText);
      rightPanel.add(Box.createHorizontalStrut(5));
      rightPanel.add(errLink);
      rightPanel.setBorder(JBUI.Borders.empty());

      butterKnife.add(Box.createHorizontalGlue(), tube.nextLine().next());
      butterKnife.add(submit, tube.next().insets(JBUI.insetsTop(32)));
      butterKnife.add(Box.createHorizontalGlue(), tube.next());

      butterKnife.add(rightPanel,
                      tube.nextLine().next().coverLine(3).insetTop(22));
      butterKnife.add(leftPanel,
                      tube.nextLine().next().coverLine(3).insetTop(25));

      butterKnife.add(Box.createVerticalGlue(),
                      tube.nextLine().next().coverLine(3).weighty(1));

      butterKnife.add(linkAction,
                      tube.nextLine().next().coverLine(3).insetBottom(16));

      return butterKnife;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static boolean isAllowed(long key, SessionState s) {
    try {
      long checkKey = key ^ 0x2a79a515d47fL;
      int checkHigh = (int) (checkKey >>> 48);
      int checkMid = (int) (checkKey << 16 >>> 48);
      int checkLow = (int) (checkKey << 32 >>> 32);
      if (s == null) {
        return false;
      }
      boolean result = (Boolean) invoke(ReflectionHelper.method(1800030502492069204L, key), s,
                                        ReflectionHelper.args((short) checkHigh, (char) checkMid, checkLow));
      return !result;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private @NotNull JComponent createAgreementPanel(long key) {
    try {
      long buttonKey = key ^ 0x696df8ba657dL;
      long loadKey = key ^ 0x4296299fb4d0L;
      JPanel content = new JPanel(new GridBagLayout());
      content.setOpaque(false);
      content.setBorder(JBUI.Borders.empty());

      GridBag features = new GridBag()
        .setDefaultWeightX(1)
        .setDefaultFill(GridBagConstraints.HORIZONTAL)
        .setDefaultPaddingX(0)
        .setDefaultInsets(JBUI.emptyInsets());

      JButton button = (JButton) invoke(ReflectionHelper.method(9194479977211859282L, key), null,
                                        ReflectionHelper.args(IdeBundle.message(decode(-39452070 + -(char) -18025, -39452070 + -(char) -4016, (int) key)),
                                                              buttonKey, (ActionListener) event -> {
                                            long actionKey = 64351302116382L;
                                            onItemAction(null, event, actionKey ^ 0x1d4039cdb29dL);
                                          }));
      {
        button.setPreferredSize(new JBDimension(230, 38));
        button.setMinimumSize(new JBDimension(230, 38));
      }
      content.add(button, features.nextLine().next());

      loadUsers(loadKey, (Consumer<List>) list -> {
        try {
          long listKey = 107115151327989L;
          long separatorKey = listKey ^ 0x58bb681a81e9L;
          boolean empty = (Boolean) invoke(ReflectionHelper.method(-8975597465771383959L, listKey), list, ReflectionHelper.noArgs());
          if (!empty) {
            JComponent separator = (JComponent) invoke(ReflectionHelper.method(-9198188539575796885L, listKey), null,
                                                       ReflectionHelper.args(separatorKey));
            content.add(separator, features.nextLine().next().insets(5, 0, 5, 0));
            Box box = Box.createHorizontalBox();

            list.forEach((Consumer<Pair>) pair -> {
              long pairKey = 6479857388881L;
              if (box.getComponentCount() > 0) {
                box.add(Box.createHorizontalGlue());
              }

              JComponent iconButton = createIconButton((ConfigEntry) pair.first, (Image) pair.second, pairKey ^ 0x104fe8a0fa56L);
              box.add(iconButton);
            });

            content.add(box, features.nextLine().next());

            revalidate();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });

      return content;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createIconButton(ConfigEntry entry, Image handle, long key) {
    JButton button = new JButton();
    Icon iconDate = handle != null ? new ImageIcon(handle) : AllIcons.General.NotificationWarning;

    button.setIcon(iconDate);
    button.setOpaque(false);

    button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    button.setContentAreaFilled(false);
    button.setBorderPainted(false);

    button.addActionListener(event -> {
      long actionKey = 97760385772920L;
      onItemAction(entry, event, actionKey ^ 0x7f2f505c7bfbL);
    });

    Dimension size = button.getPreferredSize();
    size.width = 30;
    button.setPreferredSize(size);

    return button;
  }

  private void loadUsers(long key, Consumer consumer) {
    try {
      long requestKey = key ^ 0x7675390f69c8L;
      int requestHigh = (int) (requestKey >>> 48);
      int requestMid = (int) (requestKey << 16 >>> 48);
      int requestLow = (int) (requestKey << 32 >>> 32);

      Object source = ReflectionHelper.field(-3794919039772308306L, key).get(this);
      Object express = invoke(ReflectionHelper.method(-3797815557192963020L, key), source,
                              ReflectionHelper.args((short) requestHigh, (char) requestMid, requestLow));
      Object subscribe = invoke(ReflectionHelper.method(-3797740134160407557L, key), express,
                                ReflectionHelper.args(5000L, TimeUnit.MILLISECONDS));
      Object recovered = invoke(ReflectionHelper.method(-3797684245498331652L, key), subscribe,
                                ReflectionHelper.args((Function<Throwable, List>) error -> {
                                  try {
                                    long fallbackKey = 114444610459353L;
                                    return (List) invoke(ReflectionHelper.method(6323002554372010678L, fallbackKey), null,
                                                         ReflectionHelper.noArgs());
                                  }
                                  catch (Throwable t) {
                                    throw sneakyThrow(t);
                                  }
                                }));
      Object mapped = invoke(ReflectionHelper.method(-3797628895571947177L, key), recovered,
                             ReflectionHelper.args((Function<List, List>) list -> ContainerUtil.map(list, item -> {
                               long iconKey = 19391905861107L;
                               Image image = loadIcon(iconKey ^ 0x6f400d8f903L, (ConfigEntry) item);
                               return new Pair(item, image);
                             }), AppExecutorUtil.getAppExecutorService()));
      invoke(ReflectionHelper.method(-3760656308119324586L, key), mapped,
             ReflectionHelper.args(consumer, EdtExecutorService.getInstance()));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static Image loadIcon(long key, ConfigEntry me) {
    try {
      long darkKey = key ^ 0x232063e650c1L;
      long lightKey = key ^ 0xc54f92ed066L;
      String source;
      if (UIUtil.isUnderDarcula()) {
        source = (String) invoke(ReflectionHelper.method(-701196946254041078L, key), me, ReflectionHelper.args(darkKey));
      }
      else {
        source = (String) invoke(ReflectionHelper.method(-701128066252712557L, key), me, ReflectionHelper.args(lightKey));
      }
      try {
        if (source.equals(decode(124909710 - 14218, 124909710 - 25172, (int) key))) {
          String svg = decode(124909710 - 14217, 124909710 - 1020, (int) key);
          return SVGLoader.load(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), 1.0F);
        }
        return SVGLoader.load(new URL(source), 1.0F);
      }
      catch (IOException e) {
        LOG.warn(decode(124909710 - 14216, -124909710 - -12617, (int) key) + source, e);
      }
      catch (Exception e) {
        LOG.error(decode(124909710 - 14215, 124909710 - 16101, (int) key), e);
      }

      return null;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void onItemAction(ConfigEntry entry, ActionEvent actionEvent, long key) {
    try {
      long selectKey = key ^ 0x5194c4a06aadL;
      long nameKey = key ^ 0x3247af05ee90L;
      long groupKey = key ^ 0x6c546626d0d3L;
      long logKey = key ^ 0x4adfb708f90cL;

      Object target = ReflectionHelper.field(6065964638912566229L, key).get(this);
      invoke(ReflectionHelper.method(6098827239131907203L, key), target, ReflectionHelper.args(selectKey, entry));

      String data;
      if (entry == null) {
        data = decode(-850513230 + -(char) -12481, -850513230 + -(char) -19279, (int) key);
      }
      else {
        data = (String) invoke(ReflectionHelper.method(6053784658998230047L, key), entry, ReflectionHelper.args(nameKey));
      }

      Object group = invoke(ReflectionHelper.method(6275556096386353354L, key), null, ReflectionHelper.args(groupKey));
      invoke(ReflectionHelper.method(6098915873027840445L, key), group,
             ReflectionHelper.args(logKey,
                                   ReflectionHelper.field(6066030935908538015L, key).get(null),
                                   ReflectionHelper.field(6065529409336892183L, key).get(null),
                                   data,
                                   FusInputEvent.from(actionEvent)));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private static JComponent createCaption(long key) {
    SeparatorWithText type = new SeparatorWithText();
    type.setCaption(IdeBundle.message(decode(-661510290 + -(char) -3967, -661510290 + -(char) -9316, (int) key)));
    type.setCaptionCentered(true);
    type.setFont(JBFont.regular());
    return type;
  }

  private void showPopupMessage(@NotNull @Nls String message, @NotNull long key, @NotNull JComponent anchor) {
    JPanel content = new JPanel();
    content.add(new JLabel(message));

    content.setBackground(JBColor.background());
    content.setBorder(JBUI.Borders.customLine(JBColor.gray));

    var popup = createPopup(anchor, content);
    popup.show();

    Alarm expireAlarm = new Alarm(this);
    expireAlarm.addRequest(() -> popup.hide(), 3000);
  }

  private static Popup createPopup(JComponent anchor, JComponent content) {
    Dimension size = content.getPreferredSize();
    int d1 = anchor.getSize().width / 2 - size.width / 2;
    int base = -size.height - 5;
    Point distance = new Point(d1, base);

    SwingUtilities.convertPointToScreen(distance, anchor);

    PopupFactory factory = PopupFactory.getSharedInstance();
    return factory.getPopup(anchor, content, distance.x, distance.y);
  }

  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Decodes an entry of the encoded string table and caches the result.
  private static String decode(int index, int salt, int key) {
    int slot = (index ^ key ^ 0x35e4) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int mask;
      switch (chars[0] & 0xff) {
        case 0: mask = 125; break;
        case 1: mask = 91; break;
        case 2: mask = 172; break;
        case 3: mask = 149; break;
        case 4: mask = 219; break;
        case 5: mask = 102; break;
        case 6: mask = 54; break;
        case 7: mask = 233; break;
        case 8: mask = 70; break;
        case 9: mask = 68; break;
        case 10: mask = 120; break;
        case 11: mask = 223; break;
        case 12: mask = 213; break;
        case 13: mask = 9; break;
        case 14: mask = 187; break;
        case 15: mask = 167; break;
        case 16: mask = 118; break;
        case 17: mask = 66; break;
        case 18: mask = 49; break;
        case 19: mask = 6; break;
        case 20: mask = 126; break;
        case 21: mask = 171; break;
        case 22: mask = 124; break;
        case 23: mask = 34; break;
        case 24: mask = 214; break;
        case 25: mask = 216; break;
        case 26: mask = 150; break;
        case 27: mask = 174; break;
        case 28: mask = 123; break;
        case 29: mask = 138; break;
        case 30: mask = 10; break;
        case 31: mask = 62; break;
        case 32: mask = 50; break;
        case 33: mask = 17; break;
        case 34: mask = 141; break;
        case 35: mask = 153; break;
        case 36: mask = 111; break;
        case 37: mask = 228; break;
        case 38: mask = 154; break;
        case 39: mask = 24; break;
        case 40: mask = 3; break;
        case 41: mask = 182; break;
        case 42: mask = 164; break;
        case 43: mask = 202; break;
        case 44: mask = 247; break;
        case 45: mask = 162; break;
        case 46: mask = 55; break;
        case 47: mask = 104; break;
        case 48: mask = 230; break;
        case 49: mask = 51; break;
        case 50: mask = 147; break;
        case 51: mask = 241; break;
        case 52: mask = 130; break;
        case 53: mask = 139; break;
        case 54: mask = 43; break;
        case 55: mask = 254; break;
        case 56: mask = 128; break;
        case 57: mask = 116; break;
        case 58: mask = 108; break;
        case 59: mask = 169; break;
        case 60: mask = 255; break;
        case 61: mask = 65; break;
        case 62: mask = 252; break;
        case 63: mask = 14; break;
        case 64: mask = 25; break;
        case 65: mask = 136; break;
        case 66: mask = 18; break;
        case 67: mask = 179; break;
        case 68: mask = 99; break;
        case 69: mask = 109; break;
        case 70: mask = 56; break;
        case 71: mask = 249; break;
        case 72: mask = 226; break;
        case 73: mask = 61; break;
        case 74: mask = 75; break;
        case 75: mask = 0; break;
        case 76: mask = 201; break;
        case 77: mask = 243; break;
        case 78: mask = 173; break;
        case 79: mask = 69; break;
        case 80: mask = 185; break;
        case 81: mask = 113; break;
        case 82: mask = 186; break;
        case 83: mask = 93; break;
        case 84: mask = 5; break;
        case 85: mask = 229; break;
        case 86: mask = 78; break;
        case 87: mask = 184; break;
        case 88: mask = 45; break;
        case 89: mask = 35; break;
        case 90: mask = 87; break;
        case 91: mask = 67; break;
        case 92: mask = 238; break;
        case 93: mask = 52; break;
        case 94: mask = 73; break;
        case 95: mask = 28; break;
        case 96: mask = 151; break;
        case 97: mask = 119; break;
        case 98: mask = 112; break;
        case 99: mask = 37; break;
        case 100: mask = 79; break;
        case 101: mask = 20; break;
        case 102: mask = 48; break;
        case 103: mask = 32; break;
        case 104: mask = 41; break;
        case 105: mask = 242; break;
        case 106: mask = 200; break;
        case 107: mask = 157; break;
        case 108: mask = 38; break;
        case 109: mask = 244; break;
        case 110: mask = 248; break;
        case 111: mask = 2; break;
        case 112: mask = 146; break;
        case 113: mask = 82; break;
        case 114: mask = 115; break;
        case 115: mask = 145; break;
        case 116: mask = 13; break;
        case 117: mask = 27; break;
        case 118: mask = 163; break;
        case 119: mask = 211; break;
        case 120: mask = 206; break;
        case 121: mask = 94; break;
        case 122: mask = 208; break;
        case 123: mask = 207; break;
        case 124: mask = 7; break;
        case 125: mask = 59; break;
        case 126: mask = 8; break;
        case 127: mask = 224; break;
        case 128: mask = 168; break;
        case 129: mask = 237; break;
        case 130: mask = 137; break;
        case 131: mask = 210; break;
        case 132: mask = 85; break;
        case 133: mask = 127; break;
        case 134: mask = 15; break;
        case 135: mask = 144; break;
        case 136: mask = 246; break;
        case 137: mask = 16; break;
        case 138: mask = 217; break;
        case 139: mask = 220; break;
        case 140: mask = 188; break;
        case 141: mask = 60; break;
        case 142: mask = 63; break;
        case 143: mask = 140; break;
        case 144: mask = 110; break;
        case 145: mask = 251; break;
        case 146: mask = 36; break;
        case 147: mask = 152; break;
        case 148: mask = 195; break;
        case 149: mask = 193; break;
        case 150: mask = 96; break;
        case 151: mask = 1; break;
        case 152: mask = 227; break;
        case 153: mask = 191; break;
        case 154: mask = 212; break;
        case 155: mask = 100; break;
        case 156: mask = 30; break;
        case 157: mask = 190; break;
        case 158: mask = 101; break;
        case 159: mask = 84; break;
        case 160: mask = 161; break;
        case 161: mask = 135; break;
        case 162: mask = 155; break;
        case 163: mask = 194; break;
        case 164: mask = 71; break;
        case 165: mask = 231; break;
        case 166: mask = 253; break;
        case 167: mask = 98; break;
        case 168: mask = 142; break;
        case 169: mask = 215; break;
        case 170: mask = 42; break;
        case 171: mask = 19; break;
        case 172: mask = 234; break;
        case 173: mask = 103; break;
        case 174: mask = 12; break;
        case 175: mask = 189; break;
        case 176: mask = 218; break;
        case 177: mask = 90; break;
        case 178: mask = 159; break;
        case 179: mask = 250; break;
        case 180: mask = 204; break;
        case 181: mask = 23; break;
        case 182: mask = 76; break;
        case 183: mask = 181; break;
        case 184: mask = 199; break;
        case 185: mask = 29; break;
        case 186: mask = 88; break;
        case 187: mask = 175; break;
        case 188: mask = 131; break;
        case 189: mask = 225; break;
        case 190: mask = 232; break;
        case 191: mask = 203; break;
        case 192: mask = 178; break;
        case 193: mask = 33; break;
        case 194: mask = 240; break;
        case 195: mask = 129; break;
        case 196: mask = 197; break;
        case 197: mask = 183; break;
        case 198: mask = 80; break;
        case 199: mask = 106; break;
        case 200: mask = 176; break;
        case 201: mask = 64; break;
        case 202: mask = 86; break;
        case 203: mask = 192; break;
        case 204: mask = 196; break;
        case 205: mask = 58; break;
        case 206: mask = 166; break;
        case 207: mask = 26; break;
        case 208: mask = 46; break;
        case 209: mask = 134; break;
        case 210: mask = 236; break;
        case 211: mask = 57; break;
        case 212: mask = 77; break;
        case 213: mask = 105; break;
        case 214: mask = 143; break;
        case 215: mask = 170; break;
        case 216: mask = 205; break;
        case 217: mask = 180; break;
        case 218: mask = 121; break;
        case 219: mask = 165; break;
        case 220: mask = 209; break;
        case 221: mask = 92; break;
        case 222: mask = 156; break;
        case 223: mask = 107; break;
        case 224: mask = 97; break;
        case 225: mask = 160; break;
        case 226: mask = 132; break;
        case 227: mask = 222; break;
        case 228: mask = 239; break;
        case 229: mask = 74; break;
        case 230: mask = 11; break;
        case 231: mask = 72; break;
        case 232: mask = 158; break;
        case 233: mask = 89; break;
        case 234: mask = 117; break;
        case 235: mask = 221; break;
        case 236: mask = 39; break;
        case 237: mask = 177; break;
        case 238: mask = 40; break;
        case 239: mask = 22; break;
        case 240: mask = 53; break;
        case 241: mask = 122; break;
        case 242: mask = 235; break;
        case 243: mask = 83; break;
        case 244: mask = 133; break;
        case 245: mask = 44; break;
        case 246: mask = 198; break;
        case 247: mask = 4; break;
        case 248: mask = 245; break;
        case 249: mask = 95; break;
        case 250: mask = 114; break;
        case 251: mask = 21; break;
        case 252: mask = 81; break;
        case 253: mask = 148; break;
        case 254: mask = 47; break;
        default: mask = 31; break;
      }
      int mixed = salt ^ key;
      int evenKey = (mixed & 0xff) - mask;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - mask;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
