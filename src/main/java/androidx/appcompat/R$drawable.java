/*
 * Gives each drawable name its own int identifier, stored as a public static final field, with an
 * empty constructor as the only other member. Forty-five fields are blank finals assigned in the
 * static block; the rest are compile-time constants with initializers. The abc_ fields cover
 * 2131230790 to 2131230875 with no gaps, and their blank finals are interleaved with constant
 * fields in that range. Three shorter runs follow, and across the whole class no two fields share
 * a value.
 */
package androidx.appcompat;

/**
 * The class is final and all its members are static, so values are read as R$drawable.name without
 * creating an instance.
 */
public final class R$drawable {
    /**
     * This is the first of the blank finals. The static block gives it 2131230790, the lowest
     * value in the class and one below the 2131230791 of the next field.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    public static final int abc_action_bar_item_background_material = 2131230791;
    /**
     * Three blank finals in a row receive 2131230792, 2131230793 and 2131230794, so the sequence
     * continues into the constant 2131230795 below.
     */
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    /**
     * The constant initializer means a class using this field compiles 2131230795 directly into
     * its code. It can also serve as a switch case label, which abc_btn_check_material_anim above
     * cannot.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230795;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230796;
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230801;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230802;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230803;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230804;
    /**
     * These blank finals receive 2131230805 to 2131230807, bridging the constants 2131230804 and
     * 2131230808.
     */
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = 2131230808;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_material = 2131230811;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230812;
    public static final int abc_ic_clear_material = 2131230813;
    /**
     * This blank final gets 2131230814, and the pairs at 171 and 174 get 2131230816 to 2131230817
     * and 2131230819 to 2131230821. They fill the holes left between the constant icon fields.
     */
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 2131230815;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 2131230818;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_material = 2131230822;
    public static final int abc_ic_star_black_16dp = 2131230823;
    public static final int abc_ic_star_black_36dp = 2131230824;
    public static final int abc_ic_star_black_48dp = 2131230825;
    public static final int abc_ic_star_half_black_16dp = 2131230826;
    public static final int abc_ic_star_half_black_36dp = 2131230827;
    public static final int abc_ic_star_half_black_48dp = 2131230828;
    public static final int abc_ic_voice_search_api_material = 2131230829;
    public static final int abc_item_background_holo_dark = 2131230830;
    public static final int abc_item_background_holo_light = 2131230831;
    public static final int abc_list_divider_material = 2131230832;
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = 2131230834;
    public static final int abc_list_longpressed_holo = 2131230835;
    public static final int abc_list_pressed_holo_dark = 2131230836;
    public static final int abc_list_pressed_holo_light = 2131230837;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230838;
    public static final int abc_list_selector_background_transition_holo_light = 2131230839;
    public static final int abc_list_selector_disabled_holo_dark = 2131230840;
    public static final int abc_list_selector_disabled_holo_light = 2131230841;
    public static final int abc_list_selector_holo_dark = 2131230842;
    public static final int abc_list_selector_holo_light = 2131230843;
    /**
     * These five blank finals receive 2131230844 to 2131230848, between 2131230843 and 2131230849.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230849;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230850;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230851;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230852;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230853;
    /**
     * Blank finals take 2131230854 to 2131230861. Only abc_tab_indicator_mtrl_alpha is a constant,
     * at 2131230862, and the blank finals from abc_text_cursor_material onward take 2131230863 to
     * 2131230874.
     */
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230862;
    public static final int abc_text_cursor_material;
    /**
     * Because these fields are not constant variables, a class that reads them picks up whatever
     * the static block assigned at run time. Changing a value there takes effect without
     * recompiling the classes that read it.
     */
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    /**
     * This field closes the abc_ run at 2131230875, so the 86 fields from
     * abc_ab_share_pack_mtrl_alpha to here use each value from 2131230790 to 2131230875 once.
     */
    public static final int abc_vector_test = 2131230875;
    /**
     * The next run starts 42 higher, at 2131230917, and its eight constant fields rise by one to
     * 2131230924.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230917;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230918;
    public static final int btn_checkbox_unchecked_mtrl = 2131230919;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230920;
    public static final int btn_radio_off_mtrl = 2131230921;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230922;
    public static final int btn_radio_on_mtrl = 2131230923;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230924;
    /**
     * Twelve consecutive constants, from 2131231126 to 2131231137.
     */
    public static final int notification_action_background = 2131231126;
    public static final int notification_bg = 2131231127;
    public static final int notification_bg_low = 2131231128;
    public static final int notification_bg_low_normal = 2131231129;
    public static final int notification_bg_low_pressed = 2131231130;
    public static final int notification_bg_normal = 2131231131;
    public static final int notification_bg_normal_pressed = 2131231132;
    public static final int notification_icon_background = 2131231133;
    public static final int notification_template_icon_bg = 2131231134;
    public static final int notification_template_icon_low_bg = 2131231135;
    public static final int notification_tile_bg = 2131231136;
    public static final int notify_panel_notification_icon_bg = 2131231137;
    /**
     * The final two values, 2131231193 and 2131231194, are the highest in the class.
     */
    public static final int tooltip_frame_dark = 2131231193;
    public static final int tooltip_frame_light = 2131231194;

