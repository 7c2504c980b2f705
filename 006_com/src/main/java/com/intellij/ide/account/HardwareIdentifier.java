/*
 * Builds a machine identifier string from a 64-bit key passed in three parts and a salt. The key
 * parts are packed into a seed. The salt goes to MachineIdManager for an anonymized machine id,
 * which is hashed into a name-based UUID. A prefix is prepended, chosen by a virtual-machine check
 * that reads two platform identifiers (through WMI on Windows, IOKit on macOS or files on Linux)
 * and compares them with stored strings. Each string constant the logic uses comes from
 * decodeString, which reads a table filled once in the static initializer. Each caller derives its
 * own seed by XOR from the one it received, so seeds must pass down the call chain unchanged.
 */
package com.intellij.ide.account;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

/**
 * Has only static members; the string tables and the logger are all set in the static initializer,
 * before any method can run.
 */
final class HardwareIdentifier {
  /**
   * Used only by readPlatformIds, to record platform read failures at debug level.
   */
  private static final Logger log;

  /**
   * Returns prefix plus UUID text. The three key parts become one seed. The VM check gets that
   * seed XORed with a fixed constant, while the decoded strings here use the low 32 bits of the
   * seed itself. Changing the key or either constant therefore changes which table slots are read.
   */
  static String getMachineId(short keyHigh, char keyMiddle, int keyLow, String salt) {
    long seed = getSeed(keyHigh, keyMiddle, keyLow);
    long vmSeed = seed ^ 0xB0EC6299EBL;
    // An empty salt is rejected before MachineIdManager is asked; the exception message is itself
    // a decoded table entry.
    if (salt.isEmpty())
      throw new IllegalArgumentException(decodeString(-982238580 - -19802, -982238580 - -(char) -29249, (int) seed));
    // May return null; that case is handled below by a fixed decoded string instead of a UUID.
    String machineId = MachineIdManager.INSTANCE.getAnonymizedMachineId(salt);

    // UUID.nameUUIDFromBytes gives an MD5-based version 3 UUID, so the same anonymized id always
    // yields the same 36-character text.
    String ids = machineId != null
                 ? UUID.nameUUIDFromBytes(machineId.getBytes(StandardCharsets.UTF_8)).toString()
                 : decodeString(-982238580 - -19803, -982238580 - -(char) -19160, (int) seed);
    // The prefix is one of two decoded strings. A failed or unsupported platform read makes
    // isVirtualMachine return false, so those machines get the second prefix.
    String baseId = isVirtualMachine(vmSeed)
                    ? decodeString(-982238580 - -19800, 982238580 - (char) -19328, (int) seed)
                    : decodeString(-982238580 - -19801, 982238580 - 24070, (int) seed);
    // Plain concatenation, with no separator between prefix and id text.
    return baseId + ids;
  }

  /**
   * Returns true if any of five tests passes: the first id exactly matches one of six strings; the
   * second id exactly matches one of four; two prefix pairings match; or the second id has a given
   * prefix on its own. Comparisons are case-sensitive.
   */
  private static boolean isVirtualMachine(long seed) {
    // Derives the platform-read seed by a second XOR, so readPlatformIds gets the packed key XORed
    // with both constants.
    Pair<String, String> idPair = readPlatformIds(seed ^ 0x68DC957B2960L);
    // A null pair means the identifiers could not be read, and it counts as not a virtual machine.
    if (idPair == null) return false;

    String extendedId = idPair.first;
    String anchorId = idPair.second;
    // Each List.of call decodes all of its entries before contains runs, and the || chain stops at
    // the first test that passes.
    return List.of(decodeString(689297130 + 18207, -689297130 + -(char) -30767, (int) seed),
                   decodeString(689297130 + 18206, -689297130 + -(char) -23224, (int) seed),
                   decodeString(689297130 + 18209, 689297130 + (char) -31287, (int) seed),
                   decodeString(689297130 + 18208, -689297130 + -(char) -32164, (int) seed),
                   decodeString(689297130 + 18203, 689297130 + (char) -29986, (int) seed),
                   decodeString(689297130 + 18202, -689297130 + -(char) -28801, (int) seed)).contains(extendedId) ||
           List.of(decodeString(689297130 + 18205, 689297130 + (char) -22465, (int) seed),
                   decodeString(689297130 + 18204, 689297130 + (char) -29157, (int) seed),
                   decodeString(689297130 + 18199, 689297130 + (char) -24667, (int) seed),
                   decodeString(689297130 + 18198, -689297130 + -(char) -29316, (int) seed)).contains(anchorId) ||
           (extendedId.startsWith(decodeString(689297130 + 18201, 689297130 + (char) -26060, (int) seed)) &&
            anchorId.startsWith(decodeString(689297130 + 18200, -689297130 - 23945, (int) seed))) ||
           (extendedId.startsWith(decodeString(689297130 + 18227, 689297130 + 16011, (int) seed)) &&
            (anchorId.startsWith(decodeString(689297130 + 18226, 689297130 + 10550, (int) seed)) ||
             anchorId.contains(decodeString(689297130 + 18229, 689297130 + (char) -22377, (int) seed)))) ||
           anchorId.startsWith(decodeString(689297130 + 18228, 689297130 + 30985, (int) seed));
  }

