// Stand-in for EasyPopup 1.1.x (com.zyyoona7.popup) YGravity: where showAtAnchorView puts the popup
// vertically.
package com.zyyoona7.popup;

public final class YGravity {
    public static final int BELOW = 2;

    private YGravity() {
    }
}
