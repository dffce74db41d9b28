/*
 * Integer resource IDs for three custom XML attributes, used by the styleable arrays.
 */
package pl.droidsonroids.gif;

public final class R$attr {
    public static final int freezesAnimation = 2130772044;
    public static final int gifSource = 2130772042;
    public static final int isOpaque = 2130772043;
}
