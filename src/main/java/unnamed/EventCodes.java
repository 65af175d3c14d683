/*
 * Holds int constants whose value always equals the number in their name, so CODE_n == n for every
 * field. They are compile-time constants, so other classes copy the values in when they are
 * compiled and must be rebuilt if a value changes. Declaration order is not numeric order and has
 * no effect on any value.
 */
package unnamed;

public class EventCodes {
    /**
     * Blank lines only group related numbers; no constant depends on another.
     */
    public static final int CODE_10 = 10;

    public static final int CODE_20 = 20;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;
    public static final int CODE_24 = 24;
    public static final int CODE_25 = 25;
    public static final int CODE_26 = 26;

    public static final int CODE_30 = 30;
    public static final int CODE_31 = 31;
    public static final int CODE_32 = 32;
    public static final int CODE_33 = 33;
    public static final int CODE_34 = 34;

    public static final int CODE_40 = 40;
    public static final int CODE_41 = 41;
    public static final int CODE_42 = 42;
    public static final int CODE_43 = 43;
    public static final int CODE_44 = 44;
    public static final int CODE_45 = 45;
    public static final int CODE_46 = 46;

    public static final int CODE_50 = 50;

    public static final int CODE_60 = 60;

    /**
     * This block sits between 60 and 70 in the source, but its values run from 166 to 174; moving
     * it would change nothing.
     */
    public static final int CODE_166 = 166;
    public static final int CODE_167 = 167;
    public static final int CODE_168 = 168;
    public static final int CODE_169 = 169;
    public static final int CODE_170 = 170;
    public static final int CODE_171 = 171;
    public static final int CODE_172 = 172;
    public static final int CODE_173 = 173;
    public static final int CODE_174 = 174;
	
	/**
	 * The 70s block follows the 166 run and ends at 79.
	 */
	public static final int CODE_70 = 70;
	public static final int CODE_71 = 71;
	public static final int CODE_72 = 72;
	public static final int CODE_73 = 73;
	public static final int CODE_74 = 74;
	public static final int CODE_75 = 75;
	public static final int CODE_76 = 76;
	public static final int CODE_77 = 77;
	public static final int CODE_79 = 79;

	public static final int CODE_80 = 80;
	public static final int CODE_81 = 81;
	public static final int CODE_82 = 82;
	public static final int CODE_83 = 83;
	public static final int CODE_84 = 84;
	public static final int CODE_85 = 85;
	public static final int CODE_86 = 86;
	public static final int CODE_87 = 87;
	public static final int CODE_88 = 88;
	public static final int CODE_89 = 89;

	public static final int CODE_90 = 90;
	public static final int CODE_91 = 91;
	public static final int CODE_92 = 92;
	public static final int CODE_93 = 93;
	public static final int CODE_94 = 94;
	public static final int CODE_95 = 95;
	public static final int CODE_96 = 96;
	public static final int CODE_97 = 97;
	public static final int CODE_98 = 98;

	public static final int CODE_100 = 100;
	public static final int CODE_101 = 101;
	public static final int CODE_102 = 102;
	public static final int CODE_103 = 103;
	public static final int CODE_104 = 104;
	public static final int CODE_105 = 105;
	public static final int CODE_106 = 106;
	public static final int CODE_107 = 107;
	public static final int CODE_108 = 108;
	public static final int CODE_109 = 109;
	public static final int CODE_110 = 110;
	
	/**
	 * 150 is declared before 130; each value stands alone, so their order does not matter.
	 */
	public static final int CODE_150 = 150;

	public static final int CODE_130 = 130;

	public static final int CODE_200 = 200;
	public static final int CODE_201 = 201;
	public static final int CODE_202 = 202;

	public static final int CODE_210 = 210;
	public static final int CODE_211 = 211;
	public static final int CODE_212 = 212;
	public static final int CODE_213 = 213;
	public static final int CODE_214 = 214;
	public static final int CODE_215 = 215;
	/**
	 * 555 is declared inside the 210s run, and its position has no effect on its value.
	 */
	public static final int CODE_555 = 555;
	public static final int CODE_216 = 216;
	public static final int CODE_217 = 217;
	public static final int CODE_218 = 218;
	public static final int CODE_219 = 219;
	public static final int CODE_220 = 220;
	public static final int CODE_221 = 221;
	public static final int CODE_222 = 222;
	/**
	 * 228 and 229 come before 227. Every value in this class is distinct, so any of these
	 * constants can share one switch without a duplicate case label.
	 */
	public static final int CODE_228 = 228;
	public static final int CODE_229 = 229;

	public static final int CODE_227 = 227;

	public static final int CODE_230 = 230;
	public static final int CODE_231 = 231;
	public static final int CODE_232 = 232;
	public static final int CODE_233 = 233;
	public static final int CODE_234 = 234;
	public static final int CODE_235 = 235;
	public static final int CODE_236 = 236;

	public static final int CODE_240 = 240;
	public static final int CODE_241 = 241;
	public static final int CODE_242 = 242;

	public static final int CODE_250 = 250;

	public static final int CODE_260 = 260;
	public static final int CODE_261 = 261;
	public static final int CODE_262 = 262;
	public static final int CODE_263 = 263;
	public static final int CODE_264 = 264;
	public static final int CODE_265 = 265;
	public static final int CODE_266 = 266;
	public static final int CODE_267 = 267;
	public static final int CODE_268 = 268;

	public static final int CODE_300 = 300;
	/**
	 * 302 is declared before 301.
	 */
	public static final int CODE_302 = 302;
	public static final int CODE_301 = 301;
	public static final int CODE_305 = 305;

	public static final int CODE_400 = 400;
	public static final int CODE_401 = 401;
	public static final int CODE_402 = 402;
	public static final int CODE_403 = 403;
	public static final int CODE_404 = 404;
	public static final int CODE_405 = 405;
	public static final int CODE_406 = 406;
	public static final int CODE_407 = 407;
	public static final int CODE_408 = 408;
	public static final int CODE_409 = 409;
	/**
	 * The 4000 to 4004 run is declared between 409 and 410, and its values do not overlap 400 to
	 * 414.
	 */
	public static final int CODE_4000 = 4000;
	public static final int CODE_4001 = 4001;
	public static final int CODE_4002 = 4002;
	public static final int CODE_4003 = 4003;
	public static final int CODE_4004 = 4004;
	public static final int CODE_410 = 410;
	public static final int CODE_411 = 411;
	public static final int CODE_412 = 412;
	public static final int CODE_413 = 413;
	public static final int CODE_414 = 414;

	/**
	 * The 5001, 6001 and 7001 blocks each start one above a round thousand; a new code needs a
	 * value not already used in this class if it may appear as a switch case.
	 */
	public static final int CODE_5001 = 5001;
	public static final int CODE_5002 = 5002;
	public static final int CODE_5003 = 5003;
	public static final int CODE_5004 = 5004;

	public static final int CODE_6001 = 6001;
	public static final int CODE_6002 = 6002;
	public static final int CODE_6003 = 6003;
	public static final int CODE_6004 = 6004;

	public static final int CODE_7001 = 7001;
	public static final int CODE_7002 = 7002;
	public static final int CODE_7003 = 7003;
	public static final int CODE_7004 = 7004;
	public static final int CODE_7005 = 7005;
}
