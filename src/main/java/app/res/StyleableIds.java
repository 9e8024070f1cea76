/*
 * Holds a fixed table of public static int arrays, nearly all written out as literal int values.
 * The last two are built from other constants instead. Nothing here is computed or changed by the
 * class's own code: every initializer runs once, when the class is first initialized, and readers
 * use the fields directly. Many arrays are empty, several have the same contents as others, and
 * some values recur across many arrays. Each initializer still makes its own array object, except
 * TextInputView, which reuses an array owned by another class; TadaWebView is built from two
 * platform constants.
 */
package app.res;

/**
 * Final only blocks subclassing. No constructor is declared, so Java supplies a public no-argument
 * one, but every member is static and an instance adds nothing.
 */
public final class StyleableIds {

    /**
     * Final fixes the reference, not the elements, so a write to an element here is seen by every
     * reader of this field. The last value, 2130970117, recurs in attrsY, attrsBSet, attrsN0,
     * attrsT0, attrsA1, attrsZ2Set, attrsL2Set2 and others. The first, 2130968872, also appears in
     * attrsYSet and attrsL0.
     */
    public static final int[] attrsA = {
            2130968872, 2130969346, 2130970117
    };
    /**
     * A zero-length array: any index read throws ArrayIndexOutOfBoundsException and a for-each
     * over it runs zero times. Each new int[]{} in this class makes its own object, so two empty
     * fields differ under == but match under Arrays.equals.
     */
    public static final int[] attrsB = new int[]{};
    /**
     * 16842931 is also the first value of attrsB0 and attrsY1. A one-element array has only index
     * 0, so reading index 1 throws.
     */
    public static final int[] attrsC = {
            16842931
    };
    /**
     * Two adjacent values, 2130970200 and 2130970201. Their positions 0 and 1 follow their numeric
     * order.
     */
    public static final int[] attrsD = {
            2130970200, 2130970201
    };
    /**
     * 16843071 also appears in attrsXSet, directly before 16843072, which opens attrsDSet.
     */
    public static final int[] attrsE = {
            16843071
    };
    public static final int[] attrsF = new int[]{};
    public static final int[] attrsG = {
            2130968650, 2130968657, 2130968794, 2130969259, 2130969967, 2130970131
    };
    public static final int[] attrsH = {
            2130969015, 2130969373
    };
    /**
     * 16842755 forms attrsF0 and attrsD1 on its own and opens attrsB1, attrsC1 and attrsJ3.
     * 2130968579, at position 1 here, is also at position 1 in attrsK3.
     */
    public static final int[] attrsI = {
            16842755, 2130968579, 2130968924, 2130968925, 2130970014
    };
    public static final int[] attrsJ = {
            2130969651
    };
    public static final int[] attrsK = new int[]{};
    /**
     * Same six values in the same order as attrsH2Set2. The two are distinct objects, so a write
     * to an element of one leaves the other unchanged.
     */
    public static final int[] attrsL = {
            16843036, 16843156,
            16843157, 16843158,
            16843532, 16843533
    };
    /**
     * 16843161 is also the whole of attrsI2Set2 and position 0 of attrsN. The same value therefore
     * sits at index 1 here but at index 0 in those arrays.
     */
    public static final int[] attrsM = {
            16842960, 16843161
    };
    /**
     * After 16843161 come three consecutive values, 16843849 to 16843851, at indexes 1 to 3.
     */
    public static final int[] attrsN = {
            16843161, 16843849,
            16843850, 16843851
    };
    public static final int[] attrsO = new int[]{};
    public static final int[] attrsP = {
            2130969944, 2130969945, 2130969949, 2130969950
    };
    public static final int[] attrsQ = {
            2130969530, 2130969531, 2130969532
    };
    public static final int[] attrsR = new int[]{};
    public static final int[] attrsS = {
            16843033, 2130969930,
            2130970114, 2130970115
    };
    public static final int[] attrsT = {
            16843074, 2130970093, 2130970094, 2130970095
    };
    /**
     * Seven values, ascending; indexes 1 to 4 hold the consecutive run 16843117 to 16843120.
     * 16842804 at index 0 also opens attrsV2 and attrsY2Set3.
     */
    public static final int[] attrsU = {
            16842804, 16843117,
            16843118, 16843119,
            16843120, 16843666,
            16843667
    };
    public static final int[] attrsV = new int[]{};
    public static final int[] attrsW = new int[]{};
    public static final int[] attrsX = new int[]{};
    public static final int[] attrsY = {
            2130968722, 2130969346,
            2130970019, 2130970117
    };
    public static final int[] attrsZ = new int[]{};
    /**
     * Thirteen consecutive values: 2130969929 - 2130969917 + 1 = 13. Index i therefore holds
     * 2130969917 + i, for i from 0 to 12.
     */
    public static final int[] attrsASet = {
            2130969917, 2130969918, 2130969919, 2130969920,
            2130969921, 2130969922, 2130969923, 2130969924,
            2130969925, 2130969926, 2130969927, 2130969928,
            2130969929
    };
    public static final int[] attrsBSet = {
            2130970117
    };
    public static final int[] attrsCSet = new int[]{
    };
    /**
     * 16843072, the smaller value that opens this array, is the value that follows 16843071 in
     * attrsXSet.
     */
    public static final int[] attrsDSet = {
            16843072, 2130968865, 2130969424
    };
    public static final int[] attrsESet = new int[]{};
    public static final int[] attrsFSet = {
            2130968624
    };
    public static final int[] attrsGSet = {
            2130969817, 2130969878
    };
    public static final int[] attrsHSet = new int[]{};
    public static final int[] attrsISet = {
            2130969346, 2130970018
    };
    /**
     * One smaller value followed by the consecutive run 2130968740 to 2130968742 at indexes 1 to
     * 3.
     */
    public static final int[] attrsJSet = {
            16843016,
            2130968740, 2130968741, 2130968742
    };
    public static final int[] attrsKSet = new int[]{};
    /**
     * Shares 2130969848 and 2130969902 with attrsK2, but at indexes 4 and 6 here against 2 and 3
     * there.
     */
    public static final int[] attrsLSet = {
            2130968745, 2130968766, 2130968767, 2130968768,
            2130969848, 2130969901, 2130969902
    };
    /**
     * Two runs of four consecutive values: 2130968778 to 2130968781 at indexes 0 to 3, then
     * 2130969342 to 2130969345 at indexes 4 to 7.
     */
    public static final int[] attrsMSet = {
            2130968778, 2130968779, 2130968780, 2130968781,
            2130969342, 2130969343, 2130969344, 2130969345
    };
    public static final int[] attrsNSet = {
            2130969048, 2130969955, 2130969956
    };
    public static final int[] attrsOSet = {
            2130969368, 2130969370, 2130969371
    };
    public static final int[] attrsPSet = {
            2130968783, 2130968786
    };
    public static final int[] attrsQSet = {
            2130968784, 2130969614, 2130969849
    };
    public static final int[] attrsRSet = new int[]{};
    /**
     * Neither value is in attrsXSet, whose ascending run jumps from 2130969468 straight to
     * 2130969476. Nearby values 2130969469 (attrsG3) and 2130969471 to 2130969473 (attrsB0) are
     * also held in other arrays.
     */
    public static final int[] attrsSSet = {
            2130969474, 2130969475
    };
    public static final int[] attrsTSet = {
            2130970197
    };
    /**
     * 16843173 also appears in attrsF1 and attrsP3. 16843551 also appears in attrsG2Set.
     */
    public static final int[] attrsUSet = {
            16843173, 16843551,
            16844359, 2130968625, 2130969455
    };
    public static final int[] attrsVSet = {
            16843015, 2130968709,
            2130968719, 2130968720
    };
    public static final int[] attrsWSet = new int[]{
    };
    /**
     * The longest array here. Fourteen smaller values come first, then larger ones in ascending
     * runs with gaps, for example 2130969078, 2130969518, 2130969527 and 2130969528 are absent. An
     * index cannot be worked out from a value's distance to its run start. For instance,
     * 2130969079 sits immediately after 2130969077, one slot earlier than a gapless run would
     * place it.
     */
    public static final int[] attrsXSet = {
            16842948, 16842965,
            16842966, 16842967,
            16842968, 16842969,
            16842972, 16843039,
            16843040, 16843071,
            16843072, 16843699,
            16843700, 16843840,
            2130968668, 2130968669,
            2130968670, 2130968739,
            2130968866, 2130968869,
            2130968870, 2130969065,
            2130969066, 2130969067,
            2130969068, 2130969069,
            2130969070, 2130969071,
            2130969072, 2130969073,
            2130969074, 2130969075,
            2130969076, 2130969077,
            2130969079, 2130969080,
            2130969081, 2130969082,
            2130969083, 2130969468,
            2130969476, 2130969477,
            2130969478, 2130969479,
            2130969480, 2130969481,
            2130969482, 2130969483,
            2130969484, 2130969485,
            2130969486, 2130969487,
            2130969488, 2130969489,
            2130969490, 2130969491,
            2130969492, 2130969493,
            2130969494, 2130969495,
            2130969496, 2130969497,
            2130969498, 2130969499,
            2130969500, 2130969501,
            2130969502, 2130969503,
            2130969504, 2130969505,
            2130969506, 2130969507,
            2130969508, 2130969509,
            2130969510, 2130969511,
            2130969512, 2130969513,
            2130969514, 2130969515,
            2130969516, 2130969517,
            2130969519, 2130969520,
            2130969521, 2130969522,
            2130969523, 2130969524,
            2130969525, 2130969526,
            2130969529
    };
    
