/*
 * Stand-in for ShadowLayout (top.limuyang2:shadowlayoutlib), not served: a ConstraintLayout that
 * the library draws with a shadow around it. The app uses it as a plain ConstraintLayout; here it
 * lays out its children as one and draws no shadow.
 */
package top.limuyang2.shadowlayoutlib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ShadowConstraintLayout extends ConstraintLayout {

    public ShadowConstraintLayout(Context context) {
        super(context);
    }

    public ShadowConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
