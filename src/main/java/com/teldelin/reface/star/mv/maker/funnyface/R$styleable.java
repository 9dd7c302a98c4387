package com.teldelin.reface.star.mv.maker.funnyface;

/**
 * Attribute set for CircleProgressBar. Each array element is an R$attr id, and each
 * CircleProgressBar_x constant is the index of attribute x in that array.
 */
public final class R$styleable {
    /**
     * The ids stay in ascending order, which obtainStyledAttributes expects. Element 0 is
     * bottom_content at 2130903176, and element 22 is top_title_text_size at 2130904345.
     */
    public static final int[] CircleProgressBar = {2130903176, 2130903177, 2130903178, 2130903268, 2130903269,
            2130903445, 2130903446, 2130903525, 2130903686, 2130903687, 2130903688, 2130903915, 2130903923, 2130904048,
            2130904049, 2130904050, 2130904051, 2130904097, 2130904156, 2130904188, 2130904343, 2130904344, 2130904345};
    /**
     * Each index must name its own array element: index 7 reads 2130903525, which is end_arc.
     * Reordering the array without renumbering these makes TypedArray reads return another
     * attribute's value.
     */
    public static final int CircleProgressBar_bottom_content = 0;
    public static final int CircleProgressBar_bottom_content_color = 1;
    public static final int CircleProgressBar_bottom_content_text_size = 2;
    public static final int CircleProgressBar_circle_color = 3;
    public static final int CircleProgressBar_circle_width = 4;
    public static final int CircleProgressBar_current_progress = 5;
    public static final int CircleProgressBar_current_progress_text_size = 6;
    public static final int CircleProgressBar_end_arc = 7;
    public static final int CircleProgressBar_is_set_bottom_content = 8;
    public static final int CircleProgressBar_is_set_mid_content = 9;
    public static final int CircleProgressBar_is_set_top_title = 10;
    public static final int CircleProgressBar_max_progress = 11;
    public static final int CircleProgressBar_mid_progress_color = 12;
    public static final int CircleProgressBar_progress_color1 = 13;
    public static final int CircleProgressBar_progress_color2 = 14;
    public static final int CircleProgressBar_progress_color3 = 15;
    public static final int CircleProgressBar_progress_width = 16;
    public static final int CircleProgressBar_set_high_to_low = 17;
    public static final int CircleProgressBar_start_arc = 18;
    public static final int CircleProgressBar_sweep_angle = 19;
    public static final int CircleProgressBar_top_title = 20;
    public static final int CircleProgressBar_top_title_color = 21;
    public static final int CircleProgressBar_top_title_text_size = 22;
}
