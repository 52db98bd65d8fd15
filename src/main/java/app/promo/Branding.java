/*
 * Declares a single string constant, label, whose value is null.
 */
package app.promo;

public abstract class Branding {
       public static final String label = null;
}
