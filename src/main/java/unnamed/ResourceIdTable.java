/*
 * Holds two groups of shared values as public static final fields, small ints and int arrays, all
 * declared without initializers and all filled by the one static block at the end. The JVM runs
 * that block once, when the class is first actively used, so a read of any field from another
 * class first triggers it and then sees the assigned values. Because the values are assigned in
 * the block rather than at declaration, none of these fields is a compile-time constant, so other
 * classes read them from this class at run time rather than having the numbers copied into their
 * own bytecode. The class has no methods and nothing in it reads these fields back.
 */
package unnamed;

/**
 * Being final, it cannot be subclassed; with no constructor written, the compiler adds a public
 * no-argument one, but an instance would carry no state because every field is static.
 */
public final class ResourceIdTable
{
  /**
   * Each of these is a blank static final, so definite-assignment rules require exactly one
   * assignment in the static block: adding a field without a matching assignment, or assigning one
   * twice, fails compilation.
   */
  public static final int attrA;
  public static final int attrA0;
  public static final int attrA1;
  public static final int attrA2;
  public static final int attrB;
  public static final int attrB0;
  public static final int attrB1;
  public static final int attrB2;
  public static final int attrC;
  public static final int attrC0;
  public static final int attrC1;
  public static final int attrC2;
  public static final int attrD;
  public static final int attrD0;
  public static final int attrD1;
  public static final int attrD2;
  public static final int attrE;
  public static final int attrE0;
  public static final int attrE1;
  public static final int attrE2;
  public static final int attrF;
  public static final int attrF0;
  public static final int attrF1;
  public static final int attrF2;
  public static final int attrG;
  public static final int attrG0;
  public static final int attrG1;
  public static final int attrG2;
  public static final int attrH;
  public static final int attrH0;
  public static final int attrH1;
  public static final int attrH2;
  public static final int attrI;
  public static final int attrI0;
  public static final int attrI1;
  public static final int attrI2;
  public static final int attrJ;
  public static final int attrJ0;
  public static final int attrJ1;
  public static final int attrJ2;
  public static final int attrK;
  public static final int attrK0;
  public static final int attrK1;
  public static final int attrK2;
  public static final int attrL;
  public static final int attrL0;
  public static final int attrL1;
  public static final int attrL2;
  public static final int attrM;
  public static final int attrM0;
  public static final int attrM1;
  public static final int attrM2;
  public static final int attrN;
  public static final int attrN0;
  public static final int attrN1;
  public static final int attrN2;
  public static final int attrO;
  public static final int attrO0;
  public static final int attrO1;
  public static final int attrO2;
  public static final int attrP;
  public static final int attrP0;
  public static final int attrP1;
  public static final int attrP2;
  public static final int attrQ;
  public static final int attrQ0;
  public static final int attrQ1;
  public static final int attrQ2;
  public static final int attrR;
  public static final int attrR0;
  public static final int attrR1;
  public static final int attrR2;
  public static final int attrS;
  public static final int attrS0;
  public static final int attrS1;
  public static final int attrS2;
  public static final int attrT;
  public static final int attrT0;
  public static final int attrT1;
  public static final int attrT2;
  public static final int attrU;
  public static final int attrU0;
  public static final int attrU1;
  public static final int attrU2;
  public static final int attrV;
  public static final int attrV0;
  public static final int attrV1;
  public static final int attrV2;
  public static final int attrW;
  public static final int attrW0;
  public static final int attrW1;
  public static final int attrW2;
  public static final int attrX;
  public static final int attrX0;
  public static final int attrX1;
  public static final int attrX2;
  public static final int attrY;
  public static final int attrY0;
  public static final int attrY1;
  public static final int attrY2;
  public static final int attrZ;
  public static final int attrZ0;
  public static final int attrZ1;
  public static final int attrZ2;
  /**
   * From attrLowerA to attrLowerK each letter has four numbered variants, ending in 0 through 3,
   * unlike the three variants of the uppercase letters above.
   */
  public static final int attrLowerA;
  public static final int attrLowerA0;
  public static final int attrLowerA1;
  public static final int attrLowerA2;
  public static final int attrLowerA3;
  public static final int attrLowerB;
  public static final int attrLowerB0;
  public static final int attrLowerB1;
  public static final int attrLowerB2;
  public static final int attrLowerB3;
  public static final int attrLowerC;
  public static final int attrLowerC0;
  public static final int attrLowerC1;
  public static final int attrLowerC2;
  public static final int attrLowerC3;
  public static final int attrLowerD;
  public static final int attrLowerD0;
  public static final int attrLowerD1;
  public static final int attrLowerD2;
  public static final int attrLowerD3;
  public static final int attrLowerE;
  public static final int attrLowerE0;
  public static final int attrLowerE1;
  public static final int attrLowerE2;
  public static final int attrLowerE3;
  public static final int attrLowerF;
  public static final int attrLowerF0;
  public static final int attrLowerF1;
  public static final int attrLowerF2;
  public static final int attrLowerF3;
  public static final int attrLowerG;
  public static final int attrLowerG0;
  public static final int attrLowerG1;
  public static final int attrLowerG2;
  public static final int attrLowerG3;
  public static final int attrLowerH;
  public static final int attrLowerH0;
  public static final int attrLowerH1;
  public static final int attrLowerH2;
  public static final int attrLowerH3;
  public static final int attrLowerI;
  public static final int attrLowerI0;
  public static final int attrLowerI1;
  public static final int attrLowerI2;
  public static final int attrLowerI3;
  public static final int attrLowerJ;
  public static final int attrLowerJ0;
  public static final int attrLowerJ1;
  public static final int attrLowerJ2;
  public static final int attrLowerJ3;
  public static final int attrLowerK;
  public static final int attrLowerK0;
  public static final int attrLowerK1;
  public static final int attrLowerK2;
  public static final int attrLowerK3;
  /**
   * From attrLowerL on, the fourth numbered variant stops and each letter again has only three.
   */
  public static final int attrLowerL;
  public static final int attrLowerL0;
  public static final int attrLowerL1;
  public static final int attrLowerL2;
  public static final int attrLowerM;
  public static final int attrLowerM0;
  public static final int attrLowerM1;
  public static final int attrLowerM2;
  public static final int attrLowerN;
  public static final int attrLowerN0;
  public static final int attrLowerN1;
  public static final int attrLowerN2;
  public static final int attrLowerO;
  public static final int attrLowerO0;
  public static final int attrLowerO1;
  public static final int attrLowerO2;
  public static final int attrLowerP;
  public static final int attrLowerP0;
  public static final int attrLowerP1;
  public static final int attrLowerP2;
  public static final int attrLowerQ;
  public static final int attrLowerQ0;
  public static final int attrLowerQ1;
  public static final int attrLowerQ2;
  public static final int attrLowerR;
  public static final int attrLowerR0;
  public static final int attrLowerR1;
  public static final int attrLowerR2;
  public static final int attrLowerS;
  public static final int attrLowerS0;
  public static final int attrLowerS1;
  public static final int attrLowerS2;
  public static final int attrLowerT;
  public static final int attrLowerT0;
  public static final int attrLowerT1;
  public static final int attrLowerT2;
  public static final int attrLowerU;
  public static final int attrLowerU0;
  public static final int attrLowerU1;
  public static final int attrLowerU2;
  public static final int attrLowerV;
  public static final int attrLowerV0;
  public static final int attrLowerV1;
  public static final int attrLowerV2;
  public static final int attrLowerW;
  public static final int attrLowerW0;
  public static final int attrLowerW1;
  public static final int attrLowerW2;
  public static final int attrLowerX;
  public static final int attrLowerX0;
  public static final int attrLowerX1;
  public static final int attrLowerX2;
  public static final int attrLowerY;
  public static final int attrLowerY0;
  public static final int attrLowerY1;
  public static final int attrLowerY2;
  public static final int attrLowerZ;
  public static final int attrLowerZ0;
  public static final int attrLowerZ1;
  public static final int attrLowerZ2;
  /**
   * final fixes only the array reference: elements can still be written through the field, and
   * because every reader shares the same array object, such a write is seen by every later read
   * from any class.
   */
  public static final int[] styleableLowerA4;
  public static final int[] styleableLowerB4;
  public static final int[] styleableLowerC4;
  public static final int[] styleableLowerD2;
  public static final int[] styleableLowerE2;
  public static final int[] styleableLowerF2;
  public static final int[] styleableLowerG2;
  public static final int[] styleableLowerH2;
  public static final int[] styleableLowerI2;
  public static final int[] styleableLowerJ2;
  public static final int[] styleableLowerK2;
  public static final int[] styleableLowerL2;
  public static final int[] styleableLowerM3;
  public static final int[] styleableLowerN3;
  public static final int[] styleableLowerO3;
  public static final int[] styleableLowerP2;
  public static final int[] styleableLowerQ2;
  public static final int[] styleableLowerR2;
  public static final int[] styleableLowerS2;
  public static final int[] styleableLowerT2;
  public static final int[] styleableLowerU2;
  public static final int[] styleableLowerV2;
  public static final int[] styleableLowerW2;
  public static final int[] styleableLowerX2;
  public static final int[] styleableLowerY2;
  public static final int[] styleableLowerZ2;
  /**
   * These arrays follow the same rules as the ones above, and their values may repeat values found
   * there, since nothing ties one array's contents to another's.
   */
  public static final int[] styleableA2;
  public static final int[] styleableB2;
  public static final int[] styleableC2;
  public static final int[] styleableD2;
  public static final int[] styleableE2;
  public static final int[] styleableF2;
  public static final int[] styleableG2;
  public static final int[] styleableH2;
  public static final int[] styleableI2;
  public static final int[] styleableJ2;
  public static final int[] styleableK2;
  public static final int[] styleableL2;
  public static final int[] styleableM2;
  public static final int[] styleableN2;
  public static final int[] styleableO2;
  public static final int[] styleableP2;

