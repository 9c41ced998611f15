/*
 * Holds two literal resource ids as public mutable static ints.
 */
package app.di;

public abstract class DimenResourceIds {
   public static int value1 = 2131165352;
   public static int value2 = 2131165366;
}