  /**
   * Dispatches on the running OS. Each platform reader gets its own XOR-derived seed, which its
   * decodeString calls depend on. Any Throwable, including native JNA errors and missing files, is
   * logged at debug and turned into null.
   */
  private static Pair<String, String> readPlatformIds(long seed) {
    long platformWindows = seed ^ 0x2359AD5BBADL;
    long platformMac = seed ^ 0x3E321F7DD06BL;
    long platformLinux = seed ^ 0xC72112DCE2AL;

    try {
      // Platforms other than Windows, macOS and Linux give null, so they are never reported as
      // virtual machines.
      switch (OS.CURRENT) {
        case Windows: return readWindowsIdentifiers(platformWindows);
        case macOS: return readMacIdentifiers(platformMac);
        case Linux: return readLinuxIdentifiers(platformLinux);
        default: return null;
      }
    }
    catch (Throwable e) {
      log.debug(e);
      return null;
    }
  }

  /**
   * Runs a WMI query and takes the ProcessorId and RegisteredUser columns of the first row.
   * Returns null when there are no rows or when either value is not a String, such as when it is
   * absent. Query errors propagate to readPlatformIds.
   */
  private static Pair<String, String> readWindowsIdentifiers(long cwb) throws Exception {
    // 2 = COINIT_APARTMENTTHREADED
    Ole32.INSTANCE.CoInitializeEx(null, 2);
    String wmiQuery = decodeString(649582920 + (char) -19572, -649582920 + -(char) -14954, (int) cwb);
    // Waits at most 2000 milliseconds; on timeout execute throws, and readPlatformIds catches it.
    WbemcliUtil.WmiResult<WindowsWmiProperty> result = new WbemcliUtil.WmiQuery<>(wmiQuery, WindowsWmiProperty.class).execute(2000);
    // Zero rows means the query matched nothing; the null makes the VM check return false.
    if (result.getResultCount() <= 0)
      return null;
    // Only row 0 is used; any further rows are ignored.
    Object value1 = result.getValue(WindowsWmiProperty.ProcessorId, 0);
    Object value2 = result.getValue(WindowsWmiProperty.RegisteredUser, 0);
    // The instanceof checks also reject null, so a missing column gives null rather than a
    // ClassCastException.
    if (!(value1 instanceof String)) return null;
    String platformId1 = (String)value1;
    if (!(value2 instanceof String)) return null;
    String platformId2 = (String)value2;
    return new Pair<>(platformId1, platformId2);
  }

  /**
   * Looks up an IOKit service by a decoded name and reads two byte-array properties from it.
   * Returns null if the service is not found or if either property is missing.
   */
  private static Pair<String, String> readMacIdentifiers(long cwb) {
    IOKit.IOService service = IOKitUtil.getMatchingService(decodeString(-1559208720 - -(char) -30173, 1559208720 - (char) -26504, (int) cwb));
    if (service == null) return null;

    byte[] bytes1 = service.getByteArrayProperty(decodeString(-1559208720 - -(char) -30176, 1559208720 - (char) -27369, (int) cwb));
    // Native.toString reads up to the first NUL byte, so a trailing terminator is not part of the
    // id.
    String platformId1 = bytes1 == null ? null : Native.toString(bytes1, StandardCharsets.UTF_8);
    byte[] bytes2 = service.getByteArrayProperty(decodeString(-1559208720 - -(char) -30175, -1559208720 - -(char) -27744, (int) cwb));
    String platformId2 = bytes2 == null ? null : Native.toString(bytes2, StandardCharsets.UTF_8);
    // Released before the null check, so both the success path and the null return release the
    // service once.
    service.release();

    // Both ids are required; one missing property gives null rather than a half-filled pair.
    if (platformId1 == null || platformId2 == null) return null;

    return new Pair<>(platformId1, platformId2);
  }

