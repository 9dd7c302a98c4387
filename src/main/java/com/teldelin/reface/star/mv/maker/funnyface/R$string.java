package com.teldelin.reface.star.mv.maker.funnyface;

/**
 * String resource ids, type 0x12. Admob_Banner_Ads is 0x7f120000, entry 0. Each field holds only
 * the id; the text comes from Resources.getString at run time, so a field's value does not change
 * with the device language.
 */
public final class R$string {
    public static final int Admob_Banner_Ads = 2131886080;
    public static final int Admob_Interstitial_Ads = 2131886081;
    public static final int Admob_Native_Ads = 2131886082;
    public static final int Admob_OpenApps_Ads = 2131886083;
    public static final int AppID = 2131886084;
    public static final int ad_attribution = 2131886112;
    public static final int app_name = 2131886114;
    public static final int back_alert = 2131886116;
    public static final int btnstat = 2131886123;
    public static final int check_to_pass = 2131886127;
    public static final int creation = 2131886149;
    public static final int error_message = 2131886160;
    public static final int exit_app_alert = 2131886161;
    public static final int file_provider_authority = 2131886168;
    public static final int lib_rate_btn_go_market = 2131886180;
    public static final int lib_rate_btn_rate = 2131886181;
    public static final int lib_rate_dialog_tip = 2131886182;
    public static final int lib_rate_feedback_write = 2131886183;
    public static final int lib_rate_five_stars_confirm_tip = 2131886184;
    public static final int lib_rate_five_stars_tip = 2131886185;
    public static final int lib_rate_leave_feedback = 2131886186;
    public static final int lib_rate_lib_feedback = 2131886187;
    public static final int lib_rate_lib_feedback_give = 2131886188;
    public static final int lib_rate_like_you = 2131886189;
    public static final int lib_rate_oh_no = 2131886190;
    public static final int lib_rate_roboto_medium = 2131886191;
    public static final int lib_rate_thanks_feedback = 2131886192;
    /**
     * Values jump from 2131886192 to 2131886296 here.
     */
    public static final int network_prompt_toast = 2131886296;
    public static final int permission_force = 2131886312;
    public static final int permission_info = 2131886313;
    public static final int permission_ok = 2131886314;
    public static final int permission_package = 2131886315;
    public static final int permission_settings = 2131886316;
    public static final int pick_image_intent_chooser_title = 2131886317;
    public static final int privacy_policy_accept = 2131886319;
    public static final int save_alert = 2131886327;
    public static final int save_video_folder = 2131886328;
    public static final int selected = 2131886333;
    public static final int yodoadskeynetwork = 2131886338;
}
