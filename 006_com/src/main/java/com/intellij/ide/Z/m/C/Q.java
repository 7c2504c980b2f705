/*
 * Builds a Swing panel around a shared state object of type l, with an HTML description, an
 * infobar row, an options section of checkbox rows, and a progress section holding a start button,
 * a stop button and an animated label. Nearly every collaborator call goes the same way: arguments
 * are packed into an Object array by l.a, a Method is fetched from l.d with a numeric id and a
 * long key, and it is invoked, either statically or on this or the state. Each method derives its
 * own per-call keys by XOR from the key it receives. Some keys are split into short, char and int
 * parts for callees that take them in that form. Display strings come from a table that the static
 * initializer fills and decode() decodes lazily and caches. Null arguments lead to numbered report
 * calls or to R, which formats a message and throws, and every checked exception leaves through
 * rethrowUnchecked.
 */
package com.intellij.ide.Z.m.C;

import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * The constructor hands the state object to the superclass, and C_5 later reads a state back
 * through a field accessor on this rather than from a parameter. The options-row method assigns
 * this to a JBPanel variable, so instances must be assignable to JBPanel. The private C and Z
 * overloads build the rows that C_5 assembles.
 */
class Q extends f<com.intellij.ide.Z.m.Z.l> {
  /**
   * Holds the 33 table entries in the form stored by the static initializer. decode() reads an
   * entry once per slot and never writes to this array.
   */
  private static final String[] encodedStrings;
  /**
   * A per-slot cache parallel to encodedStrings, allocated with the same length of 33. A null
   * element means the slot has not been decoded yet. decode() fills an element on first use and
   * returns the same interned string on every later call for that slot.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table; entries are decoded lazily by decode().
  static {
    // The table size of 33 fixes how many slots decode() can address. count is the next free index
    // and grows by one for each chunk stored, across both data streams.
    String[] table = new String[33];
    int count = 0;
    // Each chunk in data is preceded by one char holding its length. The first chunk's length is
    // given by chunkLength, 0x1b or 27, instead of being read from data, which is why offset
    // starts at -1: the increment at the top of the loop brings it to 0.
    String data = "";
    int dataLength = ""
      .length();
    char chunkLength = '\u001b';
    int offset = -1;
    // Each pass through this labelled loop handles one chunk of the first stream. A continue to
    // this label resets the XOR key to 40, moves offset past the length char, and cuts the next
    // chunk.
    decodeAll: while (true) {
      int key = 40;
      offset++;
      // The chunk runs from just after its length char for chunkLength chars. substring throws
      // StringIndexOutOfBoundsException if a recorded length reaches past the end of data.
      String chunk = data.substring(offset, offset + chunkLength);
      // stage tells the end-of-chunk switch which stream the chunk came from. It is -1 for the
      // first stream, with key 40, and 0 for the second stream, with key 62, which is set below.
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int stageCopy = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int chunkKey = key;
        int pending;
        // pending decides only whether the end-of-chunk test runs before the first character is
        // transformed. For one-char chunks the single character is transformed first. Longer
        // chunks test first, find index 0 below the limit, clear pending and then transform. In
        // both cases every character is transformed exactly once.
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int keyCopy = chunkKey;
            limit = limitCopy;
            // Once index has reached the chunk length, every character in the buffer has been
            // XORed. The text is then interned and stored in the next table slot.
            if (limitCopy <= index) {
              String decoded = new String(buffer).intern();
              int limitSnapshot = limit;
              // The default branch handles first-stream chunks. It stores the text, steps offset
              // past the chunk, reads the next length char and restarts the outer loop. When the
              // first stream runs out, it loads the second stream with a starting length of 0x1a,
              // or 26, and falls through to the second-stream setup below. Case 0 handles
              // second-stream chunks.
              switch (currentStage) {
                case 0:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  // Both static final arrays are assigned only here, after the last chunk of the
                  // second stream has been stored. decode() therefore sees a fully filled table.
                  encodedStrings = table;
                  decodedStrings = new String[33];
                  break decodeAll;
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue decodeAll;
                  }
                  data = "";
                  dataLength = ""
                    .length();
                  chunkLength = '\u001a';
                  offset = -1;
                  break;
              }
              // This is reached both when the first stream ends and after each second-stream chunk
              // that has a successor. The key switches to 62, offset skips the length char, and
              // stage 0 routes the next chunk's result to case 0.
              key = 62;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            pending = 0;
            continue;
          }
          // Each pass of this inner loop transforms the character at index and then leaves at the
          // break below. Control goes back to the end-of-chunk test, so the chunk is processed one
          // character per round.
          int mixKey = chunkKey;
          char[] source = buffer;
          int position = index;
          while (true) {
            char[] target = source;
            int targetIndex = position;
            int xorKey = mixKey;
            char original = source[position];
            int salt;
            // The salt cycles with period 7 over the position in the chunk, and the mask applied
            // is key ^ salt. Example: at index 8 with key 40, 8 % 7 = 1 selects salt 122, and 40 ^
            // 122 = 82, so that character is XORed with 82.
            switch (index % 7) {
              case 0:
                salt = 78;
                break;
              case 1:
                salt = 122;
                break;
              case 2:
                salt = 90;
                break;
              case 3:
                salt = 30;
                break;
              case 4:
                salt = 19;
                break;
              case 5:
                salt = 14;
                break;
              default:
                salt = 25;
                break;
            }
            // XOR with the same mask is its own inverse, so applying it once turns the stored
            // character back into its plain value.
            target[targetIndex] = (char) (original ^ (xorKey ^ salt));
            index++;
            // chunkKey is copied from key, which is only ever set to 40 or 62. This test therefore
            // always succeeds after one character, and the statements after it inside this loop
            // are not reached.
            if (chunkKey != 0) {
              pending = 1;
              break;
            }
            mixKey = chunkKey;
            source = buffer;
            position = chunkKey;
          }
        }
      }
    }
  }

  /**
   * The superclass receives three values: key XOR a constant, the state object, and the value H.C
   * returns for the key XOR a second constant and a decoded table entry. The superclass
   * constructor runs before anything in this body, so the null test on connectionState happens
   * only after the superclass has already been given the state.
   */
  Q(@NotNull long key, @NotNull com.intellij.ide.Z.m.Z.l connectionState) {
    super(key ^ 0xd841f5aad1aL, connectionState, com.intellij.ide.Z.H.C(key ^ 0x5195cdd5658eL, decode(-403302390 - 7930, 403302390 + 22930, (int) key)));
    long titleKey = key ^ 0x5195cdd5658eL;
    long superKey = key ^ 0xd841f5aad1aL;
    // R(0) takes the default message format. When A.C() returns a non-null value, R ends by
    // throwing IllegalArgumentException, so a null state stops construction here.
    if (connectionState == null) {
      R(0);
    }
  }

