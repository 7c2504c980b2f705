package com.intellij.ide.coroutine.remote;

import com.intellij.ide.account.AccountSessionManager;
import com.intellij.ide.account.CallResult;
import com.intellij.ide.account.ChannelHandle;
import com.intellij.ide.account.ConsentHandler;
import com.intellij.ide.placeholder.TextProvider;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.iteration.ConfigEntry;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.intellij.ide.account.SessionState;

public final class RemoteSessionProxy implements RemoteInvoker {

	final Collection<Listener> listeners;
	final Collection<Callback> callbacks;
	private final AccountSessionManager context;
	private SessionState state;
	private final ConsentHandler factory;
	private static final String[] encodedStrings;
	private static final String[] decodedStrings;

	// The string table is stored as length-prefixed chunks in two blobs, each chunk xor-decoded with the blob's key.
	static {
		String[] strings = new String[4];
		int count = 0;
		String blob = "";
		int blobLength = blob.length();
		char chunkLength = '*';
		int pos = -1;
		int key = 84;
		boolean lastBlob = false;
		while (true) {
			pos++;
			char[] chunk = blob.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
				case 0:
					mask = 112;
					break;
				case 1:
					mask = 71;
					break;
				case 2:
					mask = 46;
					break;
				case 3:
					mask = 6;
					break;
				case 4:
					mask = 104;
					break;
				case 5:
					mask = 120;
					break;
				default:
					mask = 39;
					break;
				}
				chunk[j] = (char) (chunk[j] ^ (key ^ mask));
				j++;
			} while (j < chunk.length);
			strings[count++] = new String(chunk).intern();
			pos += chunkLength;
			if (pos < blobLength) {
				chunkLength = blob.charAt(pos);
				continue;
			}
			if (lastBlob) {
				break;
			}
			blob = "";
			blobLength = blob.length();
			chunkLength = '\u001b';
			pos = -1;
			key = 99;
			lastBlob = true;
		}
		encodedStrings = strings;
		decodedStrings = new String[4];
	}

	public RemoteSessionProxy(AccountSessionManager userData, ConsentHandler factory) {
		this.listeners = new ArrayList<>();
		this.callbacks = new ArrayList<>();
		this.context = userData;
		this.factory = factory;
	}

	private static String decodeString(int keyHigh, int keyLow, int salt) {
		int idx = (keyHigh ^ salt ^ 0x25ca) & 0xFFFF;
		if (decodedStrings[idx] == null) {
			char[] raw = encodedStrings[idx].toCharArray();
			int seed;
			switch (raw[0] & 0xFF) {
			case 0:
				seed = 243;
				break;
			case 1:
				seed = 26;
				break;
			case 2:
				seed = 37;
				break;
			case 3:
				seed = 220;
				break;
			case 4:
				seed = 101;
				break;
			case 5:
				seed = 200;
				break;
			case 6:
				seed = 18;
				break;
			case 7:
				seed = 121;
				break;
			case 8:
				seed = 174;
				break;
			case 9:
				seed = 95;
				break;
			case 10:
				seed = 65;
				break;
			case 11:
				seed = 164;
				break;
			case 12:
				seed = 134;
				break;
			case 13:
				seed = 6;
				break;
			case 14:
				seed = 27;
				break;
			case 15:
				seed = 80;
				break;
			case 16:
				seed = 181;
				break;
			case 17:
				seed = 96;
				break;
			case 18:
				seed = 119;
				break;
			case 19:
				seed = 132;
				break;
			case 20:
				seed = 16;
				break;
			case 21:
				seed = 188;
				break;
			case 22:
				seed = 114;
				break;
			case 23:
				seed = 214;
				break;
			case 24:
				seed = 143;
				break;
			case 25:
				seed = 225;
				break;
			case 26:
				seed = 221;
				break;
			case 27:
				seed = 253;
				break;
			case 28:
				seed = 178;
				break;
			case 29:
				seed = 162;
				break;
			case 30:
				seed = 155;
				break;
			case 31:
				seed = 179;
				break;
			case 32:
				seed = 46;
				break;
			case 33:
				seed = 97;
				break;
			case 34:
				seed = 184;
				break;
			case 35:
				seed = 125;
				break;
			case 36:
				seed = 120;
				break;
			case 37:
				seed = 146;
				break;
			case 38:
				seed = 133;
				break;
			case 39:
				seed = 92;
				break;
			case 40:
				seed = 115;
				break;
			case 41:
				seed = 202;
				break;
			case 42:
				seed = 79;
				break;
			case 43:
				seed = 25;
				break;
			case 44:
				seed = 20;
				break;
			case 45:
				seed = 247;
				break;
			case 46:
				seed = 165;
				break;
			case 47:
				seed = 192;
				break;
			case 48:
				seed = 112;
				break;
			case 49:
				seed = 153;
				break;
			case 50:
				seed = 130;
				break;
			case 51:
				seed = 13;
				break;
			case 52:
				seed = 11;
				break;
			case 53:
				seed = 246;
				break;
			case 54:
				seed = 252;
				break;
			case 55:
				seed = 32;
				break;
			case 56:
				seed = 136;
				break;
			case 57:
				seed = 137;
				break;
			case 58:
				seed = 31;
				break;
			case 59:
				seed = 150;
				break;
			case 60:
				seed = 48;
				break;
			case 61:
				seed = 161;
				break;
			case 62:
				seed = 238;
				break;
			case 63:
				seed = 49;
				break;
			case 64:
				seed = 213;
				break;
			case 65:
				seed = 180;
				break;
			case 66:
				seed = 231;
				break;
			case 67:
				seed = 217;
				break;
			case 68:
				seed = 224;
				break;
			case 69:
				seed = 2;
				break;
			case 70:
				seed = 245;
				break;
			case 71:
				seed = 152;
				break;
			case 72:
				seed = 36;
				break;
			case 73:
				seed = 232;
				break;
			case 74:
				seed = 158;
				break;
			case 75:
				seed = 212;
				break;
			case 76:
				seed = 70;
				break;
			case 77:
				seed = 237;
				break;
			case 78:
				seed = 173;
				break;
			case 79:
				seed = 169;
				break;
			case 80:
				seed = 141;
				break;
			case 81:
				seed = 167;
				break;
			case 82:
				seed = 128;
				break;
			case 83:
				seed = 23;
				break;
			case 84:
				seed = 250;
				break;
			case 85:
				seed = 91;
				break;
			case 86:
				seed = 160;
				break;
			case 87:
				seed = 34;
				break;
			case 88:
				seed = 102;
				break;
			case 89:
				seed = 204;
				break;
			case 90:
				seed = 64;
				break;
			case 91:
				seed = 8;
				break;
			case 92:
				seed = 111;
				break;
			case 93:
				seed = 149;
				break;
			case 94:
				seed = 82;
				break;
			case 95:
				seed = 168;
				break;
			case 96:
				seed = 251;
				break;
			case 97:
				seed = 57;
				break;
			case 98:
				seed = 118;
				break;
			case 99:
				seed = 129;
				break;
			case 100:
				seed = 77;
				break;
			case 101:
				seed = 206;
				break;
			case 102:
				seed = 208;
				break;
			case 103:
				seed = 228;
				break;
			case 104:
				seed = 218;
				break;
			case 105:
				seed = 197;
				break;
			case 106:
				seed = 86;
				break;
			case 107:
				seed = 227;
				break;
			case 108:
				seed = 109;
				break;
			case 109:
				seed = 219;
				break;
			case 110:
				seed = 190;
				break;
			case 111:
				seed = 116;
				break;
			case 112:
				seed = 99;
				break;
			case 113:
				seed = 50;
				break;
			case 114:
				seed = 43;
				break;
			case 115:
				seed = 17;
				break;
			case 116:
				seed = 163;
				break;
			case 117:
				seed = 39;
				break;
			case 118:
				seed = 110;
				break;
			case 119:
				seed = 139;
				break;
			case 120:
				seed = 194;
				break;
			case 121:
				seed = 249;
				break;
			case 122:
				seed = 176;
				break;
			case 123:
				seed = 156;
				break;
			case 124:
				seed = 154;
				break;
			case 125:
				seed = 185;
				break;
			case 126:
				seed = 148;
				break;
			case 127:
				seed = 0;
				break;
			case 128:
				seed = 41;
				break;
			case 129:
				seed = 107;
				break;
			case 130:
				seed = 135;
				break;
			case 131:
				seed = 157;
				break;
			case 132:
				seed = 205;
				break;
			case 133:
				seed = 103;
				break;
			case 134:
				seed = 210;
				break;
			case 135:
				seed = 63;
				break;
			case 136:
				seed = 69;
				break;
			case 137:
				seed = 203;
				break;
			case 138:
				seed = 14;
				break;
			case 139:
				seed = 198;
				break;
			case 140:
				seed = 66;
				break;
			case 141:
				seed = 19;
				break;
			case 142:
				seed = 58;
				break;
			case 143:
				seed = 142;
				break;
			case 144:
				seed = 67;
				break;
			case 145:
				seed = 106;
				break;
			case 146:
				seed = 55;
				break;
			case 147:
				seed = 98;
				break;
			case 148:
				seed = 104;
				break;
			case 149:
				seed = 191;
				break;
			case 150:
				seed = 62;
				break;
			case 151:
				seed = 233;
				break;
			case 152:
				seed = 248;
				break;
			case 153:
				seed = 108;
				break;
			case 154:
				seed = 89;
				break;
			case 155:
				seed = 28;
				break;
			case 156:
				seed = 35;
				break;
			case 157:
				seed = 131;
				break;
			case 158:
				seed = 189;
				break;
			case 159:
				seed = 1;
				break;
			case 160:
				seed = 166;
				break;
			case 161:
				seed = 195;
				break;
			case 162:
				seed = 254;
				break;
			case 163:
				seed = 72;
				break;
			case 164:
				seed = 209;
				break;
			case 165:
				seed = 87;
				break;
			case 166:
				seed = 138;
				break;
			case 167:
				seed = 76;
				break;
			case 168:
				seed = 242;
				break;
			case 169:
				seed = 105;
				break;
			case 170:
				seed = 127;
				break;
			case 171:
				seed = 147;
				break;
			case 172:
				seed = 171;
				break;
			case 173:
				seed = 151;
				break;
			case 174:
				seed = 38;
				break;
			case 175:
				seed = 88;
				break;
			case 176:
				seed = 199;
				break;
			case 177:
				seed = 85;
				break;
			case 178:
				seed = 229;
				break;
			case 179:
				seed = 186;
				break;
			case 180:
				seed = 124;
				break;
			case 181:
				seed = 59;
				break;
			case 182:
				seed = 183;
				break;
			case 183:
				seed = 7;
				break;
			case 184:
				seed = 100;
				break;
			case 185:
				seed = 239;
				break;
			case 186:
				seed = 3;
				break;
			case 187:
				seed = 144;
				break;
			case 188:
				seed = 90;
				break;
			case 189:
				seed = 222;
				break;
			case 190:
				seed = 193;
				break;
			case 191:
				seed = 51;
				break;
			case 192:
				seed = 61;
				break;
			case 193:
				seed = 56;
				break;
			case 194:
				seed = 207;
				break;
			case 195:
				seed = 235;
				break;
			case 196:
				seed = 40;
				break;
			case 197:
				seed = 74;
				break;
			case 198:
				seed = 78;
				break;
			case 199:
				seed = 42;
				break;
			case 200:
				seed = 81;
				break;
			case 201:
				seed = 241;
				break;
			case 202:
				seed = 75;
				break;
			case 203:
				seed = 21;
				break;
			case 204:
				seed = 29;
				break;
			case 205:
				seed = 71;
				break;
			case 206:
				seed = 52;
				break;
			case 207:
				seed = 33;
				break;
			case 208:
				seed = 73;
				break;
			case 209:
				seed = 159;
				break;
			case 210:
				seed = 24;
				break;
			case 211:
				seed = 94;
				break;
			case 212:
				seed = 223;
				break;
			case 213:
				seed = 45;
				break;
			case 214:
				seed = 5;
				break;
			case 215:
				seed = 12;
				break;
			case 216:
				seed = 30;
				break;
			case 217:
				seed = 44;
				break;
			case 218:
				seed = 113;
				break;
			case 219:
				seed = 126;
				break;
			case 220:
				seed = 123;
				break;
			case 221:
				seed = 255;
				break;
			case 222:
				seed = 10;
				break;
			case 223:
				seed = 211;
				break;
			case 224:
				seed = 201;
				break;
			case 225:
				seed = 216;
				break;
			case 226:
				seed = 9;
				break;
			case 227:
				seed = 54;
				break;
			case 228:
				seed = 15;
				break;
			case 229:
				seed = 60;
				break;
			case 230:
				seed = 172;
				break;
			case 231:
				seed = 53;
				break;
			case 232:
				seed = 140;
				break;
			case 233:
				seed = 226;
				break;
			case 234:
				seed = 122;
				break;
			case 235:
				seed = 182;
				break;
			case 236:
				seed = 47;
				break;
			case 237:
				seed = 187;
				break;
			case 238:
				seed = 236;
				break;
			case 239:
				seed = 230;
				break;
			case 240:
				seed = 68;
				break;
			case 241:
				seed = 93;
				break;
			case 242:
				seed = 22;
				break;
			case 243:
				seed = 117;
				break;
			case 244:
				seed = 215;
				break;
			case 245:
				seed = 175;
				break;
			case 246:
				seed = 145;
				break;
			case 247:
				seed = 4;
				break;
			case 248:
				seed = 83;
				break;
			case 249:
				seed = 177;
				break;
			case 250:
				seed = 84;
				break;
			case 251:
				seed = 170;
				break;
			case 252:
				seed = 240;
				break;
			case 253:
				seed = 244;
				break;
			case 254:
				seed = 234;
				break;
			default:
				seed = 196;
			}
			int key = seed;
			seed = keyLow ^ salt;
			int lo = (seed & 0xFF) - key;
			if (lo < 0) {
				lo = lo + 256;
			}
			int hi = ((seed & 0xFFFF) >>> 8) - key;
			if (hi < 0) {
				hi = hi + (1 * 256);
			}
			for (int i = 0; i < raw.length; i++) {
				if (i % 2 == 0) {
					raw[i] ^= lo;
					lo = ((lo >>> 3 | lo << 5) ^ raw[i]) & 0xFF;
				} else {
					raw[i] ^= hi;
					hi = ((hi >>> 3 | hi << 5) ^ raw[i]) & 0xFF;
				}
			}
			decodedStrings[idx] = new String(raw).intern();
		}
		return decodedStrings[idx];
	}

	@Override
	@NotNull
	public CompletableFuture requestAsync(short keyHigh, char keyMid, int keyLow) {
		try {
			long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
			long requestKey = key ^ 0x1545a875003fL;
			try {
				Object target = ReflectionHelper.field(-6751450432419739207L, key).get(this);
				Object[] requestArgs = ReflectionHelper.args(requestKey);
				Method requestMethod = ReflectionHelper.method(-6722900096110808494L, key);
				CompletableFuture future;
				try {
					future = (CompletableFuture) requestMethod.invoke(target, requestArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				if (keyMid >= '\0' && future == null) {
					Object[] errorArgs = ReflectionHelper.args(0);
					Method errorMethod = ReflectionHelper.method(-6751077102755449885L, key);
					try {
						errorMethod.invoke(null, errorArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				return future;
			} catch (IllegalStateException e) {
				throw passThrough(e);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void attach(long key, ConfigEntry entry) {
		try {
			long refreshKey = key ^ 0x743064d9b3edL;
			int refreshHigh = (int) (refreshKey >>> 48);
			int refreshMid = (int) (refreshKey << 16 >>> 48);
			int refreshLow = (int) (refreshKey << 32 >>> 32);
			long idKey = key ^ 0x63d36ba5843dL;
			long channelKey = key ^ 0x3ec54c9d6eL;
			long startKey = key ^ 0x45be6698d52eL;
			int startHigh = (int) (startKey >>> 48);
			int startMid = (int) (startKey << 16 >>> 48);
			int startLow = (int) (startKey << 32 >>> 32);
			boolean disable = ResourceStrings.checkState();
			Object[] refreshArgs = ReflectionHelper.args((short) refreshHigh, (char) refreshMid, refreshLow);
			Method refreshMethod = ReflectionHelper.method(4491116876609768622L, key);
			try {
				refreshMethod.invoke(this, refreshArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			String folderId;
			Object value = entry;
			if (key < 0L) {
				folderId = (String) value;
			} else if (disable && value == null) {
				folderId = null;
			} else {
				Object[] idArgs = ReflectionHelper.args(idKey);
				Method idMethod = ReflectionHelper.method(4516561247959520946L, key);
				try {
					value = idMethod.invoke(entry, idArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				folderId = (String) value;
			}
			Object receiver = ReflectionHelper.field(4490159153681946023L, key).get(this);
			Object argument = ReflectionHelper.field(4490303617530767668L, key).get(this);
			Object[] emptyArgs = ReflectionHelper.noArgs();
			Method sourceMethod = ReflectionHelper.method(4490204790029811963L, key);
			Object source;
			try {
				source = sourceMethod.invoke(null, emptyArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] openArgs = ReflectionHelper.args(folderId, channelKey, argument, source);
			Method openMethod = ReflectionHelper.method(4453855221620883866L, key);
			ChannelHandle handler;
			try {
				handler = (ChannelHandle) openMethod.invoke(receiver, openArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			ChannelBinding channel = new ChannelBinding(this, handler);
			ReflectionHelper.field(4516800970229784736L, key).set(this, channel);
			Object binding = ReflectionHelper.field(4516800970229784736L, key).get(this);
			Object firstProperty = ReflectionHelper.field(4516666279971090648L, key).get(binding);
			Object[] firstArgs = ReflectionHelper.args(ReflectionHelper.field(4491166717220061674L, key).get(this));
			Method firstMethod = ReflectionHelper.method(4516738919590638832L, key);
			try {
				firstMethod.invoke(firstProperty, firstArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object secondBinding = ReflectionHelper.field(4516800970229784736L, key).get(this);
			Object secondProperty = ReflectionHelper.field(4490575264106378390L, key).get(secondBinding);
			Object[] secondArgs = ReflectionHelper.args(ReflectionHelper.field(4490987600253717723L, key).get(this));
			Method secondMethod = ReflectionHelper.method(4516738919590638832L, key);
			try {
				secondMethod.invoke(secondProperty, secondArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object lastBinding = ReflectionHelper.field(4516800970229784736L, key).get(this);
			Object[] startArgs = ReflectionHelper.args((short) startHigh, (char) startMid, startLow);
			Method startMethod = ReflectionHelper.method(4516912534225099007L, key);
			try {
				startMethod.invoke(lastBinding, startArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void notifyStatus(boolean flag, @Nullable long number, @Nullable String text) {
		try {
			long refreshKey = number ^ 0x169467ec6c56L;
			Object[] refreshArgs = ReflectionHelper.args((short) ((int) (refreshKey >>> 48)),
					(char) ((int) (refreshKey << 16 >>> 48)), (int) (refreshKey << 32 >>> 32));
			Method refreshMethod = ReflectionHelper.method(-2168265907713633515L, number);
			try {
				refreshMethod.invoke(this, refreshArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
			Object[] taskArgs = ReflectionHelper.args((Runnable) () -> {
				try {
					long taskKey = 47397192600891L;
					long requestKey = taskKey ^ 0x1353630daa81L;
					int requestHigh = (int) (requestKey >>> 48);
					int requestMid = (int) (requestKey << 16 >>> 48);
					int requestLow = (int) (requestKey << 32 >>> 32);
					Object receiver = ReflectionHelper.field(1100394244915815602L, taskKey).get(this);
					Object argument = ReflectionHelper.field(1100459479640283169L, taskKey).get(this);
					short high = (short) requestHigh;
					char mid = (char) requestMid;
					Object[] emptyArgs = ReflectionHelper.noArgs();
					Method sourceMethod = ReflectionHelper.method(1100343128801751534L, taskKey);
					Object source;
					try {
						source = sourceMethod.invoke(null, emptyArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					Object[] openArgs = ReflectionHelper.args(null, high, mid, argument, requestLow, source);
					Method openMethod = ReflectionHelper.method(1100508797747821458L, taskKey);
					ChannelHandle handle;
					try {
						handle = (ChannelHandle) openMethod.invoke(receiver, openArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					Object[] waitArgs = ReflectionHelper.args(1000L, TimeUnit.MILLISECONDS);
					Method waitMethod = ReflectionHelper.method(893817670161306289L, taskKey);
					Object result;
					try {
						result = waitMethod.invoke(handle, waitArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					CallResult response = (CallResult) result;

					SwingUtilities.invokeLater(() -> {
						try {
							long uiKey = 22395201755161L;
							long bindingKey = uiKey ^ 0x9e78d873060L;
							int bindingHigh = (int) (bindingKey >>> 48);
							int bindingMid = (int) (bindingKey << 16 >>> 48);
							int bindingLow = (int) (bindingKey << 32 >>> 32);
							long startKey = uiKey ^ 0x27b2257e7119L;
							int startHigh = (int) (startKey >>> 48);
							int startMid = (int) (startKey << 16 >>> 48);
							int startLow = (int) (startKey << 32 >>> 32);
							long finishKey = uiKey ^ 0x5d71bf488823L;
							AsyncPropertyBinding dispatcher = new AsyncPropertyBinding(this, (short) bindingHigh,
									response, flag, text, (char) bindingMid, bindingLow);
							Object firstProperty = ReflectionHelper.field(-7306793521341541137L, uiKey).get(dispatcher);
							Object[] firstArgs = ReflectionHelper
									.args(ReflectionHelper.field(-7321526597522872867L, uiKey).get(this));
							Method firstMethod = ReflectionHelper.method(-7306584544385756985L, uiKey);
							try {
								firstMethod.invoke(firstProperty, firstArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
							Object secondProperty = ReflectionHelper.field(-7320926214366834527L, uiKey).get(dispatcher);
							Object[] secondArgs = ReflectionHelper
									.args(ReflectionHelper.field(-7321635414494140180L, uiKey).get(this));
							Method secondMethod = ReflectionHelper.method(-7306584544385756985L, uiKey);
							try {
								secondMethod.invoke(secondProperty, secondArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
							Object[] startArgs = ReflectionHelper.args((short) startHigh, (char) startMid, startLow);
							Method startMethod = ReflectionHelper.method(-7306178519687182311L, uiKey);
							try {
								startMethod.invoke(dispatcher, startArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
							Object[] finishArgs = ReflectionHelper.args(finishKey);
							Method finishMethod = ReflectionHelper.method(-7306109352396261166L, uiKey);
							try {
								finishMethod.invoke(dispatcher, finishArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
							ReflectionHelper.field(-7306663229163764585L, uiKey).set(this, dispatcher);
						} catch (Throwable thrown) {
							throw sneakyThrow(thrown);
						}
					});
				} catch (Throwable thrown) {
					throw sneakyThrow(thrown);
				}
			});
			Method submitMethod = ReflectionHelper.method(-2145777539726317446L, number);
			try {
				submitMethod.invoke(appExecutorService, taskArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	private void refreshState(short flag, char mask, int seed) {
		try {
			long key = (long) flag << 48 | (long) mask << 48 >>> 16 | (long) seed << 32 >>> 32;
			long checkKey = key ^ 0x52c87d4841c7L;
			int checkHigh = (int) (checkKey >>> 48);
			int checkMid = (int) (checkKey << 16 >>> 48);
			int checkLow = (int) (checkKey << 32 >>> 32);
			long updateKey = key ^ 0x7890bf628e10L;
			boolean disable = ResourceStrings.checkMode();
			SessionState current;
			try {
				current = (SessionState) ReflectionHelper.field(-8267603149343812787L, key).get(this);
				if (!disable) {
					if (current == null) {
						return;
					}
					Object first = ReflectionHelper.field(-8267603149343812787L, key).get(this);
					Object firstProperty = ReflectionHelper.field(-8267737839468231883L, key).get(first);
					Object[] firstArgs = ReflectionHelper.args(ReflectionHelper.field(-8232966709339999737L, key).get(this));
					Method firstMethod = ReflectionHelper.method(-8267927976661961438L, key);
					try {
						firstMethod.invoke(firstProperty, firstArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					Object second = ReflectionHelper.field(-8267603149343812787L, key).get(this);
					Object secondProperty = ReflectionHelper.field(-8233479135030229125L, key).get(second);
					Object[] secondArgs = ReflectionHelper.args(ReflectionHelper.field(-8233066798772699338L, key).get(this));
					Method secondMethod = ReflectionHelper.method(-8267927976661961438L, key);
					try {
						secondMethod.invoke(secondProperty, secondArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					current = (SessionState) ReflectionHelper.field(-8267603149343812787L, key).get(this);
				}
			} catch (IllegalStateException e) {
				throw passThrough(e);
			}
			try {
				if (flag < 0) {
					return;
				}
				if (!disable) {
					Object[] checkArgs = ReflectionHelper.args((short) checkHigh, (char) checkMid, checkLow);
					Method checkMethod = ReflectionHelper.method(-8267898057329882900L, key);
					boolean done;
					try {
						done = (Boolean) checkMethod.invoke(current, checkArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					if (done) {
						return;
					}
					current = (SessionState) ReflectionHelper.field(-8267603149343812787L, key).get(this);
				}
			} catch (IllegalStateException e) {
				throw passThrough(e);
			}
			Object[] updateArgs = ReflectionHelper.args(updateKey);
			Method updateMethod = ReflectionHelper.method(-8267829892747277785L, key);
			try {
				updateMethod.invoke(current, updateArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void detach(long key) {
		try {
			long removeKey = key ^ 0x26c623a71eb9L;
			Object target = ReflectionHelper.field(211776393776556295L, key).get(this);
			Object[] removeArgs = ReflectionHelper.args(removeKey);
			Method removeMethod = ReflectionHelper.method(212136654010996568L, key);
			try {
				removeMethod.invoke(target, removeArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			((Collection) ReflectionHelper.field(212665487258467658L, key).get(this))
					.forEach((Consumer<Callback>) callback -> {
						try {
							long callbackKey = 95419551198149L;
							Object[] valueArgs = ReflectionHelper.args(callbackKey ^ 0x401d94f5c8c0L);
							Method valueMethod = ReflectionHelper.method(2974537248939361345L, callbackKey);
							Object value;
							try {
								value = valueMethod.invoke(this, valueArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
							Object[] notifyArgs = ReflectionHelper.args(value);
							Method notifyMethod = ReflectionHelper.method(2974575234786075107L, callbackKey);
							try {
								notifyMethod.invoke(callback, notifyArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						} catch (Throwable thrown) {
							throw sneakyThrow(thrown);
						}
					});
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public ResourceStrings fetchHandle(long key) {
		try {
			long ownerKey = key ^ 0x18e5de7b75f3L;
			try {
				Object[] ownerArgs = ReflectionHelper.args(ownerKey);
				Method ownerMethod = ReflectionHelper.method(-2199348734500594711L, key);
				Object owner;
				try {
					owner = ownerMethod.invoke(this, ownerArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				Object[] emptyArgs = ReflectionHelper.noArgs();
				Method idMethod = ReflectionHelper.method(-2118943670315989296L, key);
				String id;
				try {
					id = (String) idMethod.invoke(owner, emptyArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				if (id == null) {
					return (ResourceStrings) ReflectionHelper.field(-2227632900227841576L, key).get(null);
				}
			} catch (IllegalStateException e) {
				throw passThrough(e);
			}
			return (ResourceStrings) ReflectionHelper.field(-2228105071058825654L, key).get(null);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	@NotNull
	public TextProvider openChannel(long key) {
		try {
			long openKey = key ^ 0x213151ffdd86L;
			int openHigh = (int) (openKey >>> 48);
			int openMid = (int) (openKey << 16 >>> 48);
			int openLow = (int) (openKey << 32 >>> 32);
			try {
				Object target = ReflectionHelper.field(-7743860845276692609L, key).get(this);
				Object[] openArgs = ReflectionHelper.args((short) openHigh, (char) openMid, openLow);
				Method openMethod = ReflectionHelper.method(-7537751330616731397L, key);
				TextProvider provider;
				try {
					provider = (TextProvider) openMethod.invoke(target, openArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				if (key > 0L && provider == null) {
					Object[] errorArgs = ReflectionHelper.args(1);
					Method errorMethod = ReflectionHelper.method(-7743628217332546267L, key);
					try {
						errorMethod.invoke(null, errorArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				return provider;
			} catch (IllegalStateException e) {
				throw passThrough(e);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void subscribe(long key, Listener listener) {
		try {
			Object target = ReflectionHelper.field(-4169354692798942037L, key).get(this);
			Object[] addArgs = ReflectionHelper.args(listener);
			Method addMethod = ReflectionHelper.method(-4205490903961124735L, key);
			try {
				addMethod.invoke(target, addArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void unsubscribe(long key, Listener listener) {
		try {
			Object target = ReflectionHelper.field(-3813631839337154149L, key).get(this);
			Object[] removeArgs = ReflectionHelper.args(listener);
			Method removeMethod = ReflectionHelper.method(-3996156928018267517L, key);
			try {
				removeMethod.invoke(target, removeArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void deliver(short flag, char mask, Callback callback, int length) {
		try {
			long key = (long) flag << 48 | (long) mask << 48 >>> 16 | (long) length << 32 >>> 32;
			Object target = ReflectionHelper.field(-7482464831490480239L, key).get(this);
			Object[] addArgs = ReflectionHelper.args(callback);
			Method addMethod = ReflectionHelper.method(-7230400097076535670L, key);
			try {
				addMethod.invoke(target, addArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void cancelReply(long key, Callback callback) {
		try {
			Object target = ReflectionHelper.field(-8225843381749403026L, key).get(this);
			Object[] removeArgs = ReflectionHelper.args(callback);
			Method removeMethod = ReflectionHelper.method(-8192465258655382457L, key);
			try {
				removeMethod.invoke(target, removeArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	private static void throwError(int kind) {
		long salt = 28863587460011L;
		boolean disable = ResourceStrings.checkState();
		String exceptionMessage = decodeString(1407223393, 1407236028, (int) salt);
		Object[] msgArgs = new Object[2];
		msgArgs[0] = decodeString(1407223392, 1407239997, (int) salt);
		if (disable) {
			switch (kind) {
			case 1:
				msgArgs[1] = decodeString(1407223394, 1407240166, (int) salt);
				break;
			default:
				msgArgs[1] = decodeString(1407223395, -1407253011, (int) salt);
			}
		}

		throw new IllegalStateException(String.format(exceptionMessage, msgArgs));
	}

	private static IllegalStateException passThrough(IllegalStateException exception) {
		return exception;
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
