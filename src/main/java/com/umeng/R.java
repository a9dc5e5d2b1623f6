package com.umeng;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int umeng_socialize_back_icon = 0x7f0801d0;
        public static final int umeng_socialize_btn_bg = 0x7f0801d1;
        public static final int umeng_socialize_copy = 0x7f0801d2;
        public static final int umeng_socialize_copyurl = 0x7f0801d3;
        public static final int umeng_socialize_delete = 0x7f0801d4;
        public static final int umeng_socialize_edit_bg = 0x7f0801d5;
        public static final int umeng_socialize_menu_default = 0x7f0801d7;
        public static final int umeng_socialize_more = 0x7f0801d8;
        public static final int umeng_socialize_share_music = 0x7f0801db;
        public static final int umeng_socialize_share_video = 0x7f0801dc;
        public static final int umeng_socialize_share_web = 0x7f0801dd;
    }

    public static final class id {
        private id() {
        }

        public static final int root = 0x7f09032f;
        public static final int progress_bar_parent = 0x7f0902c2;
        public static final int socialize_image_view = 0x7f090362;
        public static final int socialize_text_view = 0x7f090363;
        public static final int umeng_back = 0x7f0904c4;
        public static final int umeng_del = 0x7f0904c5;
        public static final int umeng_image_edge = 0x7f0904c6;
        public static final int umeng_share_btn = 0x7f0904c7;
        public static final int umeng_share_icon = 0x7f0904c8;
        public static final int umeng_socialize_follow = 0x7f0904c9;
        public static final int umeng_socialize_follow_check = 0x7f0904ca;
        public static final int umeng_socialize_share_bottom_area = 0x7f0904cb;
        public static final int umeng_socialize_share_edittext = 0x7f0904cc;
        public static final int umeng_socialize_share_titlebar = 0x7f0904cd;
        public static final int umeng_socialize_share_word_num = 0x7f0904ce;
        public static final int umeng_socialize_titlebar = 0x7f0904cf;
        public static final int umeng_title = 0x7f0904d0;
        public static final int umeng_web_title = 0x7f0904d1;
        public static final int webView = 0x7f090506;
    }

    public static final class layout {
        private layout() {
        }

        public static final int socialize_share_menu_item = 0x7f0c0199;
        public static final int umeng_socialize_oauth_dialog = 0x7f0c01b4;
        public static final int umeng_socialize_share = 0x7f0c01b5;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f110030;
        public static final int umeng_socialize_sharetodouban = 0x7f1101f3;
        public static final int umeng_socialize_sharetolinkin = 0x7f1101f4;
        public static final int umeng_socialize_sharetorenren = 0x7f1101f5;
        public static final int umeng_socialize_sharetosina = 0x7f1101f6;
        public static final int umeng_socialize_sharetotencent = 0x7f1101f7;
        public static final int umeng_socialize_sharetotwitter = 0x7f1101f8;
    }

    public static final class style {
        private style() {
        }

        public static final int Theme_UMDefault = 0x7f120254;
        public static final int umeng_socialize_popup_dialog = 0x7f120360;
    }
}
