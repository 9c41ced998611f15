/*
 * Holds four literal resource ids as public mutable static ints.
 */
package app.di;

public abstract class LayoutResourceIds {
   public static int value1 = 2131427356;
   public static int value2 = 2131427375;
   public static int value3 = 2131427376;
   public static int value4 = 2131427377;
}
