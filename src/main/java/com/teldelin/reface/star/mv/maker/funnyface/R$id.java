package com.teldelin.reface.star.mv.maker.funnyface;

/**
 * View ids, type 0x09. CardNativeView, 2131296260, is 0x7f090004, entry 4. Names starting with a
 * capital come first because values rise with the names in character order, where capitals precede
 * lowercase letters.
 */
public final class R$id {
    public static final int CardNativeView = 2131296260;
    public static final int DownloadProgressBar = 2131296267;
    public static final int FourDPixelLiveWallpaper = 2131296271;
    public static final int MoreThisAppsLive = 2131296274;
    public static final int NativeAdsLarge = 2131296278;
    public static final int PixelLogoWallpaper = 2131296279;
    public static final int RateThisAppsLive = 2131296282;
    public static final int ReadPrivacyPolicy = 2131296283;
    public static final int SettingsLiveWallpaper = 2131296291;
    public static final int SharethisAppsLive = 2131296292;
    /**
     * The twelve ad_ view ids run from 2131296360 to 2131296371 with no gap.
     */
    public static final int ad_advertiser = 2131296360;
    public static final int ad_app_icon = 2131296361;
    public static final int ad_body = 2131296362;
    public static final int ad_call_to_action = 2131296363;
    public static final int ad_headline = 2131296364;
    public static final int ad_media = 2131296365;
    public static final int ad_notification_view = 2131296366;
    public static final int ad_price = 2131296367;
    public static final int ad_stars = 2131296368;
    public static final int ad_store = 2131296369;
    public static final int ad_unit = 2131296370;
    public static final int ad_view_container = 2131296371;
    public static final int background = 2131296392;
    public static final int billionapp_simpleprogressbar = 2131296398;
    public static final int billionapp_start_button_next = 2131296399;
    public static final int body = 2131296401;
    public static final int brushSizeAutoRemove = 2131296412;
    public static final int brushViewAutoRemove = 2131296413;
    public static final int btnDOES = 2131296414;
    public static final int btnLATER = 2131296415;
    public static final int cardviewGalleryAlbum = 2131296424;
    public static final int checkBox = 2131296434;
    public static final int clickToBackButton = 2131296440;
    public static final int clickToSaveAutoRemove = 2131296441;
    public static final int colorpickerBackgroundView = 2131296447;
    /**
     * comapreAutoRemoveEffect and recylceviewColorPicker must be used as spelled. No field with
     * another spelling exists here, and Java field names are case and spelling exact.
     */
    public static final int comapreAutoRemoveEffect = 2131296448;
    public static final int cta = 2131296469;
    public static final int dialog_title = 2131296488;
    public static final int et_feedback = 2131296520;
    public static final int framelayoutAlbumPhotoGallery = 2131296539;
    public static final int framelayoutBackgroundAutoRemove = 2131296540;
    public static final int framelayoutGalleryMusic = 2131296541;
    public static final int framelayoutGridView = 2131296542;
    public static final int framelayoutMainRoot = 2131296543;
    public static final int framelayoutPaperMusic = 2131296544;
    public static final int framelayoutPhotoItem = 2131296545;
    public static final int framelayoutPreviewVideo = 2131296546;
    public static final int framelayoutRecycleviewList = 2131296547;
    public static final int framelayoutSelectMusic = 2131296548;
    public static final int framelayoutShowMusic = 2131296549;
    public static final int guideImg = 2131296561;
    public static final int guideTxt = 2131296562;
    public static final int guideTxt2 = 2131296563;
    public static final int guideline1 = 2131296564;
    public static final int headerShedowTop = 2131296566;
    public static final int headerTopTittle = 2131296567;
    public static final int headerTop_Relative = 2131296568;
    public static final int headline = 2131296570;
    public static final int icon = 2131296576;
    public static final int imageViewEraseButton = 2131296583;
    public static final int imageViewRestorePhoto = 2131296584;
    public static final int imageviewBackgroundPhoto = 2131296586;
    public static final int imageviewGalleryAlbumPhoto = 2131296587;
    public static final int imageviewPhotoAlbumSelect = 2131296588;
    public static final int imageviewRedo = 2131296589;
    public static final int imageviewUndo = 2131296590;
    public static final int imageviewZoomPhoto = 2131296591;
    public static final int imgTranspaerentAutoRemove = 2131296592;
    public static final int lib_feedback_button = 2131296609;
    public static final int lib_rate_button = 2131296610;
    public static final int linButton = 2131296612;
    public static final int lin_ad = 2131296613;
    public static final int linearBackgroundColorPicker = 2131296617;
    public static final int linearBackgroundPhoto = 2131296618;
    public static final int linearBottomButton = 2131296619;
    public static final int linearBrushSizeOffset = 2131296620;
    public static final int linearEraseButton = 2131296621;
    public static final int linearRestoreButton = 2131296622;
    public static final int linearUndoRedo = 2131296623;
    public static final int linearZoomPhoto = 2131296624;
    public static final int linear_native_llline = 2131296625;
    public static final int lineare_llnative = 2131296626;
    public static final int main_activity_DrawerLayout = 2131296631;
    public static final int main_content = 2131296632;
    public static final int media_view = 2131296658;
    public static final int native_ad_view = 2131296693;
    public static final int primary = 2131296750;
    public static final int progressAlbumSelect = 2131296751;
    public static final int rate_emoji = 2131296755;
    public static final int rate_hand_layout = 2131296756;
    public static final int rate_result_tip = 2131296757;
    public static final int rate_result_title = 2131296758;
    public static final int rating_bar = 2131296759;
    public static final int reatiads = 2131296761;
    public static final int recylceviewColorPicker = 2131296764;
    public static final int relVideo = 2131296765;
    public static final int relativeHeader = 2131296766;
    public static final int relativeHeaderTop = 2131296767;
    public static final int relativeMainLayout = 2131296768;
    public static final int relativeMessage = 2131296769;
    public static final int relativePermission = 2131296770;
    public static final int relativePleaseLoading = 2131296771;
    public static final int relativeRecycleAutoRemove = 2131296772;
    public static final int relativeTopContainer = 2131296773;
    public static final int relativelayoutContainMain = 2131296774;
    /**
     * The rjd_ ids and the unprefixed linear_native_llline and lineare_llnative are four distinct
     * ids. The shared suffixes do not link their values.
     */
    public static final int rjd_linear_llline_full = 2131296783;
    public static final int rjd_linear_llnative_full = 2131296784;
    public static final int rjd_linear_native_llline = 2131296785;
    public static final int rjd_lineare_llnative = 2131296786;
    public static final int rtb = 2131296789;
    public static final int saveOkayText = 2131296790;
    public static final int scrollView1 = 2131296800;
    public static final int scrollViewThemeCategory = 2131296801;
    public static final int secondary = 2131296813;
    public static final int seekbar = 2131296814;
    public static final int seekbarOffsetAutoRemove = 2131296815;
    public static final int tabLayoutSelectCategory = 2131296862;
    public static final int textViewHeader = 2131296884;
    public static final int textWriter = 2131296885;
    public static final int textviewBackgroundPhoto = 2131296896;
    public static final int textviewEraseButton = 2131296897;
    public static final int textviewGalleryAlbumName = 2131296898;
    public static final int textviewRedo = 2131296899;
    public static final int textviewRestorePhoto = 2131296900;
    public static final int textviewUndo = 2131296901;
    public static final int textviewZoomPhoto = 2131296902;
    public static final int toolbar = 2131296908;
    public static final int toolbarTopHeader = 2131296909;
    public static final int touchImageviewAutoRemove = 2131296912;
    public static final int txtNeed = 2131296922;
    public static final int txtShare = 2131296923;
    public static final int txtSorry = 2131296924;
    public static final int txtStart = 2131296925;
    public static final int txt_title = 2131296927;
    public static final int viewItemContainer = 2131296935;
    public static final int webView = 2131296945;
}
