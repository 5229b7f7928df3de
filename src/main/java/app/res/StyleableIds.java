/*
 * Declares int arrays of ids, together with int constants that give positions inside those arrays,
 * so a reader picks one entry by name as attrsNN[attrsNNIndexK]. Every constant is a compile-time
 * value equal to its K, so the compiler copies it into reading classes, and a changed value only
 * takes effect after those classes are recompiled. Each array is in ascending order. Some ids
 * recur across arrays, so the same id can sit at different positions in different arrays.
 */
package app.res;

/**
 * Styleable attribute id arrays; each attrsNNIndexK field is the position of an attribute within array attrsNN.
 */
public final class StyleableIds {
  /**
   * attrs04Index5 selects attrs04[5], which is 2130968677. Constants for different arrays are
   * interleaved here, and their declaration order has no effect on their values.
   */
  public static final int attrs04Index5 = 5;
  public static final int attrs06Index2 = 2;
  public static final int attrs16Index4 = 4;
  public static final int attrs31Index17 = 17;
  /**
   * attrs34Index26 selects 2130969018. Positions 0 to 2 of attrs34 hold three small ids, followed
   * by runs at 3 to 13, 14 to 19 and 20 to 25, so position 26 starts the run that begins at
   * 2130969018.
   */
  public static final int attrs34Index26 = 26;
  public static final int attrs04Index6 = 6;
  public static final int attrs06Index3 = 3;
  public static final int attrs16Index5 = 5;
  /**
   * attrs24 has three entries, so the constants for it range from 0 to 2.
   */
  public static final int attrs24Index0 = 0;
  public static final int attrs31Index18 = 18;
  public static final int attrs34Index27 = 27;
  public static final int attrs04Index7 = 7;
  public static final int attrs06Index4 = 4;
  /**
   * attrs16Index6 selects 2130968662, the same id that attrs04Index1 and attrs29Index4 select from
   * their own arrays.
   */
  public static final int attrs16Index6 = 6;
  public static final int attrs24Index1 = 1;
  public static final int attrs31Index19 = 19;
  public static final int attrs34Index28 = 28;
  public static final int attrs04Index8 = 8;
  public static final int attrs06Index5 = 5;
  public static final int attrs16Index7 = 7;
  public static final int attrs24Index2 = 2;
  /**
   * The first 23 entries of attrs31 are consecutive, so for K up to 22 the entry is 2130969527 +
   * K. With K = 20 that gives 2130969547.
   */
  public static final int attrs31Index20 = 20;
  public static final int attrs34Index29 = 29;
  public static final int attrs04Index9 = 9;
  public static final int attrs06Index6 = 6;
  public static final int attrs16Index8 = 8;
  public static final int attrs31Index21 = 21;
  public static final int attrs34Index30 = 30;
  public static final int attrs04Index10 = 10;
  public static final int attrs16Index9 = 9;
  /**
   * attrs25 has a single entry, so 0 is its only valid position. The same holds for attrs12,
   * attrs15, attrs26, attrs27 and attrs33.
   */
  public static final int attrs25Index0 = 0;
  public static final int attrs31Index22 = 22;
  public static final int attrs34Index31 = 31;
  public static final int attrs04Index11 = 11;
  public static final int attrs07Index0 = 0;
  public static final int attrs16Index10 = 10;
  /**
   * attrs31Index23 selects 2130969551, not 2130969550, because the consecutive run in attrs31 ends
   * at position 22 and the formula above stops holding from here on.
   */
  public static final int attrs31Index23 = 23;
  public static final int attrs34Index32 = 32;
  public static final int attrs07Index1 = 1;
  public static final int attrs16Index11 = 11;
  public static final int attrs26Index0 = 0;
  public static final int attrs31Index24 = 24;
  public static final int attrs34Index33 = 33;
  public static final int attrs05Index0 = 0;
  public static final int attrs16Index12 = 12;
  public static final int attrs31Index25 = 25;
  public static final int attrs34Index34 = 34;
  public static final int attrs05Index1 = 1;
  public static final int attrs08Index0 = 0;
  public static final int attrs16Index13 = 13;
  public static final int attrs27Index0 = 0;
  /**
   * attrs34Index35 selects 2130969094, the second entry of the four-id run 2130969093 to
   * 2130969096 that starts at position 34.
   */
  public static final int attrs34Index35 = 35;
  public static final int attrs05Index2 = 2;
  public static final int attrs08Index1 = 1;
  public static final int attrs16Index14 = 14;
  public static final int attrs32Index0 = 0;
  public static final int attrs34Index36 = 36;
  public static final int attrs05Index3 = 3;
  public static final int attrs08Index2 = 2;
  public static final int attrs16Index15 = 15;
  public static final int attrs28Index0 = 0;
  public static final int attrs32Index1 = 1;
  public static final int attrs34Index37 = 37;
  public static final int attrs05Index4 = 4;
  public static final int attrs16Index16 = 16;
  public static final int attrs28Index1 = 1;
  public static final int attrs32Index2 = 2;
  public static final int attrs34Index38 = 38;
  public static final int attrs05Index5 = 5;
  public static final int attrs09Index0 = 0;
  /**
   * attrs16Index19 selects 2130969510. attrs16 has 21 entries, and the constants for it go
   * directly from 16 to 19.
   */
  public static final int attrs16Index19 = 19;
  public static final int attrs28Index2 = 2;
  public static final int attrs32Index3 = 3;
  public static final int attrs34Index39 = 39;
  public static final int attrs05Index6 = 6;
  public static final int attrs09Index1 = 1;
  public static final int attrs16Index20 = 20;
  public static final int attrs28Index3 = 3;
  public static final int attrs32Index4 = 4;
  public static final int attrs34Index40 = 40;
  public static final int attrs05Index7 = 7;
  public static final int attrs09Index2 = 2;
  public static final int attrs28Index4 = 4;
  public static final int attrs32Index5 = 5;
  public static final int attrs34Index41 = 41;
  public static final int attrs05Index8 = 8;
  public static final int attrs09Index3 = 3;
  public static final int attrs17Index0 = 0;
  /**
   * attrs28Index5 selects 2130968907. attrs28 holds 2130968901 to 2130968905 at positions 0 to 4
   * and then resumes at 2130968907, so from position 5 on, entry = 2130968902 + K.
   */
  public static final int attrs28Index5 = 5;
  public static final int attrs32Index6 = 6;
  public static final int attrs34Index42 = 42;
  public static final int attrs05Index9 = 9;
  public static final int attrs09Index4 = 4;
  public static final int attrs17Index1 = 1;
  public static final int attrs28Index6 = 6;
  public static final int attrs32Index7 = 7;
  public static final int attrs34Index43 = 43;
  public static final int attrs05Index10 = 10;
  public static final int attrs09Index5 = 5;
  public static final int attrs17Index2 = 2;
  public static final int attrs28Index7 = 7;
  public static final int attrs32Index8 = 8;
  public static final int attrs34Index44 = 44;
  public static final int attrs05Index11 = 11;
  public static final int attrs09Index6 = 6;
  public static final int attrs28Index8 = 8;
  public static final int attrs32Index9 = 9;
  public static final int attrs34Index45 = 45;
  public static final int attrs05Index12 = 12;
  public static final int attrs09Index7 = 7;
  /**
   * The constants for attrs18 name positions 1 to 4 and 6 to 9 of its ten entries. For example,
   * attrs18Index6 selects 2130969408.
   */
  public static final int attrs18Index1 = 1;
  public static final int attrs28Index9 = 9;
  public static final int attrs32Index10 = 10;
  public static final int attrs34Index46 = 46;
  public static final int attrs05Index13 = 13;
  public static final int attrs09Index8 = 8;
  public static final int attrs18Index2 = 2;
  public static final int attrs32Index12 = 12;
  public static final int attrs34Index47 = 47;
  public static final int attrs05Index14 = 14;
  public static final int attrs09Index9 = 9;
  public static final int attrs18Index3 = 3;
  public static final int attrs29Index0 = 0;
  public static final int attrs32Index14 = 14;
  public static final int attrs34Index48 = 48;
  public static final int attrs05Index15 = 15;
  public static final int attrs09Index10 = 10;
  public static final int attrs18Index4 = 4;
  public static final int attrs29Index1 = 1;
  public static final int attrs34Index49 = 49;
  public static final int attrs05Index16 = 16;
  public static final int attrs09Index11 = 11;
  public static final int attrs18Index6 = 6;
  public static final int attrs29Index2 = 2;
  public static final int attrs33Index0 = 0;
  public static final int attrs34Index50 = 50;
  public static final int attrs05Index17 = 17;
  public static final int attrs09Index12 = 12;
  public static final int attrs18Index7 = 7;
  public static final int attrs29Index3 = 3;
  public static final int attrs34Index51 = 51;
  public static final int attrs05Index18 = 18;
  public static final int attrs09Index13 = 13;
  public static final int attrs18Index8 = 8;
  public static final int attrs29Index4 = 4;
  /**
   * attrs34Index0 selects 16842766, the smallest id in attrs34, because the array is ascending.
   */
  public static final int attrs34Index0 = 0;
  public static final int attrs34Index52 = 52;
  public static final int attrs01Index0 = 0;
  public static final int attrs05Index19 = 19;
  public static final int attrs09Index14 = 14;
  public static final int attrs18Index9 = 9;
  public static final int attrs29Index5 = 5;
  public static final int attrs34Index1 = 1;
  /**
   * attrs34Index55 selects 2130969496, the first id after the pair 2130969436 and 2130969439 that
   * fills positions 53 and 54.
   */
  public static final int attrs34Index55 = 55;
  public static final int attrs01Index1 = 1;
  public static final int attrs05Index20 = 20;
  public static final int attrs09Index15 = 15;
  public static final int attrs29Index6 = 6;
  public static final int attrs34Index2 = 2;
  public static final int attrs34Index56 = 56;
  public static final int attrs01Index2 = 2;
  public static final int attrs05Index21 = 21;
  public static final int attrs09Index16 = 16;
  public static final int attrs19Index0 = 0;
  public static final int attrs29Index7 = 7;
  public static final int attrs34Index3 = 3;
  public static final int attrs34Index57 = 57;
  public static final int attrs01Index3 = 3;
  public static final int attrs05Index22 = 22;
  public static final int attrs19Index1 = 1;
  public static final int attrs34Index4 = 4;
  public static final int attrs34Index58 = 58;
  public static final int attrs01Index4 = 4;
  public static final int attrs05Index23 = 23;
  public static final int attrs10Index0 = 0;
  public static final int attrs19Index2 = 2;
  public static final int attrs30Index0 = 0;
  public static final int attrs34Index5 = 5;
  public static final int attrs34Index59 = 59;
  public static final int attrs01Index5 = 5;
  public static final int attrs05Index24 = 24;
  public static final int attrs10Index1 = 1;
  public static final int attrs19Index3 = 3;
  public static final int attrs30Index1 = 1;
  public static final int attrs34Index6 = 6;
  public static final int attrs34Index60 = 60;
  public static final int attrs01Index6 = 6;
  public static final int attrs05Index25 = 25;
  public static final int attrs19Index4 = 4;
  public static final int attrs30Index2 = 2;
  public static final int attrs34Index7 = 7;
  public static final int attrs34Index61 = 61;
  public static final int attrs01Index7 = 7;
  public static final int attrs05Index26 = 26;
  public static final int attrs11Index0 = 0;
  public static final int attrs19Index5 = 5;
  public static final int attrs34Index8 = 8;
  /**
   * attrs34Index62 is the highest constant for attrs34 and selects its last entry, 2130969521. Any
   * K of 63 or more would throw ArrayIndexOutOfBoundsException.
   */
  public static final int attrs34Index62 = 62;
  public static final int attrs05Index27 = 27;
  public static final int attrs11Index1 = 1;
  public static final int attrs19Index6 = 6;
  public static final int attrs31Index0 = 0;
  public static final int attrs34Index9 = 9;
  /**
   * attrs02 has two entries, so attrs02Index0 and attrs02Index1 select 2130969238 and 2130969239.
   */
  public static final int attrs02Index0 = 0;
  public static final int attrs05Index28 = 28;
  public static final int attrs19Index7 = 7;
  public static final int attrs31Index1 = 1;
  public static final int attrs34Index10 = 10;
  public static final int attrs35Index0 = 0;
  public static final int attrs02Index1 = 1;
  public static final int attrs05Index29 = 29;
  public static final int attrs12Index0 = 0;
  public static final int attrs19Index8 = 8;
  public static final int attrs31Index2 = 2;
  public static final int attrs34Index11 = 11;
  public static final int attrs35Index1 = 1;
  /**
   * attrs05Index30 selects 2130968843. Positions 25 to 31 of attrs05 hold the consecutive ids
   * 2130968838 to 2130968844.
   */
  public static final int attrs05Index30 = 30;
  public static final int attrs19Index9 = 9;
  public static final int attrs31Index3 = 3;
  public static final int attrs34Index12 = 12;
  public static final int attrs35Index2 = 2;
  public static final int attrs03Index0 = 0;
  public static final int attrs05Index31 = 31;
  public static final int attrs13Index0 = 0;
  public static final int attrs31Index4 = 4;
  public static final int attrs34Index13 = 13;
  public static final int attrs03Index1 = 1;
  public static final int attrs05Index32 = 32;
  public static final int attrs13Index1 = 1;
  /**
   * attrs20Index0 and attrs21Index0 select the same id, 2130968719, because the two arrays hold
   * identical contents.
   */
  public static final int attrs20Index0 = 0;
  public static final int attrs31Index5 = 5;
  public static final int attrs34Index14 = 14;
  public static final int attrs03Index2 = 2;
  public static final int attrs05Index33 = 33;
  public static final int attrs20Index1 = 1;
  public static final int attrs31Index6 = 6;
  public static final int attrs34Index15 = 15;
  public static final int attrs03Index3 = 3;
  public static final int attrs05Index34 = 34;
  public static final int attrs14Index0 = 0;
  public static final int attrs31Index7 = 7;
  public static final int attrs34Index16 = 16;
  public static final int attrs03Index4 = 4;
  public static final int attrs05Index35 = 35;
  public static final int attrs14Index1 = 1;
  public static final int attrs21Index0 = 0;
  public static final int attrs31Index8 = 8;
  public static final int attrs34Index17 = 17;
  public static final int attrs03Index5 = 5;
  public static final int attrs05Index36 = 36;
  public static final int attrs14Index2 = 2;
  public static final int attrs21Index1 = 1;
  public static final int attrs31Index9 = 9;
  public static final int attrs34Index18 = 18;
  public static final int attrs03Index6 = 6;
  public static final int attrs05Index37 = 37;
  public static final int attrs31Index10 = 10;
  public static final int attrs34Index19 = 19;
  /**
   * attrs05Index39 selects 2130969450. The neighbouring position 37 holds 2130969436 and position
   * 38 holds 2130969439.
   */
  public static final int attrs05Index39 = 39;
  public static final int attrs15Index0 = 0;
  public static final int attrs22Index0 = 0;
  public static final int attrs31Index11 = 11;
  public static final int attrs34Index20 = 20;
  /**
   * attrs04Index0 selects 16843840, the only id in attrs04 below 2130000000, which is why it comes
   * first in the ascending order.
   */
  public static final int attrs04Index0 = 0;
  public static final int attrs05Index40 = 40;
  public static final int attrs22Index1 = 1;
  public static final int attrs31Index12 = 12;
  public static final int attrs34Index21 = 21;
  public static final int attrs04Index1 = 1;
  public static final int attrs05Index41 = 41;
  public static final int attrs16Index0 = 0;
  public static final int attrs31Index13 = 13;
  public static final int attrs34Index22 = 22;
  public static final int attrs04Index2 = 2;
  public static final int attrs16Index1 = 1;
  public static final int attrs23Index0 = 0;
  public static final int attrs31Index14 = 14;
  public static final int attrs34Index23 = 23;
  public static final int attrs04Index3 = 3;
  /**
   * attrs06Index0 selects 2130968800. attrs06 has seven entries, and its positions 4 and 6 hold
   * the same ids that attrs17 keeps at positions 1 and 2.
   */
  public static final int attrs06Index0 = 0;
  public static final int attrs16Index2 = 2;
  public static final int attrs23Index1 = 1;
  public static final int attrs31Index15 = 15;
  public static final int attrs34Index24 = 24;
  public static final int attrs04Index4 = 4;
  public static final int attrs06Index1 = 1;
  public static final int attrs16Index3 = 3;
  public static final int attrs23Index2 = 2;
  public static final int attrs31Index16 = 16;
  /**
   * attrs34Index25 selects 2130969014, the last entry of the run 2130969009 to 2130969014 that
   * begins at attrs34Index20.
   */
  public static final int attrs34Index25 = 25;

