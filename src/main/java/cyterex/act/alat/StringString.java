/*
 * Holds shared constants: preference key names, display names for transition effects and for
 * colour families, a table of int values per family, and the pieces from which getAdId assembles
 * an ad identifier. Nothing here holds state beyond these strings and arrays.
 */
package cyterex.act.alat;

public class StringString {
    /**
     * These key strings are not final, so any code can reassign them at runtime, which changes the
     * key that later reads and writes use.
     */
    public static String PREF_PERTAMA_DIJALANKAN = "pertama_dijalankan_pref";
    public static String PREF_WARNA2 = "pref_warna2";
    public static String PREF_EFEK_TRANSISI = "efek_transisi";

    /**
     * The names keep a fixed order, so a stored index into this array picks the same entry only
     * while that order is kept.
     */
    public static final String efekTransisi[] = {"Standard", "Tablet", "CubeIn", "CubeOut", "FlipVertical", "FlipHorizontal", "ZoomIn", "RotateUp", "RotateDown", "Accordion"};
    /**
     * Nineteen family names, each at the same index as its row in WARNA_MATERIAL, so index 0 names
     * row 0 and index 18 names row 18.
     */
    public static final String[] WARNA_MATERIAL_STRING = {"Red", "Pink", "Purple", "Deep Purple", "Indigo", "Blue", 
            "Light Blue", "Cyan", "Teal", "Green", "Light Green", "Lime", "Yellow", "Amber",
            "Orange", "Deep Orange", "Brown", "Grey", "Blue Grey"};

    /**
     * One row per family, with values written in signed decimal. Rows differ in length: the first
     * sixteen have 14 entries, row 16 has 10, row 17 has 12 and row 18 has 10. Only columns 0 to 9
     * exist in every row, so any column index must be checked against that row's own length.
     */
    public static final int[][] WARNA_MATERIAL = {
            {-769483, -5137, -12845, -1074791, -1739917, -1092785, -1754827, -2937041, -3791065, -4776932, -30080, -44462, -59579, -2818048},
            {-1499806, -203539, -476207, -749646, -1023598, -1294470, -2614689, -4057253, -5434537, -7860913, -32596, -49022, -720809, -3862174},
            {-6543696, -793099, -1982745, -3238952, -4560696, -5552452, -7461718, -8708446, -9823590, -11922548, -1408772, -2080773, -2817799, -5635841},
            {-10011977, -1185802, -2964247, -5005861, -6982195, -8497470, -10603343, -11457368, -12245344, -13559150, -5011201, -8630785, -10149889, -10354454},
            {-12627531, -1512458, -3814679, -6313766, -8812853, -10785856, -13022805, -13615201, -14207597, -15129730, -7561217, -11375106, -12821762, -13676546},
            {-14641421, -1838083, -4464901, -7287815, -10177034, -12474891, -14841627, -15173934, -15440448, -15972447, -8211713, -12284929, -14058753, -14064641},
            {-16602636, -1968386, -5052932, -8268550, -11615241, -14108938, -16606235, -16676655, -16681027, -16754789, -8332801, -12532225, -16731649, -16739862},
            {-16728876, -2033414, -5051406, -8331542, -11743007, -14301478, -16732991, -16738393, -16743537, -16752540, -8060929, -15138817, -16718081, -16729900},
            {-16738680, -2034959, -5054501, -8336444, -11684180, -14309734, -16742021, -16746133, -16750244, -16757440, -5767189, -10158118, -14882379, -16728155},
            {-11751600, -1509911, -3610934, -5908825, -8337532, -10044566, -12345273, -13136324, -13730510, -14983648, -4589878, -9899858, -16718218, -16725933},
            {-7617718, -853783, -2232888, -3808859, -5319295, -6501276, -8604862, -9920712, -11171025, -13407970, -3276912, -4980903, -8913149, -10167018},
            {-3285960, -328729, -985917, -1642853, -2300044, -2825898, -4142542, -5262293, -6382300, -8227049, -655487, -1048767, -3670272, -5314048},
            {-5317, -537, -1596, -2659, -3722, -4520, -141260, -278740, -415707, -688361, -115, -256, -5632, -10752},
            {-16121, -1823, -4941, -8062, -10929, -13784, -19712, -24576, -28928, -37120, -6785, -10432, -15360, -21760},
            {-26624, -3104, -8014, -13184, -18611, -22746, -291840, -689152, -1086464, -1683200, -11904, -21696, -28416, -37632},
            {-43230, -267801, -13124, -21615, -30107, -36797, -765667, -1685224, -2604524, -4246004, -24960, -37312, -49920, -2282496},
            {-8825528, -1053719, -2634296, -4412764, -6190977, -7508381, -9614271, -10665929, -11652050, -12703965},
            {-6381922, -328966, -657931, -1118482, -2039584, -4342339, -9079435, -10395295, -12434878, -14606047, -16777216, -1},
            {-10453621, -1249039, -3155748, -5193787, -7297874, -8875876, -11243910, -12232092, -13154481, -14273992
    }};
    /**
     * getAdId reads index 2 of this array first and index 0 last, so the output order is the
     * reverse of the array order.
     */
    public static final String[] idPrefixes = {"pub-", "app-", "ca-"};
    /**
     * These come after the prefixes, index 1 before index 0.
     */
    public static final String[] idSuffixes = {"000000000", "0000000"};

    // Assembles the ad publisher id from its prefix and number parts
    public static final String getAdId() {
        // Each nested StringBuffer wraps the previous result, so the string grows as prefix 2,
        // prefix 1, prefix 0, suffix 1, suffix 0. The prefixes alone give "ca-app-pub-". A new
        // String is built on every call.
        return new StringBuffer().append(
                new StringBuffer().append(
                        new StringBuffer().append(
                                new StringBuffer().append(
                                        idPrefixes[2]
                                ).append(
                                        idPrefixes[1]
                                ).toString()
                        ).append(
                                idPrefixes[0]
                        ).toString()
                ).append(
                        idSuffixes[1]
                ).toString()
        ).append(
                idSuffixes[0]
        ).toString();
    }
}
