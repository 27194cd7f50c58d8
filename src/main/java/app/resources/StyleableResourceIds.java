/*
 * Publishes 342 int index constants and 37 int arrays as public static final fields of a final
 * class that has no methods. Every field is declared blank and then assigned exactly once in its
 * own static block, so the values exist only after the class is initialized and are not
 * compile-time constants. The blocks store literals and read no other field, so their textual
 * order does not change any result. Index values lie between 0 and 0x40 (64) and many repeat; each
 * array is filled in a block-local variable before it is stored in its field.
 */
package app.resources;

/**
 * Styleable resource IDs.
 */
public final class StyleableResourceIds {
    /**
     * None of these declarations has an initializer: each is a blank final whose value comes from
     * exactly one static block further down, so adding a field means adding its block too, and a
     * missing or second assignment stops compilation. Because the value is not given in the
     * declaration, other classes read the field at run time instead of inlining it, and the field
     * cannot serve as a switch case label.
     */
    public static final int styleableIndexA0;

    public static final int styleableIndexA1;

    public static final int styleableIndexA2;

    public static final int styleableIndexA3;

    public static final int styleableIndexA4;

    /**
     * The constants ending in 5 count up by one from A5 at 0x1A (26) through Z5 at 0x33 (51): 26
     * letters, so 26 + 25 = 51. The count carries on into the lowercase constants ending in 6,
     * which start at 0x34 (52).
     */
    public static final int styleableIndexA5;

    /**
     * Constants with no digit count up from B at 0 to S at 0x11 (17), one step per letter; there
     * is no plain A, T or V. U is 3, and W through Z restart the count at 0, so U, E and Z all
     * hold 3. Lookups must go by name, since one value belongs to many names.
     */
    public static final int styleableIndexB;

    public static final int styleableIndexB0;

    public static final int styleableIndexB1;

    public static final int styleableIndexB2;

    public static final int styleableIndexB3;

    public static final int styleableIndexB4;

    public static final int styleableIndexB5;

    public static final int styleableIndexC;

    public static final int styleableIndexC0;

    public static final int styleableIndexC2;

    public static final int styleableIndexC3;

    public static final int styleableIndexC4;

    public static final int styleableIndexC5;

    public static final int styleableIndexD;

    public static final int styleableIndexD0;

    public static final int styleableIndexD1;

    public static final int styleableIndexD2;

    /**
     * D3 is 0x1D (29), not 0x1B: the run A3 = 0x18, B3 = 0x19, C3 = 0x1A skips 27 and 28, so D3
     * lands on the same 29 as D5, and E3 through H3 likewise equal E5 through H5.
     */
    public static final int styleableIndexD3;

    public static final int styleableIndexD4;

    public static final int styleableIndexD5;

    public static final int styleableIndexE;

    public static final int styleableIndexE0;

    /**
     * E2 does not follow D2 = 6 by one: it is 0xA (10), leaving 7, 8 and 9 unused in the run that
     * starts at A2 = 3, and F2 continues at 0xB (11). The next name ending in 2, H2, drops back to
     * 0.
     */
    public static final int styleableIndexE2;

    public static final int styleableIndexE3;

    public static final int styleableIndexE4;

    public static final int styleableIndexE5;

    public static final int styleableIndexF;

    public static final int styleableIndexF0;

    public static final int styleableIndexF1;

    public static final int styleableIndexF2;

    public static final int styleableIndexF3;

    public static final int styleableIndexF4;

    public static final int styleableIndexF5;

    public static final int styleableIndexG;

    public static final int styleableIndexG0;

    public static final int styleableIndexG1;

    public static final int styleableIndexG3;

    public static final int styleableIndexG4;

    public static final int styleableIndexG5;

    public static final int styleableIndexH;

    public static final int styleableIndexH0;

    public static final int styleableIndexH1;

    public static final int styleableIndexH2;

    public static final int styleableIndexH3;

    public static final int styleableIndexH4;

    public static final int styleableIndexH5;

    public static final int styleableIndexI;

    /**
     * I0 is 0x27 (39), two above H0 = 0x25 (37), so no constant ending in 0 holds 38; J0 and K0
     * follow at 40 and 41, and with no L0 the next one, M0, starts over at 0.
     */
    public static final int styleableIndexI0;

    public static final int styleableIndexI1;

    public static final int styleableIndexI2;

    public static final int styleableIndexI4;

    public static final int styleableIndexI5;

    public static final int styleableIndexJ;

    public static final int styleableIndexJ0;

    public static final int styleableIndexJ1;

    public static final int styleableIndexJ3;

    public static final int styleableIndexJ5;

    public static final int styleableIndexK;

    public static final int styleableIndexK0;

    public static final int styleableIndexK1;

    public static final int styleableIndexK2;

    public static final int styleableIndexK4;

    public static final int styleableIndexK5;

    public static final int styleableIndexL;

    public static final int styleableIndexL1;

    public static final int styleableIndexL2;

    public static final int styleableIndexL3;

    public static final int styleableIndexL4;

    public static final int styleableIndexL5;

    public static final int styleableIndexM;

    public static final int styleableIndexM0;

    public static final int styleableIndexM1;

    public static final int styleableIndexM4;

    public static final int styleableIndexM5;

    public static final int styleableIndexN;

    public static final int styleableIndexN0;

    public static final int styleableIndexN1;

    public static final int styleableIndexN2;

    public static final int styleableIndexN3;

    public static final int styleableIndexN4;

    public static final int styleableIndexN5;

    public static final int styleableIndexO;

    public static final int styleableIndexO0;

    public static final int styleableIndexO1;

    public static final int styleableIndexO2;

    public static final int styleableIndexO4;

    public static final int styleableIndexO5;

    public static final int styleableIndexP;

    public static final int styleableIndexP0;

    public static final int styleableIndexP1;

    public static final int styleableIndexP3;

    public static final int styleableIndexP4;

    public static final int styleableIndexP5;

    public static final int styleableIndexQ;

    public static final int styleableIndexQ0;

    public static final int styleableIndexQ1;

    public static final int styleableIndexQ2;

    public static final int styleableIndexQ3;

    public static final int styleableIndexQ4;

    public static final int styleableIndexQ5;

    public static final int styleableIndexR;

    public static final int styleableIndexR0;

    public static final int styleableIndexR1;

    public static final int styleableIndexR2;

    public static final int styleableIndexR3;

    public static final int styleableIndexR4;

    public static final int styleableIndexR5;

    public static final int styleableIndexS;

    public static final int styleableIndexS0;

    public static final int styleableIndexS1;

    public static final int styleableIndexS2;

    public static final int styleableIndexS3;

    public static final int styleableIndexS4;

    public static final int styleableIndexS5;

    /**
     * Names jump here from S to T1 with no plain T, T0 or T2 field; T1 is 0xE (14) and continues
     * the ending-1 run that restarted at F1 = 0 and climbs one per letter from G1 = 1.
     */
    public static final int styleableIndexT1;

    public static final int styleableIndexT3;

    public static final int styleableIndexT4;

    public static final int styleableIndexT5;

    public static final int styleableIndexU;

    public static final int styleableIndexU0;

    public static final int styleableIndexU1;

    public static final int styleableIndexU2;

    public static final int styleableIndexU3;

    public static final int styleableIndexU4;

    public static final int styleableIndexU5;

    /**
     * V0 = 1 follows U0 = 0; X0 restarts at 0 and the run goes on Y0 = 1, Z0 = 2, then LowerA0
     * jumps to 4, leaving 3 unused before the lowercase count climbs one per letter to LowerZ0 =
     * 0x1D (29). A0 = 0x1E (30) is the next step after that.
     */
    public static final int styleableIndexV0;

    public static final int styleableIndexV1;

    public static final int styleableIndexV2;

    public static final int styleableIndexV3;

