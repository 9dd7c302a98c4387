package com.teldelin.reface.star.mv.maker.funnyface;

/**
 * Raw resource id, type 0x11. tone_cuver_sample, 2131820582, is 0x7f110026, entry 38.
 */
public final class R$raw {
    public static final int tone_cuver_sample = 2131820582;
}
