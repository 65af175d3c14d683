/*
 * Holds integer codes as public static final constants with no methods, so the abstract class
 * serves only as a namespace that other code references by name. The space, arrow, digit, letter,
 * COMMA_KEY, PERIOD_KEY, SLASH_KEY and QUOTE_KEY values equal the java.awt.event.KeyEvent VK_
 * values for the same keys, while the other entries are bare numbers grouped in blocks by hundreds
 * and thousands. No two constants share a value, so any of them can appear together as case labels
 * in one switch.
 */
package unnamed;

/**
 * Every field is a compile-time constant, so Java inlines its value into each class that uses it;
 * a changed value reaches those classes only once they are recompiled too.
 */
public abstract class EventCodes3 {
    public static final int CODE_200 = 200;
    public static final int OK_BUTTON_PRESSED = 10;
    public static final int SPACE_KEY_PRESSED = 32;
    public static final int CODE_20 = 20;
    public static final int CODE_8 = 8;
    /**
     * The arrow codes are consecutive, 37 left, 38 up, 39 right and 40 down, so a code minus
     * LEFT_ARROW_PRESSED gives 0 to 3 in that order.
     */
    public static final int LEFT_ARROW_PRESSED = 37;
    public static final int UP_ARROW_PRESSED = 38;
    public static final int RIGHT_ARROW_PRESSED = 39;
    public static final int DOWN_ARROW_PRESSED = 40;
    /**
     * DIGIT_0_KEY to DIGIT_9_KEY run from 48 to 57 with no gaps and equal the char values '0' to
     * '9', so a code minus DIGIT_0_KEY gives the digit, for example 53 - 48 = 5.
     */
    public static final int DIGIT_0_KEY = 48;
    public static final int DIGIT_1_KEY = 49;
    public static final int DIGIT_2_KEY = 50;
    public static final int DIGIT_3_KEY = 51;
    public static final int DIGIT_4_KEY = 52;
    public static final int DIGIT_5_KEY = 53;
    public static final int DIGIT_6_KEY = 54;
    public static final int DIGIT_7_KEY = 55;
    public static final int DIGIT_8_KEY = 56;
    public static final int DIGIT_9_KEY = 57;
    /**
     * Only the ends of the letter block are named; 65 to 90 covers the 26 capitals 'A' to 'Z'. A
     * range test between LETTER_A_KEY and LETTER_Z_KEY therefore also accepts CODE_69, CODE_73 to
     * CODE_76, CODE_79, CODE_82 and CODE_88, which all lie inside it.
     */
    public static final int LETTER_A_KEY = 65;
    public static final int LETTER_Z_KEY = 90;
    /**
     * Comma, period and slash each have two constants, an ALT one in the 188 to 191 block and a
     * plain one equal to the character value, so a test that should accept either form compares
     * against both.
     */
    public static final int COMMA_ALT_KEY = 188;
    public static final int COMMA_KEY = 44;
    public static final int QUOTE_KEY = 222;
    public static final int PERIOD_ALT_KEY = 190;
    public static final int PERIOD_KEY = 46;
    public static final int SLASH_ALT_KEY = 191;
    public static final int SLASH_KEY = 47;
    public static final int CODE_76 = 76;
    public static final int CODE_403 = 403;
    public static final int CODE_73 = 73;
    public static final int CODE_404 = 404;
    public static final int CODE_75 = 75;
    public static final int CODE_406 = 406;
    public static final int CODE_74 = 74;
    public static final int CODE_405 = 405;
    /**
     * CODE_96 and CODE_105 bound an inclusive span of ten values; only its ends are named.
     */
    public static final int CODE_96 = 96;
    public static final int CODE_105 = 105;
    public static final int CODE_79 = 79;
    public static final int CODE_461 = 461;
    public static final int CODE_600 = 600;
    public static final int CODE_601 = 601;
    public static final int CODE_69 = 69;
    public static final int CODE_82 = 82;
    public static final int CODE_88 = 88;
    public static final int CODE_800 = 800;
    public static final int CODE_801 = 801;
    public static final int CODE_802 = 802;
    public static final int CODE_810 = 810;
    public static final int CODE_811 = 811;
    public static final int CODE_812 = 812;
    public static final int CODE_813 = 813;
    public static final int CODE_814 = 814;
    public static final int CODE_820 = 820;
    public static final int CODE_822 = 822;
    public static final int CODE_823 = 823;
    public static final int CODE_830 = 830;
    public static final int CODE_831 = 831;
    public static final int CODE_832 = 832;
    public static final int CODE_833 = 833;
    public static final int CODE_900 = 900;
    public static final int CODE_901 = 901;
    public static final int CODE_902 = 902;
    public static final int CODE_1000 = 1000;
    public static final int CODE_1100 = 1100;
    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int CODE_1500 = 1500;
    public static final int CODE_1501 = 1501;
    public static final int CODE_1502 = 1502;
    public static final int CODE_1503 = 1503;
    public static final int CODE_1504 = 1504;
    public static final int CODE_1505 = 1505;
    public static final int CODE_1506 = 1506;
    public static final int CODE_1507 = 1507;
    public static final int CODE_1999 = 1999;
    public static final int CODE_2000 = 2000;
    public static final int CODE_2001 = 2001;
    public static final int CODE_2002 = 2002;
    public static final int CODE_2003 = 2003;
    public static final int CODE_2004 = 2004;
    public static final int CODE_2005 = 2005;
    public static final int CODE_2006 = 2006;
    public static final int CODE_2007 = 2007;
    public static final int CODE_2008 = 2008;
    public static final int CODE_2009 = 2009;
    public static final int CODE_2010 = 2010;
    public static final int CODE_2011 = 2011;
    public static final int CODE_2012 = 2012;
    public static final int CODE_2013 = 2013;
    public static final int CODE_2014 = 2014;
    public static final int CODE_3000 = 3000;
    public static final int CODE_3004 = 3004;
    public static final int CODE_3100 = 3100;
    public static final int CODE_3200 = 3200;
    public static final int CODE_3250 = 3250;
    public static final int CODE_3500 = 3500;
    public static final int CODE_4000 = 4000;
    public static final int CODE_4001 = 4001;
    public static final int CODE_4002 = 4002;
    public static final int CODE_4003 = 4003;
    public static final int CODE_4004 = 4004;
    public static final int CODE_4005 = 4005;
    public static final int CODE_4006 = 4006;
    public static final int CODE_4007 = 4007;
    public static final int CODE_4008 = 4008;
    public static final int CODE_4009 = 4009;
    public static final int CODE_4010 = 4010;
    public static final int CODE_4011 = 4011;
    public static final int CODE_4012 = 4012;
    public static final int CODE_4013 = 4013;
    public static final int CODE_4014 = 4014;
    public static final int CODE_4015 = 4015;
    public static final int CODE_4018 = 4018;
    public static final int CODE_4020 = 4020;
    public static final int CODE_4021 = 4021;
    public static final int CODE_4022 = 4022;
    public static final int CODE_4025 = 4025;
    public static final int CODE_4101 = 4101;
    public static final int CODE_4102 = 4102;
    public static final int CODE_4103 = 4103;
    public static final int CODE_4104 = 4104;
    public static final int CODE_4105 = 4105;
    public static final int CODE_4106 = 4106;
    public static final int CODE_5000 = 5000;
    public static final int CODE_5001 = 5001;
    public static final int CODE_5002 = 5002;
    /**
     * The mouse codes are not consecutive (6001, 6002, 6007), so a range check from MOUSE_MOVED to
     * MOUSE_DRAGGED also spans the unnamed 6003 to 6006.
     */
    public static final int MOUSE_MOVED = 6001;
    public static final int MOUSE_CLICKED = 6002;
    public static final int MOUSE_DRAGGED = 6007;
    public static final int CODE_7000 = 7000;
    public static final int CODE_7001 = 7001;
    public static final int CODE_7002 = 7002;
    public static final int CODE_7003 = 7003;
    public static final int CODE_8000 = 8000;
    public static final int CODE_8001 = 8001;
    public static final int CODE_9000 = 9000;
    public static final int CODE_9001 = 9001;
    public static final int CODE_9002 = 9002;
    public static final int CODE_9020 = 9020;
    public static final int CODE_5555 = 5555;
    public static final int CODE_5556 = 5556;
    public static final int CODE_5557 = 5557;
}
