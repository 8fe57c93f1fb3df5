/*
 * A RelativeLayout that passes its width measure spec for both axes, so its measured height
 * follows its width.
 */
package com.renmetix.freemusicdownloader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    
    public SquareRelativeLayout(Context context, AttributeSet attrs) {super(context, attrs);}

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr);}

    /**
     * For example, an exact width of 300px yields 300x300, and any height the parent asks for is
     * ignored.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the width spec so the layout stays square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec); 
    }
}
