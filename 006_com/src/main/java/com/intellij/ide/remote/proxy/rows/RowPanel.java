/*
 * Builds a row panel over a list of ContentBuilder items. The constructor validates its arguments,
 * checks that the required item kinds are present, groups items by kind into componentsByKey,
 * takes the StateChannel item as model2, registers handlers and subscribes a per-item callback.
 * Nearly every member access goes through MemberLookup, which resolves a Method or field from a
 * numeric id plus a long key; each key passed onward is the caller's key XORed with a constant,
 * and travels either whole or split into a short, char and int triple that the callee packs back
 * together. Many branches depend on whether ControlFlags.current() returns null, read once per
 * call. Error texts come from an encoded string table that the static initializer unpacks and
 * decryptString decodes lazily into a cache.
 */
package com.intellij.ide.remote.proxy.rows;

import com.intellij.proxy.Node;
import com.intellij.ide.coroutine.FileStore;
import com.intellij.ide.account.Context;
import com.intellij.ide.account.EmptyMarker;
import com.intellij.ide.placeholder.ClientSession2;
import com.intellij.ide.remote.proxy.ProxyMode;
import com.intellij.ide.placeholder.SegmentedItem;
import com.intellij.ide.coroutine.remote.ClientState;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.MemberLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import com.intellij.ide.account.ControlFlags;
import com.intellij.ide.remote.proxy.ItemProvider;
import com.intellij.ide.remote.proxy.ContentBuilder;
import com.intellij.ide.remote.proxy.StateChannel;
import com.intellij.ide.remote.proxy.ActionListenerSource;
import com.intellij.ide.remote.proxy.ViewState;
import com.intellij.ide.remote.proxy.ConnectionState;
import com.intellij.ide.remote.proxy.ButtonTextSource;

/**
 * Panel proxy whose only override in this class is insertItem from ItemProvider; the constructor
 * does all wiring, and the private helpers below are reached either directly or through
 * MemberLookup calls whose argument shapes match them.
 */
public class RowPanel extends RemoteProxyBase implements ItemProvider {
  /**
   * Items grouped by kind, filled once in the constructor from the map returned by the group call
   * (a LinkedHashMap, so iteration follows insertion order: connection, observer, then button
   * text). The handler lambda in setupHandlers reads a map field of this with a one-argument
   * lookup per SegmentedItem.
   */
  private final Map<SegmentedItem, ContentBuilder> componentsByKey;
  /**
   * The first StateChannel item in the list; the constructor throws IllegalStateException when
   * none is found, so after construction this is never null.
   */
  private final StateChannel model2;
  private boolean initialized;
  /**
   * Encoded entries produced by the static initializer; decryptString indexes it by a value masked
   * and reduced from its first and third arguments, so every index used must fall within the 19
   * slots.
   */
  private static final String[] encodedStrings2;
  /**
   * Per-entry decode cache parallel to encodedStrings2; a null slot means that entry has not been
   * decoded yet.
   */
  private static final String[] decodedStrings2;

