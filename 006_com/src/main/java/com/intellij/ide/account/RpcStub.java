/*
 * Implements LicenseSource by sending each call, through reflection, to an object obtained at call
 * time. All overrides except getDispatch and isEnabled work in two steps. First, a lookup method
 * is invoked on this stub with a key derived from cacheKey. Second, an operation is invoked on the
 * returned object with the caller's own arguments. getDispatch and isEnabled instead read a field
 * and call a method on its value. Exceptions thrown inside reflected calls are unwrapped and
 * passed out unchecked through rethrow.
 */
package com.intellij.ide.account;

import com.intellij.ide.placeholder.ClientSession2;
import com.intellij.ide.coroutine.FileStore;
import com.intellij.ide.coroutine.LicenseSource;
import com.intellij.ide.coroutine.RemoteResult;
import com.intellij.ide.placeholder.DispatchBase;
import com.intellij.proxy.Node;
import com.intellij.udp.transport.ReceiveTimeoutException;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class RpcStub implements LicenseSource {
  /**
   * Package-private and final, so it is fixed for the stub's life once the constructor assigns
   * reporterToUse; this class never reads it by name.
   */
  final com.intellij.ide.Z.m.Q defaultMessages;
  /**
   * Stored as given by the constructor, with no null check, and also never named elsewhere in this
   * class.
   */
  final com.intellij.ide.Z.C.B hub;

  /**
   * Only records its arguments; no reflective lookup happens until an interface method runs.
   */
  public RpcStub(com.intellij.ide.Z.C.B hub, com.intellij.ide.Z.m.Q reporterToUse) {
    this.hub = hub;
    this.defaultMessages = reporterToUse;
  }

  /**
   * Every Method object here comes from ReflectionHelper.findMethod, using a fixed id paired with
   * cacheKey. The lookup step and the operation step therefore use different ids even within one
   * override.
   */
  @Override
  public RemoteResult fetchResult(FileStore store, boolean registerAfter, boolean refresh, long cacheKey) {
    try {
      // XOR with this operation's own constant gives each override a distinct stream key; the next
      // three lines split it into pieces for a lookup that takes them separately.
      long streamKey = cacheKey ^ 0x345fa3df77fL;
      // Bits 63 to 48 of streamKey; because short is signed, this piece is negative exactly when
      // streamKey is.
      short streamOpcode = (short) (streamKey >>> 48);
      // Left by 16, then unsigned right by 48, isolates bits 47 to 32 as an unsigned char; for
      // 0x0001_0002_0000_0003 this gives 2.
      char streamBase = (char) (streamKey << 16 >>> 48);
      // Low 32 bits of streamKey; for 0x0001_0002_0000_0003 this gives 3, and the earlier piece
      // gives 1.
      int streamArg = (int) (streamKey << 32 >>> 32);
      // XOR with zero leaves the value unchanged, so the second call receives exactly the caller's
      // cacheKey.
      long refreshKey = cacheKey ^ 0;
      // Order must match the lookup method's parameters: store, the three key pieces, then
      // registerAfter as the final flag.
      Object[] refreshStream = ReflectionHelper.buildArgs(store, streamOpcode, streamBase, streamArg, registerAfter);
      Method refreshBuilder = ReflectionHelper.findMethod(-7387200842265276827L, cacheKey);
      Object refreshOp;
      try {
        // Invoked with this stub as receiver; whatever it returns becomes the receiver of the
        // second invocation.
        refreshOp = refreshBuilder.invoke(this, refreshStream);
      }
      catch (InvocationTargetException e) {
        // Surfaces the exception the reflected method actually threw rather than the reflection
        // wrapper, so callers see what a direct call would throw.
        throw e.getTargetException();
      }
      // The caller's arguments in this operation's own order; each override orders them
      // differently to match its target's parameters.
      Object[] refreshRequest = ReflectionHelper.buildArgs(store, registerAfter, refresh, refreshKey);
      Method refreshExec = ReflectionHelper.findMethod(-7407435347295466439L, cacheKey);
      try {
        // A null result passes through as null; a result of another type fails this cast with
        // ClassCastException, which is rethrown like any other failure.
        return (RemoteResult)refreshExec.invoke(refreshOp, refreshRequest);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      // Any Throwable, checked ones included, leaves unchanged even though this method declares no
      // checked exceptions.
      throw rethrow(thrown);
    }
  }

  /**
   * Same two steps as fetchResult with its own key constant and ids; in the second call refreshKey
   * comes before refresh.
   */
  @Override
  public boolean checkStore(FileStore store, boolean registerAfter, long cacheKey, boolean refresh) {
    try {
      long streamKey = cacheKey ^ 0x6a1a92209ef7L;
      short streamOpcode = (short) (streamKey >>> 48);
      char streamBase = (char) (streamKey << 16 >>> 48);
      int streamArg = (int) (streamKey << 32 >>> 32);
      long refreshKey = cacheKey ^ 0;
      Object[] refreshStream = ReflectionHelper.buildArgs(store, streamOpcode, streamBase, streamArg, registerAfter);
      Method refreshBuilder = ReflectionHelper.findMethod(-1084511375300843539L, cacheKey);
      Object refreshOp;
      try {
        refreshOp = refreshBuilder.invoke(this, refreshStream);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] refreshRequest = ReflectionHelper.buildArgs(store, registerAfter, refreshKey, refresh);
      Method refreshExec = ReflectionHelper.findMethod(-1131322580862792477L, cacheKey);
      try {
        // A null reflected result would make this unboxing throw NullPointerException, which
        // rethrow passes on.
        return ((Boolean)refreshExec.invoke(refreshOp, refreshRequest)).booleanValue();
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same two steps, but the second call is made only for its effect and any value it returns is
   * dropped; refreshKey is passed second there.
   */
  @Override
  public void updateStore(FileStore store, long cacheKey, boolean registerAfter, boolean refresh) {
    try {
      long streamKey = cacheKey ^ 0x54b282711183L;
      short streamOpcode = (short) (streamKey >>> 48);
      char streamBase = (char) (streamKey << 16 >>> 48);
      int streamArg = (int) (streamKey << 32 >>> 32);
      long refreshKey = cacheKey ^ 0;
      Object[] refreshStream = ReflectionHelper.buildArgs(store, streamOpcode, streamBase, streamArg, registerAfter);
      Method refreshBuilder = ReflectionHelper.findMethod(9189370801017792665L, cacheKey);
      Object refreshOp;
      try {
        refreshOp = refreshBuilder.invoke(this, refreshStream);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] refreshRequest = ReflectionHelper.buildArgs(store, refreshKey, registerAfter, refresh);
      Method refreshExec = ReflectionHelper.findMethod(9169110353731821053L, cacheKey);
      try {
        refreshExec.invoke(refreshOp, refreshRequest);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The lookup here receives the whole streamKey as a single long instead of three pieces, and no
   * flag is forwarded to either call.
   */
  @Override
  public void resetStore(FileStore store, long cacheKey) {
    try {
      long streamKey = cacheKey ^ 0x7cf19452732cL;
      long refreshKey = cacheKey ^ 0;
      Object[] refreshStream = ReflectionHelper.buildArgs(store, streamKey);
      Method refreshBuilder = ReflectionHelper.findMethod(5325706325282141438L, cacheKey);
      Object refreshOp;
      try {
        refreshOp = refreshBuilder.invoke(this, refreshStream);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] refreshRequest = ReflectionHelper.buildArgs(store, refreshKey);
      Method refreshExec = ReflectionHelper.findMethod(5305249939548271641L, cacheKey);
      try {
        refreshExec.invoke(refreshOp, refreshRequest);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Uses the single-long lookup like resetStore, then forwards err between store and key in the
   * second call.
   */
  @Override
  public void reportError(FileStore store, ReflectiveInvocationException err, long cacheKey) {
    try {
      long streamKey = cacheKey ^ 0x293c2381d47aL;
      long refreshKey = cacheKey ^ 0;
      Object[] refreshStream = ReflectionHelper.buildArgs(store, streamKey);
      Method refreshBuilder = ReflectionHelper.findMethod(-1243309735199009880L, cacheKey);
      Object refreshOp;
      try {
        refreshOp = refreshBuilder.invoke(this, refreshStream);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] refreshRequest = ReflectionHelper.buildArgs(store, err, refreshKey);
      Method refreshExec = ReflectionHelper.findMethod(-1242544065124191785L, cacheKey);
      try {
        refreshExec.invoke(refreshOp, refreshRequest);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Uses the single-long lookup and forwards the Node argument to the second call; the raw List
   * result is returned as is.
   */
  @Override
  public List listFor(FileStore store, long cacheKey, Node registerAfter) {
    try {
      long streamKey = cacheKey ^ 0x64cfc55f0bdfL;
      long refreshKey = cacheKey ^ 0;
      Object[] refreshStream = ReflectionHelper.buildArgs(store, streamKey);
      Method refreshBuilder = ReflectionHelper.findMethod(3538612774562384909L, cacheKey);
      Object refreshOp;
      try {
        refreshOp = refreshBuilder.invoke(this, refreshStream);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] refreshRequest = ReflectionHelper.buildArgs(store, refreshKey, registerAfter);
      Method refreshExec = ReflectionHelper.findMethod(3553207864548139698L, cacheKey);
      try {
        return (List)refreshExec.invoke(refreshOp, refreshRequest);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Single-long lookup; unlike the other operations, the second call takes the key first, then
   * store and flag.
   */
  @Override
  public String describe(long cacheKey, FileStore store, boolean registerAfter) {
    try {
      long streamKey = cacheKey ^ 0x772e25d09416L;
      long refreshKey = cacheKey ^ 0;
      Object[] refreshStream = ReflectionHelper.buildArgs(store, streamKey);
      Method refreshBuilder = ReflectionHelper.findMethod(-5849403577453456444L, cacheKey);
      Object refreshOp;
      try {
        refreshOp = refreshBuilder.invoke(this, refreshStream);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] refreshRequest = ReflectionHelper.buildArgs(refreshKey, store, registerAfter);
      Method refreshExec = ReflectionHelper.findMethod(-5865119594936053424L, cacheKey);
      try {
        return (String)refreshExec.invoke(refreshOp, refreshRequest);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Uses the split-key lookup like fetchResult, then forwards store, key and flag to the second
   * call.
   */
  @Override
  public String getText(FileStore store, long cacheKey, boolean registerAfter) {
    try {
      long streamKey = cacheKey ^ 0x57a840c75960L;
      short streamOpcode = (short) (streamKey >>> 48);
      char streamBase = (char) (streamKey << 16 >>> 48);
      int streamArg = (int) (streamKey << 32 >>> 32);
      long refreshKey = cacheKey ^ 0;
      Object[] refreshStream = ReflectionHelper.buildArgs(store, streamOpcode, streamBase, streamArg, registerAfter);
      Method refreshBuilder = ReflectionHelper.findMethod(3991375731525771386L, cacheKey);
      Object refreshOp;
      try {
        refreshOp = refreshBuilder.invoke(this, refreshStream);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] refreshRequest = ReflectionHelper.buildArgs(store, refreshKey, registerAfter);
      Method refreshExec = ReflectionHelper.findMethod(4024704775937495141L, cacheKey);
      try {
        return (String)refreshExec.invoke(refreshOp, refreshRequest);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * No lookup step: a field of this stub is read through ReflectionHelper.findField, and a method
   * is invoked on that field's value with only the key.
   */
  @Override
  public DispatchBase getDispatch(long cacheKey) {
    try {
      long fieldKey = cacheKey ^ 0;
      Object fieldOwner = ReflectionHelper.findField(7855094925764305397L, cacheKey).get(this);
      Object[] fieldArgs = ReflectionHelper.buildArgs(fieldKey);
      Method fieldDispatch = ReflectionHelper.findMethod(7855899655832745884L, cacheKey);
      try {
        return (DispatchBase)fieldDispatch.invoke(fieldOwner, fieldArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same field-then-method route as getDispatch, unboxing the Boolean result.
   */
  @Override
  public boolean isEnabled(long cacheKey) {
    try {
      long fieldKey = cacheKey ^ 0;
      Object fieldOwner = ReflectionHelper.findField(-6178716443082398025L, cacheKey).get(this);
      Object[] fieldArgs = ReflectionHelper.buildArgs(fieldKey);
      Method fieldDispatch = ReflectionHelper.findMethod(-6177206796671454653L, cacheKey);
      try {
        return ((Boolean)fieldDispatch.invoke(fieldOwner, fieldArgs)).booleanValue();
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Looks the delegate up once; if that yields the default reporter, looks it up again with registration enabled.
  private LicenseSource resolveDelegate(FileStore store, long cacheKey) {
    try {
      // Split exactly as in the public methods, so both attempts below can pass the key as three
      // pieces.
      long streamKey = cacheKey ^ 0x5ff878b254c0L;
      short streamOpcode = (short) (streamKey >>> 48);
      char streamBase = (char) (streamKey << 16 >>> 48);
      int streamArg = (int) (streamKey << 32 >>> 32);
      // Sampled once, before either attempt, and consulted only for a non-negative key.
      String[] outerBranch = ProjectOpenSupport.getBranchState();
      // The first attempt passes false as the final flag.
      Object[] fallbackStream = ReflectionHelper.buildArgs(store, streamOpcode, streamBase, streamArg, false);
      Method fallbackBuilder = ReflectionHelper.findMethod(4234579113521737178L, cacheKey);
      LicenseSource fallbackOp;
      String[] innerBranch;
      try {
        fallbackOp = (LicenseSource)fallbackBuilder.invoke(this, fallbackStream);
        innerBranch = outerBranch;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      LicenseSource delegate;
      useDefault:
      {
        ReceiveTimeoutException failure;
        try {
          delegate = fallbackOp;
          Object marker = innerBranch;
          // For a non-negative key, a non-null branch state returns the first result at once;
          // otherwise a field of this stub is read as the value to compare against.
          if (cacheKey >= 0L) {
            if (marker != null) {
              return delegate;
            }
            marker = ReflectionHelper.findField(4234421603954783796L, cacheKey).get(this);
          }
          // Reference comparison, not equals: only the very object held in the compared value
          // triggers the second attempt, and any other result is returned.
          if (delegate == (com.intellij.ide.Z.m.Q)marker) {
            break useDefault;
          }
        }
        catch (ReceiveTimeoutException e) {
          try {
            // Rethrows the same exception object, since unwrap returns its argument unchanged.
            throw unwrap(e);
          }
          catch (ReceiveTimeoutException rethrown) {
            failure = rethrown;
            throw unwrap(failure);
          }
        }
        try {
          return fallbackOp;
        }
        catch (ReceiveTimeoutException e) {
          failure = e;
        }
        throw unwrap(failure);
      }
      // The second attempt differs from the first only in passing true as the final flag, uses the
      // same lookup id, and its result is returned whatever it is.
      Object[] defaultStream = ReflectionHelper.buildArgs(store, streamOpcode, streamBase, streamArg, true);
      Method defaultBuilder = ReflectionHelper.findMethod(4234579113521737178L, cacheKey);
      try {
        delegate = (LicenseSource)defaultBuilder.invoke(this, defaultStream);
        return delegate;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Scans a candidate collection reached through a field of this stub and returns a delegate from
   * the first entry whose reported FileStore equals store. When register is true, an entry is
   * matched by the stores of its product items. When register is false, it is matched by the store
   * of an object built from the entry with the account key pieces. When the candidates run out and
   * arg is negative, a stub field is returned instead.
   */
  private LicenseSource lookupDelegate(FileStore store, short opcode, char base, int arg, boolean register) {
    try {
      // Reassembles the key from its three packed parts.
      long streamKey = (long) opcode << 48 | (long) base << 48 >>> 16 | (long) arg << 32 >>> 32;
      // Each derived key is streamKey XORed with its own constant and goes to a different call:
      // productKey to the product listing, readyKey to the store getters, storeKey to the delegate
      // getter.
      long productKey = streamKey ^ 0xf90c16ff9b3L;
      long readyKey = streamKey ^ 0x12bd61965617L;
      long storeKey = streamKey ^ 0x153149f5a960L;
      // Split into three pieces like the caller's key, because the method that builds a session
      // from an entry takes it that way.
      long accountKey = streamKey ^ 0x21eae247c08aL;
      short candidateOpcode = (short) (accountKey >>> 48);
      char candidateBase = (char) (accountKey << 16 >>> 48);
      int candidateArg = (int) (accountKey << 32 >>> 32);
      // Read once before the loop; a non-null state diverts several branches below, mostly away
      // from store comparison.
      String[] outerBranch = ProjectOpenSupport.getBranchState();
      // Two chained field reads: a field of this stub, then a field of that value, whose getter
      // yields the candidate list.
      Object sessionHub = ReflectionHelper.findField(7927463453142081098L, streamKey).get(this);
      Object candidates = ReflectionHelper.findField(7962201012406747742L, streamKey).get(sessionHub);
      Object[] noArgs0 = ReflectionHelper.getArgs();
      Method candidatesGetter = ReflectionHelper.findMethod(7962314932387478865L, streamKey);
      Object candidateList;
      try {
        candidateList = candidatesGetter.invoke(candidates, noArgs0);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] noArgs1 = ReflectionHelper.getArgs();
      Method candidateListIterator = ReflectionHelper.findMethod(7962743075035959444L, streamKey);
      Iterator candidateIterator;
      String[] innerBranch;
      try {
        // Cast to Iterator, so the reflected method must return one; it is only advanced through
        // reflected calls below.
        candidateIterator = (Iterator)candidateListIterator.invoke(candidateList, noArgs1);
        innerBranch = outerBranch;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      nextCandidate:
      while (true) {
        Object[] noArgs2 = ReflectionHelper.getArgs();
        // The same lookup id serves the product iterator further down, so both iterators are
        // tested through one method.
        Method iterHasNext = ReflectionHelper.findMethod(7962626698605022517L, streamKey);
        boolean flag;
        try {
          flag = ((Boolean)iterHasNext.invoke(candidateIterator, noArgs2)).booleanValue();
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        takeCandidate:
        while (true) {
          Object wrapper = null;
          int exhausted;
          if (flag) {
            Object[] noArgs3 = ReflectionHelper.getArgs();
            Method iterNext = ReflectionHelper.findMethod(7962670410081674470L, streamKey);
            try {
              wrapper = iterNext.invoke(candidateIterator, noArgs3);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            exhausted = 0;
          }
          else {
            // Set when no candidate remains; the handler below then switches to the fallback
            // field.
            exhausted = 1;
          }
          ReceiveTimeoutException failure;
          handleCandidate:
          while (true) {
            if (exhausted != 0) {
              // Fallback once candidates run out: a field of this stub, returned only when arg is
              // negative.
              wrapper = (com.intellij.ide.Z.m.Q)ReflectionHelper.findField(7927443634516173556L, streamKey).get(this);
              if (arg < 0) {
                return (LicenseSource)wrapper;
              }
              exhausted = 0;
              continue;
            }
            SessionEntry entry = (SessionEntry)wrapper;
            try {
              // flag starts as register and picks the route below: true scans product items, false
              // builds a session from the entry.
              flag = register;
            }
            catch (ReceiveTimeoutException e) {
              failure = e;
              break;
            }
            matchCandidate:
            while (true) {
              Object product = null;
              afterMatch:
              {
                noMatch:
                {
                  checkMatch:
                  {
                    ReceiveTimeoutException matchFailure;
                    directLookup:
                    {
                      try {
                        // A zero base or a non-null branch state skips store comparison, leaving
                        // register alone to decide whether this entry supplies the delegate.
                        if (base <= '\0' || innerBranch != null) {
                          break checkMatch;
                        }
                        if (!flag) {
                          break directLookup;
                        }
                      }
                      catch (ReceiveTimeoutException e) {
                        failure = e;
                        break;
                      }
                      // productKey goes to the entry's listing method, and its result is iterated
                      // as a plain Iterable.
                      Object[] productArgs = ReflectionHelper.buildArgs(productKey);
                      Method productChildren = ReflectionHelper.findMethod(7976295463738581655L, streamKey);
                      Iterable productIterable;
                      try {
                        productIterable = (Iterable)productChildren.invoke(entry, productArgs);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Iterator productIterator = productIterable.iterator();
                      scanProducts:
                      while (true) {
                        Object[] noArgs4 = ReflectionHelper.getArgs();
                        Method productHasNext = ReflectionHelper.findMethod(7962626698605022517L, streamKey);
                        boolean hasProduct;
                        try {
                          hasProduct = ((Boolean)productHasNext.invoke(productIterator, noArgs4)).booleanValue();
                        }
                        catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        int productsDone;
                        if (hasProduct) {
                          Object[] noArgs5 = ReflectionHelper.getArgs();
                          Method productNext = ReflectionHelper.findMethod(7962670410081674470L, streamKey);
                          try {
                            product = productNext.invoke(productIterator, noArgs5);
                          }
                          catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          productsDone = 0;
                        }
                        else {
                          productsDone = 1;
                        }
                        while (true) {
                          // Products exhausted: with a negative arg and a null branch state, the
                          // entry counts as unmatched and the next candidate is tried.
                          if (productsDone != 0) {
                            try {
                              product = innerBranch;
                              if (arg < 0) {
                                if (opcode >= 0) {
                                  if (product != null) {
                                    break scanProducts;
                                  }
                                  break noMatch;
                                }
                                break afterMatch;
                              }
                            }
                            catch (ReceiveTimeoutException e) {
                              matchFailure = e;
                              throw unwrap(matchFailure);
                            }
                            productsDone = 0;
                            continue;
                          }
                          ClientSession2 productWrapper = (ClientSession2)product;
                          Object[] storeArgs = ReflectionHelper.buildArgs(readyKey);
                          // Same id and readyKey as the session store read below, so products and
                          // built sessions expose their store through one method.
                          Method storeToken = ReflectionHelper.findMethod(7975942441582860650L, streamKey);
                          FileStore productCacheKey;
                          try {
                            productCacheKey = (FileStore)storeToken.invoke(productWrapper, storeArgs);
                          }
                          catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          // equals is called on the argument, so a null product store just yields
                          // false, while a null store would throw NullPointerException.
                          flag = store.equals(productCacheKey);
                          if (innerBranch != null) {
                            continue takeCandidate;
                          }
                          try {
                            // opcode carries the top bits of the key, so a negative key restarts
                            // this entry's matching instead of accepting the product.
                            if (opcode < 0) {
                              continue matchCandidate;
                            }
                            // The first matching product wins; later products and later entries
                            // are not examined.
                            if (flag) {
                              Object[] delegateArgs = ReflectionHelper.buildArgs(storeKey);
                              Method entitlementGetter = ReflectionHelper.findMethod(7977969644178205674L, streamKey);
                              try {
                                return (LicenseSource)entitlementGetter.invoke(entry, delegateArgs);
                              }
                              catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                            }
                          }
                          catch (ReceiveTimeoutException e) {
                            throw unwrap(e);
                          }
                          // With a null branch state, leaves the inner loop so the next product is
                          // fetched.
                          if (innerBranch == null) {
                            break;
                          }
                          productsDone = 1;
                        }
                      }
                    }
                    try {
                      // The account key pieces go to a method on the entry, whose result must
                      // expose a store through the same getter used for products.
                      Object[] accountArgs = ReflectionHelper.buildArgs(candidateOpcode, candidateBase, candidateArg);
                      Method sessionBuilder = ReflectionHelper.findMethod(7975826612810812777L, streamKey);
                      Object sessionBuilt;
                      try {
                        sessionBuilt = sessionBuilder.invoke(entry, accountArgs);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] sessionStoreArgs = ReflectionHelper.buildArgs(readyKey);
                      Method sessionCacheKey = ReflectionHelper.findMethod(7975942441582860650L, streamKey);
                      FileStore sessionStoreToken;
                      try {
                        sessionStoreToken = (FileStore)sessionCacheKey.invoke(sessionBuilt, sessionStoreArgs);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      // On this route, only the built session's store equality decides the match.
                      flag = store.equals(sessionStoreToken);
                      break checkMatch;
                    }
                    catch (ReceiveTimeoutException e) {
                      matchFailure = e;
                    }
                    throw unwrap(matchFailure);
                  }
                  try {
                    // Shared exit for the skip route and the session route: a true flag makes this
                    // entry supply the delegate through the same getter as the product route.
                    if (flag) {
                      Object[] delegateArgs = ReflectionHelper.buildArgs(storeKey);
                      Method entitlementGetter2 = ReflectionHelper.findMethod(7977969644178205674L, streamKey);
                      try {
                        return (LicenseSource)entitlementGetter2.invoke(entry, delegateArgs);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    }
                  }
                  catch (ReceiveTimeoutException e) {
                    throw unwrap(e);
                  }
                }
                // Reached without a match; a non-null branch state then leads to the fallback
                // field, a null one to the next candidate.
                product = innerBranch;
              }
              if (product != null) {
                exhausted = 1;
                continue handleCandidate;
              }
              continue nextCandidate;
            }
            break;
          }
          throw unwrap(failure);
        }
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns its argument unchanged, so each throw unwrap(e) rethrows the same exception object.
   */
  private static ReceiveTimeoutException unwrap(ReceiveTimeoutException exc) {
    return exc;
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so nothing is checked and checked exceptions escape;
    // the RuntimeException return type only lets callers write throw rethrow(x) so the compiler
    // treats the path as ended.
    throw (T) thrown;
  }
}
