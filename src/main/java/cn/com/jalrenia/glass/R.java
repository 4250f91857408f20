package cn.com.jalrenia.glass;

public final class R {

    public static final class anim {
        public static int fade_in = 2130772026;
        public static int fade_out = 2130772027;
        public static int zoon_in = 2130772046;

        private anim() {
        }
    }

    public static final class attr {
        public static int frameColor = 2130903563;
        public static int margin = 2130903780;
        public static int strokeWidth = 2130904093;
        public static int textColor = 2130904189;

        private attr() {
        }
    }

    public static final class color {
        public static int bg = 2131034145;
        public static int bg_color = 2131034146;
        public static int black = 2131034147;
        public static int blue = 2131034148;
        public static int colorAccent = 2131034163;
        public static int colorError = 2131034164;
        public static int colorInfo = 2131034165;
        public static int colorPrimary = 2131034166;
        public static int colorPrimaryDark = 2131034167;
        public static int colorSuccess = 2131034168;
        public static int colorWarning = 2131034169;
        public static int colorWhite = 2131034170;
        public static int color_item_bg = 2131034171;
        public static int consent_button_normal_color = 2131034172;
        public static int consent_button_press_color = 2131034173;
        public static int consent_button_stroke_color = 2131034174;
        public static int consent_material_blue = 2131034175;
        public static int consent_text_color = 2131034176;
        public static int consent_text_color_light = 2131034177;
        public static int crop__button_bar = 2131034178;
        public static int crop__button_text = 2131034179;
        public static int crop__selector_focused = 2131034180;
        public static int crop__selector_pressed = 2131034181;
        public static int dialog_bg_color = 2131034220;
        public static int dialog_button_press_color = 2131034221;
        public static int dialog_button_text_color = 2131034222;
        public static int dialog_button_text_select_color = 2131034223;
        public static int dialog_header_color = 2131034224;
        public static int dialog_message_color = 2131034225;
        public static int exit_background_color = 2131034233;
        public static int exit_black = 2131034234;
        public static int exit_button_border_color = 2131034235;
        public static int exit_button_normal_color = 2131034236;
        public static int exit_button_press_color = 2131034237;
        public static int exit_dialog_bg_color = 2131034238;
        public static int exit_dialog_button_normal_color = 2131034239;
        public static int exit_dialog_button_press_color = 2131034240;
        public static int exit_dialog_button_text_color = 2131034241;
        public static int exit_dialog_button_text_select_color = 2131034242;
        public static int exit_dialog_cancel_button_color = 2131034243;
        public static int exit_dialog_cancel_button_press_color = 2131034244;
        public static int exit_dialog_cancel_button_text_color = 2131034245;
        public static int exit_dialog_continue_button_color = 2131034246;
        public static int exit_dialog_continue_button_press_color = 2131034247;
        public static int exit_dialog_continue_button_stroke_color = 2131034248;
        public static int exit_dialog_continue_button_text_color = 2131034249;
        public static int exit_dialog_header_bg_color = 2131034250;
        public static int exit_dialog_header_color = 2131034251;
        public static int exit_dialog_header_text_color = 2131034252;
        public static int exit_dialog_message_color = 2131034253;
        public static int exit_dialog_message_text_color = 2131034254;
        public static int exit_gray = 2131034255;
        public static int exit_header_text_color = 2131034256;
        public static int exit_home_static_app_bg_black = 2131034257;
        public static int exit_home_static_app_bg_white = 2131034258;
        public static int exit_home_static_app_select_color = 2131034259;
        public static int exit_native_ad_text_bg = 2131034260;
        public static int exit_native_ad_txt_border_color = 2131034261;
        public static int exit_native_bg_color = 2131034262;
        public static int exit_native_border_color = 2131034263;
        public static int exit_native_install_btn_color = 2131034264;
        public static int exit_native_install_btn_press_color = 2131034265;
        public static int exit_native_off_white_color = 2131034266;
        public static int exit_native_text_color_summery = 2131034267;
        public static int exit_native_text_color_title = 2131034268;
        public static int exit_no_text_color = 2131034269;
        public static int exit_no_text_select_color = 2131034270;
        public static int exit_text_color = 2131034271;
        public static int exit_text_select_color = 2131034272;
        public static int exit_transparent = 2131034273;
        public static int exit_white = 2131034274;
        public static int exit_white_press = 2131034275;
        public static int exit_white_transparent = 2131034276;
        public static int exit_yes_text_color = 2131034277;
        public static int exit_yes_text_select_color = 2131034278;
        public static int green = 2131034281;
        public static int material_blue = 2131034719;
        public static int material_blue_grey_800 = 2131034720;
        public static int material_blue_grey_900 = 2131034721;
        public static int material_blue_grey_950 = 2131034722;
        public static int material_deep_teal_200 = 2131034724;
        public static int material_deep_teal_500 = 2131034725;
        public static int material_green = 2131034800;
        public static int material_grey_100 = 2131034801;
        public static int material_grey_300 = 2131034802;
        public static int material_grey_50 = 2131034803;
        public static int material_grey_600 = 2131034804;
        public static int material_grey_800 = 2131034805;
        public static int material_grey_850 = 2131034806;
        public static int material_grey_900 = 2131034807;
        public static int material_red = 2131034874;
        public static int native_ad_text_bg = 2131034948;
        public static int native_ad_txt_border_color = 2131034949;
        public static int native_bg_color = 2131034950;
        public static int native_border_color = 2131034951;
        public static int native_install_btn_color = 2131034952;
        public static int native_install_btn_press_color = 2131034953;
        public static int native_off_white_color = 2131034954;
        public static int native_rating_empty_color = 2131034955;
        public static int native_rating_fill_color = 2131034956;
        public static int native_text_color_summery = 2131034957;
        public static int native_text_color_title = 2131034958;
        public static int notch_item_color = 2131034959;
        public static int orange = 2131034962;
        public static int purple = 2131034971;
        public static int purple_2 = 2131034972;
        public static int purple_200 = 2131034973;
        public static int purple_500 = 2131034974;
        public static int purple_700 = 2131034975;
        public static int red = 2131034976;
        public static int ripple_color = 2131034977;
        public static int ripple_material_dark = 2131034978;
        public static int ripple_material_light = 2131034979;
        public static int setting_header_bg_color = 2131034984;
        public static int setting_header_text_color = 2131034985;
        public static int setting_rel_press_color = 2131034986;
        public static int setting_text_color_summery = 2131034987;
        public static int setting_text_color_title = 2131034988;
        public static int setting_view_color = 2131034989;
        public static int single_bg_color = 2131034990;
        public static int teal_200 = 2131034997;
        public static int teal_700 = 2131034998;
        public static int test_color = 2131034999;
        public static int tool_bar_color = 2131035000;
        public static int tool_bar_color_accent = 2131035001;
        public static int tool_bar_color_dark = 2131035002;
        public static int tool_bar_color_item_press = 2131035003;
        public static int tool_bar_color_light = 2131035004;
        public static int tool_bar_title_text_color = 2131035005;
        public static int transparent = 2131035008;
        public static int white = 2131035009;

