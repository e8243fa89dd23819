package com.garsanex.AndroidPlugin;

public final class R {
    public static final class attr {
        public static final int buttonSize = 2130771972;
        public static final int circleCrop = 2130771971;
        public static final int colorScheme = 2130771973;
        public static final int font = 2130771982;
        public static final int fontProviderAuthority = 2130771975;
        public static final int fontProviderCerts = 2130771978;
        public static final int fontProviderFetchStrategy = 2130771979;
        public static final int fontProviderFetchTimeout = 2130771980;
        public static final int fontProviderPackage = 2130771976;
        public static final int fontProviderQuery = 2130771977;
        public static final int fontStyle = 2130771981;
        public static final int fontWeight = 2130771983;
        public static final int imageAspectRatio = 2130771970;
        public static final int imageAspectRatioAdjust = 2130771969;
        public static final int scopeUris = 2130771974;
        public static final int tw__twitter_logo = 2130771968;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131427328;
    }

    public static final class color {
        public static final int colorPush = 2131165184;
        public static final int common_google_signin_btn_text_dark = 2131165211;
        public static final int common_google_signin_btn_text_dark_default = 2131165196;
        public static final int common_google_signin_btn_text_dark_disabled = 2131165197;
        public static final int common_google_signin_btn_text_dark_focused = 2131165198;
        public static final int common_google_signin_btn_text_dark_pressed = 2131165199;
        public static final int common_google_signin_btn_text_light = 2131165212;
        public static final int common_google_signin_btn_text_light_default = 2131165200;
        public static final int common_google_signin_btn_text_light_disabled = 2131165201;
        public static final int common_google_signin_btn_text_light_focused = 2131165202;
        public static final int common_google_signin_btn_text_light_pressed = 2131165203;
        public static final int common_google_signin_btn_tint = 2131165213;
        public static final int notification_action_color_filter = 2131165207;
        public static final int notification_icon_bg_color = 2131165208;
        public static final int notification_material_background_media_default_color = 2131165204;
        public static final int primary_text_default_material_dark = 2131165205;
        public static final int ripple_material_light = 2131165209;
        public static final int secondary_text_default_material_dark = 2131165206;
        public static final int secondary_text_default_material_light = 2131165210;
        public static final int tw__blue_default = 2131165185;
        public static final int tw__blue_pressed = 2131165186;
        public static final int tw__composer_black = 2131165189;
        public static final int tw__composer_blue = 2131165190;
        public static final int tw__composer_blue_text = 2131165191;
        public static final int tw__composer_deep_gray = 2131165192;
        public static final int tw__composer_light_gray = 2131165193;
        public static final int tw__composer_red = 2131165194;
        public static final int tw__composer_white = 2131165195;
        public static final int tw__light_gray = 2131165187;
        public static final int tw__solid_white = 2131165188;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131230742;
        public static final int compat_button_inset_vertical_material = 2131230743;
        public static final int compat_button_padding_horizontal_material = 2131230744;
        public static final int compat_button_padding_vertical_material = 2131230745;
        public static final int compat_control_corner_material = 2131230746;
        public static final int notification_action_icon_size = 2131230747;
        public static final int notification_action_text_size = 2131230748;
        public static final int notification_big_circle_margin = 2131230749;
        public static final int notification_content_margin_start = 2131230739;
        public static final int notification_large_icon_height = 2131230750;
        public static final int notification_large_icon_width = 2131230751;
        public static final int notification_main_column_padding_top = 2131230740;
        public static final int notification_media_narrow_margin = 2131230741;
        public static final int notification_right_icon_size = 2131230752;
        public static final int notification_right_side_padding_top = 2131230738;
        public static final int notification_small_icon_background_padding = 2131230753;
        public static final int notification_small_icon_size_as_large = 2131230754;
        public static final int notification_subtext_size = 2131230755;
        public static final int notification_top_pad = 2131230756;
        public static final int notification_top_pad_large_text = 2131230757;
        public static final int tw__composer_avatar_size = 2131230726;
        public static final int tw__composer_char_count_height = 2131230727;
        public static final int tw__composer_close_size = 2131230728;
        public static final int tw__composer_divider_height = 2131230729;
        public static final int tw__composer_font_size_small = 2131230730;
        public static final int tw__composer_logo_height = 2131230731;
        public static final int tw__composer_logo_width = 2131230732;
        public static final int tw__composer_spacing_large = 2131230733;
        public static final int tw__composer_spacing_medium = 2131230734;
        public static final int tw__composer_spacing_small = 2131230735;
        public static final int tw__composer_tweet_btn_height = 2131230736;
        public static final int tw__composer_tweet_btn_radius = 2131230737;
        public static final int tw__login_btn_drawable_padding = 2131230720;
        public static final int tw__login_btn_height = 2131230721;
        public static final int tw__login_btn_left_padding = 2131230722;
        public static final int tw__login_btn_radius = 2131230725;
        public static final int tw__login_btn_right_padding = 2131230723;
        public static final int tw__login_btn_text_size = 2131230724;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837504;
        public static final int common_google_signin_btn_icon_dark = 2130837505;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837506;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837507;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2130837508;
        public static final int common_google_signin_btn_icon_disabled = 2130837509;
        public static final int common_google_signin_btn_icon_light = 2130837510;
        public static final int common_google_signin_btn_icon_light_focused = 2130837511;
        public static final int common_google_signin_btn_icon_light_normal = 2130837512;
        public static final int common_google_signin_btn_icon_light_normal_background = 2130837513;
        public static final int common_google_signin_btn_text_dark = 2130837514;
        public static final int common_google_signin_btn_text_dark_focused = 2130837515;
        public static final int common_google_signin_btn_text_dark_normal = 2130837516;
        public static final int common_google_signin_btn_text_dark_normal_background = 2130837517;
        public static final int common_google_signin_btn_text_disabled = 2130837518;
        public static final int common_google_signin_btn_text_light = 2130837519;
        public static final int common_google_signin_btn_text_light_focused = 2130837520;
        public static final int common_google_signin_btn_text_light_normal = 2130837521;
        public static final int common_google_signin_btn_text_light_normal_background = 2130837522;
        public static final int fmn_fon01_00 = 2130837523;
        public static final int fmn_fon01_01 = 2130837524;
        public static final int fmn_fon01_02 = 2130837525;
        public static final int googleg_disabled_color_18 = 2130837526;
        public static final int googleg_standard_color_18 = 2130837527;
        public static final int ic_launcher = 2130837528;
        public static final int notification_action_background = 2130837529;
        public static final int notification_bg = 2130837530;
        public static final int notification_bg_low = 2130837531;
        public static final int notification_bg_low_normal = 2130837532;
        public static final int notification_bg_low_pressed = 2130837533;
        public static final int notification_bg_normal = 2130837534;
        public static final int notification_bg_normal_pressed = 2130837535;
        public static final int notification_icon_background = 2130837536;
        public static final int notification_template_icon_bg = 2130837549;
        public static final int notification_template_icon_low_bg = 2130837550;
        public static final int notification_tile_bg = 2130837537;
        public static final int notify_icon_small = 2130837538;
        public static final int notify_panel_notification_icon_bg = 2130837539;
        public static final int tw__btn_composer_tweet = 2130837540;
        public static final int tw__composer_close = 2130837541;
        public static final int tw__composer_logo_blue = 2130837542;
        public static final int tw__composer_logo_white = 2130837543;
        public static final int tw__ic_logo_default = 2130837544;
        public static final int tw__login_btn = 2130837545;
        public static final int tw__login_btn_default = 2130837546;
        public static final int tw__login_btn_disabled = 2130837547;
        public static final int tw__login_btn_pressed = 2130837548;
    }

