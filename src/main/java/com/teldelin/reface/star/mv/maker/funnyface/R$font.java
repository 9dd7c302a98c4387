package com.teldelin.reface.star.mv.maker.funnyface;

/**
 * Font resource ids, type 0x08. blacklist is 0x7f080000, entry 0.
 */
public final class R$font {
    public static final int blacklist = 2131230720;
    public static final int josefinsans = 2131230721;
    public static final int san_bold = 2131230722;
    public static final int san_regular = 2131230723;
    public static final int sofiapro_light = 2131230724;
}