        private color() {
        }
    }

    public static final class dimen {
        public static int crop__bar_height = 2131099741;
        public static int default_dimension = 2131099743;
        public static int height_preview = 2131099797;
        public static int material_text_view_test_line_height = 2131100228;
        public static int material_text_view_test_line_height_override = 2131100229;
        public static int setting_view_height = 2131100462;
        public static int view_margin_top = 2131100471;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ad_video_icon = 2131165303;
        public static int arrow = 2131165304;
        public static int b2 = 2131165307;
        public static int back = 2131165308;
        public static int ic_accept = 2131165332;
        public static int icon = 2131165355;
        public static int icon_aboutus = 2131165356;
        public static int icon_battery = 2131165357;
        public static int icon_bg = 2131165358;
        public static int icon_desktop = 2131165359;
        public static int icon_dock = 2131165360;
        public static int icon_feedback = 2131165361;
        public static int icon_help = 2131165362;
        public static int icon_skin = 2131165363;
        public static int icon_widget = 2131165364;
        public static int icon_widget1 = 2131165365;
        public static int icon_yinsi = 2131165366;
        public static int icon_yonghuxieyi = 2131165367;
        public static int minus = 2131165392;
        public static int off_button = 2131165444;
        public static int on_button = 2131165445;
        public static int plus = 2131165446;
        public static int weather_duoyun = 2131165456;
        public static int white_bg = 2131165457;

