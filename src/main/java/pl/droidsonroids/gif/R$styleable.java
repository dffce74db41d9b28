/*
 * Groups attribute IDs into per-view arrays, with index constants giving each attribute's
 * position.
 */
package pl.droidsonroids.gif;

public final class R$styleable {
    public static final int[] GifTextureView = {R$attr.gifSource, R$attr.isOpaque};
    public static final int GifTextureView_gifSource = 0;
    /**
     * Index 1 matches isOpaque's place in the GifTextureView array.
     */
    public static final int GifTextureView_isOpaque = 1;
    public static final int[] GifView = {R$attr.freezesAnimation};
    public static final int GifView_freezesAnimation = 0;
}