    /**
     * V4 is 0xC (12) after U4 = 0xA (10), and W4 is 0xE (14), so 11 and 13 are skipped in this
     * ending-4 run, which had restarted at K4 = 0; Y4 drops back to 0 again.
     */
    public static final int styleableIndexV4;

    public static final int styleableIndexV5;

    public static final int styleableIndexW;

    /**
     * W1 is 0x13 (19) while V1 is 0x10 (16), so 17 and 18 are skipped; X1 goes on at 0x14 (20).
     */
    public static final int styleableIndexW1;

    public static final int styleableIndexW2;

    public static final int styleableIndexW3;

    public static final int styleableIndexW4;

    public static final int styleableIndexW5;

    public static final int styleableIndexX;

    public static final int styleableIndexX0;

    public static final int styleableIndexX1;

    public static final int styleableIndexX3;

    public static final int styleableIndexX5;

    public static final int styleableIndexY;

    public static final int styleableIndexY0;

    public static final int styleableIndexY2;

    public static final int styleableIndexY3;

    public static final int styleableIndexY4;

    public static final int styleableIndexY5;

    public static final int styleableIndexZ;

    public static final int styleableIndexZ0;

    public static final int styleableIndexZ1;

    public static final int styleableIndexZ2;

    public static final int styleableIndexZ5;

    public static final int styleableIndexLowerA0;

    public static final int styleableIndexLowerA2;

    public static final int styleableIndexLowerA3;

    public static final int styleableIndexLowerA4;

    public static final int styleableIndexLowerA5;

    public static final int styleableIndexLowerA6;

    /**
     * Lowercase names with no digit restart at LowerB = 0 and count to LowerI = 7; LowerK restarts
     * at 0 and reaches LowerM = 2 with no LowerJ or LowerN, and LowerO restarts once more, ending
     * at LowerZ = 0xB (11).
     */
    public static final int styleableIndexLowerB;

    public static final int styleableIndexLowerB0;

    public static final int styleableIndexLowerB1;

    public static final int styleableIndexLowerB2;

    public static final int styleableIndexLowerB4;

    public static final int styleableIndexLowerB5;

    public static final int styleableIndexLowerB6;

    public static final int styleableIndexLowerC;

    public static final int styleableIndexLowerC0;

    public static final int styleableIndexLowerC1;

    /**
     * LowerC3 = 0 opens a run ending in 3 that climbs by one to LowerZ3 = 0x17 (23), 23 letters
     * after C; A3 = 0x18 (24) is the next step, while LowerA3 = 2 stands apart from the run.
     */
    public static final int styleableIndexLowerC3;

    public static final int styleableIndexLowerC4;

    public static final int styleableIndexLowerC5;

    public static final int styleableIndexLowerC6;

    public static final int styleableIndexLowerD;

    public static final int styleableIndexLowerD0;

    public static final int styleableIndexLowerD2;

    public static final int styleableIndexLowerD3;

    public static final int styleableIndexLowerD4;

    public static final int styleableIndexLowerD5;

    /**
     * LowerD6 is 0x39 (57) rather than 0x37: after LowerC6 = 0x36 (54) the values 55 and 56 are
     * skipped, and the run then climbs one per letter to LowerK6 = 0x40 (64).
     */
    public static final int styleableIndexLowerD6;

    public static final int styleableIndexLowerE;

    public static final int styleableIndexLowerE0;

    public static final int styleableIndexLowerE1;

    public static final int styleableIndexLowerE2;

    public static final int styleableIndexLowerE3;

    public static final int styleableIndexLowerE4;

    public static final int styleableIndexLowerE5;

    public static final int styleableIndexLowerE6;

    public static final int styleableIndexLowerF;

    public static final int styleableIndexLowerF0;

    public static final int styleableIndexLowerF1;

    public static final int styleableIndexLowerF2;

    public static final int styleableIndexLowerF3;

    public static final int styleableIndexLowerF4;

    public static final int styleableIndexLowerF5;

    public static final int styleableIndexLowerF6;

    public static final int styleableIndexLowerG;

    public static final int styleableIndexLowerG0;

    public static final int styleableIndexLowerG1;

    public static final int styleableIndexLowerG2;

    public static final int styleableIndexLowerG3;

    public static final int styleableIndexLowerG4;

    public static final int styleableIndexLowerG5;

    public static final int styleableIndexLowerG6;

    public static final int styleableIndexLowerH;

    public static final int styleableIndexLowerH0;

    public static final int styleableIndexLowerH1;

    /**
     * LowerH2 is 6, two above LowerG2 = 4, so 5 is skipped in this ending-2 run, which then counts
     * up to LowerK2 = 9 before LowerM2 restarts at 0.
     */
    public static final int styleableIndexLowerH2;

    public static final int styleableIndexLowerH3;

    public static final int styleableIndexLowerH4;

    public static final int styleableIndexLowerH5;

    public static final int styleableIndexLowerH6;

    public static final int styleableIndexLowerI;

    public static final int styleableIndexLowerI0;

    public static final int styleableIndexLowerI1;

    public static final int styleableIndexLowerI2;

    public static final int styleableIndexLowerI3;

    public static final int styleableIndexLowerI5;

    public static final int styleableIndexLowerI6;

    public static final int styleableIndexLowerJ0;

    public static final int styleableIndexLowerJ1;

    public static final int styleableIndexLowerJ2;

    public static final int styleableIndexLowerJ3;

    /**
     * The ending-4 run LowerA4 = 0 through LowerH4 = 7 stops with no LowerI4; LowerJ4 starts again
     * at 0 and climbs one per letter to LowerZ4 = 0x10 (16).
     */
    public static final int styleableIndexLowerJ4;

    public static final int styleableIndexLowerJ5;

    public static final int styleableIndexLowerJ6;

    public static final int styleableIndexLowerK;

    public static final int styleableIndexLowerK0;

    public static final int styleableIndexLowerK1;

    public static final int styleableIndexLowerK2;

    public static final int styleableIndexLowerK3;

    public static final int styleableIndexLowerK4;

    public static final int styleableIndexLowerK5;

    public static final int styleableIndexLowerK6;

    public static final int styleableIndexLowerL;

    public static final int styleableIndexLowerL0;

    public static final int styleableIndexLowerL1;

    public static final int styleableIndexLowerL3;

    public static final int styleableIndexLowerL4;

    public static final int styleableIndexLowerL5;

    public static final int styleableIndexLowerM;

    public static final int styleableIndexLowerM0;

    public static final int styleableIndexLowerM1;

    public static final int styleableIndexLowerM2;

    public static final int styleableIndexLowerM3;

    public static final int styleableIndexLowerM4;

    public static final int styleableIndexLowerM5;

    /**
     * LowerM6 is 0, far below LowerK6 = 0x40: with no LowerL6 the ending-6 run restarts here, and
     * LowerN6 = 1 and LowerO6 = 2 follow. Names ending in 6 stop at LowerO6.
     */
    public static final int styleableIndexLowerM6;

    public static final int styleableIndexLowerN0;

    public static final int styleableIndexLowerN1;

    public static final int styleableIndexLowerN2;

    public static final int styleableIndexLowerN3;

    public static final int styleableIndexLowerN4;

    public static final int styleableIndexLowerN5;

    public static final int styleableIndexLowerN6;

    public static final int styleableIndexLowerO;

    public static final int styleableIndexLowerO0;

    public static final int styleableIndexLowerO1;

    public static final int styleableIndexLowerO2;

    public static final int styleableIndexLowerO3;

    public static final int styleableIndexLowerO4;

    public static final int styleableIndexLowerO5;

    public static final int styleableIndexLowerO6;

    public static final int styleableIndexLowerP;

    public static final int styleableIndexLowerP0;

    public static final int styleableIndexLowerP1;