        private drawable() {
        }
    }

    public static final class id {
        public static int ad_icon_setting_blur_sigma = 2131230790;
        public static int ad_icon_setting_corner = 2131230791;
        public static int ad_icon_setting_height = 2131230792;
        public static int ad_icon_setting_refraction_amount = 2131230793;
        public static int ad_icon_setting_refraction_height = 2131230794;
        public static int ad_icon_setting_width = 2131230795;
        public static int desktop_toggle_accessibility = 2131230883;
        public static int dialog_agree_glass = 2131230884;
        public static int dialog_agree_rl = 2131230885;
        public static int dialog_cancel_glass = 2131230887;
        public static int dialog_cancel_rl = 2131230888;
        public static int dialog_center = 2131230889;
        public static int dialog_content_rl = 2131230890;
        public static int dialog_glass_bg = 2131230891;
        public static int dialog_glass_bg_rl = 2131230892;
        public static int dialog_rl = 2131230893;
        public static int dialog_txt = 2131230894;
        public static int dialog_txt_agree = 2131230895;
        public static int dialog_txt_cancel = 2131230896;
        public static int dialog_update_txt = 2131230897;
        public static int dock = 2131230905;
        public static int dock_rl = 2131230906;
        public static int feedback_back = 2131230935;
        public static int feedback_commit = 2131230936;
        public static int feedback_content = 2131230937;
        public static int feedback_error = 2131230938;
        public static int feedback_phone = 2131230939;
        public static int glass_bg_rl = 2131230958;
        public static int glass_iv = 2131230959;
        public static int glass_main_rl = 2131230960;
        public static int glass_rl = 2131230961;
        public static int glass_setting = 2131230962;
        public static int glass_setting_blur_sigma_minus = 2131230963;
        public static int glass_setting_blur_sigma_plus = 2131230964;
        public static int glass_setting_blur_sigma_sb = 2131230965;
        public static int glass_setting_blur_sigma_tv = 2131230966;
        public static int glass_setting_corner_minus = 2131230967;
        public static int glass_setting_corner_plus = 2131230968;
        public static int glass_setting_corner_sb = 2131230969;
        public static int glass_setting_corner_tv = 2131230970;
        public static int glass_setting_height_minus = 2131230971;
        public static int glass_setting_height_plus = 2131230972;
        public static int glass_setting_height_sb = 2131230973;
        public static int glass_setting_height_tv = 2131230974;
        public static int glass_setting_list_personal_info = 2131230975;
        public static int glass_setting_list_sdk_info = 2131230976;
        public static int glass_setting_refraction_amount_minus = 2131230977;
        public static int glass_setting_refraction_amount_plus = 2131230978;
        public static int glass_setting_refraction_amount_sb = 2131230979;
        public static int glass_setting_refraction_amount_tv = 2131230980;
        public static int glass_setting_refraction_height_minus = 2131230981;
        public static int glass_setting_refraction_height_plus = 2131230982;
        public static int glass_setting_refraction_height_sb = 2131230983;
        public static int glass_setting_refraction_height_tv = 2131230984;
        public static int glass_setting_rl = 2131230985;
        public static int glass_setting_width_minus = 2131230986;
        public static int glass_setting_width_plus = 2131230987;
        public static int glass_setting_width_sb = 2131230988;
        public static int glass_setting_width_tv = 2131230989;
        public static int glass_setting_yinsi = 2131230990;
        public static int glass_touch_rl = 2131230991;
        public static int help_progressBar = 2131231001;
        public static int help_webview = 2131231002;
        public static int home_center = 2131231007;
        public static int home_icon_ll_1 = 2131231008;
        public static int home_icon_ll_2 = 2131231009;
        public static int home_widget_battery = 2131231010;
        public static int home_widget_bg = 2131231011;
        public static int home_widget_bg_rl = 2131231012;
        public static int home_widget_date = 2131231013;
        public static int home_widget_model = 2131231014;
        public static int home_widget_time = 2131231015;
        public static int home_widget_weather = 2131231016;
        public static int home_widget_week = 2131231017;
        public static int icon_aboutus = 2131231021;
        public static int icon_aboutus_rl = 2131231022;
        public static int icon_add = 2131231023;
        public static int icon_add_rl = 2131231024;
        public static int icon_bg = 2131231025;
        public static int icon_bg2 = 2131231026;
        public static int icon_bg_ll = 2131231027;
        public static int icon_bg_rl = 2131231028;
        public static int icon_bg_rl2 = 2131231029;
        public static int icon_del = 2131231030;
        public static int icon_del_rl = 2131231031;
        public static int icon_desktop = 2131231032;
        public static int icon_desktop_ll = 2131231033;
        public static int icon_desktop_rl = 2131231034;
        public static int icon_dock = 2131231035;
        public static int icon_dock2 = 2131231036;
        public static int icon_dock_ll = 2131231037;
        public static int icon_dock_rl = 2131231038;
        public static int icon_dock_rl2 = 2131231039;
        public static int icon_feedback = 2131231040;
        public static int icon_feedback_rl = 2131231041;
        public static int icon_skin = 2131231043;
        public static int icon_skin_ll = 2131231044;
        public static int icon_skin_rl = 2131231045;
        public static int icon_wallpaper = 2131231046;
        public static int icon_wallpaper_rl = 2131231047;
        public static int icon_widget = 2131231048;
        public static int icon_widget2 = 2131231049;
        public static int icon_widget_ll = 2131231050;
        public static int icon_widget_rl = 2131231051;
        public static int icon_widget_rl2 = 2131231052;
        public static int icon_yinsi = 2131231053;
        public static int icon_yinsi_rl = 2131231054;
        public static int icon_yonghuxieyi = 2131231055;
        public static int icon_yonghuxieyi_rl = 2131231056;
        public static int logo_area = 2131231085;
        public static int mainFrameLayout = 2131231088;
        public static int setting_detail_back = 2131231244;
        public static int setting_title = 2131231245;
        public static int setting_title_rl = 2131231246;
        public static int splash_bg = 2131231265;
        public static int splash_container = 2131231266;
        public static int yingsi_html = 2131231378;