    /**
     * 2130968872 is the same value that opens attrsA and attrsL0.
     */
    public static final int[] attrsYSet = {
            2130968872, 2130969796
    };
    
    public static final int[] attrsZSet = new int[]{
    };
    public static final int[] attrsA0 = {
            2130969454, 2130969952
    };
    /**
     * Holds 2130969518, 2130969527 and 2130969528, three of the values missing from attrsXSet's
     * later run, plus 2130969471 to 2130969473. It starts with 16842931, the only value of attrsC.
     */
    public static final int[] attrsB0 = {
            16842931, 2130969471,
            2130969472, 2130969473, 2130969518,
            2130969527, 2130969528
    };
    public static final int[] attrsC0 = {
            2130969299, 2130969300
    };
    public static final int[] attrsD0 = {
            2130968903, 2130969346, 2130969456
    };
    public static final int[] attrsE0 = new int[]{
    };
    public static final int[] attrsF0 = {
            16842755
    };
    public static final int[] attrsG0 = new int[]{
    };
    public static final int[] attrsH0 = {
            2130968982
    };
    /**
     * attrsI0 and attrsJ0 both hold only 2130969658, which also appears in attrsK0 and attrsM0. As
     * separate objects they compare equal with Arrays.equals but not with ==.
     */
    public static final int[] attrsI0 = {
            2130969658
    };
    public static final int[] attrsJ0 = {
            2130969658
    };
    public static final int[] attrsK0 = {
            2130969658, 2130969814
    };
    /**
     * 2130969456 at the last index is also the last value of attrsD0. 2130968872 at index 0
     * matches the first value of attrsA.
     */
    public static final int[] attrsL0 = {
            2130968872, 2130968960,
            2130969456
    };
    public static final int[] attrsM0 = {
            2130969253, 2130969254,
            2130969658
    };
    public static final int[] attrsN0 = {
            2130968940, 2130969013, 2130970117
    };
    public static final int[] attrsO0 = {
            2130969850
    };
    /**
     * 16842948 is also the single value of attrsK4 and the first value of attrsXSet and attrsV1.
     * It is followed here by the run 2130968979 to 2130968981.
     */
    public static final int[] attrsP0 = {
            16842948,
            2130968979, 2130968980, 2130968981
    };
    public static final int[] attrsQ0 = {
            2130968797, 2130968982, 2130969026, 2130969027,
            2130969271, 2130969885, 2130969893
    };
    public static final int[] attrsR0 = {
            2130968671, 2130968672
    };
    public static final int[] attrsS0 = {
            2130968683, 2130968897, 2130969847
    };
    public static final int[] attrsT0 = {
            2130970117
    };
    public static final int[] attrsU0 = new int[]{
    };
    /**
     * Equal in content to the first element of attrsR0, but it is a separate one-element array.
     */
    public static final int[] attrsV0 = {
            2130968671
    };
    public static final int[] attrsW0 = {
            2130969442, 2130969539
    };
    /**
     * Seven consecutive values, 2130969086 to 2130969092. attrsXSet's matching run stops at
     * 2130969083, and 2130969084 and 2130969085 are in neither array.
     */
    public static final int[] attrsX0 = {
            2130969086, 2130969087, 2130969088, 2130969089,
            2130969090, 2130969091, 2130969092
    };
    public static final int[] attrsY0 = new int[]{
    };
    public static final int[] attrsZ0 = {
            16843017, 16843264,
            2130969099
    };
    public static final int[] attrsA1 = {
            2130969346, 2130969349,
            2130969355, 2130970117
    };
    /**
     * attrsB1, attrsC1 and attrsD1 nest: attrsD1 is attrsB1's first value, and attrsC1 is attrsB1
     * without its middle 16842960. Index 1 reads 16842960 in attrsB1 but 16842961 in attrsC1, so
     * the same index means different values.
     */
    public static final int[] attrsB1 = {
            16842755, 16842960,
            16842961
    };
    public static final int[] attrsC1 = {
            16842755, 16842961
    };
    public static final int[] attrsD1 = {
            16842755
    };
    public static final int[] attrsE1 = new int[]{
    };
    public static final int[] attrsF1 = {
            16843173, 16844052
    };
    public static final int[] attrsG1 = {
            2130969284, 2130969285, 2130969287,
            2130969288, 2130969289, 2130969295
    };
    public static final int[] attrsH1 = new int[]{
    };
    public static final int[] attrsI1 = {
            2130969636
    };
    /**
     * Ten consecutive values, 2130969316 to 2130969325, so index i holds 2130969316 + i.
     */
    public static final int[] attrsJ1 = {
            2130969316, 2130969317, 2130969318, 2130969319,
            2130969320, 2130969321, 2130969322, 2130969323,
            2130969324, 2130969325
    };
    public static final int[] attrsK1 = {
            16842901, 16842904,
            16842965, 2130969391
    };
    public static final int[] attrsL1 = new int[]{
    };
    /**
     * Shares 2130969768 and 2130969774 with attrsR3. They sit at indexes 3 and 6 here, and at 3
     * and 4 there.
     */
    public static final int[] attrsM1 = {
            2130969583, 2130969584, 2130969585, 2130969768,
            2130969770, 2130969771, 2130969774
    };
    public static final int[] attrsN1 = new int[]{
    };
    public static final int[] attrsO1 = new int[]{
    };
    public static final int[] attrsP1 = new int[]{};
    public static final int[] attrsQ1 = new int[]{};
    public static final int[] attrsR1 = new int[]{};
    public static final int[] attrsS1 = new int[]{
    };
    public static final int[] attrsT1 = new int[]{
    };
    public static final int[] attrsU1 = new int[]{
    };
    /**
     * Overlaps much of attrsXSet's later run, but it goes from 2130969506 straight to 2130969508,
     * leaving out 2130969507, which attrsXSet and attrsG2Set hold. It also lacks attrsXSet's
     * 2130969065 to 2130969083 run and 2130968866, so shared values sit at different indexes in
     * the two arrays.
     */
    public static final int[] attrsV1 = {
            16842948, 16842996,
            16842997, 16842999,
            16843000, 16843001,
            16843002, 16843701,
            16843702, 2130968668,
            2130968669, 2130968670,
            2130968739, 2130968869,
            2130968870, 2130969476,
            2130969477, 2130969478,
            2130969479, 2130969480,
            2130969481, 2130969482,
            2130969483, 2130969484,
            2130969485, 2130969486,
            2130969487, 2130969488,
            2130969489, 2130969490,
            2130969491, 2130969492,
            2130969493, 2130969494,
            2130969495, 2130969496,
            2130969497, 2130969498,
            2130969499, 2130969500,
            2130969501, 2130969502,
            2130969503, 2130969504,
            2130969505, 2130969506,
            2130969508, 2130969509,
            2130969510, 2130969511,
            2130969512, 2130969513,
            2130969514, 2130969515,
            2130969516, 2130969517,
            2130969519, 2130969520,
            2130969521, 2130969522,
            2130969523, 2130969524,
            2130969525, 2130969526,
            2130969635, 2130969640,
            2130969646, 2130969650
    };
    public static final int[] attrsW1 = {
            2130969579, 2130969903
    };
    public static final int[] attrsX1 = new int[]{
    };
    public static final int[] attrsY1 = {
            16842931, 16842996,
            16842997, 16843137
    };
    public static final int[] attrsZ1 = {
            2130969365, 2130969369
    };
    public static final int[] attrsA2 = {
            16843436, 16843437
    };
    public static final int[] attrsB2 = {
            2130969558, 2130970018, 2130970058, 2130970072
    };
    /**
     * 2130969558 is shared with attrsB2, where it comes first; here it comes last.
     */
    public static final int[] attrsC2 = {
            2130969346, 2130969348, 2130969558
    };
    public static final int[] attrsD2 = {
            2130968775, 2130969360, 2130969361
    };
    /**
     * Sixteen consecutive values, since 2130969578 - 2130969563 + 1 = 16. The next value,
     * 2130969579, opens attrsW1.
     */
    public static final int[] attrsE2 = {
            2130969563, 2130969564, 2130969565, 2130969566,
            2130969567, 2130969568, 2130969569, 2130969570,
            2130969571, 2130969572, 2130969573, 2130969574,
            2130969575, 2130969576, 2130969577, 2130969578
    };
    public static final int[] attrsF2 = new int[]{
    };
    public static final int[] attrsG2 = {
            2130968652, 2130968653, 2130968654, 2130968655
    };
    public static final int[] attrsH2 = {
            2130969586, 2130969587, 2130969588, 2130969589,
            2130969590, 2130969591
    };
    public static final int[] attrsI2 = {
            16843296, 16843916,
            2130969896, 2130969897,
            2130969898, 2130969899
    };
    public static final int[] attrsJ2 = new int[]{
    };
    public static final int[] attrsK2 = {
            16842766, 2130968744,
            2130969848, 2130969902
    };
    public static final int[] attrsL2 = new int[]{
    };
    public static final int[] attrsM2 = new int[]{
    };
    public static final int[] attrsN2 = new int[]{
    };
    public static final int[] attrsO2 = new int[]{
    };
    public static final int[] attrsP2 = {
            2130969947, 2130969948
    };
    public static final int[] attrsQ2 = {
            2130968948, 2130968950, 2130968951, 2130968953,
            2130969461
    };
    public static final int[] attrsR2 = {
            2130968719, 2130970188
    };
    public static final int[] attrsS2 = {
            2130969851, 2130969859
    };
    public static final int[] attrsT2 = {
            2130970081, 2130970082, 2130970083, 2130970151,
            2130970152, 2130970153
    };
    /**
     * attrsU2 and attrsV2 differ only at index 0 (16843958 against 16842804). Indexes 1 and 2 hold
     * the same two values in both.
     */
    public static final int[] attrsU2 = {
            16843958, 16844159,
            2130969538
    };
    public static final int[] attrsV2 = {
            16842804, 16844159,
            2130969538
    };
    public static final int[] attrsW2 = {
            2130968785, 2130969452
    };
    public static final int[] attrsX2 = {
            2130969560, 2130969562, 2130969736, 2130969964,
            2130970118
    };
    /**
     * Six values, ascending; indexes 3 to 5 hold the consecutive run 16843230 to 16843232.
     */
    public static final int[] attrsY2 = {
            16842766, 16842960,
            16843156, 16843230,
            16843231, 16843232
    };
    public static final int[] attrsZ2 = new int[]{
    };
    public static final int[] attrsA3 = new int[]{
    };
    public static final int[] attrsB3 = {
            2130969933
    };
    public static final int[] attrsC3 = {
            2130969652, 2130969653, 2130969654, 2130969655,
            2130969656, 2130969657
    };
    public static final int[] attrsD3 = {
            2130968632, 2130968958, 2130969690, 2130969692, 2130969784,
            2130970159
    };
    public static final int[] attrsE3 = {
            2130969760, 2130969763
    };
    public static final int[] attrsF3 = {
            2130968635, 2130968911, 2130969468, 2130969659, 2130969691, 2130969886
    };
    public static final int[] attrsG3 = {
            2130968930, 2130969469
    };
    public static final int[] attrsH3 = {
            2130970015, 2130970016, 2130970017
    };
    public static final int[] attrsI3 = new int[]{
    };
    public static final int[] attrsJ3 = {
            16842755, 16843245,
            2130968637, 2130969754
    };
    public static final int[] attrsK3 = {
            16844014, 2130968579, 2130969645, 2130970185
    };
    public static final int[] attrsL3 = {
            2130969935
    };
    public static final int[] attrsM3 = {
            2130969733
    };
    public static final int[] attrsN3 = {
            2130968932
    };
    public static final int[] attrsO3 = {
            2130969252
    };
    /**
     * 16843173 at index 2 is the same value found in attrsUSet and attrsF1. 2130969851 at the last
     * index is also the first value of attrsS2.
     */
    public static final int[] attrsP3 = {
            16843093, 16843097,
            16843173,
            2130969582, 2130969851
    };
    public static final int[] attrsQ3 = new int[]{
    };
    public static final int[] attrsR3 = {
            2130969258, 2130969429, 2130969644, 2130969768,
            2130969774
    };
    public static final int[] attrsS3 = {
            2130969346, 2130969355, 2130969753
    };
    public static final int[] attrsT3 = new int[]{
    };
    public static final int[] attrsU3 = {
            16842753, 16842960
    };
    /**
     * Six consecutive values, 2130969743 to 2130969748. attrsW2Set continues with 2130969749 to
     * 2130969752, so the pair covers ten consecutive values split 6 and 4.
     */
    public static final int[] attrsV2Set = {
            2130969743, 2130969744, 2130969745, 2130969746,
            2130969747, 2130969748
    };
    public static final int[] attrsW2Set = {
            2130969749, 2130969750, 2130969751, 2130969752
    };
    public static final int[] attrsX2Set = {
            2130968782, 2130970013
    };
    public static final int[] attrsY2Set = new int[]{
    };
    /**
     * Shares 2130968940, 2130969346 and 2130970117 with attrsL2Set2 and differs at one slot. Its
     * index 0 is 2130968592; attrsL2Set2 instead has 2130969906 at index 2.
     */
    public static final int[] attrsZ2Set = {
            2130968592, 2130968940, 2130969346, 2130970117
    };
    public static final int[] attrsA2Set = new int[]{
    };
    public static final int[] attrsB2Set = {
            2130969791
    };
    public static final int[] attrsC2Set = {
            2130970076
    };
    public static final int[] attrsD2Set = {
            16843126, 16843465,
            2130969765
    };
    public static final int[] attrsE2Set = {
            2130969943
    };
    public static final int[] attrsF2Set = {
            2130969363, 2130969835
    };
    public static final int[] attrsG2Set = {
            16842972, 16843551, 2130969507,
            2130969691, 2130970198
    };
    public static final int[] attrsH2Set = {
            2130969614
    };
    /**
     * Thirty-four consecutive values: 2130969730 - 2130969697 + 1 = 34. Index i holds 2130969697 +
     * i, so the last index, 33, holds 2130969730.
     */
    public static final int[] attrsI2Set = {
            2130969697, 2130969698, 2130969699, 2130969700,
            2130969701, 2130969702, 2130969703, 2130969704,
            2130969705, 2130969706, 2130969707, 2130969708,
            2130969709, 2130969710, 2130969711, 2130969712,
            2130969713, 2130969714, 2130969715, 2130969716,
            2130969717, 2130969718, 2130969719, 2130969720,
            2130969721, 2130969722, 2130969723, 2130969724,
            2130969725, 2130969726, 2130969727, 2130969728,
            2130969729, 2130969730
    };
    public static final int[] attrsJ2Set = {
            2130969648, 2130970191
    };
    public static final int[] attrsK2Set = {
            2130969767, 2130969773
    };
    public static final int[] attrsL2Set = new int[]{
    };
    public static final int[] attrsM2Set = {
            2130968806
    };
    /**
     * Same three values in the same order as attrsO2Set, as separate objects.
     */
    public static final int[] attrsN2Set = {
            2130968990, 2130969830, 2130969934
    };
    public static final int[] attrsO2Set = {
            2130968990, 2130969830, 2130969934
    };
    public static final int[] attrsP2Set = {
            2130968651, 2130969417, 2130969813
    };
    public static final int[] attrsQ2Set = {
            2130969374
    };
    public static final int[] attrsR2Set = {
            2130968678
    };
    public static final int[] attrsS2Set = new int[]{
    };
    public static final int[] attrsT2Set = new int[]{
    };
    /**
     * The run 2130968892 to 2130968902 with 2130968897 left out, giving 11 - 1 = 10 values. From
     * index 5 on, each value is one more than a gapless run would give. 2130968897 itself is in
     * attrsS0.
     */
    public static final int[] attrsU2Set = {
            2130968892, 2130968893, 2130968894, 2130968895,
            2130968896, 2130968898, 2130968899, 2130968900,
            2130968901, 2130968902
    };
    public static final int[] attrsV2Set2 = new int[]{
    };
    /**
     * attrsW2Set2 and attrsX2Set2 interleave. This one holds 2130969862 to 2130969865 and
     * 2130969875 to 2130969877, and attrsX2Set2 holds 2130969866 to 2130969874 between them.
     * Together they cover the 16 values from 2130969862 to 2130969877 once each, 7 plus 9.
     */
    public static final int[] attrsW2Set2 = {
            2130969862, 2130969863, 2130969864, 2130969865,
            2130969875, 2130969876, 2130969877
    };
    public static final int[] attrsX2Set2 = {
            2130969866, 2130969867, 2130969868, 2130969869,
            2130969870, 2130969871, 2130969872, 2130969873,
            2130969874
    };
    /**
     * 2130968651 at index 0 is also the first value of attrsP2Set. 2130970018 and 2130970117 also
     * appear in attrsISet and attrsA.
     */
    public static final int[] attrsY2Set2 = {
            2130968651, 2130969347, 2130969352, 2130970018,
            2130970117
    };
    public static final int[] attrsZ2Set2 = new int[]{
    };
    public static final int[] attrsA2Set2 = {
            2130968716, 2130968721, 2130968839, 2130969836,
            2130970018
    };
    public static final int[] attrsB2Set2 = new int[]{
    };
    public static final int[] attrsC2Set2 = {
            2130969908, 2130969909, 2130969910
    };
    public static final int[] attrsD2Set2 = new int[]{
    };
    public static final int[] attrsE2Set2 = {
            2130968577, 2130968578
    };
    /**
     * 16843126 is shared with attrsD2Set, where it is also at index 0.
     */
    public static final int[] attrsF2Set2 = {
            16842930, 16843126,
            16843131, 16843362,
            2130969803
    };
    public static final int[] attrsG2Set2 = {
            16842960, 2130968871
    };
    public static final int[] attrsH2Set2 = {
            16843036, 16843156,
            16843157, 16843158,
            16843532, 16843533
    };
    public static final int[] attrsI2Set2 = {
            16843161
    };
    public static final int[] attrsJ2Set2 = {
            2130968935
    };
    public static final int[] attrsK2Set2 = {
            2130970174
    };
    public static final int[] attrsL2Set2 = {
            2130968940, 2130969346, 2130969906, 2130970117
    };
    public static final int[] attrsM2Set2 = new int[]{
    };
    public static final int[] attrsN2Set2 = new int[]{
    };
    public static final int[] attrsO2Set2 = {
            2130970188
    };
    public static final int[] attrsP2Set2 = {
            16842754, 16842994, 16843087
    };
    /**
     * The run 2130969984 to 2130970012 without 2130970006 and 2130970009, so 29 - 2 = 27 values.
     * Indexes 0 to 21 hold 2130969984 + i, index 22 holds 2130970007, and index 24 holds
     * 2130970010.
     */
    public static final int[] attrsQ2Set2 = {
            2130969984, 2130969985, 2130969986, 2130969987,
            2130969988, 2130969989, 2130969990, 2130969991,
            2130969992, 2130969993, 2130969994, 2130969995,
            2130969996, 2130969997, 2130969998, 2130969999,
            2130970000, 2130970001, 2130970002, 2130970003,
            2130970004, 2130970005, 2130970007, 2130970008,
            2130970010, 2130970011, 2130970012
    };
    public static final int[] attrsR2Set2 = {
            2130968628, 2130969264, 2130969265, 2130969266,
            2130969267, 2130969268, 2130969850
    };
    /**
     * 16842964 also opens attrsJ4. 16842904 also appears in attrsK1.
     */
    public static final int[] attrsS2Set2 = {
            16842904,
            16842964
    };
    public static final int[] attrsT2Set2 = new int[]{
    };
    public static final int[] attrsU2Set2 = {
            2130970117
    };
    public static final int[] attrsV2Set3 = {
            2130970065
    };
    public static final int[] attrsW2Set3 = new int[]{
    };
    public static final int[] attrsX2Set3 = {
            2130970117
    };
    public static final int[] attrsY2Set3 = {
            16842804,
            2130968999,
            2130969000
    };
    /**
     * Eighteen values: 16843840 first, then the seventeen consecutive values 2130970097 to
     * 2130970113. 16843840 is also the last value of attrsD4.
     */
    public static final int[] attrsZ2Set3 = {
            16843840, 2130970097, 2130970098,
            2130970099, 2130970100, 2130970101,
            2130970102, 2130970103, 2130970104,
            2130970105, 2130970106, 2130970107,
            2130970108, 2130970109, 2130970110,
            2130970111, 2130970112, 2130970113
    };
    /**
     * Seven consecutive values, 2130970167 to 2130970173. The next value, 2130970174, is the only
     * value of attrsK2Set2.
     */
    public static final int[] attrsA4 = {
            2130970167, 2130970168, 2130970169,
            2130970170, 2130970171, 2130970172, 2130970173
    };
    public static final int[] attrsB4 = new int[]{
    };
    public static final int[] attrsC4 = new int[]{
    };
    /**
     * Nine consecutive values, 16843552 to 16843560, followed by 16843770 and 16843840, for eleven
     * in all.
     */
    public static final int[] attrsD4 = {
            16843552, 16843553, 16843554,
            16843555, 16843556, 16843557,
            16843558, 16843559,
            16843560, 16843770,
            16843840
    };
    public static final int[] attrsE4 = new int[]{
    };
    public static final int[] attrsF4 = {
            16842753, 16842754
    };
    public static final int[] attrsG4 = {
            2130970183, 2130970184
    };
    public static final int[] attrsH4 = {
            2130968871, 2130969824, 2130969825, 2130969826,
            2130969827
    };
    public static final int[] attrsI4 = {
            16842752, 16842970, 2130969769,
            2130969772, 2130970077
    };
    public static final int[] attrsJ4 = {
            16842964, 2130968659, 2130968660
    };
    public static final int[] attrsK4 = {
            16842948
    };
    /**
     * 16842994 at index 1 also appears in attrsP2Set2, where it is at index 1 as well.
     */
    public static final int[] attrsL4 = {
            16842960,
            16842994,
            16842995
    };

