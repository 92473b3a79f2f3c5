/*
 * Holds 33 fixed integer id sets as public static arrays that callers read by name; the class has
 * no methods. Each set lists its ids in ascending numeric order, and many ids recur across sets,
 * such as the pair 0x7f04037f and 0x7f040382. Inserting or removing a value shifts the position of
 * every later entry in that array.
 */
package ui.attrs;

/**
 * Abstract, so it cannot be instantiated directly; its arrays are reached statically.
 */
public abstract class AttributeIds {

    /**
     * Eight ids, three with the 0x0101 prefix then five with 0x7f04; 0x010100d4 and 0x7f04017f
     * also occur in attrSetN.
     */
    public static final int[] attrSetA = {
            0x010100d4,
            0x0101048f,
            0x01010540,
            0x7f04017f,
            0x7f0401a3,
            0x7f040297,
            0x7f040298,
            0x7f0403c2,
    };

    /**
     * Three consecutive ids, 0x7f040293 to 0x7f040295, found in no other set.
     */
    public static final int[] attrSetB = {
            0x7f040293,
            0x7f040294,
            0x7f040295
    };

    /**
     * Twenty-two ids; it ends with the 0x7f04037f, 0x7f040382 pair that attrSetU holds alone.
     */
    public static final int[] attrSetC = {
            0x0101011f,
            0x01010120,
            0x01010440,
            0x7f040050,
            0x7f040060,
            0x7f040061,
            0x7f040062,
            0x7f040063,
            0x7f040064,
            0x7f040066,
            0x7f040067,
            0x7f040068,
            0x7f0401ee,
            0x7f0402b1,
            0x7f0402b2,
            0x7f0402b3,
            0x7f040324,
            0x7f040326,
            0x7f040327,
            0x7f04032a,
            0x7f04037f,
            0x7f040382
    };

    /**
     * Thirteen ids; its five from 0x7f040126 to 0x7f04012c are a subset of the run in
     * attrSetUpperB, which adds 0x7f040128 and 0x7f04012b.
     */
    public static final int[] attrSetD = {
            0x0101013f,
            0x01010140,
            0x7f040096,
            0x7f040097,
            0x7f040098,
            0x7f04009a,
            0x7f04009b,
            0x7f04009c,
            0x7f040126,
            0x7f040127,
            0x7f040129,
            0x7f04012a,
            0x7f04012c
    };

    /**
     * Forty-two ids, seven with the 0x0101 prefix; the largest set after attrSetUpperF.
     */
    public static final int[] attrSetE = {
            0x01010034,
            0x01010095,
            0x01010098,
            0x010100ab,
            0x0101011f,
            0x0101014f,
            0x010101e5,
            0x7f0400b0,
            0x7f0400b1,
            0x7f0400b5,
            0x7f0400b6,
            0x7f0400b8,
            0x7f0400b9,
            0x7f0400ba,
            0x7f0400bc,
            0x7f0400bd,
            0x7f0400be,
            0x7f0400bf,
            0x7f0400c0,
            0x7f0400c1,
            0x7f0400c2,
            0x7f0400c7,
            0x7f0400c8,
            0x7f0400c9,
            0x7f0400cb,
            0x7f0400da,
            0x7f0400db,
            0x7f0400dc,
            0x7f0400dd,
            0x7f0400de,
            0x7f0400df,
            0x7f0400e0,
            0x7f04018d,
            0x7f0401fa,
            0x7f040209,
            0x7f04020d,
            0x7f040366,
            0x7f04037f,
            0x7f040382,
            0x7f040389,
            0x7f040428,
            0x7f040437
    };

    /**
     * Seven ids; 0x7f04037c and 0x7f04039c recur in attrSetO.
     */
    public static final int[] attrSetF = {
            0x7f0400af,
            0x7f0400c3,
            0x7f0400c4,
            0x7f0400c5,
            0x7f04037c,
            0x7f04039b,
            0x7f04039c
    };

    /**
     * Two ids, 0x7f0400d6 and 0x7f0400d9, found in no other set.
     */
    public static final int[] attrSetG = {
            0x7f0400d6,
            0x7f0400d9
    };

    /**
     * Three ids; 0x7f0402d0 is also the only entry of attrSetY.
     */
    public static final int[] attrSetH = {
            0x7f0400d7,
            0x7f0402d0,
            0x7f04037d
    };

    /**
     * Two consecutive ids; its first one alone makes up attrSetJ.
     */
    public static final int[] attrSetI = {
            0x7f04005e,
            0x7f04005f
    };