  /**
   * Runs once per class loader during class initialization, top to bottom; no assignment here
   * reads another field, so the order of the statements does not change any result.
   */
  static
  {
    // The int values are all non-negative, range from 0 up to 124, and repeat freely across fields
    // (attrA, attrC and attrJ all get 1), so a value cannot be mapped back to a single field.
    attrA = 1;
    // 124 continues the run set below by attrLowerQ0 through attrLowerZ0, which go 114, 115, and
    // so on up to 123.
    attrA0 = 124;
    attrA1 = 0;
    attrA2 = 0;
    attrB = 0;
    attrB0 = 0;
    attrB1 = 2;
    // From attrB2 on, the variants ending in 2 rise by one per letter: attrC2 is 3, attrZ2 is 26,
    // and the run carries on through attrLowerA3 = 27, attrLowerB3 = 28 and attrLowerC3 = 29.
    attrB2 = 2;
    attrC = 1;
    attrC0 = 0;
    attrC1 = 0;
    attrC2 = 3;
    attrD = 2;
    attrD0 = 1;
    attrD1 = 1;
    attrD2 = 4;
    attrE = 3;
    attrE0 = 2;
    // From attrE1 the variants ending in 1 rise by one per letter, 0 at attrE1 up to 16 at attrU1,
    // before restarting at attrV1.
    attrE1 = 0;
    attrE2 = 5;
    attrF = 4;
    attrF0 = 3;
    attrF1 = 1;
    attrF2 = 6;
    attrG = 5;
    // The variants ending in 0 do not form one run: they restart at 0 here, again at attrP0,
    // attrR0, attrT0 and attrZ0, so neighbouring letters can hold equal values.
    attrG0 = 0;
    attrG1 = 2;
    attrG2 = 7;
    attrH = 6;
    attrH0 = 1;
    attrH1 = 3;
    attrH2 = 8;
    attrI = 7;
    attrI0 = 2;
    attrI1 = 4;
    attrI2 = 9;
    attrJ = 1;
    attrJ0 = 3;
    attrJ1 = 5;
    attrJ2 = 10;
    attrK = 2;
    attrK0 = 4;
    attrK1 = 6;
    attrK2 = 11;
    attrL = 3;
    attrL0 = 5;
    attrL1 = 7;
    attrL2 = 12;
    attrM = 0;
    attrM0 = 6;
    attrM1 = 8;
    attrM2 = 13;
    attrN = 1;
    attrN0 = 7;
    attrN1 = 9;
    attrN2 = 14;
    attrO = 2;
    attrO0 = 8;
    attrO1 = 10;
    attrO2 = 15;
    attrP = 3;
    attrP0 = 0;
    attrP1 = 11;
    attrP2 = 16;
    attrQ = 0;
    attrQ0 = 3;
    attrQ1 = 12;
    attrQ2 = 17;
    attrR = 1;
    attrR0 = 0;
    attrR1 = 13;
    attrR2 = 18;
    attrS = 2;
    attrS0 = 1;
    attrS1 = 14;
    attrS2 = 19;
    attrT = 3;
    attrT0 = 0;
    attrT1 = 15;
    attrT2 = 20;
    attrU = 4;
    attrU0 = 1;
    attrU1 = 16;
    attrU2 = 21;
    attrV = 5;
    attrV0 = 2;
    // Restarts the sequence ending in 1 at 0, going up to 4 at attrZ1.
    attrV1 = 0;
    attrV2 = 22;
    attrW = 6;
    attrW0 = 3;
    attrW1 = 1;
    attrW2 = 23;
    attrX = 1;
    attrX0 = 4;
    attrX1 = 2;
    attrX2 = 24;
    attrY = 2;
    attrY0 = 5;
    attrY1 = 3;
    attrY2 = 25;
    attrZ = 3;
    attrZ0 = 0;
    attrZ1 = 4;
    attrZ2 = 26;
    // attrLowerA0 continues from attrZ0, which was reset to 0 just above.
    attrLowerA = 0;
    attrLowerA0 = 4;
    attrLowerA1 = 1;
    attrLowerA2 = 0;
    attrLowerA3 = 27;
    attrLowerB = 1;
    attrLowerB0 = 5;
    attrLowerB1 = 2;
    attrLowerB2 = 1;
    attrLowerB3 = 28;
    attrLowerC = 2;
    attrLowerC0 = 6;
    attrLowerC1 = 3;
    attrLowerC2 = 2;
    attrLowerC3 = 29;
    attrLowerD = 3;
    attrLowerD0 = 7;
    attrLowerD1 = 4;
    attrLowerD2 = 3;
    // The variants ending in 3 from here on count 0, 1, 2 in groups (attrLowerF3 to attrLowerH3,
    // attrLowerI3 to attrLowerK3), with attrLowerE3 = 4 breaking the pattern.
    attrLowerD3 = 0;
    // The plain lowercase values rise with gaps rather than by one: 3 at attrLowerD jumps to 7
    // here, later 10 to 12, 15 to 17, 17 to 20 and 22 to 25, peaking at 28 for attrLowerR before
    // dropping back to 0.
    attrLowerE = 7;
    attrLowerE0 = 8;
    attrLowerE1 = 5;
    attrLowerE2 = 4;
    attrLowerE3 = 4;
    attrLowerF = 9;
    attrLowerF0 = 9;
    attrLowerF1 = 6;
    attrLowerF2 = 5;
    attrLowerF3 = 0;
    attrLowerG = 10;
    attrLowerG0 = 10;
    attrLowerG1 = 7;
    attrLowerG2 = 6;
    attrLowerG3 = 1;
    attrLowerH = 12;
    attrLowerH0 = 11;
    attrLowerH1 = 8;
    attrLowerH2 = 7;
    attrLowerH3 = 2;
    attrLowerI = 13;
    attrLowerI0 = 12;
    attrLowerI1 = 9;
    attrLowerI2 = 8;
    attrLowerI3 = 0;
    attrLowerJ = 14;
    attrLowerJ0 = 13;
    attrLowerJ1 = 10;
    attrLowerJ2 = 9;
    attrLowerJ3 = 1;
    attrLowerK = 15;
    attrLowerK0 = 14;
    attrLowerK1 = 11;
    attrLowerK2 = 10;
    attrLowerK3 = 2;
    attrLowerL = 17;
    // attrLowerL0 skips from 14 at attrLowerK0 to 17, leaving 15 and 16 unused in this sequence.
    attrLowerL0 = 17;
    attrLowerL1 = 12;
    attrLowerL2 = 11;
    attrLowerM = 20;
    attrLowerM0 = 18;
    attrLowerM1 = 13;
    attrLowerM2 = 12;
    attrLowerN = 22;
    attrLowerN0 = 0;
    attrLowerN1 = 14;
    attrLowerN2 = 13;
    attrLowerO = 25;
    attrLowerO0 = 1;
    attrLowerO1 = 15;
    // The variants ending in 2 restart at 0 here after reaching 13 at attrLowerN2, then run to 5
    // at attrLowerT2 and jump to 10 at attrLowerU2.
    attrLowerO2 = 0;
    attrLowerP = 26;
    // 84 stands alone between the restart at attrLowerN0 (0, then 1) and the run from 114 to 123
    // that attrLowerQ0 begins.
    attrLowerP0 = 84;
    attrLowerP1 = 16;
    attrLowerP2 = 1;
    attrLowerQ = 27;
    attrLowerQ0 = 114;
    attrLowerQ1 = 17;
    attrLowerQ2 = 2;
    attrLowerR = 28;
    attrLowerR0 = 115;
    attrLowerR1 = 18;
    attrLowerR2 = 3;
    attrLowerS = 0;
    attrLowerS0 = 116;
    attrLowerS1 = 19;
    attrLowerS2 = 4;
    attrLowerT = 0;
    attrLowerT0 = 117;
    attrLowerT1 = 20;
    attrLowerT2 = 5;
    attrLowerU = 0;
    attrLowerU0 = 118;
    attrLowerU1 = 21;
    attrLowerU2 = 10;
    attrLowerV = 2;
    attrLowerV0 = 119;
    attrLowerV1 = 22;
    attrLowerV2 = 11;
    attrLowerW = 3;
    attrLowerW0 = 120;
    // After reaching 22 at attrLowerV1, the sequence ending in 1 drops to 1 here and then goes 5,
    // 7, 8.
    attrLowerW1 = 1;
    attrLowerW2 = 12;
    attrLowerX = 4;
    attrLowerX0 = 121;
    attrLowerX1 = 5;
    attrLowerX2 = 13;
    attrLowerY = 5;
    attrLowerY0 = 122;
    attrLowerY1 = 7;
    attrLowerY2 = 14;
    attrLowerZ = 0;
    attrLowerZ0 = 123;
    attrLowerZ1 = 8;
    attrLowerZ2 = 15;
    // Holds 29 values. In this and every array below, values are strictly ascending with no
    // repeats inside one array, so java.util.Arrays.binarySearch gives correct results on each as
    // written; a new value must be placed at its sorted position for that to stay true.
    styleableLowerA4 = new int[] { 2130968637, 2130968644, 2130968645, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968830, 2130968850, 2130968851, 2130968876, 2130968962, 2130968968, 2130968974, 2130968975, 2130968978, 2130968990, 2130969003, 2130969117, 2130969177, 2130969225, 2130969232, 2130969233, 2130969312, 2130969315, 2130969402, 2130969412 };

    // A one-element array: only index 0 is valid, and reading index 1 throws
    // ArrayIndexOutOfBoundsException. Its one value also opens styleableLowerY2, an example of
    // values repeating across arrays.
    styleableLowerB4 = new int[] { 16842931 };
    styleableLowerC4 = new int[] { 16843071 };
    // A real zero-length array, not null: length is 0, a for-each loop over it runs no iterations,
    // and reading any index throws ArrayIndexOutOfBoundsException.
    styleableLowerD2 = new int[0];
    styleableLowerE2 = new int[] { 2130968637, 2130968644, 2130968752, 2130968962, 2130969315, 2130969412 };

    styleableLowerF2 = new int[] { 2130968897, 2130968991 };

    // Ascending order puts the single value of the smaller size first, ahead of seven larger ones;
    // wherever both sizes appear in one array, the smaller values come first.
    styleableLowerG2 = new int[] { 16842994, 2130968691, 2130968692, 2130969105, 2130969106, 2130969173, 2130969274, 2130969276 };

    styleableLowerH2 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };

