package com.teldelin.reface.star.mv.maker.funnyface;

/**
 * Mipmap resource ids, type 0x0f. ic_launcher is 0x7f0f0000, entry 0.
 */
public final class R$mipmap {
    public static final int ic_launcher = 2131689472;
    public static final int ic_launcher_foreground = 2131689473;
    public static final int ic_launcher_round = 2131689474;
}