    public static final int styleableIndexLowerP2;

    public static final int styleableIndexLowerP3;

    public static final int styleableIndexLowerP4;

    public static final int styleableIndexLowerP5;

    public static final int styleableIndexLowerQ;

    public static final int styleableIndexLowerQ0;

    public static final int styleableIndexLowerQ1;

    public static final int styleableIndexLowerQ2;

    public static final int styleableIndexLowerQ3;

    public static final int styleableIndexLowerQ4;

    public static final int styleableIndexLowerQ5;

    public static final int styleableIndexLowerR;

    public static final int styleableIndexLowerR0;

    /**
     * LowerR1 is 0xF (15), three above LowerQ1 = 0xC (12), which skips 13 and 14; LowerR1 and
     * LowerR3 therefore both hold 15, and LowerS1 and LowerS3 both hold 16.
     */
    public static final int styleableIndexLowerR1;

    public static final int styleableIndexLowerR2;

    public static final int styleableIndexLowerR3;

    public static final int styleableIndexLowerR4;

    public static final int styleableIndexLowerR5;

    public static final int styleableIndexLowerS;

    public static final int styleableIndexLowerS0;

    public static final int styleableIndexLowerS1;

    public static final int styleableIndexLowerS2;

    public static final int styleableIndexLowerS3;

    public static final int styleableIndexLowerS4;

    public static final int styleableIndexLowerS5;

    public static final int styleableIndexLowerT;

    public static final int styleableIndexLowerT0;

    public static final int styleableIndexLowerT2;

    public static final int styleableIndexLowerT3;

    public static final int styleableIndexLowerT4;

    public static final int styleableIndexLowerT5;

    public static final int styleableIndexLowerU;

    public static final int styleableIndexLowerU0;

    public static final int styleableIndexLowerU1;

    public static final int styleableIndexLowerU2;

    public static final int styleableIndexLowerU3;

    public static final int styleableIndexLowerU4;

    public static final int styleableIndexLowerU5;

    public static final int styleableIndexLowerV;

    public static final int styleableIndexLowerV0;

    public static final int styleableIndexLowerV2;

    public static final int styleableIndexLowerV3;

    public static final int styleableIndexLowerV4;

    public static final int styleableIndexLowerV5;

    public static final int styleableIndexLowerW;

    public static final int styleableIndexLowerW0;

    public static final int styleableIndexLowerW1;

    public static final int styleableIndexLowerW3;

    public static final int styleableIndexLowerW4;

    public static final int styleableIndexLowerW5;

    public static final int styleableIndexLowerX;

    public static final int styleableIndexLowerX0;

    public static final int styleableIndexLowerX1;

    public static final int styleableIndexLowerX2;

    public static final int styleableIndexLowerX3;

    public static final int styleableIndexLowerX4;

    public static final int styleableIndexLowerX5;

    public static final int styleableIndexLowerY;

    public static final int styleableIndexLowerY0;

    public static final int styleableIndexLowerY2;

    public static final int styleableIndexLowerY3;

    public static final int styleableIndexLowerY4;

    public static final int styleableIndexLowerY5;

    public static final int styleableIndexLowerZ;

    public static final int styleableIndexLowerZ0;

    public static final int styleableIndexLowerZ1;

    public static final int styleableIndexLowerZ2;

    public static final int styleableIndexLowerZ3;

    public static final int styleableIndexLowerZ4;

    /**
     * Last index field. The lowercase names ending in 5 count by one from LowerA5 = 0 to this one
     * at 0x19, so 26 names cover 0 to 25 with no gap.
     */
    public static final int styleableIndexLowerZ5;

    /**
     * The 37 array fields are blank finals as well: final fixes which array each field refers to
     * once the class is initialized, and that reference can never be replaced. Lengths range from
     * 1 (styleableArrayT1, C1, I3, K3, M3 and X4) to 65 (styleableArrayZ4).
     */
    public static final int[] styleableArrayA;

    public static final int[] styleableArrayJ;

    public static final int[] styleableArrayN;

    public static final int[] styleableArrayUpperA;

    public static final int[] styleableArrayUpperT;

    public static final int[] styleableArrayUpperV;

    public static final int[] styleableArrayL0;

    public static final int[] styleableArrayT0;

    public static final int[] styleableArrayW0;

    public static final int[] styleableArrayA1;

    public static final int[] styleableArrayD1;

    public static final int[] styleableArrayT1;

    public static final int[] styleableArrayV1;

    public static final int[] styleableArrayY1;

    public static final int[] styleableArrayC1;

    public static final int[] styleableArrayE1;

    public static final int[] styleableArrayUpperY1;

    public static final int[] styleableArrayC2;

    public static final int[] styleableArrayL2;

    public static final int[] styleableArrayW2;

    public static final int[] styleableArrayG2;

    public static final int[] styleableArrayJ2;

    public static final int[] styleableArrayM2;

    public static final int[] styleableArrayP2;

    public static final int[] styleableArrayT2;

    public static final int[] styleableArrayX2;

    public static final int[] styleableArrayB3;

    public static final int[] styleableArrayI3;

    public static final int[] styleableArrayK3;

    public static final int[] styleableArrayM3;

    public static final int[] styleableArrayO3;

    public static final int[] styleableArrayZ3;

    public static final int[] styleableArrayI4;

    public static final int[] styleableArrayJ4;

    public static final int[] styleableArrayX4;

    public static final int[] styleableArrayZ4;

    public static final int[] styleableArrayL6;

    static {
        // Static blocks run once, top to bottom, when the class is initialized; each block here
        // stores one literal and reads nothing, so moving a block changes no value. A0 gets 0x1E
        // (30), one above LowerZ0 = 0x1D (29).
        styleableIndexA0 = 0x0000001E;
    }

    static {
        styleableIndexA1 = 0x00000001;
    }

    static {
        styleableIndexA2 = 0x00000003;
    }

    static {
        styleableIndexA3 = 0x00000018;
    }

    static {
        styleableIndexA4 = 0x00000011;
    }

    static {
        styleableIndexA5 = 0x0000001A;
    }

    static {
        // Zero is assigned explicitly here as an ordinary value, shared by B, D1, F1, H2, J3 and
        // many other names.
        styleableIndexB = 0x00000000;
    }

    static {
        styleableIndexB0 = 0x0000001F;
    }

    static {
        styleableIndexB1 = 0x00000002;
    }

    static {
        styleableIndexB2 = 0x00000004;
    }

    static {
        styleableIndexB3 = 0x00000019;
    }

    static {
        styleableIndexB4 = 0x00000012;
    }

    static {
        styleableIndexB5 = 0x0000001B;
    }

    static {
        styleableIndexC = 0x00000001;
    }

    static {
        styleableIndexC0 = 0x00000020;
    }

    static {
        styleableIndexC2 = 0x00000005;
    }

    static {
        styleableIndexC3 = 0x0000001A;
    }

    static {
        styleableIndexC4 = 0x00000013;
    }

    static {
        styleableIndexC5 = 0x0000001C;
    }

    static {
        styleableIndexD = 0x00000002;
    }

    static {
        styleableIndexD0 = 0x00000021;
    }

    static {
        styleableIndexD1 = 0x00000000;
    }

    static {
        styleableIndexD2 = 0x00000006;
    }

    static {
        styleableIndexD3 = 0x0000001D;
    }

    static {
        styleableIndexD4 = 0x00000014;
    }

    static {
        styleableIndexD5 = 0x0000001D;
    }

    static {
        styleableIndexE = 0x00000003;
    }

    static {
        styleableIndexE0 = 0x00000022;
    }

    static {
        styleableIndexE2 = 0x0000000A;
    }

    static {
        styleableIndexE3 = 0x0000001E;
    }

    static {
        styleableIndexE4 = 0x00000015;
    }

