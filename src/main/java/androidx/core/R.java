package androidx.core;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130837543;
        public static final int font = 2130837619;
        public static final int fontProviderAuthority = 2130837621;
        public static final int fontProviderCerts = 2130837622;
        public static final int fontProviderFetchStrategy = 2130837623;
        public static final int fontProviderFetchTimeout = 2130837624;
        public static final int fontProviderPackage = 2130837625;
        public static final int fontProviderQuery = 2130837626;
        public static final int fontStyle = 2130837627;
        public static final int fontVariationSettings = 2130837628;
        public static final int fontWeight = 2130837629;
        public static final int ttcIndex = 2130837763;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2130968636;
        public static final int notification_icon_bg_color = 2130968637;
        public static final int ripple_material_light = 2130968648;
        public static final int secondary_text_default_material_light = 2130968650;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034189;
        public static final int compat_button_inset_vertical_material = 2131034190;
        public static final int compat_button_padding_horizontal_material = 2131034191;
        public static final int compat_button_padding_vertical_material = 2131034192;
        public static final int compat_control_corner_material = 2131034193;
        public static final int compat_notification_large_icon_max_height = 2131034194;
        public static final int compat_notification_large_icon_max_width = 2131034195;
        public static final int notification_action_icon_size = 2131034205;
        public static final int notification_action_text_size = 2131034206;
        public static final int notification_big_circle_margin = 2131034207;
        public static final int notification_content_margin_start = 2131034208;
        public static final int notification_large_icon_height = 2131034209;
        public static final int notification_large_icon_width = 2131034210;
        public static final int notification_main_column_padding_top = 2131034211;
        public static final int notification_media_narrow_margin = 2131034212;
        public static final int notification_right_icon_size = 2131034213;
        public static final int notification_right_side_padding_top = 2131034214;
        public static final int notification_small_icon_background_padding = 2131034215;
        public static final int notification_small_icon_size_as_large = 2131034216;
        public static final int notification_subtext_size = 2131034217;
        public static final int notification_top_pad = 2131034218;
        public static final int notification_top_pad_large_text = 2131034219;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131099734;
        public static final int notification_bg = 2131099735;
        public static final int notification_bg_low = 2131099736;
        public static final int notification_bg_low_normal = 2131099737;
        public static final int notification_bg_low_pressed = 2131099738;
        public static final int notification_bg_normal = 2131099739;
        public static final int notification_bg_normal_pressed = 2131099740;
        public static final int notification_icon_background = 2131099741;
        public static final int notification_template_icon_bg = 2131099742;
        public static final int notification_template_icon_low_bg = 2131099743;
        public static final int notification_tile_bg = 2131099744;
        public static final int notify_panel_notification_icon_bg = 2131099745;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131165198;
        public static final int action_divider = 2131165200;
        public static final int action_image = 2131165201;
        public static final int action_text = 2131165207;
        public static final int actions = 2131165208;
        public static final int async = 2131165214;
        public static final int blocking = 2131165216;
        public static final int chronometer = 2131165225;
        public static final int forever = 2131165244;
        public static final int icon = 2131165248;
        public static final int icon_group = 2131165249;
        public static final int info = 2131165252;
        public static final int italic = 2131165253;
        public static final int line1 = 2131165255;
        public static final int line3 = 2131165256;
        public static final int normal = 2131165265;
        public static final int notification_background = 2131165266;
        public static final int notification_main_column = 2131165267;
        public static final int notification_main_column_container = 2131165268;
        public static final int right_icon = 2131165274;
        public static final int right_side = 2131165275;
        public static final int tag_transition_group = 2131165305;
        public static final int tag_unhandled_key_event_manager = 2131165306;
        public static final int tag_unhandled_key_listeners = 2131165307;
        public static final int text = 2131165308;
        public static final int text2 = 2131165309;
        public static final int time = 2131165314;
        public static final int title = 2131165315;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131230724;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131296287;
        public static final int notification_action_tombstone = 2131296288;
        public static final int notification_template_custom_big = 2131296295;
        public static final int notification_template_icon_group = 2131296296;
        public static final int notification_template_part_chronometer = 2131296300;
        public static final int notification_template_part_time = 2131296301;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131361844;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131427565;
        public static final int TextAppearance_Compat_Notification_Info = 2131427566;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131427568;
        public static final int TextAppearance_Compat_Notification_Time = 2131427571;
        public static final int TextAppearance_Compat_Notification_Title = 2131427573;
        public static final int Widget_Compat_NotificationActionContainer = 2131427679;
        public static final int Widget_Compat_NotificationActionText = 2131427680;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ColorStateListItem;
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] FontFamily;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int[] FontFamilyFont;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] GradientColor;
        public static final int[] GradientColorItem;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;

        static {
            int[] iArr = new int[3];
            iArr[0] = 16843173;
            iArr[1] = 16843551;
            iArr[2] = R.attr.alpha;
            ColorStateListItem = iArr;
            iArr = new int[6];
            iArr[0] = R.attr.fontProviderAuthority;
            iArr[1] = R.attr.fontProviderCerts;
            iArr[2] = R.attr.fontProviderFetchStrategy;
            iArr[3] = R.attr.fontProviderFetchTimeout;
            iArr[4] = R.attr.fontProviderPackage;
            iArr[5] = R.attr.fontProviderQuery;
            FontFamily = iArr;
            iArr = new int[10];
            iArr[0] = 16844082;
            iArr[1] = 16844083;
            iArr[2] = 16844095;
            iArr[3] = 16844143;
            iArr[4] = 16844144;
            iArr[5] = R.attr.font;
            iArr[6] = R.attr.fontStyle;
            iArr[7] = R.attr.fontVariationSettings;
            iArr[8] = R.attr.fontWeight;
            iArr[9] = R.attr.ttcIndex;
            FontFamilyFont = iArr;
            iArr = new int[12];
            iArr[0] = 16843165;
            iArr[1] = 16843166;
            iArr[2] = 16843169;
            iArr[3] = 16843170;
            iArr[4] = 16843171;
            iArr[5] = 16843172;
            iArr[6] = 16843265;
            iArr[7] = 16843275;
            iArr[8] = 16844048;
            iArr[9] = 16844049;
            iArr[10] = 16844050;
            iArr[11] = 16844051;
            GradientColor = iArr;
            iArr = new int[2];
            iArr[0] = 16843173;
            iArr[1] = 16844052;
            GradientColorItem = iArr;
        }

        private styleable() {
        }
    }
}