  /**
   * The id key drives everything: its XOR-derived parts go to the superclass, and further XORs of
   * it select and key each reflective step below, in the fixed order check, group, find model, set
   * up handlers, subscribe.
   */
  public RowPanel(@NotNull FileStore model, @NotNull ClientSession2 context,
                  @NotNull long id, @NotNull List items) throws IllegalAccessException {
    // The key id ^ constant is split into its top 16 bits as a short, the next 16 as a char and
    // the low 32 as an int. For example, if that XOR gave 0x0001_0002_0000_0003, the superclass
    // would receive 1, 2 and 3. The ProxyMode comes from a static field resolved with id.
    super((short) ((id ^ 0xf1a02b8a2cdL) >>> 48),
          (char) ((id ^ 0xf1a02b8a2cdL) << 16 >>> 48),
          model, context,
          (int) ((id ^ 0xf1a02b8a2cdL) << 32 >>> 32),
          (ProxyMode) MemberLookup.field(5562631447576740128L, id).get(null));
    // These null checks run only after the superclass constructor has already received model and
    // context; each index makes throwArgumentError pick different message parts, and that method
    // always throws IllegalArgumentException.
    if (model == null) {
      throwArgumentError(0);
    }
    if (context == null) {
      throwArgumentError(1);
    }
    if (items == null) {
      throwArgumentError(2);
    }
    // Every reflective step sits inside this try; the outer catch passes any Throwable through
    // sneakyThrow so checked exceptions leave the constructor undeclared.
    try {
      long mapKey = id ^ 0x54faa5a063d5L;
      long modelKey = id ^ 0x3b521039d1bbL;
      // Resets a boolean field, resolved by id, to false before any handler is registered.
      MemberLookup.field(5605941955243627936L, id).setBoolean(this, false);
      // Arguments are the list and a derived key, the shape of checkRequiredItems; it runs before
      // grouping, so a list missing a required kind aborts construction before any final field is
      // assigned.
      Object[] checkArgs = MemberLookup.args(items, id ^ 0x19648db58fa3L);
      Method checkMethod = MemberLookup.method(5603521534583627179L, id);
      try {
        checkMethod.invoke(this, checkArgs);
      } catch (InvocationTargetException e) {
        // Unwrapping InvocationTargetException lets the callee's own exception, such as
        // IllegalStateException, reach the caller instead of the reflection wrapper; the same
        // pattern follows every invoke below.
        throw e.getTargetException();
      }
      // mapKey is split into the short, char and int triple that groupByType expects alongside the
      // list.
      Object[] groupArgs = MemberLookup.args(items, (short) (mapKey >>> 48), (char) (mapKey << 16 >>> 48),
          (int) (mapKey << 32 >>> 32));
      Method groupMethod = MemberLookup.method(5603116879689187123L, id);
      Map map;
      try {
        map = (Map) groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The reflected result is stored as a raw Map; its key and value types are not checked here.
      componentsByKey = map;
      // List, key triple and a Class: the shape of findFirstOfType, asked for the first item
      // assignable to StateChannel.
      Object[] findArgs = MemberLookup.args(items, (short) (modelKey >>> 48), (char) (modelKey << 16 >>> 48),
          (int) (modelKey << 32 >>> 32), StateChannel.class);
      Method findMethod = MemberLookup.method(5603534525743767869L, id);
      Object found;
      try {
        found = findMethod.invoke(this, findArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Supplier creates its exception only if it is called; the message wraps the model's
      // string form between two decoded table entries.
      Object[] orThrowArgs = MemberLookup.args((Supplier<IllegalStateException>) () -> {
        // lambdaKey is fixed, so the table entries chosen here do not depend on id.
        long lambdaKey = 84207144069746L;
        return new IllegalStateException(decryptString(15204120 + (char) -30033, 15204120 + (char) -25659, (int) lambdaKey)
            + model + decryptString(15204120 + (char) -30029, -15204120 + -(char) -18105, (int) lambdaKey));
      });
      Method orThrowMethod = MemberLookup.method(5603068484621374582L, id);
      Object value;
      try {
        // The supplier is handed to a method of the found object, whose result becomes model2.
        value = orThrowMethod.invoke(found, orThrowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Assigned only on the normal path; any failure above propagates and leaves no constructed
      // object.
      model2 = (StateChannel) value;
      // Handler setup runs after componentsByKey and model2 are assigned, because the lambda
      // registered in setupHandlers reads fields of this at call time.
      Object[] setupArgs = MemberLookup.args(id ^ 0xe20382e1b8fL);
      Method setupMethod = MemberLookup.method(5603288312268740715L, id);
      try {
        setupMethod.invoke(this, setupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A static field, a consumer and a key are passed to a method of this; the consumer forwards
      // each item with its own fixed key to a method taking an item and a long, the shape of
      // handleItem.
      Object[] listenArgs = MemberLookup.args(MemberLookup.field(5620102192545187039L, id).get(null),
          (Consumer<ContentBuilder>) item -> {
            try {
              long lambdaKey = 76648571213747L;
              // The key is rebuilt from a constant on every call, so the forwarded key never
              // depends on the constructor's id.
              Object[] lambdaArgs = MemberLookup.args(item, lambdaKey ^ 0x6f18ed0096e7L);
              Method lambdaMethod = MemberLookup.method(1515829710988570875L, lambdaKey);
              try {
                lambdaMethod.invoke(this, lambdaArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              // Consumer.accept cannot declare checked exceptions, so sneakyThrow lets them pass
              // through unchanged.
              throw sneakyThrow(thrown);
            }
          }, id ^ 0x7e6eddbd030bL);
      Method listenMethod = MemberLookup.method(5579478815824792285L, id);
      try {
        listenMethod.invoke(this, listenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Requires the item list to hold the needed kinds and throws IllegalStateException naming the
   * model otherwise. With flags non-null and key positive, a list fails if the no-argument query
   * returns true, if no StateChannel is present, or if no Observer2 is present; each failure uses
   * its own pair of message entries.
   */
  private void checkRequiredItems(@NotNull List items, long key) {
    try {
      long modelKey = key ^ 0x3093b7e32000L;
      // flags is read once, so every branch below sees the same snapshot even if the current value
      // changes meanwhile.
      String[] flags = ControlFlags.current();
      Object result = items;
      if (flags != null) {
        // A null list reaches a static error method with index 3, the index throwArgumentError
        // maps to its list-related message parts.
        if (result == null) {
          Object[] errorArgs = MemberLookup.args(3);
          Method errorMethod = MemberLookup.method(-4436419279171766158L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // With flags set, the object used in the messages comes from a lookup on this with
        // modelKey's triple and a static field, replacing the list.
        Object[] modelArgs = MemberLookup.args((short) (modelKey >>> 48), (char) (modelKey << 16 >>> 48),
            (int) (modelKey << 32 >>> 32), MemberLookup.field(-4423602813863341493L, key).get(null));
        Method modelMethod = MemberLookup.method(-4412679489863065093L, key);
        try {
          result = modelMethod.invoke(this, modelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // model is only used inside the exception messages below.
      FileStore model = (FileStore) result;
      Object[] emptyArgs = MemberLookup.noArgs();
      Method emptyMethod = MemberLookup.method(-4513340500506926780L, key);
      boolean matched;
      try {
        // A boolean query with no arguments, invoked on the list itself.
        matched = (Boolean) emptyMethod.invoke(items, emptyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Worked case: key positive, flags set, query false, list holding a StateChannel and an
      // Observer2 - this block passes, matched becomes true, and the next blocks replace it with
      // the Observer2 test, which also passes.
      if (key > 0L && flags != null) {
        if (matched) {
          throw new IllegalStateException(decryptString(1369550430 - 2805, 1369550430 + 8574, (int) key)
              + model + decryptString(1369550430 - 2806, 1369550430 + 3245, (int) key));
        }
        // ContainerUtil.exists stops at the first StateChannel; order in the list does not matter.
        matched = ContainerUtil.exists(items, candidate -> isPanelBinding((ContentBuilder) candidate));
      }
      // Reached with matched holding either the query result or the StateChannel test, depending
      // on the branch above.
      if (flags != null) {
        if (!matched) {
          throw new IllegalStateException(decryptString(1369550430 - 2803, -1369550430 - -5663, (int) key)
              + model + decryptString(1369550430 - 2804, 1369550430 + 9245, (int) key));
        }
        matched = ContainerUtil.exists(items, candidate -> isObserver2((ContentBuilder) candidate));
      }
      // Last gate: by now matched holds whichever test ran last, and false means a required kind
      // is missing.
      if (!matched) {
        throw new IllegalStateException(decryptString(1369550430 - 2801, 1369550430 + 537, (int) key)
            + model + decryptString(1369550430 - 2802, 1369550430 + 13819, (int) key));
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Registers a resolver from a listener-type object and SegmentedItem to a component, registers a
   * text function, and then makes three calls of one method with a static field, a value and
   * valueKey: the current keys of components, a static default, then null.
   */
  private void setupHandlers(long key) {
    try {
      long registerKey = key ^ 0x2448a3da55a7L;
      long textKey = key ^ 0xc213f9f71d5L;
      long valueKey = key ^ 0x127518bc65e0L;
      // Three static fields, registerKey and the resolver lambda are passed together to a method
      // of this.
      Object[] registerArgs = MemberLookup.args(MemberLookup.field(6228921434482335568L, key).get(null),
          MemberLookup.field(6255099286990043897L, key).get(null),
          MemberLookup.field(6241591005821079376L, key).get(null), registerKey,
          (BiFunction<ListenerTypes, SegmentedItem, ContentBuilder>) (from, item) -> {
            try {
              long lambdaKey = 69659608209998L;
              // The lambda reads flags when it is called, not when it is registered, so its branch
              // can differ between calls.
              String[] flags = ControlFlags.current();
              Object[] lookupArgs = MemberLookup.args(lambdaKey ^ 0x14ce2e5ed389L);
              Method lookupMethod = MemberLookup.method(-2849315128534273032L, lambdaKey);
              Object result;
              try {
                // First lookup on the listener-type object; its result decides whether the item
                // map is consulted at all.
                result = lookupMethod.invoke(from, lookupArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (flags != null) {
                // A non-null lookup result short-circuits to a field of this cast to StateChannel,
                // so the item is ignored in that case.
                if (result != null) {
                  return (StateChannel) MemberLookup.field(-2811997285217052747L, lambdaKey).get(this);
                }
                // Otherwise the item is looked up in a map field of this with a one-argument
                // method, and that value is returned.
                Object componentMap = MemberLookup.field(-2812061573974460619L, lambdaKey).get(this);
                Object[] getArgs = MemberLookup.args(item);
                Method getMethod = MemberLookup.method(-2665775210466405779L, lambdaKey);
                try {
                  result = getMethod.invoke(componentMap, getArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              // With flags null the raw lookup result is returned, cast to ContentBuilder.
              return (ContentBuilder) result;
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
      Method registerMethod = MemberLookup.method(6218472139746684797L, key);
      try {
        registerMethod.invoke(this, registerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A static field, textKey split into short and char, a second static field, textKey's int
      // part and a text function; the argument order interleaves the triple with the fields.
      Object[] textArgs = MemberLookup.args(MemberLookup.field(6218390716778390509L, key).get(null),
          (short) (textKey >>> 48), (char) (textKey << 16 >>> 48),
          MemberLookup.field(6255099286990043897L, key).get(null), (int) (textKey << 32 >>> 32),
          (Function<ListenerTypes, String>) types -> {
            try {
              long lambdaKey = 50203590176580L;
              // Each call on the node, context and settings gets its own key, derived from
              // lambdaKey with a different constant.
              long nodeKey = lambdaKey ^ 0x63c2545a683L;
              long stateKey = lambdaKey ^ 0x121966cded2bL;
              long messageKey = lambdaKey ^ 0x63c1c5087ca7L;
              long settingsKey = lambdaKey ^ 0x3af732a8709fL;
              long markerKey = lambdaKey ^ 0x4c5161cd787cL;
              String[] flags = ControlFlags.current();
              Object[] nodeArgs = MemberLookup.args(nodeKey);
              Method nodeMethod = MemberLookup.method(-5944997735692630286L, lambdaKey);
              Object result;
              try {
                result = nodeMethod.invoke(types, nodeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Node node = (Node) result;
              // With flags null a null node is not filtered here and reaches the state query
              // below.
              if (flags != null && node == null) {
                return null;
              }
              Object[] stateArgs = MemberLookup.args(stateKey);
              Method stateMethod = MemberLookup.method(-5865004268486627015L, lambdaKey);
              boolean matched;
              try {
                matched = (Boolean) stateMethod.invoke(node, stateArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (flags != null) {
                // A true state returns the first message, produced by a static method from
                // messageKey, a decoded entry and an empty argument array.
                if (matched) {
                  Object[] messageArgs = MemberLookup.args(messageKey,
                      decryptString(-282586920 - -(char) -17381, -282586920 - -(char) -9667, (int) lambdaKey),
                      new Object[0]);
                  Method messageMethod = MemberLookup.method(-5902754202227402450L, lambdaKey);
                  try {
                    return (String) messageMethod.invoke(null, messageArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                // Only Context nodes go on to the settings check; other node types give null.
                matched = node instanceof Context;
              }
              if (!matched) {
                return null;
              }
              Context context = (Context) node;
              // Comparing from Boolean.TRUE keeps the check false rather than throwing when marked
              // is null.
              Boolean expected = Boolean.TRUE;
              Object[] settingsArgs = MemberLookup.args(settingsKey);
              Method settingsMethod = MemberLookup.method(-5893094121522425912L, lambdaKey);
              Object settings;
              try {
                settings = settingsMethod.invoke(context, settingsArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // A fresh EmptyMarker is passed each time the function runs.
              Object[] markerArgs = MemberLookup.args(new EmptyMarker(), markerKey);
              Method markerMethod = MemberLookup.method(-5893005890960962184L, lambdaKey);
              Object marked;
              try {
                marked = markerMethod.invoke(settings, markerArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Only an exact Boolean.TRUE selects the second message; false, null or any other
              // value falls through to null.
              if (expected.equals(marked)) {
                Object[] messageArgs = MemberLookup.args(messageKey,
                    decryptString(-282586920 - -(char) -17382, -282586920 - -(char) -5979, (int) lambdaKey),
                    new Object[0]);
                Method messageMethod = MemberLookup.method(-5902754202227402450L, lambdaKey);
                try {
                  return (String) messageMethod.invoke(null, messageArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              return null;
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
      Method textMethod = MemberLookup.method(6243289600162418712L, key);
      try {
        textMethod.invoke(this, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // codeType is a static field; components is a field of this, queried below for a Set.
      Object codeType = MemberLookup.field(6229169582312551014L, key).get(null);
      Object components = MemberLookup.field(6216063160863979919L, key).get(this);
      Object[] keysArgs = MemberLookup.noArgs();
      Method keysMethod = MemberLookup.method(6155970263366414671L, key);
      Set codes;
      try {
        codes = (Set) keysMethod.invoke(components, keysArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Set is copied into a new ArrayList before the call, so the passed list is a snapshot
      // of the keys at setup time.
      Object[] codesArgs = MemberLookup.args(codeType, new ArrayList(codes), valueKey);
      Method codesMethod = MemberLookup.method(6129398545245679649L, key);
      try {
        codesMethod.invoke(this, codesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Same method id as the previous call, this time with two static fields, so it is called
      // once per field/value pair.
      Object[] defaultArgs = MemberLookup.args(MemberLookup.field(6241591005821079376L, key).get(null),
          MemberLookup.field(6156659459580919752L, key).get(null), valueKey);
      Method defaultMethod = MemberLookup.method(6129398545245679649L, key);
      try {
        defaultMethod.invoke(this, defaultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Third call of that method, passing null as the value.
      Object[] clearArgs = MemberLookup.args(MemberLookup.field(6218390716778390509L, key).get(null), null, valueKey);
      Method clearMethod = MemberLookup.method(6129398545245679649L, key);
      try {
        clearMethod.invoke(this, clearArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Looks up a model for this panel and, when one exists and flags is non-null, creates a
   * component from it and adds it under a static kind; otherwise returns without changes.
   */
  @Override
  public void insertItem(short id, char protocol, int itemType) {
    try {
      // Packs the triple back into one key. With id 1, protocol 2, itemType 3 the key is
      // 0x0001_0002_0000_0003; a negative itemType such as -1 contributes only 0xFFFFFFFF to the
      // low half because of the shift pair.
      long key = (long) id << 48 | (long) protocol << 48 >>> 16 | (long) itemType << 32 >>> 32;
      long lookupKey = key ^ 0x1e482e943abdL;
      long addKey = key ^ 0x2bea3450eb71L;
      String[] flags = ControlFlags.current();
      Object[] lookupArgs = MemberLookup.args((short) (lookupKey >>> 48), (char) (lookupKey << 16 >>> 48),
          (int) (lookupKey << 32 >>> 32), MemberLookup.field(-2872985992955508490L, key).get(null));
      Method lookupMethod = MemberLookup.method(-2846787638730917050L, key);
      Object result;
      try {
        result = lookupMethod.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      FileStore model = (FileStore) result;
      // With flags null nothing is created, even when a model exists.
      if (flags == null || model == null) {
        return;
      }
      Object kind = MemberLookup.field(-2855376488897989528L, key).get(null);
      Object[] createArgs = MemberLookup.args(model);
      Method createMethod = MemberLookup.method(-2820182096368978057L, key);
      Object component;
      try {
        component = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // kind, the new component and addKey go to the add method, in that order.
      Object[] addArgs = MemberLookup.args(kind, component, addKey);
      Method addMethod = MemberLookup.method(-2621440093738058064L, key);
      try {
        addMethod.invoke(this, addArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Applies an Observer2 item once: with flags set, a boolean field of this already true makes it
   * return at once, and that field is set true only after the apply call succeeds. The item must
   * be an Observer2, its view state must be a specific static ViewState instance, and its
   * listener-type list must pass the checks below.
   */
  private void handleItem(ContentBuilder component, long state) {
    try {
      long viewKey = state ^ 0x5a44299e618cL;
      long pendingKey = state ^ 0x6ecd2b73c049L;
      long closedKey = state ^ 0x164170879829L;
      long itemsKey = state ^ 0x13a05b18893L;
      long applyKey = state ^ 0xdba269a1475L;
      String[] flags = ControlFlags.current();
      // The same field id is written at the end of this method; reading it first makes later calls
      // no-ops once one has applied.
      boolean check = MemberLookup.field(-8943237147217257585L, state).getBoolean(this);
      if (flags != null) {
        if (check) {
          return;
        }
        check = component instanceof Observer2;
      }
      if (!check) {
        return;
      }
      Observer2 observer = (Observer2) component;
      Object[] viewArgs = MemberLookup.args((short) (viewKey >>> 48), (char) (viewKey << 16 >>> 48),
          (int) (viewKey << 32 >>> 32), MemberLookup.field(-8976898060506728414L, state).get(null));
      Method viewMethod = MemberLookup.method(-8978826605980230666L, state);
      Object viewState;
      try {
        viewState = viewMethod.invoke(component, viewArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Identity comparison: only the exact static ViewState instance passes, not an equal copy.
      if (viewState != (ViewState) MemberLookup.field(-8977841386181449299L, state).get(null)) {
        return;
      }
      Object target = observer;
      if (flags != null) {
        // A static call with pendingKey's triple and the observer, the argument shape of
        // isPending; a false answer ends the method.
        Object[] pendingArgs = MemberLookup.args((short) (pendingKey >>> 48), (char) (pendingKey << 16 >>> 48),
            (int) (pendingKey << 32 >>> 32), target);
        Method pendingMethod = MemberLookup.method(-8943207185194432789L, state);
        boolean pending;
        try {
          pending = (Boolean) pendingMethod.invoke(null, pendingArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!pending) {
          return;
        }
        // Same method id as the view lookup, now with a different static field, and its result
        // becomes the listener-type object.
        Object[] typesArgs = MemberLookup.args((short) (viewKey >>> 48), (char) (viewKey << 16 >>> 48),
            (int) (viewKey << 32 >>> 32), MemberLookup.field(-8976812701681522040L, state).get(null));
        Method typesMethod = MemberLookup.method(-8978826605980230666L, state);
        try {
          target = typesMethod.invoke(component, typesArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ListenerTypes listenerTypes = (ListenerTypes) target;
      Object current = listenerTypes;
      // Labeled blocks: break lookup skips to the boolean test at the end, break apply skips that
      // test and goes straight to the apply call.
      apply:
      {
        lookup:
        {
          // For positive state with flags set, a closed listener-type object ends the method
          // before any list is read.
          if (state >= 0L) {
            if (flags != null) {
              Object[] closedArgs = MemberLookup.args(closedKey);
              Method closedMethod = MemberLookup.method(-8977907881802923946L, state);
              boolean closed;
              try {
                closed = (Boolean) closedMethod.invoke(listenerTypes, closedArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (closed) {
                return;
              }
              Object[] itemsArgs = MemberLookup.args(itemsKey);
              Method itemsMethod = MemberLookup.method(-8975912614639032094L, state);
              try {
                current = itemsMethod.invoke(listenerTypes, itemsArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // At this point state is non-negative, so this test holds only when state is exactly
            // zero.
            if (state <= 0L) {
              break lookup;
            }
          }
          if (flags != null) {
            // A null list result skips the test, so the observer is still applied.
            if (current == null) {
              break apply;
            }
            Object[] itemsArgs = MemberLookup.args(itemsKey);
            Method itemsMethod = MemberLookup.method(-8975912614639032094L, state);
            try {
              current = itemsMethod.invoke(listenerTypes, itemsArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // The list gets a no-argument boolean query; false ends the method without applying.
          List list = (List) current;
          Object[] emptyArgs = MemberLookup.noArgs();
          Method emptyMethod = MemberLookup.method(-9164527902679899960L, state);
          try {
            current = emptyMethod.invoke(list, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (!(Boolean) current) {
          return;
        }
      }
      // The apply call receives only applyKey; the guard field is set after it, so a failing apply
      // leaves the guard false and a later call can retry.
      Object[] applyArgs = MemberLookup.args(applyKey);
      Method applyMethod = MemberLookup.method(-8999597445164833748L, state);
      try {
        applyMethod.invoke(observer, applyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      MemberLookup.field(-8943237147217257585L, state).setBoolean(this, true);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reports whether the source's listener-type state is in a specific static ClientState. With
   * flags set and intArg not positive, a null state or a closed one gives false; otherwise the
   * state's current value is compared by identity with that static field.
   */
  private static boolean isPending(@NotNull short shortArg, char charArg, int intArg,
                                   @NotNull ActionListenerSource source) {
    try {
      // Same packing as insertItem; intArg below is the low half of key, so its sign picks the
      // branch.
      long key = (long) shortArg << 48 | (long) charArg << 48 >>> 16 | (long) intArg << 32 >>> 32;
      long stateKey = key ^ 0x348902eda1c5L;
      long closedKey = key ^ 0x788c5bf45860L;
      long currentKey = key ^ 0x6ff72ec248daL;
      String[] flags = ControlFlags.current();
      Object result = source;
      if (flags != null) {
        // A null source reaches the static error method with index 4, mapped to its own message
        // parts.
        if (result == null) {
          Object[] errorArgs = MemberLookup.args(4);
          Method errorMethod = MemberLookup.method(4876175950020819383L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] stateArgs = MemberLookup.args((short) (stateKey >>> 48), (char) (stateKey << 16 >>> 48),
            (int) (stateKey << 32 >>> 32), MemberLookup.field(4853283764479399843L, key).get(null));
        Method stateMethod = MemberLookup.method(4840703343591103423L, key);
        try {
          result = stateMethod.invoke(source, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ListenerTypes state = (ListenerTypes) result;
      Object current = state;
      // expected starts as flags and is replaced with the static field only on the non-positive
      // branch.
      Object expected = flags;
      if (intArg <= 0) {
        if (flags != null) {
          if (state == null) {
            return false;
          }
          Object[] closedArgs = MemberLookup.args(closedKey);
          Method closedMethod = MemberLookup.method(4837286649388253215L, key);
          boolean closed;
          try {
            closed = (Boolean) closedMethod.invoke(state, closedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (closed) {
            return false;
          }
          Object[] currentArgs = MemberLookup.args(currentKey);
          Method currentMethod = MemberLookup.method(4838635962899490987L, key);
          try {
            current = currentMethod.invoke(state, currentArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        expected = MemberLookup.field(4831373427130788946L, key).get(null);
      }
      // Reference equality, so only that exact ClientState instance counts as a match.
      return current == (ClientState) expected;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a LinkedHashMap of items by kind: the first ConnectionState, the first Observer2 and
   * the first ButtonTextSource item, each put under its own static key, in that order.
   */
  private Map groupByType(@NotNull List items, short id, char protocol, int itemType) {
    try {
      long key = (long) id << 48 | (long) protocol << 48 >>> 16 | (long) itemType << 32 >>> 32;
      long findKey = key ^ 0x6fa8b599b26eL;
      // Null items reach the static error method with index 5; that method always throws, so the
      // code below never sees null.
      if (items == null) {
        Object[] errorArgs = MemberLookup.args(5);
        Method errorMethod = MemberLookup.method(3321652895347135492L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      LinkedHashMap groups = new LinkedHashMap<>();
      // A find call with the list, findKey's triple and a class: the shape of findFirstOfType.
      Object[] connectionArgs = MemberLookup.args(items, (short) (findKey >>> 48), (char) (findKey << 16 >>> 48),
          (int) (findKey << 32 >>> 32), ConnectionState.class);
      Method connectionMethod = MemberLookup.method(3321004558657274600L, key);
      Object connection;
      try {
        connection = connectionMethod.invoke(this, connectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The consumer is handed to a method of the found object; each call of it puts the item into
      // groups under a static key, so kinds absent from the list may simply add no entry.
      Object[] connectionPutArgs = MemberLookup.args((Consumer<ContentBuilder>) item -> {
        try {
          long lambdaKey = 131241776744577L;
          Object[] putArgs = MemberLookup.args(MemberLookup.field(-8573385674761401707L, lambdaKey).get(null), item);
          Method putMethod = MemberLookup.method(-8518579622951697983L, lambdaKey);
          try {
            putMethod.invoke(groups, putArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method connectionPutMethod = MemberLookup.method(3353640815148501101L, key);
      try {
        connectionPutMethod.invoke(connection, connectionPutArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Same find method, now for Observer2; only the first match counts, so later Observer2 items
      // are not grouped.
      Object[] observerArgs = MemberLookup.args(items, (short) (findKey >>> 48), (char) (findKey << 16 >>> 48),
          (int) (findKey << 32 >>> 32), Observer2.class);
      Method observerMethod = MemberLookup.method(3321004558657274600L, key);
      Object observer;
      try {
        observer = observerMethod.invoke(this, observerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] observerPutArgs = MemberLookup.args((Consumer<ContentBuilder>) item -> {
        try {
          long lambdaKey = 23766400285568L;
          Object[] putArgs = MemberLookup.args(MemberLookup.field(-5042734670761127748L, lambdaKey).get(null), item);
          Method putMethod = MemberLookup.method(-4988143166907059520L, lambdaKey);
          try {
            putMethod.invoke(groups, putArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method observerPutMethod = MemberLookup.method(3353640815148501101L, key);
      try {
        observerPutMethod.invoke(observer, observerPutArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Same find method for ButtonTextSource.
      Object[] textArgs = MemberLookup.args(items, (short) (findKey >>> 48), (char) (findKey << 16 >>> 48),
          (int) (findKey << 32 >>> 32), ButtonTextSource.class);
      Method textMethod = MemberLookup.method(3321004558657274600L, key);
      Object text;
      try {
        text = textMethod.invoke(this, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] textPutArgs = MemberLookup.args((Consumer<ContentBuilder>) item -> {
        try {
          long lambdaKey = 62963229669005L;
          Object[] putArgs = MemberLookup.args(MemberLookup.field(3995599280765719596L, lambdaKey).get(null), item);
          Method putMethod = MemberLookup.method(4020486216127283149L, lambdaKey);
          try {
            putMethod.invoke(groups, putArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method textPutMethod = MemberLookup.method(3353640815148501101L, key);
      try {
        textPutMethod.invoke(text, textPutArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Returns the map itself; the consumers above wrote into it through the shared local.
      return groups;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * ContainerUtil.find returns the first item whose runtime class is assignable to type, or null
   * when none is; that item or null is passed to a static method whose result is returned as an
   * Optional.
   */
  private Optional findFirstOfType(List items, short id, char protocol, int itemType, Class type) {
    try {
      long key = (long) id << 48 | (long) protocol << 48 >>> 16 | (long) itemType << 32 >>> 32;
      Object[] wrapArgs = MemberLookup.args((ContentBuilder) ContainerUtil.find(items,
          candidate -> matchesType(type, (ContentBuilder) candidate)));
      Method wrapMethod = MemberLookup.method(-7141470256874166397L, key);
      try {
        return (Optional) wrapMethod.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static boolean matchesType(Class type, ContentBuilder item) {
    // Uses the item's runtime class, so subclasses and implementations of type match; a null item
    // would throw NullPointerException here.
    return type.isAssignableFrom(item.getClass());
  }

  private static boolean isObserver2(ContentBuilder item) {
    // True only for non-null Observer2 instances, since instanceof is false for null.
    return item instanceof Observer2;
  }

  private static boolean isPanelBinding(ContentBuilder item) {
    // True only for non-null StateChannel instances.
    return item instanceof StateChannel;
  }

  // Builds the error message from the string table and throws it.
  private static void throwArgumentError(int argIndex) {
    long key = 77030389162946L;
    String[] flags = ControlFlags.current();
    // The format gets three arguments. With flags null, args[0] and args[2] stay null and
    // String.format prints them as null.
    String format = decryptString(150730500 - 13962, -150730500 - -2244, (int) key);
    Object[] args = new Object[3];
    if (flags != null) {
      // Index 1 has its own first part; 2, 3 and 5 share one; 4 has its own; 0 and any other index
      // take the default.
      switch (argIndex) {
        case 1:
          args[0] = decryptString(150730500 - 13964, -150730500 - -18231, (int) key);
          break;
        case 2:
        case 3:
        case 5:
          args[0] = decryptString(150730500 - 13957, -150730500 - -18260, (int) key);
          break;
        case 4:
          args[0] = decryptString(150730500 - 13958, -150730500 - -19425, (int) key);
          break;
        default:
          args[0] = decryptString(150730500 - 13963, -150730500 - -1713, (int) key);
          break;
      }
    }
    // The middle part is the same for every index.
    args[1] = decryptString(150730500 - 13959, 150730500 - 13638, (int) key);
    if (flags != null) {
      // Indexes 3, 4 and 5 each get their own last part; 0, 1 and 2 share the default.
      switch (argIndex) {
        case 3:
          args[2] = decryptString(150730500 - 13985, 150730500 - 26689, (int) key);
          break;
        case 4:
          args[2] = decryptString(150730500 - 13986, -150730500 - -14534, (int) key);
          break;
        case 5:
          args[2] = decryptString(150730500 - 13987, -150730500 - -11635, (int) key);
          break;
        default:
          args[2] = decryptString(150730500 - 13960, -150730500 - -12523, (int) key);
          break;
      }
    }
    String message = String.format(format, args);
    // Always throws, so callers never continue after the null check that reached it.
    throw new IllegalArgumentException(message);
  }

  // Decodes an entry of the string table once and caches it.
  private static String decryptString(int encrypted, int which, int discriminator) {
    // Only the low 16 bits of the combined value are kept; the result must still fall inside the
    // 19 table slots, otherwise the array access throws.
    int keyIndex = (encrypted ^ discriminator ^ 25505) & 65535;
    // Decoding runs once per slot; later calls with the same index return the cached string.
    if (decodedStrings2[keyIndex] == null) {
      char[] chars = encodedStrings2[keyIndex].toCharArray();
      int deltaKey;
      // The low byte of the first encoded character picks a subtraction value from a fixed
      // 256-entry table.
      switch (chars[0] & 255) {
        case 0:
          deltaKey = 168;
          break;
        case 1:
          deltaKey = 199;
          break;
        case 2:
          deltaKey = 129;
          break;
        case 3:
          deltaKey = 33;
          break;
        case 4:
          deltaKey = 160;
          break;
        case 5:
          deltaKey = 240;
          break;
        case 6:
          deltaKey = 151;
          break;
        case 7:
          deltaKey = 116;
          break;
        case 8:
          deltaKey = 206;
          break;
        case 9:
          deltaKey = 123;
          break;
        case 10:
          deltaKey = 8;
          break;
        case 11:
          deltaKey = 75;
          break;
        case 12:
          deltaKey = 119;
          break;
        case 13:
          deltaKey = 10;
          break;
        case 14:
          deltaKey = 91;
          break;
        case 15:
          deltaKey = 17;
          break;
        case 16:
          deltaKey = 41;
          break;
        case 17:
          deltaKey = 175;
          break;
        case 18:
          deltaKey = 193;
          break;
        case 19:
          deltaKey = 2;
          break;
        case 20:
          deltaKey = 12;
          break;
        case 21:
          deltaKey = 138;
          break;
        case 22:
          deltaKey = 232;
          break;
        case 23:
          deltaKey = 15;
          break;
        case 24:
          deltaKey = 43;
          break;
        case 25:
          deltaKey = 55;
          break;
        case 26:
          deltaKey = 94;
          break;
        case 27:
          deltaKey = 79;
          break;
        case 28:
          deltaKey = 137;
          break;
        case 29:
          deltaKey = 212;
          break;
        case 30:
          deltaKey = 24;
          break;
        case 31:
          deltaKey = 65;
          break;
        case 32:
          deltaKey = 108;
          break;
        case 33:
          deltaKey = 67;
          break;
        case 34:
          deltaKey = 162;
          break;
        case 35:
          deltaKey = 109;
          break;
        case 36:
          deltaKey = 205;
          break;
        case 37:
          deltaKey = 92;
          break;
        case 38:
          deltaKey = 194;
          break;
        case 39:
          deltaKey = 80;
          break;
        case 40:
          deltaKey = 220;
          break;
        case 41:
          deltaKey = 0;
          break;
        case 42:
          deltaKey = 219;
          break;
        case 43:
          deltaKey = 185;
          break;
        case 44:
          deltaKey = 255;
          break;
        case 45:
          deltaKey = 164;
          break;
        case 46:
          deltaKey = 202;
          break;
        case 47:
          deltaKey = 140;
          break;
        case 48:
          deltaKey = 111;
          break;
        case 49:
          deltaKey = 56;
          break;
        case 50:
          deltaKey = 34;
          break;
        case 51:
          deltaKey = 144;
          break;
        case 52:
          deltaKey = 117;
          break;
        case 53:
          deltaKey = 124;
          break;
        case 54:
          deltaKey = 253;
          break;
        case 55:
          deltaKey = 229;
          break;
        case 56:
          deltaKey = 72;
          break;
        case 57:
          deltaKey = 85;
          break;
        case 58:
          deltaKey = 71;
          break;
        case 59:
          deltaKey = 234;
          break;
        case 60:
          deltaKey = 141;
          break;
        case 61:
          deltaKey = 132;
          break;
        case 62:
          deltaKey = 227;
          break;
        case 63:
          deltaKey = 245;
          break;
        case 64:
          deltaKey = 47;
          break;
        case 65:
          deltaKey = 35;
          break;
        case 66:
          deltaKey = 209;
          break;
        case 67:
          deltaKey = 101;
          break;
        case 68:
          deltaKey = 96;
          break;
        case 69:
          deltaKey = 188;
          break;
        case 70:
          deltaKey = 215;
          break;
        case 71:
          deltaKey = 5;
          break;
        case 72:
          deltaKey = 107;
          break;
        case 73:
          deltaKey = 82;
          break;
        case 74:
          deltaKey = 114;
          break;
        case 75:
          deltaKey = 213;
          break;
        case 76:
          deltaKey = 167;
          break;
        case 77:
          deltaKey = 20;
          break;
        case 78:
          deltaKey = 126;
          break;
        case 79:
          deltaKey = 19;
          break;
        case 80:
          deltaKey = 226;
          break;
        case 81:
          deltaKey = 16;
          break;
        case 82:
          deltaKey = 166;
          break;
        case 83:
          deltaKey = 106;
          break;
        case 84:
          deltaKey = 157;
          break;
        case 85:
          deltaKey = 104;
          break;
        case 86:
          deltaKey = 73;
          break;
        case 87:
          deltaKey = 18;
          break;
        case 88:
          deltaKey = 88;
          break;
        case 89:
          deltaKey = 235;
          break;
        case 90:
          deltaKey = 183;
          break;
        case 91:
          deltaKey = 156;
          break;
        case 92:
          deltaKey = 77;
          break;
        case 93:
          deltaKey = 223;
          break;
        case 94:
          deltaKey = 233;
          break;
        case 95:
          deltaKey = 53;
          break;
        case 96:
          deltaKey = 6;
          break;
        case 97:
          deltaKey = 113;
          break;
        case 98:
          deltaKey = 27;
          break;
        case 99:
          deltaKey = 189;
          break;
        case 100:
          deltaKey = 66;
          break;
        case 101:
          deltaKey = 7;
          break;
        case 102:
          deltaKey = 149;
          break;
        case 103:
          deltaKey = 99;
          break;
        case 104:
          deltaKey = 177;
          break;
        case 105:
          deltaKey = 49;
          break;
        case 106:
          deltaKey = 78;
          break;
        case 107:
          deltaKey = 97;
          break;
        case 108:
          deltaKey = 45;
          break;
        case 109:
          deltaKey = 181;
          break;
        case 110:
          deltaKey = 236;
          break;
        case 111:
          deltaKey = 131;
          break;
        case 112:
          deltaKey = 48;
          break;
        case 113:
          deltaKey = 249;
          break;
        case 114:
          deltaKey = 198;
          break;
        case 115:
          deltaKey = 63;
          break;
        case 116:
          deltaKey = 150;
          break;
        case 117:
          deltaKey = 190;
          break;
        case 118:
          deltaKey = 148;
          break;
        case 119:
          deltaKey = 192;
          break;
        case 120:
          deltaKey = 221;
          break;
        case 121:
          deltaKey = 145;
          break;
        case 122:
          deltaKey = 154;
          break;
        case 123:
          deltaKey = 9;
          break;
        case 124:
          deltaKey = 89;
          break;
        case 125:
          deltaKey = 147;
          break;
        case 126:
          deltaKey = 161;
          break;
        case 127:
          deltaKey = 3;
          break;
        case 128:
          deltaKey = 93;
          break;
        case 129:
          deltaKey = 186;
          break;
        case 130:
          deltaKey = 21;
          break;
        case 131:
          deltaKey = 214;
          break;
        case 132:
          deltaKey = 120;
          break;
        case 133:
          deltaKey = 118;
          break;
        case 134:
          deltaKey = 254;
          break;
        case 135:
          deltaKey = 171;
          break;
        case 136:
          deltaKey = 172;
          break;
        case 137:
          deltaKey = 30;
          break;
        case 138:
          deltaKey = 69;
          break;
        case 139:
          deltaKey = 230;
          break;
        case 140:
          deltaKey = 173;
          break;
        case 141:
          deltaKey = 58;
          break;
        case 142:
          deltaKey = 241;
          break;
        case 143:
          deltaKey = 26;
          break;
        case 144:
          deltaKey = 142;
          break;
        case 145:
          deltaKey = 250;
          break;
        case 146:
          deltaKey = 38;
          break;
        case 147:
          deltaKey = 143;
          break;
        case 148:
          deltaKey = 218;
          break;
        case 149:
          deltaKey = 231;
          break;
        case 150:
          deltaKey = 22;
          break;
        case 151:
          deltaKey = 40;
          break;
        case 152:
          deltaKey = 1;
          break;
        case 153:
          deltaKey = 90;
          break;
        case 154:
          deltaKey = 39;
          break;
        case 155:
          deltaKey = 170;
          break;
        case 156:
          deltaKey = 242;
          break;
        case 157:
          deltaKey = 31;
          break;
        case 158:
          deltaKey = 179;
          break;
        case 159:
          deltaKey = 216;
          break;
        case 160:
          deltaKey = 204;
          break;
        case 161:
          deltaKey = 87;
          break;
        case 162:
          deltaKey = 62;
          break;
        case 163:
          deltaKey = 246;
          break;
        case 164:
          deltaKey = 169;
          break;
        case 165:
          deltaKey = 152;
          break;
        case 166:
          deltaKey = 196;
          break;
        case 167:
          deltaKey = 153;
          break;
        case 168:
          deltaKey = 127;
          break;
        case 169:
          deltaKey = 95;
          break;
        case 170:
          deltaKey = 134;
          break;
        case 171:
          deltaKey = 225;
          break;
        case 172:
          deltaKey = 238;
          break;
        case 173:
          deltaKey = 139;
          break;
        case 174:
          deltaKey = 158;
          break;
        case 175:
          deltaKey = 68;
          break;
        case 176:
          deltaKey = 112;
          break;
        case 177:
          deltaKey = 146;
          break;
        case 178:
          deltaKey = 191;
          break;
        case 179:
          deltaKey = 201;
          break;
        case 180:
          deltaKey = 130;
          break;
        case 181:
          deltaKey = 4;
          break;
        case 182:
          deltaKey = 252;
          break;
        case 183:
          deltaKey = 247;
          break;
        case 184:
          deltaKey = 155;
          break;
        case 185:
          deltaKey = 248;
          break;
        case 186:
          deltaKey = 224;
          break;
        case 187:
          deltaKey = 84;
          break;
        case 188:
          deltaKey = 57;
          break;
        case 189:
          deltaKey = 98;
          break;
        case 190:
          deltaKey = 163;
          break;
        case 191:
          deltaKey = 42;
          break;
        case 192:
          deltaKey = 86;
          break;
        case 193:
          deltaKey = 178;
          break;
        case 194:
          deltaKey = 29;
          break;
        case 195:
          deltaKey = 174;
          break;
        case 196:
          deltaKey = 133;
          break;
        case 197:
          deltaKey = 64;
          break;
        case 198:
          deltaKey = 222;
          break;
        case 199:
          deltaKey = 176;
          break;
        case 200:
          deltaKey = 76;
          break;
        case 201:
          deltaKey = 83;
          break;
        case 202:
          deltaKey = 210;
          break;
        case 203:
          deltaKey = 197;
          break;
        case 204:
          deltaKey = 207;
          break;
        case 205:
          deltaKey = 159;
          break;
        case 206:
          deltaKey = 100;
          break;
        case 207:
          deltaKey = 103;
          break;
        case 208:
          deltaKey = 74;
          break;
        case 209:
          deltaKey = 50;
          break;
        case 210:
          deltaKey = 28;
          break;
        case 211:
          deltaKey = 14;
          break;
        case 212:
          deltaKey = 110;
          break;
        case 213:
          deltaKey = 211;
          break;
        case 214:
          deltaKey = 128;
          break;
        case 215:
          deltaKey = 121;
          break;
        case 216:
          deltaKey = 136;
          break;
        case 217:
          deltaKey = 37;
          break;
        case 218:
          deltaKey = 182;
          break;
        case 219:
          deltaKey = 251;
          break;
        case 220:
          deltaKey = 239;
          break;
        case 221:
          deltaKey = 61;
          break;
        case 222:
          deltaKey = 200;
          break;
        case 223:
          deltaKey = 11;
          break;
        case 224:
          deltaKey = 23;
          break;
        case 225:
          deltaKey = 244;
          break;
        case 226:
          deltaKey = 135;
          break;
        case 227:
          deltaKey = 52;
          break;
        case 228:
          deltaKey = 115;
          break;
        case 229:
          deltaKey = 54;
          break;
        case 230:
          deltaKey = 105;
          break;
        case 231:
          deltaKey = 195;
          break;
        case 232:
          deltaKey = 208;
          break;
        case 233:
          deltaKey = 70;
          break;
        case 234:
          deltaKey = 44;
          break;
        case 235:
          deltaKey = 243;
          break;
        case 236:
          deltaKey = 184;
          break;
        case 237:
          deltaKey = 46;
          break;
        case 238:
          deltaKey = 187;
          break;
        case 239:
          deltaKey = 81;
          break;
        case 240:
          deltaKey = 32;
          break;
        case 241:
          deltaKey = 36;
          break;
        case 242:
          deltaKey = 60;
          break;
        case 243:
          deltaKey = 237;
          break;
        case 244:
          deltaKey = 25;
          break;
        case 245:
          deltaKey = 217;
          break;
        case 246:
          deltaKey = 180;
          break;
        case 247:
          deltaKey = 122;
          break;
        case 248:
          deltaKey = 51;
          break;
        case 249:
          deltaKey = 203;
          break;
        case 250:
          deltaKey = 228;
          break;
        case 251:
          deltaKey = 13;
          break;
        case 252:
          deltaKey = 59;
          break;
        case 253:
          deltaKey = 125;
          break;
        case 254:
          deltaKey = 165;
          break;
        // Cases 0 to 254 are listed, so only low byte 255 reaches this default.
        default:
          deltaKey = 102;
      }

      // which and discriminator together give two 8-bit starting keys: the low byte for even
      // positions, the next byte for odd positions.
      int mixedKey = which ^ discriminator;
      // Subtraction wraps into 0..255. Example: low byte 10 and deltaKey 20 give -10, then 246.
      int newKey = (mixedKey & 255) - deltaKey;
      if (newKey < 0) {
        newKey += 256;
      }

      // Bits 8 to 15 of mixedKey, shifted down, then the same wrapped subtraction.
      int newKey2 = ((mixedKey & 65535) >>> 8) - deltaKey;
      if (newKey2 < 0) {
        newKey2 += 256;
      }

      // Even and odd positions use separate rolling keys.
      for (int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ newKey);
          // Rotates the key right by three within eight bits, XORs in the just-decoded character
          // and keeps the low byte. Example: key 1 becomes 32 before the XOR. Each key thus
          // depends on every earlier decoded character at the same parity.
          newKey = ((newKey >>> 3 | newKey << 5) ^ chars[i]) & 255;
        } else {
          chars[i] = (char) (chars[i] ^ newKey2);
          newKey2 = ((newKey2 >>> 3 | newKey2 << 5) ^ chars[i]) & 255;
        }
      }

      // interned, so equal decoded strings share one instance.
      decodedStrings2[keyIndex] = (new String(chars)).intern();
    }

    return decodedStrings2[keyIndex];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to a type variable is erased, so the original Throwable is thrown
    // unchanged; the return type only lets callers write throw sneakyThrow(...) so the compiler
    // sees the path end.
    throw (T) thrown;
  }

  // Unpacks the encoded string table: each chunk is xored with a seed and a seven-step key cycle.
  static {
    // Both tables append to this one array with a shared count, so together they must not exceed
    // 19 entries.
    String[] strings = new String[19];
    int count = 0;
    String packed = "";
    int packedLength = ""
            .length();
    // The first chunk's length is given here; every later length is read from the packed text
    // itself.
    char chunkLength = '\u0012';
    int position = -1;
    // Seed for the first table; the second table switches to 67.
    int seed = 42;
    boolean secondTable = false;
    // Steps past the length character so the substring starts at the chunk's first character.
    position++;
    String chunk = packed.substring(position, position + chunkLength);

    while (true) {
      char[] chars = chunk.toCharArray();
      int charIndex = 0;
      // A do-while always transforms at least one character, so every chunk must be non-empty.
      do {
        int cycleKey;
        // The XOR value repeats every seven characters. Example: index 9 gives 9 % 7 = 2, cycleKey
        // 33, and with seed 42 the XOR value is 42 ^ 33 = 11.
        switch (charIndex % 7) {
          case 0:
            cycleKey = 69;
            break;
          case 1:
            cycleKey = 99;
            break;
          case 2:
            cycleKey = 33;
            break;
          case 3:
            cycleKey = 109;
            break;
          case 4:
            cycleKey = 114;
            break;
          case 5:
            cycleKey = 99;
            break;
          default:
            cycleKey = 29;
        }
        chars[charIndex] = (char) (chars[charIndex] ^ (seed ^ cycleKey));
        charIndex++;
      } while (charIndex < chars.length);

      strings[count++] = new String(chars).intern();
      // Moves past the current chunk; if still inside the packed text, the character there is the
      // next chunk's length.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
      } else if (secondTable) {
        encodedStrings2 = strings;
        decodedStrings2 = new String[19];
        break;
      } else {
        // First table consumed: the loop restarts on the second packed text with its own first
        // length and seed 67.
        packed = "";
        packedLength = ""
                .length();
        chunkLength = '\n';
        position = -1;
        seed = 67;
        secondTable = true;
      }
      // Skips the length character just read, as at the start.
      position++;
      chunk = packed.substring(position, position + chunkLength);
    }
  }
}
