/*
 * Public static non-final int identifiers. Any code may reassign them, and readers get the current
 * value rather than an inlined constant.
 */
package app.ui.compose;

public abstract class StringIds {

    /**
     * The values are not consecutive throughout: stringId01 and stringId02 differ by one, and gaps
     * follow.
     */
    public static int stringId01 = 2131820597;
    public static int stringId02 = 2131820598;
    public static int stringId03 = 2131820619;
    public static int stringId04 = 2131820676;
    public static int stringId05 = 2131820677;
    public static int stringId06 = 2131820840;
    public static int stringId07 = 2131820841;
    public static int stringId08 = 2131820856;
    public static int stringId09 = 2131820860;
    public static int stringId10 = 2131820861;
    public static int stringId11 = 2131820862;
    public static int stringId12 = 2131820864;
    public static int stringId13 = 2131820865;
    public static int stringId14 = 2131820866;
}
