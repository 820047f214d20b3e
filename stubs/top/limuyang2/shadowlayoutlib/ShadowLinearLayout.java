/*
 * Stand-in for ShadowLayout (top.limuyang2:shadowlayoutlib), not served: a LinearLayout that the
 * library draws with a shadow around it. The app uses it as a plain LinearLayout; here it lays out
 * its children as one and draws no shadow.
 */
package top.limuyang2.shadowlayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShadowLinearLayout extends LinearLayout {

    public ShadowLinearLayout(Context context) {
        super(context);
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
