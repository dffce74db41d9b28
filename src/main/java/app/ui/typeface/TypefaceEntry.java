/*
 * Pairs one Typeface with its count of retain calls in TypefaceCache that release has not yet
 * matched.
 */
package app.ui.typeface;

import android.graphics.Typeface;

class TypefaceEntry {

    Typeface typeface=null;
    int refCount=0;
}