        private id() {
        }
    }

    public static final class layout {
        public static int desktop = 2131427375;
        public static int dialog = 2131427376;
        public static int dialog_update = 2131427377;
        public static int dialog_yingsi = 2131427378;
        public static int dock = 2131427379;
        public static int feedback = 2131427380;
        public static int game_setting = 2131427381;
        public static int game_setting_detail = 2131427382;
        public static int glass_setting = 2131427383;
        public static int glass_touch = 2131427384;
        public static int glass_view = 2131427385;
        public static int help = 2131427386;
        public static int home = 2131427387;
        public static int splash = 2131427452;
        public static int widget = 2131427456;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int tip = 2131558402;
        public static int update = 2131558403;

        private mipmap() {
        }
    }

    public static final class string {
        public static int aboutus = 2131755035;
        public static int aboutus_address = 2131755036;
        public static int aboutus_company = 2131755037;
        public static int aboutus_email = 2131755038;
        public static int agree = 2131755039;
        public static int app_name = 2131755042;
        public static int blur_sigma = 2131755044;
        public static int cancel = 2131755058;
        public static int corner = 2131755063;
        public static int desktop_title = 2131755071;
        public static int dialog_msg_download_market = 2131755072;
        public static int dialog_msg_installmarket = 2131755073;
        public static int dialog_msg_updateapp = 2131755074;
        public static int dialog_msg_updateapp_version_name = 2131755075;
        public static int feedback = 2131755081;
        public static int feedback_content = 2131755082;
        public static int feedback_content_null = 2131755083;
        public static int feedback_content_tint = 2131755084;
        public static int feedback_newwork_error = 2131755085;
        public static int feedback_phone = 2131755086;
        public static int feedback_phone_null = 2131755087;
        public static int feedback_phone_tint = 2131755088;
        public static int feedback_submit_success = 2131755089;
        public static int height = 2131755090;
        public static int help = 2131755091;
        public static int huiyuanxieyi = 2131755093;
        public static int icon_add = 2131755094;
        public static int icon_bg = 2131755095;
        public static int icon_del = 2131755097;
        public static int icon_desktop = 2131755098;
        public static int icon_dock = 2131755099;
        public static int icon_reset = 2131755100;
        public static int icon_skin = 2131755101;
        public static int icon_wallpaper_dock = 2131755102;
        public static int icon_wallpaper_widget = 2131755103;
        public static int icon_widget = 2131755104;
        public static int list_personal_info = 2131755115;
        public static int list_sdk_info = 2131755116;
        public static int permission_accessibility = 2131755224;
        public static int permission_accessibility_android_11_above = 2131755225;
        public static int permission_storage = 2131755226;
        public static int refraction_amount = 2131755227;
        public static int refraction_height = 2131755228;
        public static int setting = 2131755233;
        public static int starting = 2131755236;
        public static int submit = 2131755238;
        public static int tip_dock_failed = 2131755239;
        public static int tip_dock_success = 2131755240;
        public static int tip_widget_add_success = 2131755241;
        public static int tip_widget_del_error = 2131755242;
        public static int tip_widget_del_success = 2131755243;
        public static int tip_widget_failed = 2131755244;
        public static int tip_widget_success = 2131755245;
        public static int update_market = 2131755246;
        public static int update_title = 2131755247;
        public static int update_webpage = 2131755248;
        public static int width = 2131755249;
        public static int yinsi = 2131755250;
        public static int yinsi_agree = 2131755251;
        public static int yinsi_cancel = 2131755252;
        public static int yinsi_dialog_content = 2131755253;
        public static int yinsi_dialog_title = 2131755254;
        public static int yonghuxieyi = 2131755255;

        private string() {
        }
    }

    public static final class style {
        public static int ActionButtonStyle = 2131820547;
        public static int AppTheme = 2131820560;
        public static int DialogTheme = 2131820849;
        public static int TestStyleWithLineHeight = 2131820976;
        public static int TestStyleWithoutLineHeight = 2131820977;
        public static int TransparentBackground = 2131821317;
        public static int TransparentBackground_Exit = 2131821318;

        private style() {
        }
    }

    public static final class styleable {
        public static int RadioButtonView_frameColor;
        public static int[] RadioButtonView = {2130903563, 2130903780, 2130904093, 2130904189};
        public static int RadioButtonView_margin = 1;
        public static int RadioButtonView_strokeWidth = 2;
        public static int RadioButtonView_textColor = 3;

        private styleable() {
        }
    }

    public static final class xml {
        public static int accessibility_service_config = 2131951616;
        public static int provider_paths = 2131951617;
        public static int tt_file_paths = 2131951618;
        public static int wallpaper_info = 2131951619;

        private xml() {
        }
    }

    private R() {
    }
}
