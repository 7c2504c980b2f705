/*
 * Tests a candidate BigInteger over a caller-chosen number of random rounds and wraps the outcome
 * in a FlaggedBigInteger. Almost every arithmetic step, comparison and result constructor is a
 * method or field that ReflectionHelper looks up from a numeric id plus the salt. A static
 * initializer fills a four-slot string table and three BigInteger constants, and decryptString
 * decodes table entries on demand for exception messages. generatePrime splits its salt into
 * short, char and int pieces for the argument check and each random draw. It rejects bad input,
 * settles two early cases, then repeats a raise-then-square sequence per round. Most branches also
 * test the salt's sign and whether FlaggedBigInteger.getStrings() is null, so the path through the
 * labeled blocks depends on both.
 */
package com.jetbrains.signing.keys.math.primes.generation;

import com.intellij.ide.coroutine.PluginDescriptorItem;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import com.jetbrains.signing.keys.FlaggedBigInteger;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Every member is static, so callers use the class without creating an instance, and all state is
 * set once during class initialization.
 */
public abstract class PrimeGenerator {

   /**
    * The static initializer assigns prime, generator and subgroupOrder in that order. Each comes
    * from the same reflectively found method, called with 1L, 2L and 3L respectively.
    */
   private static final BigInteger prime;
   private static final BigInteger generator;
   private static final BigInteger subgroupOrder;
   /**
    * Four-slot table produced by the initializer's chunk loop. decryptString picks one slot by a
    * derived index and runs a second decoding pass over it.
    */
   private static final String[] encodedStrings;
   /**
    * Parallel cache, also four slots. A null slot means that entry has not been decoded yet; once
    * filled, the stored string is returned unchanged on every later call.
    */
   private static final String[] decodedStrings;

