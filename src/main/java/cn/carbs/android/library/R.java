package cn.carbs.android.library;

public final class R {
    private R() {}

    public static final class color {
        public static int md_dialog_black_light = 2131034886;
        public static int md_dialog_divider_dark = 2131034887;
        public static int md_dialog_divider_light = 2131034888;
        public static int md_dialog_gray_dark = 2131034889;
        public static int md_dialog_green_dark = 2131034890;
        public static int md_dialog_green_light = 2131034891;
        public static int md_dialog_trans = 2131034892;

        private color() {}
    }

    public static final class dimen {
        public static int md_dialog_bottom_button_padding = 2131100235;
        public static int md_dialog_bottom_button_textsize = 2131100236;
        public static int md_dialog_buttons_height = 2131100237;
        public static int md_dialog_content_textview_height = 2131100238;
        public static int md_dialog_content_textview_padding_left = 2131100239;
        public static int md_dialog_content_textview_textsize = 2131100240;
        public static int md_dialog_margin = 2131100241;
        public static int md_dialog_title_button_margin_right = 2131100242;
        public static int md_dialog_title_height = 2131100243;
        public static int md_dialog_title_imageview_height = 2131100244;
        public static int md_dialog_title_imageview_margin_left = 2131100245;
        public static int md_dialog_title_imageview_margin_right = 2131100246;
        public static int md_dialog_title_textview_padding = 2131100247;
        public static int md_dialog_title_textview_textsize = 2131100248;

        private dimen() {}
    }

    public static final class id {
        public static int btn_no = 2131230827;
        public static int btn_yes = 2131230828;
        public static int iv_title = 2131231069;
        public static int ll_container = 2131231083;
        public static int ll_content = 2131231084;
        public static int rl_buttons = 2131231217;
        public static int rl_title = 2131231218;
        public static int tv_title = 2131231354;

        private id() {}
    }

    public static final class layout {
        public static int layout_mddialog = 2131427390;

        private layout() {}
    }

    public static final class string {
        public static int app_name = 2131755042;

        private string() {}
    }

    public static final class style {
        public static int dialog = 2131821705;

        private style() {}
    }
}