  /**
   * Assembles the main panel top to bottom: the HTML description across the full width, the
   * infobar row, the options section and the progress section. The progress section stacks the
   * start/stop button row above a hidden animated label that the state's updates show or hide. The
   * start button's Runnable calls state.V(). The options section's checkbox rows follow and update
   * the same state. Any failure from a reflective call or a helper leaves as the original
   * throwable, rethrown unchecked.
   */
  @Override
  @NotNull
  JPanel C_5(long key) {
    try {
      // Every sub-key is this method's key XORed with a fixed constant, one per callee. The same
      // input key therefore always yields the same set of sub-keys, and a callee that receives a
      // changed key takes its own key-dependent branches.
      long layoutKey = key ^ 0xa4a8e5891f0L;
      long messageKey = key ^ 0x782bd05b58d1L;
      long buttonKey = key ^ 0x2f93f434bf3aL;
      // The 64-bit key is split into the three parts the callees take: bits 48-63 as a short, bits
      // 32-47 as a char and bits 0-31 as an int. Example: 0x0001_0002_00000003 splits into 1, 2
      // and 3. Callees rebuild it with the shift-and-or expression used in the stacking and
      // checkbox-row methods, giving back the same value.
      int buttonKeyHigh = (int) (buttonKey >>> 48);
      int buttonKeyMid = (int) (buttonKey << 16 >>> 48);
      int buttonKeyLow = (int) (buttonKey << 32 >>> 32);
      long subscribeKey = key ^ 0x1131fbd2c742L;
      long stopButtonKey = key ^ 0x487170f306c8L;
      long buttonRowKey = key ^ 0x119e72a7a480L;
      long stackKey = key ^ 0xacaa0897b3L;
      int stackKeyHigh = (int) (stackKey >>> 48);
      int stackKeyMid = (int) (stackKey << 16 >>> 48);
      int stackKeyLow = (int) (stackKey << 32 >>> 32);
      long optionsRowKey = key ^ 0x50874f849075L;
      long sectionKey = key ^ 0xcb75e4ff475L;
      long infoRowKey = key ^ 0x405680702c11L;
      long wrapKey = key ^ 0xf798fe1fb12L;
      int wrapKeyHigh = (int) (wrapKey >>> 48);
      int wrapKeyMid = (int) (wrapKey << 16 >>> 48);
      int wrapKeyLow = (int) (wrapKey << 32 >>> 32);
      // The GridBagLayout goes into the argument array, and the object the invoked Method returns
      // is cast to JBPanel. A result of any other type fails with ClassCastException.
      Object[] panelArgs = com.jetbrains.codeWithMe.model.l.a(new GridBagLayout(), layoutKey);
      Method panelFactory = com.jetbrains.codeWithMe.model.l.d(-8546889649924387574L, key);
      JBPanel created;
      try {
        // An exception thrown inside the invoked method arrives wrapped in
        // InvocationTargetException. Unwrapping it with getTargetException makes the caller see
        // the original exception, not the reflection wrapper. The same pattern follows every
        // invoke in this file.
        created = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JBPanel mainPanel = created;
      // Every cell added with these constraints fills its cell in both directions and is anchored
      // top-left. Each gets a horizontal weight of 1.0, so columns share extra width, while
      // vertical weight is left to the individual adds below.
      GridBag constraints = new GridBag()
        .setDefaultFill(GridBagConstraints.BOTH)
        .setDefaultAnchor(GridBagConstraints.NORTHWEST)
        .setDefaultWeightX(1.0);
      // The start button text and, further down, the description, the progress text and the
      // progress section title all use this same lookup id and messageKey. Only the decode
      // arguments, and so the table entry passed as the message argument, differ. The trailing
      // empty Object array is the argument list for the message.
      Object[] buttonTextArgs = com.jetbrains.codeWithMe.model.l.a(messageKey,
        decode(-92535420 - 16694, -92535420 - 11584, (int) key), new Object[0]);
      Method buttonTextLookup = com.jetbrains.codeWithMe.model.l.d(-8474877598565286568L, key);
      Object buttonText;
      try {
        buttonText = buttonTextLookup.invoke(null, buttonTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The state comes from a field read on this through the accessor returned by l.c, not from a
      // parameter. The start button's Runnable captures this local, so later reassignment of the
      // field does not change what the button acts on.
      com.intellij.ide.Z.m.Z.l state = (com.intellij.ide.Z.m.Z.l) com.jetbrains.codeWithMe.model.l.c(-8546777777529555828L,
        key).get(this);
      Object[] prepareArgs = com.jetbrains.codeWithMe.model.l.a(state);
      Method prepare = com.jetbrains.codeWithMe.model.l.d(-8538838633073772482L, key);
      try {
        // This is invoked with the state before the start button exists, so anything it sets up on
        // the state is in place before the button's Runnable can run.
        prepare.invoke(null, prepareArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Runnable defers state.V() until the button acts. The button-key parts complete the
      // arguments in short, char, int order. The factory is invoked on this, so the created button
      // belongs to this instance's methods.
      Object[] startButtonArgs = com.jetbrains.codeWithMe.model.l.a(buttonText, (Runnable) () -> state.V(),
        (short) buttonKeyHigh, (char) buttonKeyMid, buttonKeyLow);
      Method startButtonFactory = com.jetbrains.codeWithMe.model.l.d(-8555553302153895630L, key);
      JButton createdButton;
      try {
        createdButton = (JButton) startButtonFactory.invoke(this, startButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JButton startShareButton = createdButton;
      // The description pane gets a stylesheet made of the default sheet plus two sheets loaded
      // from decoded table entries, wrapped in an HTMLEditorKit. The kit is installed before
      // setText, so the HTML is parsed into a document that uses these styles.
      JEditorPane descriptionPane = new SwingHelper.HtmlViewerBuilder().create();
      StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decode(-92535420 - 16695, -92535420 - 8670,
        (int) key)));
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decode(-92535420 - 16696, -92535420 - 1804,
        (int) key)));
      descriptionPane.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());
      Object[] descriptionArgs = com.jetbrains.codeWithMe.model.l.a(messageKey,
        decode(-92535420 - 16697, 92535420 + 25788, (int) key), new Object[0]);
      Method descriptionLookup = com.jetbrains.codeWithMe.model.l.d(-8474877598565286568L, key);
      String descriptionText;
      try {
        descriptionText = (String) descriptionLookup.invoke(null, descriptionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      descriptionPane.setText(descriptionText);
      Object[] progressTextArgs = com.jetbrains.codeWithMe.model.l.a(messageKey,
        decode(-92535420 - 16698, 92535420 + 11822, (int) key), new Object[0]);
      Method progressTextLookup = com.jetbrains.codeWithMe.model.l.d(-8474877598565286568L, key);
      String progressText;
      try {
        progressText = (String) progressTextLookup.invoke(null, progressTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The label carries the animated default icon on its leading side and a 14-pixel top border
      // that separates it from the button row above. It starts hidden, and only the subscription
      // below changes its visibility.
      JLabel updateProgressLabel = new JLabel(progressText, AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      updateProgressLabel.setBorder(JBUI.Borders.emptyTop(14));
      updateProgressLabel.setVisible(false);
      // The value read here becomes the receiver of the subscribe call below. The Consumer runs
      // for each update the subscription delivers, and every run recomputes the label's visibility
      // from that update alone.
      com.intellij.ide.Z.m.Z.l progressState = (com.intellij.ide.Z.m.Z.l) com.jetbrains.codeWithMe.model.l.c(
        -8546777777529555828L, key).get(this);
      Object[] subscribeArgs = com.jetbrains.codeWithMe.model.l.a(com.jetbrains.codeWithMe.model.l.c(-8572334889669040833L,
        key).get(null), (Consumer<com.intellij.ide.Z.m.Z.Z>) update -> {
          try {
            // A lambda cannot take this method's key as an argument, so it carries a fixed key of
            // its own and derives the flag key from it.
            long lambdaKey = 76979301192149L;
            long flagKey = lambdaKey ^ 0x7aec9cbc08a8L;
            String[] flowGuard = A.C();
            boolean inProgress;
            resolve: {
              missing: {
                com.intellij.ide.Z.m.Z.Z current;
                try {
                  current = update;
                  if (flowGuard != null) {
                    // A null update skips the flag lookup and ends at the false assignment below,
                    // which hides the label.
                    if (current == null) {
                      break missing;
                    }
                    current = update;
                  }
                } catch (IllegalArgumentException ex) {
                  throw unwrap(ex);
                }
                try {
                  Object[] flagArgs = com.jetbrains.codeWithMe.model.l.a(flagKey);
                  Method flagLookup = com.jetbrains.codeWithMe.model.l.d(1434815347379048663L, lambdaKey);
                  com.intellij.ide.Z.m.Z.Z receiver = current;
                  try {
                    // The flag is read by invoking the Method on the update itself, so each update
                    // decides its own visibility. Trace with a non-null value from A.C(): a true
                    // flag keeps inProgress true and leaves the block, while a false flag falls
                    // through to the false assignment.
                    inProgress = (Boolean) flagLookup.invoke(receiver, flagArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  if (flowGuard == null) {
                    break resolve;
                  }
                  if (inProgress) {
                    inProgress = true;
                    break resolve;
                  }
                } catch (IllegalArgumentException ex) {
                  throw unwrap(ex);
                }
              }
              inProgress = false;
            }
            // The label shows exactly while the latest update's flag is true, and hides again on
            // the next update whose flag is false or that is null.
            updateProgressLabel.setVisible(inProgress);
          } catch (Throwable t) {
            // Consumer.accept cannot declare checked exceptions, so anything thrown by the
            // reflective calls is passed through rethrowUnchecked unchanged instead of being
            // wrapped.
            throw rethrowUnchecked(t);
          }
        }, subscribeKey);
      Method subscribe = com.jetbrains.codeWithMe.model.l.d(-8574798524338063862L, key);
      try {
        subscribe.invoke(progressState, subscribeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The array order fixes the order the row factory receives: the start button at index 0, the
      // stop button at index 1.
      JComponent[] components = new JComponent[2];
      components[0] = startShareButton;
      Object[] stopButtonArgs = com.jetbrains.codeWithMe.model.l.a(stopButtonKey);
      Method stopButtonFactory = com.jetbrains.codeWithMe.model.l.d(-8555809752148676901L, key);
      JButton stopShareButton;
      try {
        // The stop button factory gets only its derived key and is invoked on this, like the start
        // button factory, unlike the static factories around it.
        stopShareButton = (JButton) stopButtonFactory.invoke(this, stopButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[1] = stopShareButton;
      Object[] buttonRowArgs = com.jetbrains.codeWithMe.model.l.a(buttonRowKey, components);
      Method buttonRowFactory = com.jetbrains.codeWithMe.model.l.d(-8556736840270109388L, key);
      Object buttonRow;
      try {
        buttonRow = buttonRowFactory.invoke(null, buttonRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The arguments follow the parameter order of the static two-component stacking method in
      // this class: upper component, short, lower component, char, int. The button row therefore
      // sits above the progress label.
      Object[] stackArgs = com.jetbrains.codeWithMe.model.l.a(buttonRow, (short) stackKeyHigh, updateProgressLabel,
        (char) stackKeyMid, stackKeyLow);
      Method stackFactory = com.jetbrains.codeWithMe.model.l.d(-8599992802809183617L, key);
      JPanel createdStack;
      try {
        createdStack = (JPanel) stackFactory.invoke(null, stackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JPanel buttonsWithProgress = createdStack;
      // The section takes the owner object and a second state view, both read through field
      // accessors on this, plus an empty JBPanel as content and the options row.
      Object sectionOwner = com.jetbrains.codeWithMe.model.l.c(-8547462519688381278L, key).get(this);
      com.intellij.ide.Z.m.Z.o sectionState = (com.intellij.ide.Z.m.Z.o) com.jetbrains.codeWithMe.model.l.c(
        -8546777777529555828L, key).get(this);
      JBPanel sectionContent = new JBPanel();
      // The arguments follow the parameters of the instance options-row method below (state, long,
      // JButton), and the call is invoked on this. It receives the start button so that it can tie
      // the button's enabled flag to the state.
      Object[] optionsRowArgs = com.jetbrains.codeWithMe.model.l.a(
        (com.intellij.ide.Z.m.Z.l) com.jetbrains.codeWithMe.model.l.c(-8546777777529555828L, key).get(this),
        optionsRowKey, startShareButton);
      Method optionsRowFactory = com.jetbrains.codeWithMe.model.l.d(-8599936186231053261L, key);
      Object optionsRow;
      try {
        optionsRow = optionsRowFactory.invoke(this, optionsRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The section factory gets two null arguments and false after the options row. The object it
      // returns is cast to d.
      Object[] sectionArgs = com.jetbrains.codeWithMe.model.l.a(sectionOwner, sectionKey, sectionState, sectionContent,
        optionsRow, null, null, false);
      Method sectionFactory = com.jetbrains.codeWithMe.model.l.d(-8595951845389250844L, key);
      d optionsSection;
      try {
        optionsSection = (d) sectionFactory.invoke(null, sectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // Add order sets the rows from top to bottom, because each nextLine() opens a new grid
        // row. coverLine() makes the description span the whole line, and next() moves to the
        // first cell of the new row.
        mainPanel.add(descriptionPane, constraints.nextLine().next().coverLine());
        Object[] infoRowArgs = com.jetbrains.codeWithMe.model.l.a(infoRowKey,
          (com.intellij.ide.Z.m.Z.l) com.jetbrains.codeWithMe.model.l.c(-8546777777529555828L, key)
            .get(this));
        // The infobar row follows the parameter order of the static C(long, l) builder: the
        // derived key first, then the state read again from the same field accessor.
        Method infoRowFactory = com.jetbrains.codeWithMe.model.l.d(-8599835986511104586L, key);
        JComponent infobar;
        try {
          infobar = (JComponent) infoRowFactory.invoke(null, infoRowArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        mainPanel.add(infobar, constraints.nextLine().next());
        mainPanel.add(optionsSection, constraints.nextLine().next());
        com.intellij.ide.Z.m.Z.o wrapState = (com.intellij.ide.Z.m.Z.o) com.jetbrains.codeWithMe.model.l.c(
          -8546777777529555828L, key).get(this);
        Object[] wrapTitleArgs = com.jetbrains.codeWithMe.model.l.a(messageKey,
          decode(-92535420 - 16699, 92535420 + 7561, (int) key), new Object[0]);
        Method wrapTitleLookup = com.jetbrains.codeWithMe.model.l.d(-8474877598565286568L, key);
        Object wrapTitle;
        try {
          wrapTitle = wrapTitleLookup.invoke(null, wrapTitleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The section wrapper gets the state view, the stacked buttons with the progress label,
        // the three wrap-key parts, the title looked up just above and a trailing null. It is
        // invoked on this and its result is cast to d.
        Object[] wrapArgs = com.jetbrains.codeWithMe.model.l.a(wrapState, buttonsWithProgress, (short) wrapKeyHigh,
          (char) wrapKeyMid, wrapTitle, wrapKeyLow, null);
        Method wrapFactory = com.jetbrains.codeWithMe.model.l.d(-8546133639921661626L, key);
        d progressSection;
        try {
          progressSection = (d) wrapFactory.invoke(this, wrapArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // This is the only add here that sets weighty. When the panel is taller than needed, the
        // extra height goes to the progress section, which also sits 16 pixels below the options
        // section.
        mainPanel.add(progressSection, constraints.nextLine().next().coverLine().insetTop(16).weighty(1.0));
        if (key >= 0L && mainPanel == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(1);
          Method report = com.jetbrains.codeWithMe.model.l.d(-8599814497685316976L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return mainPanel;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  // Stacks the two components vertically in a new panel.
  @NotNull
  private static JPanel C(@NotNull JComponent upper, @NotNull short keyHigh, @NotNull JComponent lower, char keyMid,
                          int keyLow) {
    try {
      // Rebuilds the 64-bit key from its three parts. The short is shifted into bits 48-63. The
      // char is moved to bits 32-47, where <<48 >>>16 also drops anything above 16 bits. The int
      // is zero-extended into bits 0-31 by <<32 >>>32, so a negative int does not smear its sign
      // over the upper parts. Example: parts 1, 2 and 3 give 0x0001_0002_00000003.
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long panelKey = key ^ 0x74cc654a9807L;
      // Trace with a non-null value from A.C(): a non-null upper component jumps straight to
      // taking lower. A null upper first invokes the report call with code 2, then continues the
      // same way.
      String[] flowGuard = A.C();
      Object current;
      pickComponent: {
        checkedUpper: {
          IllegalArgumentException failure;
          try {
            current = upper;
            if (flowGuard == null) {
              break pickComponent;
            }
            if (current != null) {
              break checkedUpper;
            }
          } catch (IllegalArgumentException ex) {
            try {
              throw unwrap(ex);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw unwrap(failure);
            }
          }
          try {
            Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(2);
            Method report = com.jetbrains.codeWithMe.model.l.d(2239506086551801123L, key);
            try {
              report.invoke(null, reportArgs);
              break checkedUpper;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (IllegalArgumentException ex) {
            failure = ex;
          }
          throw unwrap(failure);
        }
        current = lower;
      }
      InvocationTargetException invocationFailure;
      createPanel: {
        try {
          // A negative short part leaves the panel factory out and carries the current component
          // into the cast below. Otherwise a null lower component is reported with code 3 before
          // the panel is created from panelKey.
          if (keyHigh < 0) {
            break createPanel;
          }
          if (current == null) {
            Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(3);
            Method report = com.jetbrains.codeWithMe.model.l.d(2239506086551801123L, key);
            try {
              report.invoke(null, reportArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
        } catch (IllegalArgumentException ex) {
          throw unwrap(ex);
        }
        Object[] panelArgs = com.jetbrains.codeWithMe.model.l.a(panelKey);
        Method panelFactory = com.jetbrains.codeWithMe.model.l.d(2221444272111054391L, key);
        try {
          current = panelFactory.invoke(null, panelArgs);
        } catch (InvocationTargetException ex) {
          invocationFailure = ex;
          throw invocationFailure.getTargetException();
        }
      }
      JBPanel created;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        created = (JBPanel) current;
      } catch (InvocationTargetException ex) {
        invocationFailure = ex;
        throw invocationFailure.getTargetException();
      }
      JBPanel panel = created;
      // A GroupLayout is bound to the container it manages, so it is created for this panel and
      // then set as that panel's layout. Both groups are attached before any component is added to
      // them.
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      // A LEADING parallel group puts both components in one column, left-aligned. Each component
      // therefore takes its own preferred width within the panel.
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      try {
        layout.setHorizontalGroup(horizontalGroup);
        layout.setVerticalGroup(verticalGroup);
        horizontalGroup.addComponent(upper).addComponent(lower);
        // The vertical sequence places upper directly above lower, then adds a gap from 0 to
        // Short.MAX_VALUE. The gap takes all leftover height, so both components stay pinned to
        // the top instead of stretching.
        verticalGroup.addComponent(upper).addComponent(lower).addGap(0, 0, Short.MAX_VALUE);
        if (keyLow >= 0 && panel == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(4);
          Method report = com.jetbrains.codeWithMe.model.l.d(2239506086551801123L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return panel;
      } catch (IllegalArgumentException ex) {
        throw unwrap(ex);
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Builds the infobar row from a label text and a value read from the state. A null state first
   * invokes a report call with code 5. The label text comes from the message lookup with
   * messageKey and a decoded table entry. The value is obtained by invoking a Method on the state
   * with the split value-key parts and a static field's value. The label-key parts and the two
   * texts then go to the R constructor in short, String, String, char, int order.
   */
  @NotNull
  private static JComponent C(@NotNull long key, @NotNull com.intellij.ide.Z.m.Z.l connectionState) {
    try {
      long messageKey = key ^ 0x387d502b74c0L;
      long valueKey = key ^ 0x6fe9c4947fbL;
      int valueKeyHigh = (int) (valueKey >>> 48);
      int valueKeyMid = (int) (valueKey << 16 >>> 48);
      int valueKeyLow = (int) (valueKey << 32 >>> 32);
      long labelKey = key ^ 0x31706cebdc1cL;
      int labelKeyHigh = (int) (labelKey >>> 48);
      int labelKeyMid = (int) (labelKey << 16 >>> 48);
      int labelKeyLow = (int) (labelKey << 32 >>> 32);
      try {
        if (connectionState == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(5);
          Method report = com.jetbrains.codeWithMe.model.l.d(-6578050338496547199L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      Object[] labelArgs = com.jetbrains.codeWithMe.model.l.a(messageKey,
        decode(2047575540 + 25189, -2047575540 - 6824, (int) key), new Object[0]);
      Method labelLookup = com.jetbrains.codeWithMe.model.l.d(-6452972242322484919L, key);
      String labelText;
      try {
        labelText = (String) labelLookup.invoke(null, labelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      short labelKeyShort = (short) labelKeyHigh;
      Object[] valueArgs = com.jetbrains.codeWithMe.model.l.a((short) valueKeyHigh, (char) valueKeyMid, valueKeyLow,
        com.jetbrains.codeWithMe.model.l.c(-6577815050240315491L, key).get(null));
      Method valueLookup = com.jetbrains.codeWithMe.model.l.d(-6551734167834460799L, key);
      Object valueText;
      try {
        // The value is read from the state at the time the row is built. Nothing in this method
        // subscribes to later changes, so the text shown is fixed at creation.
        valueText = valueLookup.invoke(connectionState, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new com.intellij.ide.Z.m.R(labelKeyShort, labelText, (String) valueText, (char) labelKeyMid, labelKeyLow);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Builds the options panel. The start button's enabled flag follows a Boolean stream from the
   * state. A checkbox row is then always added, and a toggle row is added only when a flag lookup
   * returns true. On the main path the panel holds one or two rows, stacked in a shared
   * GroupLayout whose groups are passed to the row builders.
   */
  @NotNull
  private JComponent C(@NotNull com.intellij.ide.Z.m.Z.l connectionState, @NotNull long key,
                       @NotNull JButton startShareButton) {
    try {
      long panelKey = key ^ 0x24e780c69fc1L;
      long enabledKey = key ^ 0x41b6b4565737L;
      long rowKey = key ^ 0x48c62c8bf886L;
      int rowKeyHigh = (int) (rowKey >>> 48);
      int rowKeyMid = (int) (rowKey << 16 >>> 48);
      int rowKeyLow = (int) (rowKey << 32 >>> 32);
      long flagKey = key ^ 0x4e3ce037a128L;
      int flagKeyHigh = (int) (flagKey >>> 48);
      int flagKeyMid = (int) (flagKey << 16 >>> 48);
      int flagKeyLow = (int) (flagKey << 32 >>> 32);
      long toggleRowKey = key ^ 0x625c07ce732fL;
      String[] flowGuard = A.C();
      try {
        // A null state invokes the report call with code 6 before any component is built. A null
        // start button with a positive key reports code 7 below.
        if (connectionState == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(6);
          Method report = com.jetbrains.codeWithMe.model.l.d(1788495027768576741L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      Object current;
      InvocationTargetException invocationFailure;
      createPanel: {
        try {
          current = startShareButton;
          // A key of zero or less leaves the panel factory out and carries the start button into
          // the JBPanel cast. A positive key creates a new panel from panelKey.
          if (key <= 0L) {
            break createPanel;
          }
          if (current == null) {
            Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(7);
            Method report = com.jetbrains.codeWithMe.model.l.d(1788495027768576741L, key);
            try {
              report.invoke(null, reportArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
        } catch (IllegalArgumentException ex) {
          throw unwrap(ex);
        }
        Object[] panelArgs = com.jetbrains.codeWithMe.model.l.a(panelKey);
        Method panelFactory = com.jetbrains.codeWithMe.model.l.d(1806638205861980657L, key);
        try {
          current = panelFactory.invoke(null, panelArgs);
        } catch (InvocationTargetException ex) {
          invocationFailure = ex;
          throw invocationFailure.getTargetException();
        }
      }
      JBPanel created;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        created = (JBPanel) current;
      } catch (InvocationTargetException ex) {
        invocationFailure = ex;
        throw invocationFailure.getTargetException();
      }
      JBPanel actionPanel = created;
      // The layout and both groups are created against this panel and handed to each row builder.
      // This lets rows added by different methods line up in one column with one shared vertical
      // sequence.
      GroupLayout layout = new GroupLayout(actionPanel);
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      JBPanel result;
      done: {
        rowsAdded: {
          IllegalArgumentException failure;
          try {
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            actionPanel.setLayout(layout);
            // The Consumer copies each Boolean from the subscription into the start button's
            // enabled state, so the button follows the state for as long as the subscription
            // delivers values.
            Object[] enabledArgs = com.jetbrains.codeWithMe.model.l.a(com.jetbrains.codeWithMe.model.l.c(1788635076563714692L,
              key).get(null), (Consumer<Boolean>) enabled -> startShareButton.setEnabled(enabled), enabledKey);
            Method subscribe = com.jetbrains.codeWithMe.model.l.d(1834480910604281471L, key);
            try {
              subscribe.invoke(connectionState, enabledArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            // result is set to this before the row builders run. A key of zero or less, or a null
            // value from A.C(), returns this instead of the new panel.
            result = this;
            if (key <= 0L || flowGuard == null) {
              break done;
            }
            // The arguments follow the order of the instance checkbox-row method below: short
            // part, state, layout, horizontal group, vertical group, char part, int part. It is
            // invoked on result, which is this at this point.
            Object[] rowArgs = com.jetbrains.codeWithMe.model.l.a((short) rowKeyHigh, connectionState, layout,
              horizontalGroup, verticalGroup, (char) rowKeyMid, rowKeyLow);
            Method addCheckboxRow = com.jetbrains.codeWithMe.model.l.d(1788475479647123091L, key);
            JBPanel receiver = result;
            try {
              addCheckboxRow.invoke(receiver, rowArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object[] flagArgs = com.jetbrains.codeWithMe.model.l.a((short) flagKeyHigh, (char) flagKeyMid, flagKeyLow);
            Method flagLookup = com.jetbrains.codeWithMe.model.l.d(1824719433271762326L, key);
            boolean showToggleRow;
            try {
              // The flag is obtained from a static invoke with only the split flag-key parts, so
              // whether the second row appears does not depend on the state object.
              showToggleRow = (Boolean) flagLookup.invoke(null, flagArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            if (!showToggleRow) {
              break rowsAdded;
            }
          } catch (IllegalArgumentException ex) {
            try {
              throw unwrap(ex);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw unwrap(failure);
            }
          }
          try {
            // The arguments follow the order of the static toggle-row method Z: state, layout,
            // long key, horizontal group, vertical group. The toggle row is added below the
            // checkbox row in the same groups.
            Object[] toggleRowArgs = com.jetbrains.codeWithMe.model.l.a(connectionState, layout, toggleRowKey,
              horizontalGroup, verticalGroup);
            Method addToggleRow = com.jetbrains.codeWithMe.model.l.d(1788369710769128896L, key);
            try {
              addToggleRow.invoke(null, toggleRowArgs);
              break rowsAdded;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (IllegalArgumentException ex) {
            failure = ex;
          }
          throw unwrap(failure);
        }
        // Both the path that adds the toggle row and the path that skips it reach here, so the
        // panel, not this, is what the main path returns.
        result = actionPanel;
      }
      try {
        if (key >= 0L && result == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(8);
          Method report = com.jetbrains.codeWithMe.model.l.d(1788495027768576741L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException ex) {
        throw unwrap(ex);
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Adds one checkbox row, plus an indented HTML note, to a GroupLayout shared with other rows.
   * The checkbox shows a Boolean from the state and writes clicks back to it. A value panel built
   * by R sits beside the checkbox. Below them, indented by 25 scaled pixels, comes an editor pane
   * whose links open in the browser. The method returns nothing; its effect is the components
   * added to the two groups it was given.
   */
  private void C(@NotNull short keyHigh, @NotNull com.intellij.ide.Z.m.Z.l connectionState, @NotNull GroupLayout layout,
                 @NotNull GroupLayout.ParallelGroup horizontalGroup, @NotNull GroupLayout.SequentialGroup verticalGroup,
                 char keyMid, int keyLow) {
    try {
      // The key is rebuilt from the three parts the caller split off, the same way as in the
      // stacking method, before the per-call keys are derived from it.
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long messageKey = key ^ 0x606ab3543022L;
      long checkBoxKey = key ^ 0x2f47ae39298L;
      long subscribeKey = key ^ 0x97098ddafb1L;
      long popupKey = key ^ 0x7cc8ba2eed6L;
      long fragmentKey = key ^ 0x156a6bf5db3L;
      long valueKey = key ^ 0x5ee97f360319L;
      int valueKeyHigh = (int) (valueKey >>> 48);
      int valueKeyMid = (int) (valueKey << 16 >>> 48);
      int valueKeyLow = (int) (valueKey << 32 >>> 32);
      long labelKey = key ^ 0x69678f9498feL;
      int labelKeyHigh = (int) (labelKey >>> 48);
      int labelKeyMid = (int) (labelKey << 16 >>> 48);
      int labelKeyLow = (int) (labelKey << 32 >>> 32);
      try {
        // A null state reports code 9. Nulls among the other arguments are reported only together
        // with a key condition: layout as code 10 for a non-positive int part, the horizontal
        // group as code 11 for a non-zero char part, and the vertical group as code 12 for a
        // negative int part.
        if (connectionState == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(9);
          Method report = com.jetbrains.codeWithMe.model.l.d(-2282117720193813917L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      try {
        if (keyLow <= 0 && layout == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(10);
          Method report = com.jetbrains.codeWithMe.model.l.d(-2282117720193813917L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      try {
        if (keyMid > '\0' && horizontalGroup == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(11);
          Method report = com.jetbrains.codeWithMe.model.l.d(-2282117720193813917L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      Object current;
      InvocationTargetException invocationFailure;
      resolveText: {
        try {
          current = verticalGroup;
          // Only a negative int part reaches the label lookup. Any other value carries the
          // vertical group into the String cast below.
          if (keyLow >= 0) {
            break resolveText;
          }
          if (current == null) {
            Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(12);
            Method report = com.jetbrains.codeWithMe.model.l.d(-2282117720193813917L, key);
            try {
              report.invoke(null, reportArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
        } catch (IllegalArgumentException ex) {
          throw unwrap(ex);
        }
        Object[] textArgs = com.jetbrains.codeWithMe.model.l.a(messageKey,
          decode(-1720424820 - -17960, 1720424820 - 22984, (int) key), new Object[0]);
        Method textLookup = com.jetbrains.codeWithMe.model.l.d(-2121133883153525333L, key);
        try {
          current = textLookup.invoke(null, textArgs);
        } catch (InvocationTargetException ex) {
          invocationFailure = ex;
          throw invocationFailure.getTargetException();
        }
      }
      String boxLabelText;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        boxLabelText = (String) current;
      } catch (InvocationTargetException ex) {
        invocationFailure = ex;
        throw invocationFailure.getTargetException();
      }
      // Concatenating with an empty string turns a null label text into the four characters "null"
      // rather than passing null to the checkbox factory.
      Object[] boxArgs = com.jetbrains.codeWithMe.model.l.a(boxLabelText + "", checkBoxKey);
      Method boxFactory = com.jetbrains.codeWithMe.model.l.d(-2181799677359142614L, key);
      JCheckBox createdBox;
      try {
        createdBox = (JCheckBox) boxFactory.invoke(null, boxArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      JCheckBox checkBox = createdBox;
      // Each Boolean the subscription delivers sets the checkbox selection. Swing's setSelected
      // does not fire ActionEvents, so this update does not come back through the action listener
      // below and cause a write loop.
      Object[] selectionArgs = com.jetbrains.codeWithMe.model.l.a(com.jetbrains.codeWithMe.model.l.c(-2281976021711734270L,
        key).get(null), (Consumer<Boolean>) selected -> checkBox.setSelected(selected), subscribeKey);
      Method subscribe = com.jetbrains.codeWithMe.model.l.d(-2165340348140331271L, key);
      try {
        subscribe.invoke(connectionState, selectionArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // A user click sends the new isSelected value to the state through a Method invoked on the
      // state. Together with the subscription above this keeps the state and the checkbox in sync
      // in both directions.
      checkBox.addActionListener(event -> {
        try {
          // The listener has no access to the method key, so it carries a fixed key of its own and
          // derives the extra argument from it by XOR.
          long lambdaKey = 5379716023203L;
          Object[] toggleArgs = com.jetbrains.codeWithMe.model.l.a(com.jetbrains.codeWithMe.model.l.c(15445943751891552L,
            lambdaKey).get(null), Boolean.valueOf(checkBox.isSelected()), lambdaKey ^ 0x41ac6c9632b7L);
          Method toggle = com.jetbrains.codeWithMe.model.l.d(114669672975055687L, lambdaKey);
          try {
            toggle.invoke(connectionState, toggleArgs);
            return;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrowUnchecked(t);
        }
      });
      // Invoked on this with the popup key and the checkbox, before the note text is looked up.
      // The checkbox is the only component this call receives.
      Object[] popupArgs = com.jetbrains.codeWithMe.model.l.a(popupKey, checkBox);
      Method attachPopup = com.jetbrains.codeWithMe.model.l.d(-2184252188936201509L, key);
      try {
        attachPopup.invoke(this, popupArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] popupTextArgs = com.jetbrains.codeWithMe.model.l.a(messageKey,
        decode(-1720424820 - -17961, -1720424820 - -(char) -26939, (int) key), new Object[0]);
      Method popupTextLookup = com.jetbrains.codeWithMe.model.l.d(-2121133883153525333L, key);
      Object popupText;
      try {
        popupText = popupTextLookup.invoke(null, popupTextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The note is built from the looked-up text at JBFont.medium(). The BrowserHyperlinkListener
      // added next opens activated links in the system browser.
      Object[] fragmentArgs = com.jetbrains.codeWithMe.model.l.a(fragmentKey, popupText, JBFont.medium());
      Method fragmentFactory = com.jetbrains.codeWithMe.model.l.d(-2181758261627955704L, key);
      JEditorPane createdPane;
      try {
        createdPane = (JEditorPane) fragmentFactory.invoke(null, fragmentArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      JEditorPane popup = createdPane;
      popup.addHyperlinkListener(new BrowserHyperlinkListener());
      Object[] labelArgs = com.jetbrains.codeWithMe.model.l.a(messageKey,
        decode(-1720424820 - -17962, 1720424820 - 26491, (int) key), new Object[0]);
      Method labelLookup = com.jetbrains.codeWithMe.model.l.d(-2121133883153525333L, key);
      String labelText;
      try {
        labelText = (String) labelLookup.invoke(null, labelArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      short labelKeyShort = (short) labelKeyHigh;
      Object[] valueArgs = com.jetbrains.codeWithMe.model.l.a((short) valueKeyHigh, (char) valueKeyMid, valueKeyLow,
        com.jetbrains.codeWithMe.model.l.c(-2282005563178325121L, key).get(null));
      Method valueLookup = com.jetbrains.codeWithMe.model.l.d(-2165729582759495325L, key);
      Object valueText;
      try {
        valueText = valueLookup.invoke(connectionState, valueArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      com.intellij.ide.Z.m.R valuePanel = new com.intellij.ide.Z.m.R(labelKeyShort, labelText, (String) valueText,
        (char) labelKeyMid, labelKeyLow);
      // The horizontal group gains two sequences: the checkbox followed by the value panel, and a
      // 25-pixel gap scaled by JBUI.scale followed by the note. The gap indents the note so it
      // starts to the right of the checkbox's left edge.
      horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox).addComponent(valuePanel))
        .addGroup(layout.createSequentialGroup().addGap(JBUI.scale(25)).addComponent(popup));
      // Vertically the row starts 14 scaled pixels below whatever came before. The checkbox and
      // value panel share a baseline, and the note follows 1 scaled pixel below them. Rows added
      // later continue the same sequence.
      verticalGroup.addGap(JBUI.scale(14))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
          .addComponent(valuePanel)).addGap(JBUI.scale(1)).addComponent(popup);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Adds a plain checkbox row to the shared layout. The checkbox is bound both ways to a second
   * Boolean of the state, and a value panel built by R sits beside it. Unlike the checkbox-row
   * method above, it adds no note pane and leaves only a 3-pixel scaled gap above the row. It uses
   * report codes 13 to 16, and a negative key skips the label lookup.
   */
  private static void Z(@NotNull com.intellij.ide.Z.m.Z.l connectionState, @NotNull GroupLayout layout, @NotNull long key,
                        @NotNull GroupLayout.ParallelGroup horizontalGroup,
                        @NotNull GroupLayout.SequentialGroup verticalGroup) {
    try {
      long messageKey = key ^ 0x4af09811bb8bL;
      long checkBoxKey = key ^ 0x286e51a61931L;
      long subscribeKey = key ^ 0x23eab3982418L;
      long valueKey = key ^ 0x7473547388b0L;
      int valueKeyHigh = (int) (valueKey >>> 48);
      int valueKeyMid = (int) (valueKey << 16 >>> 48);
      int valueKeyLow = (int) (valueKey << 32 >>> 32);
      long labelKey = key ^ 0x43fda4d11357L;
      int labelKeyHigh = (int) (labelKey >>> 48);
      int labelKeyMid = (int) (labelKey << 16 >>> 48);
      int labelKeyLow = (int) (labelKey << 32 >>> 32);
      try {
        // A null state reports code 13. For a positive key, a null layout or horizontal group
        // reports code 14 or 15. A non-negative key with a null vertical group reports code 16
        // just below, before the label lookup.
        if (connectionState == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(13);
          Method report = com.jetbrains.codeWithMe.model.l.d(7781481956369021386L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      try {
        if (key > 0L && layout == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(14);
          Method report = com.jetbrains.codeWithMe.model.l.d(7781481956369021386L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      try {
        if (key > 0L && horizontalGroup == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(15);
          Method report = com.jetbrains.codeWithMe.model.l.d(7781481956369021386L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      Object current;
      InvocationTargetException invocationFailure;
      resolveText: {
        try {
          current = verticalGroup;
          if (key < 0L) {
            break resolveText;
          }
          if (current == null) {
            Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(16);
            Method report = com.jetbrains.codeWithMe.model.l.d(7781481956369021386L, key);
            try {
              report.invoke(null, reportArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
        } catch (IllegalArgumentException ex) {
          throw unwrap(ex);
        }
        Object[] textArgs = com.jetbrains.codeWithMe.model.l.a(messageKey,
          decode(-1305457200 - -(char) -9906, 1305326130 + (char) -4932, (int) key), new Object[0]);
        Method textLookup = com.jetbrains.codeWithMe.model.l.d(7582123757063593474L, key);
        try {
          current = textLookup.invoke(null, textArgs);
        } catch (InvocationTargetException ex) {
          invocationFailure = ex;
          throw invocationFailure.getTargetException();
        }
      }
      String boxLabelText;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        boxLabelText = (String) current;
      } catch (InvocationTargetException ex) {
        invocationFailure = ex;
        throw invocationFailure.getTargetException();
      }
      Object[] boxArgs = com.jetbrains.codeWithMe.model.l.a(boxLabelText + "", checkBoxKey);
      Method boxFactory = com.jetbrains.codeWithMe.model.l.d(7643059757732315779L, key);
      JCheckBox createdBox;
      try {
        createdBox = (JCheckBox) boxFactory.invoke(null, boxArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      JCheckBox checkBox = createdBox;
      // The two bindings match the checkbox-row method above: state-to-checkbox through the
      // subscription, and checkbox-to-state through the action listener. Each uses its own ids, so
      // this checkbox follows a different state value.
      Object[] selectionArgs = com.jetbrains.codeWithMe.model.l.a(com.jetbrains.codeWithMe.model.l.c(7781718364425475359L,
        key).get(null), (Consumer<Boolean>) selected -> checkBox.setSelected(selected), subscribeKey);
      Method subscribe = com.jetbrains.codeWithMe.model.l.d(7663438777452582224L, key);
      try {
        subscribe.invoke(connectionState, selectionArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      checkBox.addActionListener(event -> {
        try {
          long lambdaKey = 56845309870490L;
          Object[] toggleArgs = com.jetbrains.codeWithMe.model.l.a(com.jetbrains.codeWithMe.model.l.c(-9075878370007892755L,
            lambdaKey).get(null), Boolean.valueOf(checkBox.isSelected()), lambdaKey ^ 0x76fba806b08eL);
          Method toggle = com.jetbrains.codeWithMe.model.l.d(-8958130103777183362L, lambdaKey);
          try {
            toggle.invoke(connectionState, toggleArgs);
            return;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrowUnchecked(t);
        }
      });
      Object[] labelArgs = com.jetbrains.codeWithMe.model.l.a(messageKey,
        decode(-1305457200 - -(char) -9911, 1305326130 + (char) -12413, (int) key), new Object[0]);
      Method labelLookup = com.jetbrains.codeWithMe.model.l.d(7582123757063593474L, key);
      String labelText;
      try {
        labelText = (String) labelLookup.invoke(null, labelArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      short labelKeyShort = (short) labelKeyHigh;
      Object[] valueArgs = com.jetbrains.codeWithMe.model.l.a((short) valueKeyHigh, (char) valueKeyMid, valueKeyLow,
        com.jetbrains.codeWithMe.model.l.c(7781747365267536231L, key).get(null));
      Method valueLookup = com.jetbrains.codeWithMe.model.l.d(7663124292553749194L, key);
      Object valueText;
      try {
        valueText = valueLookup.invoke(connectionState, valueArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      com.intellij.ide.Z.m.R valuePanel = new com.intellij.ide.Z.m.R(labelKeyShort, labelText, (String) valueText,
        (char) labelKeyMid, labelKeyLow);
      // Only one horizontal sequence is added, the checkbox followed by the value panel.
      // Vertically the pair is baseline-aligned 3 scaled pixels below the previous row.
      horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox).addComponent(valuePanel));
      verticalGroup.addGap(JBUI.scale(3))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
          .addComponent(valuePanel));
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  // Reports a null argument or result; the code selects the message and the exception type.
  private static void R(int code) {
    // R has no key parameter, so a fixed key drives every decode call here. The same code always
    // yields the same format and arguments.
    long key = 308586025018L;
    String[] flowGuard = A.C();
    String format;
    pickFormat: {
      try {
        // Codes 1, 4 and 8 share one format, and every other code, 0 included, uses the default
        // format. The same three codes later get two message arguments and IllegalStateException.
        // The rest get three arguments and IllegalArgumentException.
        switch (code) {
          case 1:
          case 4:
          case 8:
            break;
          default:
            format = decode(-651548970 + -(char) -14452, -651548970 + -(char) -21055, (int) key);
            break pickFormat;
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      format = decode(-651548970 + -(char) -14451, -651548970 + -(char) -11438, (int) key);
    }
    int argCount;
    pickCount: {
      IllegalArgumentException failure;
      try {
        // When A.C() returns a non-null value, the array length is 2 for codes 1, 4 and 8 and 3
        // for all other codes, one slot per format argument. When it is null, the code value
        // itself becomes the length.
        argCount = code;
        if (flowGuard == null) {
          break pickCount;
        }
        switch (argCount) {
          case 1:
          case 4:
          case 8:
            argCount = 2;
            break pickCount;
          default:
            break;
        }
      } catch (IllegalArgumentException caught) {
        try {
          throw unwrap(caught);
        } catch (IllegalArgumentException rethrown) {
          failure = rethrown;
          throw unwrap(failure);
        }
      }
      try {
        argCount = 3;
        break pickCount;
      } catch (IllegalArgumentException caught) {
        failure = caught;
      }
      throw unwrap(failure);
    }
    Object[] args;
    firstArgSet: {
      IllegalArgumentException cases12And16Failure;
      firstCases12And16: {
        IllegalArgumentException cases11And15Failure;
        firstCases10And14Failed: {
          firstCases11And15: {
            IllegalArgumentException cases10And14Failure;
            firstCase7Failed: {
              firstCases10And14: {
                IllegalArgumentException case7Failure;
                firstCase3Failed: {
                  firstCase7: {
                    IllegalArgumentException case3Failure;
                    firstCase2Failed: {
                      firstCase3: {
                        IllegalArgumentException case2Failure;
                        firstCases148Failed: {
                          firstCase2: {
                            IllegalArgumentException cases148Failure;
                            firstDefaultFailed: {
                              firstCases148: {
                                IllegalArgumentException defaultFailure;
                                firstSwitchFailed: {
                                  try {
                                    // The first argument is chosen by code group. Codes 0, 5, 6, 9
                                    // and 13 fall to the default entry. Each of 2, 3 and 7 has its
                                    // own entry. Pairs share one: 1, 4 and 8 together, 10 with 14,
                                    // 11 with 15, and 12 with 16. Each group jumps to the end of
                                    // its labelled block, where its assignment follows.
                                    args = new Object[argCount];
                                    if (flowGuard == null) {
                                      break firstArgSet;
                                    }
                                    switch (code) {
                                      case 1:
                                      case 4:
                                      case 8:
                                        break firstCases148;
                                      case 2:
                                        break firstCase2;
                                      case 3:
                                        break firstCase3;
                                      case 7:
                                        break firstCase7;
                                      case 10:
                                      case 14:
                                        break firstCases10And14;
                                      case 11:
                                      case 15:
                                        break firstCases11And15;
                                      case 12:
                                      case 16:
                                        break firstCases12And16;
                                      default:
                                        break;
                                    }
                                  } catch (IllegalArgumentException caught) {
                                    try {
                                      throw unwrap(caught);
                                    } catch (IllegalArgumentException rethrown) {
                                      defaultFailure = rethrown;
                                      break firstSwitchFailed;
                                    }
                                  }
                                  // This is the default first argument for codes without a case
                                  // above. Example: R(0) leaves the switch at default and lands
                                  // here, then leaves the whole first step through firstArgSet.
                                  try {
                                    try {
                                      args[0] = decode(-651548970 + -(char) -14450,
                                        -651548970 + -(char) -2350, (int) key);
                                      if (flowGuard == null) {
                                        break firstCases148;
                                      }
                                      break firstArgSet;
                                    } catch (IllegalArgumentException caught) {
                                      defaultFailure = caught;
                                    }
                                  } catch (IllegalArgumentException caught) {
                                    cases148Failure = caught;
                                    break firstDefaultFailed;
                                  }
                                }
                                try {
                                  throw unwrap(defaultFailure);
                                } catch (IllegalArgumentException caught) {
                                  cases148Failure = caught;
                                  break firstDefaultFailed;
                                }
                              }
                              // Reached by codes 1, 4 and 8 through the firstCases148 label. With
                              // a non-null value from A.C() it leaves through firstArgSet.
                              try {
                                try {
                                  args[0] = decode(-651548970 + -(char) -14465,
                                    -651680040 - -(char) -7664, (int) key);
                                  if (flowGuard == null) {
                                    break firstCase2;
                                  }
                                  break firstArgSet;
                                } catch (IllegalArgumentException caught) {
                                  cases148Failure = caught;
                                }
                              } catch (IllegalArgumentException caught) {
                                case2Failure = caught;
                                break firstCases148Failed;
                              }
                            }
                            try {
                              throw unwrap(cases148Failure);
                            } catch (IllegalArgumentException caught) {
                              case2Failure = caught;
                              break firstCases148Failed;
                            }
                          }
                          // Reached only by code 2 through the firstCase2 label. It then leaves
                          // the first step through firstArgSet.
                          try {
                            try {
                              args[0] = decode(-651548970 + -(char) -14464,
                                -651548970 + -(char) -3203, (int) key);
                              if (flowGuard == null) {
                                break firstCase3;
                              }
                              break firstArgSet;
                            } catch (IllegalArgumentException caught) {
                              case2Failure = caught;
                            }
                          } catch (IllegalArgumentException caught) {
                            case3Failure = caught;
                            break firstCase2Failed;
                          }
                        }
                        try {
                          throw unwrap(case2Failure);
                        } catch (IllegalArgumentException caught) {
                          case3Failure = caught;
                          break firstCase2Failed;
                        }
                      }
                      // Reached only by code 3, which breaks out of firstCase3 to this assignment.
                      try {
                        try {
                          args[0] = decode(-651548970 + -(char) -14463, 651548970 + (char) -20429,
                            (int) key);
                          if (flowGuard == null) {
                            break firstCase7;
                          }
                          break firstArgSet;
                        } catch (IllegalArgumentException caught) {
                          case3Failure = caught;
                        }
                      } catch (IllegalArgumentException caught) {
                        case7Failure = caught;
                        break firstCase3Failed;
                      }
                    }
                    try {
                      throw unwrap(case3Failure);
                    } catch (IllegalArgumentException caught) {
                      case7Failure = caught;
                      break firstCase3Failed;
                    }
                  }
                  // Reached only by code 7, which breaks out of firstCase7 to this assignment.
                  try {
                    try {
                      args[0] = decode(-651548970 + -(char) -14462, -651548970 + -(char) -22513,
                        (int) key);
                      if (flowGuard == null) {
                        break firstCases10And14;
                      }
                      break firstArgSet;
                    } catch (IllegalArgumentException caught) {
                      case7Failure = caught;
                    }
                  } catch (IllegalArgumentException caught) {
                    cases10And14Failure = caught;
                    break firstCase7Failed;
                  }
                }
                try {
                  throw unwrap(case7Failure);
                } catch (IllegalArgumentException caught) {
                  cases10And14Failure = caught;
                  break firstCase7Failed;
                }
              }
              // Shared by codes 10 and 14, reached through firstCases10And14.
              try {
                try {
                  args[0] = decode(-651548970 + -(char) -14461, -651548970 + -(char) -16786, (int) key);
                  if (flowGuard == null) {
                    break firstCases11And15;
                  }
                  break firstArgSet;
                } catch (IllegalArgumentException caught) {
                  cases10And14Failure = caught;
                }
              } catch (IllegalArgumentException caught) {
                cases11And15Failure = caught;
                break firstCases10And14Failed;
              }
            }
            try {
              throw unwrap(cases10And14Failure);
            } catch (IllegalArgumentException caught) {
              cases11And15Failure = caught;
              break firstCases10And14Failed;
            }
          }
          // Shared by codes 11 and 15, reached through firstCases11And15.
          try {
            try {
              args[0] = decode(-651548970 + -(char) -14460, 651548970 + (char) -7251, (int) key);
              if (flowGuard == null) {
                break firstCases12And16;
              }
              break firstArgSet;
            } catch (IllegalArgumentException caught) {
              cases11And15Failure = caught;
            }
          } catch (IllegalArgumentException caught) {
            cases12And16Failure = caught;
            throw unwrap(cases12And16Failure);
          }
        }
        try {
          throw unwrap(cases11And15Failure);
        } catch (IllegalArgumentException caught) {
          cases12And16Failure = caught;
          throw unwrap(cases12And16Failure);
        }
      }
      // Shared by codes 12 and 16, reached through firstCases12And16. This is the last group of
      // the first step.
      try {
        args[0] = decode(-651548970 + -(char) -14459, 651680040 - (char) -7392, (int) key);
        break firstArgSet;
      } catch (IllegalArgumentException caught) {
        cases12And16Failure = caught;
      }
      throw unwrap(cases12And16Failure);
    }
    secondArgSet: {
      IllegalArgumentException case8Failure;
      secondCase8: {
        IllegalArgumentException case4Failure;
        secondCase1Failed: {
          secondCase4: {
            IllegalArgumentException case1Failure;
            secondSwitchFailed: {
              try {
                // Second argument: codes 1, 4 and 8 each get their own entry, and every other code
                // shares the default one. Example: code 1 leaves the switch through its plain
                // break and is assigned on the block just below.
                switch (code) {
                  case 1:
                    break;
                  case 4:
                    break secondCase4;
                  case 8:
                    break secondCase8;
                  default:
                    args[1] = decode(-651548970 + -(char) -14458, -651548970 + -(char) -7964, (int) key);
                    if (flowGuard == null) {
                      break;
                    }
                    break secondArgSet;
                }
              } catch (IllegalArgumentException caught) {
                try {
                  throw unwrap(caught);
                } catch (IllegalArgumentException rethrown) {
                  case1Failure = rethrown;
                  break secondSwitchFailed;
                }
              }
              try {
                try {
                  // Code 1's second argument, reached when its switch case breaks out of the
                  // switch.
                  args[1] = decode(-651548970 + -(char) -14473, -651680040 - -(char) -431, (int) key);
                  if (flowGuard == null) {
                    break secondCase4;
                  }
                  break secondArgSet;
                } catch (IllegalArgumentException caught) {
                  case1Failure = caught;
                }
              } catch (IllegalArgumentException caught) {
                case4Failure = caught;
                break secondCase1Failed;
              }
            }
            try {
              throw unwrap(case1Failure);
            } catch (IllegalArgumentException caught) {
              case4Failure = caught;
              break secondCase1Failed;
            }
          }
          try {
            try {
              // Code 4's second argument, reached through the secondCase4 label.
              args[1] = decode(-651548970 + -(char) -14472, 651680040 - (char) -8729, (int) key);
              if (flowGuard == null) {
                break secondCase8;
              }
              break secondArgSet;
            } catch (IllegalArgumentException caught) {
              case4Failure = caught;
            }
          } catch (IllegalArgumentException caught) {
            case8Failure = caught;
            throw unwrap(case8Failure);
          }
        }
        try {
          throw unwrap(case4Failure);
        } catch (IllegalArgumentException caught) {
          case8Failure = caught;
          throw unwrap(case8Failure);
        }
      }
      try {
        // Code 8's second argument, reached through the secondCase8 label.
        args[1] = decode(-651548970 + -(char) -14471, -651548970 + -(char) -21077, (int) key);
        break secondArgSet;
      } catch (IllegalArgumentException caught) {
        case8Failure = caught;
      }
      throw unwrap(case8Failure);
    }
    thirdArgSet: {
      IllegalArgumentException cases13To16Failure;
      thirdCases13To16: {
        IllegalArgumentException cases9To12Failure;
        thirdCases6And7Failed: {
          thirdCases9To12: {
            IllegalArgumentException cases6And7Failure;
            thirdCase5Failed: {
              thirdCases6And7: {
                IllegalArgumentException case5Failure;
                thirdCases2And3Failed: {
                  thirdCase5: {
                    IllegalArgumentException cases2And3Failure;
                    thirdCases148Failed: {
                      thirdCases2And3: {
                        IllegalArgumentException cases148Failure;
                        thirdSwitchFailed: {
                          try {
                            // Third argument by code group. Codes 2 and 3 share one entry; 5 has
                            // its own; 6 and 7 share one, as do 9 to 12 and 13 to 16. Every code
                            // outside these cases and outside 1, 4 and 8, such as 0, takes the
                            // default entry.
                            switch (code) {
                              case 1:
                              case 4:
                              case 8:
                                break;
                              case 2:
                              case 3:
                                break thirdCases2And3;
                              case 5:
                                break thirdCase5;
                              case 6:
                              case 7:
                                break thirdCases6And7;
                              case 9:
                              case 10:
                              case 11:
                              case 12:
                                break thirdCases9To12;
                              case 13:
                              case 14:
                              case 15:
                              case 16:
                                break thirdCases13To16;
                              default:
                                args[2] = decode(-651548970 + -(char) -14470,
                                  651680040 - (char) -5197, (int) key);
                                if (flowGuard == null) {
                                  break;
                                }
                                break thirdArgSet;
                            }
                          } catch (IllegalArgumentException caught) {
                            try {
                              throw unwrap(caught);
                            } catch (IllegalArgumentException rethrown) {
                              cases148Failure = rethrown;
                              break thirdSwitchFailed;
                            }
                          }
                          // Codes 1, 4 and 8 reach this point with a two-element array, so no
                          // third argument is written. With a non-null value from A.C() they leave
                          // the step here.
                          try {
                            try {
                              if (flowGuard == null) {
                                break thirdCases2And3;
                              }
                              break thirdArgSet;
                            } catch (IllegalArgumentException caught) {
                              cases148Failure = caught;
                            }
                          } catch (IllegalArgumentException caught) {
                            cases2And3Failure = caught;
                            break thirdCases148Failed;
                          }
                        }
                        try {
                          throw unwrap(cases148Failure);
                        } catch (IllegalArgumentException caught) {
                          cases2And3Failure = caught;
                          break thirdCases148Failed;
                        }
                      }
                      try {
                        try {
                          // Shared third argument for codes 2 and 3.
                          args[2] = decode(-651548970 + -(char) -14469, 651548970 + (char) -14907,
                            (int) key);
                          if (flowGuard == null) {
                            break thirdCase5;
                          }
                          break thirdArgSet;
                        } catch (IllegalArgumentException caught) {
                          cases2And3Failure = caught;
                        }
                      } catch (IllegalArgumentException caught) {
                        case5Failure = caught;
                        break thirdCases2And3Failed;
                      }
                    }
                    try {
                      throw unwrap(cases2And3Failure);
                    } catch (IllegalArgumentException caught) {
                      case5Failure = caught;
                      break thirdCases2And3Failed;
                    }
                  }
                  try {
                    try {
                      // Third argument for code 5.
                      args[2] = decode(-651548970 + -(char) -14468, 651548970 + (char) -1607, (int) key);
                      if (flowGuard == null) {
                        break thirdCases6And7;
                      }
                      break thirdArgSet;
                    } catch (IllegalArgumentException caught) {
                      case5Failure = caught;
                    }
                  } catch (IllegalArgumentException caught) {
                    cases6And7Failure = caught;
                    break thirdCase5Failed;
                  }
                }
                try {
                  throw unwrap(case5Failure);
                } catch (IllegalArgumentException caught) {
                  cases6And7Failure = caught;
                  break thirdCase5Failed;
                }
              }
              try {
                try {
                  // Shared third argument for codes 6 and 7.
                  args[2] = decode(-651548970 + -(char) -14467, 651548970 + (char) -7948, (int) key);
                  if (flowGuard == null) {
                    break thirdCases9To12;
                  }
                  break thirdArgSet;
                } catch (IllegalArgumentException caught) {
                  cases6And7Failure = caught;
                }
              } catch (IllegalArgumentException caught) {
                cases9To12Failure = caught;
                break thirdCases6And7Failed;
              }
            }
            try {
              throw unwrap(cases6And7Failure);
            } catch (IllegalArgumentException caught) {
              cases9To12Failure = caught;
              break thirdCases6And7Failed;
            }
          }
          try {
            try {
              // Shared third argument for codes 9 to 12.
              args[2] = decode(-651548970 + -(char) -14466, -651548970 + -(char) -12686, (int) key);
              if (flowGuard == null) {
                break thirdCases13To16;
              }
              break thirdArgSet;
            } catch (IllegalArgumentException caught) {
              cases9To12Failure = caught;
            }
          } catch (IllegalArgumentException caught) {
            cases13To16Failure = caught;
            throw unwrap(cases13To16Failure);
          }
        }
        try {
          throw unwrap(cases9To12Failure);
        } catch (IllegalArgumentException caught) {
          cases13To16Failure = caught;
          throw unwrap(cases13To16Failure);
        }
      }
      try {
        // Shared third argument for codes 13 to 16.
        args[2] = decode(-651548970 + -(char) -14481, 651548970 + (char) -20097, (int) key);
        break thirdArgSet;
      } catch (IllegalArgumentException caught) {
        cases13To16Failure = caught;
      }
      throw unwrap(cases13To16Failure);
    }
    RuntimeException error;
    raise: {
      String message;
      try {
        // String.format fills the chosen format with the two or three arguments. A bad format or
        // argument raises IllegalFormatException, a subclass of IllegalArgumentException, which
        // the catch below passes on unchanged.
        message = String.format(format, args);
        switch (code) {
          case 1:
          case 4:
          case 8:
            break;
          default:
            // Every code other than 1, 4 and 8 ends as IllegalArgumentException. Those three fall
            // out of the switch to IllegalStateException below.
            error = new IllegalArgumentException(message);
            break raise;
        }
      } catch (IllegalArgumentException caught) {
        throw unwrap(caught);
      }
      error = new IllegalStateException(message);
    }
    // R never returns normally. Either the exception built above or one raised while building the
    // message leaves this method.
    throw error;
  }

  /**
   * Returns its argument unchanged. Each catch that passes an exception through here therefore
   * rethrows the very same object, with its original stack trace.
   */
  private static IllegalArgumentException unwrap(IllegalArgumentException ex) {
    return ex;
  }

  // Decodes and caches the table entry selected by the given keys.
  private static String decode(int index, int seed, int key) {
    // The slot comes from index XOR key XOR 0x4f7d, masked to 16 bits. It must land within the 33
    // table entries or the array access throws. Example: if index ^ key is 0x4f7c, the slot is
    // 0x4f7c ^ 0x4f7d = 1.
    int slot = (index ^ key ^ 0x4f7d) & 0xffff;
    // Only the first request for a slot decodes it. Later requests for the same slot return the
    // cached string, even if they pass a different seed.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      // The low 8 bits of the entry's first char pick a base value from this 256-way switch. Case
      // 254 is the last explicit one, and selector 255 falls to the default of 232. The first char
      // is decoded along with the rest, so it appears in the result too.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 238;
          break;
        case 1:
          shift = 226;
          break;
        case 2:
          shift = 248;
          break;
        case 3:
          shift = 198;
          break;
        case 4:
          shift = 71;
          break;
        case 5:
          shift = 142;
          break;
        case 6:
          shift = 131;
          break;
        case 7:
          shift = 83;
          break;
        case 8:
          shift = 189;
          break;
        case 9:
          shift = 115;
          break;
        case 10:
          shift = 54;
          break;
        case 11:
          shift = 150;
          break;
        case 12:
          shift = 86;
          break;
        case 13:
          shift = 62;
          break;
        case 14:
          shift = 240;
          break;
        case 15:
          shift = 17;
          break;
        case 16:
          shift = 170;
          break;
        case 17:
          shift = 24;
          break;
        case 18:
          shift = 112;
          break;
        case 19:
          shift = 145;
          break;
        case 20:
          shift = 117;
          break;
        case 21:
          shift = 114;
          break;
        case 22:
          shift = 136;
          break;
        case 23:
          shift = 222;
          break;
        case 24:
          shift = 197;
          break;
        case 25:
          shift = 158;
          break;
        case 26:
          shift = 60;
          break;
        case 27:
          shift = 25;
          break;
        case 28:
          shift = 185;
          break;
        case 29:
          shift = 97;
          break;
        case 30:
          shift = 245;
          break;
        case 31:
          shift = 137;
          break;
        case 32:
          shift = 103;
          break;
        case 33:
          shift = 155;
          break;
        case 34:
          shift = 227;
          break;
        case 35:
          shift = 43;
          break;
        case 36:
          shift = 224;
          break;
        case 37:
          shift = 31;
          break;
        case 38:
          shift = 92;
          break;
        case 39:
          shift = 66;
          break;
        case 40:
          shift = 241;
          break;
        case 41:
          shift = 182;
          break;
        case 42:
          shift = 195;
          break;
        case 43:
          shift = 208;
          break;
        case 44:
          shift = 216;
          break;
        case 45:
          shift = 149;
          break;
        case 46:
          shift = 123;
          break;
        case 47:
          shift = 246;
          break;
        case 48:
          shift = 38;
          break;
        case 49:
          shift = 178;
          break;
        case 50:
          shift = 33;
          break;
        case 51:
          shift = 81;
          break;
        case 52:
          shift = 19;
          break;
        case 53:
          shift = 160;
          break;
        case 54:
          shift = 223;
          break;
        case 55:
          shift = 220;
          break;
        case 56:
          shift = 15;
          break;
        case 57:
          shift = 209;
          break;
        case 58:
          shift = 9;
          break;
        case 59:
          shift = 29;
          break;
        case 60:
          shift = 28;
          break;
        case 61:
          shift = 254;
          break;
        case 62:
          shift = 20;
          break;
        case 63:
          shift = 13;
          break;
        case 64:
          shift = 7;
          break;
        case 65:
          shift = 203;
          break;
        case 66:
          shift = 77;
          break;
        case 67:
          shift = 188;
          break;
        case 68:
          shift = 172;
          break;
        case 69:
          shift = 105;
          break;
        case 70:
          shift = 12;
          break;
        case 71:
          shift = 152;
          break;
        case 72:
          shift = 126;
          break;
        case 73:
          shift = 175;
          break;
        case 74:
          shift = 3;
          break;
        case 75:
          shift = 204;
          break;
        case 76:
          shift = 249;
          break;
        case 77:
          shift = 140;
          break;
        case 78:
          shift = 73;
          break;
        case 79:
          shift = 56;
          break;
        case 80:
          shift = 179;
          break;
        case 81:
          shift = 51;
          break;
        case 82:
          shift = 109;
          break;
        case 83:
          shift = 159;
          break;
        case 84:
          shift = 11;
          break;
        case 85:
          shift = 233;
          break;
        case 86:
          shift = 165;
          break;
        case 87:
          shift = 0;
          break;
        case 88:
          shift = 202;
          break;
        case 89:
          shift = 45;
          break;
        case 90:
          shift = 206;
          break;
        case 91:
          shift = 57;
          break;
        case 92:
          shift = 162;
          break;
        case 93:
          shift = 102;
          break;
        case 94:
          shift = 87;
          break;
        case 95:
          shift = 210;
          break;
        case 96:
          shift = 53;
          break;
        case 97:
          shift = 139;
          break;
        case 98:
          shift = 236;
          break;
        case 99:
          shift = 78;
          break;
        case 100:
          shift = 157;
          break;
        case 101:
          shift = 183;
          break;
        case 102:
          shift = 192;
          break;
        case 103:
          shift = 156;
          break;
        case 104:
          shift = 219;
          break;
        case 105:
          shift = 47;
          break;
        case 106:
          shift = 93;
          break;
        case 107:
          shift = 174;
          break;
        case 108:
          shift = 225;
          break;
        case 109:
          shift = 44;
          break;
        case 110:
          shift = 212;
          break;
        case 111:
          shift = 42;
          break;
        case 112:
          shift = 221;
          break;
        case 113:
          shift = 95;
          break;
        case 114:
          shift = 4;
          break;
        case 115:
          shift = 186;
          break;
        case 116:
          shift = 50;
          break;
        case 117:
          shift = 176;
          break;
        case 118:
          shift = 18;
          break;
        case 119:
          shift = 80;
          break;
        case 120:
          shift = 218;
          break;
        case 121:
          shift = 144;
          break;
        case 122:
          shift = 153;
          break;
        case 123:
          shift = 122;
          break;
        case 124:
          shift = 116;
          break;
        case 125:
          shift = 79;
          break;
        case 126:
          shift = 110;
          break;
        case 127:
          shift = 215;
          break;
        case 128:
          shift = 48;
          break;
        case 129:
          shift = 151;
          break;
        case 130:
          shift = 253;
          break;
        case 131:
          shift = 39;
          break;
        case 132:
          shift = 10;
          break;
        case 133:
          shift = 135;
          break;
        case 134:
          shift = 88;
          break;
        case 135:
          shift = 30;
          break;
        case 136:
          shift = 16;
          break;
        case 137:
          shift = 85;
          break;
        case 138:
          shift = 129;
          break;
        case 139:
          shift = 205;
          break;
        case 140:
          shift = 65;
          break;
        case 141:
          shift = 255;
          break;
        case 142:
          shift = 36;
          break;
        case 143:
          shift = 98;
          break;
        case 144:
          shift = 58;
          break;
        case 145:
          shift = 2;
          break;
        case 146:
          shift = 61;
          break;
        case 147:
          shift = 23;
          break;
        case 148:
          shift = 101;
          break;
        case 149:
          shift = 37;
          break;
        case 150:
          shift = 146;
          break;
        case 151:
          shift = 69;
          break;
        case 152:
          shift = 108;
          break;
        case 153:
          shift = 127;
          break;
        case 154:
          shift = 143;
          break;
        case 155:
          shift = 82;
          break;
        case 156:
          shift = 91;
          break;
        case 157:
          shift = 181;
          break;
        case 158:
          shift = 72;
          break;
        case 159:
          shift = 121;
          break;
        case 160:
          shift = 94;
          break;
        case 161:
          shift = 171;
          break;
        case 162:
          shift = 231;
          break;
        case 163:
          shift = 184;
          break;
        case 164:
          shift = 55;
          break;
        case 165:
          shift = 167;
          break;
        case 166:
          shift = 141;
          break;
        case 167:
          shift = 214;
          break;
        case 168:
          shift = 239;
          break;
        case 169:
          shift = 8;
          break;
        case 170:
          shift = 40;
          break;
        case 171:
          shift = 228;
          break;
        case 172:
          shift = 243;
          break;
        case 173:
          shift = 119;
          break;
        case 174:
          shift = 169;
          break;
        case 175:
          shift = 124;
          break;
        case 176:
          shift = 107;
          break;
        case 177:
          shift = 191;
          break;
        case 178:
          shift = 90;
          break;
        case 179:
          shift = 234;
          break;
        case 180:
          shift = 120;
          break;
        case 181:
          shift = 229;
          break;
        case 182:
          shift = 14;
          break;
        case 183:
          shift = 35;
          break;
        case 184:
          shift = 207;
          break;
        case 185:
          shift = 230;
          break;
        case 186:
          shift = 235;
          break;
        case 187:
          shift = 163;
          break;
        case 188:
          shift = 252;
          break;
        case 189:
          shift = 99;
          break;
        case 190:
          shift = 63;
          break;
        case 191:
          shift = 196;
          break;
        case 192:
          shift = 217;
          break;
        case 193:
          shift = 177;
          break;
        case 194:
          shift = 138;
          break;
        case 195:
          shift = 187;
          break;
        case 196:
          shift = 75;
          break;
        case 197:
          shift = 237;
          break;
        case 198:
          shift = 164;
          break;
        case 199:
          shift = 193;
          break;
        case 200:
          shift = 6;
          break;
        case 201:
          shift = 173;
          break;
        case 202:
          shift = 89;
          break;
        case 203:
          shift = 134;
          break;
        case 204:
          shift = 194;
          break;
        case 205:
          shift = 21;
          break;
        case 206:
          shift = 104;
          break;
        case 207:
          shift = 132;
          break;
        case 208:
          shift = 211;
          break;
        case 209:
          shift = 59;
          break;
        case 210:
          shift = 111;
          break;
        case 211:
          shift = 41;
          break;
        case 212:
          shift = 32;
          break;
        case 213:
          shift = 125;
          break;
        case 214:
          shift = 76;
          break;
        case 215:
          shift = 213;
          break;
        case 216:
          shift = 180;
          break;
        case 217:
          shift = 52;
          break;
        case 218:
          shift = 67;
          break;
        case 219:
          shift = 1;
          break;
        case 220:
          shift = 201;
          break;
        case 221:
          shift = 27;
          break;
        case 222:
          shift = 148;
          break;
        case 223:
          shift = 200;
          break;
        case 224:
          shift = 46;
          break;
        case 225:
          shift = 100;
          break;
        case 226:
          shift = 244;
          break;
        case 227:
          shift = 130;
          break;
        case 228:
          shift = 49;
          break;
        case 229:
          shift = 190;
          break;
        case 230:
          shift = 118;
          break;
        case 231:
          shift = 64;
          break;
        case 232:
          shift = 247;
          break;
        case 233:
          shift = 5;
          break;
        case 234:
          shift = 161;
          break;
        case 235:
          shift = 250;
          break;
        case 236:
          shift = 74;
          break;
        case 237:
          shift = 68;
          break;
        case 238:
          shift = 154;
          break;
        case 239:
          shift = 133;
          break;
        case 240:
          shift = 84;
          break;
        case 241:
          shift = 22;
          break;
        case 242:
          shift = 106;
          break;
        case 243:
          shift = 34;
          break;
        case 244:
          shift = 26;
          break;
        case 245:
          shift = 166;
          break;
        case 246:
          shift = 199;
          break;
        case 247:
          shift = 128;
          break;
        case 248:
          shift = 251;
          break;
        case 249:
          shift = 147;
          break;
        case 250:
          shift = 242;
          break;
        case 251:
          shift = 70;
          break;
        case 252:
          shift = 96;
          break;
        case 253:
          shift = 168;
          break;
        case 254:
          shift = 113;
          break;
        default:
          shift = 232;
          break;
      }
      int base = shift;
      int mixed;
      // The low key byte is the low byte of seed ^ key minus the base, wrapped into 0 to 255.
      // Example: with seed ^ key = 0x1234 and base 0x10, lowKey = 0x34 - 0x10 = 0x24.
      int lowKey = ((mixed = seed ^ key) & 0xff) - base;
      if (lowKey < 0) {
        lowKey += 256;
      }
      // The high key byte comes from bits 8-15 of the same mixed value. Example: 0x1234 gives
      // 0x12, and with base 0x40 the result is 0x12 - 0x40 = -46, which the wrap turns into 210.
      int highKey = ((mixed & 0xffff) >>> 8) - base;
      if (highKey < 0) {
        highKey += 256;
      }
      // Even positions are XORed with lowKey and odd positions with highKey. Each key then
      // advances on its own, so every character's mask depends on all earlier characters at the
      // same parity.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int current = position;
        char original = chars[current];
        if (parity == 0) {
          chars[current] = (char) (original ^ lowKey);
          // The key byte is rotated right by 3 within 8 bits, then XORed with the character just
          // decoded. Example: 0x24 rotates to 0x04 | 0x80 = 0x84. Decoding a character at this
          // position therefore needs every earlier decoded character at the same parity.
          lowKey = ((lowKey >>> 3 | lowKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[current] = (char) (original ^ highKey);
          highKey = ((highKey >>> 3 | highKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Storing the interned string in the cache means every later call for this slot returns the
      // identical String instance.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // Generic erasure turns this cast into a no-op at run time, so the original throwable, checked
    // or not, is thrown as is. Callers write throw rethrowUnchecked(...) only to satisfy the
    // compiler; the method never returns a value.
    throw (T) thrown;
  }
}
