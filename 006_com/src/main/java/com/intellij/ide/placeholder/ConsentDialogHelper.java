/*
 * Runs a modal consent flow and the helpers around it. notifyChanged reads a stored acceptance
 * flag or asks a fallback call. When consent is given it shows a ConsentWindow, hands the window's
 * result to one ActionPanel per store element, and may show an ActionMenu before closing the
 * ConsentDialog. Nearly every call between objects goes through ReflectionHelper.lookupMethod with
 * a numeric id and a long key, gets its arguments from ReflectionHelper.packArgs, and unwraps
 * InvocationTargetException so the callee's own exception surfaces. Keys come from the caller's
 * long XORed with constants, and are often split into a short, a char and an int that the
 * receiving method puts back together. Text comes from decode over a string table that the static
 * initializer fills once, and the nullness of ActionPanel.getItems() steers branches in most
 * methods.
 */
package com.intellij.ide.placeholder;

import com.intellij.proxy.Node;
import com.intellij.ide.coroutine.FileStore;
import com.intellij.ide.coroutine.PluginDescriptorItem;
import com.intellij.ide.eventlog.StoreEntry;
import com.intellij.ide.eventlog.remote.ConsentState;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Listener whose notifyChanged callback runs the consent flow. Every other member is static: the
 * two string arrays, the windowing, title, prompt and state helpers, and the decoding and rethrow
 * utilities. The type is marked deprecated for removal.
 */
@Deprecated(since = "2024.3", forRemoval = true)
public class ConsentDialogHelper implements ScaleListener {
  /**
   * Encoded strings built once by the static initializer; decode reads it by slot and never writes
   * to it. It holds 12 entries, so any slot decode computes must fall in 0 to 11.
   */
  private static final String[] stringTable;
  /**
   * Cache parallel to stringTable: a slot stays null until decode first decodes it, then holds the
   * interned result for every later call with that slot.
   */
  private static final String[] stringCache;

