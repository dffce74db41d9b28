/*
 * Keeps a process-wide, reference-counted table of Typeface objects keyed by non-zero integer id.
 * retain adds an entry at count one or raises an existing count, and release lowers the count and
 * drops the entry at zero. Both methods lock on the class, so each retain should be matched by
 * exactly one release.
 */
package app.ui.typeface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.SparseArray;

public class TypefaceCache {

    @SuppressWarnings("unused")
    private static final String TAG=TypefaceCache.class.getSimpleName();

    public static Paint paint=null;
    public static int width=0;
    public static int height=0;
    public static boolean ready=false;
    public static Bitmap bitmap=null;
    public static Canvas canvas=null;
    public static int[] pixels=null;

    // Reference-counted typefaces keyed by id
    public static SparseArray<TypefaceEntry> entries=null;

    public synchronized static void release(int fontId) {
        if(entries==null) return;
        TypefaceEntry entry= entries.get(fontId);
        if(entry!=null) {
            entry.refCount--;
            if(entry.refCount==0) {
                entries.remove(fontId);
            }
        }
    }

    /**
     * The first typeface given for an id is the one kept: retain(5, a) then retain(5, b) leaves a
     * with count 2, and two release(5) calls remove the entry.
     */
    public synchronized static void retain(int typefaceId, Typeface typeface) {
        if(typefaceId==0||typeface==null) return;

        if(entries==null) {
            entries=new SparseArray<TypefaceEntry>();
        }
        TypefaceEntry entry= entries.get(typefaceId);
        if(entry==null) {
            entry=new TypefaceEntry();
            entry.typeface=typeface;
            entry.refCount++;
            entries.put(typefaceId, entry);
        } else {
            entry.refCount++;
        }
    }

}