    static {
        styleableIndexE5 = 0x0000001E;
    }

    static {
        styleableIndexF = 0x00000004;
    }

    static {
        styleableIndexF0 = 0x00000023;
    }

    static {
        styleableIndexF1 = 0x00000000;
    }

    static {
        styleableIndexF2 = 0x0000000B;
    }

    static {
        styleableIndexF3 = 0x0000001F;
    }

    static {
        styleableIndexF4 = 0x00000016;
    }

    static {
        styleableIndexF5 = 0x0000001F;
    }

    static {
        styleableIndexG = 0x00000005;
    }

    static {
        styleableIndexG0 = 0x00000024;
    }

    static {
        styleableIndexG1 = 0x00000001;
    }

    static {
        styleableIndexG3 = 0x00000020;
    }

    static {
        styleableIndexG4 = 0x00000017;
    }

    static {
        styleableIndexG5 = 0x00000020;
    }

    static {
        styleableIndexH = 0x00000006;
    }

    static {
        styleableIndexH0 = 0x00000025;
    }

    static {
        styleableIndexH1 = 0x00000002;
    }

    static {
        styleableIndexH2 = 0x00000000;
    }

    static {
        styleableIndexH3 = 0x00000021;
    }

    static {
        styleableIndexH4 = 0x00000018;
    }

    static {
        styleableIndexH5 = 0x00000021;
    }

    static {
        styleableIndexI = 0x00000007;
    }

    static {
        styleableIndexI0 = 0x00000027;
    }

    static {
        styleableIndexI1 = 0x00000003;
    }

    static {
        styleableIndexI2 = 0x00000001;
    }

    static {
        styleableIndexI4 = 0x00000019;
    }

    static {
        styleableIndexI5 = 0x00000022;
    }

    static {
        styleableIndexJ = 0x00000008;
    }

    static {
        styleableIndexJ0 = 0x00000028;
    }

    static {
        styleableIndexJ1 = 0x00000004;
    }

    static {
        styleableIndexJ3 = 0x00000000;
    }

    static {
        styleableIndexJ5 = 0x00000023;
    }

    static {
        styleableIndexK = 0x00000009;
    }

    static {
        styleableIndexK0 = 0x00000029;
    }

    static {
        styleableIndexK1 = 0x00000005;
    }

    static {
        styleableIndexK2 = 0x00000000;
    }

    static {
        styleableIndexK4 = 0x00000000;
    }

    static {
        styleableIndexK5 = 0x00000024;
    }

    static {
        styleableIndexL = 0x0000000A;
    }

    static {
        styleableIndexL1 = 0x00000006;
    }

    static {
        styleableIndexL2 = 0x00000001;
    }

    static {
        styleableIndexL3 = 0x00000000;
    }

    static {
        styleableIndexL4 = 0x00000001;
    }

    static {
        styleableIndexL5 = 0x00000025;
    }

    static {
        styleableIndexM = 0x0000000B;
    }

    static {
        styleableIndexM0 = 0x00000000;
    }

    static {
        styleableIndexM1 = 0x00000007;
    }

    static {
        styleableIndexM4 = 0x00000002;
    }

    static {
        styleableIndexM5 = 0x00000026;
    }

    static {
        styleableIndexN = 0x0000000C;
    }

    static {
        styleableIndexN0 = 0x00000001;
    }

    static {
        styleableIndexN1 = 0x00000008;
    }

    static {
        styleableIndexN2 = 0x00000000;
    }

    static {
        styleableIndexN3 = 0x00000000;
    }

    static {
        styleableIndexN4 = 0x00000003;
    }

    static {
        styleableIndexN5 = 0x00000027;
    }

    static {
        styleableIndexO = 0x0000000D;
    }

    static {
        styleableIndexO0 = 0x00000002;
    }

    static {
        styleableIndexO1 = 0x00000009;
    }

    static {
        styleableIndexO2 = 0x00000001;
    }

    static {
        styleableIndexO4 = 0x00000004;
    }

    static {
        styleableIndexO5 = 0x00000028;
    }

    static {
        styleableIndexP = 0x0000000E;
    }

    static {
        styleableIndexP0 = 0x00000003;
    }

    static {
        styleableIndexP1 = 0x0000000A;
    }

    static {
        styleableIndexP3 = 0x00000000;
    }

    static {
        styleableIndexP4 = 0x00000005;
    }

    static {
        styleableIndexP5 = 0x00000029;
    }

    static {
        styleableIndexQ = 0x0000000F;
    }

    static {
        styleableIndexQ0 = 0x00000004;
    }

    static {
        styleableIndexQ1 = 0x0000000B;
    }

    static {
        styleableIndexQ2 = 0x00000000;
    }

    static {
        styleableIndexQ3 = 0x00000001;
    }

    static {
        styleableIndexQ4 = 0x00000006;
    }

    static {
        // 0x2A is 42: sixteen steps above A5 = 0x1A (26), matching Q's place sixteen letters after
        // A in the ending-5 run.
        styleableIndexQ5 = 0x0000002A;
    }

    static {
        styleableIndexR = 0x00000010;
    }

    static {
        styleableIndexR0 = 0x00000005;
    }

    static {
        styleableIndexR1 = 0x0000000C;
    }

    static {
        styleableIndexR2 = 0x00000001;
    }

    static {
        styleableIndexR3 = 0x00000002;
    }

    static {
        styleableIndexR4 = 0x00000007;
    }

    static {
        styleableIndexR5 = 0x0000002B;
    }

    static {
        styleableIndexS = 0x00000011;
    }

    static {
        styleableIndexS0 = 0x00000006;
    }

    static {
        styleableIndexS1 = 0x0000000D;
    }

    static {
        styleableIndexS2 = 0x00000002;
    }

    static {
        styleableIndexS3 = 0x00000003;
    }

    static {
        styleableIndexS4 = 0x00000008;
    }

    static {
        styleableIndexS5 = 0x0000002C;
    }

    static {
        styleableIndexT1 = 0x0000000E;
    }

    static {
        styleableIndexT3 = 0x00000004;
    }

    static {
        styleableIndexT4 = 0x00000009;
    }

    static {
        styleableIndexT5 = 0x0000002D;
    }

    static {
        // U gets 3 here, equal to E and to Z; nothing in this class ties a name to a unique
        // number.
        styleableIndexU = 0x00000003;
    }

    static {
        styleableIndexU0 = 0x00000000;
    }

    static {
        styleableIndexU1 = 0x0000000F;
    }

    static {
        styleableIndexU2 = 0x00000000;
    }

    static {
        styleableIndexU3 = 0x00000005;
    }

    static {
        styleableIndexU4 = 0x0000000A;
    }

    static {
        styleableIndexU5 = 0x0000002E;
    }

    static {
        styleableIndexV0 = 0x00000001;
    }

    static {
        styleableIndexV1 = 0x00000010;
    }

    static {
        styleableIndexV2 = 0x00000001;
    }

    static {
        styleableIndexV3 = 0x00000006;
    }

    static {
        styleableIndexV4 = 0x0000000C;
    }

    static {
        styleableIndexV5 = 0x0000002F;
    }

    static {
        styleableIndexW = 0x00000000;
    }

    static {
        styleableIndexW1 = 0x00000013;
    }

    static {
        styleableIndexW2 = 0x00000002;
    }

    static {
        styleableIndexW3 = 0x00000007;
    }

    static {
        styleableIndexW4 = 0x0000000E;
    }

    static {
        // 0x30 is 48 = 26 + 22, W being 22 letters after A in the ending-5 run that starts at 26.
        styleableIndexW5 = 0x00000030;
    }

    static {
        styleableIndexX = 0x00000001;
    }

    static {
        styleableIndexX0 = 0x00000000;
    }

    static {
        styleableIndexX1 = 0x00000014;
    }