   // Decodes the string table, then loads the three BigInteger constants reflectively.
   static {
      try {
         // Passed as the second argument of every findMethod lookup in the initializer, so all
         // three constant loads resolve against the same salt.
         long salt = 109173085121542L;
         // One slot per decoded chunk; i advances after each chunk finishes, so the combined
         // inputs must hold at most four chunks.
         String[] result = new String[4];
         int i = 0;
         String encoded = "";
         int encodedLength = "".length();
         // Length of the first chunk. Each later length is read from the single char that follows
         // a chunk. For example, a chunk of length 9 starting at 0 covers 0..8, the next length is
         // read at 9, and position++ moves the next chunk's start to 10.
         char chunkLength = '\t';
         int position = -1;

         // Runs over two inputs in turn. The first pass uses mode -1 and seed 121. When it runs
         // out, the default case loads a second input with chunk length 24, and the code below
         // switches to seed 45 and mode 0. Case 0 then leaves the loop once the second input is
         // exhausted.
         decode:
         while (true) {
            int seed = 121;
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
               int mode = stage;
               char[] chars = chunk.toCharArray();
               int charCount = chars.length;
               int index = 0;
               int limit = charCount;
               char[] buffer = chars;
               int key = seed;
               int pending;
               // pending only decides whether the first trip checks for completion or goes
               // straight to the XOR step. Either way each char is XORed once, and the chunk is
               // finished when index reaches limit.
               if (charCount <= 1) {
                  pending = 0;
               } else {
                  pending = 1;
               }
               while (true) {
                  if (pending != 0) {
                     if (limit <= index) {
                        // The fully XORed chunk is interned, so equal decoded chunks share one
                        // String instance.
                        String decoded = new String(buffer).intern();
                        switch (mode) {
                           case 0:
                              result[i++] = decoded;
                              // Advances past the finished chunk. The char at the new position,
                              // when present, becomes the next chunk's length.
                              if ((position += chunkLength) < encodedLength) {
                                 chunkLength = encoded.charAt(position);
                                 break;
                              }
                              break decode;
                           default:
                              result[i++] = decoded;
                              if ((position += chunkLength) < encodedLength) {
                                 chunkLength = encoded.charAt(position);
                                 continue decode;
                              }
                              // The first input is used up, so the loop state is reset to the
                              // second input with a chunk length of 24 before decoding continues
                              // in mode 0.
                              encoded = "";
                              encodedLength = "".length();
                              chunkLength = '\u0018';
                              position = -1;
                              break;
                        }
                        // Switching the seed from 121 to 45 gives every char of the second input a
                        // different per-position XOR value than the first input used.
                        seed = 45;
                        position++;
                        chunk = encoded.substring(position, position + chunkLength);
                        stage = 0;
                        break;
                     }
                     pending = 0;
                     continue;
                  }
                  int xorKey = key;
                  char[] target = buffer;
                  int at = index;
                  while (true) {
                     char original = target[at];
                     int mask;
                     // The mask cycles through seven fixed values by index % 7. Each char becomes
                     // original ^ (key ^ mask). For example, with key 121 the char at index 8 (8 %
                     // 7 = 1) is XORed with 121 ^ 48 = 73.
                     switch (index % 7) {
                        case 0:
                           mask = 98;
                           break;
                        case 1:
                           mask = 48;
                           break;
                        case 2:
                           mask = 30;
                           break;
                        case 3:
                           mask = 4;
                           break;
                        case 4:
                           mask = 62;
                           break;
                        case 5:
                           mask = 50;
                           break;
                        default:
                           mask = 46;
                           break;
                     }
                     target[at] = (char) (original ^ (xorKey ^ mask));
                     index++;
                     // The seeds assigned in this initializer are 121 and 45, both nonzero, so the
                     // inner loop handles exactly one char and then hands control back to the
                     // completion check.
                     if (key != 0) {
                        pending = 1;
                        break;
                     }
                     xorKey = key;
                     target = buffer;
                     at = key;
                  }
               }
            }
         }

         // The raw chunk results become the table that decryptString indexes. decodedStrings
         // starts all-null so that each entry is decoded at most once.
         encodedStrings = result;
         decodedStrings = new String[4];
         // The three constants come from the same lookup and differ only in the long argument.
         // Unwrapping InvocationTargetException surfaces the invoked method's own exception
         // instead of the reflective wrapper.
         Object[] primeArgs = ReflectionHelper.args(1L);
         Method primeMethod = ReflectionHelper.findMethod(3388305286873950472L, salt);
         BigInteger primeValue;
         try {
            primeValue = (BigInteger) primeMethod.invoke(null, primeArgs);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         prime = primeValue;
         Object[] generatorArgs = ReflectionHelper.args(2L);
         Method generatorMethod = ReflectionHelper.findMethod(3388305286873950472L, salt);
         BigInteger generatorValue;
         try {
            generatorValue = (BigInteger) generatorMethod.invoke(null, generatorArgs);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         generator = generatorValue;
         Object[] orderArgs = ReflectionHelper.args(3L);
         Method orderMethod = ReflectionHelper.findMethod(3388305286873950472L, salt);
         BigInteger orderValue;
         try {
            orderValue = (BigInteger) orderMethod.invoke(null, orderArgs);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         subgroupOrder = orderValue;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * The salt drives both the key pieces below and every reflective lookup and decryptString
    * index. certainty is the number of random rounds to run. The result is one of several
    * FlaggedBigInteger values built by different reflectively found factories, depending on which
    * exit is taken.
    */
   public static FlaggedBigInteger generatePrime(BigInteger candidate, SecureRandom random, long salt, int certainty) throws Throwable {
      // Splits a salt-derived long into top 16 bits, next 16 bits and low 32 bits. For a key of
      // 0x0001000200000003 the pieces are magic 1, check 2, flag 3, packed as (short), (char) and
      // int further down.
      long checkKey = salt ^ 0x455459174a9eL;
      int magic = (int) (checkKey >>> 48);
      int check = (int) (checkKey << 16 >>> 48);
      int flag = (int) (checkKey << 32 >>> 32);
      // A second split with a different XOR constant, used only for the per-round random draw, so
      // that call gets its own key pieces.
      long randomKey = salt ^ 0x328f34939d78L;
      int magic2 = (int) (randomKey >>> 48);
      int check2 = (int) (randomKey << 16 >>> 48);
      int flag2 = (int) (randomKey << 32 >>> 32);

      // Most branches below test this array for null. Together with the salt's sign, it selects
      // which labeled exits are taken.
      String[] noStrings = FlaggedBigInteger.getStrings();

      try {
         // The argument list is shaped like checkArguments' parameters: the split key pieces, the
         // candidate, and a decoded message to prefix any complaint. A null or too-short candidate
         // is rejected here before any arithmetic runs.
         Object[] checkArgs = ReflectionHelper.args((short) magic, (char) check, flag, candidate,
               decryptString(-665049180 - -22317, -665049180 - -17638, (int) salt));
         Method checkMethod = ReflectionHelper.findMethod(-7957156281997374503L, salt);
         try {
            checkMethod.invoke(null, checkArgs);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         // Runs after the candidate check, so a bad candidate is reported before a missing random
         // source.
         if (random == null) {
            throw new IllegalArgumentException(decryptString(-665049180 - -22316, 665049180 - 11530, (int) salt));
         }
      } catch (IllegalArgumentException ex) {
         // passThrough returns its argument unchanged, so the same exception instance reaches the
         // caller.
         throw passThrough(ex);
      }

      BigInteger number;
      prepared: {
         int bits;
         parity: {
            int threshold;
            sizeCheck: {
               roundsChecked: {
                  IllegalArgumentException error;
                  try {
                     // bits briefly holds certainty and threshold holds 1. When the salt is
                     // positive and noStrings is present, a certainty of at least 1 skips ahead to
                     // the length query; anything lower falls through to the exception below.
                     bits = certainty;
                     threshold = 1;
                     if (salt <= 0L || noStrings == null) {
                        break sizeCheck;
                     }
                     if (bits >= threshold) {
                        break roundsChecked;
                     }
                  } catch (IllegalArgumentException ex) {
                     try {
                        throw passThrough(ex);
                     } catch (IllegalArgumentException again) {
                        error = again;
                        throw passThrough(error);
                     }
                  }
                  try {
                     // certainty below 1 is refused with a decoded message, because zero rounds
                     // would give the search loop nothing to test.
                     throw new IllegalArgumentException(decryptString(-665049180 - -22319, -665049180 - -9824, (int) salt));
                  } catch (IllegalArgumentException ex) {
                     error = ex;
                  }
                  throw passThrough(error);
               }
               try {
                  // bits is reused for a no-argument integer query on the candidate, and threshold
                  // becomes 2. A result of exactly 2 takes the early return just below.
                  Object[] lengthArgs = ReflectionHelper.noArgs();
                  Method lengthMethod = ReflectionHelper.findMethod(-7632272584312731525L, salt);
                  try {
                     bits = (Integer) lengthMethod.invoke(candidate, lengthArgs);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
                  if (noStrings == null) {
                     break parity;
                  }
                  threshold = 2;
               } catch (IllegalArgumentException ex) {
                  throw passThrough(ex);
               }
            }
            try {
               // When bits equals threshold, the no-argument factory found by id
               // -7957081560443564466L supplies the result. The same factory is used later when
               // all rounds pass.
               if (bits == threshold) {
                  Object[] resultArgs = ReflectionHelper.noArgs();
                  Method resultMethod = ReflectionHelper.findMethod(-7957081560443564466L, salt);
                  try {
                     return (FlaggedBigInteger) resultMethod.invoke(null, resultArgs);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
               }
            } catch (IllegalArgumentException ex) {
               throw passThrough(ex);
            }
            try {
               // On the usual path (positive salt, non-null noStrings), the candidate receives a
               // boolean query with argument 0, and bits becomes 1 for true and 0 for false.
               number = candidate;
               Object[] parityArgs = noStrings;
               if (salt > 0L) {
                  if (parityArgs == null) {
                     break prepared;
                  }
                  parityArgs = ReflectionHelper.args(0);
               }
               Method parityMethod = ReflectionHelper.findMethod(-7631376008561589721L, salt);
               try {
                  bits = ((Boolean) parityMethod.invoke(number, parityArgs)).booleanValue() ? 1 : 0;
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
            } catch (IllegalArgumentException ex) {
               throw passThrough(ex);
            }
         }
         try {
            // A false answer from that query ends the test early. The result is built by the
            // factory with id -7956907854434582126L, applied to the static field found by id
            // -7956976198880947699L.
            if (bits == 0) {
               Object[] resultArgs = ReflectionHelper.args(ReflectionHelper.findField(-7956976198880947699L, salt).get(null));
               Method resultMethod = ReflectionHelper.findMethod(-7956907854434582126L, salt);
               try {
                  return (FlaggedBigInteger) resultMethod.invoke(null, resultArgs);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
            }
         } catch (IllegalArgumentException ex) {
            throw passThrough(ex);
         }
         // On every path that reaches the arithmetic, number and therefore modulus is the
         // candidate itself.
         number = candidate;
      }

      BigInteger modulus = number;
      // adjusted is the candidate combined, through the method with id -7988414894304145108L, with
      // the field found by id -7956840000247894260L. Each round compares residues against both
      // this value and that field.
      Object[] adjustArgs = ReflectionHelper.args(ReflectionHelper.findField(-7956840000247894260L, salt).get(null));
      Method adjustMethod = ReflectionHelper.findMethod(-7988414894304145108L, salt);
      BigInteger adjusted;
      try {
         adjusted = (BigInteger) adjustMethod.invoke(candidate, adjustArgs);
      } catch (InvocationTargetException ex) {
         throw ex.getTargetException();
      }
      // The same method applied with the other field gives upperBound. That field is also the
      // random draw's lower bound, so each draw ranges between those two values.
      Object[] boundArgs = ReflectionHelper.args(ReflectionHelper.findField(-7956976198880947699L, salt).get(null));
      Method boundMethod = ReflectionHelper.findMethod(-7988414894304145108L, salt);
      BigInteger upperBound;
      try {
         upperBound = (BigInteger) boundMethod.invoke(candidate, boundArgs);
      } catch (InvocationTargetException ex) {
         throw ex.getTargetException();
      }
      // shift is an integer derived from adjusted. oddPart is adjusted transformed with that
      // shift, and it becomes the exponent-like operand for every round's first multiply step.
      Object[] shiftArgs = ReflectionHelper.noArgs();
      Method shiftMethod = ReflectionHelper.findMethod(-7956799580588437132L, salt);
      int shift;
      try {
         shift = (Integer) shiftMethod.invoke(adjusted, shiftArgs);
      } catch (InvocationTargetException ex) {
         throw ex.getTargetException();
      }
      Object[] oddArgs = ReflectionHelper.args(shift);
      Method oddMethod = ReflectionHelper.findMethod(-7632379512222723685L, salt);
      BigInteger oddPart;
      try {
         oddPart = (BigInteger) oddMethod.invoke(adjusted, oddArgs);
      } catch (InvocationTargetException ex) {
         throw ex.getTargetException();
      }
      // Counts completed rounds. It rises only after a round ends in the passed block, and the
      // loop compares it with certainty before each draw.
      int round = 0;

      // Holds an InvocationTargetException from the random draw so that, after the loop breaks,
      // its underlying cause is rethrown at the end of the method.
      InvocationTargetException failure;
      search:
      while (true) {
         Object drawn = null;
         int done;
         // While rounds remain, a fresh value is drawn using the second set of key pieces, the
         // lower-bound field, upperBound and the caller's random source. Once round reaches
         // certainty, done is set instead.
         if (round < certainty) {
            Object[] randomArgs = ReflectionHelper.args((short) magic2, (char) check2, flag2,
                  ReflectionHelper.findField(-7956976198880947699L, salt).get(null), upperBound, random);
            Method randomMethod = ReflectionHelper.findMethod(-7988371428932808641L, salt);
            try {
               drawn = randomMethod.invoke(null, randomArgs);
            } catch (InvocationTargetException ex) {
               failure = ex;
               break;
            }
            done = 0;
         } else {
            done = 1;
         }
         while (true) {
            // All certainty rounds passed, so the no-argument factory used for the threshold case
            // builds the result. It is returned directly whenever the salt is non-negative.
            if (done != 0) {
               Object[] resultArgs = ReflectionHelper.noArgs();
               Method resultMethod = ReflectionHelper.findMethod(-7957081560443564466L, salt);
               try {
                  drawn = (FlaggedBigInteger) resultMethod.invoke(null, resultArgs);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               if (salt >= 0L) {
                  return (FlaggedBigInteger) drawn;
               }
               done = 0;
               continue;
            }
            BigInteger witness;
            try {
               if (false) {
                  throw (InvocationTargetException) null;
               }
               witness = (BigInteger) drawn;
            } catch (InvocationTargetException ex) {
               failure = ex;
               break;
            }
            // power is the drawn value combined with the modulus. If it compares above the field
            // with id -7956840000247894260L, the round stops and returns power wrapped by the
            // factory with id -7956907854434582126L.
            Object[] powerArgs = ReflectionHelper.args(modulus);
            Method powerMethod = ReflectionHelper.findMethod(-7957813974641977532L, salt);
            BigInteger power;
            try {
               power = (BigInteger) powerMethod.invoke(witness, powerArgs);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
            BigInteger current;
            powered: {
               BigInteger operand;
               multiply: {
                  reduce: {
                     IllegalArgumentException error;
                     try {
                        current = power;
                        if (salt < 0L) {
                           break powered;
                        }
                        operand = (BigInteger) ReflectionHelper.findField(-7956840000247894260L, salt).get(null);
                        if (noStrings == null) {
                           break multiply;
                        }
                        Object[] compareArgs = ReflectionHelper.args(operand);
                        Method compareMethod = ReflectionHelper.findMethod(-7631420746685894343L, salt);
                        int comparison;
                        try {
                           comparison = (Integer) compareMethod.invoke(current, compareArgs);
                        } catch (InvocationTargetException ex) {
                           throw ex.getTargetException();
                        }
                        // A comparison of zero or less continues the round with the drawn value as
                        // base.
                        if (comparison <= 0) {
                           break reduce;
                        }
                     } catch (IllegalArgumentException ex) {
                        try {
                           throw passThrough(ex);
                        } catch (IllegalArgumentException again) {
                           error = again;
                           throw passThrough(error);
                        }
                     }
                     try {
                        Object[] resultArgs = ReflectionHelper.args(power);
                        Method resultMethod = ReflectionHelper.findMethod(-7956907854434582126L, salt);
                        try {
                           return (FlaggedBigInteger) resultMethod.invoke(null, resultArgs);
                        } catch (InvocationTargetException ex) {
                           throw ex.getTargetException();
                        }
                     } catch (IllegalArgumentException ex) {
                        error = ex;
                     }
                     throw passThrough(error);
                  }
                  // The drawn value, oddPart and the modulus go into the three-operand method with
                  // id -7632140196248113485L. Its result is the starting residue for this round's
                  // comparisons.
                  current = witness;
                  operand = oddPart;
               }
               Object[] multiplyArgs = ReflectionHelper.args(operand, modulus);
               Method multiplyMethod = ReflectionHelper.findMethod(-7632140196248113485L, salt);
               try {
                  current = (BigInteger) multiplyMethod.invoke(current, multiplyArgs);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
            }
            BigInteger residue = current;
            String[] flags;
            nextRound: {
               advance: {
                  passed: {
                     IllegalArgumentException firstError;
                     IllegalArgumentException secondError;
                     failed: {
                        try {
                           flags = noStrings;
                           if (salt < 0L) {
                              break nextRound;
                           }
                           if (flags == null) {
                              break advance;
                           }
                           // A residue equal to the field with id -7956840000247894260L ends the
                           // round as passed at once, without any squaring steps.
                           Object[] equalsArgs = ReflectionHelper.args(ReflectionHelper.findField(-7956840000247894260L, salt).get(null));
                           Method equalsMethod = ReflectionHelper.findMethod(-7631646648355374620L, salt);
                           boolean matchesOne;
                           try {
                              matchesOne = (Boolean) equalsMethod.invoke(residue, equalsArgs);
                           } catch (InvocationTargetException ex) {
                              throw ex.getTargetException();
                           }
                           if (matchesOne) {
                              break passed;
                           }
                        } catch (IllegalArgumentException ex) {
                           try {
                              throw passThrough(ex);
                           } catch (IllegalArgumentException again) {
                              firstError = again;
                              break failed;
                           }
                        }
                        int matchesAdjusted;
                        compared: {
                           try {
                              try {
                                 // A residue equal to adjusted also passes the round, but only
                                 // when the salt is non-negative.
                                 Object[] equalsArgs = ReflectionHelper.args(adjusted);
                                 Method equalsMethod = ReflectionHelper.findMethod(-7631646648355374620L, salt);
                                 try {
                                    matchesAdjusted = ((Boolean) equalsMethod.invoke(residue, equalsArgs)).booleanValue()
                                          ? 1 : 0;
                                 } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                 }
                                 if (noStrings == null) {
                                    break compared;
                                 }
                              } catch (IllegalArgumentException ex) {
                                 firstError = ex;
                                 break failed;
                              }
                              if (matchesAdjusted != 0 && salt >= 0L) {
                                 break passed;
                              }
                           } catch (IllegalArgumentException ex) {
                              secondError = ex;
                              throw passThrough(secondError);
                           }
                           matchesAdjusted = 0;
                        }
                        // matched records whether adjusted has been seen yet. previous keeps the
                        // residue from before the latest step, and step counts steps up to shift -
                        // 1.
                        int matched = matchesAdjusted;
                        BigInteger previous = residue;
                        int step = 1;
                        while (true) {
                           int finished;
                           // Each step feeds the residue back through the same three-operand
                           // method, using the field with id -7956976198880947699L and the
                           // modulus. When step reaches shift, finished is set and the final
                           // checks below run instead.
                           if (step < shift) {
                              BigInteger base = residue;
                              Object[] squareArgs = ReflectionHelper.args(ReflectionHelper.findField(-7956976198880947699L, salt).get(null), modulus);
                              Method squareMethod = ReflectionHelper.findMethod(-7632140196248113485L, salt);
                              try {
                                 residue = (BigInteger) squareMethod.invoke(base, squareArgs);
                              } catch (InvocationTargetException ex) {
                                 throw ex.getTargetException();
                              }
                              finished = 0;
                           } else {
                              finished = 1;
                           }
                           while (true) {
                              IllegalArgumentException stateError;
                              IllegalArgumentException nextError;
                              propagate: {
                                 int state;
                                 String[] stepFlags;
                                 checkedState: {
                                    stateReady: {
                                       // finished == 0 means a new residue was just produced and
                                       // must be checked. finished != 0 skips straight to the
                                       // checks made after the last step, using matched as the
                                       // state.
                                       if (finished == 0) {
                                          stepDone: {
                                             BigInteger nextPrevious;
                                             keepValue: {
                                                testState: {
                                                   IllegalArgumentException testError;
                                                   try {
                                                      // state records whether the new residue equals
                                                      // adjusted. On the usual path, a match sets matched
                                                      // to 1 and moves to the final checks.
                                                      Object[] equalsArgs = ReflectionHelper.args(adjusted);
                                                      Method equalsMethod = ReflectionHelper.findMethod(-7631646648355374620L, salt);
                                                      try {
                                                         state = ((Boolean) equalsMethod.invoke(residue,
                                                               equalsArgs)).booleanValue() ? 1 : 0;
                                                      } catch (InvocationTargetException ex) {
                                                         throw ex.getTargetException();
                                                      }
                                                      stepFlags = noStrings;
                                                      if (salt < 0L) {
                                                         break checkedState;
                                                      }
                                                      if (stepFlags == null) {
                                                         break stateReady;
                                                      }
                                                      if (noStrings == null) {
                                                         break testState;
                                                      }
                                                   } catch (IllegalArgumentException ex) {
                                                      try {
                                                         throw passThrough(ex);
                                                      } catch (IllegalArgumentException again) {
                                                         testError = again;
                                                         throw passThrough(testError);
                                                      }
                                                   }
                                                   // Reached only with a match. On the usual path the
                                                   // continue below fires first, so setFlag is called
                                                   // only when the salt is not positive or noStrings is
                                                   // null.
                                                   toggle: {
                                                      try {
                                                         if (state == 0) {
                                                            break toggle;
                                                         }
                                                      } catch (IllegalArgumentException ex) {
                                                         testError = ex;
                                                         throw passThrough(testError);
                                                      }
                                                      int flagValue = 1;
                                                      if (salt > 0L) {
                                                         matched = flagValue;
                                                         try {
                                                            if (noStrings != null) {
                                                               finished = 1;
                                                               continue;
                                                            }
                                                            flagValue = PluginDescriptorItem.getFlag() ? 1 : 0;
                                                         } catch (IllegalArgumentException ex) {
                                                            try {
                                                               throw passThrough(ex);
                                                            } catch (IllegalArgumentException again) {
                                                               throw passThrough(again);
                                                            }
                                                         }
                                                      }
                                                      PluginDescriptorItem.setFlag(flagValue == 0);
                                                   }
                                                   try {
                                                      // With no match, the new residue is compared with
                                                      // the field with id -7956840000247894260L. A hit
                                                      // moves straight to the final checks; otherwise
                                                      // previous and step advance and the outer loop
                                                      // performs another step.
                                                      if (salt > 0L) {
                                                         nextPrevious = residue;
                                                         if (noStrings != null) {
                                                            Object[] equalsArgs = ReflectionHelper.args(ReflectionHelper.findField(-7956840000247894260L,
                                                                  salt).get(null));
                                                            Method equalsMethod = ReflectionHelper.findMethod(-7631646648355374620L, salt);
                                                            try {
                                                               state = ((Boolean) equalsMethod.invoke(nextPrevious,
                                                                     equalsArgs)).booleanValue() ? 1 : 0;
                                                               break testState;
                                                            } catch (InvocationTargetException ex) {
                                                               throw ex.getTargetException();
                                                            }
                                                         }
                                                         break keepValue;
                                                      }
                                                      break stepDone;
                                                   } catch (IllegalArgumentException ex) {
                                                      throw passThrough(ex);
                                                   }
                                                }
                                                // state set here means the residue reached the field
                                                // value, so the final checks take over with previous
                                                // still holding the step before it.
                                                if (state != 0) {
                                                   finished = 1;
                                                   continue;
                                                }
                                                nextPrevious = residue;
                                             }
                                             previous = nextPrevious;
                                             step++;
                                          }
                                          // The break leaves only the inner loop. The outer loop
                                          // then either performs the next step or, once step
                                          // reaches shift, sets finished.
                                          if (noStrings == null) {
                                             finished = 1;
                                             continue;
                                          }
                                          break;
                                       }
                                       // After the last step, state takes matched. A value of 1
                                       // makes the round pass at the check below.
                                       if (salt < 0L) {
                                          finished = 0;
                                          continue;
                                       }
                                       state = matched;
                                    }
                                    try {
                                       stepFlags = noStrings;
                                    } catch (IllegalArgumentException ex) {
                                       stateError = ex;
                                       break propagate;
                                    }
                                 }
                                 IllegalArgumentException flagError;
                                 flagsReady: {
                                    retest: {
                                       try {
                                          if (salt < 0L) {
                                             break flagsReady;
                                          }
                                          if (stepFlags == null) {
                                             break retest;
                                          }
                                          // Passing here means adjusted turned up during the
                                          // steps, so the round counter advances and the search
                                          // loop draws again.
                                          if (state != 0) {
                                             break passed;
                                          }
                                       } catch (IllegalArgumentException ex) {
                                          stateError = ex;
                                          break propagate;
                                       }
                                       try {
                                          // No match with adjusted, so the final residue is
                                          // checked against the field with id
                                          // -7956840000247894260L. That result decides whether one
                                          // more step is tried before building the outcome.
                                          BigInteger probe = residue;
                                          Object[] equalsArgs = ReflectionHelper.args(ReflectionHelper.findField(-7956840000247894260L, salt).get(null));
                                          Method equalsMethod = ReflectionHelper.findMethod(-7631646648355374620L, salt);
                                          try {
                                             state = ((Boolean) equalsMethod.invoke(probe, equalsArgs))
                                                   .booleanValue() ? 1 : 0;
                                          } catch (InvocationTargetException ex) {
                                             throw ex.getTargetException();
                                          }
                                       } catch (IllegalArgumentException ex) {
                                          nextError = ex;
                                          throw passThrough(nextError);
                                       }
                                    }
                                    try {
                                       stepFlags = noStrings;
                                    } catch (IllegalArgumentException ex) {
                                       flagError = ex;
                                       throw passThrough(flagError);
                                    }
                                 }
                                 Object outcome;
                                 InvocationTargetException invokeError;
                                 converted: {
                                    convert: {
                                       finalCheck: {
                                          squared: {
                                             try {
                                                if (stepFlags == null) {
                                                   break finalCheck;
                                                }
                                                if (state != 0) {
                                                   break squared;
                                                }
                                             } catch (IllegalArgumentException ex) {
                                                flagError = ex;
                                                throw passThrough(flagError);
                                             }
                                             // Neither value matched, so the residue becomes
                                             // previous and one extra step is computed. If that
                                             // step still does not reach the field value, previous
                                             // is replaced by the stepped value.
                                             previous = residue;
                                             BigInteger squareBase = residue;
                                             Object[] squareArgs = ReflectionHelper.args(ReflectionHelper.findField(-7956976198880947699L, salt).get(null),
                                                   modulus);
                                             Method squareMethod = ReflectionHelper.findMethod(-7632140196248113485L, salt);
                                             BigInteger stepped;
                                             try {
                                                stepped = (BigInteger) squareMethod.invoke(squareBase, squareArgs);
                                             } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                             }
                                             try {
                                                Object[] equalsArgs = ReflectionHelper.args(ReflectionHelper.findField(-7956840000247894260L, salt)
                                                      .get(null));
                                                Method equalsMethod = ReflectionHelper.findMethod(-7631646648355374620L, salt);
                                                try {
                                                   state = ((Boolean) equalsMethod.invoke(stepped,
                                                         equalsArgs)).booleanValue() ? 1 : 0;
                                                } catch (InvocationTargetException ex) {
                                                   throw ex.getTargetException();
                                                }
                                                if (noStrings == null) {
                                                   break finalCheck;
                                                }
                                                if (state == 0) {
                                                   previous = stepped;
                                                }
                                             } catch (IllegalArgumentException ex) {
                                                throw passThrough(ex);
                                             }
                                          }
                                          // previous goes through the same two operations that
                                          // produced adjusted and power: the method with id
                                          // -7988414894304145108L with the field, then the method
                                          // with id -7957813974641977532L with the modulus.
                                          BigInteger source = previous;
                                          Object[] adjustPreviousArgs = ReflectionHelper.args(ReflectionHelper.findField(-7956840000247894260L, salt).get(null));
                                          Method adjustPreviousMethod = ReflectionHelper.findMethod(-7988414894304145108L, salt);
                                          Object adjustedPrevious;
                                          try {
                                             adjustedPrevious = adjustPreviousMethod.invoke(source, adjustPreviousArgs);
                                          } catch (InvocationTargetException ex) {
                                             throw ex.getTargetException();
                                          }
                                          Object[] reduceArgs = ReflectionHelper.args(modulus);
                                          Method reduceMethod = ReflectionHelper.findMethod(-7957813974641977532L, salt);
                                          try {
                                             power = (BigInteger) reduceMethod.invoke(adjustedPrevious, reduceArgs);
                                          } catch (InvocationTargetException ex) {
                                             throw ex.getTargetException();
                                          }
                                          try {
                                             outcome = power;
                                             if (salt < 0L) {
                                                break converted;
                                             }
                                             if (noStrings == null) {
                                                break convert;
                                             }
                                             // The result is compared with the field with id
                                             // -7956840000247894260L. Zero or less returns the
                                             // no-argument factory with id -7957754575608588205L;
                                             // a greater value is wrapped by the factory with id
                                             // -7956907854434582126L below.
                                             Object[] compareArgs = ReflectionHelper.args(ReflectionHelper.findField(-7956840000247894260L, salt).get(null));
                                             Method compareMethod = ReflectionHelper.findMethod(-7631420746685894343L, salt);
                                             Object compared = outcome;
                                             try {
                                                state = (Integer) compareMethod.invoke(compared, compareArgs);
                                             } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                             }
                                          } catch (IllegalArgumentException ex) {
                                             throw passThrough(ex);
                                          }
                                       }
                                       if (state <= 0) {
                                          Object[] resultArgs = ReflectionHelper.noArgs();
                                          Method resultMethod = ReflectionHelper.findMethod(-7957754575608588205L, salt);
                                          try {
                                             return (FlaggedBigInteger) resultMethod.invoke(null, resultArgs);
                                          } catch (InvocationTargetException ex) {
                                             throw ex.getTargetException();
                                          }
                                       }
                                       outcome = power;
                                    }
                                    Object[] resultArgs = ReflectionHelper.args(outcome);
                                    Method resultMethod = ReflectionHelper.findMethod(-7956907854434582126L, salt);
                                    try {
                                       outcome = resultMethod.invoke(null, resultArgs);
                                    } catch (InvocationTargetException ex) {
                                       invokeError = ex;
                                       throw invokeError.getTargetException();
                                    }
                                 }
                                 try {
                                    if (false) {
                                       throw (InvocationTargetException) null;
                                    }
                                    // The factory's result was stored as Object and is cast here.
                                    // Every normal exit of a failing round returns from this point
                                    // or from the factory call just above it.
                                    return (FlaggedBigInteger) outcome;
                                 } catch (InvocationTargetException ex) {
                                    invokeError = ex;
                                 }
                                 throw invokeError.getTargetException();
                              }
                              try {
                                 // Reached only when an IllegalArgumentException was caught during
                                 // the step checks. It is rethrown unchanged through passThrough.
                                 throw passThrough(stateError);
                              } catch (IllegalArgumentException ex) {
                                 nextError = ex;
                              }
                              throw passThrough(nextError);
                           }
                        }
                     }
                     // Reached only when one of the two first comparisons raised
                     // IllegalArgumentException. That same instance is passed through to the
                     // caller.
                     try {
                        throw passThrough(firstError);
                     } catch (IllegalArgumentException ex) {
                        secondError = ex;
                     }
                     throw passThrough(secondError);
                  }
                  // A passed round advances the counter. Control then returns to the search loop,
                  // which draws again or, once round reaches certainty, takes the all-passed exit.
                  round++;
               }
               flags = noStrings;
            }
            // A null noStrings sets done instead of looping again. The next pass of the inner loop
            // then builds the all-passed result.
            if (flags != null) {
               continue search;
            }
            done = 1;
         }
         break;
      }
      // Reached only when the random draw failed. The exception raised inside the draw is
      // rethrown, not its reflective wrapper.
      throw failure.getTargetException();
   }

   /**
    * Rejects a null or too-short BigInteger, appending a decoded suffix to the caller's message.
    * The first three parameters are the pieces of a split long key, which is rebuilt into salt
    * before any lookup.
    */
   private static void checkArguments(short magic1, char s1, int t1, BigInteger n1, String message) throws Throwable {
      // Reverses the split done in generatePrime. The short fills bits 48-63, its sign extension
      // being shifted away; the char fills bits 32-47; and the int, zero-extended by the shift
      // pair, fills bits 0-31. For example, pieces 1, 2 and 3 rebuild 0x0001000200000003.
      long salt = (long) magic1 << 48 | (long) s1 << 48 >>> 16 | (long) t1 << 32 >>> 32;
      String[] noStrings = FlaggedBigInteger.getStrings();

      IllegalArgumentException error;
      invalid: {
         BigInteger value;
         try {
            value = n1;
            // When noStrings is present, a null value goes straight to the exception at the end.
            // When it is absent, the null check is skipped and the later reflective call receives
            // null.
            if (noStrings != null) {
               if (value == null) {
                  break invalid;
               }
               value = n1;
            }
         } catch (IllegalArgumentException ex) {
            throw passThrough(ex);
         }
         int bitCount;
         int minimum;
         compare: {
            IllegalArgumentException compareError;
            try {
               // The first integer query must be at least 1. On the usual path (non-negative
               // magic1, non-null noStrings), a second query with a different method id must then
               // be at least 2.
               Object[] lengthArgs = ReflectionHelper.noArgs();
               Method lengthMethod = ReflectionHelper.findMethod(-2613218973462673913L, salt);
               try {
                  bitCount = (Integer) lengthMethod.invoke(value, lengthArgs);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               minimum = 1;
               // A negative magic1 or a null noStrings skips both the first minimum check and the
               // second query, so only the first result is compared with 1.
               if (magic1 < 0 || noStrings == null) {
                  break compare;
               }
               if (bitCount < minimum) {
                  break invalid;
               }
            } catch (IllegalArgumentException ex) {
               try {
                  throw passThrough(ex);
               } catch (IllegalArgumentException again) {
                  compareError = again;
                  throw passThrough(compareError);
               }
            }
            try {
               Object[] lengthArgs = ReflectionHelper.noArgs();
               Method lengthMethod = ReflectionHelper.findMethod(-2554950760227863835L, salt);
               try {
                  bitCount = (Integer) lengthMethod.invoke(n1, lengthArgs);
                  minimum = 2;
                  break compare;
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
            } catch (IllegalArgumentException ex) {
               compareError = ex;
            }
            throw passThrough(compareError);
         }
         try {
            // The only normal return. Every other path builds the exception below.
            if (bitCount >= minimum) {
               return;
            }
         } catch (IllegalArgumentException ex) {
            error = ex;
            throw passThrough(error);
         }
      }
      try {
         // The leading empty string makes a null message appear as "null" instead of failing the
         // concatenation. The suffix index comes from the rebuilt salt's low 32 bits.
         throw new IllegalArgumentException("" + message
               + decryptString(-2125824330 - -(char) -19050, -2125824330 - -(char) -6071, (int) salt));
      } catch (IllegalArgumentException ex) {
         error = ex;
      }
      throw passThrough(error);
   }

   /**
    * Returns its argument unchanged. Each catch rethrows through it, so callers always see the
    * same exception instance that was caught.
    */
   private static IllegalArgumentException passThrough(IllegalArgumentException e) {
      return e;
   }

   // Decodes the string at the derived index once and caches it.
   private static String decryptString(int first, int second, int third) {
      // k1 walks the array, and its parity decides which of the two keys applies to each char.
      int k1 = 0;
      // The index mixes the first argument with the salt-derived third argument, flips bits with a
      // fixed constant and keeps the low 16 bits, so it is never negative. It must fall within the
      // four table slots; any other value makes the array access throw
      // ArrayIndexOutOfBoundsException.
      int index = (first ^ third);
      index ^= 0xFFFFEBF7;
      index &= 0xFFFF;
      if(decodedStrings[index] == null) {
         // toCharArray gives a fresh array, so decoding in place leaves the stored table entry
         // untouched for later calls.
         char[] tempArray = encodedStrings[index].toCharArray();
         // Masking with 0xFFFFFFFF leaves an int unchanged. Only the low two bytes of this value
         // are used, as the starting points of key1 and key2.
         int secondIndex = (second ^ third) & 0xFFFFFFFF;
         // The low byte of the first stored char is mapped through the 256-case switch to a
         // starting offset. A value of 255 reaches the default case.
         int initialKey = tempArray[0] & 0xFF;
         switch(initialKey) {
         case 0 : {
            initialKey = 130;
            break;
         }
         case 1 : {
            initialKey = 239;
            break;
         }
         case 2 : {
            initialKey = 134;
            break;
         }
         case 3 : {
            initialKey = 196;
            break;
         }
         case 4 : {
            initialKey = 108;
            break;
         }
         case 5 : {
            initialKey = 157;
            break;
         }
         case 6 : {
            initialKey = 45;
            break;
         }
         case 7 : {
            initialKey = 33;
            break;
         }
         case 8 : {
            initialKey = 165;
            break;
         }
         case 9 : {
            initialKey = 21;
            break;
         }
         case 10 : {
            initialKey = 67;
            break;
         }
         case 11 : {
            initialKey = 101;
            break;
         }
         case 12 : {
            initialKey = 63;
            break;
         }
         case 13 : {
            initialKey = 52;
            break;
         }
         case 14 : {
            initialKey = 93;
            break;
         }
         case 15 : {
            initialKey = 14;
            break;
         }
         case 16 : {
            initialKey = 105;
            break;
         }
         case 17 : {
            initialKey = 207;
            break;
         }
         case 18 : {
            initialKey = 96;
            break;
         }
         case 19 : {
            initialKey = 186;
            break;
         }
         case 20 : {
            initialKey = 228;
            break;
         }
         case 21 : {
            initialKey = 235;
            break;
         }
         case 22 : {
            initialKey = 66;
            break;
         }
         case 23 : {
            initialKey = 80;
            break;
         }
         case 24 : {
            initialKey = 91;
            break;
         }
         case 25 : {
            initialKey = 116;
            break;
         }
         case 26 : {
            initialKey = 189;
            break;
         }
         case 27 : {
            initialKey = 4;
            break;
         }
         case 28 : {
            initialKey = 181;
            break;
         }
         case 29 : {
            initialKey = 62;
            break;
         }
         case 30 : {
            initialKey = 203;
            break;
         }
         case 31 : {
            initialKey = 86;
            break;
         }
         case 32 : {
            initialKey = 136;
            break;
         }
         case 33 : {
            initialKey = 238;
            break;
         }
         case 34 : {
            initialKey = 102;
            break;
         }
         case 35 : {
            initialKey = 23;
            break;
         }
         case 36 : {
            initialKey = 219;
            break;
         }
         case 37 : {
            initialKey = 226;
            break;
         }
         case 38 : {
            initialKey = 30;
            break;
         }
         case 39 : {
            initialKey = 198;
            break;
         }
         case 40 : {
            initialKey = 159;
            break;
         }
         case 41 : {
            initialKey = 214;
            break;
         }
         case 42 : {
            initialKey = 195;
            break;
         }
         case 43 : {
            initialKey = 59;
            break;
         }
         case 44 : {
            initialKey = 110;
            break;
         }
         case 45 : {
            initialKey = 98;
            break;
         }
         case 46 : {
            initialKey = 97;
            break;
         }
         case 47 : {
            initialKey = 49;
            break;
         }
         case 48 : {
            initialKey = 168;
            break;
         }
         case 49 : {
            initialKey = 6;
            break;
         }
         case 50 : {
            initialKey = 244;
            break;
         }
         case 51 : {
            initialKey = 122;
            break;
         }
         case 52 : {
            initialKey = 112;
            break;
         }
         case 53 : {
            initialKey = 94;
            break;
         }
         case 54 : {
            initialKey = 73;
            break;
         }
         case 55 : {
            initialKey = 225;
            break;
         }
         case 56 : {
            initialKey = 107;
            break;
         }
         case 57 : {
            initialKey = 11;
            break;
         }
         case 58 : {
            initialKey = 166;
            break;
         }
         case 59 : {
            initialKey = 173;
            break;
         }
         case 60 : {
            initialKey = 184;
            break;
         }
         case 61 : {
            initialKey = 1;
            break;
         }
         case 62 : {
            initialKey = 22;
            break;
         }
         case 63 : {
            initialKey = 143;
            break;
         }
         case 64 : {
            initialKey = 13;
            break;
         }
         case 65 : {
            initialKey = 154;
            break;
         }
         case 66 : {
            initialKey = 216;
            break;
         }
         case 67 : {
            initialKey = 44;
            break;
         }
         case 68 : {
            initialKey = 68;
            break;
         }
         case 69 : {
            initialKey = 42;
            break;
         }
         case 70 : {
            initialKey = 158;
            break;
         }
         case 71 : {
            initialKey = 223;
            break;
         }
         case 72 : {
            initialKey = 160;
            break;
         }
         case 73 : {
            initialKey = 249;
            break;
         }
         case 74 : {
            initialKey = 3;
            break;
         }
         case 75 : {
            initialKey = 16;
            break;
         }
         case 76 : {
            initialKey = 188;
            break;
         }
         case 77 : {
            initialKey = 113;
            break;
         }
         case 78 : {
            initialKey = 194;
            break;
         }
         case 79 : {
            initialKey = 232;
            break;
         }
         case 80 : {
            initialKey = 82;
            break;
         }
         case 81 : {
            initialKey = 141;
            break;
         }
         case 82 : {
            initialKey = 147;
            break;
         }
         case 83 : {
            initialKey = 117;
            break;
         }
         case 84 : {
            initialKey = 48;
            break;
         }
         case 85 : {
            initialKey = 142;
            break;
         }
         case 86 : {
            initialKey = 128;
            break;
         }
         case 87 : {
            initialKey = 26;
            break;
         }
         case 88 : {
            initialKey = 123;
            break;
         }
         case 89 : {
            initialKey = 89;
            break;
         }
         case 90 : {
            initialKey = 150;
            break;
         }
         case 91 : {
            initialKey = 90;
            break;
         }
         case 92 : {
            initialKey = 167;
            break;
         }
         case 93 : {
            initialKey = 252;
            break;
         }
         case 94 : {
            initialKey = 215;
            break;
         }
         case 95 : {
            initialKey = 95;
            break;
         }
         case 96 : {
            initialKey = 206;
            break;
         }
         case 97 : {
            initialKey = 234;
            break;
         }
         case 98 : {
            initialKey = 240;
            break;
         }
         case 99 : {
            initialKey = 192;
            break;
         }
         case 100 : {
            initialKey = 131;
            break;
         }
         case 101 : {
            initialKey = 176;
            break;
         }
         case 102 : {
            initialKey = 20;
            break;
         }
         case 103 : {
            initialKey = 177;
            break;
         }
         case 104 : {
            initialKey = 153;
            break;
         }
         case 105 : {
            initialKey = 233;
            break;
         }
         case 106 : {
            initialKey = 75;
            break;
         }
         case 107 : {
            initialKey = 172;
            break;
         }
         case 108 : {
            initialKey = 10;
            break;
         }
         case 109 : {
            initialKey = 70;
            break;
         }
         case 110 : {
            initialKey = 137;
            break;
         }
         case 111 : {
            initialKey = 53;
            break;
         }
         case 112 : {
            initialKey = 115;
            break;
         }
         case 113 : {
            initialKey = 212;
            break;
         }
         case 114 : {
            initialKey = 180;
            break;
         }
         case 115 : {
            initialKey = 61;
            break;
         }
         case 116 : {
            initialKey = 58;
            break;
         }
         case 117 : {
            initialKey = 255;
            break;
         }
         case 118 : {
            initialKey = 56;
            break;
         }
         case 119 : {
            initialKey = 55;
            break;
         }
         case 120 : {
            initialKey = 43;
            break;
         }
         case 121 : {
            initialKey = 224;
            break;
         }
         case 122 : {
            initialKey = 0;
            break;
         }
         case 123 : {
            initialKey = 17;
            break;
         }
         case 124 : {
            initialKey = 28;
            break;
         }
         case 125 : {
            initialKey = 32;
            break;
         }
         case 126 : {
            initialKey = 183;
            break;
         }
         case 127 : {
            initialKey = 121;
            break;
         }
         case 128 : {
            initialKey = 81;
            break;
         }
         case 129 : {
            initialKey = 242;
            break;
         }
         case 130 : {
            initialKey = 201;
            break;
         }
         case 131 : {
            initialKey = 72;
            break;
         }
         case 132 : {
            initialKey = 127;
            break;
         }
         case 133 : {
            initialKey = 60;
            break;
         }
         case 134 : {
            initialKey = 199;
            break;
         }
         case 135 : {
            initialKey = 109;
            break;
         }
         case 136 : {
            initialKey = 138;
            break;
         }
         case 137 : {
            initialKey = 99;
            break;
         }
         case 138 : {
            initialKey = 50;
            break;
         }
         case 139 : {
            initialKey = 200;
            break;
         }
         case 140 : {
            initialKey = 164;
            break;
         }
         case 141 : {
            initialKey = 114;
            break;
         }
         case 142 : {
            initialKey = 8;
            break;
         }
         case 143 : {
            initialKey = 118;
            break;
         }
         case 144 : {
            initialKey = 71;
            break;
         }
         case 145 : {
            initialKey = 146;
            break;
         }
         case 146 : {
            initialKey = 139;
            break;
         }
         case 147 : {
            initialKey = 236;
            break;
         }
         case 148 : {
            initialKey = 54;
            break;
         }
         case 149 : {
            initialKey = 162;
            break;
         }
         case 150 : {
            initialKey = 171;
            break;
         }
         case 151 : {
            initialKey = 34;
            break;
         }
         case 152 : {
            initialKey = 36;
            break;
         }
         case 153 : {
            initialKey = 148;
            break;
         }
         case 154 : {
            initialKey = 111;
            break;
         }
         case 155 : {
            initialKey = 135;
            break;
         }
         case 156 : {
            initialKey = 145;
            break;
         }
         case 157 : {
            initialKey = 29;
            break;
         }
         case 158 : {
            initialKey = 211;
            break;
         }
         case 159 : {
            initialKey = 77;
            break;
         }
         case 160 : {
            initialKey = 241;
            break;
         }
         case 161 : {
            initialKey = 243;
            break;
         }
         case 162 : {
            initialKey = 18;
            break;
         }
         case 163 : {
            initialKey = 7;
            break;
         }
         case 164 : {
            initialKey = 230;
            break;
         }
         case 165 : {
            initialKey = 151;
            break;
         }
         case 166 : {
            initialKey = 140;
            break;
         }
         case 167 : {
            initialKey = 83;
            break;
         }
         case 168 : {
            initialKey = 37;
            break;
         }
         case 169 : {
            initialKey = 152;
            break;
         }
         case 170 : {
            initialKey = 104;
            break;
         }
         case 171 : {
            initialKey = 103;
            break;
         }
         case 172 : {
            initialKey = 76;
            break;
         }
         case 173 : {
            initialKey = 222;
            break;
         }
         case 174 : {
            initialKey = 149;
            break;
         }
         case 175 : {
            initialKey = 46;
            break;
         }
         case 176 : {
            initialKey = 182;
            break;
         }
         case 177 : {
            initialKey = 19;
            break;
         }
         case 178 : {
            initialKey = 193;
            break;
         }
         case 179 : {
            initialKey = 5;
            break;
         }
         case 180 : {
            initialKey = 31;
            break;
         }
         case 181 : {
            initialKey = 15;
            break;
         }
         case 182 : {
            initialKey = 231;
            break;
         }
         case 183 : {
            initialKey = 78;
            break;
         }
         case 184 : {
            initialKey = 247;
            break;
         }
         case 185 : {
            initialKey = 187;
            break;
         }
         case 186 : {
            initialKey = 132;
            break;
         }
         case 187 : {
            initialKey = 218;
            break;
         }
         case 188 : {
            initialKey = 248;
            break;
         }
         case 189 : {
            initialKey = 12;
            break;
         }
         case 190 : {
            initialKey = 88;
            break;
         }
         case 191 : {
            initialKey = 64;
            break;
         }
         case 192 : {
            initialKey = 47;
            break;
         }
         case 193 : {
            initialKey = 197;
            break;
         }
         case 194 : {
            initialKey = 39;
            break;
         }
         case 195 : {
            initialKey = 251;
            break;
         }
         case 196 : {
            initialKey = 163;
            break;
         }
         case 197 : {
            initialKey = 126;
            break;
         }
         case 198 : {
            initialKey = 106;
            break;
         }
         case 199 : {
            initialKey = 169;
            break;
         }
         case 200 : {
            initialKey = 85;
            break;
         }
         case 201 : {
            initialKey = 155;
            break;
         }
         case 202 : {
            initialKey = 119;
            break;
         }
         case 203 : {
            initialKey = 209;
            break;
         }
         case 204 : {
            initialKey = 221;
            break;
         }
         case 205 : {
            initialKey = 190;
            break;
         }
         case 206 : {
            initialKey = 9;
            break;
         }
         case 207 : {
            initialKey = 120;
            break;
         }
         case 208 : {
            initialKey = 41;
            break;
         }
         case 209 : {
            initialKey = 205;
            break;
         }
         case 210 : {
            initialKey = 87;
            break;
         }
         case 211 : {
            initialKey = 170;
            break;
         }
         case 212 : {
            initialKey = 246;
            break;
         }
         case 213 : {
            initialKey = 69;
            break;
         }
         case 214 : {
            initialKey = 124;
            break;
         }
         case 215 : {
            initialKey = 144;
            break;
         }
         case 216 : {
            initialKey = 35;
            break;
         }
         case 217 : {
            initialKey = 250;
            break;
         }
         case 218 : {
            initialKey = 254;
            break;
         }
         case 219 : {
            initialKey = 40;
            break;
         }
         case 220 : {
            initialKey = 229;
            break;
         }
         case 221 : {
            initialKey = 156;
            break;
         }
         case 222 : {
            initialKey = 133;
            break;
         }
         case 223 : {
            initialKey = 204;
            break;
         }
         case 224 : {
            initialKey = 84;
            break;
         }
         case 225 : {
            initialKey = 79;
            break;
         }
         case 226 : {
            initialKey = 51;
            break;
         }
         case 227 : {
            initialKey = 38;
            break;
         }
         case 228 : {
            initialKey = 57;
            break;
         }
         case 229 : {
            initialKey = 245;
            break;
         }
         case 230 : {
            initialKey = 92;
            break;
         }
         case 231 : {
            initialKey = 2;
            break;
         }
         case 232 : {
            initialKey = 175;
            break;
         }
         case 233 : {
            initialKey = 202;
            break;
         }
         case 234 : {
            initialKey = 185;
            break;
         }
         case 235 : {
            initialKey = 74;
            break;
         }
         case 236 : {
            initialKey = 25;
            break;
         }
         case 237 : {
            initialKey = 220;
            break;
         }
         case 238 : {
            initialKey = 174;
            break;
         }
         case 239 : {
            initialKey = 161;
            break;
         }
         case 240 : {
            initialKey = 237;
            break;
         }
         case 241 : {
            initialKey = 125;
            break;
         }
         case 242 : {
            initialKey = 129;
            break;
         }
         case 243 : {
            initialKey = 253;
            break;
         }
         case 244 : {
            initialKey = 210;
            break;
         }
         case 245 : {
            initialKey = 191;
            break;
         }
         case 246 : {
            initialKey = 65;
            break;
         }
         case 247 : {
            initialKey = 179;
            break;
         }
         case 248 : {
            initialKey = 213;
            break;
         }
         case 249 : {
            initialKey = 100;
            break;
         }
         case 250 : {
            initialKey = 227;
            break;
         }
         case 251 : {
            initialKey = 27;
            break;
         }
         case 252 : {
            initialKey = 178;
            break;
         }
         case 253 : {
            initialKey = 217;
            break;
         }
         case 254 : {
            initialKey = 24;
            break;
         }
         default : {
            initialKey = 208;
         }
         }

         // key1 starts from the low byte and key2 from the second byte, each minus the offset and
         // wrapped into 0..255. For example, secondIndex 0x1234 with an offset of 100 gives key1 =
         // 52 - 100 + 256 = 208 and key2 = 18 - 100 + 256 = 174.
         int key1 = secondIndex;
         int key2 = secondIndex;
         key1 &= 255;
         key1 -= initialKey;
         key2 &= 65535;
         key2 >>>= 8;
         key2 -= initialKey;
         if(key1 < 0) {
            key1 += 256;
         }

         if(key2 < 0) {
            key2 += 256;
         }

         // Even positions use key1 and odd positions use key2. After each char, its key is rotated
         // right by 3 within 8 bits and XORed with the char just produced; for example, 208
         // rotates to 26. Each output therefore depends on all earlier outputs at the same parity.
         while(k1 < tempArray.length) {
            if(k1 % 2 == 0) {
               tempArray[k1] = (char)(tempArray[k1] ^ key1);
               key1 = ((key1 >>> 3 | key1 << 5) ^ tempArray[k1]) & 255;
            } else {
               tempArray[k1] = (char)(tempArray[k1] ^ key2);
               key2 = ((key2 >>> 3 | key2 << 5) ^ tempArray[k1]) & 255;
            }

            ++k1;
         }

         // Interning makes repeated lookups of the same slot share one instance. Two threads that
         // decode the same slot concurrently compute and store equal strings.
         decodedStrings[index] = (new String(tempArray)).intern();
      }

      return decodedStrings[index];
   }

   /**
    * Because T is inferred as an unchecked type at the call site, any Throwable, checked or not,
    * leaves through this method without being wrapped. The RuntimeException return type only lets
    * callers write "throw rethrow(t)".
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