  /**
   * attrs01 has eight entries, covered by constants 0 to 7. Its first entry, 16842964, is also
   * attrs16[0], and its entry at position 3, 2130969006, is also attrs16[9] and attrs29[6].
   */
  public static final int[] attrs01 = new int[] {16842964, 16843919, 16844096, 2130969006, 2130969026, 2130969240, 2130969241, 2130969508};
  public static final int[] attrs02 = new int[] {2130969238, 2130969239};
  public static final int[] attrs03 = new int[] {2130968654, 2130968664, 2130968666, 2130969109, 2130969295, 2130969336, 2130969661};
  /**
   * attrs04 has 13 entries, and the constants for it name positions 0 to 11. Position 11 holds
   * 2130969436.
   */
  public static final int[] attrs04 = new int[] {16843840, 2130968662, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968680, 2130968681, 2130968682, 2130969084, 2130969436, 2130969439};
  /**
   * attrs05 has 42 entries, so its valid positions are 0 to 41. The seven small ids come first, at
   * positions 0 to 6.
   */
  public static final int[] attrs05 = new int[] {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968801, 2130968802, 2130968805, 2130968806, 2130968808, 2130968809, 2130968810, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968823, 2130968824, 2130968825, 2130968827, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130969017, 2130969098, 2130969116, 2130969120, 2130969418, 2130969436, 2130969439, 2130969450, 2130969584, 2130969588};
  public static final int[] attrs06 = new int[] {2130968800, 2130968819, 2130968820, 2130968821, 2130969434, 2130969456, 2130969457};
  public static final int[] attrs07 = new int[] {2130968834, 2130968837};
  public static final int[] attrs08 = new int[] {2130968835, 2130969287, 2130969435};
  /**
   * attrs09 has 17 entries. Positions 3 to 9 hold the consecutive ids 2130969028 to 2130969034, so
   * for those positions entry = 2130969025 + K.
   */
  public static final int[] attrs09 = new int[] {2130968849, 2130968850, 2130968897, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969298, 2130969423, 2130969425, 2130969509, 2130969618, 2130969619, 2130969629};
  public static final int[] attrs10 = new int[] {2130969179, 2130969180};
  public static final int[] attrs11 = new int[] {2130968672, 2130968673};
  public static final int[] attrs12 = new int[] {2130968672};
  public static final int[] attrs13 = new int[] {2130969156, 2130969245};
  public static final int[] attrs14 = new int[] {16843017, 16843264, 2130969081};
  public static final int[] attrs15 = new int[] {16843296};
  /**
   * Positions 1 to 4 of attrs16 hold 16843191 to 16843194. attrs19 keeps the same four ids at
   * positions 0 to 3, one place lower.
   */
  public static final int[] attrs16 = new int[] {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968662, 2130968663, 2130968906, 2130969006, 2130969115, 2130969117, 2130969118, 2130969119, 2130969121, 2130969122, 2130969418, 2130969436, 2130969439, 2130969510, 2130969511};
  public static final int[] attrs17 = new int[] {2130968799, 2130969434, 2130969457};
  public static final int[] attrs18 = new int[] {16843277, 2130968963, 2130968964, 2130968965, 2130968966, 2130969335, 2130969408, 2130969682, 2130969683, 2130969684};
  public static final int[] attrs19 = new int[] {16843191, 16843192, 16843193, 16843194, 2130969140, 2130969149, 2130969150, 2130969157, 2130969158, 2130969162};
  /**
   * attrs20 and attrs21 hold the same two ids in the same order, so Index0 and Index1 give equal
   * values from either array.
   */
  public static final int[] attrs20 = new int[] {2130968719, 2130969658};
  public static final int[] attrs21 = new int[] {2130968719, 2130969658};
  /**
   * The two ids in attrs22 also sit at positions 11 and 12 of attrs04, 37 and 38 of attrs05, 17
   * and 18 of attrs16, and 53 and 54 of attrs34.
   */
  public static final int[] attrs22 = new int[] {2130969436, 2130969439};
  /**
   * attrs23 and attrs24 differ only in their first entry, so the Index1 and Index2 constants of
   * both select 16844159 and 2130969244.
   */
  public static final int[] attrs23 = new int[] {16843958, 16844159, 2130969244};
  public static final int[] attrs24 = new int[] {16842804, 16844159, 2130969244};
  public static final int[] attrs25 = new int[] {2130969331};
  public static final int[] attrs26 = new int[] {2130969287};
  public static final int[] attrs27 = new int[] {2130968679};
  public static final int[] attrs28 = new int[] {2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911};
  public static final int[] attrs29 = new int[] {16843039, 2130968618, 2130968636, 2130968659, 2130968662, 2130968663, 2130969006, 2130969293};
  public static final int[] attrs30 = new int[] {16842754, 16842994, 16843087};
  /**
   * attrs31 has 26 entries, with constants for positions 0 to 25.
   */
  public static final int[] attrs31 = new int[] {2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969551, 2130969552, 2130969553};
  /**
   * attrs32 has 16 entries. The ids below 2130000000 fill positions 0 to 11, and attrs32Index12
   * selects 2130969071.
   */
  public static final int[] attrs32 = new int[] {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969071, 2130969079, 2130969559, 2130969587};
  public static final int[] attrs33 = new int[] {2130969585};
  /**
   * attrs34 is the longest array, with 63 entries. Inserting an id keeps the ascending order only
   * if it goes to its sorted place, and that shifts every later position, so the matching index
   * constants would then select different ids.
   */
  public static final int[] attrs34 = new int[] {16842766, 16842906, 16843088, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969027, 2130969093, 2130969094, 2130969095, 2130969096, 2130969103, 2130969104, 2130969105, 2130969106, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969385, 2130969386, 2130969387, 2130969394, 2130969395, 2130969396, 2130969436, 2130969439, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969519, 2130969520, 2130969521};
  /**
   * attrs35 shares its first entry, 16842804, with attrs05[0] and attrs24[0].
   */
  public static final int[] attrs35 = new int[] {16842804, 2130969015, 2130969016};

  /**
   * The private constructor means no instance can be made; all members are read statically.
   */
  private StyleableIds() {}
}
