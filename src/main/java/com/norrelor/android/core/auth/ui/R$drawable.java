/*
 * Holds compile-time int constants that give each drawable resource a fixed identifier, for code
 * in this package to pass to Android resource lookups in place of names. Every value shares the
 * upper half 0x7f07. The lower sixteen bits form an entry number that rises strictly down the
 * listing, often by more than one. The class has no methods and no instance state, so callers only
 * read the fields. Each field is a constant expression, so the compiler copies its number into
 * every class that reads it rather than loading it from here at run time.
 */
package com.norrelor.android.core.auth.ui;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance carries nothing because every field is static. The
 * fields are constant expressions, so they can serve directly as case labels in a switch. Any
 * class that reads one keeps its own copy of the number in its bytecode. If a value here changes,
 * every such reader must be recompiled, or it will keep asking for the old number.
 */
public final class R$drawable {
    /**
     * In the standard Android resource layout, 0x7f07003a splits three ways. The value shifted
     * right by 24 gives 0x7f, the package byte. Shifting right by 16 and masking with 0xff gives
     * 0x07, the type byte. Masking with 0xffff gives 0x003a, the entry number 58. The first two
     * parts are the same for every field in this class, so comparing two of these IDs comes down
     * to comparing their low sixteen bits.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f07003a;
    public static final int abc_action_bar_item_background_material = 0x7f07003b;
    public static final int abc_btn_borderless_material = 0x7f07003c;
    public static final int abc_btn_check_material = 0x7f07003d;
    public static final int abc_btn_check_material_anim = 0x7f07003e;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07003f;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070040;
    public static final int abc_btn_colored_material = 0x7f070041;
    public static final int abc_btn_default_mtrl_shape = 0x7f070042;
    public static final int abc_btn_radio_material = 0x7f070043;
    public static final int abc_btn_radio_material_anim = 0x7f070044;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070045;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070046;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070047;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070048;
    public static final int abc_cab_background_internal_bg = 0x7f070049;
    public static final int abc_cab_background_top_material = 0x7f07004a;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f07004b;
    public static final int abc_control_background_material = 0x7f07004c;
    public static final int abc_dialog_material_background = 0x7f07004d;
    public static final int abc_edit_text_material = 0x7f07004e;
    public static final int abc_ic_ab_back_material = 0x7f07004f;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070050;
    public static final int abc_ic_clear_material = 0x7f070051;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070052;
    public static final int abc_ic_go_search_api_material = 0x7f070053;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070054;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070055;
    public static final int abc_ic_menu_overflow_material = 0x7f070056;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070057;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070058;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070059;
    public static final int abc_ic_search_api_material = 0x7f07005a;
    public static final int abc_ic_voice_search_api_material = 0x7f07005b;
    public static final int abc_item_background_holo_dark = 0x7f07005c;
    public static final int abc_item_background_holo_light = 0x7f07005d;
    public static final int abc_list_divider_material = 0x7f07005e;
    public static final int abc_list_divider_mtrl_alpha = 0x7f07005f;
    public static final int abc_list_focused_holo = 0x7f070060;
    public static final int abc_list_longpressed_holo = 0x7f070061;
    public static final int abc_list_pressed_holo_dark = 0x7f070062;
    public static final int abc_list_pressed_holo_light = 0x7f070063;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070064;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070065;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070066;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070067;
    public static final int abc_list_selector_holo_dark = 0x7f070068;
    public static final int abc_list_selector_holo_light = 0x7f070069;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07006a;
    public static final int abc_popup_background_mtrl_mult = 0x7f07006b;
    public static final int abc_ratingbar_indicator_material = 0x7f07006c;
    public static final int abc_ratingbar_material = 0x7f07006d;
    public static final int abc_ratingbar_small_material = 0x7f07006e;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07006f;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070070;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070071;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070072;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070073;
    public static final int abc_seekbar_thumb_material = 0x7f070074;
    public static final int abc_seekbar_tick_mark_material = 0x7f070075;
    public static final int abc_seekbar_track_material = 0x7f070076;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070077;
    public static final int abc_spinner_textfield_background_material = 0x7f070078;
    public static final int abc_star_black_48dp = 0x7f070079;
    public static final int abc_star_half_black_48dp = 0x7f07007a;
    public static final int abc_switch_thumb_material = 0x7f07007b;
    public static final int abc_switch_track_mtrl_alpha = 0x7f07007c;
    public static final int abc_tab_indicator_material = 0x7f07007d;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07007e;
    public static final int abc_text_cursor_material = 0x7f07007f;
    public static final int abc_text_select_handle_left_mtrl = 0x7f070080;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f070081;
    public static final int abc_text_select_handle_right_mtrl = 0x7f070082;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070083;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070084;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070085;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070086;
    public static final int abc_textfield_search_material = 0x7f070087;
    /**
     * This field closes an unbroken run that starts at 0x7f07003a and steps by exactly one. The
     * entries go from 0x3a (58) to 0x88 (136): 136 minus 58 is 78, plus one gives 79 constants.
     * That count matches the 79 fields declared from the top of the class down to here.
     */
    public static final int abc_vector_test = 0x7f070088;
    /**
     * The value jumps from 0x88 to 0x8b here, a step of three rather than one. No code may
     * therefore derive a neighbouring ID by adding one to a known ID. The number after the last
     * underscore in this name is only part of the identifier and has no bearing on the value it
     * holds.
     */
    public static final int afghanistan_50351 = 0x7f07008b;
    public static final int albania_50318 = 0x7f07008c;
    public static final int algeria_50316 = 0x7f07008d;
    public static final int american_50319 = 0x7f07008e;
    public static final int andorra_50320 = 0x7f07008f;
    public static final int angola_50317 = 0x7f070090;
    public static final int anguilla_50330 = 0x7f070091;
    public static final int antigua_50321 = 0x7f070092;
    /**
     * The entry number jumps from 0x92 (146) to 0xbe (190) here, a step of 44 between two adjacent
     * fields. A field's position in this listing therefore does not predict its value. Any table
     * that maps positions to IDs has to read each constant, not compute it from a base and an
     * offset.
     */
    public static final int argentina_50335 = 0x7f0700be;
    public static final int armenia_50322 = 0x7f0700bf;
    public static final int aruba_50324 = 0x7f0700c0;
    public static final int atl_vs_hou = 0x7f0700c1;
    public static final int australia_50329 = 0x7f0700c2;
    public static final int austria_50323 = 0x7f0700c3;
    public static final int azerbaijan_50327 = 0x7f0700c6;
    public static final int background_go_premium = 0x7f0700c7;
    public static final int bahamas_50328 = 0x7f0700c8;
    public static final int bahrain_50325 = 0x7f0700c9;
    public static final int bangladesh_50326 = 0x7f0700ca;
    public static final int barbados_50331 = 0x7f0700cb;
    public static final int belarus_50334 = 0x7f0700cc;
    public static final int belgium_50332 = 0x7f0700cd;
    public static final int belize_50360 = 0x7f0700ce;
    public static final int benin_50333 = 0x7f0700cf;
    public static final int bermuda_50361 = 0x7f0700d0;
    public static final int bhutan_50380 = 0x7f0700d1;
    public static final int bolivia_50337 = 0x7f0700d2;
    public static final int bos_vs_tb = 0x7f0700d3;
    public static final int bosnia_50338 = 0x7f0700d4;
    public static final int botswana_50336 = 0x7f0700d5;
    public static final int brazil_50342 = 0x7f0700d6;
    public static final int british_50386 = 0x7f0700d7;
    public static final int brunei_50366 = 0x7f0700d8;
    /**
     * These four names form a pair of states and a pair of transitions. They take consecutive
     * entries 0xd9 to 0xdc. The next group starts at 0xde, two steps on, so names that look paired
     * do not sit at a fixed distance from each other. Code that needs one from another must
     * reference both fields by name.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0700d9;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700da;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0700db;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700dc;
    public static final int btn_radio_off_mtrl = 0x7f0700de;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0700df;
    public static final int btn_radio_on_mtrl = 0x7f0700e0;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0700e1;
    public static final int bulgaria_50339 = 0x7f0700e2;
    public static final int burkina_50340 = 0x7f0700e3;
    public static final int burundi_50343 = 0x7f0700e4;
    public static final int cambodia_50365 = 0x7f0700e5;
    public static final int cameroon_50341 = 0x7f0700e6;
    public static final int canada_50346 = 0x7f0700e7;
    public static final int cape_50347 = 0x7f0700e8;
    public static final int cayman_islands_50382 = 0x7f0700e9;
    public static final int central_50344 = 0x7f0700ea;
    public static final int chad_50345 = 0x7f0700eb;
    public static final int chile_50348 = 0x7f0700ec;
    public static final int china_50349 = 0x7f0700ed;
    public static final int christmas_50350 = 0x7f0700ee;
    /**
     * Names with and without a trailing number share one value ordering. Here a name with no
     * suffix falls between two suffixed names, at 0xef. No category of fields occupies its own
     * contiguous range, so a range check on the value cannot tell one kind of entry from another.
     */
    public static final int circle_badge = 0x7f0700ef;
    public static final int cocos_islands_50359 = 0x7f0700f0;
    public static final int colombia_50352 = 0x7f0700f1;
    public static final int comoros_50354 = 0x7f070105;
    /**
     * These two fields share the same leading word and differ only in their numeric suffix. They
     * hold distinct values, 0x7f070106 and 0x7f070107. Any lookup keyed on the leading word alone
     * would map both to one slot and lose one of them. The full field name is the only thing that
     * tells them apart.
     */
    public static final int congo_50353 = 0x7f070106;
    public static final int congo_50355 = 0x7f070107;
    public static final int costa_rica_50370 = 0x7f070108;
    public static final int cote_divoire_50356 = 0x7f070109;
    public static final int croatia_50429 = 0x7f07010a;
    public static final int cuba_50357 = 0x7f07010b;
    public static final int curacao_50358 = 0x7f07010c;
    public static final int cyprus_50369 = 0x7f07010d;
    public static final int czech_50362 = 0x7f07010e;
    public static final int denmark_50363 = 0x7f070111;
    public static final int djibouti_50364 = 0x7f070117;
    public static final int dominica_50371 = 0x7f070118;
    public static final int dominican_50391 = 0x7f070119;
    public static final int east_timor_50367 = 0x7f07011a;
    public static final int ecuador_50389 = 0x7f07011b;
    public static final int egypt_50401 = 0x7f07011c;
    public static final int el_50415 = 0x7f07011d;
    public static final int england_50368 = 0x7f07011e;
    public static final int equatorial_guinea_50373 = 0x7f07011f;
    public static final int eritrea_50376 = 0x7f070120;
    public static final int estonia_50372 = 0x7f070122;
    public static final int ethiopia_50374 = 0x7f070123;
    public static final int europe_50375 = 0x7f070124;
    public static final int falkland_islands_50414 = 0x7f070125;
    public static final int fiji_50395 = 0x7f070126;
    public static final int finland_50377 = 0x7f070127;
    public static final int french_50379 = 0x7f070128;
    public static final int french_50397 = 0x7f070129;
    public static final int gabon_50381 = 0x7f07012a;
    public static final int gambia_50383 = 0x7f07012b;
    public static final int georgia_50388 = 0x7f07012d;
    public static final int germany_50384 = 0x7f07012e;
    public static final int ghana_50385 = 0x7f07012f;
    public static final int gibraltar_50392 = 0x7f070130;
    public static final int greece_50387 = 0x7f070133;
    public static final int greenland_50390 = 0x7f070134;
    public static final int grenada_50393 = 0x7f070135;
    public static final int guam_50398 = 0x7f070136;
    public static final int guatemala_50467 = 0x7f070137;
    public static final int guernsey_50394 = 0x7f070138;
    public static final int guinea_50396 = 0x7f070139;
    public static final int guinea_50399 = 0x7f07013a;
    public static final int guyana_50400 = 0x7f07013b;
    public static final int haiti_50416 = 0x7f07013c;
    public static final int honduras_50402 = 0x7f07013d;
    public static final int hongkong_50405 = 0x7f07013e;
    public static final int hungary_50403 = 0x7f07013f;
    /**
     * These six names take consecutive entries 0x142 through 0x147. In this run each name and its
     * form ending in _low differ by exactly one. That spacing is only how these values happen to
     * fall and is not a rule code can rely on. Each variant must be referenced by its own field.
     */
    public static final int ic_call_answer = 0x7f070142;
    public static final int ic_call_answer_low = 0x7f070143;
    public static final int ic_call_answer_video = 0x7f070144;
    public static final int ic_call_answer_video_low = 0x7f070145;
    public static final int ic_call_decline = 0x7f070146;
    public static final int ic_call_decline_low = 0x7f070147;
    public static final int ic_deezer_export = 0x7f07014a;
    public static final int ic_france = 0x7f07014e;
    public static final int ic_generic_export = 0x7f07014f;
    public static final int ic_mini_player_next = 0x7f070155;
    public static final int ic_mini_player_pause = 0x7f070156;
    public static final int ic_mini_player_play = 0x7f070157;
    public static final int ic_mini_player_previous = 0x7f070158;
    /**
     * The plain name and the one ending in _mono hold 0x15d and 0x15e. The next field jumps to
     * 0x175, a step of 23, so the two are adjacent to each other but to nothing after them.
     */
    public static final int ic_notification = 0x7f07015d;
    public static final int ic_notification_mono = 0x7f07015e;
    public static final int ic_spotify_export = 0x7f070175;
    public static final int ic_sunset_arrow = 0x7f070178;
    public static final int ic_sunset_close = 0x7f070179;
    public static final int ic_sunset_stingray = 0x7f07017a;
    public static final int ic_sunset_tunein = 0x7f07017b;
    public static final int iceland_50404 = 0x7f07017f;
    public static final int india_50412 = 0x7f070180;
    public static final int indonesia_50406 = 0x7f070181;
    public static final int iran_50408 = 0x7f070182;
    public static final int iraq_50411 = 0x7f070183;
    public static final int ireland_50409 = 0x7f070184;
    public static final int isle_50480 = 0x7f070185;
    public static final int israel_50407 = 0x7f070186;
    public static final int italy_50410 = 0x7f070187;
    public static final int jamaica_50413 = 0x7f070188;
    public static final int japan_50417 = 0x7f070189;
    public static final int jersey_50423 = 0x7f07018a;
    public static final int jordan_50418 = 0x7f07018b;
    public static final int kazakhstan_50447 = 0x7f07018c;
    public static final int kenya_50419 = 0x7f07018d;
    public static final int kiribati_50420 = 0x7f07018e;
    public static final int kosovo_50421 = 0x7f07018f;
    public static final int kuwait_50422 = 0x7f070190;
    public static final int kyrgyzstan_50432 = 0x7f070191;
    public static final int la_vs_sf = 0x7f070192;
    public static final int laos_50424 = 0x7f070193;
    public static final int latvia_50425 = 0x7f070194;
    public static final int lebanon_50441 = 0x7f070195;
    public static final int lesotho_50430 = 0x7f070196;
    public static final int liberia_50426 = 0x7f070197;
    public static final int libya_50427 = 0x7f070198;
    public static final int liechtenstein_50436 = 0x7f070199;
    public static final int lithuania_50428 = 0x7f07019a;
    public static final int logo_large_dark_bg = 0x7f07019b;
    public static final int luxembourg_50431 = 0x7f07019e;
    public static final int macau_50434 = 0x7f0701aa;
    public static final int macedonia_50433 = 0x7f0701ab;
    public static final int madagascar_50435 = 0x7f0701ac;
    public static final int malawi_50439 = 0x7f0701ad;
    public static final int malaysia_50440 = 0x7f0701ae;
    public static final int maldives_50438 = 0x7f0701af;
    public static final int mali_50437 = 0x7f0701b0;
    public static final int malta_50444 = 0x7f0701b1;
    public static final int marshall_50442 = 0x7f0701b2;
    public static final int mauritania_50443 = 0x7f0701bd;
    public static final int mauritius_50445 = 0x7f0701be;
    /**
     * The entry number rises from 0x1be (446) to 0x20f (527) here, a step of 81. That is the
     * widest step between any two neighbouring fields in the listing. Code that stores these IDs
     * in an array indexed by entry number would need room up to the highest entry, with unused
     * slots in every gap like this one.
     */
    public static final int mexico_50554 = 0x7f07020f;
    public static final int micronesia_50446 = 0x7f070210;
    public static final int moldova_50472 = 0x7f070211;
    public static final int monaco_50448 = 0x7f070212;
    public static final int mongolia_50450 = 0x7f070213;
    public static final int montenegro_50550 = 0x7f070214;
    public static final int montserrat_50478 = 0x7f070215;
    public static final int morocco_50449 = 0x7f070216;
    public static final int mozambique_50454 = 0x7f070217;
    public static final int myanmar_burma_50451 = 0x7f07023d;
    public static final int namibia_50455 = 0x7f07023e;
    public static final int nauru_50452 = 0x7f07023f;
    public static final int nepal_50460 = 0x7f070241;
    public static final int netherlands_50453 = 0x7f070242;
    public static final int netherlands_50456 = 0x7f070243;
    public static final int new_50458 = 0x7f070244;
    public static final int new_50459 = 0x7f070245;
    public static final int nicaragua_50471 = 0x7f070246;
    public static final int niger_50457 = 0x7f070247;
    public static final int nigeria_50461 = 0x7f070248;
    public static final int niue_50462 = 0x7f070249;
    public static final int norfolk_50487 = 0x7f07024a;
    public static final int north_50463 = 0x7f07024b;
    public static final int northern_50464 = 0x7f07024c;
    public static final int northern_50476 = 0x7f07024d;
    public static final int norway_50465 = 0x7f07024e;
    /**
     * The thirteen names that begin with notification or notify sit in one unbroken run from 0x24f
     * to 0x25b. 0x25b minus 0x24f is 12, plus one gives 13. Only in this stretch can the group be
     * treated as a contiguous block, and that holds only while these exact values stand.
     */
    public static final int notification_action_background = 0x7f07024f;
    public static final int notification_bg = 0x7f070250;
    public static final int notification_bg_low = 0x7f070251;
    public static final int notification_bg_low_normal = 0x7f070252;
    public static final int notification_bg_low_pressed = 0x7f070253;
    public static final int notification_bg_normal = 0x7f070254;
    public static final int notification_bg_normal_pressed = 0x7f070255;
    public static final int notification_icon_background = 0x7f070256;
    public static final int notification_oversize_large_icon_bg = 0x7f070257;
    public static final int notification_template_icon_bg = 0x7f070258;
    public static final int notification_template_icon_low_bg = 0x7f070259;
    public static final int notification_tile_bg = 0x7f07025a;
    public static final int notify_panel_notification_icon_bg = 0x7f07025b;
    public static final int oman_50477 = 0x7f07025d;
    public static final int pakistan_50466 = 0x7f07025e;
    public static final int palau_50468 = 0x7f07025f;
    public static final int palestine_50469 = 0x7f070260;
    public static final int panama_50470 = 0x7f070261;
    public static final int papua_50474 = 0x7f070262;
    public static final int paraguay_50502 = 0x7f070263;
    public static final int peru_50473 = 0x7f070264;
    public static final int philippines_50475 = 0x7f070265;
    public static final int pitcairn_50491 = 0x7f070266;
    public static final int placeholder_logo = 0x7f070268;
    public static final int poland_50479 = 0x7f070269;
    public static final int portugal_50510 = 0x7f07026a;
    public static final int puerto_50481 = 0x7f07026c;
    public static final int qatar_50483 = 0x7f07026d;
    /**
     * This name sorts by value, not by spelling. It sits between the fields holding 0x26d and
     * 0x26f, although its letters would place it elsewhere in an alphabetical list. The listing as
     * a whole is ordered by value, so a search for a field by name has to scan rather than assume
     * alphabetical order.
     */
    public static final int norrelor_launcher_background = 0x7f07026e;
    public static final int romania_50485 = 0x7f07026f;
    public static final int russia_50482 = 0x7f070270;
    public static final int rwanda_50486 = 0x7f070271;
    public static final int sahrawi_50484 = 0x7f070272;
    /**
     * Three fields share the leading word saint and differ only in suffix. They take the
     * consecutive entries 0x273, 0x274 and 0x275. As with the other shared prefixes here, only the
     * full field name selects the right one.
     */
    public static final int saint_50488 = 0x7f070273;
    public static final int saint_50489 = 0x7f070274;
    public static final int saint_50490 = 0x7f070275;
    public static final int samoa_50492 = 0x7f070276;
    public static final int san_marino_50525 = 0x7f070277;
    public static final int sao_50493 = 0x7f070278;
    public static final int saudi_arabia_50516 = 0x7f070279;
    public static final int scotland_50494 = 0x7f07027a;
    public static final int senegal_50495 = 0x7f07027b;
    public static final int serbia_50529 = 0x7f07027c;
    public static final int seychelles_50496 = 0x7f07027d;
    public static final int sierra_50497 = 0x7f07027f;
    public static final int singapore_50499 = 0x7f070280;
    public static final int sint_maarten_50518 = 0x7f070281;
    public static final int slovakia_50498 = 0x7f070282;
    public static final int slovenia_50504 = 0x7f070283;
    public static final int solomon_50503 = 0x7f070284;
    public static final int somalia_50500 = 0x7f070285;
    public static final int south_africa_50501 = 0x7f070286;
    public static final int south_korea_50505 = 0x7f070287;
    public static final int south_sudan_50506 = 0x7f070288;
    public static final int spain_50548 = 0x7f070289;
    public static final int splash_background = 0x7f07028a;
    public static final int srilanka_50528 = 0x7f07028b;
    public static final int sudan_50507 = 0x7f07028c;
    public static final int sunset_norrelor_mark = 0x7f07028d;
    public static final int suriname_50508 = 0x7f07028e;
    public static final int swaziland_50520 = 0x7f07028f;
    public static final int sweden_50509 = 0x7f070290;
    public static final int switzeland_50511 = 0x7f070291;
    public static final int syria_50512 = 0x7f070292;
    public static final int taiwan_50513 = 0x7f070295;
    public static final int tajikistan_50519 = 0x7f070296;
    public static final int tanzania_50514 = 0x7f070297;
    public static final int test_level_drawable = 0x7f070298;
    public static final int thailand_50515 = 0x7f070299;
    public static final int the_cook_islands_50521 = 0x7f07029a;
    public static final int the_faroe_islands_50517 = 0x7f07029b;
    public static final int the_turks_and_caicos_islands_50532 = 0x7f07029c;
    public static final int togo_50522 = 0x7f07029d;
    public static final int tokelau_50523 = 0x7f07029e;
    public static final int tonga_50524 = 0x7f07029f;
    public static final int toolbar_ripple = 0x7f0702a0;
    public static final int tooltip_frame_dark = 0x7f0702a1;
    public static final int tooltip_frame_light = 0x7f0702a2;
    public static final int transnistria_50527 = 0x7f0702a3;
    public static final int trinidad_and_tobago_50526 = 0x7f0702a4;
    public static final int tunisia_50530 = 0x7f0702a5;
    public static final int turkey_50531 = 0x7f0702a6;
    public static final int turkmenistan_50551 = 0x7f0702a7;
    public static final int tuvalu_50535 = 0x7f0702a8;
    public static final int uganda_50537 = 0x7f0702a9;
    public static final int ukraine_50533 = 0x7f0702aa;
    public static final int united_arab_emirates_50534 = 0x7f0702ab;
    public static final int united_kingdom_50536 = 0x7f0702ac;
    /**
     * As a worked example, this value's low sixteen bits are 0x2ad, the entry number 685. Adding
     * that to 0x7f070000 (2131165184) gives 2131165869, the plain decimal form a debugger will
     * show for this field.
     */
    public static final int united_states_50539 = 0x7f0702ad;
    public static final int uruguay_50540 = 0x7f0702ae;
    public static final int uzbekistan_50538 = 0x7f0702af;
    public static final int vanuatu_50541 = 0x7f0702b0;
    public static final int vatican_50552 = 0x7f0702b1;
    public static final int venezuela_50542 = 0x7f0702b2;
    public static final int vietnam_50543 = 0x7f0702b6;
    public static final int virgin_islands_50553 = 0x7f0702b7;
    public static final int wales_50549 = 0x7f0702b8;
    public static final int wallis_and_dutuna_50544 = 0x7f0702b9;
    /**
     * The entry number steps from 0x2b9 to 0x2c5 here, twelve at once. The last three fields
     * follow with consecutive values. The final field, 0x7f0702c7, is the largest value in the
     * class: 2131165184 plus 711 gives 2131165895. The top byte is 0x7f, below 0x80, so every
     * value here is positive as a Java int. Sorting these IDs as signed ints therefore gives the
     * same order as their hexadecimal form.
     */
    public static final int yemen_50545 = 0x7f0702c5;
    public static final int zambia_50547 = 0x7f0702c6;
    public static final int zimbabwe_50546 = 0x7f0702c7;
}
