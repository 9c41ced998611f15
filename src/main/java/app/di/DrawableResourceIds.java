/*
 * Holds eight literal resource ids as public mutable static ints, plus toolbar, which takes its
 * value from R.id.toolbar when the class initializes.
 */
package app.di;

import com.prilarex.android.R;

public abstract class DrawableResourceIds {
   public static int value1 = 2131230933;
   public static int value2 = 2131230935;
   public static int value3 = 2131230947;
   public static int value4 = 2131230998;
   public static int value5 = 2131231024;
   public static int value6 = 2131231126;
   public static int value7 = 2131231195;
   public static int value8 = 2131231231;
   public static int toolbar = R.id.toolbar;
}
