/*
 * Holds attribute tables in the layout of Android styleable data. Each int array lists attribute
 * ids, and each named int with the same prefix is a position within that array. All the arrays are
 * filled once in the static block, which Java requires because they are static final and lack
 * initializers. The tables are only correct while every index stays below its array's length and
 * points at the intended entry.
 */
package com.branelia;

public final class StyleableIds {
    /**
     * These are positions in the two-entry GyEditText array: maxByteLen reads entry 0 and
     * ignoreEnterKey reads entry 1.
     */
    public static final int GyEditText_ignoreEnterKey = 1;
    public static final int GyEditText_maxByteLen = 0;
    
    /**
     * These positions 0 to 3 cover the four-entry HorizontalListView array exactly once each.
     */
    public static final int HorizontalListView_android_divider = 1;
    public static final int HorizontalListView_android_fadingEdgeLength = 0;
    public static final int HorizontalListView_android_requiresFadingEdge = 2;
    public static final int HorizontalListView_dividerWidth = 3;

    /**
     * These nineteen positions, 0 to 18, match the nineteen ids in PullToRefresh. Adding or
     * removing an id shifts every later position.
     */
    public static final int PullToRefresh_ptrAdapterViewBackground = 16;
    public static final int PullToRefresh_ptrAnimationStyle = 12;
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrDrawableBottom = 18;
    public static final int PullToRefresh_ptrDrawableEnd = 8;
    public static final int PullToRefresh_ptrDrawableStart = 7;
    public static final int PullToRefresh_ptrDrawableTop = 17;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrOverScroll = 9;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

    /**
     * These twenty positions, 0 to 19, each map to one of the twenty TitleBar ids, with no gaps or
     * repeats.
     */
    public static final int TitleBar_leftBgDrawable = 0;
    public static final int TitleBar_leftPadding = 4;
    public static final int TitleBar_leftText = 1;
    public static final int TitleBar_leftTextColor = 2;
    public static final int TitleBar_leftTextSize = 3;
    public static final int TitleBar_rightBgDrawable = 5;
    public static final int TitleBar_rightPadding = 9;
    public static final int TitleBar_rightText = 6;
    public static final int TitleBar_rightTextColor = 7;
    public static final int TitleBar_rightTextSize = 8;
    public static final int TitleBar_tabItem1 = 14;
    public static final int TitleBar_tabItem2 = 15;
    public static final int TitleBar_tabItem3 = 16;
    public static final int TitleBar_tabItemSpace = 17;
    public static final int TitleBar_tabTextColor = 18;
    public static final int TitleBar_tabTextSize = 19;
    public static final int TitleBar_titleBgDrawable = 10;
    public static final int TitleBar_titleText = 11;
    public static final int TitleBar_titleTextColor = 12;
    public static final int TitleBar_titleTextSize = 13;
    
    /**
     * These twenty-two positions, 0 to 21, map to the twenty-two ids in WheelView, which is a
     * different array from the lowercase wheelview below.
     */
    public static final int WheelView_emptyItemColor = 5;
    public static final int WheelView_emptyItemDrawable = 4;
    public static final int WheelView_repeatItems = 10;
    public static final int WheelView_rotatableWheelDrawable = 11;
    public static final int WheelView_selectionAngle = 9;
    public static final int WheelView_selectionColor = 7;
    public static final int WheelView_selectionDrawable = 6;
    public static final int WheelView_selectionPadding = 8;
    public static final int WheelView_selectionTransformer = 3;
    public static final int WheelView_wheelColor = 1;
    public static final int WheelView_wheelDrawable = 0;
    public static final int WheelView_wheelItemAngle = 17;
    public static final int WheelView_wheelItemAnglePadding = 18;
    public static final int WheelView_wheelItemCount = 16;
    public static final int WheelView_wheelItemRadius = 13;
    public static final int WheelView_wheelItemTransformer = 2;
    public static final int WheelView_wheelOffsetX = 14;
    public static final int WheelView_wheelOffsetY = 15;
    public static final int WheelView_wheelPadding = 21;
    public static final int WheelView_wheelPosition = 20;
    public static final int WheelView_wheelRadius = 12;
    public static final int WheelView_wheelToItemDistance = 19;
    /**
     * These names differ only by letter case from the index constants' prefixes. WheelView and
     * wheelview are separate arrays with their own index sets.
     */
    public static final int[] GyEditText;
    public static final int[] HorizontalListView;
    public static final int[] PullToRefresh;
    public static final int[] TitleBar;
    public static final int[] WheelView;
    public static final int[] wheelview;
    
    /**
     * This is the only position in the one-entry wheelview array.
     */
    public static final int wheelview_gravity = 0;
    
    static {
    	
    	// Within each array the ids ascend, and their order defines the meaning of every matching
    	// index constant above.
    	GyEditText = new int[] {
    		2130771968, 2130771969
    	}; 
    	
       // Entries 0 to 3 here are addressed by the HorizontalListView_ constants.
       HorizontalListView = new int[] {
            16842976, 16843049, 16843685, 2130771970
        };
       // The nineteen entries here are read through the PullToRefresh_ constants. For example,
       // ptrMode reads entry 4, the fifth id listed.
       PullToRefresh = new int[] {
            2130771971, 2130771972, 2130771973, 2130771974, 
            2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 
            2130771981, 2130771982, 2130771983, 2130771984, 
            2130771985, 2130771986, 2130771987, 2130771988, 
            2130771989
        };
       // The twenty entries here are addressed by the TitleBar_ constants. For example,
       // tabTextSize reads entry 19, the last id.
       TitleBar = new int[] {
            2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 
            2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 
            2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 
            2130772008, 2130772009
        };
       // The twenty-two entries here are read through the WheelView_ constants. For example,
       // wheelPadding reads entry 21, the last id.
       WheelView = new int[] {
            2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 
            2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 
            2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 
            2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 
            2130772030, 2130772031
        };
       // This array has one entry, read by wheelview_gravity at index 0.
       wheelview = new int[] {
    		   2130772032
        };
       
    }
    
}
