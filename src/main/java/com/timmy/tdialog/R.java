package com.timmy.tdialog;

public final class R {
    public static final class attr {
        public static final int fontProviderAuthority = 2130772354;
        public static final int fontProviderCerts = 2130772357;
        public static final int fontProviderFetchStrategy = 2130772358;
        public static final int fontProviderFetchTimeout = 2130772359;
        public static final int fontProviderPackage = 2130772355;
        public static final int fontProviderQuery = 2130772356;
        public static final int font = 2130772361;
        public static final int fontStyle = 2130772360;
        public static final int fontWeight = 2130772362;
        public static final int fastScrollEnabled = 2130772411;
        public static final int fastScrollVerticalThumbDrawable = 2130772412;
        public static final int fastScrollVerticalTrackDrawable = 2130772413;
        public static final int fastScrollHorizontalThumbDrawable = 2130772414;
        public static final int fastScrollHorizontalTrackDrawable = 2130772415;
        public static final int layoutManager = 2130772407;
        public static final int spanCount = 2130772408;
        public static final int reverseLayout = 2130772409;
        public static final int stackFromEnd = 2130772410;
    }

    public static final class dimen {
        public static final int compat_button_inset_vertical_material = 2131427424;
        public static final int compat_button_inset_horizontal_material = 2131427423;
        public static final int compat_button_padding_vertical_material = 2131427426;
        public static final int compat_button_padding_horizontal_material = 2131427425;
        public static final int compat_control_corner_material = 2131427427;
        public static final int notification_action_icon_size = 2131427502;
        public static final int notification_action_text_size = 2131427503;
        public static final int notification_big_circle_margin = 2131427504;
        public static final int notification_content_margin_start = 2131427355;
        public static final int notification_large_icon_height = 2131427505;
        public static final int notification_large_icon_width = 2131427506;
        public static final int notification_main_column_padding_top = 2131427356;
        public static final int notification_media_narrow_margin = 2131427357;
        public static final int notification_right_icon_size = 2131427507;
        public static final int notification_right_side_padding_top = 2131427353;
        public static final int notification_small_icon_background_padding = 2131427508;
        public static final int notification_small_icon_size_as_large = 2131427509;
        public static final int notification_subtext_size = 2131427510;
        public static final int notification_top_pad = 2131427511;
        public static final int notification_top_pad_large_text = 2131427512;
        public static final int fastscroll_default_thickness = 2131427482;
        public static final int fastscroll_margin = 2131427483;
        public static final int fastscroll_minimum_range = 2131427484;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131427496;
        public static final int item_touch_helper_swipe_escape_velocity = 2131427498;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131427497;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification_Info = 2131493006;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131493175;
        public static final int Widget_Compat_NotificationActionContainer = 2131493013;
        public static final int Widget_Compat_NotificationActionText = 2131493014;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131493007;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131493176;
        public static final int TextAppearance_Compat_Notification = 2131493005;
        public static final int TextAppearance_Compat_Notification_Media = 2131493008;
        public static final int TextAppearance_Compat_Notification_Time = 2131493009;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131493010;
        public static final int TextAppearance_Compat_Notification_Title = 2131493011;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131493012;
    }

    public static final class layout {
        public static final int notification_action = 2130968770;
        public static final int notification_action_tombstone = 2130968771;
        public static final int notification_media_action = 2130968772;
        public static final int notification_media_cancel_action = 2130968773;
        public static final int notification_template_big_media = 2130968774;
        public static final int notification_template_big_media_narrow = 2130968776;
        public static final int notification_template_lines_media = 2130968780;
        public static final int notification_template_media = 2130968781;
        public static final int notification_template_part_chronometer = 2130968783;
        public static final int notification_template_part_time = 2130968784;
        public static final int dialog_recyclerview_layout = 2130968682;
        public static final int notification_template_big_media_narrow_custom = 2130968777;
        public static final int notification_template_big_media_custom = 2130968775;
        public static final int notification_template_custom_big = 2130968778;
        public static final int notification_template_icon_group = 2130968779;
        public static final int notification_template_media_custom = 2130968782;
    }

    public static final class drawable {
        public static final int notification_template_icon_bg = 2130837797;
        public static final int notification_template_icon_low_bg = 2130837798;
        public static final int notification_action_background = 2130837738;
        public static final int notification_bg = 2130837739;
        public static final int notification_bg_low = 2130837740;
        public static final int notification_bg_low_normal = 2130837741;
        public static final int notification_bg_low_pressed = 2130837742;
        public static final int notification_bg_normal = 2130837743;
        public static final int notification_bg_normal_pressed = 2130837744;
        public static final int notification_icon_background = 2130837745;
        public static final int notification_tile_bg = 2130837746;
        public static final int notify_panel_notification_icon_bg = 2130837747;
    }

    public static final class id {
        public static final int cancel_action = 2131755757;
        public static final int right_icon = 2131755767;
        public static final int end_padder = 2131755770;
        public static final int chronometer = 2131755764;
        public static final int action_divider = 2131755760;
        public static final int notification_main_column = 2131755762;
        public static final int right_side = 2131755763;
        public static final int notification_main_column_container = 2131755761;
        public static final int item_touch_helper_previous_elevation = 2131755065;
        public static final int action_text = 2131755755;
        public static final int status_bar_latest_event_content = 2131755758;
        public static final int action_container = 2131755753;
        public static final int action0 = 2131755756;
        public static final int actions = 2131755768;
        public static final int text = 2131755083;
        public static final int title = 2131755088;
        public static final int media_actions = 2131755759;
        public static final int text2 = 2131755084;
        public static final int time = 2131755326;
        public static final int icon_group = 2131755769;
        public static final int info = 2131755765;
        public static final int notification_background = 2131755766;
        public static final int action_image = 2131755754;
        public static final int line3 = 2131755070;
        public static final int line1 = 2131755069;
        public static final int recycler_view = 2131755469;
        public static final int icon = 2131755201;
        public static final int normal = 2131755121;
        public static final int async = 2131755171;
        public static final int forever = 2131755173;
        public static final int blocking = 2131755172;
        public static final int italic = 2131755174;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131623942;
        public static final int status_bar_notification_info_maxnum = 2131623947;
    }

    public static final class color {
        public static final int notification_icon_bg_color = 2131689567;
        public static final int ripple_material_light = 2131689585;
        public static final int secondary_text_default_material_light = 2131689594;
        public static final int secondary_text_default_material_dark = 2131689593;
        public static final int primary_text_default_material_dark = 2131689575;
        public static final int notification_material_background_media_default_color = 2131689568;
        public static final int notification_action_color_filter = 2131689472;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131558400;
    }

    public static final class string {
        public static final int app_name = 2131296349;
        public static final int status_bar_notification_info_overflow = 2131296284;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130772354, 2130772355, 2130772356, 2130772357, 2130772358, 2130772359};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int[] FontFamilyFont = {2130772360, 2130772361, 2130772362};
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int[] RecyclerView = {16842948, 16842993, 2130772407, 2130772408
                , 2130772409, 2130772410, 2130772411, 2130772412, 2130772413, 2130772414, 2130772415};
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
}
