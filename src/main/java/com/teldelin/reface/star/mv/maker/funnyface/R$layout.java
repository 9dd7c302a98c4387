package com.teldelin.reface.star.mv.maker.funnyface;

/**
 * Layout resource ids, type 0x0c. activity_autoremove_bakground, 2131492892, is 0x7f0c001c, entry
 * 28. Inflating by id needs the exact field name as spelled.
 */
public final class R$layout {
    public static final int activity_autoremove_bakground = 2131492892;
    public static final int activity_custom_photogallery = 2131492893;
    public static final int activity_cutmusic_dialog = 2131492894;
    public static final int activity_main_screen_icon = 2131492896;
    public static final int activity_myphoto_creation = 2131492898;
    public static final int activity_savevideo_sharedelete = 2131492899;
    public static final int activity_select_downloadvideo = 2131492900;
    public static final int activity_selectmusic_addlist = 2131492901;
    public static final int activity_splash_screen = 2131492902;
    public static final int activity_videopreview = 2131492903;
    public static final int activity_zoomphoto_autocut = 2131492904;
    public static final int activityprivacyreadpolicy = 2131492905;
    public static final int ad_unified_banner_120dp = 2131492906;
    public static final int admob_bannerlayout = 2131492907;
    public static final int admob_bignativelayout = 2131492908;
    public static final int admob_nativeads_view = 2131492910;
    public static final int admob_smallnativelayout = 2131492911;
    public static final int dialog_permission = 2131492932;
    public static final int fragment_custom_slide = 2131492934;
    public static final int item_album_gallery_photo = 2131492936;
    public static final int item_color_picker = 2131492937;
    public static final int item_download_progressbar = 2131492938;
    public static final int item_image_gallery_photo = 2131492939;
    public static final int item_recycleview_list = 2131492940;
    public static final int lib_rate_dialog_feedback_app = 2131492941;
    public static final int lib_rate_dialog_rating_app = 2131492942;
    /**
     * nativeads_template_view and permission_activity, 2131492994 and 2131493001, sit well apart
     * from the admob_ layouts. Layout ids are not dense either.
     */
    public static final int nativeads_template_view = 2131492994;
    public static final int permission_activity = 2131493001;
}
