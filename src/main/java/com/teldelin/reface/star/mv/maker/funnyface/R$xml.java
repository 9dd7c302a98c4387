package com.teldelin.reface.star.mv.maker.funnyface;

/**
 * XML resource ids, type 0x15. file_provider_path, 2132082688, is 0x7f150000, entry 0.
 */
public final class R$xml {
    public static final int file_provider_path = 2132082688;
    public static final int network_security_config = 2132082691;
}