    /**
     * One id, equal to the first entry of attrSetI.
     */
    public static final int[] attrSetJ = {
            0x7f04005e
    };

    /**
     * Two ids found in no other set.
     */
    public static final int[] attrSetK = {
            0x7f04023c,
            0x7f04029b
    };

    /**
     * Three ids, two with the 0x0101 prefix and one with 0x7f04.
     */
    public static final int[] attrSetL = {
            0x01010109,
            0x01010200,
            0x7f0401eb
    };

    /**
     * One 0x0101 id followed by two consecutive 0x7f04 ids.
     */
    public static final int[] attrSetM = {
            0x01010220,
            0x7f040398,
            0x7f040399
    };

    /**
     * Twenty-one ids; it ends with 0x7f0403c4 and 0x7f0403c5, a pair that also closes attrSetR and
     * attrSetUpperB.
     */
    public static final int[] attrSetN = {
            0x010100d4,
            0x010101b7,
            0x010101b8,
            0x010101b9,
            0x010101ba,
            0x010101e5,
            0x7f040050,
            0x7f040051,
            0x7f040138,
            0x7f04017f,
            0x7f040208,
            0x7f04020a,
            0x7f04020b,
            0x7f04020c,
            0x7f04020e,
            0x7f04020f,
            0x7f040366,
            0x7f04037f,
            0x7f040382,
            0x7f0403c4,
            0x7f0403c5
    };

    /**
     * Three ids; all but 0x7f0400ae also appear in attrSetF.
     */
    public static final int[] attrSetO = {
            0x7f0400ae,
            0x7f04037c,
            0x7f04039c
    };

    /**
     * Ten ids: one with the 0x0101 prefix, then runs such as 0x7f040151 to 0x7f040154 and
     * 0x7f0404a0 to 0x7f0404a2.
     */
    public static final int[] attrSetP = {
            0x0101020d,
            0x7f040151,
            0x7f040152,
            0x7f040153,
            0x7f040154,
            0x7f040317,
            0x7f040356,
            0x7f0404a0,
            0x7f0404a1,
            0x7f0404a2
    };

    /**
     * Ten ids; its first four, 0x010101b7 to 0x010101ba, also appear in attrSetN.
     */
    public static final int[] attrSetQ = {
            0x010101b7,
            0x010101b8,
            0x010101b9,
            0x010101ba,
            0x7f040229,
            0x7f040235,
            0x7f040236,
            0x7f04023d,
            0x7f04023e,
            0x7f040242
    };

    /**
     * Thirteen ids: one 0x0101 id, then 0x7f04 ids, some shared with attrSetE, such as 0x7f0400b0
     * and 0x7f0400b5.
     */
    public static final int[] attrSetR = {
            0x010101e5,
            0x7f040099,
            0x7f0400b0,
            0x7f0400b2,
            0x7f0400b3,
            0x7f0400b4,
            0x7f0400b5,
            0x7f040366,
            0x7f04037f,
            0x7f040382,
            0x7f0403be,
            0x7f0403c4,
            0x7f0403c5
    };

    /**
     * Three ids; dropping the middle one, 0x7f0400a8, gives attrSetT.
     */
    public static final int[] attrSetS = {
            0x7f040094,
            0x7f0400a8,
            0x7f040482
    };

    /**
     * Two ids, both also in attrSetS.
     */
    public static final int[] attrSetT = {
            0x7f040094,
            0x7f040482
    };

    /**
     * Only the pair 0x7f04037f and 0x7f040382, which also sits in attrSetC, attrSetE, attrSetN,
     * attrSetR, attrSetUpperB and attrSetUpperF.
     */
    public static final int[] attrSetU = {
            0x7f04037f,
            0x7f040382
    };

    /**
     * Three ids; its last two match the last two of attrSetW.
     */
    public static final int[] attrSetV = {
            0x010104b6,
            0x0101057f,
            0x7f04029a
    };

    /**
     * Differs from attrSetV only in its first id, 0x01010034, which also opens attrSetE and
     * attrSetUpperG.
     */
    public static final int[] attrSetW = {
            0x01010034,
            0x0101057f,
            0x7f04029a
    };

    /**
     * Five ids found in no other set.
     */
    public static final int[] attrSetX = {
            0x7f0402ad,
            0x7f0402af,
            0x7f040311,
            0x7f0403cd,
            0x7f040452
    };

    /**
     * A single id, shared with attrSetH.
     */
    public static final int[] attrSetY = {
            0x7f0402d0
    };

