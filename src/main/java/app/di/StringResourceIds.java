/*
 * Holds string resource ids as public mutable static ints: fourteen numbered literals, followed by
 * ten named entries read from R.string.
 */
package app.di;

import com.prilarex.android.R;

public abstract class StringResourceIds {
   public static int value1 = 2131820591;
   public static int value2 = 2131820592;
   public static int value3 = 2131820627;
   public static int value4 = 2131820628;
   public static int value5 = 2131820629;
   public static int value6 = 2131820630;
   public static int value7 = 2131820631;
   public static int value8 = 2131820632;
   public static int value9 = 2131820633;
   public static int value10 = 2131820634;
   public static int value11 = 2131820635;
   public static int value12 = 2131820636;
   public static int value13 = 2131820842;
   public static int value14 = 2131820857;
   /**
    * These named fields copy their R.string values when the class initializes, so they follow
    * resource changes; the numbered literals above do not.
    */
   public static int errorTitle = R.string.error_title;
   public static int unauthorized = R.string.error_unauthorized;
   public static int forbidden = R.string.error_forbidden;
   public static int notFound = R.string.error_not_found;
   public static int upgradeRequired = R.string.error_upgrade_required;
   public static int clientError = R.string.error_client;
   public static int serverError = R.string.error_server;
   public static int genericMessage = R.string.error_generic;
   public static int fallbackMessage = R.string.error_fallback;
   public static int upgradeAction = R.string.upgrade_action;
}
