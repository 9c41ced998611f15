/*
 * Holds integer identifiers as public static non-final fields. Any code can reassign them, and
 * every reader then sees the new value. Because they are not final, they are not compile-time
 * constants and cannot serve as switch case labels.
 */
package app.ui.compose;

public abstract class DrawableIds {

    /**
     * Declared out of name order. drawableId27 through drawableId32 continue the consecutive run
     * of drawableId01 through drawableId26, each value one above the previous, while drawableId33
     * to drawableId38 are spaced irregularly.
     */
    public static int drawableId27 = 2131230763;
    public static int drawableId28 = 2131230764;
    public static int drawableId29 = 2131230765;
    public static int drawableId30 = 2131230766;
    public static int drawableId31 = 2131230767;
    public static int drawableId32 = 2131230768;
    public static int drawableId33 = 2131230799;
    public static int drawableId34 = 2131230855;
    public static int drawableId35 = 2131230859;
    public static int drawableId36 = 2131230951;
    public static int drawableId37 = 2131230976;
    public static int drawableId38 = 2131231270;
    /**
     * drawableId01 starts the consecutive run that ends at drawableId26 and resumes with
     * drawableId27.
     */
    public static int drawableId01 = 2131230737;
    public static int drawableId02 = 2131230738;
    public static int drawableId03 = 2131230739;
    public static int drawableId04 = 2131230740;
    public static int drawableId05 = 2131230741;
    public static int drawableId06 = 2131230742;
    public static int drawableId07 = 2131230743;
    public static int drawableId08 = 2131230744;
    public static int drawableId09 = 2131230745;
    public static int drawableId10 = 2131230746;
    public static int drawableId11 = 2131230747;
    public static int drawableId12 = 2131230748;
    public static int drawableId13 = 2131230749;
    public static int drawableId14 = 2131230750;
    public static int drawableId15 = 2131230751;
    public static int drawableId16 = 2131230752;
    public static int drawableId17 = 2131230753;
    public static int drawableId18 = 2131230754;
    public static int drawableId19 = 2131230755;
    public static int drawableId20 = 2131230756;
    public static int drawableId21 = 2131230757;
    public static int drawableId22 = 2131230758;
    public static int drawableId23 = 2131230759;
    public static int drawableId24 = 2131230760;
    public static int drawableId25 = 2131230761;
    public static int drawableId26 = 2131230762;
}
