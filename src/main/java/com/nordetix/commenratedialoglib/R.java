package com.nordetix.commenratedialoglib;

public final class R {
    public static final class anim {
        public static final int lib_start_anim = 2131034131;
    }
    public static final class color {
        public static final int lib_comment_dialog_title_color = 2131558523;
        public static final int lib_comment_dialog_title_desc_color = 2131558524;
        public static final int lib_comment_rate_button_normal = 2131558525;
        public static final int lib_comment_rate_button_press = 2131558526;
        public static final int lib_comment_rate_later_button_normal = 2131558527;
        public static final int lib_comment_rate_later_button_press = 2131558528;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296283;
        public static final int activity_vertical_margin = 2131296344;
    }
    public static final class drawable {
        public static final int ic_launcher = 2130837742;
        public static final int lib_cmt_rate_btn_normal = 2130837771;
        public static final int lib_cmt_rate_btn_press = 2130837772;
        public static final int lib_cmt_rate_later_btn_normal = 2130837773;
        public static final int lib_cmt_rate_later_btn_press = 2130837774;
        public static final int lib_comment_dialog_bg = 2130837775;
        public static final int lib_comment_dialog_good = 2130837776;
        public static final int lib_comment_dialog_gray_bg = 2130837777;
        public static final int lib_comment_dialog_star = 2130837778;
        public static final int lib_comment_rate_later_selector = 2130837779;
        public static final int lib_comment_rate_selector = 2130837780;
    }
    public static final class id {
        public static final int action_settings = 2131689897;
        public static final int btn_comment_later = 2131689772;
        public static final int btn_comment_rate = 2131689773;
        public static final int comment_dialog_start1 = 2131689767;
        public static final int comment_dialog_start2 = 2131689768;
        public static final int comment_dialog_start3 = 2131689769;
        public static final int comment_dialog_start4 = 2131689770;
        public static final int comment_dialog_start5 = 2131689771;
        public static final int tv_ratelib_titlename = 2131689790;
    }
    public static final class menu {
        public static final int main = 2131755010;
    }
    public static final class layout {
        public static final int comment_dialog = 2130968641;
    }
    public static final class string {
        public static final int action_settings = 2131230811;
        public static final int app_name = 2131230813;
        public static final int comment_dialog_button_5_star = 2131230772;
        public static final int comment_dialog_button_remind_later = 2131230773;
        public static final int comment_dialog_title = 2131230774;
        public static final int comment_dialog_title_desc = 2131230775;
        public static final int hello_world = 2131230882;
        public static final int lib_comment_dialog_button_5_star = 2131230885;
        public static final int lib_comment_dialog_button_remind_later = 2131230886;
        public static final int lib_comment_dialog_title_desc = 2131230887;
        public static final int lib_comment_dialog_title_new = 2131230888;
        public static final int lib_main_actionbar_title = 2131230889;
        public static final int main_actionbar_title = 2131230789;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131361804;
        public static final int AppTheme = 2131361952;
    }
}
