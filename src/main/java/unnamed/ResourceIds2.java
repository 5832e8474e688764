/*
 * Holds fixed int data and no behaviour: 382 int constants whose values run from 0 to 61, and 94
 * int arrays whose lengths run from 0 (ATTR_SET_04) to 125 (ATTR_SET_18). Nothing ties a constant
 * to one array. A caller picks an array, and a constant is usable on it only while its value is
 * below that array's length; for example, ATTR_SET_01[ATTR_INDEX_001] reads position 9 of 29 and
 * gets 2130968830. The constants are compile-time constants that are copied into calling classes,
 * while each array is one object built at class initialization and shared by every reader. Within
 * every array the values are strictly ascending, so in mixed arrays the values near 16.8 million
 * always precede those near 2.13 billion.
 */
package unnamed;

/**
 * Attribute index constants and the attribute id arrays they index into.
 */
public final class ResourceIds2 {
    /**
     * Each constant is a constant variable, so javac copies its value into every class that reads
     * it, and such a read does not trigger initialization of this class. A changed number takes
     * effect in those classes only after they are recompiled. Values are zero-based positions, so
     * 9 selects the tenth entry.
     */
    public static final int ATTR_INDEX_001 = 9;
    /**
     * Starts a run in which every seventh constant rises by one: ATTR_INDEX_002, 009, 016, 023 and
     * 030 hold 25, 26, 27, 28 and 29. A position of 25 needs at least 26 entries, which only
     * ATTR_SET_01, 18, 25, 87 and 89 have.
     */
    public static final int ATTR_INDEX_002 = 25;
    public static final int ATTR_INDEX_003 = 5;
    public static final int ATTR_INDEX_004 = 2;
    public static final int ATTR_INDEX_005 = 3;
    public static final int ATTR_INDEX_006 = 13;
    /**
     * Starts a second stride-seven run (007, 014, 021, 028 hold 26, 27, 28, 29). Equal values are
     * allowed: ATTR_INDEX_007 and ATTR_INDEX_009 both read position 26 of whatever array each is
     * used with.
     */
    public static final int ATTR_INDEX_007 = 26;
    public static final int ATTR_INDEX_008 = 10;
    public static final int ATTR_INDEX_009 = 26;
    public static final int ATTR_INDEX_010 = 6;
    public static final int ATTR_INDEX_011 = 3;
    public static final int ATTR_INDEX_012 = 4;
    public static final int ATTR_INDEX_013 = 14;
    public static final int ATTR_INDEX_014 = 27;
    /**
     * Zero fits any non-empty array, including the one-entry arrays such as ATTR_SET_02. It still
     * throws ArrayIndexOutOfBoundsException on the empty ATTR_SET_04.
     */
    public static final int ATTR_INDEX_015 = 0;
    public static final int ATTR_INDEX_016 = 27;
    public static final int ATTR_INDEX_017 = 7;
    public static final int ATTR_INDEX_018 = 4;
    public static final int ATTR_INDEX_019 = 5;
    public static final int ATTR_INDEX_020 = 15;
    /**
     * Position 28 is the last entry of the 29-entry ATTR_SET_01, where it reads 2130969412.
     */
    public static final int ATTR_INDEX_021 = 28;
    /**
     * Position 1 is the last entry of two-entry arrays such as ATTR_SET_06 and is out of range for
     * every one-entry array.
     */
    public static final int ATTR_INDEX_022 = 1;
    public static final int ATTR_INDEX_023 = 28;
    public static final int ATTR_INDEX_024 = 8;
    public static final int ATTR_INDEX_025 = 5;
    public static final int ATTR_INDEX_026 = 6;
    public static final int ATTR_INDEX_027 = 16;
    /**
     * Position 29 is one past the end of ATTR_SET_01 but is the last entry of the 30-entry
     * ATTR_SET_89, where it reads 2130969411.
     */
    public static final int ATTR_INDEX_028 = 29;
    public static final int ATTR_INDEX_029 = 2;
    public static final int ATTR_INDEX_030 = 29;
    public static final int ATTR_INDEX_031 = 9;
    public static final int ATTR_INDEX_032 = 6;
    public static final int ATTR_INDEX_033 = 7;
    public static final int ATTR_INDEX_034 = 17;
    /**
     * From position 30 on, ATTR_SET_89 is too short, and only ATTR_SET_18, 25 and 87 have at least
     * 31 entries.
     */
    public static final int ATTR_INDEX_035 = 30;
    public static final int ATTR_INDEX_036 = 3;
    public static final int ATTR_INDEX_037 = 30;
    public static final int ATTR_INDEX_038 = 10;
    public static final int ATTR_INDEX_039 = 7;
    public static final int ATTR_INDEX_040 = 8;
    /**
     * Position 18 is the last entry of the 19-entry ATTR_SET_75, where it reads 2130969427.
     */
    public static final int ATTR_INDEX_041 = 18;
    public static final int ATTR_INDEX_042 = 31;
    public static final int ATTR_INDEX_043 = 4;
    public static final int ATTR_INDEX_044 = 31;
    public static final int ATTR_INDEX_045 = 11;
    public static final int ATTR_INDEX_046 = 8;
    public static final int ATTR_INDEX_047 = 9;
    public static final int ATTR_INDEX_048 = 19;
    public static final int ATTR_INDEX_049 = 32;
    public static final int ATTR_INDEX_050 = 5;
    public static final int ATTR_INDEX_051 = 32;
    public static final int ATTR_INDEX_052 = 12;
    public static final int ATTR_INDEX_053 = 9;
    public static final int ATTR_INDEX_054 = 2;
    /**
     * Position 20 is the last entry of the 21-entry arrays: ATTR_SET_17[20] is 2130969383,
     * ATTR_SET_51[20] is 2130969309 and ATTR_SET_64[20] is 2130969151.
     */
    public static final int ATTR_INDEX_055 = 20;
    public static final int ATTR_INDEX_056 = 33;
    public static final int ATTR_INDEX_057 = 6;
    public static final int ATTR_INDEX_058 = 33;
    /**
     * Position 15 is the last entry of the 16-entry ATTR_SET_85 and reads 2130969383 there.
     */
    public static final int ATTR_INDEX_059 = 15;
    public static final int ATTR_INDEX_060 = 0;
    public static final int ATTR_INDEX_061 = 3;
    public static final int ATTR_INDEX_062 = 21;
    public static final int ATTR_INDEX_063 = 34;
    public static final int ATTR_INDEX_064 = 7;
    public static final int ATTR_INDEX_065 = 34;
    /**
     * Position 16 is the last entry of the 17-entry arrays ATTR_SET_27, 36 and 72;
     * ATTR_SET_27[16], for example, is 2130969413.
     */
    public static final int ATTR_INDEX_066 = 16;
    public static final int ATTR_INDEX_067 = 1;
    public static final int ATTR_INDEX_068 = 0;
    public static final int ATTR_INDEX_069 = 22;
    public static final int ATTR_INDEX_070 = 35;
    public static final int ATTR_INDEX_071 = 8;
    public static final int ATTR_INDEX_072 = 35;
    public static final int ATTR_INDEX_073 = 0;
    public static final int ATTR_INDEX_074 = 2;
    public static final int ATTR_INDEX_075 = 2;
    /**
     * Position 23 is one past the end of the 23-entry ATTR_SET_62, so only arrays of 24 or more
     * entries (ATTR_SET_01, 18, 25, 84, 87, 89) accept it.
     */
    public static final int ATTR_INDEX_076 = 23;
    public static final int ATTR_INDEX_077 = 36;
    public static final int ATTR_INDEX_078 = 9;
    public static final int ATTR_INDEX_079 = 36;
    public static final int ATTR_INDEX_080 = 0;
    public static final int ATTR_INDEX_081 = 3;
    public static final int ATTR_INDEX_082 = 3;
    /**
     * Position 24 is the last entry of the 25-entry ATTR_SET_84, where it reads 2130969349.
     */
    public static final int ATTR_INDEX_083 = 24;
    public static final int ATTR_INDEX_084 = 37;
    public static final int ATTR_INDEX_085 = 10;
    public static final int ATTR_INDEX_086 = 38;
    public static final int ATTR_INDEX_087 = 1;
    public static final int ATTR_INDEX_088 = 4;
    /**
     * Position 4 is the last entry of five-entry arrays such as ATTR_SET_29, 34, 49, 78 and 91,
     * and it is out of range for four-entry ones such as ATTR_SET_10, 12 and 48.
     */
    public static final int ATTR_INDEX_089 = 4;
    public static final int ATTR_INDEX_090 = 0;
    public static final int ATTR_INDEX_091 = 38;
    public static final int ATTR_INDEX_092 = 11;
    public static final int ATTR_INDEX_093 = 39;
    public static final int ATTR_INDEX_094 = 0;
    public static final int ATTR_INDEX_095 = 8;
    public static final int ATTR_INDEX_096 = 5;
    public static final int ATTR_INDEX_097 = 1;
    public static final int ATTR_INDEX_098 = 39;
    public static final int ATTR_INDEX_099 = 0;
    /**
     * Position 40 is the last entry of the 41-entry ATTR_SET_25, where it reads 2130969384.
     */
    public static final int ATTR_INDEX_100 = 40;
    public static final int ATTR_INDEX_101 = 1;
    public static final int ATTR_INDEX_102 = 9;
    /**
     * Position 6 is the last entry of the seven-entry arrays ATTR_SET_16, 19, 26, 32, 39 and 90,
     * and one past the end of the six-entry ATTR_SET_05, 08, 61 and 79.
     */
    public static final int ATTR_INDEX_103 = 6;
    public static final int ATTR_INDEX_104 = 2;
    public static final int ATTR_INDEX_105 = 40;
    public static final int ATTR_INDEX_106 = 1;
    public static final int ATTR_INDEX_107 = 0;
    public static final int ATTR_INDEX_108 = 2;
    public static final int ATTR_INDEX_109 = 0;
    /**
     * Position 7 is the last entry of the eight-entry arrays ATTR_SET_07, 11, 33 and 77.
     */
    public static final int ATTR_INDEX_110 = 7;
    public static final int ATTR_INDEX_111 = 3;
    /**
     * From 41 upward only ATTR_SET_18 (125 entries) and ATTR_SET_87 (62 entries) are long enough.
     */
    public static final int ATTR_INDEX_112 = 41;
    public static final int ATTR_INDEX_113 = 2;
    public static final int ATTR_INDEX_114 = 1;
    public static final int ATTR_INDEX_115 = 0;
    public static final int ATTR_INDEX_116 = 1;
    public static final int ATTR_INDEX_117 = 8;
    public static final int ATTR_INDEX_118 = 4;
    public static final int ATTR_INDEX_119 = 42;
    public static final int ATTR_INDEX_120 = 3;
    public static final int ATTR_INDEX_121 = 2;
    public static final int ATTR_INDEX_122 = 1;
    public static final int ATTR_INDEX_123 = 0;
    public static final int ATTR_INDEX_124 = 9;
    public static final int ATTR_INDEX_125 = 5;
    public static final int ATTR_INDEX_126 = 43;
    public static final int ATTR_INDEX_127 = 4;
    public static final int ATTR_INDEX_128 = 3;
    public static final int ATTR_INDEX_129 = 2;
    public static final int ATTR_INDEX_130 = 1;
    /**
     * Position 10 is the last entry of the 11-entry ATTR_SET_20, where it reads 2130969196.
     */
    public static final int ATTR_INDEX_131 = 10;
    public static final int ATTR_INDEX_132 = 6;
    public static final int ATTR_INDEX_133 = 44;
    public static final int ATTR_INDEX_134 = 5;
    public static final int ATTR_INDEX_135 = 4;
    public static final int ATTR_INDEX_136 = 0;
    public static final int ATTR_INDEX_137 = 0;
    /**
     * Position 11 is the last entry of the 12-entry arrays ATTR_SET_21, 42 and 69.
     */
    public static final int ATTR_INDEX_138 = 11;
    public static final int ATTR_INDEX_139 = 7;
    public static final int ATTR_INDEX_140 = 45;
    public static final int ATTR_INDEX_141 = 6;
    public static final int ATTR_INDEX_142 = 5;
    public static final int ATTR_INDEX_143 = 0;
    public static final int ATTR_INDEX_144 = 1;
    public static final int ATTR_INDEX_145 = 12;
    public static final int ATTR_INDEX_146 = 8;
    public static final int ATTR_INDEX_147 = 46;
    public static final int ATTR_INDEX_148 = 7;
    public static final int ATTR_INDEX_149 = 6;
    public static final int ATTR_INDEX_150 = 1;
    public static final int ATTR_INDEX_151 = 0;
    /**
     * Position 13 is the last entry of the 14-entry ATTR_SET_81, where it reads 2130969429.
     */
    public static final int ATTR_INDEX_152 = 13;
    public static final int ATTR_INDEX_153 = 9;
    public static final int ATTR_INDEX_154 = 47;
    public static final int ATTR_INDEX_155 = 8;
    public static final int ATTR_INDEX_156 = 0;
    public static final int ATTR_INDEX_157 = 2;
    public static final int ATTR_INDEX_158 = 1;
    public static final int ATTR_INDEX_159 = 14;
    public static final int ATTR_INDEX_160 = 10;
    public static final int ATTR_INDEX_161 = 48;
    public static final int ATTR_INDEX_162 = 9;
    public static final int ATTR_INDEX_163 = 1;
    public static final int ATTR_INDEX_164 = 3;
    public static final int ATTR_INDEX_165 = 0;
    public static final int ATTR_INDEX_166 = 15;
    /**
     * Position 12 is the last entry of the 13-entry arrays: ATTR_SET_22[12] is 2130969266 and
     * ATTR_SET_24[12] is 2130968799.
     */
    public static final int ATTR_INDEX_167 = 12;
    public static final int ATTR_INDEX_168 = 49;
    public static final int ATTR_INDEX_169 = 10;
    public static final int ATTR_INDEX_170 = 2;
    public static final int ATTR_INDEX_171 = 4;
    public static final int ATTR_INDEX_172 = 1;
    public static final int ATTR_INDEX_173 = 16;
    public static final int ATTR_INDEX_174 = 14;
    public static final int ATTR_INDEX_175 = 50;
    public static final int ATTR_INDEX_176 = 11;
    public static final int ATTR_INDEX_177 = 3;
    public static final int ATTR_INDEX_178 = 5;
    public static final int ATTR_INDEX_179 = 2;
    public static final int ATTR_INDEX_180 = 17;
    public static final int ATTR_INDEX_181 = 0;
    /**
     * No constant holds 52 or 53, so the values step from 51 here straight to 54 in
     * ATTR_INDEX_190.
     */
    public static final int ATTR_INDEX_182 = 51;
    public static final int ATTR_INDEX_183 = 0;
    public static final int ATTR_INDEX_184 = 3;
    public static final int ATTR_INDEX_185 = 4;
    public static final int ATTR_INDEX_186 = 6;
    public static final int ATTR_INDEX_187 = 0;
    public static final int ATTR_INDEX_188 = 18;
    public static final int ATTR_INDEX_189 = 0;
    /**
     * Part of a run over every eighth constant (190, 198, 206 and on to 246) that climbs by one
     * from 54 to 61.
     */
    public static final int ATTR_INDEX_190 = 54;
    public static final int ATTR_INDEX_191 = 1;
    public static final int ATTR_INDEX_192 = 0;
    public static final int ATTR_INDEX_193 = 5;
    public static final int ATTR_INDEX_194 = 7;
    public static final int ATTR_INDEX_195 = 1;
    public static final int ATTR_INDEX_196 = 0;
    public static final int ATTR_INDEX_197 = 1;
    public static final int ATTR_INDEX_198 = 55;
    public static final int ATTR_INDEX_199 = 2;
    public static final int ATTR_INDEX_200 = 1;
    public static final int ATTR_INDEX_201 = 6;
    public static final int ATTR_INDEX_202 = 8;
    public static final int ATTR_INDEX_203 = 2;
    public static final int ATTR_INDEX_204 = 1;
    public static final int ATTR_INDEX_205 = 2;
    public static final int ATTR_INDEX_206 = 56;
    public static final int ATTR_INDEX_207 = 3;
    public static final int ATTR_INDEX_208 = 2;
    public static final int ATTR_INDEX_209 = 7;
    public static final int ATTR_INDEX_210 = 9;
    public static final int ATTR_INDEX_211 = 3;
    public static final int ATTR_INDEX_212 = 2;
    public static final int ATTR_INDEX_213 = 3;
    public static final int ATTR_INDEX_214 = 57;
    public static final int ATTR_INDEX_215 = 4;
    public static final int ATTR_INDEX_216 = 3;
    public static final int ATTR_INDEX_217 = 8;
    public static final int ATTR_INDEX_218 = 10;
    public static final int ATTR_INDEX_219 = 4;
    public static final int ATTR_INDEX_220 = 3;
    public static final int ATTR_INDEX_221 = 4;
    public static final int ATTR_INDEX_222 = 58;
    public static final int ATTR_INDEX_223 = 5;
    public static final int ATTR_INDEX_224 = 4;
    public static final int ATTR_INDEX_225 = 9;
    public static final int ATTR_INDEX_226 = 11;
    public static final int ATTR_INDEX_227 = 5;
    public static final int ATTR_INDEX_228 = 4;
    public static final int ATTR_INDEX_229 = 5;
    public static final int ATTR_INDEX_230 = 59;
    public static final int ATTR_INDEX_231 = 6;
    public static final int ATTR_INDEX_232 = 5;
    public static final int ATTR_INDEX_233 = 10;
    public static final int ATTR_INDEX_234 = 12;
    public static final int ATTR_INDEX_235 = 6;
    public static final int ATTR_INDEX_236 = 5;
    public static final int ATTR_INDEX_237 = 6;
    public static final int ATTR_INDEX_238 = 60;
    public static final int ATTR_INDEX_239 = 7;
    public static final int ATTR_INDEX_240 = 6;
    public static final int ATTR_INDEX_241 = 11;
    public static final int ATTR_INDEX_242 = 13;
    public static final int ATTR_INDEX_243 = 7;
    public static final int ATTR_INDEX_244 = 6;
    public static final int ATTR_INDEX_245 = 7;
    /**
     * Largest value among the constants. Position 61 is the last entry of the 62-entry ATTR_SET_87
     * (2130969318) and reads 2130968849 in ATTR_SET_18.
     */
    public static final int ATTR_INDEX_246 = 61;
    public static final int ATTR_INDEX_247 = 0;
    public static final int ATTR_INDEX_248 = 7;
    public static final int ATTR_INDEX_249 = 12;
    public static final int ATTR_INDEX_250 = 14;
    public static final int ATTR_INDEX_251 = 8;
    public static final int ATTR_INDEX_252 = 7;
    public static final int ATTR_INDEX_253 = 8;
    public static final int ATTR_INDEX_254 = 0;
    public static final int ATTR_INDEX_255 = 1;
    public static final int ATTR_INDEX_256 = 8;
    public static final int ATTR_INDEX_257 = 13;
    public static final int ATTR_INDEX_258 = 15;
    /**
     * From around here, values tend to recur three times across nearby names; for example,
     * ATTR_INDEX_259, 261 and 264 all hold 9, and 267, 269 and 272 all hold 10.
     */
    public static final int ATTR_INDEX_259 = 9;
    public static final int ATTR_INDEX_260 = 0;
    public static final int ATTR_INDEX_261 = 9;
    public static final int ATTR_INDEX_262 = 1;
    public static final int ATTR_INDEX_263 = 0;
    public static final int ATTR_INDEX_264 = 9;
    public static final int ATTR_INDEX_265 = 14;
    public static final int ATTR_INDEX_266 = 16;
    public static final int ATTR_INDEX_267 = 10;
    public static final int ATTR_INDEX_268 = 0;
    public static final int ATTR_INDEX_269 = 10;
    public static final int ATTR_INDEX_270 = 2;
    public static final int ATTR_INDEX_271 = 1;
    public static final int ATTR_INDEX_272 = 10;
    public static final int ATTR_INDEX_273 = 15;
    public static final int ATTR_INDEX_274 = 19;
    public static final int ATTR_INDEX_275 = 11;
    public static final int ATTR_INDEX_276 = 1;
    public static final int ATTR_INDEX_277 = 11;
    public static final int ATTR_INDEX_278 = 0;
    public static final int ATTR_INDEX_279 = 2;
    public static final int ATTR_INDEX_280 = 11;
    public static final int ATTR_INDEX_281 = 16;
    public static final int ATTR_INDEX_282 = 20;
    public static final int ATTR_INDEX_283 = 12;
    public static final int ATTR_INDEX_284 = 2;
    public static final int ATTR_INDEX_285 = 12;
    public static final int ATTR_INDEX_286 = 1;
    public static final int ATTR_INDEX_287 = 3;
    public static final int ATTR_INDEX_288 = 12;
    /**
     * Two adjacent names with the same position, 0; swapping them changes nothing for any array.
     */
    public static final int ATTR_INDEX_289 = 0;
    public static final int ATTR_INDEX_290 = 0;
    public static final int ATTR_INDEX_291 = 13;
    public static final int ATTR_INDEX_292 = 0;
    public static final int ATTR_INDEX_293 = 13;
    /**
     * Position 2 is the last entry of three-entry arrays such as ATTR_SET_41, 44, 52, 60, 65, 76,
     * 83, 88, 92 and 94.
     */
    public static final int ATTR_INDEX_294 = 2;
    public static final int ATTR_INDEX_295 = 4;
    public static final int ATTR_INDEX_296 = 13;
    public static final int ATTR_INDEX_297 = 1;
    public static final int ATTR_INDEX_298 = 1;
    public static final int ATTR_INDEX_299 = 14;
    public static final int ATTR_INDEX_300 = 1;
    public static final int ATTR_INDEX_301 = 14;
    public static final int ATTR_INDEX_302 = 3;
    public static final int ATTR_INDEX_303 = 5;
    public static final int ATTR_INDEX_304 = 14;
    public static final int ATTR_INDEX_305 = 1;
    public static final int ATTR_INDEX_306 = 2;
    public static final int ATTR_INDEX_307 = 15;
    public static final int ATTR_INDEX_308 = 2;
    public static final int ATTR_INDEX_309 = 15;
    public static final int ATTR_INDEX_310 = 4;
    public static final int ATTR_INDEX_311 = 6;
    public static final int ATTR_INDEX_312 = 15;
    public static final int ATTR_INDEX_313 = 2;
    public static final int ATTR_INDEX_314 = 1;
    public static final int ATTR_INDEX_315 = 16;
    public static final int ATTR_INDEX_316 = 3;
    public static final int ATTR_INDEX_317 = 16;
    public static final int ATTR_INDEX_318 = 5;
    public static final int ATTR_INDEX_319 = 0;
    public static final int ATTR_INDEX_320 = 16;
    public static final int ATTR_INDEX_321 = 3;
    public static final int ATTR_INDEX_322 = 2;
    public static final int ATTR_INDEX_323 = 17;
    public static final int ATTR_INDEX_324 = 4;
    public static final int ATTR_INDEX_325 = 17;
    public static final int ATTR_INDEX_326 = 6;
    public static final int ATTR_INDEX_327 = 1;
    public static final int ATTR_INDEX_328 = 17;
    public static final int ATTR_INDEX_329 = 4;
    public static final int ATTR_INDEX_330 = 3;
    public static final int ATTR_INDEX_331 = 18;
    public static final int ATTR_INDEX_332 = 5;
    public static final int ATTR_INDEX_333 = 18;
    public static final int ATTR_INDEX_334 = 2;
    public static final int ATTR_INDEX_335 = 18;
    public static final int ATTR_INDEX_336 = 0;
    public static final int ATTR_INDEX_337 = 4;
    /**
     * Position 19 is out of range for the 19-entry ATTR_SET_75 and is the next-to-last entry of
     * the 21-entry arrays.
     */
    public static final int ATTR_INDEX_338 = 19;
    public static final int ATTR_INDEX_339 = 6;
    public static final int ATTR_INDEX_340 = 19;
    public static final int ATTR_INDEX_341 = 3;
    public static final int ATTR_INDEX_342 = 19;
    public static final int ATTR_INDEX_343 = 1;
    public static final int ATTR_INDEX_344 = 5;
    public static final int ATTR_INDEX_345 = 20;
    public static final int ATTR_INDEX_346 = 7;
    public static final int ATTR_INDEX_347 = 20;
    public static final int ATTR_INDEX_348 = 4;
    public static final int ATTR_INDEX_349 = 20;
    public static final int ATTR_INDEX_350 = 0;
    public static final int ATTR_INDEX_351 = 6;
    public static final int ATTR_INDEX_352 = 0;
    public static final int ATTR_INDEX_353 = 8;
    public static final int ATTR_INDEX_354 = 21;
    public static final int ATTR_INDEX_355 = 5;
    public static final int ATTR_INDEX_356 = 21;
    public static final int ATTR_INDEX_357 = 1;
    public static final int ATTR_INDEX_358 = 7;
    public static final int ATTR_INDEX_359 = 0;
    /**
     * Position 9 is the last entry of the ten-entry arrays ATTR_SET_40, 54, 55 and 73, and out of
     * range for the nine-entry ATTR_SET_45, 53 and 63.
     */
    public static final int ATTR_INDEX_360 = 9;
    /**
     * Position 22 is the last entry of the 23-entry ATTR_SET_62, where it reads 2130969419.
     */
    public static final int ATTR_INDEX_361 = 22;
    public static final int ATTR_INDEX_362 = 6;
    public static final int ATTR_INDEX_363 = 22;
    public static final int ATTR_INDEX_364 = 2;
    public static final int ATTR_INDEX_365 = 8;
    public static final int ATTR_INDEX_366 = 0;
    public static final int ATTR_INDEX_367 = 10;
    public static final int ATTR_INDEX_368 = 23;
    public static final int ATTR_INDEX_369 = 7;
    public static final int ATTR_INDEX_370 = 23;
    public static final int ATTR_INDEX_371 = 3;
    public static final int ATTR_INDEX_372 = 0;
    public static final int ATTR_INDEX_373 = 1;
    public static final int ATTR_INDEX_374 = 11;
    public static final int ATTR_INDEX_375 = 24;
    public static final int ATTR_INDEX_376 = 8;
    public static final int ATTR_INDEX_377 = 24;
    public static final int ATTR_INDEX_378 = 4;
    public static final int ATTR_INDEX_379 = 1;
    public static final int ATTR_INDEX_380 = 2;
    public static final int ATTR_INDEX_381 = 12;
    /**
     * Final constant. Its position, 25, is one past the end of the 25-entry ATTR_SET_84.
     */
    public static final int ATTR_INDEX_382 = 25;
    /**
     * Arrays are not constant expressions, so each is created once during static initialization,
     * in declaration order, and read through its field at run time. The final modifier fixes only
     * the reference, so a write to an element is seen by every reader. This array has 29 entries
     * (positions 0 to 28), and its six consecutive values 2130968789 to 2130968794 at positions 3
     * to 8 also all occur in ATTR_SET_89.
     */
    public static final int[] ATTR_SET_01 = {
            2130968637
            , 2130968644
            , 2130968645
            , 2130968789
            , 2130968790
            , 2130968791
            , 2130968792
            , 2130968793
            , 2130968794
            , 2130968830
            , 2130968850
            , 2130968851
            , 2130968876
            , 2130968962
            , 2130968968
            , 2130968974
            , 2130968975
            , 2130968978
            , 2130968990
            , 2130969003
            , 2130969117
            , 2130969177
            , 2130969225
            , 2130969232
            , 2130969233
            , 2130969312
            , 2130969315
            , 2130969402
            , 2130969412
    };
    /**
     * With one entry, only position 0 is valid; the same value opens ATTR_SET_32 and ATTR_SET_46.
     */
    public static final int[] ATTR_SET_02 = {
            16842931
    };
    /**
     * Its single value is also the first entry of ATTR_SET_24 and the fourth of ATTR_SET_90.
     */
    public static final int[] ATTR_SET_03 = {
            16843071
    };
    /**
     * Empty, with length 0: a loop over it runs zero times, every index, even 0, throws
     * ArrayIndexOutOfBoundsException, and Arrays.binarySearch returns -1 for any key.
     */
    public static final int[] ATTR_SET_04 = {
    };
    /**
     * Six entries; five of them also occur in ATTR_SET_01, and only 2130968752 does not.
     */
    public static final int[] ATTR_SET_05 = {
            2130968637
            , 2130968644
            , 2130968752
            , 2130968962
            , 2130969315
            , 2130969412
    };
    /**
     * Two entries, so only positions 0 and 1 are valid.
     */
    public static final int[] ATTR_SET_06 = {
            2130968897
            , 2130968991
    };
    /**
     * Eight entries, with the single small value first because of the ascending order.
     */
    public static final int[] ATTR_SET_07 = {
            16842994
            , 2130968691
            , 2130968692
            , 2130969105
            , 2130969106
            , 2130969173
            , 2130969274
            , 2130969276
    };
    /**
     * Same six values in the same order as ATTR_SET_79, but a separate object: == between them is
     * false while Arrays.equals is true, and a write into one leaves the other unchanged.
     */
    public static final int[] ATTR_SET_08 = {
            16843036
            , 16843156
            , 16843157
            , 16843158
            , 16843532
            , 16843533
    };
    /**
     * Two entries; the second value is the only entry of ATTR_SET_80 and the first of ATTR_SET_10.
     */
    public static final int[] ATTR_SET_09 = {
            16842960
            , 16843161
    };
    /**
     * Four entries, positions 0 to 3.
     */
    public static final int[] ATTR_SET_10 = {
            16843161
            , 16843849
            , 16843850
            , 16843851
    };
    /**
     * Eight entries: three small values, then five large ones.
     */
    public static final int[] ATTR_SET_11 = {
            16842964
            , 16843919
            , 16844096
            , 2130968876
            , 2130968898
            , 2130969096
            , 2130969097
            , 2130969306
    };
    /**
     * Four entries, so constants above 3 are out of range.
     */
    public static final int[] ATTR_SET_12 = {
            2130969300
            , 2130969301
            , 2130969303
            , 2130969304
    };
    /**
     * Two consecutive values, at positions 0 and 1.
     */
    public static final int[] ATTR_SET_13 = {
            2130969094
            , 2130969095
    };
    /**
     * Four entries; the last two are consecutive.
     */
    public static final int[] ATTR_SET_14 = {
            16843033
            , 2130969290
            , 2130969400
            , 2130969401
    };
    /**
     * Four entries: one small value followed by three consecutive large ones.
     */
    public static final int[] ATTR_SET_15 = {
            16843074
            , 2130969397
            , 2130969398
            , 2130969399
    };
    /**
     * Seven entries, including four consecutive values from 16843117 to 16843120 at positions 1 to
     * 4.
     */
    public static final int[] ATTR_SET_16 = {
            16842804
            , 16843117
            , 16843118
            , 16843119
            , 16843120
            , 16843666
            , 16843667
    };
    /**
     * Twenty-one entries; 2130968942, 2130968951, 2130969355 and 2130969383 also occur in
     * ATTR_SET_85, and the first value also opens ATTR_SET_16, 25, 60, 88 and 90.
     */
    public static final int[] ATTR_SET_17 = {
            16842804
            , 2130968631
            , 2130968632
            , 2130968633
            , 2130968634
            , 2130968635
            , 2130968859
            , 2130968860
            , 2130968861
            , 2130968862
            , 2130968864
            , 2130968865
            , 2130968866
            , 2130968867
            , 2130968920
            , 2130968942
            , 2130968951
            , 2130969025
            , 2130969099
            , 2130969355
            , 2130969383
    };
    /**
     * Longest array at 125 entries. Since no constant exceeds 61, positions 62 to 124 are reached
     * only by iterating up to its length.
     */
    public static final int[] ATTR_SET_18 = {
            16842839
            , 16842926
            , 2130968577
            , 2130968578
            , 2130968579
            , 2130968580
            , 2130968581
            , 2130968582
            , 2130968583
            , 2130968584
            , 2130968585
            , 2130968586
            , 2130968587
            , 2130968588
            , 2130968589
            , 2130968591
            , 2130968592
            , 2130968593
            , 2130968594
            , 2130968595
            , 2130968596
            , 2130968597
            , 2130968598
            , 2130968599
            , 2130968600
            , 2130968601
            , 2130968602
            , 2130968603
            , 2130968604
            , 2130968605
            , 2130968606
            , 2130968607
            , 2130968611
            , 2130968612
            , 2130968613
            , 2130968614
            , 2130968615
            , 2130968630
            , 2130968667
            , 2130968684
            , 2130968685
            , 2130968686
            , 2130968687
            , 2130968688
            , 2130968694
            , 2130968695
            , 2130968714
            , 2130968721
            , 2130968758
            , 2130968759
            , 2130968760
            , 2130968761
            , 2130968762
            , 2130968763
            , 2130968764
            , 2130968771
            , 2130968772
            , 2130968779
            , 2130968802
            , 2130968847
            , 2130968848
            , 2130968849
            , 2130968852
            , 2130968854
            , 2130968870
            , 2130968871
            , 2130968873
            , 2130968874
            , 2130968875
            , 2130968974
            , 2130968989
            , 2130969101
            , 2130969102
            , 2130969103
            , 2130969104
            , 2130969107
            , 2130969108
            , 2130969109
            , 2130969110
            , 2130969111
            , 2130969112
            , 2130969113
            , 2130969114
            , 2130969115
            , 2130969199
            , 2130969200
            , 2130969201
            , 2130969224
            , 2130969226
            , 2130969237
            , 2130969239
            , 2130969240
            , 2130969241
            , 2130969258
            , 2130969259
            , 2130969260
            , 2130969261
            , 2130969286
            , 2130969287
            , 2130969322
            , 2130969366
            , 2130969368
            , 2130969369
            , 2130969370
            , 2130969372
            , 2130969373
            , 2130969374
            , 2130969375
            , 2130969378
            , 2130969379
            , 2130969414
            , 2130969415
            , 2130969416
            , 2130969417
            , 2130969453
            , 2130969462
            , 2130969463
            , 2130969464
            , 2130969465
            , 2130969466
            , 2130969467
            , 2130969468
            , 2130969469
            , 2130969470
            , 2130969471
    };
    /**
     * Seven entries, all large values.
     */
    public static final int[] ATTR_SET_19 = {
            2130968638
            , 2130968648
            , 2130968650
            , 2130968976
            , 2130969144
            , 2130969182
            , 2130969452
    };
    /**
     * Eleven entries; the last three equal the whole of ATTR_SET_44, held in a separate object.
     */
    public static final int[] ATTR_SET_20 = {
            2130968646
            , 2130968876
            , 2130968908
            , 2130968909
            , 2130968910
            , 2130968911
            , 2130968912
            , 2130968969
            , 2130969193
            , 2130969195
            , 2130969196
    };
    /**
     * Twelve entries; six of them (2130968876, 2130968995, 2130969000, 2130969001, 2130969018,
     * 2130969151) also occur in ATTR_SET_64.
     */
    public static final int[] ATTR_SET_21 = {
            2130968646
            , 2130968876
            , 2130968995
            , 2130968998
            , 2130969000
            , 2130969001
            , 2130969004
            , 2130969016
            , 2130969017
            , 2130969018
            , 2130969024
            , 2130969151
    };
    /**
     * Thirteen entries; the last two equal ATTR_SET_58.
     */
    public static final int[] ATTR_SET_22 = {
            16843840
            , 2130968646
            , 2130968657
            , 2130968658
            , 2130968659
            , 2130968660
            , 2130968661
            , 2130968663
            , 2130968664
            , 2130968665
            , 2130968956
            , 2130969263
            , 2130969266
    };
    /**
     * Single entry, so only position 0 is valid.
     */
    public static final int[] ATTR_SET_23 = {
            2130968616
    };
    /**
     * Thirteen entries; its first two values also occur in ATTR_SET_90.
     */
    public static final int[] ATTR_SET_24 = {
            16843071
            , 16843072
            , 2130968705
            , 2130968706
            , 2130968707
            , 2130968709
            , 2130968710
            , 2130968711
            , 2130968795
            , 2130968796
            , 2130968797
            , 2130968798
            , 2130968799
    };
    /**
     * Forty-one entries (positions 0 to 40), with six small values before the large ones.
     */
    public static final int[] ATTR_SET_25 = {
            16842804
            , 16842904
            , 16842923
            , 16843039
            , 16843087
            , 16843237
            , 2130968717
            , 2130968718
            , 2130968719
            , 2130968720
            , 2130968722
            , 2130968723
            , 2130968724
            , 2130968726
            , 2130968727
            , 2130968728
            , 2130968729
            , 2130968730
            , 2130968731
            , 2130968732
            , 2130968737
            , 2130968738
            , 2130968739
            , 2130968741
            , 2130968745
            , 2130968746
            , 2130968747
            , 2130968748
            , 2130968749
            , 2130968750
            , 2130968751
            , 2130968887
            , 2130968967
            , 2130968979
            , 2130968983
            , 2130969248
            , 2130969263
            , 2130969266
            , 2130969271
            , 2130969380
            , 2130969384
    };
    /**
     * Seven entries; its 2130969262 and 2130969278 also occur in ATTR_SET_52.
     */
    public static final int[] ATTR_SET_26 = {
            2130968716
            , 2130968733
            , 2130968734
            , 2130968735
            , 2130969262
            , 2130969277
            , 2130969278
    };
    /**
     * Seventeen entries, including the seven consecutive values 2130968899 to 2130968905.
     */
    public static final int[] ATTR_SET_27 = {
            2130968755
            , 2130968756
            , 2130968800
            , 2130968899
            , 2130968900
            , 2130968901
            , 2130968902
            , 2130968903
            , 2130968904
            , 2130968905
            , 2130969147
            , 2130969253
            , 2130969255
            , 2130969307
            , 2130969402
            , 2130969403
            , 2130969413
    };
    /**
     * Two consecutive values.
     */
    public static final int[] ATTR_SET_28 = {
            2130969038
            , 2130969039
    };
    /**
     * Five entries; its first value also opens ATTR_SET_43.
     */
    public static final int[] ATTR_SET_29 = {
            16843173
            , 16843551
            , 16844359
            , 2130968617
            , 2130969021
    };
    /**
     * Four entries; 2130968696 also opens ATTR_SET_56 and ATTR_SET_57.
     */
    public static final int[] ATTR_SET_30 = {
            16843015
            , 2130968689
            , 2130968696
            , 2130968697
    };
    /**
     * Two entries, positions 0 and 1.
     */
    public static final int[] ATTR_SET_31 = {
            2130969020
            , 2130969305
    };
    /**
     * Seven entries, with one small value first.
     */
    public static final int[] ATTR_SET_32 = {
            16842931
            , 2130969035
            , 2130969036
            , 2130969037
            , 2130969082
            , 2130969091
            , 2130969092
    };
    /**
     * Eight entries, all large values.
     */
    public static final int[] ATTR_SET_33 = {
            2130968627
            , 2130968628
            , 2130968651
            , 2130968757
            , 2130968863
            , 2130968955
            , 2130969285
            , 2130969387
    };
    /**
     * Five entries, positions 0 to 4.
     */
    public static final int[] ATTR_SET_34 = {
            2130968876
            , 2130968906
            , 2130968967
            , 2130969271
            , 2130969275
    };
    /**
     * Two entries; the first equals the only entry of ATTR_SET_37.
     */
    public static final int[] ATTR_SET_35 = {
            2130968655
            , 2130968656
    };
    /**
     * Seventeen entries; both values of ATTR_SET_58 appear inside it.
     */
    public static final int[] ATTR_SET_36 = {
            16842766
            , 2130968646
            , 2130968647
            , 2130968666
            , 2130968876
            , 2130968887
            , 2130968913
            , 2130968914
            , 2130968967
            , 2130968977
            , 2130969146
            , 2130969231
            , 2130969248
            , 2130969263
            , 2130969266
            , 2130969271
            , 2130969448
    };
    /**
     * Single entry, so only position 0 is valid.
     */
    public static final int[] ATTR_SET_37 = {
            2130968655
    };
    /**
     * Two entries, positions 0 and 1.
     */
    public static final int[] ATTR_SET_38 = {
            2130969012
            , 2130969100
    };
    /**
     * Seven consecutive values, so the entry at position p is 2130968943 + p; position 4, for
     * example, holds 2130968947.
     */
    public static final int[] ATTR_SET_39 = {
            2130968943
            , 2130968944
            , 2130968945
            , 2130968946
            , 2130968947
            , 2130968948
            , 2130968949
    };
    /**
     * Ten entries; the last, at position 9, is 2130969438.
     */
    public static final int[] ATTR_SET_40 = {
            16844082
            , 16844083
            , 16844095
            , 16844143
            , 16844144
            , 2130968941
            , 2130968950
            , 2130968951
            , 2130968952
            , 2130969438
    };
    /**
     * Three entries, positions 0 to 2.
     */
    public static final int[] ATTR_SET_41 = {
            16843017
            , 16843264
            , 2130968953
    };
    /**
     * Twelve entries, all small values, ending with four consecutive ones from 16844048 to
     * 16844051.
     */
    public static final int[] ATTR_SET_42 = {
            16843165
            , 16843166
            , 16843169
            , 16843170
            , 16843171
            , 16843172
            , 16843265
            , 16843275
            , 16844048
            , 16844049
            , 16844050
            , 16844051
    };
    /**
     * Two entries; its first value also opens ATTR_SET_29.
     */
    public static final int[] ATTR_SET_43 = {
            16843173
            , 16844052
    };
    /**
     * Three entries; equal in value to the last three of ATTR_SET_20.
     */
    public static final int[] ATTR_SET_44 = {
            2130969193
            , 2130969195
            , 2130969196
    };
    /**
     * Nine entries (positions 0 to 8), so a constant of 9 is out of range here.
     */
    public static final int[] ATTR_SET_45 = {
            16842927
            , 16842948
            , 16843046
            , 16843047
            , 16843048
            , 2130968851
            , 2130968853
            , 2130969150
            , 2130969270
    };
    /**
     * Four entries, all small values.
     */
    public static final int[] ATTR_SET_46 = {
            16842931
            , 16842996
            , 16842997
            , 16843137
    };
    /**
     * Two consecutive values.
     */
    public static final int[] ATTR_SET_47 = {
            16843436
            , 16843437
    };
    /**
     * Four consecutive values, so the entry at position p is 2130968639 + p.
     */
    public static final int[] ATTR_SET_48 = {
            2130968639
            , 2130968640
            , 2130968641
            , 2130968642
    };
    /**
     * Five consecutive values, so the entry at position p is 2130969121 + p.
     */
    public static final int[] ATTR_SET_49 = {
            2130969121
            , 2130969122
            , 2130969123
            , 2130969124
            , 2130969125
    };
    /**
     * Single entry; the same value is at position 2 of ATTR_SET_72.
     */
    public static final int[] ATTR_SET_50 = {
            16843296
    };
    /**
     * Twenty-one entries; positions 1 to 4 match the first four of ATTR_SET_54, and the last four
     * equal ATTR_SET_74.
     */
    public static final int[] ATTR_SET_51 = {
            16842964
            , 16843191
            , 16843192
            , 16843193
            , 16843194
            , 16843237
            , 2130968646
            , 2130968647
            , 2130968809
            , 2130968876
            , 2130968978
            , 2130968980
            , 2130968981
            , 2130968982
            , 2130968984
            , 2130968985
            , 2130969248
            , 2130969263
            , 2130969266
            , 2130969308
            , 2130969309
    };
    /**
     * Three entries, positions 0 to 2.
     */
    public static final int[] ATTR_SET_52 = {
            2130968715
            , 2130969262
            , 2130969278
    };
    /**
     * Nine entries; it ends with three consecutive values.
     */
    public static final int[] ATTR_SET_53 = {
            16843277
            , 2130968835
            , 2130968836
            , 2130968837
            , 2130968838
            , 2130969238
            , 2130969472
            , 2130969473
            , 2130969474
    };
    /**
     * Ten entries; the first four are consecutive small values.
     */
    public static final int[] ATTR_SET_54 = {
            16843191
            , 16843192
            , 16843193
            , 16843194
            , 2130968996
            , 2130969005
            , 2130969006
            , 2130969013
            , 2130969014
            , 2130969018
    };
    /**
     * Ten entries; the last, at position 9, is 2130969309.
     */
    public static final int[] ATTR_SET_55 = {
            16843237
            , 2130968708
            , 2130968717
            , 2130968719
            , 2130969248
            , 2130969263
            , 2130969266
            , 2130969302
            , 2130969308
            , 2130969309
    };
    /**
     * Two entries; equal in value to ATTR_SET_57.
     */
    public static final int[] ATTR_SET_56 = {
            2130968696
            , 2130969449
    };
    /**
     * Same contents as ATTR_SET_56 in a separate object; its value at position 1 is the only entry
     * of ATTR_SET_82.
     */
    public static final int[] ATTR_SET_57 = {
            2130968696
            , 2130969449
    };
    /**
     * Two entries; this pair appears together in ATTR_SET_22, 25, 36, 51, 55, 74 and 87.
     */
    public static final int[] ATTR_SET_58 = {
            2130969263
            , 2130969266
    };
    /**
     * Equals ATTR_SET_60 without its first entry, so ATTR_SET_59[p] equals ATTR_SET_60[p + 1].
     */
    public static final int[] ATTR_SET_59 = {
            16844159
            , 2130969099
    };
    /**
     * Three entries, positions 0 to 2.
     */
    public static final int[] ATTR_SET_60 = {
            16842804
            , 16844159
            , 2130969099
    };
    /**
     * Six entries; the first five also occur in ATTR_SET_62, and 16843232 does not.
     */
    public static final int[] ATTR_SET_61 = {
            16842766
            , 16842960
            , 16843156
            , 16843230
            , 16843231
            , 16843232
    };
    /**
     * Twenty-three entries (positions 0 to 22); thirteen small values come before ten large ones.
     */
    public static final int[] ATTR_SET_62 = {
            16842754
            , 16842766
            , 16842960
            , 16843014
            , 16843156
            , 16843230
            , 16843231
            , 16843233
            , 16843234
            , 16843235
            , 16843236
            , 16843237
            , 16843375
            , 2130968590
            , 2130968608
            , 2130968610
            , 2130968618
            , 2130968788
            , 2130968984
            , 2130968985
            , 2130969183
            , 2130969269
            , 2130969419
    };
    /**
     * Nine entries, including six consecutive values from 16843052 to 16843057.
     */
    public static final int[] ATTR_SET_63 = {
            16842926
            , 16843052
            , 16843053
            , 16843054
            , 16843055
            , 16843056
            , 16843057
            , 2130969230
            , 2130969310
    };
    /**
     * Twenty-one entries; ATTR_SET_64[20] is 2130969151.
     */
    public static final int[] ATTR_SET_64 = {
            16842964
            , 16842973
            , 16843039
            , 2130968876
            , 2130968961
            , 2130968995
            , 2130968997
            , 2130968999
            , 2130969000
            , 2130969001
            , 2130969002
            , 2130969005
            , 2130969006
            , 2130969007
            , 2130969008
            , 2130969009
            , 2130969010
            , 2130969011
            , 2130969015
            , 2130969018
            , 2130969151
    };
    /**
     * Three entries, positions 0 to 2.
     */
    public static final int[] ATTR_SET_65 = {
            16843126
            , 16843465
            , 2130969190
    };
    /**
     * Single entry, so only position 0 is valid.
     */
    public static final int[] ATTR_SET_66 = {
            2130969299
    };
    /**
     * Single entry, so only position 0 is valid.
     */
    public static final int[] ATTR_SET_67 = {
            2130969451
    };
    /**
     * Two entries, positions 0 and 1.
     */
    public static final int[] ATTR_SET_68 = {
            2130969192
            , 2130969198
    };
    /**
     * Twelve entries, including five consecutive values from 2130968915 to 2130968919.
     */
    public static final int[] ATTR_SET_69 = {
            16842948
            , 16842987
            , 16842993
            , 2130968915
            , 2130968916
            , 2130968917
            , 2130968918
            , 2130968919
            , 2130969034
            , 2130969247
            , 2130969284
            , 2130969291
    };
    /**
     * Single entry, so only position 0 is valid.
     */
    public static final int[] ATTR_SET_70 = {
            2130968992
    };
    /**
     * Single entry, so only position 0 is valid.
     */
    public static final int[] ATTR_SET_71 = {
            2130968662
    };
    /**
     * Seventeen entries; four small values come before thirteen large ones.
     */
    public static final int[] ATTR_SET_72 = {
            16842970
            , 16843039
            , 16843296
            , 16843364
            , 2130968745
            , 2130968780
            , 2130968841
            , 2130968957
            , 2130968986
            , 2130969031
            , 2130969234
            , 2130969235
            , 2130969256
            , 2130969257
            , 2130969311
            , 2130969319
            , 2130969455
    };
    /**
     * Ten entries: 2130968804 to 2130968808, then 2130968810 to 2130968814. The skipped 2130968809
     * occurs in ATTR_SET_51.
     */
    public static final int[] ATTR_SET_73 = {
            2130968804
            , 2130968805
            , 2130968806
            , 2130968807
            , 2130968808
            , 2130968810
            , 2130968811
            , 2130968812
            , 2130968813
            , 2130968814
    };
    /**
     * Four entries; equal in value to the last four of ATTR_SET_51.
     */
    public static final int[] ATTR_SET_74 = {
            2130969263
            , 2130969266
            , 2130969308
            , 2130969309
    };
    /**
     * Nineteen entries; the last, at position 18, is 2130969427.
     */
    public static final int[] ATTR_SET_75 = {
            16842766
            , 16842788
            , 16843078
            , 16843486
            , 16843487
            , 2130968959
            , 2130968960
            , 2130969022
            , 2130969023
            , 2130969388
            , 2130969389
            , 2130969390
            , 2130969394
            , 2130969395
            , 2130969396
            , 2130969424
            , 2130969425
            , 2130969426
            , 2130969427
    };
    /**
     * Three consecutive values.
     */
    public static final int[] ATTR_SET_76 = {
            2130969281
            , 2130969282
            , 2130969283
    };
    /**
     * Eight entries, with one small value first.
     */
    public static final int[] ATTR_SET_77 = {
            16843039
            , 2130968609
            , 2130968622
            , 2130968643
            , 2130968646
            , 2130968647
            , 2130968876
            , 2130969142
    };
    /**
     * Five entries; only the last is a large value.
     */
    public static final int[] ATTR_SET_78 = {
            16842930
            , 16843126
            , 16843131
            , 16843362
            , 2130969225
    };
    /**
     * Same contents as ATTR_SET_08, in a separate object.
     */
    public static final int[] ATTR_SET_79 = {
            16843036
            , 16843156
            , 16843157
            , 16843158
            , 16843532
            , 16843533
    };
    /**
     * Single entry, so only position 0 is valid.
     */
    public static final int[] ATTR_SET_80 = {
            16843161
    };
    /**
     * Fourteen entries; the last, at position 13, is 2130969429.
     */
    public static final int[] ATTR_SET_81 = {
            16843044
            , 16843045
            , 16843074
            , 2130969273
            , 2130969288
            , 2130969320
            , 2130969321
            , 2130969323
            , 2130969391
            , 2130969392
            , 2130969393
            , 2130969423
            , 2130969428
            , 2130969429
    };
    /**
     * Single entry; the same value is at position 1 of ATTR_SET_56 and ATTR_SET_57.
     */
    public static final int[] ATTR_SET_82 = {
            2130969449
    };
    /**
     * Three entries, all small values.
     */
    public static final int[] ATTR_SET_83 = {
            16842754
            , 16842994
            , 16843087
    };
    /**
     * Twenty-five entries: positions 0 to 21 hold 2130969324 + p, and positions 22 to 24 hold
     * 2130969325 + p, because 2130969346 is skipped. For example, position 22 holds 2130969347.
     */
    public static final int[] ATTR_SET_84 = {
            2130969324
            , 2130969325
            , 2130969326
            , 2130969327
            , 2130969328
            , 2130969329
            , 2130969330
            , 2130969331
            , 2130969332
            , 2130969333
            , 2130969334
            , 2130969335
            , 2130969336
            , 2130969337
            , 2130969338
            , 2130969339
            , 2130969340
            , 2130969341
            , 2130969342
            , 2130969343
            , 2130969344
            , 2130969345
            , 2130969347
            , 2130969348
            , 2130969349
    };
    /**
     * Sixteen entries; it shares its last four values with ATTR_SET_17.
     */
    public static final int[] ATTR_SET_85 = {
            16842901
            , 16842902
            , 16842903
            , 16842904
            , 16842906
            , 16842907
            , 16843105
            , 16843106
            , 16843107
            , 16843108
            , 16843692
            , 16844165
            , 2130968942
            , 2130968951
            , 2130969355
            , 2130969383
    };
    /**
     * Single entry, so only position 0 is valid.
     */
    public static final int[] ATTR_SET_86 = {
            2130969381
    };
    /**
     * Sixty-two entries (positions 0 to 61), three small values then 59 large ones. It is the
     * shortest array that still accepts the largest constant, 61.
     */
    public static final int[] ATTR_SET_87 = {
            16842766
            , 16842906
            , 16843088
            , 2130968672
            , 2130968673
            , 2130968674
            , 2130968675
            , 2130968676
            , 2130968677
            , 2130968678
            , 2130968679
            , 2130968680
            , 2130968681
            , 2130968682
            , 2130968815
            , 2130968816
            , 2130968817
            , 2130968818
            , 2130968819
            , 2130968820
            , 2130968879
            , 2130968880
            , 2130968881
            , 2130968882
            , 2130968883
            , 2130968884
            , 2130968889
            , 2130968890
            , 2130968891
            , 2130968892
            , 2130968893
            , 2130968894
            , 2130968895
            , 2130968963
            , 2130968964
            , 2130968965
            , 2130968966
            , 2130968970
            , 2130968971
            , 2130968972
            , 2130968973
            , 2130969202
            , 2130969203
            , 2130969204
            , 2130969205
            , 2130969206
            , 2130969215
            , 2130969216
            , 2130969217
            , 2130969227
            , 2130969228
            , 2130969229
            , 2130969263
            , 2130969266
            , 2130969294
            , 2130969295
            , 2130969296
            , 2130969297
            , 2130969298
            , 2130969316
            , 2130969317
            , 2130969318
    };
    /**
     * Three entries, positions 0 to 2.
     */
    public static final int[] ATTR_SET_88 = {
            16842804
            , 2130968885
            , 2130968886
    };
    /**
     * Thirty entries; ATTR_SET_89[29] is 2130969411.
     */
    public static final int[] ATTR_SET_89 = {
            16842927
            , 16843072
            , 2130968690
            , 2130968753
            , 2130968754
            , 2130968789
            , 2130968790
            , 2130968791
            , 2130968792
            , 2130968793
            , 2130968794
            , 2130969117
            , 2130969118
            , 2130969143
            , 2130969151
            , 2130969175
            , 2130969176
            , 2130969225
            , 2130969312
            , 2130969313
            , 2130969314
            , 2130969402
            , 2130969404
            , 2130969405
            , 2130969406
            , 2130969407
            , 2130969408
            , 2130969409
            , 2130969410
            , 2130969411
    };
    /**
     * Seven entries; six small values come before the single large one at position 6.
     */
    public static final int[] ATTR_SET_90 = {
            16842804
            , 16842965
            , 16842998
            , 16843071
            , 16843072
            , 16843087
            , 2130968646
    };
    /**
     * Five entries, positions 0 to 4.
     */
    public static final int[] ATTR_SET_91 = {
            16842752
            , 16842970
            , 2130969194
            , 2130969197
            , 2130969385
    };
    /**
     * Three entries, all of which also occur in ATTR_SET_51.
     */
    public static final int[] ATTR_SET_92 = {
            16842964
            , 2130968646
            , 2130968647
    };
    /**
     * Single entry; the same value opens ATTR_SET_69 and is second in ATTR_SET_45.
     */
    public static final int[] ATTR_SET_93 = {
            16842948
    };
    /**
     * Three entries; the last, at position 2, is 16842995.
     */
    public static final int[] ATTR_SET_94 = {
            16842960
            , 16842994
            , 16842995
    };
}
