/* Stand-in for the face engine's face info: the face's box in the picture. */
package com.arcsoft.face;

import android.graphics.Rect;

public class f_2 {
    public final Rect rect;

    f_2(Rect rect) {
        this.rect = rect;
    }
}