    public static final class id {
        public static final int action0 = 2131492886;
        public static final int action_container = 2131492883;
        public static final int action_divider = 2131492890;
        public static final int action_image = 2131492884;
        public static final int action_text = 2131492885;
        public static final int actions = 2131492900;
        public static final int adjust_height = 2131492869;
        public static final int adjust_width = 2131492870;
        public static final int async = 2131492878;
        public static final int auto = 2131492875;
        public static final int blocking = 2131492879;
        public static final int cancel_action = 2131492887;
        public static final int chronometer = 2131492895;
        public static final int dark = 2131492876;
        public static final int end_padder = 2131492902;
        public static final int forever = 2131492880;
        public static final int icon = 2131492897;
        public static final int icon_group = 2131492901;
        public static final int icon_only = 2131492872;
        public static final int info = 2131492896;
        public static final int italic = 2131492881;
        public static final int light = 2131492877;
        public static final int line1 = 2131492864;
        public static final int line3 = 2131492865;
        public static final int media_actions = 2131492889;
        public static final int none = 2131492871;
        public static final int normal = 2131492882;
        public static final int notification_background = 2131492899;
        public static final int notification_main_column = 2131492892;
        public static final int notification_main_column_container = 2131492891;
        public static final int right_icon = 2131492898;
        public static final int right_side = 2131492893;
        public static final int standard = 2131492873;
        public static final int status_bar_latest_event_content = 2131492888;
        public static final int text = 2131492866;
        public static final int text2 = 2131492867;
        public static final int time = 2131492894;
        public static final int title = 2131492868;
        public static final int tw__author_avatar = 2131492909;
        public static final int tw__char_count = 2131492916;
        public static final int tw__composer_close = 2131492907;
        public static final int tw__composer_header = 2131492906;
        public static final int tw__composer_profile_divider = 2131492910;
        public static final int tw__composer_scroll_view = 2131492911;
        public static final int tw__composer_toolbar = 2131492915;
        public static final int tw__composer_toolbar_divider = 2131492914;
        public static final int tw__composer_view = 2131492903;
        public static final int tw__edit_tweet = 2131492912;
        public static final int tw__image_view = 2131492913;
        public static final int tw__post_tweet = 2131492917;
        public static final int tw__spinner = 2131492905;
        public static final int tw__twitter_logo = 2131492908;
        public static final int tw__web_view = 2131492904;
        public static final int wide = 2131492874;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361793;
        public static final int google_play_services_version = 2131361792;
        public static final int status_bar_notification_info_maxnum = 2131361794;
    }

