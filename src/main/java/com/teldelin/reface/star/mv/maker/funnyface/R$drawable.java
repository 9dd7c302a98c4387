package com.teldelin.reface.star.mv.maker.funnyface;

/**
 * Drawable resource ids, type 0x07. ads_install, 2131165305, is 0x7f070079, entry 121.
 */
public final class R$drawable {
    public static final int ads_install = 2131165305;
    public static final int btn_creation = 2131165312;
    public static final int cutphotocloseicon = 2131165340;
    public static final int cutphotodonephoto = 2131165341;
    public static final int cutphotoflipphoto = 2131165342;
    public static final int gnt_rounded_corners_shape = 2131165348;
    public static final int gradiant_13 = 2131165351;
    public static final int gradient_set_background_1 = 2131165352;
    public static final int gradient_set_background_12 = 2131165353;
    public static final int gradient_set_background_2 = 2131165354;
    public static final int gradient_set_background_3 = 2131165355;
    public static final int gradient_set_background_7 = 2131165356;
    public static final int ic_mobile_app_moreapps = 2131165365;
    public static final int ic_rating_rateapps = 2131165372;
    public static final int ic_share_this_liveapps = 2131165374;
    public static final int ic_trim_funny_face_video = 2131165376;
    public static final int ic_up_arrow_rate_dialog = 2131165377;
    public static final int ic_video_editing_app_myvideo = 2131165378;
    public static final int icon_bright = 2131165379;
    public static final int icon_contrast = 2131165380;
    public static final int icon_hue = 2131165381;
    public static final int img_check_done = 2131165382;
    public static final int img_delete = 2131165383;
    public static final int img_gpu = 2131165384;
    public static final int img_pic_delete = 2131165385;
    public static final int img_play = 2131165386;
    public static final int img_test = 2131165387;
    public static final int img_tune = 2131165388;
    public static final int lib_rate_background = 2131165389;
    public static final int lib_rate_button_bg = 2131165390;
    public static final int lib_rate_dialog_bg = 2131165391;
    /**
     * lib_rate_emoji_star_0 through lib_rate_emoji_star_5 are six consecutive ids, 2131165392 to
     * 2131165397. An offset from _0 outside 0 to 5 lands on a neighbouring drawable, such as
     * lib_rate_mine_feedback or lib_rate_dialog_bg.
     */
    public static final int lib_rate_emoji_star_0 = 2131165392;
    public static final int lib_rate_emoji_star_1 = 2131165393;
    public static final int lib_rate_emoji_star_2 = 2131165394;
    public static final int lib_rate_emoji_star_3 = 2131165395;
    public static final int lib_rate_emoji_star_4 = 2131165396;
    public static final int lib_rate_emoji_star_5 = 2131165397;
    public static final int lib_rate_mine_feedback = 2131165398;
    public static final int lib_rate_ratingbar_full = 2131165399;
    public static final int lib_rate_star_here = 2131165400;
    public static final int lib_rate_star_off = 2131165401;
    public static final int lib_rate_star_on = 2131165402;
    public static final int lib_rate_star_plus = 2131165403;
    public static final int livewallthreedicon = 2131165404;
    public static final int lookup_amatorka = 2131165405;
    /**
     * Values jump from 2131165405 to 2131165477 here.
     */
    public static final int permission_logo_splash = 2131165477;
    public static final int permissionaccessicon = 2131165478;
    public static final int privacy_policy_read_set = 2131165479;
    public static final int rate_dialog_bg = 2131165480;
    public static final int ro_sec_color = 2131165481;
    public static final int selector_back = 2131165482;
    public static final int selector_bg = 2131165483;
    public static final int selector_border1 = 2131165484;
    public static final int selector_border2 = 2131165485;
    /**
     * selector_comapre and selector_compare are two separate entries with adjacent ids, 2131165486
     * and 2131165487. Renaming either one to the other's name would declare the same field twice.
     */
    public static final int selector_comapre = 2131165486;
    public static final int selector_compare = 2131165487;
    public static final int selector_corner = 2131165488;
    public static final int selector_corner_sharescreen = 2131165489;
    public static final int selector_creation = 2131165490;
    public static final int selector_eraser = 2131165491;
    public static final int selector_holder = 2131165492;
    public static final int selector_redo = 2131165493;
    public static final int selector_restore = 2131165494;
    public static final int selector_round = 2131165495;
    public static final int selector_shadow = 2131165496;
    public static final int selector_tab1 = 2131165497;
    public static final int selector_tab2 = 2131165498;
    public static final int selector_tab3 = 2131165499;
    public static final int selector_undo = 2131165500;
    public static final int selector_zoom = 2131165501;
    public static final int sharevideodelete = 2131165502;
    public static final int sharevideofacebook = 2131165503;
    public static final int sharevideoinstagram = 2131165504;
    public static final int sharevideosharescreen = 2131165505;
}
