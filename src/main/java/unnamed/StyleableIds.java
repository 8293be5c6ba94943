/*
 * Holds fixed int arrays as shared constants. Each lists its values in ascending order, and no
 * shown code builds or changes them.
 */
package unnamed;

public abstract class StyleableIds {
   public static final int[] ATTRS_A = new int[]{16843247, 16843248, 16843249, 2130969020, 2130969770, 2130969771};
   public static final int[] ATTRS_B = new int[]{16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130969013, 2130969014, 2130969015, 2130969019, 2130969554, 2130969608};
   public static final int[] ATTRS_C = new int[]{2130969980};
   /**
    * Holds every value of ATTRS_E followed by the single value of ATTRS_C, so positions 0 to 3
    * match ATTRS_E.
    */
   public static final int[] ATTRS_D = new int[]{16842930, 16843256, 2130969075, 2130969076, 2130969980};
   public static final int[] ATTRS_E = new int[]{16842930, 16843256, 2130969075, 2130969076};
   public static final int[] ATTRS_F = new int[]{16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968624, 2130968626, 2130969007, 2130969010, 2130969061, 2130969063, 2130969173, 2130969212, 2130969217, 2130969246, 2130969277, 2130969288, 2130969568, 2130969596, 2130969669, 2130969687, 2130969708, 2130969769, 2130969907, 2130969981, 2130969999};
   public static final int[] ATTRS_G = new int[]{16843239, 2130969240, 2130969569};
   public static final int[] ATTRS_H = new int[]{16843039, 16843040, 2130969442, 2130969448};
   public static final int[] ATTRS_I = new int[]{16842994, 16843062, 2130968619, 2130969484, 2130969666, 2130969696, 2130969976};
   /**
    * Contains all six values of ATTRS_A, with two extra values after the first three and two more
    * at the end. ATTRS_K holds the same ten values in the same order but is a separate array
    * object.
    */
   public static final int[] ATTRS_J = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130969020, 2130969770, 2130969771, 2130969778, 2130969779};
   public static final int[] ATTRS_K = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130969020, 2130969770, 2130969771, 2130969778, 2130969779};
}