    static {
        styleableIndexX3 = 0x00000008;
    }

    static {
        styleableIndexX5 = 0x00000031;
    }

    static {
        styleableIndexY = 0x00000002;
    }

    static {
        styleableIndexY0 = 0x00000001;
    }

    static {
        styleableIndexY2 = 0x00000000;
    }

    static {
        styleableIndexY3 = 0x00000009;
    }

    static {
        styleableIndexY4 = 0x00000000;
    }

    static {
        styleableIndexY5 = 0x00000032;
    }

    static {
        styleableIndexZ = 0x00000003;
    }

    static {
        styleableIndexZ0 = 0x00000002;
    }

    static {
        styleableIndexZ1 = 0x00000000;
    }

    static {
        styleableIndexZ2 = 0x00000001;
    }

    static {
        styleableIndexZ5 = 0x00000033;
    }

    static {
        styleableIndexLowerA0 = 0x00000004;
    }

    static {
        styleableIndexLowerA2 = 0x00000001;
    }

    static {
        styleableIndexLowerA3 = 0x00000002;
    }

    static {
        styleableIndexLowerA4 = 0x00000000;
    }

    static {
        styleableIndexLowerA5 = 0x00000000;
    }

    static {
        // 0x34 (52) is one above Z5 = 0x33 (51), so the lowercase ending-6 names continue the
        // uppercase ending-5 count without a gap.
        styleableIndexLowerA6 = 0x00000034;
    }

    static {
        styleableIndexLowerB = 0x00000000;
    }

    static {
        styleableIndexLowerB0 = 0x00000005;
    }

    static {
        styleableIndexLowerB1 = 0x00000000;
    }

    static {
        styleableIndexLowerB2 = 0x00000002;
    }

    static {
        styleableIndexLowerB4 = 0x00000001;
    }

    static {
        styleableIndexLowerB5 = 0x00000001;
    }

    static {
        styleableIndexLowerB6 = 0x00000035;
    }

    static {
        styleableIndexLowerC = 0x00000001;
    }

    static {
        styleableIndexLowerC0 = 0x00000006;
    }

    static {
        styleableIndexLowerC1 = 0x00000001;
    }

    static {
        styleableIndexLowerC3 = 0x00000000;
    }

    static {
        styleableIndexLowerC4 = 0x00000002;
    }

    static {
        styleableIndexLowerC5 = 0x00000002;
    }

    static {
        styleableIndexLowerC6 = 0x00000036;
    }

    static {
        styleableIndexLowerD = 0x00000002;
    }

    static {
        styleableIndexLowerD0 = 0x00000007;
    }

    static {
        styleableIndexLowerD2 = 0x00000001;
    }

    static {
        styleableIndexLowerD3 = 0x00000001;
    }

    static {
        styleableIndexLowerD4 = 0x00000003;
    }

    static {
        styleableIndexLowerD5 = 0x00000003;
    }

    static {
        styleableIndexLowerD6 = 0x00000039;
    }

    static {
        styleableIndexLowerE = 0x00000003;
    }

    static {
        styleableIndexLowerE0 = 0x00000008;
    }

    static {
        styleableIndexLowerE1 = 0x00000000;
    }

    static {
        styleableIndexLowerE2 = 0x00000002;
    }

    static {
        styleableIndexLowerE3 = 0x00000002;
    }

    static {
        styleableIndexLowerE4 = 0x00000004;
    }

    static {
        styleableIndexLowerE5 = 0x00000004;
    }

    static {
        styleableIndexLowerE6 = 0x0000003A;
    }

    static {
        styleableIndexLowerF = 0x00000004;
    }

    static {
        styleableIndexLowerF0 = 0x00000009;
    }

    static {
        styleableIndexLowerF1 = 0x00000001;
    }

    static {
        styleableIndexLowerF2 = 0x00000003;
    }

    static {
        styleableIndexLowerF3 = 0x00000003;
    }

    static {
        styleableIndexLowerF4 = 0x00000005;
    }

    static {
        styleableIndexLowerF5 = 0x00000005;
    }

    static {
        styleableIndexLowerF6 = 0x0000003B;
    }

    static {
        styleableIndexLowerG = 0x00000005;
    }

    static {
        styleableIndexLowerG0 = 0x0000000A;
    }

    static {
        styleableIndexLowerG1 = 0x00000002;
    }

    static {
        styleableIndexLowerG2 = 0x00000004;
    }

    static {
        styleableIndexLowerG3 = 0x00000004;
    }

    static {
        styleableIndexLowerG4 = 0x00000006;
    }

    static {
        styleableIndexLowerG5 = 0x00000006;
    }

    static {
        styleableIndexLowerG6 = 0x0000003C;
    }

    static {
        styleableIndexLowerH = 0x00000006;
    }

    static {
        styleableIndexLowerH0 = 0x0000000B;
    }

    static {
        styleableIndexLowerH1 = 0x00000003;
    }

    static {
        styleableIndexLowerH2 = 0x00000006;
    }

    static {
        styleableIndexLowerH3 = 0x00000005;
    }

    static {
        styleableIndexLowerH4 = 0x00000007;
    }

    static {
        styleableIndexLowerH5 = 0x00000007;
    }

    static {
        styleableIndexLowerH6 = 0x0000003D;
    }

    static {
        styleableIndexLowerI = 0x00000007;
    }

    static {
        styleableIndexLowerI0 = 0x0000000C;
    }

    static {
        styleableIndexLowerI1 = 0x00000004;
    }

    static {
        styleableIndexLowerI2 = 0x00000007;
    }

    static {
        styleableIndexLowerI3 = 0x00000006;
    }

    static {
        styleableIndexLowerI5 = 0x00000008;
    }

    static {
        styleableIndexLowerI6 = 0x0000003E;
    }

    static {
        styleableIndexLowerJ0 = 0x0000000D;
    }

    static {
        styleableIndexLowerJ1 = 0x00000005;
    }

    static {
        styleableIndexLowerJ2 = 0x00000008;
    }

    static {
        styleableIndexLowerJ3 = 0x00000007;
    }

    static {
        styleableIndexLowerJ4 = 0x00000000;
    }

    static {
        styleableIndexLowerJ5 = 0x00000009;
    }

    static {
        styleableIndexLowerJ6 = 0x0000003F;
    }

    static {
        styleableIndexLowerK = 0x00000000;
    }

    static {
        styleableIndexLowerK0 = 0x0000000E;
    }

    static {
        styleableIndexLowerK1 = 0x00000006;
    }

    static {
        styleableIndexLowerK2 = 0x00000009;
    }

    static {
        styleableIndexLowerK3 = 0x00000008;
    }

    static {
        styleableIndexLowerK4 = 0x00000001;
    }

    static {
        styleableIndexLowerK5 = 0x0000000A;
    }

    static {
        // 0x40 is 64, the largest value assigned to any index constant in this class; nothing
        // assigned is negative, so every index lies in 0 to 64.
        styleableIndexLowerK6 = 0x00000040;
    }

    static {
        styleableIndexLowerL = 0x00000001;
    }

    static {
        styleableIndexLowerL0 = 0x0000000F;
    }

    static {
        styleableIndexLowerL1 = 0x00000007;
    }

    static {
        styleableIndexLowerL3 = 0x00000009;
    }

    static {
        styleableIndexLowerL4 = 0x00000002;
    }

    static {
        styleableIndexLowerL5 = 0x0000000B;
    }

    static {
        styleableIndexLowerM = 0x00000002;
    }

    static {
        styleableIndexLowerM0 = 0x00000010;
    }

    static {
        styleableIndexLowerM1 = 0x00000008;
    }

    static {
        styleableIndexLowerM2 = 0x00000000;
    }

    static {
        styleableIndexLowerM3 = 0x0000000A;
    }

    static {
        styleableIndexLowerM4 = 0x00000003;
    }

