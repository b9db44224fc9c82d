package cn.beldano.um3;

public final class FlowLayoutStyles {

    /**
     * Attribute ids for FlowLayout. The offset constants below index this array, so order must
     * match.
     */
    public static final int[] FlowLayout = {
    	2130771968,
    	2130771969,
    	2130771970,
    	2130771971
    };
    /**
     * Attribute ids for FlowLayout child params, indexed by the LayoutParams offsets below.
     */
    public static final int[] FlowLayout_LayoutParams = {
    	2130771972,
    	2130771973,
    	2130771974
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