  /**
   * Reads two files from one decoded directory and trims surrounding whitespace, such as a
   * trailing newline. A missing or unreadable file throws IOException, which readPlatformIds turns
   * into null. An empty file gives an empty string, not null.
   */
  private static Pair<String, String> readLinuxIdentifiers(long cwb) throws Exception {
    Path path = Path.of(decodeString(-1388293440 - -(char) -22881, 1388293440 - 30965, (int) cwb));
    // Each file name is a decoded string resolved against the directory, so both files must sit
    // directly in it.
    String platformId1 = Files.readString(path.resolve(decodeString(-1388293440 - -(char) -22882, 1388293440 - (char) -32237, (int) cwb))).trim();
    String platformId2 = Files.readString(path.resolve(decodeString(-1388293440 - -(char) -22883, 1388293440 - (char) -21723, (int) cwb))).trim();
    return new Pair<>(platformId1, platformId2);
  }

  // packs the three key parts into one 64-bit value
  private static long getSeed(int i, int j, int k) {
    long l = 0L;
    // Shifts group left to right and bind looser than subtraction, so this is (i << 48) >>> 0. The
    // low 16 bits of i fill bits 48 to 63, and the sign bits from widening the short are shifted
    // out.
    l |= (long) i << 64 - Short.SIZE >>> 0;
    // (j << 48) >>> 16 moves the 16 bits of the char into bits 32 to 47 and leaves every other bit
    // zero.
    l |= (long) j << 64 - Short.SIZE >>> Short.SIZE;
    // (k << 32) >>> 32 keeps k in bits 0 to 31 and clears the sign extension a negative k would
    // bring. For example, keyHigh 1, keyMiddle 2 and keyLow 3 give 0x0001000200000003.
    l |= (long) k << 64 - Integer.SIZE >>> Short.SIZE + Short.SIZE;

    return l;
  }

  /**
   * Encoded entries, indexed by the slot decodeString computes; filled once in the static
   * initializer.
   */
  private static final String[] strings;
  /**
   * Decoded entries by slot, filled lazily. Once a slot is decoded, every later call for it
   * returns that text, whatever mask and seed it passes.
   */
  private static final String[] cache;
  static{
    // the string table is kept in two packed, XOR-encrypted segments of length-prefixed chunks
    String[] table = new String[27];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // Length of the first chunk; each later chunk length is read from the character just before
    // that chunk.
    int chunkLength = '\u0019';
    // Starts at -1 because pos is incremented before each read. That makes the first chunk start
    // at 0 and skips the length character before every later chunk.
    int pos = -1;
    int key = 107;
    boolean lastSegment = false;
    while (true) {
      pos++;
      char[] chunk = packed.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        int mix;
        // mix cycles with period 7 over the position within the chunk and is XORed with the
        // segment key. For example, position 8 uses 8 % 7 = 1, so in the first segment that
        // character is XORed with 107 ^ 4 = 111.
        switch (j % 7) {
          case 0:
            mix = 29;
            break;
          case 1:
            mix = 4;
            break;
          case 2:
            mix = 15;
            break;
          case 3:
            mix = 35;
            break;
          case 4:
            mix = 121;
            break;
          case 5:
            mix = 1;
            break;
          default:
            mix = 90;
            break;
        }
        chunk[j] = (char) (chunk[j] ^ (key ^ mix));
        j++;
      } while (j < chunk.length);
      // Interned so equal entries share one instance; count advances once per chunk.
      table[count++] = new String(chunk).intern();

      // pos now points at the character after the chunk, which holds the next chunk's length if
      // the segment continues.
      pos += chunkLength;
      // A position still inside the segment means another length-prefixed chunk follows.
      if (pos < packedLength) {
        chunkLength = packed.charAt(pos);
        continue;
      }
      // After the second segment the loop ends.
      if (lastSegment) break;

      // Moves to the second segment with its own first chunk length and key; pos goes back to -1
      // for the same reason as at the start.
      packed = "";
      packedLength = packed.length();
      chunkLength = '\n';
      pos = -1;
      key = 10;
      lastSegment = true;
    }

