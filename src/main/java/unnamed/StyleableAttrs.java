/*
 * Holds five fixed int arrays as shared static constants and carries no behaviour. The first and
 * fifth arrays begin with the same value, so one entry can appear in more than one array.
 */
package unnamed;

public abstract class StyleableAttrs {
    public static final int[] firstAttrIds = {16843173, 16843551, 16844359, 2130968628, 2130969281};
    public static final int[] secondAttrIds = {2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164,
            2130969165, 2130969166};
    public static final int[] thirdAttrIds = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969157, 2130969167,
            2130969168, 2130969169, 2130969958};
    public static final int[] fourthAttrIds = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] fifthAttrIds = {16843173, 16844052};
}