    static {
        styleableIndexLowerM5 = 0x0000000C;
    }

    static {
        styleableIndexLowerM6 = 0x00000000;
    }

    static {
        styleableIndexLowerN0 = 0x00000011;
    }

    static {
        styleableIndexLowerN1 = 0x00000009;
    }

    static {
        styleableIndexLowerN2 = 0x00000001;
    }

    static {
        styleableIndexLowerN3 = 0x0000000B;
    }

    static {
        styleableIndexLowerN4 = 0x00000004;
    }

    static {
        styleableIndexLowerN5 = 0x0000000D;
    }

    static {
        styleableIndexLowerN6 = 0x00000001;
    }

    static {
        styleableIndexLowerO = 0x00000000;
    }

    static {
        styleableIndexLowerO0 = 0x00000012;
    }

    static {
        styleableIndexLowerO1 = 0x0000000A;
    }

    static {
        styleableIndexLowerO2 = 0x00000002;
    }

    static {
        styleableIndexLowerO3 = 0x0000000C;
    }

    static {
        styleableIndexLowerO4 = 0x00000005;
    }

    static {
        styleableIndexLowerO5 = 0x0000000E;
    }

    static {
        styleableIndexLowerO6 = 0x00000002;
    }

    static {
        styleableIndexLowerP = 0x00000001;
    }

    static {
        styleableIndexLowerP0 = 0x00000013;
    }

    static {
        styleableIndexLowerP1 = 0x0000000B;
    }

    static {
        styleableIndexLowerP2 = 0x00000003;
    }

    static {
        styleableIndexLowerP3 = 0x0000000D;
    }

    static {
        styleableIndexLowerP4 = 0x00000006;
    }

    static {
        styleableIndexLowerP5 = 0x0000000F;
    }

    static {
        styleableIndexLowerQ = 0x00000002;
    }

    static {
        styleableIndexLowerQ0 = 0x00000014;
    }

    static {
        styleableIndexLowerQ1 = 0x0000000C;
    }

    static {
        styleableIndexLowerQ2 = 0x00000004;
    }

    static {
        styleableIndexLowerQ3 = 0x0000000E;
    }

    static {
        styleableIndexLowerQ4 = 0x00000007;
    }

    static {
        styleableIndexLowerQ5 = 0x00000010;
    }

    static {
        styleableIndexLowerR = 0x00000003;
    }

    static {
        styleableIndexLowerR0 = 0x00000015;
    }

    static {
        styleableIndexLowerR1 = 0x0000000F;
    }

    static {
        styleableIndexLowerR2 = 0x00000005;
    }

    static {
        styleableIndexLowerR3 = 0x0000000F;
    }

    static {
        styleableIndexLowerR4 = 0x00000008;
    }

    static {
        styleableIndexLowerR5 = 0x00000011;
    }

    static {
        styleableIndexLowerS = 0x00000004;
    }

    static {
        styleableIndexLowerS0 = 0x00000016;
    }

    static {
        styleableIndexLowerS1 = 0x00000010;
    }

    static {
        styleableIndexLowerS2 = 0x00000006;
    }

    static {
        styleableIndexLowerS3 = 0x00000010;
    }

    static {
        styleableIndexLowerS4 = 0x00000009;
    }

    static {
        styleableIndexLowerS5 = 0x00000012;
    }

    static {
        styleableIndexLowerT = 0x00000005;
    }

    static {
        styleableIndexLowerT0 = 0x00000017;
    }

    static {
        styleableIndexLowerT2 = 0x00000007;
    }

    static {
        styleableIndexLowerT3 = 0x00000011;
    }

    static {
        styleableIndexLowerT4 = 0x0000000A;
    }

    static {
        styleableIndexLowerT5 = 0x00000013;
    }

    static {
        styleableIndexLowerU = 0x00000006;
    }

    static {
        styleableIndexLowerU0 = 0x00000018;
    }

    static {
        // LowerU1 drops back to 0 after LowerS1 = 0x10 (16), with no LowerT1 between them; LowerW1
        // and LowerZ1 are also 0 and LowerX1 is 1.
        styleableIndexLowerU1 = 0x00000000;
    }

    static {
        styleableIndexLowerU2 = 0x00000008;
    }

    static {
        styleableIndexLowerU3 = 0x00000012;
    }

    static {
        styleableIndexLowerU4 = 0x0000000B;
    }

    static {
        styleableIndexLowerU5 = 0x00000014;
    }

    static {
        styleableIndexLowerV = 0x00000007;
    }

    static {
        styleableIndexLowerV0 = 0x00000019;
    }

    static {
        styleableIndexLowerV2 = 0x00000009;
    }

    static {
        styleableIndexLowerV3 = 0x00000013;
    }

    static {
        styleableIndexLowerV4 = 0x0000000C;
    }

    static {
        styleableIndexLowerV5 = 0x00000015;
    }

    static {
        styleableIndexLowerW = 0x00000008;
    }

    static {
        styleableIndexLowerW0 = 0x0000001A;
    }

    static {
        styleableIndexLowerW1 = 0x00000000;
    }

    static {
        styleableIndexLowerW3 = 0x00000014;
    }

    static {
        styleableIndexLowerW4 = 0x0000000D;
    }

    static {
        styleableIndexLowerW5 = 0x00000016;
    }

    static {
        styleableIndexLowerX = 0x00000009;
    }

    static {
        styleableIndexLowerX0 = 0x0000001B;
    }

    static {
        styleableIndexLowerX1 = 0x00000001;
    }

    static {
        // LowerX2 = 0 restarts the ending-2 count after LowerV2 = 9, with no LowerW2; LowerY2 = 1
        // and LowerZ2 = 2 follow.
        styleableIndexLowerX2 = 0x00000000;
    }

    static {
        styleableIndexLowerX3 = 0x00000015;
    }

    static {
        styleableIndexLowerX4 = 0x0000000E;
    }

    static {
        styleableIndexLowerX5 = 0x00000017;
    }

    static {
        styleableIndexLowerY = 0x0000000A;
    }

    static {
        styleableIndexLowerY0 = 0x0000001C;
    }

    static {
        styleableIndexLowerY2 = 0x00000001;
    }

    static {
        styleableIndexLowerY3 = 0x00000016;
    }

    static {
        styleableIndexLowerY4 = 0x0000000F;
    }

    static {
        styleableIndexLowerY5 = 0x00000018;
    }

    static {
        styleableIndexLowerZ = 0x0000000B;
    }

    static {
        styleableIndexLowerZ0 = 0x0000001D;
    }

    static {
        styleableIndexLowerZ1 = 0x00000000;
    }

    static {
        styleableIndexLowerZ2 = 0x00000002;
    }

    static {
        styleableIndexLowerZ3 = 0x00000017;
    }

    static {
        styleableIndexLowerZ4 = 0x00000010;
    }

    static {
        // Last index block; with it all 342 index fields hold exactly one assignment, and the
        // blocks below touch only the 37 array fields.
        styleableIndexLowerZ5 = 0x00000019;
    }

    static {
        // Eight entries in strictly ascending order, the three smallest from the 0x0101 range and
        // five from the 0x7f04 range; every array in this class is sorted the same way, smallest
        // first, with no value repeated inside one array.
        final int[] styleableArrayExported1 = {0x010100d4, 0x0101048f, 0x01010540, 0x7f040217, 0x7f040230, 0x7f04033e,
                0x7f04033f, 0x7f040490};
        // Storing the finished local array in one assignment keeps the blank final assigned
        // exactly once; the local name is visible only inside this block.
        styleableArrayA = styleableArrayExported1;
    }

    static {
        // Three entries that step by one, so position 0 holds the smallest and position 2 the
        // largest.
        final int[] styleableArrayExported2 = {0x7f040335, 0x7f040336, 0x7f040337};
        styleableArrayJ = styleableArrayExported2;
    }