    public static final class layout {
        public static final int notification_action = 2130968576;
        public static final int notification_action_tombstone = 2130968577;
        public static final int notification_media_action = 2130968578;
        public static final int notification_media_cancel_action = 2130968579;
        public static final int notification_template_big_media = 2130968580;
        public static final int notification_template_big_media_custom = 2130968581;
        public static final int notification_template_big_media_narrow = 2130968582;
        public static final int notification_template_big_media_narrow_custom = 2130968583;
        public static final int notification_template_custom_big = 2130968584;
        public static final int notification_template_icon_group = 2130968585;
        public static final int notification_template_lines_media = 2130968586;
        public static final int notification_template_media = 2130968587;
        public static final int notification_template_media_custom = 2130968588;
        public static final int notification_template_part_chronometer = 2130968589;
        public static final int notification_template_part_time = 2130968590;
        public static final int tw__activity_composer = 2130968591;
        public static final int tw__activity_oauth = 2130968592;
        public static final int tw__composer_view = 2130968593;
    }

    public static final class mipmap {
        public static final int app_icon = 2130903040;
        public static final int app_icon_round = 2130903041;
    }

    public static final class raw {
        public static final int a_flavor_0144 = 2131034112;
        public static final int a_flavor_0145 = 2131034113;
        public static final int a_flavor_0146 = 2131034114;
        public static final int b_flavor_0147 = 2131034115;
        public static final int b_flavor_0148 = 2131034116;
        public static final int b_flavor_0149 = 2131034117;
        public static final int c_flavor_0144 = 2131034118;
        public static final int c_flavor_0145 = 2131034119;
        public static final int c_flavor_0146 = 2131034120;
        public static final int d_flavor_0159 = 2131034121;
        public static final int d_flavor_0160 = 2131034122;
        public static final int d_flavor_0161 = 2131034123;
        public static final int e_flavor_0144 = 2131034124;
        public static final int e_flavor_0145 = 2131034125;
        public static final int e_flavor_0146 = 2131034126;
        public static final int f1_flavor_0144 = 2131034127;
        public static final int f1_flavor_0145 = 2131034128;
        public static final int f1_flavor_0146 = 2131034129;
        public static final int f2_flavor_0144 = 2131034130;
        public static final int f2_flavor_0145 = 2131034131;
        public static final int f2_flavor_0146 = 2131034132;
        public static final int g_flavor_0144 = 2131034133;
        public static final int g_flavor_0145 = 2131034134;
        public static final int g_flavor_0146 = 2131034135;
        public static final int h_flavor_0159 = 2131034136;
        public static final int h_flavor_0160 = 2131034137;
        public static final int h_flavor_0161 = 2131034138;
        public static final int i_flavor_0159 = 2131034139;
        public static final int i_flavor_0160 = 2131034140;
        public static final int i_flavor_0161 = 2131034141;
        public static final int j_flavor_0144 = 2131034142;
        public static final int j_flavor_0145 = 2131034143;
        public static final int j_flavor_0146 = 2131034144;
        public static final int k_flavor_0144 = 2131034145;
        public static final int k_flavor_0145 = 2131034146;
        public static final int k_flavor_0146 = 2131034147;
    }

