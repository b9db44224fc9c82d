/*
 * Groups FlowLayout attribute ids into arrays shaped like styleable arrays and gives each
 * attribute's index within them. Each index must match its array position: FlowLayout_orientation
 * is 2 because R.attr.orientation is the third entry. Reordering an array therefore means updating
 * these constants.
 */
package cn.beldano.um3;

public final class FlowLayoutStyles {

    public static final int[] FlowLayout = {
    	R.attr.horizontalSpacing,
    	R.attr.verticalSpacing,
    	R.attr.orientation,
    	R.attr.debugDraw
    };
    public static final int[] FlowLayout_LayoutParams = {
    	R.attr.layout_newLine,
    	R.attr.layout_horizontalSpacing,
    	R.attr.layout_verticalSpacing
    };

    // Offsets into the FlowLayout array
    public static final int FlowLayout_horizontalSpacing = 0;
    public static final int FlowLayout_verticalSpacing = 1;
    public static final int FlowLayout_orientation = 2;
    public static final int FlowLayout_debugDraw = 3;
    // Offsets into the FlowLayout_LayoutParams array
    public static final int FlowLayout_LayoutParams_layout_newLine = 0;
    public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
    public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;
}