    public static final int[] attrsM4 = {
            2130968806, 2130969093
    };
    public static final int[] attrsN4 = new int[]{
    };
    /**
     * attrsO4, attrsP4 and attrsQ4 split the twelve values 2130968852 to 2130968863 between them,
     * 6, 4 and 2, each value exactly once. For example, 2130968852 is in attrsO4, 2130968853 in
     * attrsP4 and 2130968856 in attrsQ4.
     */
    public static final int[] attrsO4 = {
            2130968852, 2130968854, 2130968855, 2130968859,
            2130968860, 2130968862
    };
    public static final int[] attrsP4 = {
            2130968853, 2130968857, 2130968858, 2130968863
    };
    public static final int[] attrsQ4 = {
            2130968856, 2130968861
    };
    /**
     * One smaller value followed by the eight consecutive values 2130969196 to 2130969203, nine in
     * all.
     */
    public static final int[] attrsR4 = {
            16842927,
            2130969196, 2130969197,
            2130969198, 2130969199, 2130969200,
            2130969201, 2130969202, 2130969203
    };
    /**
     * attrsS4, attrsT4 and attrsU4 split the nine values 2130970222 to 2130970230 between them, 4,
     * 4 and 1, each exactly once. For example, 2130970227 lives only in attrsU4, at index 0.
     */
    public static final int[] attrsS4 = {
            2130970222, 2130970223,
            2130970225, 2130970228
    };
    public static final int[] attrsT4 = {
            2130970224, 2130970226,
            2130970229, 2130970230
    };
    public static final int[] attrsU4 = {
            2130970227
    };

    /**
     * Copies the reference held in the TextInputView field of the R.styleable class named here,
     * not its contents, so both names refer to one array and a write through either shows in both.
     * An array field is not a compile-time constant, so the read happens when this class is
     * initialized, and it triggers initialization of the owning class if that has not already run.
     */
    public static final int[] TextInputView = com.bakmiandroid.app.R.styleable.TextInputView;
    /**
     * Index 0 holds android.R.attr.textColor and index 1 holds android.R.attr.background. Those
     * platform fields are int compile-time constants, so javac folds their values into this class.
     * Any code that pairs results with this array by index depends on that order.
     */
    public static final int[] TadaWebView = {
            android.R.attr.textColor, android.R.attr.background
    };

}
