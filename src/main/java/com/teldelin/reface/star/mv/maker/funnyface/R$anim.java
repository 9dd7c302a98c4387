package com.teldelin.reface.star.mv.maker.funnyface;

/**
 * Animation resource ids. 2130771997 is 0x7f01001d: package 0x7f, type 0x01, entry 0x1d.
 */
public final class R$anim {
    public static final int effect_style_1 = 2130771997;
    public static final int effect_style_2 = 2130771998;
    public static final int image_bounce_anim = 2130772002;
}
