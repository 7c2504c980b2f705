/*
 * Supplies the user-facing side of a LicenseSource: modal error dialogs, lists of description
 * lines built for a token, dialogs that may open a web page in the browser, and lookups of a
 * product name, a URL and a title string. Nearly every step goes through Method objects and field
 * handles obtained from l.d and l.c with long keys, most derived by XOR from the id argument,
 * while displayed texts are looked up with keys taken from the string table that a() decodes
 * lazily into b. Dialog work runs through EdtInvocationManager.invokeAndWaitIfNeeded, and the
 * pressed button comes back to the caller through a one-element array or a Ref. Branches
 * repeatedly depend on the sign of id and on whether Cv.C_14() returns null. Exceptions from
 * reflective targets are unwrapped from InvocationTargetException and rethrown unchecked by
 * rethrow$.
 */
package com.intellij.ide.Z.m;

import com.intellij.proxy.Node;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.Z.C.CS;
import com.intellij.ide.Z.C.ZE;
import com.intellij.ide.Z.C.Z_;
import com.intellij.internal.statistic.eventLog.events.EventId;
import com.intellij.internal.statistic.eventLog.events.EventId3;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.l;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

public class Q implements com.intellij.ide.coroutine.LicenseSource {

  protected Ch C;

  /**
   * Table of 40 still-encoded strings, built once by the static initializer; a() reads entries
   * from it by index and never writes to it.
   */
  private static final String[] a;

  /**
   * Decoded copies of a, slot for slot, filled lazily by a(); a null slot means that entry has not
   * been decoded yet, and once a slot is set every later call returns it whatever its other two
   * arguments are.
   */
  private static final String[] b;

