package com.jetbrains.rd.platform.codeWithMe.connection.state

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.thisLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first

/**
 * Manages state transitions with validation in a coroutine-scoped context.
 * Validates that each new state is allowed from the current state.
 *
 * @param scope The coroutine scope in which to run the state machine.
 */
internal abstract class StateMachine(protected val scope: CoroutineScope) {
  companion object {
    // Obfuscated string constants and the cache of their decoded forms.
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      val table = arrayOfNulls<String>(9)
      var count = 0
      // Each block holds chunks; every chunk after the first is preceded by a char giving its length.
      var block = ""
      var chunkLength = 14
      var blockKey = 51
      var pos = -1
      while (true) {
        pos++
        val chars = block.substring(pos, pos + chunkLength).toCharArray()
        var j = 0
        do {
          val chunkKey = when (j % 7) {
            0 -> 45
            1 -> 102
            2 -> 83
            3 -> 69
            4 -> 14
            5 -> 95
            else -> 3
          }
          chars[j] = (chars[j].code xor (blockKey xor chunkKey)).toChar()
          j++
        } while (j < chars.size)
        table[count++] = String(chars).intern()
        pos += chunkLength
        if (pos < block.length) {
          chunkLength = block[pos].code
          continue
        }
        if (blockKey == 100) break
        block = ""
        chunkLength = 34
        blockKey = 100
        pos = -1
      }
      encodedStrings = table
      decodedStrings = arrayOfNulls(9)
    }

    private val logger = thisLogger()
    private val initialState: SessionState = SessionState.Initialized

    private const val BUFFER_SIZE = 10
    private const val REPLAY = 1