    static {
        // Twelve entries, all from the 0x7f04 range, in ascending order.
        final int[] styleableArrayExported3 = {0x7f040055, 0x7f040060, 0x7f040061, 0x7f040063, 0x7f040064, 0x7f040065,
                0x7f040298, 0x7f040299, 0x7f04038f, 0x7f0403dd, 0x7f040573, 0x7f040574};
        styleableArrayN = styleableArrayExported3;
    }

    static {
        // 19 entries: three from the 0x0101 range, then sixteen from 0x7f04, ending with
        // 0x7f040456 and 0x7f040459, a pair that also appears in seven other arrays here (UpperV,
        // D1, E1, W2, M2, B3 and Z4).
        final int[] styleableArrayExported4 = {0x0101011f, 0x01010120, 0x01010440, 0x7f04005d, 0x7f040077, 0x7f040078,
                0x7f040079, 0x7f04007a, 0x7f04007b, 0x7f04007d, 0x7f04007e, 0x7f04007f, 0x7f040281, 0x7f0403f0, 0x7f0403f2,
                0x7f0403f3, 0x7f0403f6, 0x7f040456, 0x7f040459};
        styleableArrayUpperA = styleableArrayExported4;
    }

    static {
        // 13 entries: two from the 0x0101 range, 0x0101013f and 0x01010140, then eleven from
        // 0x7f04; 0x0101013f is also the fourth entry of styleableArrayZ4.
        final int[] styleableArrayExported5 = {0x0101013f, 0x01010140, 0x7f0400af, 0x7f0400b0, 0x7f0400b1, 0x7f0400b3,
                0x7f0400b4, 0x7f0400be, 0x7f040182, 0x7f040183, 0x7f040185, 0x7f040186, 0x7f040188};
        styleableArrayUpperT = styleableArrayExported5;
    }

    static {
        // 42 entries, the second-longest array here after styleableArrayZ4: seven from the 0x0101
        // range, then 35 from 0x7f04, so valid positions run 0 to 41.
        final int[] styleableArrayExported6 = {0x01010034, 0x01010095, 0x01010098, 0x010100ab, 0x0101011f, 0x0101014f,
                0x010101e5, 0x7f040101, 0x7f040102, 0x7f040105, 0x7f040106, 0x7f040108, 0x7f040109, 0x7f04010a, 0x7f04010c,
                0x7f04010d, 0x7f04010e, 0x7f04010f, 0x7f040110, 0x7f040111, 0x7f040112, 0x7f040117, 0x7f040118, 0x7f040119,
                0x7f04011b, 0x7f04012b, 0x7f04012c, 0x7f04012d, 0x7f04012e, 0x7f04012f, 0x7f040130, 0x7f040131, 0x7f040226,
                0x7f04028d, 0x7f04029c, 0x7f0402a0, 0x7f04042d, 0x7f040456, 0x7f040459, 0x7f040463, 0x7f040502, 0x7f04050e};
        styleableArrayUpperV = styleableArrayExported6;
    }

    static {
        // Seven entries; 0x7f040454 and 0x7f04046b also appear in styleableArrayUpperY1, which
        // pairs them with 0x7f0400ff instead of the other five.
        final int[] styleableArrayExported7 = {0x7f040100, 0x7f040113, 0x7f040114, 0x7f040115, 0x7f040454, 0x7f04046a,
                0x7f04046b};
        styleableArrayL0 = styleableArrayExported7;
    }

    static {
        final int[] styleableArrayExported8 = {0x7f040126, 0x7f040129};
        styleableArrayT0 = styleableArrayExported8;
    }

    static {
        // Three entries; 0x7f040382 is also the only entry of styleableArrayI3.
        final int[] styleableArrayExported9 = {0x7f040127, 0x7f040382, 0x7f040455};
        styleableArrayW0 = styleableArrayExported9;
    }

    static {
        // Two entries; its first value, 0x7f040075, is the whole of styleableArrayT1.
        final int[] styleableArrayExported10 = {0x7f040075, 0x7f040076};
        styleableArrayA1 = styleableArrayExported10;
    }

    static {
        // 17 entries: one from the 0x0101 range (0x0101000e, also the first entry of
        // styleableArrayZ4), then sixteen from 0x7f04.
        final int[] styleableArrayExported11 = {0x0101000e, 0x7f04005d, 0x7f04005e, 0x7f040081, 0x7f040217, 0x7f040226,
                0x7f040246, 0x7f040247, 0x7f04028d, 0x7f04029a, 0x7f040391, 0x7f040414, 0x7f04042d, 0x7f040456, 0x7f040459,
                0x7f040463, 0x7f04056e};
        styleableArrayD1 = styleableArrayExported11;
    }

    static {
        // A single entry, so position 0 is the only valid index into it.
        final int[] styleableArrayExported12 = {0x7f040075};
        styleableArrayT1 = styleableArrayExported12;
    }

    static {
        final int[] styleableArrayExported13 = {0x7f0402d6, 0x7f040343, 0x7f0404cd, 0x7f0404ce, 0x7f0404cf, 0x7f0404d3,
                0x7f0404d4};
        styleableArrayV1 = styleableArrayExported13;
    }

    static {
        // Three entries, two from the 0x0101 range ahead of one from 0x7f04, following the
        // ascending order.
        final int[] styleableArrayExported14 = {0x01010109, 0x01010200, 0x7f04027e};
        styleableArrayY1 = styleableArrayExported14;
    }

    static {
        // A one-entry array holding 0x01010220, a value no other array here contains.
        final int[] styleableArrayExported15 = {0x01010220};
        styleableArrayC1 = styleableArrayExported15;
    }

    static {
        // 21 entries: six from the 0x0101 range, four of which (0x010101b7 to 0x010101ba) are also
        // the first four entries of styleableArrayL2, then fifteen from 0x7f04.
        final int[] styleableArrayExported16 = {0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x010101e5,
                0x7f04005d, 0x7f04005e, 0x7f040192, 0x7f040217, 0x7f04029b, 0x7f04029d, 0x7f04029e, 0x7f04029f, 0x7f0402a1,
                0x7f0402a2, 0x7f04042d, 0x7f040456, 0x7f040459, 0x7f040494, 0x7f040495};
        styleableArrayE1 = styleableArrayExported16;
    }

    static {
        // Three entries, each also found in styleableArrayL0 except 0x7f0400ff.
        final int[] styleableArrayExported17 = {0x7f0400ff, 0x7f040454, 0x7f04046b};
        styleableArrayUpperY1 = styleableArrayExported17;
    }

    static {
        // Ten entries; the last three step by one from 0x7f04058a to 0x7f04058c, the largest
        // values in any array here.
        final int[] styleableArrayExported18 = {0x0101020d, 0x7f0401ad, 0x7f0401ae, 0x7f0401af, 0x7f0401b0, 0x7f0403c8,
                0x7f04041f, 0x7f04058a, 0x7f04058b, 0x7f04058c};
        styleableArrayC2 = styleableArrayExported18;
    }

    static {
        // Ten entries: the four 0x0101 values it shares with styleableArrayE1, then six from
        // 0x7f04.
        final int[] styleableArrayExported19 = {0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x7f0402c1, 0x7f0402cf,
                0x7f0402d0, 0x7f0402d7, 0x7f0402d8, 0x7f0402dc};
        styleableArrayL2 = styleableArrayExported19;
    }

    static {
        // Twelve entries; its first, 0x010101e5, also appears in styleableArrayUpperV and
        // styleableArrayE1.
        final int[] styleableArrayExported20 = {0x010101e5, 0x7f0400b2, 0x7f040101, 0x7f040103, 0x7f040104, 0x7f040105,
                0x7f04042d, 0x7f040456, 0x7f040459, 0x7f04048b, 0x7f040494, 0x7f040495};
        styleableArrayW2 = styleableArrayExported20;
    }

