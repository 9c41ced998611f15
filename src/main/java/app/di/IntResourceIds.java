/*
 * Holds one literal resource id as a public mutable static int.
 */
package app.di;

public abstract class IntResourceIds {
   public static int value = 2131034173;
}
