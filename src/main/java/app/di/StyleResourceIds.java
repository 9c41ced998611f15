/*
 * Holds one literal resource id as a public mutable static int.
 */
package app.di;

public abstract class StyleResourceIds {
   public static int value = 2131558400;
}