  // Decodes the encrypted string table; entries are decrypted further on first use by a(int, int, int).
  static {
    String[] table = new String[40];
    // count is the next free slot in table; each decoded chunk becomes exactly one entry.
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // The first chunk's length is the char value of '<', which is 60; after that, each chunk's
    // length is read from the character that follows the previous chunk.
    int chunkLength = '<';
    // offset starts at -1 because the loop increments it before taking the substring, so the first
    // chunk begins at index 0; it is reset to -1 for the second segment for the same reason.
    int offset = -1;
    int key = 54;
    boolean lastPart = false;
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int position = 0;
      do {
        int salt;
        // The salt cycles with period 7 over the position inside the chunk, and each character is
        // XORed with key ^ salt; the key differs between the two segments, 54 for the first and
        // 104 for the second.
        switch (position % 7) {
          case 0: salt = 18; break;
          case 1: salt = 57; break;
          case 2: salt = 106; break;
          case 3: salt = 43; break;
          case 4: salt = 109; break;
          case 5: salt = 12; break;
          default: salt = 108; break;
        }
        // Example: position 9 gives 9 % 7 = 2, so salt 106, and with key 54 the mask is 54 ^ 106 =
        // 92.
        chars[position] = (char) (chars[position] ^ (key ^ salt));
        position++;
      } while (position < chars.length);
      // Interned, so a decoded entry shares identity with any equal string elsewhere in the JVM.
      table[count++] = new String(chars).intern();
      offset += chunkLength;
      // A character left after the chunk means another chunk follows in this segment, and that
      // character's value is the next chunk's length.
      if (offset < dataLength) {
        chunkLength = data.charAt(offset);
      } else if (lastPart) {
        break;
      } else {
        data = "";
        dataLength = data.length();
        chunkLength = '\u001c';
        offset = -1;
        key = 104;
        lastPart = true;
      }
    }
    // Publishes the table and allocates an empty cache of the same size, so a[i] and b[i] always
    // refer to the same entry.
    a = table;
    b = new String[40];
  }

  /**
   * Stores dispatch into this instance through the field handle that l.c returns for the given id,
   * rather than by plain assignment; any Throwable from that path, checked or not, leaves through
   * rethrow$.
   */
  public Q(Ch dispatch, long id) {
    try {
      l.c(-4933463791825193056L, id).set(this, dispatch);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Reports false for every id.
   */
  @Override
  public boolean C(long id) {
    return false;
  }

  /**
   * Shows a modal error dialog whose message and title both come from the same reflective static
   * method, each fetched with a different table entry as key; no value comes back to the caller.
   */
  @Override
  public void C(com.intellij.ide.coroutine.FileStore fileStorage, long id) {
    // invokeAndWaitIfNeeded runs the block at once when already on the event dispatch thread and
    // otherwise blocks the caller until it has run, so the dialog has been closed by the time this
    // method returns.
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      try {
        long dialogKey = 44845585093286L;
        // The second key is derived by XOR from the fixed dialogKey, so both values are the same
        // on every call.
        long bundleKey = dialogKey ^ 0x66a0470b8145L;
        Frame rootFrame = JOptionPane.getRootFrame();
        // The array returned by l.a is passed unchanged as the argument list of the Method
        // obtained from l.d.
        Object[] messageArgs = l.a(bundleKey,
            a(-1831572180 - -20843, -1831572180 - -17868, (int) dialogKey), new Object[0]);
        Method messageMethod = l.d(6050358716317394124L, dialogKey);
        String message;
        try {
          // invoke receives a null receiver, so the target has to be a static method; reflection
          // would fail on an instance method here.
          message = (String) messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          // Unwrapping InvocationTargetException rethrows the target's own exception, so callers
          // see the original failure instead of the reflection wrapper; the same pattern follows
          // every invoke in this class.
          throw e.getTargetException();
        }
        Object[] titleArgs = l.a(bundleKey,
            a(-1831572180 - -20842, 1831572180 - 23951, (int) dialogKey), new Object[0]);
        Method titleMethod = l.d(6050358716317394124L, dialogKey);
        String title;
        try {
          title = (String) titleMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Both texts are shown with the error icon, parented to JOptionPane's shared root frame.
        Messages.showMessageDialog(rootFrame, message, title, Messages.getErrorIcon());
      } catch (Throwable undeclared$) {
        // The lambda is a Runnable and cannot throw checked exceptions, so rethrow$ lets them out
        // undeclared.
        throw rethrow$(undeclared$);
      }
    });
  }

  /**
   * Shows an error dialog after a failed invocation, using its own pair of table entries for
   * message and title; the layout matches the overload above.
   */
  @Override
  public void C(com.intellij.ide.coroutine.FileStore fileStorage, com.intellij.ide.account.ReflectiveInvocationException e, long id) {
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      try {
        long dialogKey = 26777531237057L;
        long bundleKey = dialogKey ^ 0x56338b1c1122L;
        com.intellij.ide.Z.B[] guard = Cv.C_14();
        Throwable cause = e.getCause();
        String causeMessage;
        // Prefers the message of the wrapped cause, and takes e.getMessage() only when Cv.C_14()
        // returned non-null and e has no cause.
        if (guard == null || cause != null) {
          causeMessage = cause.getMessage();
        } else {
          causeMessage = e.getMessage();
        }
        Frame rootFrame = JOptionPane.getRootFrame();
        Object[] messageArgs = l.a(bundleKey,
            a(1589879100 - 29258, -1589879100 - -8558, (int) dialogKey), new Object[]{});
        Method messageMethod = l.d(-4354979046285708117L, dialogKey);
        String message;
        try {
          message = (String) messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] titleArgs = l.a(bundleKey,
            a(1589879100 - 29257, -1589879100 - -(char) -26594, (int) dialogKey), new Object[0]);
        Method titleMethod = l.d(-4354979046285708117L, dialogKey);
        String title;
        try {
          title = (String) titleMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Messages.showMessageDialog(rootFrame, message, title, Messages.getErrorIcon());
      } catch (Throwable undeclared$) {
        throw rethrow$(undeclared$);
      }
    });
  }

  /**
   * Builds the lines describing token. When Cv.C_14() is non-null and token is not a ZE, one
   * string is assembled in a StringBuilder from flags and a date read from token and handed to a
   * static converter that yields the returned List. Otherwise token is cast to ZE, its handler is
   * queried twice, and notice lines plus a name line are collected in an ArrayList.
   */
  @Override
  public List C(com.intellij.ide.coroutine.FileStore fileStore, long id, Node token) {
    try {
      // Each call-site key is id XORed with a fixed constant, so a different id changes every
      // derived key together.
      long handlerKey = id ^ 0x3187a1d0ef04L;
      long ownerKey = id ^ 0x2f30f51d49faL;
      long dateKey = id ^ 0x45d9e3b09acbL;
      long queryKey = id ^ 0x402a0dd1f112L;
      long lookupKey = id ^ 0x4721f2b5e7e7L;
      long bundleKey = id ^ 0x68b15670e33cL;
      long expirationKey = id ^ 0x7f336882e5bcL;
      long lastCheckKey = id ^ 0x4f6643add4e3L;
      long nameKey = id ^ 0x62f8cb7e1525L;
      // Splits a 64-bit key into bits 63-48 as a short, 47-32 as a char and 31-0 as an int; for
      // example 0x0001000200000003 gives high 1, mid 2 and low 3, and m() reassembles the same
      // layout.
      int nameKeyHigh = (int) (nameKey >>> 48);
      int nameKeyMid = (int) (nameKey << 16 >>> 48);
      int nameKeyLow = (int) (nameKey << 32 >>> 32);
      long firstFlagKey = id ^ 0x1f4186f95910L;
      long secondFlagKey = id ^ 0x10a51ced0e14L;
      long thirdFlagKey = id ^ 0x124827de69b4L;
      int thirdFlagKeyHigh = (int) (thirdFlagKey >>> 48);
      int thirdFlagKeyMid = (int) (thirdFlagKey << 16 >>> 48);
      int thirdFlagKeyLow = (int) (thirdFlagKey << 32 >>> 32);
      com.intellij.ide.Z.B[] guard = Cv.C_14();
      // Raw list filled only through the reflective add handle, in the order the notices are
      // reached, and finally passed to a static converter.
      ArrayList lines = new ArrayList();
      // StringBuilder path; the ZE path begins after this block.
      if (guard != null && !(token instanceof ZE)) {
        StringBuilder license = new StringBuilder();
        Object[] expirationArgs = l.a(expirationKey);
        Method expirationMethod = l.d(3532689567154961111L, id);
        Date expiration;
        try {
          // The date is read from token reflectively; a null date with a positive id skips the
          // status phrase and falls to the last branch below.
          expiration = (Date) expirationMethod.invoke(token, expirationArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] nameArgs;
        // Three cases: a positive id with a date builds a status phrase; a negative id passes the
        // Cv.C_14() array itself as the argument list of the name lookup; zero id, or a missing
        // date, checks a third flag instead.
        if (id > 0L && expiration != null) {
          String expiresKey = a(-2085585840 + -(char) -24699, -2085585840 + -(char) -4865, (int) id);
          Object[] expiresParams = new Object[1];
          Object[] formatArgs = l.a(expiration);
          Method formatMethod = l.d(3623910103390357404L, id);
          String formattedDate;
          try {
            // Static formatter invoked with the date; its result becomes the single parameter of
            // the message pattern looked up next.
            formattedDate = (String) formatMethod.invoke(null, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          expiresParams[0] = formattedDate;
          // The formatted date is the only parameter, so the looked-up pattern decides where it
          // appears in the text.
          Object[] expiresArgs = l.a(bundleKey, expiresKey, expiresParams);
          Method expiresMethod = l.d(3570860975461631669L, id);
          String expiresText;
          try {
            expiresText = (String) expiresMethod.invoke(null, expiresArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] firstFlagArgs = l.a(firstFlagKey);
          Method firstFlagMethod = l.d(3531331489890391787L, id);
          boolean firstFlag;
          try {
            firstFlag = (Boolean) firstFlagMethod.invoke(token, firstFlagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Precedence: the first flag wins, then the second; only when both are false and token
          // is not a CS is the date message itself appended, and a CS with both flags false adds
          // nothing.
          if (firstFlag) {
            Object[] textArgs = l.a(bundleKey,
                a(-2085585840 + -(char) -24700, -2085585840 + -(char) -29376, (int) id), new Object[]{});
            Method textMethod = l.d(3570860975461631669L, id);
            String text;
            try {
              text = (String) textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            license.append(text);
          } else {
            Object[] secondFlagArgs = l.a(secondFlagKey);
            Method secondFlagMethod = l.d(3530842032414193093L, id);
            boolean secondFlag;
            try {
              secondFlag = (Boolean) secondFlagMethod.invoke(token, secondFlagArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (secondFlag) {
              Object[] textArgs = l.a(bundleKey,
                  a(-2085585840 + -(char) -24701, 2085585840 + (char) -25728, (int) id), new Object[]{});
              Method textMethod = l.d(3570860975461631669L, id);
              String text;
              try {
                text = (String) textMethod.invoke(null, textArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              license.append(text);
            } else if (!(token instanceof CS)) {
              license.append(expiresText);
            }
          }
          // Same three-part split as the other split keys, used as the name lookup's argument
          // list.
          nameArgs = l.a((short) nameKeyHigh, (char) nameKeyMid, nameKeyLow);
        } else if (id < 0L) {
          nameArgs = guard;
        } else {
          Object[] thirdFlagArgs = l.a((short) thirdFlagKeyHigh, (char) thirdFlagKeyMid, thirdFlagKeyLow);
          Method thirdFlagMethod = l.d(3531437917518540215L, id);
          boolean thirdFlag;
          try {
            thirdFlag = (Boolean) thirdFlagMethod.invoke(token, thirdFlagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Without a date only this flag can add text; when it is false the builder stays empty.
          if (thirdFlag) {
            Object[] textArgs = l.a(bundleKey,
                a(-2085585840 + -(char) -24702, -2085585840 + -(char) -4396, (int) id), new Object[0]);
            Method textMethod = l.d(3570860975461631669L, id);
            String text;
            try {
              text = (String) textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            license.append(text);
          }
          nameArgs = l.a((short) nameKeyHigh, (char) nameKeyMid, nameKeyLow);
        }
        Method nameMethod = l.d(3539998160701047482L, id);
        String name;
        try {
          // The name comes from token, using whichever argument array the branch above chose.
          name = (String) nameMethod.invoke(token, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object result;
        // A null or empty name leaves the status text as it is, which may itself be empty.
        if (name == null || name.isEmpty()) {
          result = license.toString();
        } else {
          // hasText is captured before the name is appended, so the separator goes in only between
          // existing text and the name. Example: status S and name N give S, then the separator
          // entry, then N; with no status the result is just N.
          boolean hasText = !license.isEmpty();
          // Only positive ids append the name; for zero id the result stays the status text alone.
          if (id > 0L) {
            if (hasText) {
              license.append(a(-2085585840 + -(char) -24703, 2085585840 + (char) -16410, (int) id));
            }
            license.append(name);
          }
          if (hasText) {
            if (id < 0L) {
              return (List) (Object) name;
            }
            if (!name.endsWith("")) {
              license.append("");
            }
          }
          result = license.toString();
        }
        // Whatever was built is passed to a static call, and its return value is the List handed
        // back.
        Object[] resultArgs = l.a(result);
        Method resultMethod = l.d(3660640104184142499L, id);
        Object list;
        try {
          list = resultMethod.invoke(null, resultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return (List) list;
      }
      // ZE path: handler, owner and date are gathered first, then the handler is queried twice
      // with the same lookupKey.
      ZE entry = (ZE) token;
      Object[] handlerArgs = l.a(handlerKey);
      Method handlerMethod = l.d(3579391307468902483L, id);
      com.intellij.ide.Z.C.Ch handler;
      try {
        handler = (com.intellij.ide.Z.C.Ch) handlerMethod.invoke(entry, handlerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] ownerArgs = l.a(ownerKey);
      Method ownerMethod = l.d(3584687819328149487L, id);
      String owner;
      try {
        owner = (String) ownerMethod.invoke(fileStore, ownerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] dateArgs = l.a(dateKey);
      Method dateMethod = l.d(3578171862632374029L, id);
      Date date;
      try {
        date = (Date) dateMethod.invoke(entry, dateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // First query: a Z_ built from queryKey, the owner string read from fileStore and the
      // entry's date.
      Object[] queryArgs = l.a(new Z_(queryKey, owner, date), lookupKey);
      Method queryMethod = l.d(3579478992593638115L, id);
      Object queryResult;
      try {
        queryResult = queryMethod.invoke(handler, queryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Boolean.TRUE.equals treats null or any non-Boolean result as no match, so a missing answer
      // never adds the notice.
      boolean matched = Boolean.TRUE.equals(queryResult);
      // This notice, when present, is the first line, ahead of any date notice or name.
      if (guard != null && matched) {
        Object[] noticeArgs = l.a(bundleKey,
            a(-2085585840 + -(char) -24696, 2085585840 + (char) -28757, (int) id), new Object[0]);
        Method noticeMethod = l.d(3570860975461631669L, id);
        Object notice;
        try {
          notice = noticeMethod.invoke(null, noticeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] addArgs = l.a(notice);
        Method addMethod = l.d(3583457764420548461L, id);
        try {
          ((Boolean) addMethod.invoke(lines, addArgs)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The date is read from token again, independently of the first branch, for use when a
      // stored date exists.
      Object[] expirationArgs = l.a(expirationKey);
      Method expirationMethod = l.d(3532689567154961111L, id);
      Date expiration;
      try {
        expiration = (Date) expirationMethod.invoke(token, expirationArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] ownerNameArgs = l.a(ownerKey);
      Method ownerNameMethod = l.d(3584687819328149487L, id);
      String ownerName;
      try {
        ownerName = (String) ownerNameMethod.invoke(fileStore, ownerNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Second query: a Ca built from the owner name and lastCheckKey; the result is cast to Date,
      // so any other non-null type would fail the cast.
      Object[] storedArgs = l.a(new com.intellij.ide.Z.C.Ca(ownerName, lastCheckKey), lookupKey);
      Method storedMethod = l.d(3579478992593638115L, id);
      Object storedResult;
      try {
        storedResult = storedMethod.invoke(handler, storedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Date storedDate = (Date) storedResult;
      // value starts as the stored date and only decides whether a date notice is added; the
      // comparison further down always uses storedDate itself.
      Object value = storedDate;
      boolean skipDates = false;
      // With a non-negative id and non-null Cv.C_14(): no stored date sets skipDates, which still
      // reaches the else block below but with a null value, so no notice is added; a stored date
      // switches value to the token's date.
      if (id >= 0L && guard != null) {
        if (storedDate == null) {
          skipDates = true;
        } else {
          value = expiration;
        }
      }
      Object nameValue;
      // Only non-positive ids without skipDates take value directly as the name; every other case
      // adds an optional date notice and then reads the name from token.
      if (!skipDates && id <= 0L) {
        nameValue = value;
      } else {
        if (value != null) {
          // now is captured once, and a reflective boolean test runs on it with storedDate as
          // argument; its result picks which of the two notices is added.
          Date now = new Date();
          Object[] compareArgs = l.a(storedDate);
          Method compareMethod = l.d(3539838347893082861L, id);
          boolean passed;
          try {
            passed = (Boolean) compareMethod.invoke(now, compareArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String notice;
          if (passed) {
            Object[] noticeArgs = l.a(bundleKey,
                a(-2085585840 + -(char) -24697, -2085585840 + -(char) -10469, (int) id), new Object[]{});
            Method noticeMethod = l.d(3570860975461631669L, id);
            try {
              notice = (String) noticeMethod.invoke(null, noticeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } else {
            Object[] noticeArgs = l.a(bundleKey,
                a(-2085585840 + -(char) -24698, 2085585840 + (char) -6781, (int) id), new Object[]{});
            Method noticeMethod = l.d(3570860975461631669L, id);
            try {
              notice = (String) noticeMethod.invoke(null, noticeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Exactly one of the two notices is added each time this point is reached.
          Object[] addArgs = l.a(notice);
          Method addMethod = l.d(3583457764420548461L, id);
          try {
            addMethod.invoke(lines, addArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Same split key as the name lookup in the StringBuilder path.
        Object[] nameArgs = l.a((short) nameKeyHigh, (char) nameKeyMid, nameKeyLow);
        Method nameMethod = l.d(3539998160701047482L, id);
        try {
          nameValue = nameMethod.invoke(token, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String name = (String) nameValue;
      if (id <= 0L) {
        return (List) (Object) name;
      }
      // StringUtil.isEmpty covers both null and empty, so a missing name adds no line.
      if (!StringUtil.isEmpty(name)) {
        String line;
        if (guard != null && name.endsWith("")) {
          line = name;
        } else {
          line = name + "";
        }
        Object[] addArgs = l.a(line);
        Method addMethod = l.d(3583457764420548461L, id);
        try {
          addMethod.invoke(lines, addArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The collected lines, in the order match notice, date notice, name, go through a static
      // call whose result is returned.
      Object[] resultArgs = l.a(lines);
      Method resultMethod = l.d(3639197657022431329L, id);
      Object result;
      try {
        result = resultMethod.invoke(null, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (List) result;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Decides whether to offer activation, resolves a URL up front, shows a dialog on the event
   * dispatch thread, then maps the exit code to one of two results read from static fields,
   * opening the URL in the browser when the final choice is 1.
   */
  @Override
  public com.intellij.ide.coroutine.RemoteResult C(com.intellij.ide.coroutine.FileStore fileStore, boolean support, boolean activate, long id) {
    try {
      long sharedKey = id ^ 0x269f944c333cL;
      long accountKey = id ^ 0x1742b2cde19aL;
      long accountUrlKey = id ^ 0x5a40994956ccL;
      long defaultUrlKey = id ^ 0x70bd32dd28L;
      com.intellij.ide.Z.B[] guard = Cv.C_14();
      // One-element array so the lambda can hand the dialog's exit code back to this thread; -1
      // remains if the dialog never sets it.
      int[] exitCodes = {-1};
      boolean offerActivation;
      // offerActivation: a null Cv.C_14() copies activate; otherwise activate false gives false, a
      // non-positive id copies support, support true gives false, and only the remaining case asks
      // a reflective boolean method on this.
      if (guard == null) {
        offerActivation = activate;
      } else if (!activate) {
        offerActivation = false;
      } else if (id <= 0L) {
        offerActivation = support;
      } else if (support) {
        offerActivation = false;
      } else {
        Object[] sharedArgs = l.a(sharedKey);
        Method sharedMethod = l.d(-7387590339969105537L, id);
        try {
          offerActivation = ((Boolean) sharedMethod.invoke(this, sharedArgs)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String url;
      // The URL is resolved before the dialog, from the object read through the l.c field handle:
      // an account-specific variant built from fileStore when support is true, the default variant
      // otherwise.
      if (support) {
        Object urls = l.c(-7337782711730907646L, id).get(this);
        Object[] accountArgs = l.a(accountKey);
        Method accountMethod = l.d(-7359050128031088753L, id);
        Object account;
        try {
          account = accountMethod.invoke(fileStore, accountArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] urlArgs = l.a(account, accountUrlKey);
        Method urlMethod = l.d(-7338301979366732312L, id);
        try {
          url = (String) urlMethod.invoke(urls, urlArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object urls = l.c(-7337782711730907646L, id).get(this);
        Object[] urlArgs = l.a(defaultUrlKey);
        Method urlMethod = l.d(-7338219471121186420L, id);
        try {
          url = (String) urlMethod.invoke(urls, urlArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long dialogKey = 95224323868695L;
          // productKey is split into short, char and int and passed along with fileStore and
          // support to a static method that returns the product name.
          long productKey = dialogKey ^ 0x7fe798f0d8e4L;
          int productKeyHigh = (int) (productKey >>> 48);
          int productKeyMid = (int) (productKey << 16 >>> 48);
          int productKeyLow = (int) (productKey << 32 >>> 32);
          long bundleKey = dialogKey ^ 0x18f209df5bf4L;
          long detailsKey = dialogKey ^ 0x4841a54dcd80L;
          long dialogArgKey = dialogKey ^ 0x664dd671a58cL;
          com.intellij.ide.Z.B[] dialogGuard = Cv.C_14();
          Object[] productArgs = l.a(fileStore, support, (short) productKeyHigh, (char) productKeyMid, productKeyLow);
          Method productMethod = l.d(-8466257446028272386L, dialogKey);
          String productName;
          try {
            productName = (String) productMethod.invoke(null, productArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String titleKey;
          // Title: with a null Cv.C_14() support alone picks between two entries; otherwise
          // support selects a pair and activate picks within it, and the non-support pair reuses
          // the two null-case entries.
          if (dialogGuard == null) {
            titleKey = support
                ? a(-603970560 - -16407, -603970560 - -8062, (int) dialogKey)
                : a(-603970560 - -16408, 603970560 - 4317, (int) dialogKey);
          } else if (support) {
            titleKey = activate
                ? a(-603970560 - -16405, 603970560 - 10043, (int) dialogKey)
                : a(-603970560 - -16406, -603970560 - -3795, (int) dialogKey);
          } else {
            titleKey = activate
                ? a(-603970560 - -16407, -603970560 - -8062, (int) dialogKey)
                : a(-603970560 - -16408, 603970560 - 4317, (int) dialogKey);
          }
          Object[] titleArgs = l.a(bundleKey, titleKey, new Object[]{});
          Method titleMethod = l.d(-8555063168154616195L, dialogKey);
          String title;
          try {
            title = (String) titleMethod.invoke(null, titleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String message;
          // The activation message takes two parameters: the product name and a detail string read
          // from the same field object that supplies URLs.
          if (dialogGuard != null && offerActivation) {
            String messageKey = a(-603970560 - -16414, 603970560 - 13121, (int) dialogKey);
            Object[] messageParams = new Object[2];
            messageParams[0] = productName;
            Object urls = l.c(-8465995780988483926L, dialogKey).get(this);
            Object[] detailsArgs = l.a(detailsKey);
            Method detailsMethod = l.d(-8466450140355849948L, dialogKey);
            String details;
            try {
              details = (String) detailsMethod.invoke(urls, detailsArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            messageParams[1] = details;
            Object[] messageArgs = l.a(bundleKey, messageKey, messageParams);
            Method messageMethod = l.d(-8555063168154616195L, dialogKey);
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } else {
            // Fallback message: when alternative is true the first text is fetched; when
            // alternative is false, or Cv.C_14() is null, the second text is fetched and
            // overwrites any first one.
            boolean alternative = dialogGuard == null ? offerActivation : activate;
            String text = null;
            if (alternative) {
              Object[] messageArgs = l.a(bundleKey,
                  a(-603970560 - -16415, -603970560 - 5152, (int) dialogKey), new Object[]{});
              Method messageMethod = l.d(-8555063168154616195L, dialogKey);
              try {
                text = (String) messageMethod.invoke(null, messageArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            if (!alternative || dialogGuard == null) {
              Object[] messageArgs = l.a(bundleKey,
                  a(-603970560 - -16416, 603970560 - 14947, (int) dialogKey), new Object[]{});
              Method messageMethod = l.d(-8555063168154616195L, dialogKey);
              try {
                text = (String) messageMethod.invoke(null, messageArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            message = text;
          }
          String[] options;
          // Button labels: one fixed pair of entries for the activation offer, a different pair
          // otherwise.
          if (dialogGuard != null && offerActivation) {
            String[] labels = new String[2];
            Object[] firstArgs = l.a(bundleKey,
                a(-603970560 - -16417, 603970560 - 1608, (int) dialogKey), new Object[0]);
            Method firstMethod = l.d(-8555063168154616195L, dialogKey);
            String first;
            try {
              first = (String) firstMethod.invoke(null, firstArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            labels[0] = first;
            Object[] secondArgs = l.a(bundleKey,
                a(-603970560 - -16418, -603970560 - -7826, (int) dialogKey), new Object[0]);
            Method secondMethod = l.d(-8555063168154616195L, dialogKey);
            String second;
            try {
              second = (String) secondMethod.invoke(null, secondArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            labels[1] = second;
            options = labels;
          } else {
            String[] labels = new String[dialogGuard == null ? (offerActivation ? 1 : 0) : 2];
            Object[] firstArgs = l.a(bundleKey,
                a(-603970560 - -16419, 603970560 + 6682, (int) dialogKey), new Object[0]);
            Method firstMethod = l.d(-8555063168154616195L, dialogKey);
            String first;
            try {
              first = (String) firstMethod.invoke(null, firstArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            labels[0] = first;
            Object[] secondArgs = l.a(bundleKey,
                a(-603970560 - -16412, 603970560 + 21, (int) dialogKey), new Object[0]);
            Method secondMethod = l.d(-8555063168154616195L, dialogKey);
            String second;
            try {
              second = (String) secondMethod.invoke(null, secondArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            labels[1] = second;
            options = labels;
          }
          // D receives the root frame, the message, a derived key, the title, the labels, the
          // literal 0 and the error icon; an event recording support, activate and offerActivation
          // is logged before the dialog is shown.
          D dialog = new D(JOptionPane.getRootFrame(), message, dialogArgKey, title, options, 0, Messages.getErrorIcon());
          ((EventId3) l.c(-8466722003358484500L, dialogKey).get(null)).log(support, activate, offerActivation);
          // The dialog is shown through a reflective instance method using the argument array from
          // l.d(); its exit code is then copied out for the waiting caller.
          Object[] showArgs = l.d();
          Method showMethod = l.d(-8466499651627071222L, dialogKey);
          try {
            showMethod.invoke(dialog, showArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          exitCodes[0] = dialog.getExitCode();
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      });
      // Read after invokeAndWaitIfNeeded has returned, so the lambda has already stored its value.
      int exitCode = exitCodes[0];
      int choice;
      // Non-positive id or a null Cv.C_14() ignores the exit code and uses offerActivation, 1
      // meaning open the browser; otherwise the activation offer handles the code itself and the
      // plain case takes the exit code as the choice.
      if (id <= 0L || guard == null) {
        choice = offerActivation ? 1 : 0;
      } else if (offerActivation) {
        // Exit code 0 logs its event and returns the result from its own static field; codes 1 and
        // 2 log different events, and every code on this path returns without opening the browser.
        if (exitCode == 0) {
          ((EventId) l.c(-7338831920229355479L, id).get(null)).log();
          return (com.intellij.ide.coroutine.RemoteResult) l.c(-7407153699441723158L, id).get(null);
        }
        if (exitCode == 1) {
          ((EventId) l.c(-7338814489367156755L, id).get(null)).log();
        } else if (exitCode == 2) {
          ((EventId) l.c(-7338755858112409831L, id).get(null)).log();
        }
        return (com.intellij.ide.coroutine.RemoteResult) l.c(-7338334670479466922L, id).get(null);
      } else {
        choice = exitCode;
      }
      // Only choice 1 opens the URL resolved before the dialog. Example: positive id, non-null
      // Cv.C_14(), no offer and exit code 1 opens it; exit code 0 does not.
      if (choice == 1) {
        BrowserUtil.browse(url);
      }
      // Same static result as the activation path's non-zero return.
      return (com.intellij.ide.coroutine.RemoteResult) l.c(-7338334670479466922L, id).get(null);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Shows a three-button dialog, opens one of two URLs in the browser, and reports the pressed
   * button to the caller as a boolean.
   */
  @Override
  public boolean C(com.intellij.ide.coroutine.FileStore fileStore, boolean activate, long id, boolean renew) {
    // Read once on the calling thread and again inside the dialog block; the two reads drive
    // different decisions.
    com.intellij.ide.Z.B[] guard = Cv.C_14();
    // Ref carries the chosen index out of the event-thread block.
    Ref<Integer> answer = new Ref<>();
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      try {
        long dialogKey = 134818680281841L;
        long productKey = dialogKey ^ 0x53e150834a02L;
        int productKeyHigh = (int) (productKey >>> 48);
        int productKeyMid = (int) (productKey << 16 >>> 48);
        int productKeyLow = (int) (productKey << 32 >>> 32);
        long bundleKey = dialogKey ^ 0x34f4c1acc912L;
        long accountKey = dialogKey ^ 0x737562c163d4L;
        long accountUrlKey = dialogKey ^ 0x53fa52231c5eL;
        long defaultUrlKey = dialogKey ^ 0x5e6c213b0faaL;
        com.intellij.ide.Z.B[] dialogGuard = Cv.C_14();
        Object[] productArgs = l.a(fileStore, activate, (short) productKeyHigh, (char) productKeyMid, productKeyLow);
        Method productMethod = l.d(1758624538658672152L, dialogKey);
        String productName;
        try {
          productName = (String) productMethod.invoke(null, productArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String titleKey;
        // Title: a null Cv.C_14() uses activate; otherwise activate selects a pair and renew picks
        // within it, the non-activate pair matching the null-case entries.
        if (dialogGuard == null) {
          titleKey = activate
              ? a(343141260 + 2917, 343141260 - 6644, (int) dialogKey)
              : a(343141260 + 2930, -343141260 - -17745, (int) dialogKey);
        } else if (activate) {
          titleKey = renew
              ? a(343141260 + 2919, -343141260 - -4527, (int) dialogKey)
              : a(343141260 + 2916, 343141260 - 19287, (int) dialogKey);
        } else {
          titleKey = renew
              ? a(343141260 + 2917, 343141260 - 6644, (int) dialogKey)
              : a(343141260 + 2930, -343141260 - -17745, (int) dialogKey);
        }
        Object[] titleArgs = l.a(bundleKey, titleKey, new Object[]{});
        Method titleMethod = l.d(1990700328381459611L, dialogKey);
        String title;
        try {
          title = (String) titleMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String messageKey;
        // The message depends on renew alone.
        if (renew) {
          messageKey = a(343141260 + 2931, 343141260 - 2053, (int) dialogKey);
        } else {
          messageKey = a(343141260 + 2928, -343141260 - -17104, (int) dialogKey);
        }
        Object[] messageArgs = l.a(bundleKey, messageKey, new Object[]{});
        Method messageMethod = l.d(1990700328381459611L, dialogKey);
        String message;
        try {
          message = (String) messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Frame rootFrame = JOptionPane.getRootFrame();
        String[] options = new String[3];
        Object[] firstArgs = l.a(bundleKey, a(343141260 + 2929, 343141260 - 12813, (int) dialogKey), new Object[0]);
        Method firstMethod = l.d(1990700328381459611L, dialogKey);
        String first;
        try {
          first = (String) firstMethod.invoke(null, firstArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        options[0] = first;
        Object[] secondArgs = l.a(bundleKey, a(343141260 + 2926, -343141260 - -14975, (int) dialogKey), new Object[0]);
        Method secondMethod = l.d(1990700328381459611L, dialogKey);
        String second;
        try {
          second = (String) secondMethod.invoke(null, secondArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        options[1] = second;
        Object[] thirdArgs = l.a(bundleKey, a(343141260 + 2927, 343141260 + 942, (int) dialogKey), new Object[0]);
        Method thirdMethod = l.d(1990700328381459611L, dialogKey);
        String third;
        try {
          third = (String) thirdMethod.invoke(null, thirdArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        options[2] = third;
        // The pressed index is stored before any early return below, so the caller finds it set
        // whichever branch the block takes.
        answer.set(Messages.showDialog(rootFrame, message, title, options, 0, Messages.getErrorIcon()));
        int choice = answer.get();
        // With a non-null Cv.C_14() only button 1 goes on to the browser, and the URL then follows
        // activate instead of the button; with a null one every button opens a page, button 0 the
        // default URL and any other the account one.
        if (dialogGuard != null) {
          if (choice != 1) {
            return;
          }
          choice = activate ? 1 : 0;
        }
        String url;
        // A non-zero choice resolves an account-specific URL from fileStore, zero the default URL.
        if (choice != 0) {
          Object urls = l.c(1757689973710672972L, dialogKey).get(this);
          Object[] accountArgs = l.a(accountKey);
          Method accountMethod = l.d(1986372010848386497L, dialogKey);
          Object account;
          try {
            account = accountMethod.invoke(fileStore, accountArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] urlArgs = l.a(accountUrlKey, account);
          Method urlMethod = l.d(1758538602708913190L, dialogKey);
          try {
            url = (String) urlMethod.invoke(urls, urlArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          Object urls = l.c(1757689973710672972L, dialogKey).get(this);
          Object[] urlArgs = l.a(defaultUrlKey);
          Method urlMethod = l.d(1758165746999693341L, dialogKey);
          try {
            url = (String) urlMethod.invoke(urls, urlArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        BrowserUtil.browse(url);
      } catch (Throwable undeclared$) {
        throw rethrow$(undeclared$);
      }
    });
    // With a non-null Cv.C_14(), button 0 maps to true and any other to false; otherwise the low
    // bit of the index decides, so 1 gives true and 0 or 2 give false.
    int resultValue = answer.get();
    if (guard != null) {
      resultValue = resultValue == 0 ? 1 : 0;
    }
    return (resultValue & 1) != 0;
  }

  /**
   * Shows a two-button dialog chosen by renew and feedback and opens a URL in the browser; unlike
   * the methods above it calls Messages.showDialog directly on the caller's thread, without
   * invokeAndWaitIfNeeded.
   */
  @Override
  public void C(com.intellij.ide.coroutine.FileStore fileStore, long id, boolean renew, boolean feedback) {
    try {
      long productKey = id ^ 0x6021f8c32eb0L;
      int productKeyHigh = (int) (productKey >>> 48);
      int productKeyMid = (int) (productKey << 16 >>> 48);
      int productKeyLow = (int) (productKey << 32 >>> 32);
      long bundleKey = id ^ 0x73469ecada0L;
      long accountKey = id ^ 0x40b5ca810766L;
      long accountUrlKey = id ^ 0xdb7e105b030L;
      long defaultUrlKey = id ^ 0x5787c57e3bd4L;
      com.intellij.ide.Z.B[] guard = Cv.C_14();
      Object[] productArgs = l.a(fileStore, renew, (short) productKeyHigh, (char) productKeyMid, productKeyLow);
      Method productMethod = l.d(8995325026845158058L, id);
      String productName;
      try {
        productName = (String) productMethod.invoke(null, productArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String titleKey;
      // Title: with a non-negative id, non-null Cv.C_14() and renew, feedback picks between two
      // entries; otherwise flag, which is feedback or renew under the same condition, picks
      // between another pair.
      if (id >= 0L && guard != null && renew) {
        titleKey = feedback
            ? a(-1137425460 + -(char) -20112, -1137425460 - 24964, (int) id)
            : a(-1137425460 + -(char) -20113, 1137425460 + 29526, (int) id);
      } else {
        boolean flag = id >= 0L && guard != null ? feedback : renew;
        if (id > 0L) {
          titleKey = flag
              ? a(-1137425460 + -(char) -20114, -1137425460 - 24412, (int) id)
              : a(-1137425460 + -(char) -20115, 1137425460 + 31363, (int) id);
        } else {
          titleKey = a(flag ? 1 : 0, 1137425460 + 31363, (int) id);
        }
      }
      Object[] titleArgs = l.a(bundleKey, titleKey, new Object[]{});
      Method titleMethod = l.d(9156469668157737001L, id);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String messageKey;
      // The message key follows the same scheme as the title, with its own entries.
      if (id >= 0L && guard != null && renew) {
        if (id > 0L) {
          messageKey = feedback
              ? a(-1137425460 + -(char) -20108, 1137425460 + (char) -27119, (int) id)
              : a(-1137425460 + -(char) -20109, -1137425460 + -(char) -27198, (int) id);
        } else {
          messageKey = a(feedback ? 1 : 0, -1137425460 + -(char) -27198, (int) id);
        }
      } else {
        boolean flag = id >= 0L && guard != null ? feedback : renew;
        if (id >= 0L) {
          messageKey = flag
              ? a(-1137425460 + -(char) -20110, -1137425460 + -(char) -32015, (int) id)
              : a(-1137425460 + -(char) -20111, 1137425460 + (char) -29463, (int) id);
        } else {
          messageKey = a(flag ? 1 : 0, 1137425460 + (char) -29463, (int) id);
        }
      }
      Object[] messageArgs = l.a(bundleKey, messageKey, new Object[]{});
      Method messageMethod = l.d(9156469668157737001L, id);
      String message;
      try {
        message = (String) messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Frame rootFrame = JOptionPane.getRootFrame();
      String[] options = new String[2];
      Object[] firstArgs = l.a(bundleKey,
          a(-1137425460 + -(char) -20088, -1137425460 + -(char) -25190, (int) id), new Object[0]);
      Method firstMethod = l.d(9156469668157737001L, id);
      String first;
      try {
        first = (String) firstMethod.invoke(null, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      options[0] = first;
      Object[] secondArgs = l.a(bundleKey,
          a(-1137425460 + -(char) -20089, 1137425460 + (char) -21175, (int) id), new Object[0]);
      Method secondMethod = l.d(9156469668157737001L, id);
      String second;
      try {
        second = (String) secondMethod.invoke(null, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      options[1] = second;
      // Index of the pressed button, which drives the URL choice below.
      int choice = Messages.showDialog(rootFrame, message, title, options, 0, Messages.getErrorIcon());
      // With a non-negative id and non-null Cv.C_14() only button 0 continues, and the URL then
      // follows renew; otherwise the button index picks the URL directly.
      if (id >= 0L && guard != null) {
        if (choice != 0) {
          return;
        }
        choice = renew ? 1 : 0;
      }
      String url;
      // A non-zero choice builds an account-specific URL from fileStore, zero the default one.
      if (choice != 0) {
        Object urls = l.c(8995555938845470974L, id).get(this);
        Object[] accountArgs = l.a(accountKey);
        Method accountMethod = l.d(9161220018135177587L, id);
        Object account;
        try {
          account = accountMethod.invoke(fileStore, accountArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] urlArgs = l.a(account, accountUrlKey);
        Method urlMethod = l.d(8995178077906545428L, id);
        try {
          url = (String) urlMethod.invoke(urls, urlArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object urls = l.c(8995555938845470974L, id).get(this);
        Object[] urlArgs = l.a(defaultUrlKey);
        Method urlMethod = l.d(8995165865481299824L, id);
        try {
          url = (String) urlMethod.invoke(urls, urlArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Opens the page; nothing is returned, so the caller learns nothing of the choice.
      BrowserUtil.browse(url);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Returns a display string: either one fixed entry, or a pattern filled with the product name.
   */
  @Override
  public String Z(long id, com.intellij.ide.coroutine.FileStore fileStore, boolean renew) {
    try {
      long sharedKey = id ^ 0xd0c33130495L;
      long productKey = id ^ 0x1c4527d0ffe5L;
      int productKeyHigh = (int) (productKey >>> 48);
      int productKeyMid = (int) (productKey << 16 >>> 48);
      int productKeyLow = (int) (productKey << 32 >>> 32);
      long bundleKey = id ^ 0x7b50b6ff7cf5L;
      com.intellij.ide.Z.B[] guard = Cv.C_14();
      boolean shared;
      // shared: a null Cv.C_14() copies renew; a non-null one with renew asks a reflective boolean
      // method on this; a non-null one without renew returns the fixed text at once and skips the
      // pattern.
      if (guard == null) {
        shared = renew;
      } else if (renew) {
        Object[] sharedArgs = l.a(sharedKey);
        Method sharedMethod = l.d(-5849285132231903530L, id);
        try {
          shared = ((Boolean) sharedMethod.invoke(this, sharedArgs)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] titleArgs = l.a(bundleKey,
            a(1663016160 + (char) -22987, 1663016160 + (char) -22423, (int) id), new Object[0]);
        Method titleMethod = l.d(-5888688773071529604L, id);
        try {
          return (String) titleMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String patternKey;
      // A non-negative id picks the pattern by shared.
      if (id >= 0L) {
        patternKey = shared
            ? a(1663016160 + (char) -22989, 1663016160 + 31293, (int) id)
            : a(1663016160 + (char) -22990, 1663016160 + (char) -9872, (int) id);
      } else {
        patternKey = a(shared ? 1 : 0, 1663016160 + (char) -9872, (int) id);
      }
      Object[] params = new Object[1];
      // The product name is requested with false as the boolean argument.
      Object[] productArgs = l.a(fileStore, false, (short) productKeyHigh, (char) productKeyMid, productKeyLow);
      Method productMethod = l.d(-5944562292281918465L, id);
      String productName;
      try {
        productName = (String) productMethod.invoke(null, productArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      params[0] = productName;
      // The product name is the pattern's single parameter.
      Object[] titleArgs = l.a(bundleKey, patternKey, params);
      Method titleMethod = l.d(-5888688773071529604L, id);
      try {
        return (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Formats in DateFormat.LONG style with Locale.ENGLISH, so the month is spelled out in English
   * whatever the default locale; a fresh formatter per call avoids sharing a DateFormat, which is
   * not thread-safe.
   */
  private static String C(Date date) {
    DateFormat format = DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH);
    return format.format(date);
  }

  /**
   * Returns a URL string from the object read through the l.c field handle: the account-specific
   * variant built from fileStore when feedback is true, the default one otherwise.
   */
  @Override
  public String C(com.intellij.ide.coroutine.FileStore fileStore, long id, boolean feedback) {
    try {
      long accountKey = id ^ 0x43af08374f85L;
      long accountUrlKey = id ^ 0xead23b3f8d3L;
      long defaultUrlKey = id ^ 0x549d07c87337L;
      if (feedback) {
        Object urls = l.c(3762090555521923101L, id).get(this);
        Object[] accountArgs = l.a(accountKey);
        Method accountMethod = l.d(4017265893537173904L, id);
        Object account;
        try {
          account = accountMethod.invoke(fileStore, accountArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] urlArgs = l.a(account, accountUrlKey);
        Method urlMethod = l.d(3762275728288539639L, id);
        try {
          return (String) urlMethod.invoke(urls, urlArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Default variant, reached only when feedback is false.
      Object urls = l.c(3762090555521923101L, id).get(this);
      Object[] urlArgs = l.a(defaultUrlKey);
      Method urlMethod = l.d(3762261235145191315L, id);
      try {
        return (String) urlMethod.invoke(urls, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Reads a Ch from this instance through a field handle keyed by id.
   */
  @Override
  public Ch C_3(long id) {
    try {
      return (Ch) l.c(7950258559862186620L, id).get(this);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Product name taken from the store, falling back to the IDE's full product name.
  private static String m(com.intellij.ide.coroutine.FileStore fileStore, boolean support, short $selector, char $key, int $line) {
    try {
      // Reassembles the 64-bit key from its three parts, selector to bits 63-48, key to 47-32 and
      // line to 31-0, with the shifts discarding sign extension. Example: 0x1234, 0xABCD and
      // 0x89ABCDEF give 0x1234ABCD89ABCDEF.
      long key = (long) $selector << 48 | (long) $key << 48 >>> 16 | (long) $line << 32 >>> 32;
      long nameKey = key ^ 0xc631ab05592L;
      int nameKeyHigh = (int) (nameKey >>> 48);
      int nameKeyMid = (int) (nameKey << 16 >>> 48);
      int nameKeyLow = (int) (nameKey << 32 >>> 32);
      com.intellij.ide.Z.B[] guard = Cv.C_14();
      String productName;
      // support true asks fileStore through a reflective method; false uses ApplicationNamesInfo's
      // full product name.
      if (support) {
        Object[] nameArgs = l.a((short) nameKeyHigh, (char) nameKeyMid, nameKeyLow);
        Method nameMethod = l.d(5879713216951305795L, key);
        try {
          productName = (String) nameMethod.invoke(fileStore, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        productName = ApplicationNamesInfo.getInstance().getFullProductName();
      }
      // A null name with a non-null Cv.C_14() leads to a second lookup on fileStore, so in that
      // case the store's answer is returned even when support was false.
      if (guard == null || productName != null) {
        return productName;
      }
      Object[] nameArgs = l.a((short) nameKeyHigh, (char) nameKeyMid, nameKeyLow);
      Method nameMethod = l.d(5879713216951305795L, key);
      try {
        return (String) nameMethod.invoke(fileStore, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Decrypts one entry of the string table and caches the result.
  private static String a(int $header, int $follow, int $start) {
    // The index is header XOR start XOR a fixed mask, keeping the low 16 bits; it has to fall
    // inside the 40-entry table or the array access throws.
    int $index = ($header ^ $start ^ 0xFFFFEC17) & 0xFFFF;
    if (b[$index] == null) {
      char[] $chars = a[$index].toCharArray();
      int $seed;
      // The seed comes from a 256-entry lookup on the low byte of the still-encoded first
      // character.
      switch ($chars[0] & 0xFF) {
        case 0: $seed = 124; break;
        case 1: $seed = 110; break;
        case 2: $seed = 108; break;
        case 3: $seed = 125; break;
        case 4: $seed = 40; break;
        case 5: $seed = 60; break;
        case 6: $seed = 188; break;
        case 7: $seed = 95; break;
        case 8: $seed = 86; break;
        case 9: $seed = 223; break;
        case 10: $seed = 136; break;
        case 11: $seed = 149; break;
        case 12: $seed = 84; break;
        case 13: $seed = 233; break;
        case 14: $seed = 180; break;
        case 15: $seed = 145; break;
        case 16: $seed = 235; break;
        case 17: $seed = 81; break;
        case 18: $seed = 96; break;
        case 19: $seed = 152; break;
        case 20: $seed = 17; break;
        case 21: $seed = 226; break;
        case 22: $seed = 45; break;
        case 23: $seed = 16; break;
        case 24: $seed = 234; break;
        case 25: $seed = 246; break;
        case 26: $seed = 231; break;
        case 27: $seed = 140; break;
        case 28: $seed = 94; break;
        case 29: $seed = 72; break;
        case 30: $seed = 219; break;
        case 31: $seed = 32; break;
        case 32: $seed = 49; break;
        case 33: $seed = 114; break;
        case 34: $seed = 205; break;
        case 35: $seed = 18; break;
        case 36: $seed = 158; break;
        case 37: $seed = 175; break;
        case 38: $seed = 85; break;
        case 39: $seed = 249; break;
        case 40: $seed = 35; break;
        case 41: $seed = 127; break;
        case 42: $seed = 78; break;
        case 43: $seed = 171; break;
        case 44: $seed = 77; break;
        case 45: $seed = 56; break;
        case 46: $seed = 102; break;
        case 47: $seed = 200; break;
        case 48: $seed = 24; break;
        case 49: $seed = 182; break;
        case 50: $seed = 19; break;
        case 51: $seed = 51; break;
        case 52: $seed = 236; break;
        case 53: $seed = 59; break;
        case 54: $seed = 61; break;
        case 55: $seed = 75; break;
        case 56: $seed = 212; break;
        case 57: $seed = 118; break;
        case 58: $seed = 87; break;
        case 59: $seed = 20; break;
        case 60: $seed = 172; break;
        case 61: $seed = 73; break;
        case 62: $seed = 176; break;
        case 63: $seed = 126; break;
        case 64: $seed = 148; break;
        case 65: $seed = 11; break;
        case 66: $seed = 243; break;
        case 67: $seed = 112; break;
        case 68: $seed = 92; break;
        case 69: $seed = 88; break;
        case 70: $seed = 244; break;
        case 71: $seed = 104; break;
        case 72: $seed = 203; break;
        case 73: $seed = 228; break;
        case 74: $seed = 120; break;
        case 75: $seed = 9; break;
        case 76: $seed = 0; break;
        case 77: $seed = 160; break;
        case 78: $seed = 5; break;
        case 79: $seed = 80; break;
        case 80: $seed = 137; break;
        case 81: $seed = 82; break;
        case 82: $seed = 53; break;
        case 83: $seed = 2; break;
        case 84: $seed = 168; break;
        case 85: $seed = 220; break;
        case 86: $seed = 122; break;
        case 87: $seed = 62; break;
        case 88: $seed = 214; break;
        case 89: $seed = 197; break;
        case 90: $seed = 224; break;
        case 91: $seed = 67; break;
        case 92: $seed = 23; break;
        case 93: $seed = 117; break;
        case 94: $seed = 39; break;
        case 95: $seed = 208; break;
        case 96: $seed = 210; break;
        case 97: $seed = 83; break;
        case 98: $seed = 255; break;
        case 99: $seed = 74; break;
        case 100: $seed = 217; break;
        case 101: $seed = 107; break;
        case 102: $seed = 186; break;
        case 103: $seed = 252; break;
        case 104: $seed = 146; break;
        case 105: $seed = 206; break;
        case 106: $seed = 181; break;
        case 107: $seed = 251; break;
        case 108: $seed = 27; break;
        case 109: $seed = 245; break;
        case 110: $seed = 41; break;
        case 111: $seed = 183; break;
        case 112: $seed = 159; break;
        case 113: $seed = 238; break;
        case 114: $seed = 241; break;
        case 115: $seed = 156; break;
        case 116: $seed = 135; break;
        case 117: $seed = 76; break;
        case 118: $seed = 34; break;
        case 119: $seed = 207; break;
        case 120: $seed = 69; break;
        case 121: $seed = 52; break;
        case 122: $seed = 46; break;
        case 123: $seed = 15; break;
        case 124: $seed = 232; break;
        case 125: $seed = 116; break;
        case 126: $seed = 58; break;
        case 127: $seed = 138; break;
        case 128: $seed = 30; break;
        case 129: $seed = 105; break;
        case 130: $seed = 21; break;
        case 131: $seed = 144; break;
        case 132: $seed = 22; break;
        case 133: $seed = 185; break;
        case 134: $seed = 211; break;
        case 135: $seed = 209; break;
        case 136: $seed = 131; break;
        case 137: $seed = 70; break;
        case 138: $seed = 162; break;
        case 139: $seed = 48; break;
        case 140: $seed = 157; break;
        case 141: $seed = 38; break;
        case 142: $seed = 153; break;
        case 143: $seed = 177; break;
        case 144: $seed = 3; break;
        case 145: $seed = 248; break;
        case 146: $seed = 191; break;
        case 147: $seed = 55; break;
        case 148: $seed = 141; break;
        case 149: $seed = 123; break;
        case 150: $seed = 143; break;
        case 151: $seed = 155; break;
        case 152: $seed = 113; break;
        case 153: $seed = 26; break;
        case 154: $seed = 121; break;
        case 155: $seed = 128; break;
        case 156: $seed = 106; break;
        case 157: $seed = 147; break;
        case 158: $seed = 225; break;
        case 159: $seed = 237; break;
        case 160: $seed = 129; break;
        case 161: $seed = 178; break;
        case 162: $seed = 13; break;
        case 163: $seed = 64; break;
        case 164: $seed = 194; break;
        case 165: $seed = 4; break;
        case 166: $seed = 173; break;
        case 167: $seed = 111; break;
        case 168: $seed = 7; break;
        case 169: $seed = 101; break;
        case 170: $seed = 179; break;
        case 171: $seed = 166; break;
        case 172: $seed = 44; break;
        case 173: $seed = 54; break;
        case 174: $seed = 91; break;
        case 175: $seed = 100; break;
        case 176: $seed = 43; break;
        case 177: $seed = 31; break;
        case 178: $seed = 201; break;
        case 179: $seed = 254; break;
        case 180: $seed = 187; break;
        case 181: $seed = 57; break;
        case 182: $seed = 132; break;
        case 183: $seed = 14; break;
        case 184: $seed = 115; break;
        case 185: $seed = 97; break;
        case 186: $seed = 204; break;
        case 187: $seed = 190; break;
        case 188: $seed = 42; break;
        case 189: $seed = 164; break;
        case 190: $seed = 90; break;
        case 191: $seed = 222; break;
        case 192: $seed = 216; break;
        case 193: $seed = 109; break;
        case 194: $seed = 134; break;
        case 195: $seed = 93; break;
        case 196: $seed = 103; break;
        case 197: $seed = 161; break;
        case 198: $seed = 247; break;
        case 199: $seed = 189; break;
        case 200: $seed = 25; break;
        case 201: $seed = 213; break;
        case 202: $seed = 133; break;
        case 203: $seed = 150; break;
        case 204: $seed = 29; break;
        case 205: $seed = 193; break;
        case 206: $seed = 10; break;
        case 207: $seed = 227; break;
        case 208: $seed = 50; break;
        case 209: $seed = 79; break;
        case 210: $seed = 142; break;
        case 211: $seed = 28; break;
        case 212: $seed = 33; break;
        case 213: $seed = 1; break;
        case 214: $seed = 170; break;
        case 215: $seed = 167; break;
        case 216: $seed = 174; break;
        case 217: $seed = 202; break;
        case 218: $seed = 184; break;
        case 219: $seed = 192; break;
        case 220: $seed = 98; break;
        case 221: $seed = 229; break;
        case 222: $seed = 130; break;
        case 223: $seed = 99; break;
        case 224: $seed = 230; break;
        case 225: $seed = 47; break;
        case 226: $seed = 165; break;
        case 227: $seed = 89; break;
        case 228: $seed = 63; break;
        case 229: $seed = 253; break;
        case 230: $seed = 163; break;
        case 231: $seed = 68; break;
        case 232: $seed = 242; break;
        case 233: $seed = 154; break;
        case 234: $seed = 139; break;
        case 235: $seed = 240; break;
        case 236: $seed = 221; break;
        case 237: $seed = 198; break;
        case 238: $seed = 151; break;
        case 239: $seed = 218; break;
        case 240: $seed = 169; break;
        case 241: $seed = 12; break;
        case 242: $seed = 119; break;
        case 243: $seed = 66; break;
        case 244: $seed = 36; break;
        case 245: $seed = 6; break;
        case 246: $seed = 71; break;
        case 247: $seed = 199; break;
        case 248: $seed = 8; break;
        case 249: $seed = 250; break;
        case 250: $seed = 65; break;
        case 251: $seed = 195; break;
        case 252: $seed = 196; break;
        case 253: $seed = 37; break;
        case 254: $seed = 239; break;
        default: $seed = 215; break;
      }
      int $data = $seed;
      // follow ^ start supplies two starting bytes, bits 0-7 for even positions and 8-15 for odd
      // ones, each reduced by the seed modulo 256. Example: low byte 0x10 with seed 0x30 gives
      // -32, plus 256 is 224.
      int $mix = $follow ^ $start;
      int $even = ($mix & 0xFF) - $data;
      if ($even < 0) $even = $even + 256;
      int $odd = (($mix & 0xFFFF) >>> 8) - $data;
      if ($odd < 0) $odd = $odd + 256;
      // Even and odd positions run separate key streams; after each character its stream byte is
      // rotated right by 3 within 8 bits and XORed with the decoded character, so each output
      // depends on every earlier one of the same parity. Example: 0x24 rotates to 0x84.
      for (int $i = 0; $i < $chars.length; $i++) {
        int m = $i % 2;
        int position = $i;
        if (m == 0) {
          $chars[position] = (char) ($chars[position] ^ $even);
          $even = (($even >>> 3 | $even << 5) ^ $chars[$i]) & 0xFF;
        }
        else {
          $chars[position] = (char) ($chars[position] ^ $odd);
          $odd = (($odd >>> 3 | $odd << 5) ^ $chars[$i]) & 0xFF;
        }
      }
      // Cached and interned; the cache is written without locking, so two threads may decode the
      // same slot and each store its own result.
      b[$index] = new String($chars).intern();
    }
    return b[$index];
  }

  /**
   * Throws the given Throwable unchanged; at call sites T is inferred as an unchecked type, so
   * checked exceptions pass without a throws clause. It never returns, and the RuntimeException
   * return type only lets callers write throw rethrow$(...) so the compiler sees that path end.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
