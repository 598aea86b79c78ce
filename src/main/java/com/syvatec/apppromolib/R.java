package com.syvatec.apppromolib;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02001f;
        public static final int lib_angel=0x7f020024;
        public static final int lib_angrybird=0x7f020025;
        public static final int lib_carquiz=0x7f020026;
        public static final int lib_christmas=0x7f020027;
        public static final int lib_dietplanner=0x7f020028;
        public static final int lib_flag=0x7f020029;
        public static final int lib_logo=0x7f02002a;
        public static final int lib_map=0x7f02002b;
        public static final int lib_mathworkout=0x7f02002c;
        public static final int lib_tictactoe=0x7f02002d;
        public static final int lib_turnmaze=0x7f02002e;
        public static final int lib_wordfactory=0x7f02002f;
        public static final int lib_wordsearch=0x7f020030;
        public static final int lib_worldnewspaper=0x7f020031;
        public static final int star=0x7f02003f;
    }
    public static final class id {
        public static final int action_settings=0x7f09006c;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_lib_name=0x7f060000;
        public static final int hello_world=0x7f060002;
        public static final int popup_header=0x7f060006;
        public static final int popup_no=0x7f060004;
        public static final int popup_yes=0x7f060003;
        public static final int temp=0x7f060005;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