    static {
        // This block runs once, during class initialization and before any code outside the class
        // can read these fields. Each assignment is a literal that reads no other field, so the
        // order of the assignments does not change any result. Every blank final must be assigned
        // exactly once here, or the class fails to compile.
        abc_ab_share_pack_mtrl_alpha = 2131230790;
        abc_btn_borderless_material = 2131230792;
        abc_btn_check_material = 2131230793;
        abc_btn_check_material_anim = 2131230794;
        abc_btn_colored_material = 2131230797;
        abc_btn_default_mtrl_shape = 2131230798;
        abc_btn_radio_material = 2131230799;
        abc_btn_radio_material_anim = 2131230800;
        abc_cab_background_internal_bg = 2131230805;
        abc_cab_background_top_material = 2131230806;
        abc_cab_background_top_mtrl_alpha = 2131230807;
        abc_dialog_material_background = 2131230809;
        abc_edit_text_material = 2131230810;
        abc_ic_commit_search_api_mtrl_alpha = 2131230814;
        abc_ic_menu_copy_mtrl_am_alpha = 2131230816;
        abc_ic_menu_cut_mtrl_alpha = 2131230817;
        abc_ic_menu_paste_mtrl_am_alpha = 2131230819;
        abc_ic_menu_selectall_mtrl_alpha = 2131230820;
        abc_ic_menu_share_mtrl_alpha = 2131230821;
        abc_list_divider_mtrl_alpha = 2131230833;
        abc_menu_hardkey_panel_mtrl_mult = 2131230844;
        abc_popup_background_mtrl_mult = 2131230845;
        abc_ratingbar_indicator_material = 2131230846;
        abc_ratingbar_material = 2131230847;
        abc_ratingbar_small_material = 2131230848;
        abc_seekbar_thumb_material = 2131230854;
        abc_seekbar_tick_mark_material = 2131230855;
        abc_seekbar_track_material = 2131230856;
        abc_spinner_mtrl_am_alpha = 2131230857;
        abc_spinner_textfield_background_material = 2131230858;
        abc_switch_thumb_material = 2131230859;
        abc_switch_track_mtrl_alpha = 2131230860;
        abc_tab_indicator_material = 2131230861;
        abc_text_cursor_material = 2131230863;
        abc_text_select_handle_left_mtrl_dark = 2131230864;
        abc_text_select_handle_left_mtrl_light = 2131230865;
        abc_text_select_handle_middle_mtrl_dark = 2131230866;
        abc_text_select_handle_middle_mtrl_light = 2131230867;
        abc_text_select_handle_right_mtrl_dark = 2131230868;
        abc_text_select_handle_right_mtrl_light = 2131230869;
        abc_textfield_activated_mtrl_alpha = 2131230870;
        abc_textfield_default_mtrl_alpha = 2131230871;
        abc_textfield_search_activated_mtrl_alpha = 2131230872;
        abc_textfield_search_default_mtrl_alpha = 2131230873;
        abc_textfield_search_material = 2131230874;
    }

    /**
     * The constructor is empty, and an instance holds nothing because every field is static.
     */
    public R$drawable() {
    }
}