    public static final class string {
        public static final int app_name = 2131099648;
        public static final int common_google_play_services_enable_button = 2131099664;
        public static final int common_google_play_services_enable_text = 2131099665;
        public static final int common_google_play_services_enable_title = 2131099666;
        public static final int common_google_play_services_install_button = 2131099667;
        public static final int common_google_play_services_install_text = 2131099668;
        public static final int common_google_play_services_install_title = 2131099669;
        public static final int common_google_play_services_notification_channel_name = 2131099670;
        public static final int common_google_play_services_notification_ticker = 2131099671;
        public static final int common_google_play_services_unknown_issue = 2131099663;
        public static final int common_google_play_services_unsupported_text = 2131099672;
        public static final int common_google_play_services_update_button = 2131099673;
        public static final int common_google_play_services_update_text = 2131099674;
        public static final int common_google_play_services_update_title = 2131099675;
        public static final int common_google_play_services_updating_text = 2131099676;
        public static final int common_google_play_services_wear_update_text = 2131099677;
        public static final int common_open_on_phone = 2131099678;
        public static final int common_signin_button_text = 2131099679;
        public static final int common_signin_button_text_long = 2131099680;
        public static final int default_web_client_id = 2131099660;
        public static final int fcm_fallback_notification_channel_label = 2131099661;
        public static final int firebase_database_url = 2131099653;
        public static final int gcm_defaultSenderId = 2131099654;
        public static final int gcm_fallback_notification_channel_label = 2131099662;
        public static final int google_api_key = 2131099657;
        public static final int google_app_id = 2131099659;
        public static final int google_crash_reporting_api_key = 2131099658;
        public static final int google_storage_bucket = 2131099655;
        public static final int project_id = 2131099656;
        public static final int status_bar_notification_info_overflow = 2131099681;
        public static final int tw__composer_hint = 2131099650;
        public static final int tw__login_btn_txt = 2131099649;
        public static final int tw__max_tweet_chars = 2131099651;
        public static final int tw__post_tweet = 2131099652;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296266;
        public static final int AppTheme = 2131296267;
        public static final int BaseUnityTheme = 2131296281;
        public static final int ComposerDark = 2131296256;
        public static final int ComposerLight = 2131296257;
        public static final int TextAppearance_Compat_Notification = 2131296273;
        public static final int TextAppearance_Compat_Notification_Info = 2131296274;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131296268;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131296279;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131296272;
        public static final int TextAppearance_Compat_Notification_Media = 2131296269;
        public static final int TextAppearance_Compat_Notification_Time = 2131296275;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131296270;
        public static final int TextAppearance_Compat_Notification_Title = 2131296276;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131296271;
        public static final int UnityThemeSelector = 2131296280;
        public static final int UnityThemeSelector_Translucent = 2131296282;
        public static final int Widget_Compat_NotificationActionContainer = 2131296277;
        public static final int Widget_Compat_NotificationActionText = 2131296278;
        public static final int tw__ComposerAvatar = 2131296258;
        public static final int tw__ComposerCharCount = 2131296259;
        public static final int tw__ComposerCharCountOverflow = 2131296260;
        public static final int tw__ComposerClose = 2131296261;
        public static final int tw__ComposerDivider = 2131296262;
        public static final int tw__ComposerToolbar = 2131296263;
        public static final int tw__ComposerTweetButton = 2131296264;
        public static final int tw__EditTweet = 2131296265;
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{
                2130771975,
                2130771976,
                2130771977,
                2130771978,
                2130771979,
                2130771980
        };
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] FontFamilyFont = new int[]{
                2130771981,
                2130771982,
                2130771983
        };
        public static final int[] LoadingImageView = new int[]{
                2130771969,
                2130771970,
                2130771971
        };
        public static final int[] SignInButton = new int[]{
                2130771972,
                2130771973,
                2130771974
        };
    }
}
