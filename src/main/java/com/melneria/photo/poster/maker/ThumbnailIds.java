/*
 * Holds eleven public static int arrays of five values each, plus two int counters that start at
 * zero. Nothing in this class reads or changes any of them. Because the fields are static and not
 * final, every user in the process shares one copy, and any code can change the counters,
 * overwrite array entries or swap in new arrays.
 */
package com.melneria.photo.poster.maker;

public class ThumbnailIds {

    /**
     * Both counters start at 0; any update comes from outside this class, and every reader sees
     * it.
     */
    public static int thumbCount = 0;
    public static int thumbIndex = 0;
    /**
     * Each group has exactly five entries, so valid indexes are 0 to 4. The trailing comma after
     * the last value is allowed by Java and adds no element.
     */
    public static int[] thumbsGroup1 = {
            2131165336,
            2131165337,
            2131165338,
            2131165339,
            2131165340,
    };
    public static int[] thumbsGroup2 = {
            2131165341,
            2131165342,
            2131165343,
            2131165344,
            2131165345,
    };
    public static int[] thumbsGroup3 = {
            2131165346,
            2131165347,
            2131165348,
            2131165349,
            2131165350,
    };
    public static int[] thumbsGroup4 = {
            2131165351,
            2131165352,
            2131165353,
            2131165354,
            2131165355,
    };
    public static int[] thumbsGroup5 = {
            2131165356,
            2131165357,
            2131165358,
            2131165359,
            2131165360,
    };
    public static int[] thumbsGroup6 = {
            2131165433,
            2131165434,
            2131165435,
            2131165436,
            2131165437,
    };
    public static int[] thumbsGroup7 = {
            2131165469,
            2131165470,
            2131165471,
            2131165472,
            2131165473,
    };
    public static int[] thumbsGroup8 = {
            2131165474,
            2131165475,
            2131165476,
            2131165477,
            2131165478,
    };
    public static int[] thumbsGroup9 = {
            2131165479,
            2131165480,
            2131165481,
            2131165482,
            2131165483,
    };
    public static int[] thumbsGroup10 = {
            2131165484,
            2131165485,
            2131165486,
            2131165487,
            2131165488,
    };
    /**
     * The last of the eleven groups, also five entries long.
     */
    public static int[] thumbsGroup11 = {
            2131165489,
            2131165490,
            2131165491,
            2131165492,
            2131165493,
    };

}