  // Unpacks the encoded string table used by decode.
  static {
    // Collects up to 12 decoded entries, the same size as stringCache, so the two arrays line up
    // slot for slot; count is the next free slot.
    String[] decoded = new String[12];
    int count = 0;
    // Each segment is a run of length-prefixed chunks: the char just after a chunk gives the next
    // chunk's length, and packedLength marks where the segment ends.
    String packed = "";
    int packedLength = ""
        .length();
    // Length of the first chunk of the first segment; all later lengths are read from the packed
    // text itself.
    char chunkLength = '\u0015';
    // Starts at -1 because every pass does offset++ before taking a substring, which steps over
    // the length char that precedes each chunk.
    int offset = -1;
    // Each turn of this labeled loop decodes one chunk of the first segment with seed 123;
    // continue decoding restarts here and resets the seed.
    decoding: while (true) {
      int seed = 123;
      offset++;
      // Takes exactly chunkLength chars following the length char; the char after them is the next
      // length.
      String chunk = packed.substring(offset, offset + chunkLength);
      // -1 means the first segment is being read; it becomes 0 once decoding moves to the second
      // segment, and the switch below uses it to decide how to take the next chunk.
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int stageCopy = stage;
        // The chunk is decoded in place; chars, buffer and the later target all refer to this one
        // array.
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int mask = seed;
        int pending;
        // A chunk of one char or fewer skips the completion check and goes straight to the XOR
        // step; longer chunks check completion first, which finds work left and then clears
        // pending.
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          // While pending, the loop only checks whether every char has been XORed, that is index
          // has reached limit; only then is the chunk turned into a string.
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int maskCopy = mask;
            limit = limitCopy;
            if (limitCopy <= index) {
              // Interned so equal entries share one instance, as decode also does with its cached
              // results.
              String value = new String(buffer).intern();
              int limitSnapshot = limit;
              // Stage picks what follows the store. In the first segment (default) the next chunk
              // comes through continue decoding with seed 123. In the second (case 0) the shared
              // tail below takes it with seed 40.
              switch (currentStage) {
                case 0:
                  decoded[count++] = value;
                  // Advance past the chunk; if text remains, the char at the new offset is the
                  // next chunk's length.
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  // After the last chunk of the second segment the table is published and a fresh
                  // cache with the same 12 slots is created, which ends the initializer.
                  stringTable = decoded;
                  stringCache = new String[12];
                  break decoding;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue decoding;
                  }
                  // When the first segment runs out, decoding switches to the second segment. Its
                  // first chunk length is 19, and offset is reset to -1 for the same
                  // pre-increment.
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u0013';
                  offset = -1;
                  break;
              }
              // Every chunk of the second segment uses seed 40; stage 0 sends each later
              // completion to case 0.
              seed = 40;
              offset++;
              // Takes the next chunk of the current segment for the stage loop to decode from
              // scratch.
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              // Leaves the char loop so the stage loop sets up buffer, index, limit and pending
              // again for the new chunk.
              break;
            }
            // Not done yet: clearing pending makes the next pass XOR the char at index.
            pending = 0;
            continue;
          }
          int maskValue = mask;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] out = target;
            int outIndex = position;
            int xorMask = maskValue;
            char current = target[position];
            int salt;
            // The salt cycles through seven constants by position, so positions 0 and 7 share a
            // salt. Each char is XORed with seed ^ salt; for example at index 8 (8 % 7 = 1) the
            // mask is seed ^ 53.
            switch (index % 7) {
              case 0:
                salt = 46;
                break;
              case 1:
                salt = 53;
                break;
              case 2:
                salt = 119;
                break;
              case 3:
                salt = 9;
                break;
              case 4:
                salt = 49;
                break;
              case 5:
                salt = 78;
                break;
              default:
                salt = 76;
                break;
            }
            // Decodes in place: out and target are the chunk's own array, so no copy is made.
            out[outIndex] = (char) (current ^ (xorMask ^ salt));
            index++;
            // mask holds the seed, which is 123 or 40 and never zero, so after one char control
            // always goes back to the completion check.
            if (mask != 0) {
              pending = 1;
              break;
            }
            maskValue = mask;
            target = buffer;
            position = mask;
          }
        }
      }
    }
  }

  /**
   * Runs the consent flow when the listener fires. It checks a stored acceptance flag and
   * otherwise asks a fallback call. When accepted it shows the modal window and forwards its
   * result to one panel per store element. It may then show an ActionMenu and close the dialog.
   * Every lookup and argument key is derived from proctitle, so callers must pass the value the
   * resolved methods expect.
   */
  @Override
  public void notifyChanged(long proctitle, ClientSession2 fileProviders) {
    // Checked exceptions from the reflective calls are caught at the end and rethrown unchanged
    // through rethrowUnchecked, since notifyChanged declares none.
    try {
      // Each key is proctitle XOR a fixed constant, so one input yields a distinct key per call;
      // flipping bit 0 of proctitle flips bit 0 of every derived key.
      long itemKey = proctitle ^ 0x73aa414469c1L;
      long dialogKey = proctitle ^ 0x1a20391de5efL;
      long acceptedKey = proctitle ^ 0x2b967ff1b873L;
      long closeKey = proctitle ^ 0x7ba0ff283f52L;
      long fallbackKey = proctitle ^ 0x3e57b00200a8L;
      long frameKey = proctitle ^ 0x562c9cd202d3L;
      // Splits the key into bits 63-48, 47-32 and 31-0 for a callee taking a short, a char and an
      // int. For 0x0001_0002_00000003 the parts are 1, 2 and 3, which the callee puts back
      // together with shifts.
      int frameHigh = (int) (frameKey >>> 48);
      int frameMid = (int) (frameKey << 16 >>> 48);
      int frameLow = (int) (frameKey << 32 >>> 32);
      long showKey = proctitle ^ 0x68abbbd1f579L;
      long checkKey = proctitle ^ 0x539967227b6cL;
      int checkHigh = (int) (checkKey >>> 48);
      int checkMid = (int) (checkKey << 16 >>> 48);
      int checkLow = (int) (checkKey << 32 >>> 32);
      long resultKey = proctitle ^ 0x3903a3de0f75L;
      long storesKey = proctitle ^ 0x74ece52af6caL;
      long storeCheckKey = proctitle ^ 0x6471505fc929L;
      long titleKey = proctitle ^ 0x32cb2dd5eccdL;
      long menuKey = proctitle ^ 0x2c40bd47ce8dL;
      int menuHigh = (int) (menuKey >>> 48);
      int menuMid = (int) (menuKey << 16 >>> 48);
      int menuLow = (int) (menuKey << 32 >>> 32);
      // Read once and copied into activeItems. A null result changes several branches below: it
      // keeps the stored flag as is, uses the check result as status, and skips the panels.
      PluginDescriptorItem[] items = ActionPanel.getItems();
      // Pattern used throughout: pack the arguments, resolve the Method from a numeric id and the
      // current key, invoke it, and rethrow the target of any InvocationTargetException so the
      // callee's own exception propagates instead of the reflective wrapper.
      Object[] itemArgs = ReflectionHelper.packArgs(itemKey);
      // The id is fixed per target while the key varies with the caller. The same id recurs
      // wherever the same target is called again; the dialog close, for example, uses one id at
      // all three sites.
      Method itemMethod = ReflectionHelper.lookupMethod(-4188634005079954225L, proctitle);
      PluginDescriptorItem descriptorValue;
      try {
        // A null receiver means a static call; it yields the descriptor whose acceptance flag is
        // read next.
        descriptorValue = (PluginDescriptorItem) itemMethod.invoke(null, itemArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      PluginDescriptorItem descriptor = descriptorValue;
      // Argument order (session, long) and the ConsentDialog result match createDialog's
      // signature.
      Object[] dialogArgs = ReflectionHelper.packArgs(fileProviders, dialogKey);
      Method dialogMethod = ReflectionHelper.lookupMethod(-4144861153712034127L, proctitle);
      ConsentDialog dialog;
      PluginDescriptorItem[] activeItems;
      try {
        dialog = (ConsentDialog) dialogMethod.invoke(null, dialogArgs);
        // Snapshot used by every later null test, so all branches see the same getItems result.
        activeItems = items;
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      boolean accepted;
      // The labeled blocks encode the acceptance decision. break acceptance keeps the current
      // accepted value and break notAccepted goes to the fallback call. Any IllegalStateException
      // is rethrown unchanged through unwrap.
      acceptance: {
        IllegalStateException failure;
        notAccepted: {
          IllegalStateException pending;
          rethrowCheck: {
            try {
              Object[] acceptedArgs = ReflectionHelper.packArgs(acceptedKey);
              Method acceptedMethod = ReflectionHelper.lookupMethod(-4196544410751660259L, proctitle);
              try {
                // Instance call on the descriptor; the Boolean is unboxed into accepted.
                accepted = (Boolean) acceptedMethod.invoke(descriptor, acceptedArgs);
              } catch (InvocationTargetException invocationEx) {
                throw invocationEx.getTargetException();
              }
              // With no items the stored flag is used as is, skipping both the early return and
              // the fallback.
              if (activeItems == null) {
                break acceptance;
              }
              // A false stored flag asks the fallback call for a fresh answer instead of ending
              // here.
              if (!accepted) {
                break notAccepted;
              }
            } catch (IllegalStateException ex) {
              try {
                throw unwrap(ex);
              } catch (IllegalStateException inner) {
                pending = inner;
                break rethrowCheck;
              }
            }
            try {
              try {
                // Already accepted and items present: the dialog is closed and the method returns
                // without showing the window.
                Object[] closeArgs = ReflectionHelper.packArgs(closeKey);
                Method closeMethod = ReflectionHelper.lookupMethod(-4144822356491795479L, proctitle);
                try {
                  closeMethod.invoke(dialog, closeArgs);
                } catch (InvocationTargetException invocationEx) {
                  throw invocationEx.getTargetException();
                }
                // activeItems was already found non-null, so control always reaches the return
                // below.
                if (activeItems == null) {
                  break notAccepted;
                }
                return;
              } catch (IllegalStateException ex) {
                pending = ex;
              }
            } catch (IllegalStateException ex) {
              failure = ex;
              throw unwrap(failure);
            }
          }
          try {
            throw unwrap(pending);
          } catch (IllegalStateException ex) {
            failure = ex;
            throw unwrap(failure);
          }
        }
        // Fallback: a static call decides acceptance, and its answer feeds the same accepted flag
        // used below.
        try {
          Object[] fallbackArgs = ReflectionHelper.packArgs(fallbackKey);
          Method fallbackMethod = ReflectionHelper.lookupMethod(-4168148027426091029L, proctitle);
          try {
            accepted = (Boolean) fallbackMethod.invoke(null, fallbackArgs);
            break acceptance;
          } catch (InvocationTargetException invocationEx) {
            throw invocationEx.getTargetException();
          }
        } catch (IllegalStateException ex) {
          failure = ex;
        }
        // Reached only when the fallback throws IllegalStateException, which is rethrown as is.
        throw unwrap(failure);
      }
      Object storesResult;
      InvocationTargetException invocationFailure;
      loadStores: {
        // Only an accepted flow shows the window; otherwise control goes straight to the store
        // lookup after loadStores.
        if (accepted) {
          // Arguments follow createFrame's (short, session, char, int) order, built from the three
          // frame key parts.
          Object[] frameArgs = ReflectionHelper.packArgs((short) frameHigh, fileProviders, (char) frameMid, frameLow);
          Method frameMethod = ReflectionHelper.lookupMethod(-4144723658548211806L, proctitle);
          ConsentWindow frame;
          try {
            frame = (ConsentWindow) frameMethod.invoke(null, frameArgs);
          } catch (InvocationTargetException invocationEx) {
            throw invocationEx.getTargetException();
          }
          ConsentWindow resultFrame;
          Object[] resultArgs;
          queryResult: {
            resultReady: {
              IllegalStateException doneFailure;
              done: {
                int status;
                exitStatus: {
                  IllegalStateException statusFailure;
                  IllegalStateException statusRethrown;
                  rethrowStatus: {
                    try {
                      Object[] showArgs = ReflectionHelper.packArgs(showKey);
                      Method showMethod = ReflectionHelper.lookupMethod(-4144681863452268980L,
                          proctitle);
                      try {
                        // The frame is shown before its exit code or result is read from it.
                        showMethod.invoke(frame, showArgs);
                      } catch (InvocationTargetException invocationEx) {
                        throw invocationEx.getTargetException();
                      }
                      Object[] checkArgs = ReflectionHelper.packArgs((short) checkHigh, (char) checkMid, fileProviders,
                          checkLow);
                      Method checkMethod = ReflectionHelper.lookupMethod(-4144608912811384924L,
                          proctitle);
                      try {
                        // Argument order matches checkAccepted. A true result is stored as status
                        // 1 and ends the method at done, without reading the window's result or
                        // closing the dialog.
                        status = ((Boolean) checkMethod.invoke(null, checkArgs)).booleanValue() ? 1
                            : 0;
                      } catch (InvocationTargetException invocationEx) {
                        throw invocationEx.getTargetException();
                      }
                      // With no items the check result itself becomes status and is compared
                      // against 3 below.
                      if (activeItems == null) {
                        break exitStatus;
                      }
                      if (status != 0) {
                        break done;
                      }
                    } catch (IllegalStateException ex) {
                      try {
                        throw unwrap(ex);
                      } catch (IllegalStateException inner) {
                        statusFailure = inner;
                        break rethrowStatus;
                      }
                    }
                    try {
                      try {
                        resultFrame = frame;
                        resultArgs = activeItems;
                        // A non-positive key skips the exit code and passes activeItems straight
                        // on as the argument array for the result call.
                        if (proctitle <= 0L) {
                          break queryResult;
                        }
                        if (resultArgs == null) {
                          break resultReady;
                        }
                      } catch (IllegalStateException ex) {
                        statusFailure = ex;
                        break rethrowStatus;
                      }
                      // The window's exit code decides the rest: for example 0 goes on to fetch
                      // the window's result, while 3 returns at once.
                      status = resultFrame.getExitCode();
                      break exitStatus;
                    } catch (IllegalStateException ex) {
                      statusRethrown = ex;
                      throw unwrap(statusRethrown);
                    }
                  }
                  try {
                    throw unwrap(statusFailure);
                  } catch (IllegalStateException ex) {
                    statusRethrown = ex;
                  }
                  throw unwrap(statusRethrown);
                }
                try {
                  // Any status other than 3 reads the result from the frame; exactly 3 falls
                  // through to done and returns.
                  if (status != 3) {
                    resultFrame = frame;
                    break resultReady;
                  }
                } catch (IllegalStateException ex) {
                  doneFailure = ex;
                  throw unwrap(doneFailure);
                }
              }
              try {
                return;
              } catch (IllegalStateException ex) {
                doneFailure = ex;
              }
              throw unwrap(doneFailure);
            }
            // Normal path: the result call gets its own key as its single argument.
            resultArgs = ReflectionHelper.packArgs(resultKey);
          }
          Method resultMethod = ReflectionHelper.lookupMethod(-4144544479156077394L, proctitle);
          ConsentWindow resultTarget = resultFrame;
          Object[] resultCallArgs = resultArgs;
          SegmentedItem segment;
          try {
            // Instance call on the frame. Each panel below receives this SegmentedItem, and a null
            // value skips the panels.
            segment = (SegmentedItem) resultMethod.invoke(resultTarget, resultCallArgs);
          } catch (InvocationTargetException invocationEx) {
            throw invocationEx.getTargetException();
          }
          afterStores: {
            closeFrame: {
              storesHandled: {
                IllegalStateException storesFailure;
                try {
                  storesResult = activeItems;
                  // A non-positive key bypasses the panels and the dialog close, and goes straight
                  // to the checks after afterStores.
                  if (proctitle <= 0L) {
                    break afterStores;
                  }
                  // With no items both the panels and this dialog close are skipped; storesResult
                  // is then null, so control goes on to the store lookup and menu.
                  if (storesResult == null || proctitle <= 0L) {
                    break closeFrame;
                  }
                  // A null segment skips the panels but still closes the dialog.
                  if (segment == null) {
                    break storesHandled;
                  }
                } catch (IllegalStateException ex) {
                  try {
                    throw unwrap(ex);
                  } catch (IllegalStateException inner) {
                    storesFailure = inner;
                    throw unwrap(storesFailure);
                  }
                }
                try {
                  Object[] storesArgs = ReflectionHelper.packArgs(storesKey);
                  Method storesMethod = ReflectionHelper.lookupMethod(-4225734525789276066L, proctitle);
                  Object stores;
                  try {
                    // Instance call on the session for its stores. The same id is used after
                    // loadStores, where the result is cast to FileStore.
                    stores = storesMethod.invoke(fileProviders, storesArgs);
                  } catch (InvocationTargetException invocationEx) {
                    throw invocationEx.getTargetException();
                  }
                  // The stores become a sequence through a static call. A Function then asks the
                  // dialog for one ActionPanel per element, and a Consumer hands the segment to
                  // each panel.
                  Object[] streamArgs = ReflectionHelper.packArgs(stores);
                  Method streamMethod = ReflectionHelper.lookupMethod(-4135954892750045699L, proctitle);
                  Object stream;
                  try {
                    stream = streamMethod.invoke(null, streamArgs);
                  } catch (InvocationTargetException invocationEx) {
                    throw invocationEx.getTargetException();
                  }
                  Object[] mapArgs = ReflectionHelper.packArgs((Function<FileStore, ActionPanel>) entryStore -> {
                    try {
                      // Lambdas carry their own fixed key instead of proctitle, so their lookups
                      // do not depend on the caller's key.
                      long lambdaKey = 1159952793765L;
                      Object[] lambdaArgs = ReflectionHelper.packArgs(lambdaKey ^ 0x22e9f6827779L, entryStore);
                      Method lambdaMethod = ReflectionHelper.lookupMethod(172166863054034943L,
                          lambdaKey);
                      try {
                        return (ActionPanel) lambdaMethod.invoke(dialog, lambdaArgs);
                      } catch (InvocationTargetException invocationEx) {
                        throw invocationEx.getTargetException();
                      }
                    } catch (Throwable thrown) {
                      // Function cannot throw checked exceptions, so failures are rethrown
                      // unchecked and surface from the reflective call that runs the lambda.
                      throw rethrowUnchecked(thrown);
                    }
                  });
                  Method mapMethod = ReflectionHelper.lookupMethod(-4135858886278292514L, proctitle);
                  Object panels;
                  try {
                    panels = mapMethod.invoke(stream, mapArgs);
                  } catch (InvocationTargetException invocationEx) {
                    throw invocationEx.getTargetException();
                  }
                  Object[] forEachArgs = ReflectionHelper.packArgs((Consumer<ActionPanel>) panel -> {
                    try {
                      long lambdaKey = 8478934226858L;
                      // Every panel receives the same segment, captured from the window's result.
                      Object[] lambdaArgs = ReflectionHelper.packArgs(lambdaKey ^ 0x104552fdad7fL, segment);
                      Method lambdaMethod = ReflectionHelper.lookupMethod(-3067991347180531485L,
                          lambdaKey);
                      try {
                        lambdaMethod.invoke(panel, lambdaArgs);
                        return;
                      } catch (InvocationTargetException invocationEx) {
                        throw invocationEx.getTargetException();
                      }
                    } catch (Throwable thrown) {
                      throw rethrowUnchecked(thrown);
                    }
                  });
                  Method forEachMethod = ReflectionHelper.lookupMethod(-4135802583844167555L, proctitle);
                  try {
                    forEachMethod.invoke(panels, forEachArgs);
                    // Once every panel has the segment, control leaves to close the dialog.
                    break storesHandled;
                  } catch (InvocationTargetException invocationEx) {
                    throw invocationEx.getTargetException();
                  }
                } catch (IllegalStateException ex) {
                  storesFailure = ex;
                }
                // Reached only when a step above threw IllegalStateException, which is rethrown
                // unchanged.
                throw unwrap(storesFailure);
              }
              // Closes the dialog after the panels are updated, or right away when the segment was
              // null.
              Object[] closeArgs = ReflectionHelper.packArgs(closeKey);
              Method closeMethod = ReflectionHelper.lookupMethod(-4144822356491795479L, proctitle);
              try {
                closeMethod.invoke(dialog, closeArgs);
              } catch (InvocationTargetException invocationEx) {
                throw invocationEx.getTargetException();
              }
            }
            // Reached by every path except break afterStores, and that path already set the same
            // value above.
            storesResult = activeItems;
          }
          // A negative key falls through to the store lookup even after a full run. Otherwise a
          // non-null storesResult, meaning items are present, ends the method here.
          if (proctitle < 0L) {
            break loadStores;
          }
          if (storesResult != null) {
            return;
          }
        }
        // Reached when consent is refused, when items are missing, or for a negative key. The
        // session's store is fetched with the same lookup id as the stores call above.
        Object[] currentStoreArgs = ReflectionHelper.packArgs(storesKey);
        Method currentStoreMethod = ReflectionHelper.lookupMethod(-4225734525789276066L, proctitle);
        try {
          storesResult = currentStoreMethod.invoke(fileProviders, currentStoreArgs);
        } catch (InvocationTargetException invocationEx) {
          invocationFailure = invocationEx;
          throw invocationFailure.getTargetException();
        }
      }
      FileStore store;
      try {
        // if (false) never throws, so the cast below is the only step here that can fail.
        if (false) {
          throw (InvocationTargetException) null;
        }
        store = (FileStore) storesResult;
      } catch (InvocationTargetException invocationEx) {
        invocationFailure = invocationEx;
        throw invocationFailure.getTargetException();
      }
      // Decides whether to show the menu. A true check ends at menuDone with no menu; otherwise a
      // per-store check decides.
      menuDone: {
        boolean showMenu;
        storeChecked: {
          IllegalStateException menuFailure;
          try {
            // Same lookup id and argument order as the status check after the window was shown.
            Object[] recheckArgs = ReflectionHelper.packArgs((short) checkHigh, (char) checkMid, fileProviders, checkLow);
            Method recheckMethod = ReflectionHelper.lookupMethod(-4144608912811384924L, proctitle);
            try {
              showMenu = (Boolean) recheckMethod.invoke(null, recheckArgs);
            } catch (InvocationTargetException invocationEx) {
              throw invocationEx.getTargetException();
            }
            // With no items the check result itself decides whether the menu appears.
            if (activeItems == null) {
              break storeChecked;
            }
            // A true check means no menu; control goes straight to closing the dialog.
            if (showMenu) {
              break menuDone;
            }
          } catch (IllegalStateException ex) {
            try {
              throw unwrap(ex);
            } catch (IllegalStateException inner) {
              menuFailure = inner;
              throw unwrap(menuFailure);
            }
          }
          try {
            // Static check on the single store, given a derived key first; its answer replaces
            // showMenu.
            Object[] storeCheckArgs = ReflectionHelper.packArgs(storeCheckKey, store);
            Method storeCheckMethod = ReflectionHelper.lookupMethod(-4169206216438225171L, proctitle);
            Boolean storeFlag;
            try {
              storeFlag = (Boolean) storeCheckMethod.invoke(null, storeCheckArgs);
            } catch (InvocationTargetException invocationEx) {
              throw invocationEx.getTargetException();
            }
            showMenu = storeFlag;
            break storeChecked;
          } catch (IllegalStateException ex) {
            menuFailure = ex;
          }
          throw unwrap(menuFailure);
        }
        if (showMenu) {
          // The menu title comes from an instance call on the session, given the store and a
          // derived key.
          Object[] titleArgs = ReflectionHelper.packArgs(store, titleKey);
          Method titleMethod = ReflectionHelper.lookupMethod(-4233008574811054784L, proctitle);
          String menuTitle;
          try {
            menuTitle = (String) titleMethod.invoke(fileProviders, titleArgs);
          } catch (InvocationTargetException invocationEx) {
            throw invocationEx.getTargetException();
          }
          // The split menu key parts go in as short and char before the title and int after it,
          // following the same three-part split as the other keys.
          new ActionMenu((short) menuHigh, (char) menuMid, menuTitle, menuLow).show();
        }
      }
      // Each path that reaches this point has not yet closed the dialog, so it is closed exactly
      // once here before returning.
      Object[] closeArgs = ReflectionHelper.packArgs(closeKey);
      Method closeMethod = ReflectionHelper.lookupMethod(-4144822356491795479L, proctitle);
      try {
        closeMethod.invoke(dialog, closeArgs);
        return;
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
    } catch (Throwable thrown) {
      // Any throwable, checked or not, leaves notifyChanged unchanged through rethrowUnchecked.
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Answers whether the session's stores yield a positive flag. The key is rebuilt from its parts,
   * and the session's source is turned into a sequence. Each element is mapped to a StoreEntry,
   * then a Node, then a Boolean, and a last call supplies false as the default. The Boolean read
   * from each node is inverted whenever ActionPanel.getItems() returns non-null.
   */
  private static boolean checkAccepted(short keyHigh, char keyMid, ClientSession2 session, int keyLow) {
    try {
      // Reassembles a key split by the caller: keyHigh 1, keyMid 2, keyLow 3 give
      // 0x0001_0002_00000003. keyMid << 48 >>> 16 places the char in bits 47-32, and << 32 >>> 32
      // drops the sign extension of a negative keyLow.
      long proctitle = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      Object[] sourceArgs = ReflectionHelper.packArgs(proctitle ^ 0x277582088da6L);
      Method sourceMethod = ReflectionHelper.lookupMethod(-4740180105167666382L, proctitle);
      Object source;
      try {
        // Instance call on the session produces the source that the static call below turns into a
        // sequence.
        source = sourceMethod.invoke(session, sourceArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      Object[] streamArgs = ReflectionHelper.packArgs(source);
      Method streamMethod = ReflectionHelper.lookupMethod(-4758491259046574447L, proctitle);
      Object stream;
      try {
        stream = streamMethod.invoke(null, streamArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      // Each element becomes a StoreEntry through an instance call on the session, with the
      // element placed between the split key parts.
      Object[] entryMapperArgs = ReflectionHelper.packArgs((Function<FileStore, StoreEntry>) store -> {
        try {
          long lambdaKey = 112537118029233L;
          long entryKey = lambdaKey ^ 0x4cdf58a274beL;
          Object[] lambdaArgs = ReflectionHelper.packArgs((short) (int) (entryKey >>> 48),
              (char) (int) (entryKey << 16 >>> 48), store, (int) (entryKey << 32 >>> 32));
          Method lambdaMethod = ReflectionHelper.lookupMethod(-5451866840872917849L, lambdaKey);
          try {
            return (StoreEntry) lambdaMethod.invoke(session, lambdaArgs);
          } catch (InvocationTargetException invocationEx) {
            throw invocationEx.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      });
      // All three mapping steps resolve the same id, so one method is applied three times with
      // different Functions.
      Method entryMapMethod = ReflectionHelper.lookupMethod(-4758569948226314062L, proctitle);
      Object entries;
      try {
        entries = entryMapMethod.invoke(stream, entryMapperArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      // Entries become Nodes through an instance call that receives only the split key parts.
      Object[] nodeMapperArgs = ReflectionHelper.packArgs((Function<StoreEntry, Node>) entry -> {
        try {
          long lambdaKey = 126367126431775L;
          long nodeKey = lambdaKey ^ 0x70dda0e2f197L;
          Object[] lambdaArgs = ReflectionHelper.packArgs((short) (int) (nodeKey >>> 48),
              (char) (int) (nodeKey << 16 >>> 48), (int) (nodeKey << 32 >>> 32));
          Method lambdaMethod = ReflectionHelper.lookupMethod(-6238594634709898052L, lambdaKey);
          try {
            return (Node) lambdaMethod.invoke(entry, lambdaArgs);
          } catch (InvocationTargetException invocationEx) {
            throw invocationEx.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      });
      Method nodeMapMethod = ReflectionHelper.lookupMethod(-4758569948226314062L, proctitle);
      Object nodes;
      try {
        nodes = nodeMapMethod.invoke(entries, nodeMapperArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      Object[] flagMapperArgs = ReflectionHelper.packArgs((Function<Node, Boolean>) node -> {
        try {
          long lambdaKey = 30780487991982L;
          long flagKey = lambdaKey ^ 0x4fa73002b3ffL;
          // Read per element rather than once, so each mapping sees the value at the moment it
          // runs.
          PluginDescriptorItem[] items = ActionPanel.getItems();
          boolean flag;
          try {
            Object[] lambdaArgs = ReflectionHelper.packArgs(flagKey);
            Method lambdaMethod = ReflectionHelper.lookupMethod(-8945770113207434848L, lambdaKey);
            try {
              flag = (Boolean) lambdaMethod.invoke(node, lambdaArgs);
            } catch (InvocationTargetException invocationEx) {
              throw invocationEx.getTargetException();
            }
            // When items are present the flag is inverted; for example a node reporting true maps
            // to false.
            if (items != null) {
              flag = !flag;
            }
          } catch (IllegalStateException ex) {
            throw unwrap(ex);
          }
          return flag;
        } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      });
      Method flagMapMethod = ReflectionHelper.lookupMethod(-4758569948226314062L, proctitle);
      Object flags;
      try {
        flags = flagMapMethod.invoke(nodes, flagMapperArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      // The last call receives Boolean.FALSE as its single argument, and its result is unboxed
      // into the returned boolean.
      Object[] defaultArgs = ReflectionHelper.packArgs(Boolean.valueOf(false));
      Method orElseMethod = ReflectionHelper.lookupMethod(-4795526928171029428L, proctitle);
      Object result;
      try {
        result = orElseMethod.invoke(flags, defaultArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      return (Boolean) result;
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Builds the modal ConsentWindow for a session. The key is reassembled, XORed with a constant
   * and split again for the constructor. The window is then packed, widened to at least 670
   * pixels, made modal and fixed in size.
   */
  private static ConsentWindow createFrame(short keyHigh, ClientSession2 session, char keyMid, int keyLow) {
    long proctitle = ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x84722da1081L;
    // The constructor gets the re-split key with the session placed between the short and char
    // parts.
    ConsentWindow frame = new ConsentWindow((short) (int) (proctitle >>> 48), session, (char) (int) (proctitle << 16 >>> 48), (int) (proctitle << 32 >>> 32));
    frame.pack();
    Dimension size = frame.getSize();
    // Only the width gets a floor: a packed width of 500 becomes 670 while 900 stays, and the
    // packed height is kept. The 670 is not passed through JBUI.scale, unlike the sizes in
    // createDialog.
    frame.setSize(Math.max(size.width, 670), size.height);
    // Modality and fixed size are set after sizing, so the returned window is ready for the caller
    // to show.
    frame.setModal(true);
    frame.setResizable(false);
    return frame;
  }

  /**
   * Creates the modal ConsentDialog for a session. It is titled with text from a static call given
   * a decoded string and an empty argument array, and sized to at least 800 by 540 scaled pixels.
   * The key selects both the lookups and several branches.
   */
  @NotNull
  private static ConsentDialog createDialog(ClientSession2 session, long key) {
    try {
      long proctitle = key ^ 0x601e0ff74fbeL;
      int dialogHigh = (int) (proctitle >>> 48);
      int dialogMid = (int) (proctitle << 16 >>> 48);
      int dialogLow = (int) (proctitle << 32 >>> 32);
      long messageKey = key ^ 0x72559977f2b2L;
      PluginDescriptorItem[] items = ActionPanel.getItems();
      // Constructor key parts come from the XORed key, split into short, char and int.
      ConsentDialog dialog = new ConsentDialog((short) dialogHigh, (char) dialogMid, dialogLow, session);
      dialog.setModal(true);
      PluginDescriptorItem[] activeItems = items;
      // The decode arguments are fixed arithmetic combined with the low 32 bits of key, so the
      // slot decode picks depends on the key.
      Object[] titleArgs = ReflectionHelper.packArgs(messageKey,
          decode(-1286058840 + -(char) -3689, -1286189910 - -(char) -12324, (int) key), new Object[0]);
      Method titleMethod = ReflectionHelper.lookupMethod(2305884548521858875L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      dialog.setTitle(title);
      // pack runs before the preferred size is read, so the floors below compare against the
      // laid-out size.
      dialog.pack();
      Dimension preferredSize = dialog.getPreferredSize();
      ConsentDialog result;
      int width;
      sizing: {
        IllegalStateException failure;
        try {
          // Floors in scaled pixels: at scale 1 a preferred 700 by 600 becomes 800 by 600. The
          // adjusted Dimension only takes effect through setSize below.
          preferredSize.width = Math.max(JBUI.scale(800), preferredSize.width);
          preferredSize.height = Math.max(JBUI.scale(540), preferredSize.height);
          result = dialog;
          // A non-positive key returns the titled, packed dialog before any size is applied.
          if (key <= 0L) {
            return result;
          }
          width = preferredSize.width;
          // With no items no size is set directly; the width goes to a static call instead.
          if (activeItems == null) {
            break sizing;
          }
          result.setSize(width, preferredSize.height);
          // The minimum uses the same 800 by 540 base as the preferred-size floor.
          dialog.getWindow().setMinimumSize(new JBDimension(800, 540));
          result = dialog;
          // result holds the dialog created with new, so it is non-null and the method returns
          // here.
          if (result != null) {
            return result;
          }
        } catch (IllegalStateException ex) {
          try {
            throw unwrap(ex);
          } catch (IllegalStateException inner) {
            failure = inner;
            throw unwrap(failure);
          }
        }
        try {
          width = 0;
          break sizing;
        } catch (IllegalStateException ex) {
          failure = ex;
        }
        throw unwrap(failure);
      }
      // Static call given only the width; the dialog is returned after it.
      Object[] widthArgs = ReflectionHelper.packArgs(width);
      Method widthMethod = ReflectionHelper.lookupMethod(2563585438421745549L, key);
      try {
        widthMethod.invoke(null, widthArgs);
        return result;
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Builds the window title text. It uses a name derived from the session's stores, or the version
   * name of ApplicationInfoImpl's shadow instance as a fallback. Text over 25 chars is shortened
   * and formatted into a decoded template. Empty or blank text takes a separate template, and null
   * format results go to a static report call with a reason code.
   */
  @Nls
  @NotNull
  static String buildTitle(ClientSession2 session, long key) {
    try {
      long proctitle = key ^ 0x43b15d3c576L;
      long formatKey = key ^ 0x18a2509324e1L;
      PluginDescriptorItem[] items = ActionPanel.getItems();
      Object[] storesArgs = ReflectionHelper.packArgs(proctitle);
      Method storesMethod = ReflectionHelper.lookupMethod(-655454059183944734L, key);
      Object stores;
      try {
        stores = storesMethod.invoke(session, storesArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      Object[] streamArgs = ReflectionHelper.packArgs(stores);
      Method streamMethod = ReflectionHelper.lookupMethod(-781847154583859647L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(null, streamArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      // Each element is named by an instance call on the session, with the element first and a
      // fixed key second.
      Object[] mapArgs = ReflectionHelper.packArgs((Function<FileStore, String>) store -> {
        try {
          long lambdaKey = 119270302199561L;
          Object[] lambdaArgs = ReflectionHelper.packArgs(store, lambdaKey ^ 0x78ae6061877aL);
          Method lambdaMethod = ReflectionHelper.lookupMethod(-5839445482899753225L, lambdaKey);
          try {
            return (String) lambdaMethod.invoke(session, lambdaArgs);
          } catch (InvocationTargetException invocationEx) {
            throw invocationEx.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      });
      Method mapMethod = ReflectionHelper.lookupMethod(-781925843746920350L, key);
      Object names;
      try {
        names = mapMethod.invoke(stream, mapArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      // The fallback is passed as a Supplier that reads the version name from the application's
      // shadow info.
      Object[] fallbackArgs = ReflectionHelper.packArgs((Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance()
          .getVersionName());
      Method orElseMethod = ReflectionHelper.lookupMethod(-738419097106871141L, key);
      Object found;
      try {
        found = orElseMethod.invoke(names, fallbackArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      String version = (String) found;
      PluginDescriptorItem[] activeItems = items;
      String title;
      int reason;
      report: {
        finish: {
          int probe;
          truncate: {
            measure: {
              IllegalStateException failure;
              IllegalStateException rethrown;
              rethrowLate: {
                IllegalStateException early;
                rethrowEarly: {
                  try {
                    // Empty or blank text sets probe to 1 and takes the empty-title branch;
                    // StringUtil.isEmptyOrSpaces also treats null as empty.
                    probe = StringUtil.isEmptyOrSpaces(version) ? 1 : 0;
                    // With no items probe itself, 0 or 1, is later compared against the limit of
                    // 25, so no shortening happens.
                    if (activeItems == null) {
                      break truncate;
                    }
                    if (probe == 0) {
                      break measure;
                    }
                  } catch (IllegalStateException ex) {
                    try {
                      throw unwrap(ex);
                    } catch (IllegalStateException inner) {
                      early = inner;
                      break rethrowEarly;
                    }
                  }
                  String emptyTitle;
                  int argCount;
                  reportEmpty: {
                    try {
                      try {
                        // Empty-title template, decoded with the low 32 bits of key.
                        emptyTitle = decode(2058585420 + 2039, -2058585420 - 11389, (int) key);
                        // A non-positive key returns the raw template unformatted.
                        if (key <= 0L) {
                          return emptyTitle;
                        }
                        argCount = 0;
                        if (activeItems == null) {
                          break reportEmpty;
                        }
                      } catch (IllegalStateException ex) {
                        early = ex;
                        break rethrowEarly;
                      }
                      // Formatted with an empty argument array; a non-null result is returned at
                      // once.
                      Object[] emptyTitleArgs = ReflectionHelper.packArgs(formatKey, emptyTitle, new Object[argCount]);
                      Method emptyTitleMethod = ReflectionHelper.lookupMethod(-697126448287071896L,
                          key);
                      try {
                        emptyTitle = (String) emptyTitleMethod.invoke(null, emptyTitleArgs);
                      } catch (InvocationTargetException invocationEx) {
                        throw invocationEx.getTargetException();
                      }
                      if (emptyTitle != null) {
                        return emptyTitle;
                      }
                    } catch (IllegalStateException ex) {
                      failure = ex;
                      break rethrowLate;
                    }
                    try {
                      // A null format result is reported with code 1 and returned as is. With no
                      // items the code is 0 and the raw template is returned.
                      argCount = 1;
                    } catch (IllegalStateException ex) {
                      rethrown = ex;
                      throw unwrap(rethrown);
                    }
                  }
                  Object[] reportArgs = ReflectionHelper.packArgs(argCount);
                  Method reportMethod = ReflectionHelper.lookupMethod(-738373011503502882L, key);
                  try {
                    reportMethod.invoke(null, reportArgs);
                    return emptyTitle;
                  } catch (InvocationTargetException invocationEx) {
                    throw invocationEx.getTargetException();
                  }
                }
                try {
                  throw unwrap(early);
                } catch (IllegalStateException ex) {
                  failure = ex;
                }
              }
              try {
                throw unwrap(failure);
              } catch (IllegalStateException ex) {
                rethrown = ex;
              }
              throw unwrap(rethrown);
            }
            try {
              title = version;
              // A negative key or no items returns the unshortened text directly.
              if (key < 0L || activeItems == null) {
                break finish;
              }
              probe = title.length();
            } catch (IllegalStateException ex) {
              throw unwrap(ex);
            }
          }
          // Text longer than 25 chars keeps its first 24 and gets a decoded suffix: 30 chars
          // become 24 plus the suffix, while exactly 25 stay whole.
          int limit = 25;
          IllegalStateException failure;
          if (key >= 0L) {
            if (probe > limit) {
              version = version.substring(0, 24) + decode(2058585420 + 2036, 2058585420 - 800, (int) key);
            }
            try {
              // probe and limit are reused as decode arguments for the main template.
              probe = 2058585420 + 2037;
              limit = 2058585420 + 3717;
            } catch (IllegalStateException ex) {
              failure = ex;
              throw unwrap(failure);
            }
          }
          try {
            title = decode(probe, limit, (int) key);
            // With a positive key and items present, the template is formatted with the text as
            // its single argument. With a positive key and no items, the unformatted template is
            // reported with code 1 and returned. A zero key returns the template unformatted.
            if (key > 0L) {
              reason = 1;
              if (activeItems != null) {
                Object[] formatValues = new Object[reason];
                formatValues[0] = version;
                Object[] formatArgs = ReflectionHelper.packArgs(formatKey, title, formatValues);
                Method formatMethod = ReflectionHelper.lookupMethod(-697126448287071896L, key);
                try {
                  title = (String) formatMethod.invoke(null, formatArgs);
                  break finish;
                } catch (InvocationTargetException invocationEx) {
                  throw invocationEx.getTargetException();
                }
              }
              break report;
            }
            return title;
          } catch (IllegalStateException ex) {
            failure = ex;
          }
          throw unwrap(failure);
        }
        try {
          // A non-null formatted title is returned; a null one is reported with code 2 and still
          // returned.
          if (title != null) {
            return title;
          }
          reason = 2;
        } catch (IllegalStateException ex) {
          throw unwrap(ex);
        }
      }
      // Shared report tail: reason 1 comes from the missing-items path and 2 from a null formatted
      // title, and the title is returned either way.
      Object[] reportArgs = ReflectionHelper.packArgs(reason);
      Method reportMethod = ReflectionHelper.lookupMethod(-738373011503502882L, key);
      try {
        reportMethod.invoke(null, reportArgs);
        return title;
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Shows a two-button message dialog over parent and returns true only when the accept button is
   * chosen. The message, title and both button labels come from the same static lookup, given
   * decoded keys and empty argument arrays.
   */
  private static boolean confirm(long key, Component parent) {
    try {
      long proctitle = key ^ 0x2263a68ade03L;
      String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
      Object[] messageArgs = ReflectionHelper.packArgs(proctitle, decode(-1934986410 - -1102, -1934986410 - -1049, (int) key),
          new Object[0]);
      Method messageMethod = ReflectionHelper.lookupMethod(914641879969577866L, key);
      String messageValue;
      try {
        messageValue = (String) messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      String message = messageValue;
      Object[] titleArgs = ReflectionHelper.packArgs(proctitle, decode(-1934986410 - -1103, 1934986410 + 24571, (int) key),
          new Object[]{});
      Method titleMethod = ReflectionHelper.lookupMethod(914641879969577866L, key);
      String titleValue;
      try {
        titleValue = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      String title = titleValue;
      Object[] acceptArgs = ReflectionHelper.packArgs(proctitle, decode(-1934986410 - -1104, -1934986410 - 6423, (int) key),
          new Object[0]);
      Method acceptMethod = ReflectionHelper.lookupMethod(914641879969577866L, key);
      String acceptValue;
      try {
        acceptValue = (String) acceptMethod.invoke(null, acceptArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      String accept = acceptValue;
      Object[] declineArgs = ReflectionHelper.packArgs(proctitle, decode(-1934986410 - -1105, -1934986410 - 10787, (int) key),
          new Object[0]);
      Method declineMethod = ReflectionHelper.lookupMethod(914641879969577866L, key);
      String decline;
      try {
        decline = (String) declineMethod.invoke(null, declineArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      // Buttons are ordered decline then accept. The text returned by show is compared on accept's
      // side, so a null return gives false rather than an exception.
      return accept.equals(new MessageDialogBuilder.Message(title, message).buttons(new String[]{decline, accept})
          .show(null, parent));
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Maps a session's store to a ConsentState read from a static field. The store is fetched and
   * its entry looked up. Then the entry's active flag and a Node's two flags are checked, and the
   * first decisive check picks the field. A missing store, entry or node all return the same
   * field.
   */
  static ConsentState resolveState(short keyHigh, char keyMid, ClientSession2 session, int keyLow) {
    try {
      // Same three-part reassembly as in checkAccepted.
      long proctitle = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long storeKey = proctitle ^ 0x468665f3c99L;
      long entryKey = proctitle ^ 0x7c1d476ccfe2L;
      int entryHigh = (int) (entryKey >>> 48);
      int entryMid = (int) (entryKey << 16 >>> 48);
      int entryLow = (int) (entryKey << 32 >>> 32);
      long activeKey = proctitle ^ 0x4d2feefe100eL;
      int activeHigh = (int) (activeKey >>> 48);
      int activeMid = (int) (activeKey << 16 >>> 48);
      int activeLow = (int) (activeKey << 32 >>> 32);
      long nodeKey = proctitle ^ 0x54ab8a735765L;
      int nodeHigh = (int) (nodeKey >>> 48);
      int nodeMid = (int) (nodeKey << 16 >>> 48);
      int nodeLow = (int) (nodeKey << 32 >>> 32);
      long primaryKey = proctitle ^ 0x6f01f3966722L;
      long secondaryKey = proctitle ^ 0x60e569823026L;
      PluginDescriptorItem[] items = ActionPanel.getItems();
      Object[] storeArgs = ReflectionHelper.packArgs(storeKey);
      Method storeMethod = ReflectionHelper.lookupMethod(1083217221671203341L, proctitle);
      FileStore store;
      PluginDescriptorItem[] activeItems;
      try {
        // Instance call on the session yields the store that drives every later step.
        store = (FileStore) storeMethod.invoke(session, storeArgs);
        activeItems = items;
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      Object lookup;
      InvocationTargetException invocationFailure;
      findEntry: {
        try {
          lookup = store;
          if (keyLow < 0) {
            break findEntry;
          }
          // No store: the missing-case state is returned at once; the same field id also serves a
          // missing entry and a missing node.
          if (lookup == null) {
            return (ConsentState) ReflectionHelper.lookupField(877719012783177464L, proctitle).get(null);
          }
        } catch (IllegalStateException ex) {
          throw unwrap(ex);
        }
        // Entry lookup on the session, with the store placed between the split entry key parts.
        Object[] entryArgs = ReflectionHelper.packArgs((short) entryHigh, (char) entryMid, store, entryLow);
        Method entryMethod = ReflectionHelper.lookupMethod(1083998877205880827L, proctitle);
        try {
          lookup = entryMethod.invoke(session, entryArgs);
        } catch (InvocationTargetException invocationEx) {
          invocationFailure = invocationEx;
          throw invocationFailure.getTargetException();
        }
      }
      StoreEntry entry;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        entry = (StoreEntry) lookup;
      } catch (InvocationTargetException invocationEx) {
        invocationFailure = invocationEx;
        throw invocationFailure.getTargetException();
      }
      IllegalStateException entryFailure;
      IllegalStateException entryRethrown;
      failEntry: {
        StoreEntry current;
        Object[] pendingArgs;
        readNode: {
          reuseEntry: {
            entryPresent: {
              IllegalStateException presenceFailure;
              try {
                current = entry;
                pendingArgs = activeItems;
                if (keyLow < 0) {
                  break readNode;
                }
                if (pendingArgs == null) {
                  break reuseEntry;
                }
                // A non-null entry goes on to the active check; a null one returns the
                // missing-case state.
                if (current != null) {
                  break entryPresent;
                }
              } catch (IllegalStateException ex) {
                try {
                  throw unwrap(ex);
                } catch (IllegalStateException inner) {
                  presenceFailure = inner;
                  throw unwrap(presenceFailure);
                }
              }
              try {
                return (ConsentState) ReflectionHelper.lookupField(877719012783177464L, proctitle).get(null);
              } catch (IllegalStateException ex) {
                presenceFailure = ex;
              }
              throw unwrap(presenceFailure);
            }
            current = entry;
          }
          try {
            pendingArgs = activeItems;
          } catch (IllegalStateException ex) {
            entryFailure = ex;
            break failEntry;
          }
        }
        queryNode: {
          resetEntry: {
            inactive: {
              try {
                if (keyMid <= '\0') {
                  break queryNode;
                }
                // With no items the active check is skipped and the node is read directly.
                if (pendingArgs == null) {
                  break resetEntry;
                }
                Object[] activeArgs = ReflectionHelper.packArgs((short) activeHigh, (char) activeMid, activeLow);
                Method activeMethod = ReflectionHelper.lookupMethod(1123335203430363661L, proctitle);
                StoreEntry activeTarget = current;
                boolean active;
                try {
                  active = (Boolean) activeMethod.invoke(activeTarget, activeArgs);
                } catch (InvocationTargetException invocationEx) {
                  throw invocationEx.getTargetException();
                }
                // An active entry ends with its own state; an inactive one goes on to read the
                // node.
                if (!active) {
                  break inactive;
                }
              } catch (IllegalStateException ex) {
                entryFailure = ex;
                break failEntry;
              }
              try {
                return (ConsentState) ReflectionHelper.lookupField(877680192709521205L, proctitle).get(null);
              } catch (IllegalStateException ex) {
                entryRethrown = ex;
                throw unwrap(entryRethrown);
              }
            }
            current = entry;
          }
          // The node call receives the split node key parts as its arguments.
          pendingArgs = ReflectionHelper.packArgs((short) nodeHigh, (char) nodeMid, nodeLow);
        }
        Method nodeMethod = ReflectionHelper.lookupMethod(1125384569267472974L, proctitle);
        StoreEntry nodeTarget = current;
        Object[] nodeArgs = pendingArgs;
        Node node;
        try {
          node = (Node) nodeMethod.invoke(nodeTarget, nodeArgs);
        } catch (InvocationTargetException invocationEx) {
          throw invocationEx.getTargetException();
        }
        IllegalStateException nodeFailure;
        IllegalStateException nodeRethrown;
        failNode: {
          Node currentNode;
          Object[] flagArgs;
          checkPrimary: {
            loadPrimary: {
              nodePresent: {
                IllegalStateException nodePresenceFailure;
                try {
                  currentNode = node;
                  flagArgs = activeItems;
                  if (keyMid < '\0') {
                    break checkPrimary;
                  }
                  if (flagArgs == null) {
                    break loadPrimary;
                  }
                  // A non-null node goes on to the flag checks; a null one returns the
                  // missing-case state.
                  if (currentNode != null) {
                    break nodePresent;
                  }
                } catch (IllegalStateException ex) {
                  try {
                    throw unwrap(ex);
                  } catch (IllegalStateException inner) {
                    nodePresenceFailure = inner;
                    throw unwrap(nodePresenceFailure);
                  }
                }
                try {
                  return (ConsentState) ReflectionHelper.lookupField(877719012783177464L, proctitle).get(null);
                } catch (IllegalStateException ex) {
                  nodePresenceFailure = ex;
                }
                throw unwrap(nodePresenceFailure);
              }
              currentNode = node;
            }
            try {
              flagArgs = ReflectionHelper.packArgs(primaryKey);
            } catch (IllegalStateException ex) {
              nodeFailure = ex;
              break failNode;
            }
          }
          boolean flag;
          decided: {
            checkSecondary: {
              try {
                Method primaryMethod = ReflectionHelper.lookupMethod(1095429174564120793L, proctitle);
                Node primaryTarget = currentNode;
                Object[] primaryArgs = flagArgs;
                try {
                  flag = (Boolean) primaryMethod.invoke(primaryTarget, primaryArgs);
                } catch (InvocationTargetException invocationEx) {
                  throw invocationEx.getTargetException();
                }
                // With no items the primary flag alone decides between the last two states below.
                if (activeItems == null) {
                  break decided;
                }
                // A true primary flag returns its own state; false goes on to the secondary flag.
                if (!flag) {
                  break checkSecondary;
                }
              } catch (IllegalStateException ex) {
                nodeFailure = ex;
                break failNode;
              }
              try {
                return (ConsentState) ReflectionHelper.lookupField(877897761181881814L, proctitle).get(null);
              } catch (IllegalStateException ex) {
                nodeRethrown = ex;
                throw unwrap(nodeRethrown);
              }
            }
            Object[] secondaryArgs = ReflectionHelper.packArgs(secondaryKey);
            Method secondaryMethod = ReflectionHelper.lookupMethod(1095045821604285431L, proctitle);
            try {
              flag = (Boolean) secondaryMethod.invoke(node, secondaryArgs);
            } catch (InvocationTargetException invocationEx) {
              throw invocationEx.getTargetException();
            }
          }
          try {
            // Final choice by the remaining flag: for example primary false and secondary true
            // returns this first field, and both false return the last one.
            if (flag) {
              return (ConsentState) ReflectionHelper.lookupField(876349310238246069L, proctitle).get(null);
            }
          } catch (IllegalStateException ex) {
            throw unwrap(ex);
          }
          return (ConsentState) ReflectionHelper.lookupField(877834122740004920L, proctitle).get(null);
        }
        try {
          throw unwrap(nodeFailure);
        } catch (IllegalStateException ex) {
          nodeRethrown = ex;
        }
        throw unwrap(nodeRethrown);
      }
      try {
        throw unwrap(entryFailure);
      } catch (IllegalStateException ex) {
        entryRethrown = ex;
      }
      throw unwrap(entryRethrown);
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Gathers three inputs from the session and passes them, with a derived key, to an instance call
   * on a statically obtained target. The inputs are whether the settings report enabled, whether a
   * store exists, and a state flag inverted whenever ActionPanel.getItems() is non-null.
   */
  static void updateSettings(ClientSession2 session, long key) {
    try {
      long proctitle = key ^ 0x3673c32dd45bL;
      long enabledKey = key ^ 0x6c1427fc6562L;
      long storeKey = key ^ 0x13dd7b125cccL;
      long stateKey = key ^ 0x6aed26975500L;
      long targetKey = key ^ 0xabfbf19e8e8L;
      long applyKey = key ^ 0x1aa37af38789L;
      PluginDescriptorItem[] items = ActionPanel.getItems();
      Object[] settingsArgs = ReflectionHelper.packArgs(proctitle);
      // Settings come from an instance call on the session and are used only for the enabled flag.
      Method settingsMethod = ReflectionHelper.lookupMethod(8021088252204803943L, key);
      Object settings;
      try {
        settings = settingsMethod.invoke(session, settingsArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      Object[] enabledArgs = ReflectionHelper.packArgs(enabledKey);
      Method enabledMethod = ReflectionHelper.lookupMethod(8054227472206692093L, key);
      boolean enabled;
      PluginDescriptorItem[] activeItems;
      try {
        enabled = (Boolean) enabledMethod.invoke(settings, enabledArgs);
        activeItems = items;
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      boolean hasStore;
      try {
        Object[] storeArgs = ReflectionHelper.packArgs(storeKey);
        Method storeMethod = ReflectionHelper.lookupMethod(8024653570529907288L, key);
        try {
          // Only presence matters; the store is dropped after the null test.
          hasStore = (FileStore) storeMethod.invoke(session, storeArgs) != null;
        } catch (InvocationTargetException invocationEx) {
          throw invocationEx.getTargetException();
        }
      } catch (IllegalStateException ex) {
        throw unwrap(ex);
      }
      boolean stateFlag;
      try {
        Object[] stateArgs = ReflectionHelper.packArgs(stateKey);
        Method stateMethod = ReflectionHelper.lookupMethod(8022002896530567401L, key);
        Object state;
        try {
          state = stateMethod.invoke(session, stateArgs);
        } catch (InvocationTargetException invocationEx) {
          throw invocationEx.getTargetException();
        }
        // This check takes no arguments, so no key is packed for it.
        Object[] noArgs = ReflectionHelper.emptyArgs();
        Method checkMethod = ReflectionHelper.lookupMethod(8060986470286408616L, key);
        try {
          stateFlag = (Boolean) checkMethod.invoke(state, noArgs);
        } catch (InvocationTargetException invocationEx) {
          throw invocationEx.getTargetException();
        }
        if (activeItems != null) {
          // For example a state reporting true is passed on as false when items exist.
          stateFlag = !stateFlag;
        }
      } catch (IllegalStateException ex) {
        throw unwrap(ex);
      }
      boolean stateActive = stateFlag;
      Object[] targetArgs = ReflectionHelper.packArgs(targetKey);
      // The target comes from a static call and does not depend on the session.
      Method targetMethod = ReflectionHelper.lookupMethod(8010821744302125297L, key);
      Object target;
      try {
        target = targetMethod.invoke(null, targetArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      // Argument order is enabled, hasStore, stateActive, then the key.
      Object[] applyArgs = ReflectionHelper.packArgs(enabled, hasStore, stateActive, applyKey);
      Method applyMethod = ReflectionHelper.lookupMethod(7816614746302031737L, key);
      try {
        applyMethod.invoke(target, applyArgs);
        return;
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Passes the settings' enabled flag and a state object to an instance call on a statically
   * obtained target, together with the split apply key. The state comes from a static call taking
   * (short, char, session, int), which matches resolveState's signature.
   */
  static void applyPreferences(ClientSession2 session, long key) {
    try {
      long proctitle = key ^ 0x3f7b49344af9L;
      long enabledKey = key ^ 0x651cade5fbc0L;
      long targetKey = key ^ 0x3b73500764aL;
      long stateKey = key ^ 0x1ebd9754fef7L;
      int stateHigh = (int) (stateKey >>> 48);
      int stateMid = (int) (stateKey << 16 >>> 48);
      int stateLow = (int) (stateKey << 32 >>> 32);
      long applyKey = key ^ 0x31531e1babf2L;
      int applyHighBits = (int) (applyKey >>> 48);
      int applyMid = (int) (applyKey << 16 >>> 48);
      int applyLow = (int) (applyKey << 32 >>> 32);
      Object[] settingsArgs = ReflectionHelper.packArgs(proctitle);
      Method settingsMethod = ReflectionHelper.lookupMethod(-1012561921387234875L, key);
      Object settings;
      try {
        settings = settingsMethod.invoke(session, settingsArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      Object[] enabledArgs = ReflectionHelper.packArgs(enabledKey);
      Method enabledMethod = ReflectionHelper.lookupMethod(-1052623783488397217L, key);
      boolean enabledValue;
      try {
        enabledValue = (Boolean) enabledMethod.invoke(settings, enabledArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      boolean enabled = enabledValue;
      Object[] targetArgs = ReflectionHelper.packArgs(targetKey);
      Method targetMethod = ReflectionHelper.lookupMethod(-1040842896787116461L, key);
      Object target;
      try {
        target = targetMethod.invoke(null, targetArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      short applyHigh = (short) applyHighBits;
      // State arguments use the split state key with the session placed before the int part.
      Object[] stateArgs = ReflectionHelper.packArgs((short) stateHigh, (char) stateMid, session, stateLow);
      Method stateMethod = ReflectionHelper.lookupMethod(-945884670802593168L, key);
      Object state;
      try {
        state = stateMethod.invoke(null, stateArgs);
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
      // The apply key parts surround the values: short first, then enabled, state, char and int.
      Object[] applyArgs = ReflectionHelper.packArgs(applyHigh, enabled, state, (char) applyMid, applyLow);
      Method applyMethod = ReflectionHelper.lookupMethod(-946790704122053711L, key);
      try {
        applyMethod.invoke(target, applyArgs);
        return;
      } catch (InvocationTargetException invocationEx) {
        throw invocationEx.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Always ends by throwing IllegalStateException with a message formatted from a decoded template
   * and two decoded arguments. Codes 1 and 2 choose one second argument and every other code
   * another. The key is a fixed constant, so the texts do not depend on any caller.
   */
  private static void failWith(int code) {
    long proctitle = 93717434392923L;
    PluginDescriptorItem[] items = ActionPanel.getItems();
    String format;
    Object[] formatArgs;
    build: {
      IllegalStateException failure;
      chooseFallback: {
        IllegalStateException pending;
        rethrow: {
          try {
            // Template and first argument are decoded before the code is examined, so they are the
            // same for every code.
            format = decode(1247917470 + (char) -6795, -1247917470 + -(char) -12061, (int) proctitle);
            formatArgs = new Object[2];
            formatArgs[0] = decode(1247917470 + (char) -6796, -1247917470 + -(char) -11132, (int) proctitle);
            // With no items the second argument is left null in the array.
            if (items == null) {
              break build;
            }
            // Codes 1 and 2 jump to the shared branch that sets the other second argument.
            switch (code) {
              case 1:
              case 2:
                break chooseFallback;
              default:
                break;
            }
          } catch (IllegalStateException ex) {
            try {
              throw unwrap(ex);
            } catch (IllegalStateException inner) {
              pending = inner;
              break rethrow;
            }
          }
          try {
            try {
              formatArgs[1] = decode(1247917470 + (char) -6797, -1248048540 - -(char) -8757, (int) proctitle);
              if (items == null) {
                break chooseFallback;
              }
              break build;
            } catch (IllegalStateException ex) {
              pending = ex;
            }
          } catch (IllegalStateException ex) {
            failure = ex;
            throw unwrap(failure);
          }
        }
        try {
          throw unwrap(pending);
        } catch (IllegalStateException ex) {
          failure = ex;
          throw unwrap(failure);
        }
      }
      try {
        formatArgs[1] = decode(1247917470 + (char) -6798, 1247917470 + (char) -3146, (int) proctitle);
        break build;
      } catch (IllegalStateException ex) {
        failure = ex;
      }
      throw unwrap(failure);
    }
    // The message depends only on the decoded strings chosen above and never on caller data.
    String message = String.format(format, formatArgs);
    throw new IllegalStateException(message);
  }

  /**
   * Returns its argument unchanged, so throw unwrap(ex) rethrows the same exception with its
   * original stack trace. The many catch blocks around IllegalStateException therefore pass it
   * through untouched.
   */
  private static IllegalStateException unwrap(IllegalStateException exception) {
    return exception;
  }

  // Decodes one entry of the string table and caches it.
  private static String decode(int index, int seed, int key) {
    // The slot is index XOR key XOR 0x7a40, keeping the low 16 bits; callers pass only the low 32
    // bits of a long key. The result must lie within the 12 table entries, or the array access
    // throws.
    int slot = (index ^ key ^ 0x7a40) & 0xffff;
    // Each slot is decoded once; later calls return the cached interned string without touching
    // the table.
    if (stringCache[slot] == null) {
      char[] chars = stringTable[slot].toCharArray();
      int shift;
      // The low byte of the first encoded char selects an offset from this table; the value 255
      // falls to default.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 195;
          break;
        case 1:
          shift = 62;
          break;
        case 2:
          shift = 223;
          break;
        case 3:
          shift = 27;
          break;
        case 4:
          shift = 140;
          break;
        case 5:
          shift = 174;
          break;
        case 6:
          shift = 249;
          break;
        case 7:
          shift = 227;
          break;
        case 8:
          shift = 134;
          break;
        case 9:
          shift = 50;
          break;
        case 10:
          shift = 16;
          break;
        case 11:
          shift = 124;
          break;
        case 12:
          shift = 84;
          break;
        case 13:
          shift = 154;
          break;
        case 14:
          shift = 80;
          break;
        case 15:
          shift = 125;
          break;
        case 16:
          shift = 132;
          break;
        case 17:
          shift = 128;
          break;
        case 18:
          shift = 251;
          break;
        case 19:
          shift = 145;
          break;
        case 20:
          shift = 239;
          break;
        case 21:
          shift = 0;
          break;
        case 22:
          shift = 46;
          break;
        case 23:
          shift = 148;
          break;
        case 24:
          shift = 188;
          break;
        case 25:
          shift = 97;
          break;
        case 26:
          shift = 175;
          break;
        case 27:
          shift = 156;
          break;
        case 28:
          shift = 254;
          break;
        case 29:
          shift = 170;
          break;
        case 30:
          shift = 42;
          break;
        case 31:
          shift = 127;
          break;
        case 32:
          shift = 33;
          break;
        case 33:
          shift = 78;
          break;
        case 34:
          shift = 55;
          break;
        case 35:
          shift = 1;
          break;
        case 36:
          shift = 12;
          break;
        case 37:
          shift = 150;
          break;
        case 38:
          shift = 226;
          break;
        case 39:
          shift = 53;
          break;
        case 40:
          shift = 211;
          break;
        case 41:
          shift = 234;
          break;
        case 42:
          shift = 201;
          break;
        case 43:
          shift = 189;
          break;
        case 44:
          shift = 137;
          break;
        case 45:
          shift = 179;
          break;
        case 46:
          shift = 167;
          break;
        case 47:
          shift = 83;
          break;
        case 48:
          shift = 9;
          break;
        case 49:
          shift = 185;
          break;
        case 50:
          shift = 166;
          break;
        case 51:
          shift = 8;
          break;
        case 52:
          shift = 130;
          break;
        case 53:
          shift = 200;
          break;
        case 54:
          shift = 25;
          break;
        case 55:
          shift = 162;
          break;
        case 56:
          shift = 47;
          break;
        case 57:
          shift = 157;
          break;
        case 58:
          shift = 40;
          break;
        case 59:
          shift = 35;
          break;
        case 60:
          shift = 119;
          break;
        case 61:
          shift = 88;
          break;
        case 62:
          shift = 152;
          break;
        case 63:
          shift = 92;
          break;
        case 64:
          shift = 228;
          break;
        case 65:
          shift = 246;
          break;
        case 66:
          shift = 190;
          break;
        case 67:
          shift = 106;
          break;
        case 68:
          shift = 168;
          break;
        case 69:
          shift = 182;
          break;
        case 70:
          shift = 193;
          break;
        case 71:
          shift = 67;
          break;
        case 72:
          shift = 242;
          break;
        case 73:
          shift = 143;
          break;
        case 74:
          shift = 77;
          break;
        case 75:
          shift = 73;
          break;
        case 76:
          shift = 141;
          break;
        case 77:
          shift = 38;
          break;
        case 78:
          shift = 221;
          break;
        case 79:
          shift = 183;
          break;
        case 80:
          shift = 126;
          break;
        case 81:
          shift = 203;
          break;
        case 82:
          shift = 176;
          break;
        case 83:
          shift = 70;
          break;
        case 84:
          shift = 28;
          break;
        case 85:
          shift = 196;
          break;
        case 86:
          shift = 217;
          break;
        case 87:
          shift = 117;
          break;
        case 88:
          shift = 151;
          break;
        case 89:
          shift = 15;
          break;
        case 90:
          shift = 108;
          break;
        case 91:
          shift = 87;
          break;
        case 92:
          shift = 75;
          break;
        case 93:
          shift = 121;
          break;
        case 94:
          shift = 51;
          break;
        case 95:
          shift = 91;
          break;
        case 96:
          shift = 222;
          break;
        case 97:
          shift = 214;
          break;
        case 98:
          shift = 69;
          break;
        case 99:
          shift = 22;
          break;
        case 100:
          shift = 135;
          break;
        case 101:
          shift = 114;
          break;
        case 102:
          shift = 120;
          break;
        case 103:
          shift = 248;
          break;
        case 104:
          shift = 105;
          break;
        case 105:
          shift = 6;
          break;
        case 106:
          shift = 107;
          break;
        case 107:
          shift = 26;
          break;
        case 108:
          shift = 225;
          break;
        case 109:
          shift = 172;
          break;
        case 110:
          shift = 210;
          break;
        case 111:
          shift = 54;
          break;
        case 112:
          shift = 85;
          break;
        case 113:
          shift = 64;
          break;
        case 114:
          shift = 11;
          break;
        case 115:
          shift = 65;
          break;
        case 116:
          shift = 24;
          break;
        case 117:
          shift = 79;
          break;
        case 118:
          shift = 3;
          break;
        case 119:
          shift = 144;
          break;
        case 120:
          shift = 191;
          break;
        case 121:
          shift = 204;
          break;
        case 122:
          shift = 57;
          break;
        case 123:
          shift = 36;
          break;
        case 124:
          shift = 98;
          break;
        case 125:
          shift = 160;
          break;
        case 126:
          shift = 165;
          break;
        case 127:
          shift = 250;
          break;
        case 128:
          shift = 194;
          break;
        case 129:
          shift = 82;
          break;
        case 130:
          shift = 129;
          break;
        case 131:
          shift = 14;
          break;
        case 132:
          shift = 169;
          break;
        case 133:
          shift = 177;
          break;
        case 134:
          shift = 34;
          break;
        case 135:
          shift = 109;
          break;
        case 136:
          shift = 122;
          break;
        case 137:
          shift = 43;
          break;
        case 138:
          shift = 233;
          break;
        case 139:
          shift = 164;
          break;
        case 140:
          shift = 103;
          break;
        case 141:
          shift = 163;
          break;
        case 142:
          shift = 93;
          break;
        case 143:
          shift = 153;
          break;
        case 144:
          shift = 149;
          break;
        case 145:
          shift = 209;
          break;
        case 146:
          shift = 112;
          break;
        case 147:
          shift = 187;
          break;
        case 148:
          shift = 52;
          break;
        case 149:
          shift = 241;
          break;
        case 150:
          shift = 23;
          break;
        case 151:
          shift = 49;
          break;
        case 152:
          shift = 89;
          break;
        case 153:
          shift = 240;
          break;
        case 154:
          shift = 244;
          break;
        case 155:
          shift = 202;
          break;
        case 156:
          shift = 72;
          break;
        case 157:
          shift = 216;
          break;
        case 158:
          shift = 95;
          break;
        case 159:
          shift = 116;
          break;
        case 160:
          shift = 48;
          break;
        case 161:
          shift = 236;
          break;
        case 162:
          shift = 60;
          break;
        case 163:
          shift = 118;
          break;
        case 164:
          shift = 206;
          break;
        case 165:
          shift = 29;
          break;
        case 166:
          shift = 184;
          break;
        case 167:
          shift = 218;
          break;
        case 168:
          shift = 205;
          break;
        case 169:
          shift = 146;
          break;
        case 170:
          shift = 139;
          break;
        case 171:
          shift = 133;
          break;
        case 172:
          shift = 158;
          break;
        case 173:
          shift = 198;
          break;
        case 174:
          shift = 100;
          break;
        case 175:
          shift = 39;
          break;
        case 176:
          shift = 212;
          break;
        case 177:
          shift = 247;
          break;
        case 178:
          shift = 207;
          break;
        case 179:
          shift = 59;
          break;
        case 180:
          shift = 192;
          break;
        case 181:
          shift = 63;
          break;
        case 182:
          shift = 252;
          break;
        case 183:
          shift = 155;
          break;
        case 184:
          shift = 235;
          break;
        case 185:
          shift = 178;
          break;
        case 186:
          shift = 159;
          break;
        case 187:
          shift = 101;
          break;
        case 188:
          shift = 243;
          break;
        case 189:
          shift = 237;
          break;
        case 190:
          shift = 255;
          break;
        case 191:
          shift = 13;
          break;
        case 192:
          shift = 56;
          break;
        case 193:
          shift = 5;
          break;
        case 194:
          shift = 32;
          break;
        case 195:
          shift = 102;
          break;
        case 196:
          shift = 99;
          break;
        case 197:
          shift = 7;
          break;
        case 198:
          shift = 213;
          break;
        case 199:
          shift = 123;
          break;
        case 200:
          shift = 66;
          break;
        case 201:
          shift = 232;
          break;
        case 202:
          shift = 94;
          break;
        case 203:
          shift = 138;
          break;
        case 204:
          shift = 171;
          break;
        case 205:
          shift = 58;
          break;
        case 206:
          shift = 86;
          break;
        case 207:
          shift = 142;
          break;
        case 208:
          shift = 197;
          break;
        case 209:
          shift = 17;
          break;
        case 210:
          shift = 10;
          break;
        case 211:
          shift = 230;
          break;
        case 212:
          shift = 181;
          break;
        case 213:
          shift = 30;
          break;
        case 214:
          shift = 44;
          break;
        case 215:
          shift = 229;
          break;
        case 216:
          shift = 186;
          break;
        case 217:
          shift = 96;
          break;
        case 218:
          shift = 173;
          break;
        case 219:
          shift = 253;
          break;
        case 220:
          shift = 68;
          break;
        case 221:
          shift = 199;
          break;
        case 222:
          shift = 113;
          break;
        case 223:
          shift = 238;
          break;
        case 224:
          shift = 104;
          break;
        case 225:
          shift = 45;
          break;
        case 226:
          shift = 161;
          break;
        case 227:
          shift = 37;
          break;
        case 228:
          shift = 224;
          break;
        case 229:
          shift = 208;
          break;
        case 230:
          shift = 111;
          break;
        case 231:
          shift = 18;
          break;
        case 232:
          shift = 31;
          break;
        case 233:
          shift = 220;
          break;
        case 234:
          shift = 2;
          break;
        case 235:
          shift = 74;
          break;
        case 236:
          shift = 41;
          break;
        case 237:
          shift = 231;
          break;
        case 238:
          shift = 21;
          break;
        case 239:
          shift = 90;
          break;
        case 240:
          shift = 136;
          break;
        case 241:
          shift = 215;
          break;
        case 242:
          shift = 19;
          break;
        case 243:
          shift = 81;
          break;
        case 244:
          shift = 115;
          break;
        case 245:
          shift = 131;
          break;
        case 246:
          shift = 61;
          break;
        case 247:
          shift = 180;
          break;
        case 248:
          shift = 147;
          break;
        case 249:
          shift = 219;
          break;
        case 250:
          shift = 76;
          break;
        case 251:
          shift = 4;
          break;
        case 252:
          shift = 71;
          break;
        case 253:
          shift = 20;
          break;
        case 254:
          shift = 245;
          break;
        default:
          shift = 110;
          break;
      }
      int offset = shift;
      int mixed;
      // Two 8-bit masks come from seed ^ key: the low byte serves even positions and the next byte
      // odd ones. Each is reduced by the offset and wrapped into 0 to 255; a low byte of 16 with
      // offset 32 gives -16 + 256 = 240.
      int evenMask = ((mixed = seed ^ key) & 0xff) - offset;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - offset;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Chars are XORed alternately with the even and odd mask. After each step that mask is
      // rotated right by 3 within 8 bits and mixed with the char just produced, so each char
      // depends on the earlier ones of the same parity; mask 240 (0xF0) rotates to 0x1E.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char current = chars[at];
        if (parity == 0) {
          chars[at] = (char) (current ^ evenMask);
          // The update reads chars[pos] after the write, so the mask mixes in the decoded char,
          // not the encoded one.
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (current ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interned so repeated decodes of equal text share one instance.
      stringCache[slot] = new String(chars).intern();
    }
    // Returns the cached entry; both the first and later calls for a slot return this same
    // instance.
    return stringCache[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable is thrown as is, checked or
    // not. The RuntimeException return type only lets callers write throw rethrowUnchecked(t), and
    // the method never returns normally.
    throw (T) thrown;
  }

}