    strings = table;
    // Same size as the table, all null, so each slot is decoded on first use.
    cache = new String[27];
    log = Logger.getInstance(HardwareIdentifier.class);
  }

  /**
   * Returns the decoded entry for a slot chosen by id and seed, using mask and seed as the key on
   * first decode. Callers pass seed-derived values, so the same id constant can select different
   * slots under different keys.
   */
  private static String decodeString(final int id, final int mask, final int seed) {
    // The slot is the low 16 bits of id ^ seed ^ 0xfffffac6 and must be below 27; any higher slot
    // throws ArrayIndexOutOfBoundsException.
    final int slot = (id ^ seed ^ 0xfffffac6) & 0xFFFF;
    // Only the first request for a slot decodes; later requests return the cached text without
    // using mask.
    if (cache[slot] == null) {
      // toCharArray gives a fresh array, so decoding in place leaves the stored entry unchanged.
      final char[] charArray = strings[slot].toCharArray();
      int base;
      // The low byte of the first encoded character selects base from a fixed table with one case
      // for each value from 0 to 254.
      switch (charArray[0] & 0xFF) {
        case 0: {
          base = 66;
          break;
        }
        case 1: {
          base = 165;
          break;
        }
        case 2: {
          base = 13;
          break;
        }
        case 3: {
          base = 178;
          break;
        }
        case 4: {
          base = 189;
          break;
        }
        case 5: {
          base = 151;
          break;
        }
        case 6: {
          base = 146;
          break;
        }
        case 7: {
          base = 147;
          break;
        }
        case 8: {
          base = 37;
          break;
        }
        case 9: {
          base = 39;
          break;
        }
        case 10: {
          base = 236;
          break;
        }
        case 11: {
          base = 214;
          break;
        }
        case 12: {
          base = 227;
          break;
        }
        case 13: {
          base = 27;
          break;
        }
        case 14: {
          base = 7;
          break;
        }
        case 15: {
          base = 72;
          break;
        }
        case 16: {
          base = 76;
          break;
        }
        case 17: {
          base = 235;
          break;
        }
        case 18: {
          base = 90;
          break;
        }
        case 19: {
          base = 58;
          break;
        }
        case 20: {
          base = 17;
          break;
        }
        case 21: {
          base = 160;
          break;
        }
        case 22: {
          base = 111;
          break;
        }
        case 23: {
          base = 48;
          break;
        }
        case 24: {
          base = 96;
          break;
        }
        case 25: {
          base = 60;
          break;
        }
        case 26: {
          base = 32;
          break;
        }
        case 27: {
          base = 112;
          break;
        }
        case 28: {
          base = 154;
          break;
        }
        case 29: {
          base = 187;
          break;
        }
        case 30: {
          base = 129;
          break;
        }
        case 31: {
          base = 71;
          break;
        }
        case 32: {
          base = 55;
          break;
        }
        case 33: {
          base = 211;
          break;
        }
        case 34: {
          base = 132;
          break;
        }
        case 35: {
          base = 73;
          break;
        }
        case 36: {
          base = 104;
          break;
        }
        case 37: {
          base = 248;
          break;
        }
        case 38: {
          base = 185;
          break;
        }
        case 39: {
          base = 91;
          break;
        }
        case 40: {
          base = 195;
          break;
        }
        case 41: {
          base = 126;
          break;
        }
        case 42: {
          base = 19;
          break;
        }
        case 43: {
          base = 49;
          break;
        }
        case 44: {
          base = 224;
          break;
        }
        case 45: {
          base = 24;
          break;
        }
        case 46: {
          base = 219;
          break;
        }
        case 47: {
          base = 181;
          break;
        }
        case 48: {
          base = 1;
          break;
        }
        case 49: {
          base = 239;
          break;
        }
        case 50: {
          base = 188;
          break;
        }
        case 51: {
          base = 134;
          break;
        }
        case 52: {
          base = 64;
          break;
        }
        case 53: {
          base = 28;
          break;
        }
        case 54: {
          base = 153;
          break;
        }
        case 55: {
          base = 155;
          break;
        }
        case 56: {
          base = 78;
          break;
        }
        case 57: {
          base = 251;
          break;
        }
        case 58: {
          base = 75;
          break;
        }
        case 59: {
          base = 45;
          break;
        }
        case 60: {
          base = 22;
          break;
        }
        case 61: {
          base = 46;
          break;
        }
        case 62: {
          base = 116;
          break;
        }
        case 63: {
          base = 128;
          break;
        }
        case 64: {
          base = 143;
          break;
        }
        case 65: {
          base = 0;
          break;
        }
        case 66: {
          base = 43;
          break;
        }
        case 67: {
          base = 170;
          break;
        }
        case 68: {
          base = 117;
          break;
        }
        case 69: {
          base = 51;
          break;
        }
        case 70: {
          base = 87;
          break;
        }
        case 71: {
          base = 77;
          break;
        }
        case 72: {
          base = 34;
          break;
        }
        case 73: {
          base = 80;
          break;
        }
        case 74: {
          base = 220;
          break;
        }
        case 75: {
          base = 110;
          break;
        }
        case 76: {
          base = 233;
          break;
        }
        case 77: {
          base = 62;
          break;
        }
        case 78: {
          base = 20;
          break;
        }
        case 79: {
          base = 8;
          break;
        }
        case 80: {
          base = 190;
          break;
        }
        case 81: {
          base = 141;
          break;
        }
        case 82: {
          base = 244;
          break;
        }
        case 83: {
          base = 115;
          break;
        }
        case 84: {
          base = 47;
          break;
        }
        case 85: {
          base = 102;
          break;
        }
        case 86: {
          base = 65;
          break;
        }
        case 87: {
          base = 207;
          break;
        }
        case 88: {
          base = 180;
          break;
        }
        case 89: {
          base = 164;
          break;
        }
        case 90: {
          base = 196;
          break;
        }
        case 91: {
          base = 133;
          break;
        }
        case 92: {
          base = 103;
          break;
        }
        case 93: {
          base = 127;
          break;
        }
        case 94: {
          base = 201;
          break;
        }
        case 95: {
          base = 79;
          break;
        }
        case 96: {
          base = 94;
          break;
        }
        case 97: {
          base = 52;
          break;
        }
        case 98: {
          base = 182;
          break;
        }
        case 99: {
          base = 142;
          break;
        }
        case 100: {
          base = 250;
          break;
        }
        case 101: {
          base = 186;
          break;
        }
        case 102: {
          base = 228;
          break;
        }
        case 103: {
          base = 238;
          break;
        }
        case 104: {
          base = 100;
          break;
        }
        case 105: {
          base = 10;
          break;
        }
        case 106: {
          base = 95;
          break;
        }
        case 107: {
          base = 5;
          break;
        }
        case 108: {
          base = 148;
          break;
        }
        case 109: {
          base = 210;
          break;
        }
        case 110: {
          base = 98;
          break;
        }
        case 111: {
          base = 88;
          break;
        }
        case 112: {
          base = 177;
          break;
        }
        case 113: {
          base = 83;
          break;
        }
        case 114: {
          base = 226;
          break;
        }
        case 115: {
          base = 218;
          break;
        }
        case 116: {
          base = 172;
          break;
        }
        case 117: {
          base = 41;
          break;
        }
        case 118: {
          base = 179;
          break;
        }
        case 119: {
          base = 221;
          break;
        }
        case 120: {
          base = 208;
          break;
        }
        case 121: {
          base = 106;
          break;
        }
        case 122: {
          base = 56;
          break;
        }
        case 123: {
          base = 216;
          break;
        }
        case 124: {
          base = 249;
          break;
        }
        case 125: {
          base = 253;
          break;
        }
        case 126: {
          base = 202;
          break;
        }
        case 127: {
          base = 121;
          break;
        }
        case 128: {
          base = 138;
          break;
        }
        case 129: {
          base = 144;
          break;
        }
        case 130: {
          base = 93;
          break;
        }
        case 131: {
          base = 209;
          break;
        }
        case 132: {
          base = 152;
          break;
        }
        case 133: {
          base = 176;
          break;
        }
        case 134: {
          base = 243;
          break;
        }
        case 135: {
          base = 205;
          break;
        }
        case 136: {
          base = 89;
          break;
        }
        case 137: {
          base = 192;
          break;
        }
        case 138: {
          base = 191;
          break;
        }
        case 139: {
          base = 11;
          break;
        }
        case 140: {
          base = 140;
          break;
        }
        case 141: {
          base = 63;
          break;
        }
        case 142: {
          base = 108;
          break;
        }
        case 143: {
          base = 120;
          break;
        }
        case 144: {
          base = 125;
          break;
        }
        case 145: {
          base = 252;
          break;
        }
        case 146: {
          base = 42;
          break;
        }
        case 147: {
          base = 255;
          break;
        }
        case 148: {
          base = 254;
          break;
        }
        case 149: {
          base = 25;
          break;
        }
        case 150: {
          base = 175;
          break;
        }
        case 151: {
          base = 223;
          break;
        }
        case 152: {
          base = 247;
          break;
        }
        case 153: {
          base = 136;
          break;
        }
        case 154: {
          base = 183;
          break;
        }
        case 155: {
          base = 113;
          break;
        }
        case 156: {
          base = 215;
          break;
        }
        case 157: {
          base = 174;
          break;
        }
        case 158: {
          base = 21;
          break;
        }
        case 159: {
          base = 2;
          break;
        }
        case 160: {
          base = 119;
          break;
        }
        case 161: {
          base = 131;
          break;
        }
        case 162: {
          base = 197;
          break;
        }
        case 163: {
          base = 245;
          break;
        }
        case 164: {
          base = 15;
          break;
        }
        case 165: {
          base = 105;
          break;
        }
        case 166: {
          base = 81;
          break;
        }
        case 167: {
          base = 137;
          break;
        }
        case 168: {
          base = 74;
          break;
        }
        case 169: {
          base = 12;
          break;
        }
        case 170: {
          base = 163;
          break;
        }
        case 171: {
          base = 35;
          break;
        }
        case 172: {
          base = 168;
          break;
        }
        case 173: {
          base = 145;
          break;
        }
        case 174: {
          base = 6;
          break;
        }
        case 175: {
          base = 4;
          break;
        }
        case 176: {
          base = 206;
          break;
        }
        case 177: {
          base = 40;
          break;
        }
        case 178: {
          base = 158;
          break;
        }
        case 179: {
          base = 109;
          break;
        }
        case 180: {
          base = 159;
          break;
        }
        case 181: {
          base = 50;
          break;
        }
        case 182: {
          base = 101;
          break;
        }
        case 183: {
          base = 166;
          break;
        }
        case 184: {
          base = 53;
          break;
        }
        case 185: {
          base = 149;
          break;
        }
        case 186: {
          base = 26;
          break;
        }
        case 187: {
          base = 61;
          break;
        }
        case 188: {
          base = 67;
          break;
        }
        case 189: {
          base = 44;
          break;
        }
        case 190: {
          base = 107;
          break;
        }
        case 191: {
          base = 198;
          break;
        }
        case 192: {
          base = 234;
          break;
        }
        case 193: {
          base = 36;
          break;
        }
        case 194: {
          base = 225;
          break;
        }
        case 195: {
          base = 150;
          break;
        }
        case 196: {
          base = 99;
          break;
        }
        case 197: {
          base = 85;
          break;
        }
        case 198: {
          base = 9;
          break;
        }
        case 199: {
          base = 29;
          break;
        }
        case 200: {
          base = 14;
          break;
        }
        case 201: {
          base = 68;
          break;
        }
        case 202: {
          base = 204;
          break;
        }
        case 203: {
          base = 54;
          break;
        }
        case 204: {
          base = 82;
          break;
        }
        case 205: {
          base = 59;
          break;
        }
        case 206: {
          base = 23;
          break;
        }
        case 207: {
          base = 57;
          break;
        }
        case 208: {
          base = 199;
          break;
        }
        case 209: {
          base = 231;
          break;
        }
        case 210: {
          base = 33;
          break;
        }
        case 211: {
          base = 229;
          break;
        }
        case 212: {
          base = 69;
          break;
        }
        case 213: {
          base = 222;
          break;
        }
        case 214: {
          base = 92;
          break;
        }
        case 215: {
          base = 200;
          break;
        }
        case 216: {
          base = 241;
          break;
        }
        case 217: {
          base = 156;
          break;
        }
        case 218: {
          base = 3;
          break;
        }
        case 219: {
          base = 122;
          break;
        }
        case 220: {
          base = 217;
          break;
        }
        case 221: {
          base = 86;
          break;
        }
        case 222: {
          base = 173;
          break;
        }
        case 223: {
          base = 246;
          break;
        }
        case 224: {
          base = 162;
          break;
        }
        case 225: {
          base = 18;
          break;
        }
        case 226: {
          base = 184;
          break;
        }
        case 227: {
          base = 31;
          break;
        }
        case 228: {
          base = 212;
          break;
        }
        case 229: {
          base = 114;
          break;
        }
        case 230: {
          base = 84;
          break;
        }
        case 231: {
          base = 169;
          break;
        }
        case 232: {
          base = 240;
          break;
        }
        case 233: {
          base = 135;
          break;
        }
        case 234: {
          base = 118;
          break;
        }
        case 235: {
          base = 139;
          break;
        }
        case 236: {
          base = 232;
          break;
        }
        case 237: {
          base = 97;
          break;
        }
        case 238: {
          base = 70;
          break;
        }
        case 239: {
          base = 242;
          break;
        }
        case 240: {
          base = 123;
          break;
        }
        case 241: {
          base = 157;
          break;
        }
        case 242: {
          base = 194;
          break;
        }
        case 243: {
          base = 213;
          break;
        }
        case 244: {
          base = 230;
          break;
        }
        case 245: {
          base = 161;
          break;
        }
        case 246: {
          base = 30;
          break;
        }
        case 247: {
          base = 130;
          break;
        }
        case 248: {
          base = 171;
          break;
        }
        case 249: {
          base = 193;
          break;
        }
        case 250: {
          base = 124;
          break;
        }
        case 251: {
          base = 167;
          break;
        }
        case 252: {
          base = 16;
          break;
        }
        case 253: {
          base = 203;
          break;
        }
        case 254: {
          base = 38;
          break;
        }
        // Reached only for 255, since the selector is masked to 0 through 255 and every lower
        // value has its own case.
        default: {
          base = 237;
          break;
        }
      }
      // The low byte of mask ^ seed minus base starts the even-position key, and the next byte
      // minus base starts the odd one. Both are wrapped into 0 to 255; for example, a low byte of
      // 16 with base 66 gives 16 - 66 = -50, then 206.
      int keyBits = mask ^ seed;
      int evenKey = (keyBits & 0xFF) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Masking with 0xFFFF before the unsigned shift leaves exactly bits 8 to 15, so higher bits
      // of mask ^ seed never reach the key.
      int oddKey = ((keyBits & 0xFFFF) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use two separate key streams. After each character is decoded, its
      // stream's key is rotated right by 3 within 8 bits and XORed with that decoded character, so
      // each output depends on the earlier characters of its stream.
      for (int i = 0; i < charArray.length; ++i) {
        if (i % 2 == 0) {
          charArray[i] = (char)(charArray[i] ^ evenKey);
          // Rotating 206 (11001110) right by 3 gives 217 (11011001). The final & 0xFF keeps the
          // key within one byte, so only the low 8 bits of each character are ever changed.
          evenKey = (((evenKey >>> 3 | evenKey << 5) ^ charArray[i]) & 0xFF);
        }
        else {
          charArray[i] = (char)(charArray[i] ^ oddKey);
          oddKey = (((oddKey >>> 3 | oddKey << 5) ^ charArray[i]) & 0xFF);
        }
      }
      // Interned like the raw entries, so repeated calls for a slot return the same String
      // instance.
      cache[slot] = new String(charArray).intern();
    }
    return cache[slot];
  }
}
