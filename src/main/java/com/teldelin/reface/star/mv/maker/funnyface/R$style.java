package com.teldelin.reface.star.mv.maker.funnyface;

/**
 * Style resource ids, type 0x13. LinearProgress, 2131951908, is 0x7f130124, entry 292. Capitalised
 * names again sort before lib_rate_ and progressbar.
 */
public final class R$style {
    public static final int LinearProgress = 2131951908;
    public static final int PixabayTextAppearanceTab = 2131951929;
    public static final int Theme_FunnyTeldeLinVideoMaker = 2131952219;
    public static final int Theme_IntroScreen = 2131952222;
    public static final int lib_rate_rating_bar = 2131952788;
    public static final int lib_rate_round_corner = 2131952789;
    public static final int progressbar = 2131952790;
}