    /** Decodes the obfuscated string constant selected by the given keys and caches it. */
    private fun decodeString(indexKey: Int, charKey: Int, methodKey: Int): String {
      val index = (indexKey xor methodKey xor 0x35c4) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val seed = when (chars[0].code and 0xff) {
          0 -> 137
          1 -> 128
          2 -> 133
          3 -> 181
          4 -> 73
          5 -> 157
          6 -> 66
          7 -> 106
          8 -> 74
          9 -> 120
          10 -> 127
          11 -> 136
          12 -> 67
          13 -> 33
          14 -> 179
          15 -> 163
          16 -> 182
          17 -> 239
          18 -> 197
          19 -> 59
          20 -> 5
          21 -> 107
          22 -> 246
          23 -> 229
          24 -> 46
          25 -> 178
          26 -> 35
          27 -> 230
          28 -> 4
          29 -> 167
          30 -> 70
          31 -> 94
          32 -> 131
          33 -> 12
          34 -> 187
          35 -> 168
          36 -> 149
          37 -> 232
          38 -> 97
          39 -> 25
          40 -> 121
          41 -> 80
          42 -> 155
          43 -> 10
          44 -> 15
          45 -> 103
          46 -> 43
          47 -> 237
          48 -> 24
          49 -> 28
          50 -> 64
          51 -> 31
          52 -> 141
          53 -> 11
          54 -> 52
          55 -> 195
          56 -> 231
          57 -> 206
          58 -> 87
          59 -> 218
          60 -> 101
          61 -> 146
          62 -> 20
          63 -> 198
          64 -> 99
          65 -> 252
          66 -> 2
          67 -> 18
          68 -> 61
          69 -> 199
          70 -> 122
          71 -> 8
          72 -> 135
          73 -> 102
          74 -> 77
          75 -> 193
          76 -> 190
          77 -> 14
          78 -> 130
          79 -> 22
          80 -> 207
          81 -> 27
          82 -> 78
          83 -> 82
          84 -> 79
          85 -> 124
          86 -> 145
          87 -> 98
          88 -> 93
          89 -> 83
          90 -> 57
          91 -> 50
          92 -> 96
          93 -> 172
          94 -> 53
          95 -> 3
          96 -> 19
          97 -> 58
          98 -> 225
          99 -> 118
          100 -> 62
          101 -> 208
          102 -> 134
          103 -> 9
          104 -> 159
          105 -> 204
          106 -> 189
          107 -> 156
          108 -> 174
          109 -> 202
          110 -> 76
          111 -> 92
          112 -> 48
          113 -> 171
          114 -> 40
          115 -> 117
          116 -> 140
          117 -> 123
          118 -> 222
          119 -> 248
          120 -> 112
          121 -> 227
          122 -> 152
          123 -> 200
          124 -> 150
          125 -> 17
          126 -> 185
          127 -> 147
          128 -> 210
          129 -> 105
          130 -> 138
          131 -> 71
          132 -> 173
          133 -> 214
          134 -> 201
          135 -> 170
          136 -> 215
          137 -> 81
          138 -> 161
          139 -> 219
          140 -> 75
          141 -> 139
          142 -> 169
          143 -> 65
          144 -> 164
          145 -> 42
          146 -> 221
          147 -> 191
          148 -> 192
          149 -> 91
          150 -> 226
          151 -> 16
          152 -> 108
          153 -> 224
          154 -> 126
          155 -> 129
          156 -> 88
          157 -> 212
          158 -> 236
          159 -> 241
          160 -> 26
          161 -> 254
          162 -> 165
          163 -> 151
          164 -> 45
          165 -> 247
          166 -> 54
          167 -> 142
          168 -> 177
          169 -> 39
          170 -> 175
          171 -> 95
          172 -> 41
          173 -> 211
          174 -> 216
          175 -> 160
          176 -> 13
          177 -> 253
          178 -> 240
          179 -> 38
          180 -> 158
          181 -> 51
          182 -> 86
          183 -> 7
          184 -> 30
          185 -> 144
          186 -> 233
          187 -> 0
          188 -> 104
          189 -> 37
          190 -> 166
          191 -> 114
          192 -> 29
          193 -> 213
          194 -> 32
          195 -> 90
          196 -> 180
          197 -> 176
          198 -> 68
          199 -> 184
          200 -> 115
          201 -> 84
          202 -> 23
          203 -> 109
          204 -> 21
          205 -> 55
          206 -> 244
          207 -> 217
          208 -> 6
          209 -> 69
          210 -> 154
          211 -> 143
          212 -> 251
          213 -> 100
          214 -> 209
          215 -> 223
          216 -> 228
          217 -> 85
          218 -> 56
          219 -> 255
          220 -> 162
          221 -> 47
          222 -> 116
          223 -> 36
          224 -> 234
          225 -> 205
          226 -> 60
          227 -> 89
          228 -> 196
          229 -> 111
          230 -> 49
          231 -> 243
          232 -> 63
          233 -> 220
          234 -> 235
          235 -> 238
          236 -> 34
          237 -> 119
          238 -> 250
          239 -> 245
          240 -> 186
          241 -> 132
          242 -> 153
          243 -> 110
          244 -> 203
          245 -> 249
          246 -> 194
          247 -> 242
          248 -> 125
          249 -> 44
          250 -> 1
          251 -> 183
          252 -> 72
          253 -> 148
          254 -> 113
          else -> 188
        }
        val key = charKey xor methodKey
        var evenKey = (key and 0xff) - seed
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((key and 0xffff) ushr 8) - seed
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /** Flow that holds and emits the current session state. */
  internal val stateFlow = MutableSharedFlow<SessionState>(replay = REPLAY, extraBufferCapacity = BUFFER_SIZE)

  /** A debug tag for log messages. */
  abstract val tag: String

  /**
   * Stops the state machine, performing any necessary cleanup when a state transition to [SessionState.Terminated] is triggered.
   */
  abstract suspend fun stop(exitCode: Int, message: String?)

  /**
   * Applies a state to the state machine for processing post state transition validation.
   */
  abstract suspend fun applyState(state: SessionState)

  /** Exposed flow for external collectors to observe state changes. */
  val states: SharedFlow<SessionState>
    get() = stateFlow.asSharedFlow()

  /** Internal flow for buffering incoming state events before processing. */
  internal val inputFlow = MutableSharedFlow<SessionState>(REPLAY, BUFFER_SIZE)

  /**
   * Starts the state machine by emitting initial state
   * and launching collectors to handle incoming state events.
   */
  init {
    stateFlow.tryEmit(initialState)
    // Invokes stop once termination is processed.
    scope.launch {
      stateFlow.collect { state ->
        when (state) {
          is SessionState.Terminated -> {
            stop(state.exitCode, state.clientInfo?.message)
          }
          else -> {}
        }
      }
    }
    // Validates incoming states and updates [stateFlow] with the accepted ones.
    scope.launch {
      inputFlow.collect { newValue ->
        // Get the current state
        val currentValue = getCurrentState()

        // Check if the transition is allowed
        if (isTransitionAllowed(currentValue, newValue)) {
          // Apply the new state and update the state flow
          applyState(newValue)
          stateFlow.emit(newValue)
        }
      }
    }
  }

  /**
   * Emits a new session state into the input flow.
   *
   * @param state The [SessionState] to emit.
   */
  suspend fun emitState(state: SessionState) {
    logger.debug { "$tag${decodeString(-875189772, 875194242, -875193295)}$state" }
    inputFlow.emit(state)
  }

  /**
   * Retrieves the current state from the state flow.
   */
  suspend fun getCurrentState(): SessionState = stateFlow.first()

  /**
   * Validation of a state transition.
   * Determines if transition from currentValue to newValue is allowed.
   * @param currentValue The current state.
   * @param newValue The proposed new state.
   * @return True if the transition is allowed.
   */
  internal fun isTransitionAllowed(currentValue: SessionState, newValue: SessionState): Boolean {
    logger.debug {
      "$tag${decodeString(-185029020, -185033014, -185033822)}$currentValue${decodeString(-185029019, -185036074, -185033822)}$newValue"
    }
    // Evaluate the transition based on current -> new state
    return when (currentValue) {
      is SessionState.Initialized -> {
        when (newValue) {
          is SessionState.Initialized -> {
            // Unexpected state, throw error
            rejectTransition(currentValue, newValue)
          }
          is SessionState.Connecting -> true
          is SessionState.Connected -> logInvalidTransition(currentValue, newValue)
          is SessionState.Disconnected -> logInvalidTransition(currentValue, newValue)
          is SessionState.Failed -> logInvalidTransition(currentValue, newValue)
          is SessionState.Paused -> logInvalidTransition(currentValue, newValue)
          is SessionState.Terminated -> logInvalidTransition(currentValue, newValue)
        }
      }

      is SessionState.Connecting -> {
        when (newValue) {
          is SessionState.Initialized -> {
            // Unexpected state, throw error
            rejectTransition(currentValue, newValue)
          }
          is SessionState.Connecting -> false
          is SessionState.Connected -> true
          is SessionState.Disconnected -> true
          is SessionState.Failed -> true
          is SessionState.Paused -> true
          is SessionState.Terminated -> true
        }
      }

      is SessionState.Connected -> {
        when (newValue) {
          is SessionState.Initialized -> {
            // Unexpected state, throw error
            rejectTransition(currentValue, newValue)
          }
          is SessionState.Connecting -> logInvalidTransition(currentValue, newValue)
          is SessionState.Connected -> false
          is SessionState.Disconnected -> true
          is SessionState.Failed -> true
          is SessionState.Paused -> true
          is SessionState.Terminated -> true
        }
      }
      is SessionState.Disconnected -> {
        when (newValue) {
          is SessionState.Initialized -> {
            // Unexpected state, throw error
            rejectTransition(currentValue, newValue)
          }
          is SessionState.Connecting -> true
          is SessionState.Connected -> logInvalidTransition(currentValue, newValue)
          is SessionState.Disconnected -> false
          is SessionState.Failed -> logInvalidTransition(currentValue, newValue)
          is SessionState.Paused -> logInvalidTransition(currentValue, newValue)
          is SessionState.Terminated -> true
        }
      }
      is SessionState.Failed -> {
        when (newValue) {
          is SessionState.Initialized -> {
            // Unexpected state, throw error
            rejectTransition(currentValue, newValue)
          }
          is SessionState.Connecting -> true
          is SessionState.Connected -> logInvalidTransition(currentValue, newValue)
          is SessionState.Disconnected -> logInvalidTransition(currentValue, newValue)
          is SessionState.Failed -> false
          is SessionState.Paused -> logInvalidTransition(currentValue, newValue)
          is SessionState.Terminated -> true
        }
      }
      is SessionState.Paused -> {
        when (newValue) {
          is SessionState.Initialized -> {
            // Unexpected state, throw error
            rejectTransition(currentValue, newValue)
          }
          is SessionState.Connecting -> true
          is SessionState.Connected -> logInvalidTransition(currentValue, newValue)
          is SessionState.Disconnected -> logInvalidTransition(currentValue, newValue)
          is SessionState.Failed -> logInvalidTransition(currentValue, newValue)
          is SessionState.Paused -> false
          is SessionState.Terminated -> true
        }
      }
      is SessionState.Terminated -> {
        when (newValue) {
          is SessionState.Initialized,
          is SessionState.Connecting,
          is SessionState.Connected,
          is SessionState.Disconnected,
          is SessionState.Failed,
          is SessionState.Paused -> {
            // Unexpected state, throw error
            rejectTerminalState(currentValue, newValue)
          }
          is SessionState.Terminated -> false
        }
      }
    }
  }

  /**
   * Throws an error when newState is [SessionState.Initialized].
   *
   * @param currentState The state before the transition.
   * @param newState The new state, expected to be the initial state.
   * @throws IllegalStateException Always thrown with details about the invalid transition.
   */
  private fun rejectTransition(currentState: SessionState, newState: SessionState.Initialized): Nothing {
    error("${decodeString(-32569047, 32559528, -32555799)}$currentState${decodeString(-32569048, 32544207, -32555799)}$newState")
  }

  /**
   * Logs an error for an invalid transition, then returns true.
   *
   * @param currentState The initial state.
   * @param newState The proposed new state.
   * @return True after error logging.
   */
  private fun logInvalidTransition(currentState: SessionState, newState: SessionState): Boolean {
    logger.error("${decodeString(-1386263057, 1386264112, -1386252243)}$currentState${decodeString(-1386263060, 1386270987, -1386252243)}$newState")
    return true
  }

  /**
   * Rejects transitions away from the Terminated state.
   * @param currentState The Terminated state.
   * @param newState The attempted new state.
   * @throws IllegalStateException Always thrown with details.
   */
  private fun rejectTerminalState(currentState: SessionState.Terminated, newState: SessionState): Nothing {
    error("${decodeString(90121260, 90133231, 90116591)}$currentState${decodeString(90121262, -90130231, 90116591)}$newState")
  }
}
