/*
 * Gives each dimension name its own int identifier, stored as a public static final field, and has
 * no methods other than an empty constructor. Most fields get their value from a constant
 * initializer, so they are compile-time constants. Twelve fields are blank finals that get their
 * values in the static block when the class is initialized. The values form ascending runs in
 * which no two fields share a number, and the blank finals fill the gaps in those runs. Any added
 * or changed entry must keep every value distinct.
 */
package androidx.appcompat;

/**
 * The class is final, so it cannot be subclassed. Every member is static, so callers read values
 * through the class name, as in R$dimen.abc_switch_padding.
 */
public final class R$dimen {
    /**
     * From here through abc_text_size_title_material_toolbar, the values rise by one from
     * 2131165844 to 2131165921. The 78 fields cover that range exactly once, so a new value inside
     * it would collide with an existing field.
     */
    public static final int abc_action_bar_content_inset_material = 2131165844;
    public static final int abc_action_bar_content_inset_with_nav = 2131165845;
    public static final int abc_action_bar_default_height_material = 2131165846;
    public static final int abc_action_bar_default_padding_end_material = 2131165847;
    public static final int abc_action_bar_default_padding_start_material = 2131165848;
    public static final int abc_action_bar_elevation_material = 2131165849;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165850;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165851;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165852;
    /**
     * This field is a blank final with no initializer, so it is not a constant variable. Other
     * classes read it at run time instead of copying its value in, and it cannot be used as a
     * switch case label or an annotation value. The static block sets it to 2131165853, which
     * fills the gap after 2131165852.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165855;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165856;
    public static final int abc_action_button_min_height_material = 2131165857;
    public static final int abc_action_button_min_width_material = 2131165858;
    public static final int abc_action_button_min_width_overflow_material = 2131165859;
    public static final int abc_alert_dialog_button_bar_height = 2131165860;
    public static final int abc_alert_dialog_button_dimen = 2131165861;
    public static final int abc_button_inset_horizontal_material = 2131165862;
    public static final int abc_button_inset_vertical_material = 2131165863;
    public static final int abc_button_padding_horizontal_material = 2131165864;
    public static final int abc_button_padding_vertical_material = 2131165865;
    /**
     * Like the pair above, these two are set in the static block, to 2131165866 and 2131165867,
     * between 2131165865 and 2131165868.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = 2131165868;
    public static final int abc_control_inset_material = 2131165869;
    public static final int abc_control_padding_material = 2131165870;
    public static final int abc_dialog_corner_radius_material = 2131165871;
    public static final int abc_dialog_fixed_height_major = 2131165872;
    public static final int abc_dialog_fixed_height_minor = 2131165873;
    public static final int abc_dialog_fixed_width_major = 2131165874;
    public static final int abc_dialog_fixed_width_minor = 2131165875;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165876;
    public static final int abc_dialog_list_padding_top_no_title = 2131165877;
    public static final int abc_dialog_min_width_major = 2131165878;
    public static final int abc_dialog_min_width_minor = 2131165879;
    public static final int abc_dialog_padding_material = 2131165880;
    public static final int abc_dialog_padding_top_material = 2131165881;
    public static final int abc_dialog_title_divider_material = 2131165882;
    public static final int abc_disabled_alpha_material_dark = 2131165883;
    public static final int abc_disabled_alpha_material_light = 2131165884;
    /**
     * These blank finals receive 2131165885 and 2131165886, which fill the gap between 2131165884
     * and 2131165887.
     */
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = 2131165887;
    public static final int abc_edit_text_inset_bottom_material = 2131165888;
    public static final int abc_edit_text_inset_horizontal_material = 2131165889;
    public static final int abc_edit_text_inset_top_material = 2131165890;
    public static final int abc_floating_window_z = 2131165891;
    public static final int abc_list_item_height_large_material = 2131165892;
    public static final int abc_list_item_height_material = 2131165893;
    public static final int abc_list_item_height_small_material = 2131165894;
    public static final int abc_list_item_padding_horizontal_material = 2131165895;
    public static final int abc_panel_menu_list_width = 2131165896;
    public static final int abc_progress_bar_height_material = 2131165897;
    /**
     * These blank finals receive 2131165898 and 2131165899, which fill the gap between 2131165897
     * and 2131165900.
     */
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material = 2131165900;
    public static final int abc_seekbar_track_progress_height_material = 2131165901;
    public static final int abc_select_dialog_padding_start_material = 2131165902;
    /**
     * The constant initializer makes this a compile-time constant, so a class that uses it gets
     * 2131165903 copied into its own code. If this value changes, that class keeps the old number
     * until it is recompiled.
     */
    public static final int abc_switch_padding = 2131165903;
    public static final int abc_text_size_body_1_material = 2131165904;
    public static final int abc_text_size_body_2_material = 2131165905;
    public static final int abc_text_size_button_material = 2131165906;
    public static final int abc_text_size_caption_material = 2131165907;
    public static final int abc_text_size_display_1_material = 2131165908;
    public static final int abc_text_size_display_2_material = 2131165909;
    public static final int abc_text_size_display_3_material = 2131165910;
    public static final int abc_text_size_display_4_material = 2131165911;
    public static final int abc_text_size_headline_material = 2131165912;
    public static final int abc_text_size_large_material = 2131165913;
    public static final int abc_text_size_medium_material = 2131165914;
    public static final int abc_text_size_menu_header_material = 2131165915;
    public static final int abc_text_size_menu_material = 2131165916;
    public static final int abc_text_size_small_material = 2131165917;
    public static final int abc_text_size_subhead_material = 2131165918;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165919;
    public static final int abc_text_size_title_material = 2131165920;
    public static final int abc_text_size_title_material_toolbar = 2131165921;
    /**
     * A new run starts at 2131165985, 64 above the previous 2131165921, and rises by one to
     * 2131165991 across these seven fields.
     */
    public static final int compat_button_inset_horizontal_material = 2131165985;
    public static final int compat_button_inset_vertical_material = 2131165986;
    public static final int compat_button_padding_horizontal_material = 2131165987;
    public static final int compat_button_padding_vertical_material = 2131165988;
    public static final int compat_control_corner_material = 2131165989;
    public static final int compat_notification_large_icon_max_height = 2131165990;
    public static final int compat_notification_large_icon_max_width = 2131165991;
    /**
     * Two short runs follow: 2131166041 to 2131166042 here, and 2131166073 to 2131166079 starting
     * at highlight_alpha_material_colored.
     */
    public static final int disabled_alpha_material_dark = 2131166041;
    public static final int disabled_alpha_material_light = 2131166042;
    public static final int highlight_alpha_material_colored = 2131166073;
    public static final int highlight_alpha_material_dark = 2131166074;
    public static final int highlight_alpha_material_light = 2131166075;
    public static final int hint_alpha_material_dark = 2131166076;
    public static final int hint_alpha_material_light = 2131166077;
    public static final int hint_pressed_alpha_material_dark = 2131166078;
    public static final int hint_pressed_alpha_material_light = 2131166079;
    /**
     * Fifteen consecutive values, from 2131166296 to 2131166310, all set by constant initializers.
     */
    public static final int notification_action_icon_size = 2131166296;
    public static final int notification_action_text_size = 2131166297;
    public static final int notification_big_circle_margin = 2131166298;
    public static final int notification_content_margin_start = 2131166299;
    public static final int notification_large_icon_height = 2131166300;
    public static final int notification_large_icon_width = 2131166301;
    public static final int notification_main_column_padding_top = 2131166302;
    public static final int notification_media_narrow_margin = 2131166303;
    public static final int notification_right_icon_size = 2131166304;
    public static final int notification_right_side_padding_top = 2131166305;
    public static final int notification_small_icon_background_padding = 2131166306;
    public static final int notification_small_icon_size_as_large = 2131166307;
    public static final int notification_subtext_size = 2131166308;
    public static final int notification_top_pad = 2131166309;
    public static final int notification_top_pad_large_text = 2131166310;
    /**
     * The last run covers 2131166321 to 2131166328. It mixes constant fields with four blank
     * finals, which take 2131166324, 2131166325, 2131166327 and 2131166328.
     */
    public static final int tooltip_corner_radius = 2131166321;
    public static final int tooltip_horizontal_padding = 2131166322;
    public static final int tooltip_margin = 2131166323;
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = 2131166326;
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;

    static {
        // This block runs once, when the class is first initialized, for example on the first read
        // of a blank-final field. Java requires each blank final to be assigned exactly once here,
        // so dropping or repeating an assignment fails to compile.
        abc_action_bar_stacked_max_height = 2131165853;
        abc_action_bar_stacked_tab_max_width = 2131165854;
        abc_cascading_menus_min_smallest_width = 2131165866;
        abc_config_prefDialogWidth = 2131165867;
        abc_dropdownitem_icon_width = 2131165885;
        abc_dropdownitem_text_padding_left = 2131165886;
        abc_search_view_preferred_height = 2131165898;
        abc_search_view_preferred_width = 2131165899;
        tooltip_precise_anchor_extra_offset = 2131166324;
        tooltip_precise_anchor_threshold = 2131166325;
        tooltip_y_offset_non_touch = 2131166327;
        tooltip_y_offset_touch = 2131166328;
    }

    /**
     * The public no-argument constructor has an empty body, and an instance carries no state
     * because every field is static.
     */
    public R$dimen() {
    }
}
