package com.teldelin.reface.star.mv.maker.funnyface;

/**
 * Attribute ids, type 0x03. bottom_content, 2130903176, is 0x7f030088, entry 136.
 */
public final class R$attr {
    /**
     * This and the next 22 constants are the members of R$styleable.CircleProgressBar, in the same
     * order as that array. A value changed here but not there breaks attribute reads.
     */
    public static final int bottom_content = 2130903176;
    public static final int bottom_content_color = 2130903177;
    public static final int bottom_content_text_size = 2130903178;
    public static final int circle_color = 2130903268;
    public static final int circle_width = 2130903269;
    public static final int current_progress = 2130903445;
    public static final int current_progress_text_size = 2130903446;
    public static final int end_arc = 2130903525;
    public static final int is_set_bottom_content = 2130903686;
    public static final int is_set_mid_content = 2130903687;
    public static final int is_set_top_title = 2130903688;
    public static final int max_progress = 2130903915;
    public static final int mid_progress_color = 2130903923;
    public static final int progress_color1 = 2130904048;
    public static final int progress_color2 = 2130904049;
    public static final int progress_color3 = 2130904050;
    public static final int progress_width = 2130904051;
    public static final int set_high_to_low = 2130904097;
    public static final int start_arc = 2130904156;
    public static final int sweep_angle = 2130904188;
    public static final int top_title = 2130904343;
    public static final int top_title_color = 2130904344;
    public static final int top_title_text_size = 2130904345;
}
