package com.norlavo.adressselectorlib;

public final class R {
    public static final class attr {
        public static final int fastScrollEnabled = 2130772411;
        public static final int fastScrollHorizontalThumbDrawable = 2130772414;
        public static final int fastScrollHorizontalTrackDrawable = 2130772415;
        public static final int fastScrollVerticalThumbDrawable = 2130772412;
        public static final int fastScrollVerticalTrackDrawable = 2130772413;
        public static final int layoutManager = 2130772407;
        public static final int reverseLayout = 2130772409;
        public static final int spanCount = 2130772408;
        public static final int stackFromEnd = 2130772410;
    }
    public static final class color {
        public static final int black_333333 = 2131689500;
        public static final int line_DDDDDD = 2131689553;
        public static final int yellow_11B57C = 2131689620;
    }
    public static final class dimen {
        public static final int fastscroll_default_thickness = 2131427482;
        public static final int fastscroll_margin = 2131427483;
        public static final int fastscroll_minimum_range = 2131427484;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131427496;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131427497;
        public static final int item_touch_helper_swipe_escape_velocity = 2131427498;
    }
    public static final class id {
        public static final int item_address_img = 2131755660;
        public static final int item_address_tv = 2131755661;
        public static final int item_touch_helper_previous_elevation = 2131755065;
    }

    public static final class layout {
        public static final int item_address = 2130968728;
    }
    public static final class styleable {
        public static final int[] RecyclerView = { 16842948, 16842993, 2130772407, 2130772408
                , 2130772409, 2130772410, 2130772411, 2130772412, 2130772413, 2130772414, 2130772415 };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
    }
    public static final class mipmap {
        public static final int icon_address_arrow_selected = 2130903063;
    }

}