    styleableLowerI2 = new int[] { 16842960, 16843161 };

    styleableLowerJ2 = new int[] { 16843161, 16843849, 16843850, 16843851 };

    styleableLowerK2 = new int[] { 16843033, 2130969290, 2130969400, 2130969401 };

    styleableLowerL2 = new int[] { 16843074, 2130969397, 2130969398, 2130969399 };

    styleableLowerM3 = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };

    styleableLowerN3 = new int[] { 16842804, 2130968631, 2130968632, 2130968633, 2130968634, 2130968635, 2130968859, 2130968860, 2130968861, 2130968862, 2130968864, 2130968865, 2130968866, 2130968867, 2130968920, 2130968942, 2130968951, 2130969025, 2130969099, 2130969355, 2130969383 };

    // The longest array in the class, with long runs of consecutive values such as 2130968577
    // through 2130968589; any index into it has to respect its exact length, since removing or
    // adding an entry shifts the position of every later value.
    styleableLowerO3 = new int[] { 16842839, 16842926, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968630, 2130968667, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968694, 2130968695, 2130968714, 2130968721, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968771, 2130968772, 2130968779, 2130968802, 2130968847, 2130968848, 2130968849, 2130968852, 2130968854, 2130968870, 2130968871, 2130968873, 2130968874, 2130968875, 2130968974, 2130968989, 2130969101, 2130969102, 2130969103, 2130969104, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969199, 2130969200, 2130969201, 2130969224, 2130969226, 2130969237, 2130969239, 2130969240, 2130969241, 2130969258, 2130969259, 2130969260, 2130969261, 2130969286, 2130969287, 2130969322, 2130969366, 2130969368, 2130969369, 2130969370, 2130969372, 2130969373, 2130969374, 2130969375, 2130969378, 2130969379, 2130969414, 2130969415, 2130969416, 2130969417, 2130969453, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471 };

    styleableLowerP2 = new int[] { 2130968616 };

    styleableLowerQ2 = new int[] { 16843173, 16843551, 16844359, 2130968617, 2130969021 };

    styleableLowerR2 = new int[] { 16843015, 2130968689, 2130968696, 2130968697 };

    styleableLowerS2 = new int[] { 2130968627, 2130968628, 2130968651, 2130968757, 2130968863, 2130968955, 2130969285, 2130969387 };

    styleableLowerT2 = new int[] { 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949 };

    styleableLowerU2 = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968941, 2130968950, 2130968951, 2130968952, 2130969438 };

    styleableLowerV2 = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };

    // 16843173 also opens styleableLowerQ2, another value that appears in more than one array.
    styleableLowerW2 = new int[] { 16843173, 16844052 };

    styleableLowerX2 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968851, 2130968853, 2130969150, 2130969270 };

    styleableLowerY2 = new int[] { 16842931, 16842996, 16842997, 16843137 };

    styleableLowerZ2 = new int[] { 16843436, 16843437 };

    styleableA2 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };

    // Holds 23 values, 13 of the smaller size then 10 larger. It contains five of the six values
    // of styleableA2 but not 16843232, so neither array is a subset of the other.
    styleableB2 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968590, 2130968608, 2130968610, 2130968618, 2130968788, 2130968984, 2130968985, 2130969183, 2130969269, 2130969419 };

    styleableC2 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969230, 2130969310 };

    styleableD2 = new int[] { 16843126, 16843465, 2130969190 };

    styleableE2 = new int[] { 2130969299 };
    styleableF2 = new int[] { 2130969192, 2130969198 };
    styleableG2 = new int[] { 16842970, 16843039, 16843296, 16843364, 2130968745, 2130968780, 2130968841, 2130968957, 2130968986, 2130969031, 2130969234, 2130969235, 2130969256, 2130969257, 2130969311, 2130969319, 2130969455 };

    styleableH2 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969225 };

    // Same six values in the same order as styleableLowerH2, yet a separate array object:
    // comparing the two fields with == gives false, Arrays.equals gives true, and writing an
    // element of one leaves the other unchanged.
    styleableI2 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };

    // Its single value also appears in styleableLowerI2 and as the first value of
    // styleableLowerJ2.
    styleableJ2 = new int[] { 16843161 };

    styleableK2 = new int[] { 16843044, 16843045, 16843074, 2130969273, 2130969288, 2130969320, 2130969321, 2130969323, 2130969391, 2130969392, 2130969393, 2130969423, 2130969428, 2130969429 };

    // All four of its larger values, 2130968942, 2130968951, 2130969355 and 2130969383, also
    // appear in styleableLowerN3, though not at the same positions.
    styleableL2 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968942, 2130968951, 2130969355, 2130969383 };

    // Holds 30 values, including the run 2130968789 through 2130968794 that also sits inside
    // styleableLowerA4.
    styleableM2 = new int[] { 16842927, 16843072, 2130968690, 2130968753, 2130968754, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130969117, 2130969118, 2130969143, 2130969151, 2130969175, 2130969176, 2130969225, 2130969312, 2130969313, 2130969314, 2130969402, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411 };

    styleableN2 = new int[] { 16842752, 16842970, 2130969194, 2130969197, 2130969385 };

    styleableO2 = new int[] { 16842964, 2130968646, 2130968647 };
    // The final assignment of the block; once it completes, class initialization ends with every
    // field set, so any added field has to be assigned before the block closes.
    styleableP2 = new int[] { 16842960, 16842994, 16842995 };
  }
}