    /**
     * A single id found in no other set; attrSetC holds its neighbours 0x7f040064 and 0x7f040066.
     */
    public static final int[] attrSetZ = {
            0x7f040065
    };

    /**
     * Ten ids in two runs of five, 0x7f040133 to 0x7f040137 and 0x7f040139 to 0x7f04013d, skipping
     * 0x7f040138, which attrSetN holds.
     */
    public static final int[] attrSetUpperA = {
            0x7f040133,
            0x7f040134,
            0x7f040135,
            0x7f040136,
            0x7f040137,
            0x7f040139,
            0x7f04013a,
            0x7f04013b,
            0x7f04013c,
            0x7f04013d
    };

    /**
     * Eleven ids: the full run 0x7f040126 to 0x7f04012c, then 0x7f04037f, 0x7f040382, 0x7f0403c4
     * and 0x7f0403c5, all four shared with attrSetN and attrSetR.
     */
    public static final int[] attrSetUpperB = {
            0x7f040126,
            0x7f040127,
            0x7f040128,
            0x7f040129,
            0x7f04012a,
            0x7f04012b,
            0x7f04012c,
            0x7f04037f,
            0x7f040382,
            0x7f0403c4,
            0x7f0403c5
    };

    /**
     * Eight ids; 0x0101011f also leads attrSetC, and 0x7f040050, 0x7f040051 and 0x7f04017f appear
     * in attrSetN.
     */
    public static final int[] attrSetUpperC = {
            0x0101011f,
            0x7f040024,
            0x7f040036,
            0x7f04004d,
            0x7f040050,
            0x7f040051,
            0x7f04017f,
            0x7f0402da
    };

    /**
     * Sixteen ids, twelve with the 0x0101 prefix followed by four with 0x7f04.
     */
    public static final int[] attrSetUpperD = {
            0x01010095,
            0x01010096,
            0x01010097,
            0x01010098,
            0x0101009a,
            0x0101009b,
            0x01010161,
            0x01010162,
            0x01010163,
            0x01010164,
            0x010103ac,
            0x01010585,
            0x7f0401df,
            0x7f0401e8,
            0x7f0403fb,
            0x7f040432
    };

    /**
     * A single id found in no other set.
     */
    public static final int[] attrSetUpperE = {
            0x7f04042d
    };

    /**
     * Sixty-seven ids, the largest set: seven with the 0x0101 prefix, then mostly consecutive
     * 0x7f04 runs such as 0x7f04007b to 0x7f040085.
     */
    public static final int[] attrSetUpperF = {
            0x0101000e,
            0x0101009a,
            0x0101011f,
            0x0101013f,
            0x01010150,
            0x01010157,
            0x0101015a,
            0x7f04007b,
            0x7f04007c,
            0x7f04007d,
            0x7f04007e,
            0x7f04007f,
            0x7f040080,
            0x7f040081,
            0x7f040082,
            0x7f040083,
            0x7f040084,
            0x7f040085,
            0x7f04013e,
            0x7f04013f,
            0x7f040140,
            0x7f040141,
            0x7f040142,
            0x7f040143,
            0x7f040185,
            0x7f040186,
            0x7f040187,
            0x7f040188,
            0x7f040189,
            0x7f04018a,
            0x7f04018e,
            0x7f04018f,
            0x7f040190,
            0x7f040191,
            0x7f040192,
            0x7f040193,
            0x7f040194,
            0x7f0401a4,
            0x7f0401f5,
            0x7f0401f6,
            0x7f0401f7,
            0x7f0401f8,
            0x7f0401ff,
            0x7f040200,
            0x7f040201,
            0x7f040202,
            0x7f04032e,
            0x7f04032f,
            0x7f040330,
            0x7f040331,
            0x7f040332,
            0x7f04033b,
            0x7f04033c,
            0x7f04033d,
            0x7f040347,
            0x7f040348,
            0x7f040349,
            0x7f04037f,
            0x7f040382,
            0x7f0403b6,
            0x7f0403b7,
            0x7f0403b8,
            0x7f0403b9,
            0x7f0403ba,
            0x7f0403d1,
            0x7f0403d2,
            0x7f0403d3
    };

    /**
     * Three ids: 0x01010034, then the consecutive pair 0x7f04018b and 0x7f04018c, which
     * attrSetUpperF skips between 0x7f04018a and 0x7f04018e.
     */
    public static final int[] attrSetUpperG = {
            0x01010034,
            0x7f04018b,
            0x7f04018c
    };
}
