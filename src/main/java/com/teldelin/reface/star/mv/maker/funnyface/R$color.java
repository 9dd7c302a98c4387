package com.teldelin.reface.star.mv.maker.funnyface;

/**
 * Color resource ids, type 0x05. black, 2131034145, is 0x7f050021, entry 33. These are public
 * static final ints, so Java copies them into every class that reads them. A class compiled
 * against an older value keeps it until recompiled.
 */
public final class R$color {
    public static final int black = 2131034145;
    public static final int colorAccent = 2131034162;
    public static final int colorPrimary = 2131034163;
    /**
     * The eight color_picker_autoremove_back_N ids run from 2131034164 to 2131034171, and
     * color_trans takes the next value. An offset past the eighth lands on a different color, not
     * an error.
     */
    public static final int color_picker_autoremove_back_1 = 2131034164;
    public static final int color_picker_autoremove_back_2 = 2131034165;
    public static final int color_picker_autoremove_back_3 = 2131034166;
    public static final int color_picker_autoremove_back_4 = 2131034167;
    public static final int color_picker_autoremove_back_5 = 2131034168;
    public static final int color_picker_autoremove_back_6 = 2131034169;
    public static final int color_picker_autoremove_back_7 = 2131034170;
    public static final int color_picker_autoremove_back_8 = 2131034171;
    public static final int color_trans = 2131034172;
    public static final int custom_slide_background = 2131034184;
    public static final int custom_slide_buttons = 2131034185;
    public static final int first_slide_background = 2131034233;
    public static final int first_slide_buttons = 2131034234;
    public static final int fourth_slide_background = 2131034237;
    public static final int fourth_slide_buttons = 2131034238;
    public static final int gnt_gray = 2131034239;
    public static final int gnt_outline = 2131034240;
    public static final int gnt_test_background_color = 2131034241;
    public static final int gnt_text_gray = 2131034242;
    public static final int gray = 2131034243;
    public static final int ic_launcher_background = 2131034246;
    public static final int lib_rate_button_bg_color = 2131034247;
    public static final int lib_rate_button_text_color = 2131034248;
    public static final int lib_rate_dialog_bg_color = 2131034249;
    public static final int lib_rate_dialog_five_star_tip_color = 2131034250;
    public static final int lib_rate_dialog_message_text_color = 2131034251;
    /**
     * Values jump from 2131034251 to 2131034848 here. Ids in this class are not dense, and none
     * can be reached by an offset from another.
     */
    public static final int mpusacolordarkbrown = 2131034848;
    public static final int mpusacolordarkgray = 2131034849;
    public static final int mpusacolorlightcyan = 2131034850;
    public static final int mpusacolorlightred = 2131034851;
    public static final int mpusacolorlightyellow = 2131034852;
    public static final int mpusacolorpurple = 2131034853;
    public static final int mpusacoloruibackground = 2131034854;
    public static final int mpusacoloruicreambutton = 2131034855;
    public static final int mpusacoloruiheader = 2131034856;
    public static final int mpusacoloruilightorange = 2131034857;
    public static final int mpusacoloruilightred = 2131034858;
    public static final int second_slide_background = 2131034926;
    public static final int second_slide_buttons = 2131034927;
    public static final int third_slide_background = 2131034938;
    public static final int third_slide_buttons = 2131034939;
    public static final int white = 2131034943;
}