    static {
        // Two entries; styleableArrayJ2 below gets the same two values from its own block.
        final int[] styleableArrayExported21 = {0x7f0400a6, 0x7f04056f};
        styleableArrayG2 = styleableArrayExported21;
    }

    static {
        // Same contents as styleableArrayG2 but a separate array built by a separate block, so G2
        // == J2 is false while java.util.Arrays.equals(G2, J2) is true.
        final int[] styleableArrayExported22 = {0x7f0400a6, 0x7f04056f};
        styleableArrayJ2 = styleableArrayExported22;
    }

    static {
        // Just the pair 0x7f040456, 0x7f040459 that also sits inside seven larger arrays here.
        final int[] styleableArrayExported23 = {0x7f040456, 0x7f040459};
        styleableArrayM2 = styleableArrayExported23;
    }

    static {
        // Differs from styleableArrayT2 only in its first entry: 0x010104b6 here, 0x01010034
        // there; both stay ascending because each first entry is smaller than 0x0101057f.
        final int[] styleableArrayExported24 = {0x010104b6, 0x0101057f, 0x7f040342};
        styleableArrayP2 = styleableArrayExported24;
    }

    static {
        final int[] styleableArrayExported25 = {0x01010034, 0x0101057f, 0x7f040342};
        styleableArrayT2 = styleableArrayExported25;
    }

    static {
        // Three entries, all from the 0x7f04 range.
        final int[] styleableArrayExported26 = {0x7f0403c2, 0x7f04049d, 0x7f04052c};
        styleableArrayX2 = styleableArrayExported26;
    }

    static {
        // 34 entries: four from the 0x0101 range, then thirty from 0x7f04, in ascending order.
        final int[] styleableArrayExported27 = {0x010100b3, 0x010100d4, 0x010100dd, 0x0101011f, 0x7f040085, 0x7f0401c2,
                0x7f0401c3, 0x7f0401d7, 0x7f040217, 0x7f040285, 0x7f0402bf, 0x7f0402c3, 0x7f0402c5, 0x7f0402c6, 0x7f0402c7,
                0x7f0402c8, 0x7f0402cf, 0x7f0402d0, 0x7f0402d1, 0x7f0402d2, 0x7f0402d3, 0x7f0402d4, 0x7f0402d5, 0x7f0402d9,
                0x7f0402dc, 0x7f0402dd, 0x7f040398, 0x7f040456, 0x7f040459, 0x7f040497, 0x7f040498, 0x7f040499, 0x7f04049a,
                0x7f040542};
        styleableArrayB3 = styleableArrayExported27;
    }

    static {
        // This and the next two arrays each hold one entry, so index 0 is the only valid position
        // in each.
        final int[] styleableArrayExported28 = {0x7f040382};
        styleableArrayI3 = styleableArrayExported28;
    }

    static {
        final int[] styleableArrayExported29 = {0x7f0402b3};
        styleableArrayK3 = styleableArrayExported29;
    }

    static {
        final int[] styleableArrayExported30 = {0x7f04007c};
        styleableArrayM3 = styleableArrayExported30;
    }

    static {
        // Ten entries from 0x7f04018d to 0x7f040197 that step by one except for the absent
        // 0x7f040192, which appears instead in styleableArrayE1.
        final int[] styleableArrayExported31 = {0x7f04018d, 0x7f04018e, 0x7f04018f, 0x7f040190, 0x7f040191, 0x7f040193,
                0x7f040194, 0x7f040195, 0x7f040196, 0x7f040197};
        styleableArrayO3 = styleableArrayExported31;
    }

    static {
        // Eight entries: 0x0101011f first, then seven from the 0x7f04 range.
        final int[] styleableArrayExported32 = {0x0101011f, 0x7f040023, 0x7f040042, 0x7f04005a, 0x7f04005d, 0x7f04005e,
                0x7f040217, 0x7f04038d};
        styleableArrayZ3 = styleableArrayExported32;
    }

    static {
        // 26 entries: 22 that step by one from 0x7f0404af to 0x7f0404c4, then 0x7f0404c6,
        // 0x7f0404c8, 0x7f0404c9 and 0x7f0404ca, skipping 0x7f0404c5 and 0x7f0404c7.
        final int[] styleableArrayExported33 = {0x7f0404af, 0x7f0404b0, 0x7f0404b1, 0x7f0404b2, 0x7f0404b3, 0x7f0404b4,
                0x7f0404b5, 0x7f0404b6, 0x7f0404b7, 0x7f0404b8, 0x7f0404b9, 0x7f0404ba, 0x7f0404bb, 0x7f0404bc, 0x7f0404bd,
                0x7f0404be, 0x7f0404bf, 0x7f0404c0, 0x7f0404c1, 0x7f0404c2, 0x7f0404c3, 0x7f0404c4, 0x7f0404c6, 0x7f0404c8,
                0x7f0404c9, 0x7f0404ca};
        styleableArrayI4 = styleableArrayExported33;
    }

    static {
        // 16 entries: twelve from the 0x0101 range, the most of any array here, then four from
        // 0x7f04.
        final int[] styleableArrayExported34 = {0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b,
                0x01010161, 0x01010162, 0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f040272, 0x7f04027b, 0x7f0404d8,
                0x7f04050b};
        styleableArrayJ4 = styleableArrayExported34;
    }

    static {
        // A single entry, so index 0 is its only valid position.
        final int[] styleableArrayExported35 = {0x7f040506};
        styleableArrayX4 = styleableArrayExported35;
    }

    static {
        // 65 entries, the longest array in this class, so its valid positions are 0 to 64, and 64
        // is also the largest index constant above (LowerK6); five entries come from the 0x0101
        // range and sixty from 0x7f04, with 0x7f040456 and 0x7f040459 at positions 55 and 56.
        final int[] styleableArrayExported36 = {0x0101000e, 0x0101009a, 0x0101011f, 0x0101013f, 0x01010150, 0x7f040089,
                0x7f04008a, 0x7f04008b, 0x7f04008c, 0x7f04008d, 0x7f04008e, 0x7f04008f, 0x7f040090, 0x7f040091, 0x7f040092,
                0x7f040093, 0x7f040198, 0x7f040199, 0x7f04019a, 0x7f04019b, 0x7f04019c, 0x7f04019d, 0x7f04021d, 0x7f04021e,
                0x7f04021f, 0x7f040220, 0x7f040221, 0x7f040222, 0x7f040227, 0x7f040228, 0x7f040229, 0x7f04022a, 0x7f04022b,
                0x7f04022c, 0x7f04022d, 0x7f040231, 0x7f040287, 0x7f040288, 0x7f040289, 0x7f04028a, 0x7f040292, 0x7f040293,
                0x7f040294, 0x7f040295, 0x7f0403fa, 0x7f0403fb, 0x7f0403fc, 0x7f0403fd, 0x7f0403fe, 0x7f040407, 0x7f040408,
                0x7f040409, 0x7f040410, 0x7f040411, 0x7f040412, 0x7f040456, 0x7f040459, 0x7f040482, 0x7f040483, 0x7f040484,
                0x7f040485, 0x7f040486, 0x7f0404a1, 0x7f0404a2, 0x7f0404a3};
        styleableArrayZ4 = styleableArrayExported36;
    }

    static {
        // Three entries starting with 0x01010034, the same first entry as styleableArrayUpperV and
        // styleableArrayT2.
        final int[] styleableArrayExported37 = {0x01010034, 0x7f040224, 0x7f040225};
        // Final assignment in the class: once this block finishes, class initialization is
        // complete and all 379 static fields hold their values.
        styleableArrayL6 = styleableArrayExported37;
    }
}
