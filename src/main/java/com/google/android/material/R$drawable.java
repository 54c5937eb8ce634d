/*
 * Maps drawable resource names to the int IDs that Android calls such as Context.getDrawable(int)
 * or View.setBackgroundResource(int) take. The class has no state and no methods, so callers only
 * read a field and pass the number on. Every field is a static final int set from a literal, which
 * makes it a Java constant variable. The number is therefore copied into each class that reads it,
 * and it can serve as a switch case label. The values strictly increase in declaration order, so
 * no two fields share an ID.
 */
package com.google.android.material;

public final class R$drawable {
  /**
   * The abc_ run that starts here has no gaps. From 2131165242 here to 2131165320 at
   * abc_vector_test there are 79 fields and 320 − 242 + 1 = 79 values, so each field is exactly
   * one above the one before.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165242;
  
  public static final int abc_action_bar_item_background_material = 2131165243;
  
  public static final int abc_btn_borderless_material = 2131165244;
  
  public static final int abc_btn_check_material = 2131165245;
  
  public static final int abc_btn_check_material_anim = 2131165246;
  
  /**
   * The _000 and _015 frames are separate IDs, 2131165247 and 2131165248. Adding 1 to an ID
   * reaches the next field only inside a gap-free run like this one, and the same step fails
   * across the gaps further down.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131165247;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2131165248;
  
  public static final int abc_btn_colored_material = 2131165249;
  
  public static final int abc_btn_default_mtrl_shape = 2131165250;
  
  public static final int abc_btn_radio_material = 2131165251;
  
  public static final int abc_btn_radio_material_anim = 2131165252;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165253;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165254;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165255;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165256;
  
  public static final int abc_cab_background_internal_bg = 2131165257;
  
  public static final int abc_cab_background_top_material = 2131165258;
  
  public static final int abc_cab_background_top_mtrl_alpha = 2131165259;
  
  public static final int abc_control_background_material = 2131165260;
  
  public static final int abc_dialog_material_background = 2131165261;
  
  public static final int abc_edit_text_material = 2131165262;
  
  public static final int abc_ic_ab_back_material = 2131165263;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165264;
  
  public static final int abc_ic_clear_material = 2131165265;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165266;
  
  public static final int abc_ic_go_search_api_material = 2131165267;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165268;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165269;
  
  public static final int abc_ic_menu_overflow_material = 2131165270;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165271;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165272;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 2131165273;
  
  public static final int abc_ic_search_api_material = 2131165274;
  
  public static final int abc_ic_voice_search_api_material = 2131165275;
  
  /**
   * Dark and light variants are neighbouring but distinct IDs (2131165276 and 2131165277), so
   * switching theme here means reading a different field, not passing a flag.
   */
  public static final int abc_item_background_holo_dark = 2131165276;
  
  public static final int abc_item_background_holo_light = 2131165277;
  
  public static final int abc_list_divider_material = 2131165278;
  
  public static final int abc_list_divider_mtrl_alpha = 2131165279;
  
  public static final int abc_list_focused_holo = 2131165280;
  
  public static final int abc_list_longpressed_holo = 2131165281;
  
  public static final int abc_list_pressed_holo_dark = 2131165282;
  
  public static final int abc_list_pressed_holo_light = 2131165283;
  
  public static final int abc_list_selector_background_transition_holo_dark = 2131165284;
  
  public static final int abc_list_selector_background_transition_holo_light = 2131165285;
  
  public static final int abc_list_selector_disabled_holo_dark = 2131165286;
  
  public static final int abc_list_selector_disabled_holo_light = 2131165287;
  
  public static final int abc_list_selector_holo_dark = 2131165288;
  
  public static final int abc_list_selector_holo_light = 2131165289;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165290;
  
  public static final int abc_popup_background_mtrl_mult = 2131165291;
  
  public static final int abc_ratingbar_indicator_material = 2131165292;
  
  public static final int abc_ratingbar_material = 2131165293;
  
  public static final int abc_ratingbar_small_material = 2131165294;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165295;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165296;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165297;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 2131165298;
  
  public static final int abc_scrubber_track_mtrl_alpha = 2131165299;
  
  public static final int abc_seekbar_thumb_material = 2131165300;
  
  public static final int abc_seekbar_tick_mark_material = 2131165301;
  
  public static final int abc_seekbar_track_material = 2131165302;
  
  public static final int abc_spinner_mtrl_am_alpha = 2131165303;
  
  public static final int abc_spinner_textfield_background_material = 2131165304;
  
  public static final int abc_star_black_48dp = 2131165305;
  
