/**
 * Constant tables for implementing classes: two 16-entry RGB colour lists, two rising percentage
 * ramps that end at 100, a falling list of thresholds, and two two-element integer pairs.
 */
interface ColorTables {
    int[] colorsA = {
        0xFFFFEE, 0xFCF904, 0x046EFF, 0xFC020E, 0xCA01FE,
        0xFE7E01, 0x3ADF25, 0xCA8247, 0x2B2B2B, 0xFCF904,
        0x046EFF, 0xFC020E, 0xCA01FE, 0xFE7E01, 0x3ADF25, 0xCA8247 };
    int[] colorsB = {
        0xFFFFEE, 0xFC020E, 0xFC020E, 0xFC020E, 0xFC020E,
        0xFC020E, 0xFC020E, 0xFC020E, 0x2B2B2B, 0xFCF904,
        0xFCF904, 0xFCF904, 0xFCF904, 0xFCF904, 0xFCF904, 0xFCF904 };
    int[] percentsA = { 55, 60, 70, 80, 90, 100 };
    int[] percentsB = { 65, 72, 79, 86, 93, 100 };
    int[] thresholds = { 250, 215, 180, 145, 110, 85 };
    int[] pairA = {
            67, 6
        };
    int[] pairB = {
            0, -61
        };
}
