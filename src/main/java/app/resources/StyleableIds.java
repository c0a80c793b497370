/*
 * Holds constant tables of 32-bit integer identifiers, grouped into numbered public arrays, with
 * no methods and no logic. Each array is built once when the class is initialized and is then
 * reachable through its static field from anywhere in the program, and these arrays are the only
 * state. The values fall into two bands by their top byte, 0x01 and 0x7f. Within every non-empty
 * array they are listed in ascending numeric order, so any 0x01 values come first. Many arrays are
 * empty, and several values recur in more than one array, often at different positions.
 */
package app.resources;

/**
 * This object contains the identifiers of the attributes used on resources (views, styles, etc.).
 */
public final class StyleableIds {
// @formatter:off

	public static final int[] attrIds1 = new int[]{
		0x7f0301fe, 0x7f030204
	};
	/**
	 * An empty array has length zero. A loop over it runs no times, and reading index 0 throws
	 * ArrayIndexOutOfBoundsException. The same holds for every other array here that is declared
	 * with no values.
	 */
	public static final int[] attrIds2 = new int[]{
	};
	/**
	 * Holds a single value, so only index 0 is valid. The same identifier also appears at index 0
	 * of attrIds48 and attrIds81, but each of the three arrays is its own object.
	 */
	public static final int[] attrIds3 = new int[]{
		0x010100b3
	};
	/**
	 * This one value also sits inside attrIds44 and attrIds151, at a different index in each, so
	 * an index taken from one array does not carry over to another.
	 */
	public static final int[] attrIds4 = new int[]{
		0x0101013f
	};
	public static final int[] attrIds5 = new int[]{
	};
	/**
	 * The final modifier fixes only the reference, not the contents. Any class can overwrite an
	 * element through this public field, and because there is one shared instance, every reader
	 * would see the change. Its six values occupy indexes 0 to 5.
	 */
	public static final int[] attrIds6 = new int[]{
		0x7f03004b, 0x7f030052, 0x7f0300d7, 0x7f0301de, 0x7f030391, 0x7f0303f5
	};
	public static final int[] attrIds7 = new int[]{
		0x7f030196, 0x7f030205
	};
	public static final int[] attrIds8 = new int[]{
	};
	/**
	 * Holds exactly the same six values, in the same order, as attrIds137, but the two are
	 * separate array objects. Comparing them with == gives false while Arrays.equals gives true,
	 * and writing to an element of one leaves the other unchanged.
	 */
	public static final int[] attrIds9 = new int[]{
		0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d
	};
	public static final int[] attrIds10 = new int[]{
		0x010100d0, 0x01010199
	};
	/**
	 * The value 0x01010199 is at index 0 here and in attrIds138, but at index 1 in attrIds10, so
	 * position depends on which array is read.
	 */
	public static final int[] attrIds11 = new int[]{
		0x01010199, 0x01010449, 0x0101044a, 0x0101044b
	};
	public static final int[] attrIds12 = new int[]{
	};
	public static final int[] attrIds13 = new int[]{
		0x7f030382, 0x7f030383, 0x7f030385, 0x7f030386
	};
	public static final int[] attrIds14 = new int[]{
		0x7f03026a, 0x7f03026b
	};
	public static final int[] attrIds15 = new int[]{
		0x01010119, 0x7f030379, 0x7f0303e9, 0x7f0303ea
	};
	public static final int[] attrIds16 = new int[]{
		0x01010142, 0x7f0303e5, 0x7f0303e6, 0x7f0303e7
	};
	public static final int[] attrIds17 = new int[]{
		0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170, 0x01010392, 0x01010393
	};
	public static final int[] attrIds18 = new int[]{
	};
	public static final int[] attrIds19 = new int[]{
	};
	/**
	 * Holds thirteen consecutive values, 0x7f030034 through 0x7f030040. The count is 0x40 - 0x34 +
	 * 1 = 13, which gives indexes 0 to 12.
	 */
	public static final int[] attrIds20 = new int[]{
		0x7f030034, 0x7f030035, 0x7f030036, 0x7f030037, 0x7f030038, 0x7f030039, 0x7f03003a,
		0x7f03003b, 0x7f03003c, 0x7f03003d, 0x7f03003e, 0x7f03003f, 0x7f030040
	};
	public static final int[] attrIds21 = new int[]{
		0x7f03004c, 0x7f030056, 0x7f030058, 0x7f0301ee, 0x7f0302c2, 0x7f0302ec, 0x7f030428
	};
	public static final int[] attrIds22 = new int[]{
	};
	public static final int[] attrIds23 = new int[]{
	};
	public static final int[] attrIds24 = new int[]{
	};
	public static final int[] attrIds25 = new int[]{
	};
	public static final int[] attrIds26 = new int[]{
	};
	public static final int[] attrIds27 = new int[]{
		0x7f030029
	};
	public static final int[] attrIds28 = new int[]{
		0x7f030328, 0x7f030355
	};
	public static final int[] attrIds29 = new int[]{
	};
	public static final int[] attrIds30 = new int[]{
	};
	public static final int[] attrIds31 = new int[]{
		0x7f030093, 0x7f0300a6, 0x7f0300a7, 0x7f0300a8, 0x7f03034e, 0x7f03036d, 0x7f03036e
	};
	public static final int[] attrIds32 = new int[]{
		0x7f0300bc, 0x7f0300c0, 0x7f0300c1, 0x7f0300c6
	};
	/**
	 * Holds eight consecutive values, 0x7f0300b2 through 0x7f0300b9, at indexes 0 to 7. attrIds34
	 * starts at 0x7f0300bb, so 0x7f0300ba is in neither array.
	 */
	public static final int[] attrIds33 = new int[]{
		0x7f0300b2, 0x7f0300b3, 0x7f0300b4, 0x7f0300b5, 0x7f0300b6, 0x7f0300b7, 0x7f0300b8,
		0x7f0300b9
	};
	/**
	 * Holds fourteen values between 0x7f0300bb and 0x7f0300ca. It skips 0x7f0300c0 and 0x7f0300c6,
	 * both of which are in attrIds32, while the other two values of attrIds32 also appear here.
	 */
	public static final int[] attrIds34 = new int[]{
		0x7f0300bb, 0x7f0300bc, 0x7f0300bd, 0x7f0300be, 0x7f0300bf, 0x7f0300c1, 0x7f0300c2,
		0x7f0300c3, 0x7f0300c4, 0x7f0300c5, 0x7f0300c7, 0x7f0300c8, 0x7f0300c9, 0x7f0300ca
	};
	/**
	 * Holds fourteen consecutive values, 0x7f03011f through 0x7f03012c. attrIds49 continues at
	 * 0x7f03012d, so together they cover a run of 46 values without overlap.
	 */
	public static final int[] attrIds35 = new int[]{
		0x7f03011f, 0x7f030120, 0x7f030121, 0x7f030122, 0x7f030123, 0x7f030124, 0x7f030125,
		0x7f030126, 0x7f030127, 0x7f030128, 0x7f030129, 0x7f03012a, 0x7f03012b, 0x7f03012c
	};
	public static final int[] attrIds36 = new int[]{
		0x7f030200, 0x7f030202, 0x7f030203
	};
	public static final int[] attrIds37 = new int[]{
		0x7f0300cc, 0x7f0300cf
	};
	public static final int[] attrIds38 = new int[]{
		0x7f0300cd, 0x7f0302ba, 0x7f03034f
	};
	public static final int[] attrIds39 = new int[]{
	};
	public static final int[] attrIds40 = new int[]{
		0x7f030232, 0x7f030233
	};
	public static final int[] attrIds41 = new int[]{
		0x010101a5, 0x0101031f, 0x7f03002a
	};
	public static final int[] attrIds42 = new int[]{
		0x01010107, 0x7f03007f, 0x7f030086, 0x7f030087
	};
	public static final int[] attrIds43 = new int[]{
	};
	/**
	 * The largest table, with 90 values in ten rows of nine, so valid indexes are 0 to 89. The
	 * 0x01 values fill indexes 0 to 13 and the 0x7f values start at 14. Much of the 0x7f030234 to
	 * 0x7f030266 run also appears in attrIds79, but attrIds79 leaves out 0x7f030253 and has
	 * different leading values, so a shared value usually sits at a different index in each table.
	 */
	public static final int[] attrIds44 = new int[]{
		0x010100c4, 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8, 0x010100d9, 0x010100dc, 0x0101011f, 0x01010120,
		0x0101013f, 0x01010140, 0x010103b3, 0x010103b4, 0x01010440, 0x7f03005a, 0x7f03005b, 0x7f03005c, 0x7f030090,
		0x7f0300f6, 0x7f0300f9, 0x7f0301b0, 0x7f0301b1, 0x7f0301b2, 0x7f0301b3, 0x7f0301b4, 0x7f0301b5, 0x7f0301b6,
		0x7f0301b7, 0x7f0301b8, 0x7f0301b9, 0x7f0301ba, 0x7f0301bb, 0x7f0301bc, 0x7f0301be, 0x7f0301bf, 0x7f0301c0,
		0x7f0301c1, 0x7f0301c2, 0x7f03022c, 0x7f030234, 0x7f030235, 0x7f030236, 0x7f030237, 0x7f030238, 0x7f030239,
		0x7f03023a, 0x7f03023b, 0x7f03023c, 0x7f03023d, 0x7f03023e, 0x7f03023f, 0x7f030240, 0x7f030241, 0x7f030242,
		0x7f030243, 0x7f030244, 0x7f030245, 0x7f030246, 0x7f030247, 0x7f030248, 0x7f030249, 0x7f03024a, 0x7f03024b,
		0x7f03024c, 0x7f03024d, 0x7f03024e, 0x7f03024f, 0x7f030250, 0x7f030251, 0x7f030252, 0x7f030253, 0x7f030254,
		0x7f030255, 0x7f030256, 0x7f030257, 0x7f030258, 0x7f030259, 0x7f03025a, 0x7f03025b, 0x7f03025c, 0x7f03025d,
		0x7f03025f, 0x7f030260, 0x7f030261, 0x7f030262, 0x7f030263, 0x7f030264, 0x7f030265, 0x7f030266, 0x7f030269
	};
	public static final int[] attrIds45 = new int[]{
		0x7f0300fb, 0x7f03031a
	};
	public static final int[] attrIds46 = new int[]{
	};
	public static final int[] attrIds47 = new int[]{
		0x7f030226, 0x7f030387
	};
	public static final int[] attrIds48 = new int[]{
		0x010100b3, 0x7f03022f, 0x7f030230, 0x7f030231, 0x7f03025e, 0x7f030267, 0x7f030268
	};
	/**
	 * Holds 32 consecutive values, since 0x14c - 0x12d + 1 = 32, laid out as four rows of seven
	 * and one row of four. Valid indexes are 0 to 31.
	 */
	public static final int[] attrIds49 = new int[]{
		0x7f03012d, 0x7f03012e, 0x7f03012f, 0x7f030130, 0x7f030131, 0x7f030132, 0x7f030133,
		0x7f030134, 0x7f030135, 0x7f030136, 0x7f030137, 0x7f030138, 0x7f030139, 0x7f03013a,
		0x7f03013b, 0x7f03013c, 0x7f03013d, 0x7f03013e, 0x7f03013f, 0x7f030140, 0x7f030141,
		0x7f030142, 0x7f030143, 0x7f030144, 0x7f030145, 0x7f030146, 0x7f030147, 0x7f030148,
		0x7f030149, 0x7f03014a, 0x7f03014b, 0x7f03014c
	};
	public static final int[] attrIds50 = new int[]{
	};
	public static final int[] attrIds51 = new int[]{
	};
	public static final int[] attrIds52 = new int[]{
		0x7f0300da, 0x7f030182, 0x7f0301a0, 0x7f0301e5, 0x7f03035a, 0x7f03035e
	};
	public static final int[] attrIds53 = new int[]{
		0x7f03005d, 0x7f03005e
	};
	public static final int[] attrIds54 = new int[]{
	};
	public static final int[] attrIds55 = new int[]{
		0x7f03005d
	};
	public static final int[] attrIds56 = new int[]{
		0x7f03021d, 0x7f030270
	};
	public static final int[] attrIds57 = new int[]{
		0x7f0301c4
	};
	public static final int[] attrIds58 = new int[]{
		0x7f0301ce
	};
	public static final int[] attrIds59 = new int[]{
		0x7f0301c6, 0x7f0301c7, 0x7f0301c8, 0x7f0301c9, 0x7f0301ca, 0x7f0301cb, 0x7f0301cc
	};
	public static final int[] attrIds60 = new int[]{
	};
	public static final int[] attrIds61 = new int[]{
		0x7f0301cf
	};
	public static final int[] attrIds62 = new int[]{
		0x01010109, 0x01010200, 0x7f0301d2
	};
	/**
	 * attrIds64 is this array without 0x010100d0. As a result, 0x010100d1 is at index 2 here but
	 * at index 1 there.
	 */
	public static final int[] attrIds63 = new int[]{
		0x01010003, 0x010100d0, 0x010100d1
	};
	public static final int[] attrIds64 = new int[]{
		0x01010003, 0x010100d1
	};
	public static final int[] attrIds65 = new int[]{
		0x7f0301d8, 0x7f03020b
	};
	public static final int[] attrIds66 = new int[]{
		0x7f0301d4, 0x7f030283
	};
	public static final int[] attrIds67 = new int[]{
	};
	public static final int[] attrIds68 = new int[]{
		0x010101a5, 0x01010514
	};
	public static final int[] attrIds69 = new int[]{
	};
	public static final int[] attrIds70 = new int[]{
		0x7f0302f7, 0x7f0302f9, 0x7f0302fa
	};
	public static final int[] attrIds71 = new int[]{
	};
	public static final int[] attrIds72 = new int[]{
	};
	public static final int[] attrIds73 = new int[]{
	};
	public static final int[] attrIds74 = new int[]{
	};
	public static final int[] attrIds75 = new int[]{
	};
	public static final int[] attrIds76 = new int[]{
	};
	public static final int[] attrIds77 = new int[]{
	};
	public static final int[] attrIds78 = new int[]{
	};
	/**
	 * Holds 67 values in seven rows of nine plus one row of four, so valid indexes are 0 to 66.
	 * The nine 0x01 values fill indexes 0 to 8, and the 0x7f values start at index 9.
	 */
	public static final int[] attrIds79 = new int[]{
		0x010100c4, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x010103b5, 0x010103b6,
		0x7f03005a, 0x7f03005b, 0x7f03005c, 0x7f030090, 0x7f0300f9, 0x7f030234, 0x7f030235, 0x7f030236, 0x7f030237,
		0x7f030238, 0x7f030239, 0x7f03023a, 0x7f03023b, 0x7f03023c, 0x7f03023d, 0x7f03023e, 0x7f03023f, 0x7f030240,
		0x7f030241, 0x7f030242, 0x7f030243, 0x7f030244, 0x7f030245, 0x7f030246, 0x7f030247, 0x7f030248, 0x7f030249,
		0x7f03024a, 0x7f03024b, 0x7f03024c, 0x7f03024d, 0x7f03024e, 0x7f03024f, 0x7f030250, 0x7f030251, 0x7f030252,
		0x7f030254, 0x7f030255, 0x7f030256, 0x7f030257, 0x7f030258, 0x7f030259, 0x7f03025a, 0x7f03025b, 0x7f03025c,
		0x7f03025d, 0x7f03025f, 0x7f030260, 0x7f030261, 0x7f030262, 0x7f030263, 0x7f030264, 0x7f030265, 0x7f030266,
		0x7f0302c3, 0x7f0302c7, 0x7f0302ca, 0x7f0302ce
	};
	public static final int[] attrIds80 = new int[]{
	};
	public static final int[] attrIds81 = new int[]{
		0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
	};
	public static final int[] attrIds82 = new int[]{
		0x7f0301fc, 0x7f030201
	};
	public static final int[] attrIds83 = new int[]{
		0x010102ac, 0x010102ad
	};
	public static final int[] attrIds84 = new int[]{
		0x7f0300af, 0x7f0301f9, 0x7f0301fa
	};
	/**
	 * Holds nineteen consecutive values, 0x7f030286 through 0x7f030298. Together with attrIds117
	 * and attrIds87, which follow directly, they cover 0x7f030286 to 0x7f0302a7: 19 + 10 + 5 = 34
	 * values with no gap.
	 */
	public static final int[] attrIds85 = new int[]{
		0x7f030286, 0x7f030287, 0x7f030288, 0x7f030289, 0x7f03028a, 0x7f03028b, 0x7f03028c,
		0x7f03028d, 0x7f03028e, 0x7f03028f, 0x7f030290, 0x7f030291, 0x7f030292, 0x7f030293,
		0x7f030294, 0x7f030295, 0x7f030296, 0x7f030297, 0x7f030298
	};
	public static final int[] attrIds86 = new int[]{
		0x7f03004d, 0x7f03004e, 0x7f03004f, 0x7f030050
	};
	public static final int[] attrIds87 = new int[]{
		0x7f0302a3, 0x7f0302a4, 0x7f0302a5, 0x7f0302a6, 0x7f0302a7
	};
	public static final int[] attrIds88 = new int[]{
		0x01010220
	};
	public static final int[] attrIds89 = new int[]{
	};
	public static final int[] attrIds90 = new int[]{
		0x7f030092, 0x7f03034e, 0x7f03036e
	};
	public static final int[] attrIds91 = new int[]{
	};
	public static final int[] attrIds92 = new int[]{
	};
	public static final int[] attrIds93 = new int[]{
	};
	/**
	 * Holds the same two values as attrIds95 but is a distinct object, so a write to one is not
	 * seen through the other. The second value, 0x7f030426, is also the only entry of attrIds142.
	 */
	public static final int[] attrIds94 = new int[]{
		0x7f030086, 0x7f030426
	};
	public static final int[] attrIds95 = new int[]{
		0x7f030086, 0x7f030426
	};
	public static final int[] attrIds96 = new int[]{
		0x7f030334, 0x7f030335, 0x7f030336, 0x7f030337, 0x7f030338, 0x7f030339, 0x7f03033a,
		0x7f03033b, 0x7f03033c, 0x7f03033d, 0x7f03033e
	};
	public static final int[] attrIds97 = new int[]{
		0x7f030350, 0x7f030353
	};
	/**
	 * Differs from attrIds99 only at index 0. Indexes 1 and 2 hold the same two values in both
	 * arrays.
	 */
	public static final int[] attrIds98 = new int[]{
		0x010104b6, 0x0101057f, 0x7f03026f
	};
	public static final int[] attrIds99 = new int[]{
		0x01010034, 0x0101057f, 0x7f03026f
	};
	public static final int[] attrIds100 = new int[]{
		0x7f0300ce, 0x7f030225
	};
	public static final int[] attrIds101 = new int[]{
		0x7f0302e1
	};
	public static final int[] attrIds102 = new int[]{
		0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0
	};
	public static final int[] attrIds103 = new int[]{
	};
	public static final int[] attrIds104 = new int[]{
	};
	public static final int[] attrIds105 = new int[]{
		0x7f0302cf, 0x7f0302d0, 0x7f0302d1, 0x7f0302d2, 0x7f0302d3, 0x7f0302d4
	};
	public static final int[] attrIds106 = new int[]{
		0x7f03002e, 0x7f030171, 0x7f0302d7, 0x7f0302d9, 0x7f030305, 0x7f03040b
	};
	public static final int[] attrIds107 = new int[]{
		0x7f0302ef, 0x7f0302f2
	};
	public static final int[] attrIds108 = new int[]{
		0x7f030031, 0x7f03014e, 0x7f03022c, 0x7f0302d5, 0x7f0302d8, 0x7f03035b
	};
	public static final int[] attrIds109 = new int[]{
		0x7f03015e, 0x7f03022d
	};
	public static final int[] attrIds110 = new int[]{
		0x7f0303b6, 0x7f0303b7, 0x7f0303b8
	};
	public static final int[] attrIds111 = new int[]{
	};
	public static final int[] attrIds112 = new int[]{
		0x01010095, 0x01010098, 0x7f0302e4, 0x7f0302e5, 0x7f0302e6, 0x7f0302e7, 0x7f0302e8
	};
	public static final int[] attrIds113 = new int[]{
		0x7f0300cb, 0x7f0303b5
	};
	public static final int[] attrIds114 = new int[]{
	};
	public static final int[] attrIds115 = new int[]{
		0x01010176, 0x010102c9, 0x7f0302f4
	};
	public static final int[] attrIds116 = new int[]{
		0x7f030381
	};
	/**
	 * Holds ten consecutive values, 0x7f030299 through 0x7f0302a2, since 0x2a2 - 0x299 + 1 = 10.
	 * It sits between the end of attrIds85 and the start of attrIds87.
	 */
	public static final int[] attrIds117 = new int[]{
		0x7f030299, 0x7f03029a, 0x7f03029b, 0x7f03029c, 0x7f03029d, 0x7f03029e, 0x7f03029f,
		0x7f0302a0, 0x7f0302a1, 0x7f0302a2
	};
	public static final int[] attrIds118 = new int[]{
		0x010100dc, 0x0101031f, 0x7f030253, 0x7f0302d8, 0x7f03042a
	};
	public static final int[] attrIds119 = new int[]{
		0x7f0302ba
	};
	public static final int[] attrIds120 = new int[]{
		0x7f0302cc, 0x7f030427
	};
	public static final int[] attrIds121 = new int[]{
		0x7f0302f6, 0x7f0302fc
	};
	public static final int[] attrIds122 = new int[]{
	};
	public static final int[] attrIds123 = new int[]{
		0x7f030413
	};
	public static final int[] attrIds124 = new int[]{
		0x7f0301d5, 0x7f030315, 0x7f030316, 0x7f03033f, 0x7f0303f6
	};
	public static final int[] attrIds125 = new int[]{
		0x7f030206
	};
	public static final int[] attrIds126 = new int[]{
		0x7f030064
	};
	public static final int[] attrIds127 = new int[]{
	};
	/**
	 * Holds thirteen consecutive values, 0x7f03035f through 0x7f03036b, at indexes 0 to 12.
	 */
	public static final int[] attrIds128 = new int[]{
		0x7f03035f, 0x7f030360, 0x7f030361, 0x7f030362, 0x7f030363, 0x7f030364, 0x7f030365,
		0x7f030366, 0x7f030367, 0x7f030368, 0x7f030369, 0x7f03036a, 0x7f03036b
	};
	/**
	 * Spans 0x7f03010e to 0x7f030118 but omits 0x7f030113, so it has 11 - 1 = 10 values. Index 5
	 * therefore holds 0x7f030114, not 0x7f030113.
	 */
	public static final int[] attrIds129 = new int[]{
		0x7f03010e, 0x7f03010f, 0x7f030110, 0x7f030111, 0x7f030112, 0x7f030114, 0x7f030115,
		0x7f030116, 0x7f030117, 0x7f030118
	};
	public static final int[] attrIds130 = new int[]{
	};
	public static final int[] attrIds131 = new int[]{
		0x7f030083, 0x7f0300f0, 0x7f030343
	};
	public static final int[] attrIds132 = new int[]{
	};
	public static final int[] attrIds133 = new int[]{
		0x7f030371, 0x7f030372, 0x7f030373
	};
	public static final int[] attrIds134 = new int[]{
	};
	public static final int[] attrIds135 = new int[]{
		0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f03031d
	};
	public static final int[] attrIds136 = new int[]{
		0x010100d0, 0x7f0300fa
	};
	/**
	 * Any change made to attrIds9 does not reach this array, even though the two start out equal.
	 */
	public static final int[] attrIds137 = new int[]{
		0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d
	};
	public static final int[] attrIds138 = new int[]{
		0x01010199
	};
	public static final int[] attrIds139 = new int[]{
		0x7f030161
	};
	public static final int[] attrIds140 = new int[]{
	};
	public static final int[] attrIds141 = new int[]{
	};
	public static final int[] attrIds142 = new int[]{
		0x7f030426
	};
	public static final int[] attrIds143 = new int[]{
		0x01010002, 0x010100f2, 0x0101014f
	};
	/**
	 * Spans 0x7f03039a to 0x7f0303b4, which would be 27 values, but omits 0x7f0303b1, leaving 26.
	 * Index 23 holds 0x7f0303b2.
	 */
	public static final int[] attrIds144 = new int[]{
		0x7f03039a, 0x7f03039b, 0x7f03039c, 0x7f03039d, 0x7f03039e, 0x7f03039f, 0x7f0303a0,
		0x7f0303a1, 0x7f0303a2, 0x7f0303a3, 0x7f0303a4, 0x7f0303a5, 0x7f0303a6, 0x7f0303a7,
		0x7f0303a8, 0x7f0303a9, 0x7f0303aa, 0x7f0303ab, 0x7f0303ac, 0x7f0303ad, 0x7f0303ae,
		0x7f0303af, 0x7f0303b0, 0x7f0303b2, 0x7f0303b3, 0x7f0303b4
	};
	public static final int[] attrIds145 = new int[]{
	};
	public static final int[] attrIds146 = new int[]{
		0x7f0303d3
	};
	public static final int[] attrIds147 = new int[]{
	};
	public static final int[] attrIds148 = new int[]{
		0x01010034, 0x7f03018c, 0x7f03018d
	};
	public static final int[] attrIds149 = new int[]{
		0x7f030033, 0x7f0300b0, 0x7f03016d
	};
	public static final int[] attrIds150 = new int[]{
	};
	public static final int[] attrIds151 = new int[]{
		0x01010034, 0x010100d5, 0x010100f6, 0x0101013f, 0x01010140, 0x0101014f, 0x7f030054
	};
	/**
	 * Holds eleven values, all in the 0x01 band. The first nine are consecutive, 0x01010320
	 * through 0x01010328, at indexes 0 to 8.
	 */
	public static final int[] attrIds152 = new int[]{
		0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327,
		0x01010328, 0x010103fa, 0x01010440
	};
	public static final int[] attrIds153 = new int[]{
	};
	public static final int[] attrIds154 = new int[]{
		0x7f0300fa, 0x7f03032f, 0x7f030330, 0x7f030331, 0x7f030332
	};
	public static final int[] attrIds155 = new int[]{
		0x01010000, 0x010100da, 0x7f0302f8, 0x7f0302fb, 0x7f0303d7
	};
	public static final int[] attrIds156 = new int[]{
		0x010100d4, 0x7f030054, 0x7f030055
	};
	public static final int[] attrIds157 = new int[]{
		0x010100c4
	};
	public static final int[] attrIds158 = new int[]{
		0x010100d0, 0x010100f2, 0x010100f3
	};
	public static final int[] attrIds159 = new int[]{
		0x7f030414, 0x7f030415, 0x7f030416
	};
	/**
	 * Holds thirteen consecutive values, 0x7f030417 through 0x7f030423. attrIds159 ends at
	 * 0x7f030416, so the two arrays adjoin with no gap or overlap.
	 */
	public static final int[] attrIds160 = new int[]{
		0x7f030417, 0x7f030418, 0x7f030419, 0x7f03041a, 0x7f03041b, 0x7f03041c, 0x7f03041d,
		0x7f03041e, 0x7f03041f, 0x7f030420, 0x7f030421, 0x7f030422, 0x7f030423
	};
// @formatter:on
}