  public static final int abc_star_half_black_48dp = 2131165306;
  
  public static final int abc_switch_thumb_material = 2131165307;
  
  public static final int abc_switch_track_mtrl_alpha = 2131165308;
  
  public static final int abc_tab_indicator_material = 2131165309;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131165310;
  
  public static final int abc_text_cursor_material = 2131165311;
  
  public static final int abc_text_select_handle_left_mtrl = 2131165312;
  
  public static final int abc_text_select_handle_middle_mtrl = 2131165313;
  
  public static final int abc_text_select_handle_right_mtrl = 2131165314;
  
  public static final int abc_textfield_activated_mtrl_alpha = 2131165315;
  
  public static final int abc_textfield_default_mtrl_alpha = 2131165316;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165317;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2131165318;
  
  public static final int abc_textfield_search_material = 2131165319;
  
  public static final int abc_vector_test = 2131165320;
  
  /**
   * A gap opens here. avd_hide_password is 2131165380, which is 60 above abc_vector_test, so no
   * field in this class holds the values between them, and a loop that steps through IDs one at a
   * time would meet numbers this class does not name.
   */
  public static final int avd_hide_password = 2131165380;
  
  public static final int avd_show_password = 2131165381;
  
  public static final int btn_checkbox_checked_mtrl = 2131165401;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165402;
  
  public static final int btn_checkbox_unchecked_mtrl = 2131165403;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165404;
  
  /**
   * btn_radio_off_mtrl skips 2131165405, the value one past
   * btn_checkbox_unchecked_to_checked_mtrl_animation at 2131165404.
   */
  public static final int btn_radio_off_mtrl = 2131165406;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 2131165407;
  
  public static final int btn_radio_on_mtrl = 2131165408;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 2131165409;
  
  /**
   * The design_ entries resume at 2131165458, after 48 unnamed values (2131165410 to 2131165457),
   * and run five in a row to 2131165462.
   */
  public static final int design_fab_background = 2131165458;
  
  public static final int design_ic_visibility = 2131165459;
  
  public static final int design_ic_visibility_off = 2131165460;
  
  public static final int design_password_eye = 2131165461;
  
  public static final int design_snackbar_background = 2131165462;
  
  /**
   * The ic_ icons are sparse. After 2131165504 the next is 2131165512, a step of 8, then 513, then
   * 521, another step of 8, before a short gap-free stretch.
   */
  public static final int ic_arrow_back_black_24 = 2131165504;
  
  public static final int ic_clear_black_24 = 2131165512;
  
  public static final int ic_clock_black_24dp = 2131165513;
  
  public static final int ic_keyboard_black_24dp = 2131165521;
  
  public static final int ic_m3_chip_check = 2131165522;
  
  public static final int ic_m3_chip_checked_circle = 2131165523;
  
  public static final int ic_m3_chip_close = 2131165524;
  
  public static final int ic_mtrl_checked_circle = 2131165529;
  
  public static final int ic_mtrl_chip_checked_black = 2131165530;
  
  public static final int ic_mtrl_chip_checked_circle = 2131165531;
  
  public static final int ic_mtrl_chip_close_circle = 2131165532;
  
  public static final int ic_search_black_24 = 2131165556;
  
  /**
   * The m3_ entries form a gap-free block of 11 IDs, 2131165599 through 2131165609.
   */
  public static final int m3_appbar_background = 2131165599;
  
  /**
   * m3_avd_hide_password (2131165600) is a different ID from avd_hide_password (2131165380).
   * Swapping one for the other loads a different resource even though the names nearly match.
   */
  public static final int m3_avd_hide_password = 2131165600;
  
  public static final int m3_avd_show_password = 2131165601;
  
  public static final int m3_password_eye = 2131165602;
  
  public static final int m3_popupmenu_background_overlay = 2131165603;
  
  public static final int m3_radiobutton_ripple = 2131165604;
  
  public static final int m3_selection_control_ripple = 2131165605;
  
  public static final int m3_tabs_background = 2131165606;
  
  public static final int m3_tabs_line_indicator = 2131165607;
  
  public static final int m3_tabs_rounded_line_indicator = 2131165608;
  
  public static final int m3_tabs_transparent_background = 2131165609;
  
  /**
   * The material_ block is gap-free, with 10 fields from 2131165619 to 2131165628.
   */
  public static final int material_cursor_drawable = 2131165619;
  
  public static final int material_ic_calendar_black_24dp = 2131165620;
  
  public static final int material_ic_clear_black_24dp = 2131165621;
  
  public static final int material_ic_edit_black_24dp = 2131165622;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165623;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165624;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165625;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165626;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 2131165627;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 2131165628;
  
  /**
   * The mtrl_ block is the longest gap-free run after abc_, with 37 fields from 2131165720 to
   * 2131165756.
   */
  public static final int mtrl_bottomsheet_drag_handle = 2131165720;
  
  public static final int mtrl_checkbox_button = 2131165721;
  
  /**
   * The order of words in these names matters. button_checked_unchecked is 2131165722 while
   * button_unchecked_checked is 2131165730, so reversing the words names a different resource.
   */
  public static final int mtrl_checkbox_button_checked_unchecked = 2131165722;
  
  public static final int mtrl_checkbox_button_icon = 2131165723;
  
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131165724;
  
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131165725;
  
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131165726;
  
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131165727;
  
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131165728;
  
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131165729;
  
  public static final int mtrl_checkbox_button_unchecked_checked = 2131165730;
  
  public static final int mtrl_dialog_background = 2131165731;
  
  public static final int mtrl_dropdown_arrow = 2131165732;
  
  public static final int mtrl_ic_arrow_drop_down = 2131165733;
  
  public static final int mtrl_ic_arrow_drop_up = 2131165734;
  
  public static final int mtrl_ic_cancel = 2131165735;
  
  public static final int mtrl_ic_check_mark = 2131165736;
  
  public static final int mtrl_ic_checkbox_checked = 2131165737;
  
  public static final int mtrl_ic_checkbox_unchecked = 2131165738;
  
  public static final int mtrl_ic_error = 2131165739;
  
  public static final int mtrl_ic_indeterminate = 2131165740;
  
  public static final int mtrl_navigation_bar_item_background = 2131165741;
  
  public static final int mtrl_popupmenu_background = 2131165742;
  
  public static final int mtrl_popupmenu_background_overlay = 2131165743;
  
  public static final int mtrl_switch_thumb = 2131165744;
  
  public static final int mtrl_switch_thumb_checked = 2131165745;
  
  /**
   * Word order matters here too: checked_pressed is 2131165746 and pressed_checked is 2131165749,
   * three apart.
   */
  public static final int mtrl_switch_thumb_checked_pressed = 2131165746;
  
  public static final int mtrl_switch_thumb_checked_unchecked = 2131165747;
  
  public static final int mtrl_switch_thumb_pressed = 2131165748;
  
  public static final int mtrl_switch_thumb_pressed_checked = 2131165749;
  
  public static final int mtrl_switch_thumb_pressed_unchecked = 2131165750;
  
  public static final int mtrl_switch_thumb_unchecked = 2131165751;
  
  public static final int mtrl_switch_thumb_unchecked_checked = 2131165752;
  
  public static final int mtrl_switch_thumb_unchecked_pressed = 2131165753;
  
  public static final int mtrl_switch_track = 2131165754;
  
  public static final int mtrl_switch_track_decoration = 2131165755;
  
  public static final int mtrl_tabs_default_indicator = 2131165756;
  
  /**
   * navigation_empty_icon is 2131165760, which leaves 2131165757 to 2131165759 unnamed after
   * mtrl_tabs_default_indicator.
   */
  public static final int navigation_empty_icon = 2131165760;
  
  /**
   * Eight notification_ backgrounds are gap-free, from 2131165775 to 2131165782.
   */
  public static final int notification_action_background = 2131165775;
  
  public static final int notification_bg = 2131165776;
  
  public static final int notification_bg_low = 2131165777;
  
  public static final int notification_bg_low_normal = 2131165778;
  
  public static final int notification_bg_low_pressed = 2131165779;
  
  public static final int notification_bg_normal = 2131165780;
  
  public static final int notification_bg_normal_pressed = 2131165781;
  
  public static final int notification_icon_background = 2131165782;
  
  /**
   * notification_template_icon_bg is 2131165784, so 2131165783 has no field here.
   */
  public static final int notification_template_icon_bg = 2131165784;
  
  public static final int notification_template_icon_low_bg = 2131165785;
  
  public static final int notification_tile_bg = 2131165786;
  
  public static final int notify_panel_notification_icon_bg = 2131165787;
  
  /**
   * test_level_drawable sits 61 above notify_panel_notification_icon_bg (2131165848 − 2131165787).
   */
  public static final int test_level_drawable = 2131165848;
  
  /**
   * The tooltip frames hold the two largest values in the class, 2131165857 and 2131165858. Any
   * added field must not reuse a number already listed, or two names would load the same resource.
   */
  public static final int tooltip_frame_dark = 2131165857;
  
  public static final int tooltip_frame_light = 2131165858;
}
