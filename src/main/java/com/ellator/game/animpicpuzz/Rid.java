/*
 * Gives names to fixed int values, grouped by name prefix (f_, i_, a_, snd_, voc_, bgm_, file_,
 * img_, plus Resource_End and SND_MAXNUMBER), with no methods and no mutable state. Within a
 * prefix, the values mostly form gapless runs that start at multiples of 200, but they are often
 * declared out of numeric order, and one run can be spread over distant parts of the class.
 * Different prefixes reuse the same numbers, so an int by itself does not say which family it came
 * from. Each field is a compile-time constant, so the compiler copies the value into every class
 * that references it, and those classes must be recompiled when a value here changes.
 */
package com.ellator.game.animpicpuzz;

/**
 * Declared final so it cannot be subclassed; it holds only static constants and no instance state.
 * Because every field is a constant expression, any of them can label a switch case. Two names
 * with the same value cannot both label cases in one switch without a duplicate-label compile
 * error: file_src_word and i_calendar_month01 are both 400.
 */
public final class Rid{

	/**
	 * The f_ constants take 0, 1 and 2 (f_global_scr here, f_anipack and f_objscript further down
	 * between i_ runs). The same three numbers also belong to i_pz_ui_icon_dia, i_icon_dia_mid and
	 * i_icon_dia_sm, and to snd_big_sting, snd_bottle_opener and snd_btn_move. Code that receives
	 * 0, 1 or 2 must already know which family it expects.
	 */
	public static final int f_global_scr = 0;
	/**
	 * Opens the i_ run 0 to 39, which is declared in strictly ascending order with no gaps and
	 * ends at i_result_popup. No i_ constant in the class uses 40 through 199, so a new entry here
	 * would take 40 without colliding with the next i_ run, which starts at 200 with
	 * i_board_cheker.
	 */
	public static final int i_pz_ui_icon_dia = 0;
	public static final int i_icon_dia_mid = 1;
	public static final int i_icon_dia_sm = 2;
	public static final int i_pz_icon_star = 3;
	public static final int i_result_clearbonus = 4;
	public static final int i_card_mark = 5;
	public static final int i_lock_icon_sm = 6;
	public static final int i_block_rect_frame = 7;
	public static final int i_turorial_arrow_north = 8;
	/**
	 * Each _en name sits exactly one above its base name: i_txt_btn_comm 9 and i_txt_btn_comm_en
	 * 10, i_title_banner 410 and i_title_banner_en 411, i_txt_nomatch 218 and i_txt_nomatch_en
	 * 219. The last pair is declared with the _en entry first, but the values keep the same
	 * one-apart spacing. Keep each pair adjacent when renumbering to preserve that pattern.
	 */
	public static final int i_txt_btn_comm = 9;
	public static final int i_txt_btn_comm_en = 10;
	public static final int i_ui_topboard = 11;
	public static final int i_title_bandbar = 12;
	public static final int i_wood_common_listbar = 13;
	public static final int i_popup_messagebox_obj = 14;
	public static final int i_entergame_popup = 15;
	public static final int i_entergame_popup_obj = 16;
	public static final int i_mgame_select_rect = 17;
	public static final int i_num_btn_stage = 18;
	public static final int i_prepare_popup = 19;
	public static final int i_preitem_icon_1 = 20;
	public static final int i_item_check_circle = 21;
	public static final int i_item_check_num = 22;
	public static final int i_game_mission_num = 23;
	public static final int i_prepare_inner = 24;
	public static final int i_result_gage = 25;
	public static final int i_result_star = 26;
	public static final int i_result_star_frame = 27;
	public static final int i_popup_gamemenu = 28;
	public static final int i_gamemenu_bar = 29;
	public static final int i_game_after_item_popup = 30;
	public static final int i_popup_mainmenu = 31;
	public static final int i_wood_common_popup = 32;
	public static final int i_works_gage = 33;
	public static final int i_works_gage_frame = 34;
	public static final int i_mgame_bonus_mark = 35;
	public static final int i_popup_rewardpng = 36;
	public static final int i_result_dungeon_hskill = 37;
	public static final int i_reward_popup = 38;
	public static final int i_result_popup = 39;
	/**
	 * f_anipack is declared between two i_ runs, but its value 1 equals i_icon_dia_mid and
	 * snd_bottle_opener. Its position in the source says nothing about which run it belongs to.
	 */
	public static final int f_anipack = 1;
	/**
	 * Opens the i_ run 4000 to 4018, declared in ascending order. Several names here echo lower i_
	 * entries without any fixed offset between the two: i_aqua_speech_balloon 4001 against
	 * i_speech_balloon 1615, i_aqua_slot_body 4002 against i_slot_body 1621,
	 * i_aqua_number_game_score 4012 against i_number_game_score 1406, and i_round_line_rect_2 4018
	 * against i_round_line_rect 1620. Neither member of such a pair can be computed from the
	 * other.
	 */
	public static final int i_ui_chip_frame_menu = 4000;
	public static final int i_aqua_speech_balloon = 4001;
	public static final int i_aqua_slot_body = 4002;
	public static final int i_aqua_slot_spin_round = 4003;
	public static final int i_aqua_slot_btn_getspins = 4004;
	public static final int i_aqua_slot_gain_frame = 4005;
	/**
	 * The six i_slot_*_normal values 4006 to 4011 follow the order blowfish, crab, dolphin,
	 * jellyfish, penguin, starfish. The same order holds for i_am_blowfish_normal to
	 * i_am_starfish_normal (4600 to 4605), i_blowfish_normal to i_starfish_normal (4619 to 4624),
	 * both i_mot_ runs and the i_aqua_largy_ run. A creature's index is therefore the same in each
	 * run: penguin is index 4, giving 4010, 4604 and 4623.
	 */
	public static final int i_slot_blowfish_normal = 4006;
	public static final int i_slot_crab_normal = 4007;
	public static final int i_slot_dolphin_normal = 4008;
	public static final int i_slot_jellyfish_normal = 4009;
	public static final int i_slot_penguin_normal = 4010;
	public static final int i_slot_starfish_normal = 4011;
	public static final int i_aqua_number_game_score = 4012;
	public static final int i_aqua_number_play_turn = 4013;
	public static final int i_number_power = 4014;
	public static final int i_number_pretty = 4015;
	public static final int i_icon_works = 4016;
	public static final int i_icon_key = 4017;
	public static final int i_round_line_rect_2 = 4018;
	/**
	 * f_objscript is 2, the same value as i_icon_dia_sm and snd_btn_move.
	 */
	public static final int f_objscript = 2;
	/**
	 * file_game_explain and file_game_network hold 200 and 201, which are also i_board_cheker and
	 * i_board_ui_top. A file_ id and an i_ id can be the same int.
	 */
	public static final int file_game_explain = 200;
	public static final int file_game_network = 201;
	/**
	 * The file_src_ run covers 400 to 415 with no gaps, but file_src_popup (401) is declared
	 * before file_src_word (400), so line order is not value order. Every number in this run is
	 * also used by the i_calendar_ to i_album_ run, and 400 and 401 are also used by voc_readgy
	 * and voc_go. The next free file_src_ value is 416.
	 */
	public static final int file_src_popup = 401;
	public static final int file_src_word = 400;
	public static final int file_src_etc = 402;
	public static final int file_src_etc2 = 403;
	public static final int file_src_etc3 = 404;
	public static final int file_src_gameitem = 405;
	public static final int file_src_gift_from = 406;
	public static final int file_src_works_name = 407;
	public static final int file_src_works_cnt = 408;
	public static final int file_src_mainmenu = 409;
	public static final int file_src_option = 410;
	public static final int file_src_animal_name = 411;
	public static final int file_src_coupon = 412;
	public static final int file_src_savegame = 413;
	public static final int file_src_agree = 414;
	public static final int file_src_agree_manage = 415;
	/**
	 * voc_go and voc_readgy hold 401 and 400, far from the voc_animal_ values 43 to 49. They share
	 * their numbers with file_src_popup, file_src_word, i_calendar_month_1 and i_calendar_month01.
	 */
	public static final int voc_go = 401;
	public static final int voc_readgy = 400;
	/**
	 * The i_ run 400 to 415 is declared in ascending order from i_calendar_month01 to
	 * i_album_middle_num. Every i_ run in the class begins at a multiple of 200: 0, 200, 400, 600,
	 * 800, 1000, 1200, 1400, 1600, 1800, 2000, 2400, 3600, 4000, 4200, 4400, 4600, 4800, 5000 and
	 * 5200. Each run also stays below the start of the next, so no two i_ runs overlap.
	 */
	public static final int i_calendar_month01 = 400;
	public static final int i_calendar_month_1 = 401;
	public static final int i_calendar_day_circle = 402;
	public static final int i_day_unit_small = 403;
	public static final int i_number_day_small_white = 404;
	public static final int i_gallery_back = 405;
	public static final int i_gallery_btn_back = 406;
	public static final int i_icon_new = 407;
	public static final int i_gallery_stage_normal = 408;
	public static final int i_gallery_icon_v = 409;
	public static final int i_title_banner = 410;
	public static final int i_title_banner_en = 411;
	public static final int i_title_banner_coming = 412;
	public static final int i_gallery_separator = 413;
	public static final int i_album_month_name_mid = 414;
	public static final int i_album_middle_num = 415;
	/**
	 * Every value from 1600 to 1620 is used here, in no numeric order: i_round_line_rect (1620)
	 * comes first and i_shell_rect (1601) last. The run continues at 1621 to 1628 with the i_slot_
	 * entries near the end of the class, so the next free value is 1629, not 1621.
	 */
	public static final int i_round_line_rect = 1620;
	public static final int i_baloon_green = 1619;
	public static final int i_finger_icon = 1616;
	public static final int i_speech_balloon = 1615;
	public static final int i_speaker_eff_circle = 1617;
	public static final int i_clear_stage_baloon = 1614;
	public static final int i_board_mainmenu = 1618;
	public static final int i_display_line_notice = 1611;
	public static final int i_common_interface = 1603;
	public static final int i_arrow_left_light_sm = 1613;
	public static final int i_speech_next_mark = 1607;
	public static final int i_order_dot = 1610;
	public static final int i_mark_ball_sm = 1612;
	public static final int i_ui_pannel_upper = 1609;
	public static final int i_light_line_horz = 1608;
	public static final int i_popup_warn = 1606;
	public static final int i_key_rock = 1604;
	public static final int i_mode_bottom = 1605;
	public static final int i_arrow_horz_yellow = 1602;
	public static final int i_ui_option_frame = 1600;
	public static final int i_shell_rect = 1601;
	/**
	 * The snd_ names are listed alphabetically. Values 0 to 31 were given to the names in that
	 * alphabetical order, skipping the snd_eff_*_brake, snd_gain, snd_mon_, snd_splatter,
	 * snd_stack and snd_strike names. Those skipped names take 32 to 41 and 50 to 52. Together
	 * with snd_bbung (42), voc_animal_ (43 to 49) and bgm_ (53 to 55), this family covers every
	 * integer from 0 to 55 exactly once.
	 */
	public static final int snd_big_sting = 0;
	public static final int snd_bottle_opener = 1;
	public static final int snd_btn_move = 2;
	public static final int snd_btn_out = 3;
	public static final int snd_btn_select = 4;
	public static final int snd_btn_select2 = 5;
	public static final int snd_bugle_charge = 6;
	public static final int snd_card_duck = 7;
	public static final int snd_card_up = 8;
	public static final int snd_congratutation = 9;
	public static final int snd_eff_bless_down = 10;
	public static final int snd_eff_bless_up = 11;
	public static final int snd_eff_bomb = 12;
	/**
	 * snd_eff_box_brake is 51, although it sits between snd_eff_bomb (12) and snd_eff_cleanup
	 * (13). The three *_brake names form the consecutive block 50 to 52, just above the
	 * voc_animal_ run.
	 */
	public static final int snd_eff_box_brake = 51;
	public static final int snd_eff_cleanup = 13;
	public static final int snd_eff_coin_crash = 14;
	public static final int snd_eff_emergency = 15;
	public static final int snd_eff_first_score = 16;
	public static final int snd_eff_steal_brake = 50;
	public static final int snd_eff_stone_brake = 52;
	/**
	 * snd_gain (40) and snd_stack (41) complete the block 32 to 41 with the mon, splatter and
	 * strike names. Within that block the values do not follow alphabetical order, since gain is
	 * 40 while mon_damage1 is 32.
	 */
	public static final int snd_gain = 40;
	public static final int snd_game_popup = 17;
	public static final int snd_laser_burst = 18;
	public static final int snd_laser_short = 19;
	public static final int snd_mission_start = 20;
	/**
	 * snd_mon_damage1 to snd_mon_damage3 and snd_mon_up take 32 to 35 in name order.
	 * snd_splatter1/2 and snd_strike1/2 continue at 36 to 39.
	 */
	public static final int snd_mon_damage1 = 32;
	public static final int snd_mon_damage2 = 33;
	public static final int snd_mon_damage3 = 34;
	public static final int snd_mon_up = 35;
	public static final int snd_ppuck = 21;
	public static final int snd_result_lose = 22;
	public static final int snd_short_move = 23;
	public static final int snd_slot_good = 24;
	public static final int snd_slot_rotate = 25;
	public static final int snd_slot_slow = 26;
	public static final int snd_splatter1 = 36;
	public static final int snd_splatter2 = 37;
	public static final int snd_stack = 41;
	public static final int snd_strike1 = 38;
	public static final int snd_strike2 = 39;
	public static final int snd_sword_cut = 27;
	public static final int snd_sword_cut2 = 28;
	public static final int snd_warning = 29;
	public static final int snd_water_drip = 30;
	public static final int snd_weap_phaser = 31;
	/**
	 * The voc_animal_ values 43 to 49 run in the order pig, cat, monky, koala, rabbit, dog,
	 * hamster. That is the same order as i_am_pig_normal to i_am_hamster_normal (600 to 606) and
	 * a_am_pig to a_am_hamster (10800 to 10806). Each voc_animal_ value is therefore its
	 * i_am_*_normal value minus 557: for cat, 601 minus 557 is 44, and for hamster, 606 minus 557
	 * is 49.
	 */
	public static final int voc_animal_cat = 44;
	public static final int voc_animal_dog = 48;
	public static final int voc_animal_hamster = 49;
	public static final int voc_animal_koala = 46;
	public static final int voc_animal_monky = 45;
	public static final int voc_animal_pig = 43;
	public static final int voc_animal_rabbit = 47;
	/**
	 * Every value from 1400 to 1416 is used once. i_number_yellow_small (1400) and
	 * i_number_chip_small (1408) are declared after higher values, so the first line is not the
	 * lowest. The next free value in this run is 1417.
	 */
	public static final int i_number_chip_middle = 1401;
	public static final int i_number_combo = 1402;
	public static final int i_number_combo_2 = 1403;
	public static final int i_number_play_turn = 1404;
	public static final int i_number_money = 1405;
	public static final int i_number_game_score = 1406;
	public static final int i_number_scope = 1407;
	public static final int i_number_yellow_small = 1400;
	public static final int i_number_yellow_aura = 1409;
	public static final int i_number_money_black = 1410;
	public static final int i_number_gamescore = 1411;
	public static final int i_number_sale = 1412;
	public static final int i_number_mon_cnt = 1413;
	public static final int i_number_itempack = 1414;
	public static final int i_number_level = 1415;
	public static final int i_number_result_score = 1416;
	public static final int i_number_chip_small = 1408;
	/**
	 * The run 1200 to 1213 is gapless. The first three are declared in descending order (1202,
	 * 1201, 1200) and the rest ascend from i_star_icon_yellow at 1203. The next free value is
	 * 1214.
	 */
	public static final int i_cursor_finger = 1202;
	public static final int i_icon_complete = 1201;
	public static final int i_icon_gallery = 1200;
	public static final int i_star_icon_yellow = 1203;
	public static final int i_rank_icon_1 = 1204;
	public static final int i_icon_question_balloon = 1205;
	public static final int i_icon_sale = 1206;
	public static final int i_item_popup = 1207;
	public static final int i_item_obj = 1208;
	public static final int i_item_gold = 1209;
	public static final int i_item_flower = 1210;
	public static final int i_txt_skip = 1211;
	public static final int i_ttxt_rank = 1212;
	public static final int i_ttxt_gift = 1213;
	/**
	 * Opens the gapless i_ run 3600 to 3656. The boss_ parts take 3600 to 3610 and are declared
	 * here in descending order. 3611 is i_scene_pirateship, declared further down among the aqua
	 * scene entries, and 3612 is i_pirate_bandage.
	 */
	public static final int i_pirate_bandage = 3612;
	public static final int i_boss_hat = 3610;
	public static final int i_boss_bandage = 3609;
	public static final int i_boss_leg_dead_left = 3608;
	public static final int i_boss_leg_left = 3607;
	public static final int i_boss_face_dead = 3606;
	public static final int i_boss_face_damage = 3605;
	public static final int i_boss_face_billow1 = 3604;
	public static final int i_boss_face_normal = 3603;
	public static final int i_boss_body_dead = 3602;
	public static final int i_boss_body_billow1 = 3601;
	public static final int i_boss_body_normal = 3600;
	/**
	 * The i_subma_ parts fill 3630 to 3638, but their line order is mixed. Arm, attack and tail
	 * (3631, 3632, 3633) are interleaved with the body (3630), glass (3634), the three face states
	 * (3635 to 3637) and the bandage (3638). Always go by the value, not by the neighbouring line.
	 */
	public static final int i_subma_tail = 3633;
	public static final int i_subma_arm_left = 3631;
	public static final int i_subma_body_normal = 3630;
	public static final int i_subma_attack_left = 3632;
	public static final int i_subma_body_bandage = 3638;
	public static final int i_subma_face_dead = 3637;
	public static final int i_subma_face_damage = 3636;
	public static final int i_subma_face_normal = 3635;
	public static final int i_subma_glass_normal = 3634;
	/**
	 * The i_aqua_scene_ entries run box 3624, stone 3625, trap 3626, box_sm 3627, ice_sm 3628,
	 * trap_sm 3629. The a_aqua_scene_ entries use the same order at 12205 to 12210, so each
	 * a_aqua_scene_X is i_aqua_scene_X plus 8581. For example, box_sm is 3627 plus 8581, which is
	 * 12208. Both runs are declared in descending order, so the offset holds by value, not by
	 * line.
	 */
	public static final int i_aqua_scene_trap_sm = 3629;
	public static final int i_aqua_scene_ice_sm = 3628;
	public static final int i_aqua_scene_box_sm = 3627;
	public static final int i_aqua_scene_trap = 3626;
	public static final int i_aqua_scene_stone = 3625;
	public static final int i_scene_pirateship = 3611;
	public static final int i_aqua_scene_box = 3624;
	/**
	 * The i_oct_ parts take 3613 to 3623 in the same part order as the boss_ parts at 3600 to
	 * 3610, so each i_oct_X is i_boss_X plus 13. For example, hat is 3610 plus 13, which is 3623.
	 * Line order is mixed: i_oct_face_billow1 (3617) and i_oct_body_billow1 (3614) are declared
	 * after larger values. Keep the matching order if either set gains a part.
	 */
	public static final int i_oct_body_normal = 3613;
	/**
	 * The i_bosscrab_ parts take 3639 to 3650: body normal, attack, damage and dead at 3639 to
	 * 3642, then eye, eye damage, eyebrow and bandage at 3643 to 3646, then four hand states at
	 * 3647 to 3650. Body attack and body damage are declared here, ahead of body normal, which
	 * appears last at 3639.
	 */
	public static final int i_bosscrab_body_damage = 3641;
	public static final int i_bosscrab_body_attack = 3640;
	public static final int i_oct_hat = 3623;
	public static final int i_oct_bandage = 3622;
	public static final int i_oct_leg_dead_left = 3621;
	public static final int i_oct_leg_left = 3620;
	public static final int i_oct_face_dead = 3619;
	public static final int i_oct_face_damage = 3618;
	public static final int i_oct_face_normal = 3616;
	public static final int i_oct_body_dead = 3615;
	public static final int i_oct_face_billow1 = 3617;
	public static final int i_oct_body_billow1 = 3614;
	public static final int i_bosscrab_body_dead = 3642;
	public static final int i_bosscrab_eye_damage_left = 3644;
	public static final int i_bosscrab_eye_left = 3643;
	public static final int i_bosscrab_eyebrow_left = 3645;
	public static final int i_bosscrab_bandage = 3646;
	public static final int i_bosscrab_hand_left = 3647;
	public static final int i_bosscrab_hand_atk_left = 3648;
	public static final int i_bosscrab_hand_damage_left = 3649;
	public static final int i_bosscrab_hand_dead_left = 3650;
	public static final int i_bosscrab_body_normal = 3639;
	/**
	 * The i_aqua_largy_ entries close the 3600 run at 3651 to 3656 in the shared creature order
	 * (blowfish, crab, dolphin, jellyfish, penguin, starfish). Crab is declared first but holds
	 * 3652, one above blowfish.
	 */
	public static final int i_aqua_largy_crab = 3652;
	public static final int i_aqua_largy_blowfish = 3651;
	public static final int i_aqua_largy_dolphin = 3653;
	public static final int i_aqua_largy_jellyfish = 3654;
	public static final int i_aqua_largy_penguin = 3655;
	public static final int i_aqua_largy_starfish = 3656;
	/**
	 * The run 5200 to 5202 is the highest i_ range in the class. i_logo_company holds 5200
	 * although it is declared after the other two.
	 */
	public static final int i_use_degree_icon = 5201;
	public static final int i_slidebar_virt = 5202;
	public static final int i_logo_company = 5200;
	/**
	 * The i_f_00_ names hold exactly 5002 to 5013 and the i_f_01_ names exactly 5014 to 5025, but
	 * neither set follows name order: i_f_00_02_001 is 5002 while i_f_00_20_002 is 5003. A value
	 * cannot be computed from the digits in its name. With i_face_00_00 and i_face_01_00 at 5000
	 * and 5001, the run 5000 to 5025 has no gaps.
	 */
	public static final int i_f_00_02_001 = 5002;
	public static final int i_f_00_03_008 = 5006;
	public static final int i_f_00_04_011 = 5009;
	public static final int i_f_00_04_015 = 5007;
	public static final int i_f_00_04_032 = 5012;
	public static final int i_f_00_06_003 = 5005;
	public static final int i_f_00_08_006 = 5008;
	public static final int i_f_00_13_005 = 5004;
	public static final int i_f_00_17_014 = 5010;
	public static final int i_f_00_19_016 = 5011;
	public static final int i_f_00_19_044 = 5013;
	public static final int i_f_00_20_002 = 5003;
	public static final int i_f_01_00_001 = 5014;
	public static final int i_f_01_00_032 = 5020;
	public static final int i_f_01_00_065 = 5016;
	public static final int i_f_01_01_087 = 5025;
	public static final int i_f_01_02_007 = 5019;
	public static final int i_f_01_02_047 = 5018;
	public static final int i_f_01_02_049 = 5023;
	public static final int i_f_01_02_061 = 5024;
	public static final int i_f_01_03_001 = 5015;
	public static final int i_f_01_03_014 = 5022;
	public static final int i_f_01_08_003 = 5017;
	public static final int i_f_01_14_004 = 5021;
	/**
	 * i_face_00_00 and i_face_01_00 take the first two values of the 5000 run, ahead of every i_f_
	 * entry.
	 */
	public static final int i_face_00_00 = 5000;
	public static final int i_face_01_00 = 5001;
	/**
	 * The i_ run 4200 to 4234 uses every value once but is scattered across the class. Its members
	 * appear here in descending order, again among the aqua board entries, and again in the
	 * alphabetical block near the end, where i_aqua_board_full holds 4234. A new member would take
	 * 4235.
	 */
	public static final int i_scene_water_ballon = 4227;
	public static final int i_scene_treasurebox3 = 4226;
	public static final int i_scene_treasurebox2 = 4225;
	public static final int i_scene_treasure_stack = 4223;
	public static final int i_scene_treasurebox1 = 4224;
	public static final int i_scene_shipwreck2 = 4220;
	public static final int i_scene_shipwreck = 4219;
	public static final int i_scene_near = 4218;
	public static final int i_scene_waterdrop = 4222;
	public static final int i_scene_stage = 4217;
	public static final int i_play_fish_drop = 4216;
	public static final int i_scene_ui_waterdrop = 4221;
	public static final int i_playeff_lightcircle = 4211;
	public static final int i_treasure_selbtn = 4205;
	public static final int i_treasure_popup = 4204;
	public static final int i_enemy_ui_shark = 4203;
	public static final int i_aqua_game_after_item_popup = 4202;
	public static final int i_aqua_popup_gamemenu = 4201;
	public static final int i_aqua_game_mission_num = 4200;
	/**
	 * The i_ run 200 to 222 uses every value once, but some members sit far away in the
	 * alphabetical block: i_pz_special_frame and i_pz_special_horz (213, 214), i_game_missionclear
	 * (217) and i_coin_scene (222). The next free value is 223.
	 */
	public static final int i_play_house_sign = 220;
	public static final int i_gameitem_popup = 215;
	public static final int i_game_item_1 = 210;
	public static final int i_block_select = 211;
	public static final int i_block_bomb_dir = 212;
	/**
	 * i_board_stick_corner (618) and i_board_stick_part (617) belong to the 600 run, not to the
	 * 200 run of the i_board_ entries around them. The i_board_ prefix does not identify a run.
	 * Their aqua forms, at 4617 and 4616, are each the plain value plus 3999.
	 */
	public static final int i_board_stick_corner = 618;
	public static final int i_board_cheker = 200;
	public static final int i_board_ui_top = 201;
	public static final int i_board_scene_obj = 202;
	public static final int i_playeff_bubble = 216;
	public static final int i_txt_nomatch_en = 219;
	public static final int i_txt_nomatch = 218;
	/**
	 * i_sign_missionclear (4233) and i_game_missionclear (217) have similar names but sit in
	 * different runs with no fixed offset between them.
	 */
	public static final int i_sign_missionclear = 4233;
	public static final int i_scene_bomb = 4229;
	public static final int i_scene_explosion = 4230;
	public static final int i_enemygage = 4232;
	public static final int i_block_enemy_icon = 4231;
	public static final int i_aqua_block_bomb_dir = 4212;
	public static final int i_coin_rotate = 4206;
	public static final int i_aqua_board_cheker = 4207;
	public static final int i_aqua_board_ui_top = 4208;
	public static final int i_aqua_board_scene_bottom = 4209;
	public static final int i_aqua_board_scene_obj = 4210;
	public static final int i_playeff_lighting = 209;
	public static final int i_playeff_blackhole = 208;
	public static final int i_playeff_blue_up = 207;
	public static final int i_playtxt_combo_1 = 203;
	public static final int i_txt_ready = 204;
	public static final int i_txt_fail = 206;
	public static final int i_txt_success = 205;
	public static final int i_aqua_goldgage = 4228;
	/**
	 * i_am_icon_pig is 607, in the 600 run. i_am_icon_blowfish is 4618, in the 4600 run. The two
	 * runs both start with their *_normal entries at 600 and 4600, but later members are not at
	 * matching positions: the icon is position 7 in one run and 18 in the other.
	 */
	public static final int i_am_icon_pig = 607;
	public static final int i_am_icon_blowfish = 4618;
	public static final int i_aqua_game_item_1 = 4215;
	/**
	 * The i_aqua_blk_ entries take flower 4607, jewel 4608, trap 4609, box 4611 and clay 4612.
	 * This is the same relative order as i_blk_flower to i_blk_clay at 609 to 613, except that
	 * i_blk_ice occupies 4610 between trap and box. So i_aqua_blk_X is i_blk_X plus 3998 for
	 * flower, jewel and trap, but plus 3999 for box and clay: 612 plus 3999 is 4611.
	 */
	public static final int i_aqua_blk_clay = 4612;
	public static final int i_aqua_blk_trap = 4609;
	public static final int i_aqua_blk_jewel = 4608;
	public static final int i_aqua_blk_box = 4611;
	public static final int i_aqua_blk_flower = 4607;
	public static final int i_board_turn_gage = 221;
	public static final int i_board_stick_part = 617;
	/**
	 * Resource_End is the only negative value in the class, so it can never equal any other
	 * constant here, all of which are zero or above.
	 */
	public static final int Resource_End = -1;
	/**
	 * SND_MAXNUMBER is 58, three above the highest value in the snd_, snd_bbung, voc_animal_ and
	 * bgm_ family, which is bgm_game_2 at 55. An array of this length accepts indices 0 to 57. No
	 * constant here takes 56 or 57. voc_go and voc_readgy (401 and 400) fall outside 0 to 57.
	 */
	public static final int SND_MAXNUMBER = 58;
	/**
	 * The a_am_ small forms take 10800 to 10806 in the order pig, cat, monky, coala, rabbit, dog,
	 * hamster, and the big forms repeat that order at 10807 to 10813. So each a_am_big_X is a_am_X
	 * plus 7, and each a_am_X is i_am_X_normal plus 10200. For dog: i_am_dog_normal is 605,
	 * a_am_dog is 10805 and a_am_big_dog is 10812. The koala entries are named coala here and
	 * koala on the i_am_ side.
	 */
	public static final int a_am_big_cat = 10808;
	public static final int a_am_big_coala = 10810;
	public static final int a_am_big_dog = 10812;
	public static final int a_am_big_hamster = 10813;
	public static final int a_am_big_monky = 10809;
	public static final int a_am_big_pig = 10807;
	public static final int a_am_big_rabbit = 10811;
	public static final int a_am_cat = 10801;
	public static final int a_am_coala = 10803;
	public static final int a_am_dog = 10805;
	public static final int a_am_hamster = 10806;
	public static final int a_am_monky = 10802;
	public static final int a_am_pig = 10800;
	public static final int a_am_rabbit = 10804;
	/**
	 * The a_aqua_blk_eff_ run is 12400 to 12403 in the order trap, box, ice, back. The a_blk_eff_
	 * run at 11000 to 11002 uses trap, stone, box. So box is at offset 1 in the aqua run but
	 * offset 2 in the other, and no single offset links the two runs.
	 */
	public static final int a_aqua_blk_eff_back = 12403;
	public static final int a_aqua_blk_eff_box = 12401;
	public static final int a_aqua_blk_eff_ice = 12402;
	public static final int a_aqua_blk_eff_trap = 12400;
	/**
	 * a_aqua_boss, bosscrab, submarin, pirate and octopus take 12200 to 12204. The six
	 * a_aqua_scene_ entries continue at 12205 to 12210, making one gapless run. Every a_ run
	 * starts at a multiple of 200 (10200, 10400, 10600, 10800, 11000, 11200, 11400, 11600, 12000,
	 * 12200, 12400, 12600, 12800, 13000), and all a_ values lie above the highest i_ value, 5202.
	 */
	public static final int a_aqua_boss = 12200;
	public static final int a_aqua_bosscrab = 12201;
	/**
	 * a_aqua_house (12000) and a_aqua_mon_pumpkin (13000) each stand alone at the start of their
	 * own 200-block.
	 */
	public static final int a_aqua_house = 12000;
	public static final int a_aqua_mon_pumpkin = 13000;
	public static final int a_aqua_octopus = 12204;
	public static final int a_aqua_pirate = 12203;
	public static final int a_aqua_scene_box = 12205;
	public static final int a_aqua_scene_box_sm = 12208;
	public static final int a_aqua_scene_ice_sm = 12209;
	public static final int a_aqua_scene_stone = 12206;
	public static final int a_aqua_scene_trap = 12207;
	public static final int a_aqua_scene_trap_sm = 12210;
	public static final int a_aqua_submarin = 12202;
	/**
	 * The a_aqua_treasurebox_ run is 12600 to 12602. These are separate from a_map_treasurebox_1
	 * and a_map_treasurebox_2 at 12817 and 12818.
	 */
	public static final int a_aqua_treasurebox_1 = 12600;
	public static final int a_aqua_treasurebox_2 = 12601;
	public static final int a_aqua_treasurebox_3 = 12602;
	/**
	 * The a_blk_eff_ run uses trap, stone, box at 11000 to 11002, the same order as
	 * i_blk_eff_trap, stone and box at 614 to 616. So each a_blk_eff_X is i_blk_eff_X plus 10386:
	 * trap is 614 plus 10386, which is 11000.
	 */
	public static final int a_blk_eff_box = 11002;
	public static final int a_blk_eff_stone = 11001;
	public static final int a_blk_eff_trap = 11000;
	/**
	 * a_btn_clr alone occupies the 10200 block.
	 */
	public static final int a_btn_clr = 10200;
	/**
	 * The a_ run 10400 to 10412 is listed alphabetically, so values jump around (a_clear 10401,
	 * a_eff_bomb_03 10411, a_eff_good_circle 10412). Every number from 10400 to 10412 is used
	 * once, and the next free value is 10413.
	 */
	public static final int a_clear = 10401;
	public static final int a_eff_bomb_03 = 10411;
	/**
	 * The a_eff_explosion_ and a_eff_target_ entries form the separate run 11600 to 11603, with
	 * the targets at 11600 and 11601 and the explosions at 11602 and 11603. Their i_ and img_
	 * counterparts sit in the 1800 run at 1815, 1816, 1817 and 1819.
	 */
	public static final int a_eff_explosion_002 = 11602;
	public static final int a_eff_explosion_003 = 11603;
	public static final int a_eff_good_circle = 10412;
	public static final int a_eff_lose = 10407;
	public static final int a_eff_target_001 = 11600;
	public static final int a_eff_target_002 = 11601;
	public static final int a_eff_win = 10406;
	public static final int a_expand_light = 10410;
	public static final int a_gather_light = 10409;
	/**
	 * a_house is 10600, and the a_scene_ entries follow in the order trap 10601, box 10602, stone
	 * 10603. The i_scene_ entries use a different order: box 800, trap 801, stone 802. No offset
	 * maps one to the other: box goes from 800 to 10602 but trap goes from 801 to 10601.
	 */
	public static final int a_house = 10600;
	public static final int a_lightbeam = 10403;
	public static final int a_lightning = 10400;
	public static final int a_lightning_no = 10408;
	/**
	 * The a_map_ run 12800 to 12818 is gapless: fish 1 to 4 at 12800 to 12803, char 1 to 6 at
	 * 12804 to 12809, then boat, fishing, fishing_back, the two pirateships, wood_dock, boss and
	 * the two treasure boxes. The matching i_map_ entries in the 4400 run use a different order,
	 * so a_map_boat is 12810 while i_map_obj_boat is 4403.
	 */
	public static final int a_map_boat = 12810;
	public static final int a_map_boss = 12816;
	public static final int a_map_char_1 = 12804;
	public static final int a_map_char_2 = 12805;
	public static final int a_map_char_3 = 12806;
	public static final int a_map_char_4 = 12807;
	public static final int a_map_char_5 = 12808;
	public static final int a_map_char_6 = 12809;
	public static final int a_map_fish_1 = 12800;
	public static final int a_map_fish_2 = 12801;
	public static final int a_map_fish_3 = 12802;
	public static final int a_map_fish_4 = 12803;
	public static final int a_map_fishing = 12811;
	public static final int a_map_fishing_back = 12812;
	public static final int a_map_pirateship_1 = 12813;
	public static final int a_map_pirateship_2 = 12814;
	public static final int a_map_treasurebox_1 = 12817;
	public static final int a_map_treasurebox_2 = 12818;
	public static final int a_map_wood_dock = 12815;
	/**
	 * The a_mon_ run is 11400 to 11407: egg, pumpkin, honeycomb, crist_bell, then the four
	 * crist_obj forms. The i_mon_ run puts pumpkin first at 4950, then egg 4952, honeycomb 4953,
	 * bell 4955 and the obj forms at 4957 to 4960. Both keep the four obj forms consecutive, but
	 * they share no fixed offset.
	 */
	public static final int a_mon_crist_bell = 11403;
	public static final int a_mon_crist_obj = 11404;
	public static final int a_mon_crist_obj_2 = 11405;
	public static final int a_mon_crist_obj_3 = 11406;
	public static final int a_mon_crist_obj_4 = 11407;
	public static final int a_mon_egg = 11400;
	public static final int a_mon_honeycomb = 11402;
	public static final int a_mon_pumpkin = 11401;
	public static final int a_reward_box = 11200;
	public static final int a_rotate_light = 10402;
	public static final int a_scene_box = 10602;
	public static final int a_scene_stone = 10603;
	public static final int a_scene_trap = 10601;
	public static final int a_stage_clear = 10404;
	public static final int a_stage_fail = 10405;
	/**
	 * bgm_intro (53), bgm_game_1 (54) and bgm_game_2 (55) are the top of the sound numbering below
	 * SND_MAXNUMBER. They are declared alphabetically, so bgm_intro, the lowest, comes last.
	 */
	public static final int bgm_game_1 = 54;
	public static final int bgm_game_2 = 55;
	public static final int bgm_intro = 53;
	/**
	 * The file_anim_tut_ entries take base 2000, cray 2001, box 2002, trap 2003, stone 2004. The
	 * file_aqua_tut_ entries take base, cray, box, trap and ice at 2200 to 2204, with ice in
	 * stone's slot, so each aqua entry is the matching anim entry plus 200. All ten values also
	 * belong to i_c_00_ names, for example i_c_00_02_001 at 2000 and i_c_00_16_008 at 2200.
	 */
	public static final int file_anim_tut_base = 2000;
	public static final int file_anim_tut_box = 2002;
	public static final int file_anim_tut_cray = 2001;
	public static final int file_anim_tut_stone = 2004;
	public static final int file_anim_tut_trap = 2003;
	public static final int file_aqua_tut_base = 2200;
	public static final int file_aqua_tut_box = 2202;
	public static final int file_aqua_tut_cray = 2201;
	public static final int file_aqua_tut_ice = 2204;
	public static final int file_aqua_tut_trap = 2203;
	/**
	 * The i_am_*_normal entries are declared alphabetically, mixing two runs. The land animals
	 * take 600 to 606 and the aqua creatures take 4600 to 4605, with i_am_octopus_normal at 4606.
	 * i_am_boss_octopus sits apart at 4639.
	 */
	public static final int i_am_blowfish_normal = 4600;
	public static final int i_am_boss_octopus = 4639;
	public static final int i_am_cat_normal = 601;
	public static final int i_am_crab_normal = 4601;
	public static final int i_am_dog_normal = 605;
	public static final int i_am_dolphin_normal = 4602;
	public static final int i_am_hamster_normal = 606;
	public static final int i_am_jellyfish_normal = 4603;
	public static final int i_am_koala_normal = 603;
	public static final int i_am_monkey_normal = 602;
	public static final int i_am_octopus_normal = 4606;
	public static final int i_am_penguin_normal = 4604;
	public static final int i_am_pig_normal = 600;
	public static final int i_am_rabbit_normal = 604;
	public static final int i_am_starfish_normal = 4605;
	/**
	 * The i_animal_largy_ run, 4942 to 4948, does not use the pig, cat, monky, koala, rabbit, dog,
	 * hamster order of i_am_ and a_am_. Monky is 4942 and pig is 4947, so an index into one animal
	 * order cannot be reused here. i_animal_sleep_z follows at 4949.
	 */
	public static final int i_animal_largy_cat = 4944;
	public static final int i_animal_largy_dog = 4943;
	public static final int i_animal_largy_hamster = 4946;
	public static final int i_animal_largy_koala = 4948;
	public static final int i_animal_largy_monky = 4942;
	public static final int i_animal_largy_pig = 4947;
	public static final int i_animal_largy_rabbit = 4945;
	public static final int i_animal_sleep_z = 4949;
	/**
	 * The aqua block effect ids are trap 4613, ice 4614 (named i_blk_eff_ice, without the aqua
	 * prefix), box 4615 and cray 4638. The i_blk_eff_ set is trap 614, stone 615, box 616 and cray
	 * 619. Cray is detached from the others in both runs.
	 */
	public static final int i_aqua_blk_eff_box = 4615;
	public static final int i_aqua_blk_eff_cray = 4638;
	public static final int i_aqua_blk_eff_trap = 4613;
	public static final int i_aqua_board_full = 4234;
	public static final int i_aqua_board_stick_corner = 4617;
	public static final int i_aqua_board_stick_part = 4616;
	public static final int i_aqua_gameitem_popup = 4213;
	public static final int i_aqua_mon_pumpkin = 4640;
	public static final int i_aqua_play_house_sign = 4214;
	public static final int i_attack_mon = 4954;
	/**
	 * Together with i_am_ normals and the icon (600 to 607), these i_blk_ entries fill the 600 run
	 * with no gaps: stone 608, flower 609, jewel 610, trap 611, box 612, clay 613, effects 614 to
	 * 616, board stick 617 and 618, and eff cray 619. The next free value is 620.
	 */
	public static final int i_blk_box = 612;
	public static final int i_blk_clay = 613;
	public static final int i_blk_eff_box = 616;
	public static final int i_blk_eff_cray = 619;
	public static final int i_blk_eff_ice = 4614;
	public static final int i_blk_eff_stone = 615;
	public static final int i_blk_eff_trap = 614;
	public static final int i_blk_flower = 609;
	/**
	 * i_blk_ice is 4610, in the aqua 4600 run rather than the 600 run of the other i_blk_ entries.
	 * A name without the aqua prefix can still live in an aqua run.
	 */
	public static final int i_blk_ice = 4610;
	public static final int i_blk_jewel = 610;
	public static final int i_blk_stone = 608;
	public static final int i_blk_trap = 611;
	public static final int i_blowfish_normal = 4619;
	public static final int i_boss_icon_octopus = 4637;
	/**
	 * The i_btn_ entries fill 1000 to 1010 with no gaps, listed alphabetically: i_btn_return is
	 * 1000 and i_btn_back_x is 1010. The next free value is 1011.
	 */
	public static final int i_btn_back = 1005;
	public static final int i_btn_back_x = 1010;
	public static final int i_btn_comm = 1002;
	public static final int i_btn_flower = 1003;
	public static final int i_btn_menu_treasure = 1009;
	public static final int i_btn_return = 1000;
	public static final int i_btn_reward = 1008;
	public static final int i_btn_shop_plus = 1001;
	public static final int i_btn_skip = 1006;
	public static final int i_btn_small_x = 1004;
	public static final int i_btn_x_light = 1007;
	/**
	 * The i_c_00_ names take values between 2000 and 2364. Sorted by value, they cycle through the
	 * middle-number groups: 2000 and 2001 belong to group 02, 2002 and 2003 to group 03, and so on
	 * up to group 22. Then 2036 to 2039 go to groups 00 and 01, and the cycle restarts at 2040
	 * with group 02. So i_c_00_00_001 is 2037, and no value can be computed from a name.
	 */
	public static final int i_c_00_00_001 = 2037;
	public static final int i_c_00_00_002 = 2174;
	public static final int i_c_00_00_003 = 2078;
	public static final int i_c_00_00_004 = 2077;
	public static final int i_c_00_00_005 = 2116;
	public static final int i_c_00_00_006 = 2036;
	public static final int i_c_00_00_007 = 2207;
	public static final int i_c_00_00_008 = 2145;
	public static final int i_c_00_01_001 = 2039;
	public static final int i_c_00_01_002 = 2079;
	public static final int i_c_00_01_003 = 2080;
	public static final int i_c_00_01_004 = 2146;
	public static final int i_c_00_01_005 = 2038;
	public static final int i_c_00_01_006 = 2117;
	public static final int i_c_00_01_007 = 2175;
	public static final int i_c_00_01_008 = 2208;
	public static final int i_c_00_02_001 = 2000;
	public static final int i_c_00_02_002 = 2041;
	public static final int i_c_00_02_003 = 2040;
	public static final int i_c_00_02_004 = 2081;
	public static final int i_c_00_02_005 = 2082;
	public static final int i_c_00_02_006 = 2001;
	public static final int i_c_00_02_007 = 2119;
	public static final int i_c_00_02_008 = 2147;
	public static final int i_c_00_02_009 = 2148;
	public static final int i_c_00_02_010 = 2118;
	public static final int i_c_00_02_011 = 2192;
	public static final int i_c_00_02_012 = 2209;
	public static final int i_c_00_02_013 = 2176;
	public static final int i_c_00_02_014 = 2231;
	public static final int i_c_00_02_015 = 2295;
	public static final int i_c_00_02_016 = 2276;
	public static final int i_c_00_02_017 = 2247;
	public static final int i_c_00_02_018 = 2266;
	public static final int i_c_00_03_001 = 2042;
	public static final int i_c_00_03_002 = 2002;
	public static final int i_c_00_03_003 = 2043;
	public static final int i_c_00_03_004 = 2003;
	public static final int i_c_00_03_005 = 2149;
	public static final int i_c_00_03_006 = 2083;
	public static final int i_c_00_03_007 = 2084;
	public static final int i_c_00_03_008 = 2120;
	public static final int i_c_00_03_009 = 2210;
	public static final int i_c_00_04_001 = 2005;
	public static final int i_c_00_04_002 = 2121;
	public static final int i_c_00_04_003 = 2004;
	public static final int i_c_00_04_004 = 2045;
	public static final int i_c_00_04_005 = 2178;
	public static final int i_c_00_04_006 = 2177;
	public static final int i_c_00_04_007 = 2086;
	public static final int i_c_00_04_008 = 2044;
	public static final int i_c_00_04_009 = 2193;
	public static final int i_c_00_04_010 = 2085;
	public static final int i_c_00_04_011 = 2212;
	public static final int i_c_00_04_012 = 2122;
	public static final int i_c_00_04_013 = 2194;
	public static final int i_c_00_04_014 = 2211;
	public static final int i_c_00_04_015 = 2151;
	public static final int i_c_00_04_016 = 2150;
	public static final int i_c_00_04_017 = 2232;
	public static final int i_c_00_04_018 = 2233;
	public static final int i_c_00_04_019 = 2248;
	/**
	 * Within group 04, entries 001 to 016 hold values no higher than 2212, while 017 to 040 all
	 * hold 2232 or more. The higher numbers are interleaved with those of other groups, so the
	 * next free value for group 04 is not simply one above its largest member.
	 */
	public static final int i_c_00_04_020 = 2301;
	public static final int i_c_00_04_021 = 2249;
	public static final int i_c_00_04_022 = 2267;
	public static final int i_c_00_04_023 = 2310;
	public static final int i_c_00_04_024 = 2343;
	public static final int i_c_00_04_025 = 2329;
	public static final int i_c_00_04_026 = 2288;
	public static final int i_c_00_04_027 = 2338;
	public static final int i_c_00_04_028 = 2278;
	public static final int i_c_00_04_029 = 2322;
	public static final int i_c_00_04_030 = 2268;
	public static final int i_c_00_04_031 = 2340;
	public static final int i_c_00_04_032 = 2304;
	public static final int i_c_00_04_033 = 2336;
	public static final int i_c_00_04_034 = 2342;
	public static final int i_c_00_04_035 = 2345;
	public static final int i_c_00_04_036 = 2287;
	public static final int i_c_00_04_037 = 2296;
	public static final int i_c_00_04_038 = 2277;
	public static final int i_c_00_04_039 = 2316;
	public static final int i_c_00_04_040 = 2333;
	public static final int i_c_00_05_001 = 2234;
	public static final int i_c_00_05_002 = 2007;
	public static final int i_c_00_05_003 = 2006;
	public static final int i_c_00_05_004 = 2346;
	public static final int i_c_00_05_005 = 2047;
	public static final int i_c_00_05_006 = 2087;
	public static final int i_c_00_05_007 = 2046;
	public static final int i_c_00_05_008 = 2088;
	public static final int i_c_00_05_009 = 2123;
	public static final int i_c_00_05_010 = 2250;
	public static final int i_c_00_05_011 = 2124;
	public static final int i_c_00_05_012 = 2152;
	public static final int i_c_00_05_013 = 2153;
	public static final int i_c_00_05_014 = 2213;
	public static final int i_c_00_05_015 = 2179;
	public static final int i_c_00_05_016 = 2195;
	public static final int i_c_00_06_001 = 2008;
	public static final int i_c_00_06_002 = 2009;
	public static final int i_c_00_06_003 = 2090;
	public static final int i_c_00_06_004 = 2048;
	public static final int i_c_00_06_005 = 2297;
	public static final int i_c_00_06_006 = 2049;
	public static final int i_c_00_06_007 = 2328;
	public static final int i_c_00_06_008 = 2347;
	public static final int i_c_00_06_009 = 2089;
	public static final int i_c_00_06_010 = 2351;
	public static final int i_c_00_06_011 = 2180;
	public static final int i_c_00_06_012 = 2279;
	public static final int i_c_00_06_013 = 2352;
	public static final int i_c_00_06_014 = 2269;
	public static final int i_c_00_06_015 = 2125;
	public static final int i_c_00_06_016 = 2154;
	public static final int i_c_00_06_017 = 2235;
	public static final int i_c_00_06_018 = 2354;
	public static final int i_c_00_06_019 = 2251;
	public static final int i_c_00_06_020 = 2355;
	public static final int i_c_00_06_021 = 2356;
	public static final int i_c_00_06_022 = 2126;
	public static final int i_c_00_06_023 = 2155;
	public static final int i_c_00_06_024 = 2357;
	public static final int i_c_00_06_025 = 2196;
	public static final int i_c_00_06_026 = 2214;
	public static final int i_c_00_06_027 = 2358;
	public static final int i_c_00_06_028 = 2289;
	public static final int i_c_00_06_029 = 2359;
	public static final int i_c_00_06_030 = 2360;
	public static final int i_c_00_07_001 = 2252;
	public static final int i_c_00_07_002 = 2050;
	public static final int i_c_00_07_003 = 2091;
	public static final int i_c_00_07_004 = 2236;
	public static final int i_c_00_08_001 = 2010;
	public static final int i_c_00_08_002 = 2092;
	public static final int i_c_00_08_003 = 2237;
	public static final int i_c_00_08_004 = 2011;
	public static final int i_c_00_08_005 = 2156;
	public static final int i_c_00_08_006 = 2181;
	public static final int i_c_00_08_007 = 2051;
	public static final int i_c_00_08_008 = 2093;
	public static final int i_c_00_08_009 = 2052;
	public static final int i_c_00_08_010 = 2127;
	public static final int i_c_00_08_011 = 2197;
	public static final int i_c_00_08_012 = 2253;
	public static final int i_c_00_08_013 = 2215;
	public static final int i_c_00_09_001 = 2348;
	public static final int i_c_00_09_002 = 2290;
	public static final int i_c_00_09_003 = 2094;
	public static final int i_c_00_09_004 = 2157;
	public static final int i_c_00_09_005 = 2216;
	public static final int i_c_00_10_001 = 2158;
	public static final int i_c_00_10_002 = 2182;
	public static final int i_c_00_10_003 = 2280;
	public static final int i_c_00_10_004 = 2053;
	public static final int i_c_00_10_005 = 2012;
	public static final int i_c_00_10_006 = 2013;
	public static final int i_c_00_10_007 = 2095;
	public static final int i_c_00_10_008 = 2198;
	public static final int i_c_00_10_009 = 2217;
	public static final int i_c_00_10_010 = 2096;
	public static final int i_c_00_10_011 = 2129;
	public static final int i_c_00_10_012 = 2128;
	public static final int i_c_00_10_013 = 2238;
	public static final int i_c_00_10_014 = 2254;
	public static final int i_c_00_10_015 = 2054;
	public static final int i_c_00_10_016 = 2270;
	public static final int i_c_00_11_001 = 2159;
	public static final int i_c_00_11_002 = 2014;
	public static final int i_c_00_11_003 = 2056;
	public static final int i_c_00_11_004 = 2055;
	public static final int i_c_00_11_005 = 2183;
	public static final int i_c_00_11_006 = 2130;
	public static final int i_c_00_11_007 = 2015;
	public static final int i_c_00_11_008 = 2097;
	public static final int i_c_00_11_009 = 2199;
	public static final int i_c_00_11_010 = 2218;
	public static final int i_c_00_11_011 = 2239;
	public static final int i_c_00_11_012 = 2098;
	public static final int i_c_00_11_013 = 2255;
	public static final int i_c_00_12_001 = 2099;
	public static final int i_c_00_12_002 = 2131;
	public static final int i_c_00_12_003 = 2016;
	public static final int i_c_00_12_004 = 2017;
	public static final int i_c_00_12_005 = 2057;
	public static final int i_c_00_12_006 = 2058;
	public static final int i_c_00_12_007 = 2256;
	public static final int i_c_00_12_008 = 2219;
	public static final int i_c_00_12_009 = 2160;
	public static final int i_c_00_13_001 = 2018;
	public static final int i_c_00_13_002 = 2019;
	public static final int i_c_00_13_003 = 2060;
	public static final int i_c_00_13_004 = 2132;
	public static final int i_c_00_13_005 = 2059;
	public static final int i_c_00_13_006 = 2220;
	public static final int i_c_00_13_007 = 2161;
	public static final int i_c_00_13_008 = 2184;
	public static final int i_c_00_13_009 = 2100;
	public static final int i_c_00_14_001 = 2240;
	public static final int i_c_00_14_002 = 2101;
	public static final int i_c_00_14_003 = 2133;
	public static final int i_c_00_14_004 = 2162;
	public static final int i_c_00_14_005 = 2020;
	public static final int i_c_00_14_006 = 2021;
	public static final int i_c_00_14_007 = 2061;
	public static final int i_c_00_14_008 = 2062;
	public static final int i_c_00_14_009 = 2221;
	public static final int i_c_00_15_001 = 2063;
	public static final int i_c_00_15_002 = 2064;
	public static final int i_c_00_15_003 = 2222;
	public static final int i_c_00_15_004 = 2102;
	public static final int i_c_00_15_005 = 2134;
	public static final int i_c_00_15_006 = 2163;
	public static final int i_c_00_15_007 = 2185;
	public static final int i_c_00_15_008 = 2241;
	public static final int i_c_00_15_009 = 2022;
	public static final int i_c_00_15_010 = 2023;
	public static final int i_c_00_16_001 = 2186;
	public static final int i_c_00_16_002 = 2135;
	public static final int i_c_00_16_003 = 2136;
	public static final int i_c_00_16_004 = 2066;
	public static final int i_c_00_16_005 = 2065;
	public static final int i_c_00_16_006 = 2024;
	public static final int i_c_00_16_007 = 2025;
	public static final int i_c_00_16_008 = 2200;
	public static final int i_c_00_16_009 = 2164;
	public static final int i_c_00_16_010 = 2201;
	public static final int i_c_00_16_011 = 2223;
	public static final int i_c_00_16_012 = 2257;
	public static final int i_c_00_16_013 = 2165;
	public static final int i_c_00_16_014 = 2103;
	public static final int i_c_00_16_015 = 2224;
	public static final int i_c_00_16_016 = 2349;
	public static final int i_c_00_16_017 = 2353;
	public static final int i_c_00_16_018 = 2104;
	public static final int i_c_00_16_019 = 2271;
	public static final int i_c_00_16_020 = 2361;
	public static final int i_c_00_16_021 = 2362;
	public static final int i_c_00_16_022 = 2242;
	public static final int i_c_00_16_023 = 2258;
	public static final int i_c_00_16_024 = 2363;
	public static final int i_c_00_16_025 = 2291;
	public static final int i_c_00_16_026 = 2307;
	public static final int i_c_00_16_027 = 2298;
	public static final int i_c_00_16_028 = 2332;
	public static final int i_c_00_16_029 = 2364;
	public static final int i_c_00_16_030 = 2313;
	public static final int i_c_00_16_031 = 2281;
	public static final int i_c_00_17_001 = 2105;
	public static final int i_c_00_17_002 = 2187;
	public static final int i_c_00_17_003 = 2106;
	public static final int i_c_00_17_004 = 2202;
	public static final int i_c_00_17_005 = 2138;
	public static final int i_c_00_17_006 = 2166;
	public static final int i_c_00_17_007 = 2067;
	public static final int i_c_00_17_008 = 2203;
	public static final int i_c_00_17_009 = 2068;
	public static final int i_c_00_17_010 = 2026;
	public static final int i_c_00_17_011 = 2027;
	public static final int i_c_00_17_012 = 2292;
	public static final int i_c_00_17_013 = 2319;
	public static final int i_c_00_17_014 = 2243;
	public static final int i_c_00_17_015 = 2325;
	public static final int i_c_00_17_016 = 2282;
	public static final int i_c_00_17_017 = 2137;
	public static final int i_c_00_17_018 = 2259;
	public static final int i_c_00_17_019 = 2225;
	public static final int i_c_00_17_020 = 2167;
	public static final int i_c_00_17_021 = 2272;
	public static final int i_c_00_18_001 = 2168;
	public static final int i_c_00_18_002 = 2107;
	public static final int i_c_00_18_003 = 2139;
	public static final int i_c_00_18_004 = 2260;
	public static final int i_c_00_19_001 = 2069;
	public static final int i_c_00_19_002 = 2204;
	public static final int i_c_00_19_003 = 2205;
	public static final int i_c_00_19_004 = 2317;
	public static final int i_c_00_19_005 = 2305;
	public static final int i_c_00_19_006 = 2070;
	public static final int i_c_00_19_007 = 2029;
	public static final int i_c_00_19_008 = 2318;
	public static final int i_c_00_19_009 = 2028;
	public static final int i_c_00_19_010 = 2108;
	public static final int i_c_00_19_011 = 2188;
	public static final int i_c_00_19_012 = 2308;
	public static final int i_c_00_19_013 = 2170;
	public static final int i_c_00_19_014 = 2320;
	public static final int i_c_00_19_015 = 2284;
	public static final int i_c_00_19_016 = 2273;
	public static final int i_c_00_19_017 = 2169;
	public static final int i_c_00_19_018 = 2283;
	public static final int i_c_00_19_019 = 2189;
	public static final int i_c_00_19_020 = 2109;
	public static final int i_c_00_19_021 = 2321;
	public static final int i_c_00_19_022 = 2323;
	public static final int i_c_00_19_023 = 2293;
	public static final int i_c_00_19_024 = 2324;
	public static final int i_c_00_19_025 = 2274;
	public static final int i_c_00_19_026 = 2294;
	public static final int i_c_00_19_027 = 2306;
	public static final int i_c_00_19_028 = 2315;
	public static final int i_c_00_19_029 = 2309;
	public static final int i_c_00_19_030 = 2326;
	public static final int i_c_00_19_031 = 2226;
	public static final int i_c_00_19_032 = 2141;
	public static final int i_c_00_19_033 = 2140;
	public static final int i_c_00_19_034 = 2244;
	public static final int i_c_00_19_035 = 2327;
	public static final int i_c_00_19_036 = 2227;
	public static final int i_c_00_19_037 = 2337;
	public static final int i_c_00_19_038 = 2303;
	public static final int i_c_00_19_039 = 2261;
	public static final int i_c_00_19_040 = 2299;
	public static final int i_c_00_19_041 = 2312;
	public static final int i_c_00_19_042 = 2262;
	public static final int i_c_00_19_043 = 2330;
	public static final int i_c_00_19_044 = 2334;
	public static final int i_c_00_19_045 = 2350;
	public static final int i_c_00_19_046 = 2335;
	public static final int i_c_00_19_047 = 2339;
	public static final int i_c_00_19_048 = 2331;
	public static final int i_c_00_19_049 = 2300;
	public static final int i_c_00_19_050 = 2245;
	public static final int i_c_00_19_051 = 2314;
	public static final int i_c_00_19_052 = 2311;
	public static final int i_c_00_19_053 = 2302;
	public static final int i_c_00_19_054 = 2341;
	public static final int i_c_00_19_055 = 2344;
	/**
	 * Group 20 starts with 2030 and 2031, and group 21 with 2033 and 2032 (its 004 entry is the
	 * lower one), reflecting the value cycling across groups described at the start of the i_c_00_
	 * entries.
	 */
	public static final int i_c_00_20_001 = 2030;
	public static final int i_c_00_20_002 = 2031;
	public static final int i_c_00_20_003 = 2071;
	public static final int i_c_00_20_004 = 2072;
	public static final int i_c_00_20_005 = 2110;
	public static final int i_c_00_20_006 = 2142;
	public static final int i_c_00_20_007 = 2111;
	public static final int i_c_00_20_008 = 2171;
	public static final int i_c_00_20_009 = 2190;
	public static final int i_c_00_20_010 = 2263;
	public static final int i_c_00_20_011 = 2228;
	public static final int i_c_00_21_001 = 2172;
	public static final int i_c_00_21_002 = 2112;
	public static final int i_c_00_21_003 = 2113;
	public static final int i_c_00_21_004 = 2033;
	public static final int i_c_00_21_005 = 2032;
	public static final int i_c_00_21_006 = 2073;
	public static final int i_c_00_21_007 = 2074;
	public static final int i_c_00_21_008 = 2264;
	public static final int i_c_00_21_009 = 2285;
	public static final int i_c_00_21_010 = 2229;
	public static final int i_c_00_22_001 = 2143;
	public static final int i_c_00_22_002 = 2115;
	public static final int i_c_00_22_003 = 2034;
	public static final int i_c_00_22_004 = 2076;
	public static final int i_c_00_22_005 = 2035;
	public static final int i_c_00_22_006 = 2075;
	public static final int i_c_00_22_007 = 2275;
	public static final int i_c_00_22_008 = 2265;
	public static final int i_c_00_22_009 = 2114;
	public static final int i_c_00_22_010 = 2144;
	public static final int i_c_00_22_011 = 2173;
	public static final int i_c_00_22_012 = 2206;
	public static final int i_c_00_22_013 = 2286;
	public static final int i_c_00_22_014 = 2191;
	public static final int i_c_00_22_015 = 2230;
	public static final int i_c_00_22_016 = 2246;
	/**
	 * The i_c_01_ names take values between 2400 and 2764. Sorted by value, they cycle through the
	 * groups: 2400 to 2452 go to groups 00, 01, 02 and onward through 16 in turn, then 2453 to
	 * 2493 start again at group 00. The same pattern repeats from 2494. That is why i_c_01_00_001
	 * to i_c_01_00_006 hold 2400 to 2405 but i_c_01_00_007 jumps to 2529.
	 */
	public static final int i_c_01_00_001 = 2400;
	public static final int i_c_01_00_002 = 2401;
	public static final int i_c_01_00_003 = 2402;
	public static final int i_c_01_00_004 = 2403;
	public static final int i_c_01_00_005 = 2404;
	public static final int i_c_01_00_006 = 2405;
	public static final int i_c_01_00_007 = 2529;
	public static final int i_c_01_00_008 = 2530;
	public static final int i_c_01_00_009 = 2531;
	public static final int i_c_01_00_010 = 2406;
	public static final int i_c_01_00_011 = 2498;
	public static final int i_c_01_00_012 = 2532;
	public static final int i_c_01_00_013 = 2533;
	public static final int i_c_01_00_014 = 2534;
	public static final int i_c_01_00_015 = 2407;
	public static final int i_c_01_00_016 = 2535;
	public static final int i_c_01_00_017 = 2536;
	public static final int i_c_01_00_018 = 2499;
	public static final int i_c_01_00_019 = 2408;
	public static final int i_c_01_00_020 = 2537;
	public static final int i_c_01_00_021 = 2538;
	public static final int i_c_01_00_022 = 2575;
	public static final int i_c_01_00_023 = 2576;
	public static final int i_c_01_00_024 = 2500;
	public static final int i_c_01_00_025 = 2577;
	public static final int i_c_01_00_026 = 2501;
	public static final int i_c_01_00_027 = 2578;
	public static final int i_c_01_00_028 = 2497;
	public static final int i_c_01_00_029 = 2409;
	public static final int i_c_01_00_030 = 2579;
	public static final int i_c_01_00_031 = 2580;
	public static final int i_c_01_00_032 = 2581;
	public static final int i_c_01_00_033 = 2582;
	public static final int i_c_01_00_034 = 2583;
	public static final int i_c_01_00_035 = 2584;
	public static final int i_c_01_00_036 = 2502;
	public static final int i_c_01_00_037 = 2503;
	public static final int i_c_01_00_038 = 2613;
	public static final int i_c_01_00_039 = 2614;
	public static final int i_c_01_00_040 = 2615;
	public static final int i_c_01_00_041 = 2616;
	public static final int i_c_01_00_042 = 2617;
	public static final int i_c_01_00_043 = 2410;
	public static final int i_c_01_00_044 = 2618;
	public static final int i_c_01_00_045 = 2619;
	public static final int i_c_01_00_046 = 2620;
	public static final int i_c_01_00_047 = 2621;
	public static final int i_c_01_00_048 = 2453;
	public static final int i_c_01_00_049 = 2454;
	public static final int i_c_01_00_050 = 2622;
	public static final int i_c_01_00_051 = 2455;
	public static final int i_c_01_00_052 = 2649;
	public static final int i_c_01_00_053 = 2650;
	public static final int i_c_01_00_054 = 2651;
	public static final int i_c_01_00_055 = 2652;
	public static final int i_c_01_00_056 = 2653;
	public static final int i_c_01_00_057 = 2456;
	public static final int i_c_01_00_058 = 2654;
	public static final int i_c_01_00_059 = 2655;
	public static final int i_c_01_00_060 = 2656;
	public static final int i_c_01_00_061 = 2657;
	public static final int i_c_01_00_062 = 2658;
	public static final int i_c_01_00_063 = 2457;
	public static final int i_c_01_00_064 = 2458;
	public static final int i_c_01_00_065 = 2459;
	public static final int i_c_01_00_066 = 2682;
	public static final int i_c_01_00_067 = 2683;
	public static final int i_c_01_00_068 = 2684;
	public static final int i_c_01_00_069 = 2460;
	public static final int i_c_01_00_070 = 2685;
	public static final int i_c_01_00_071 = 2686;
	public static final int i_c_01_00_072 = 2687;
	public static final int i_c_01_00_073 = 2688;
	public static final int i_c_01_00_074 = 2689;
	public static final int i_c_01_00_075 = 2690;
	public static final int i_c_01_00_076 = 2691;
	public static final int i_c_01_00_077 = 2715;
	public static final int i_c_01_00_078 = 2461;
	public static final int i_c_01_00_079 = 2716;
	public static final int i_c_01_00_080 = 2462;
	public static final int i_c_01_00_081 = 2717;
	public static final int i_c_01_00_082 = 2718;
	public static final int i_c_01_00_083 = 2719;
	public static final int i_c_01_00_084 = 2720;
	public static final int i_c_01_00_085 = 2494;
	public static final int i_c_01_00_086 = 2721;
	public static final int i_c_01_00_087 = 2495;
	public static final int i_c_01_00_088 = 2496;
	public static final int i_c_01_00_089 = 2722;
	public static final int i_c_01_00_090 = 2723;
	public static final int i_c_01_00_091 = 2724;
	public static final int i_c_01_00_092 = 2747;
	public static final int i_c_01_00_093 = 2748;
	public static final int i_c_01_00_094 = 2749;
	/**
	 * Group 01 takes 2411 to 2420 on the first cycle (for entries 002, 003, 007, 013, 015, 027,
	 * 028, 031, 040 and 044) and 2463 to 2472 on the second. Its remaining entries reach as high
	 * as 2758, so name order and value order differ throughout.
	 */
	public static final int i_c_01_01_001 = 2539;
	public static final int i_c_01_01_002 = 2411;
	public static final int i_c_01_01_003 = 2412;
	public static final int i_c_01_01_004 = 2540;
	public static final int i_c_01_01_005 = 2541;
	public static final int i_c_01_01_006 = 2542;
	public static final int i_c_01_01_007 = 2413;
	public static final int i_c_01_01_008 = 2543;
	public static final int i_c_01_01_009 = 2544;
	public static final int i_c_01_01_010 = 2545;
	public static final int i_c_01_01_011 = 2546;
	public static final int i_c_01_01_012 = 2547;
	public static final int i_c_01_01_013 = 2414;
	public static final int i_c_01_01_014 = 2548;
	public static final int i_c_01_01_015 = 2415;
	public static final int i_c_01_01_016 = 2585;
	public static final int i_c_01_01_017 = 2586;
	public static final int i_c_01_01_018 = 2587;
	public static final int i_c_01_01_019 = 2588;
	public static final int i_c_01_01_020 = 2589;
	public static final int i_c_01_01_021 = 2590;
	public static final int i_c_01_01_022 = 2591;
	public static final int i_c_01_01_023 = 2592;
	public static final int i_c_01_01_024 = 2593;
	public static final int i_c_01_01_025 = 2594;
	public static final int i_c_01_01_026 = 2623;
	public static final int i_c_01_01_027 = 2416;
	public static final int i_c_01_01_028 = 2417;
	public static final int i_c_01_01_029 = 2509;
	public static final int i_c_01_01_030 = 2624;
	public static final int i_c_01_01_031 = 2418;
	public static final int i_c_01_01_032 = 2625;
	public static final int i_c_01_01_033 = 2626;
	public static final int i_c_01_01_034 = 2507;
	public static final int i_c_01_01_035 = 2510;
	public static final int i_c_01_01_036 = 2627;
	public static final int i_c_01_01_037 = 2628;
	public static final int i_c_01_01_038 = 2508;
	public static final int i_c_01_01_039 = 2629;
	public static final int i_c_01_01_040 = 2419;
	public static final int i_c_01_01_041 = 2630;
	public static final int i_c_01_01_042 = 2631;
	public static final int i_c_01_01_043 = 2632;
	public static final int i_c_01_01_044 = 2420;
	public static final int i_c_01_01_045 = 2511;
	public static final int i_c_01_01_046 = 2463;
	public static final int i_c_01_01_047 = 2512;
	public static final int i_c_01_01_048 = 2659;
	public static final int i_c_01_01_049 = 2660;
	public static final int i_c_01_01_050 = 2464;
	public static final int i_c_01_01_051 = 2661;
	public static final int i_c_01_01_052 = 2662;
	public static final int i_c_01_01_053 = 2465;
	public static final int i_c_01_01_054 = 2663;
	public static final int i_c_01_01_055 = 2466;
	public static final int i_c_01_01_056 = 2664;
	public static final int i_c_01_01_057 = 2665;
	public static final int i_c_01_01_058 = 2467;
	public static final int i_c_01_01_059 = 2468;
	public static final int i_c_01_01_060 = 2666;
	public static final int i_c_01_01_061 = 2667;
	public static final int i_c_01_01_062 = 2668;
	public static final int i_c_01_01_063 = 2692;
	public static final int i_c_01_01_064 = 2693;
	public static final int i_c_01_01_065 = 2513;
	public static final int i_c_01_01_066 = 2694;
	public static final int i_c_01_01_067 = 2695;
	public static final int i_c_01_01_068 = 2696;
	public static final int i_c_01_01_069 = 2697;
	public static final int i_c_01_01_070 = 2698;
	public static final int i_c_01_01_071 = 2699;
	public static final int i_c_01_01_072 = 2700;
	public static final int i_c_01_01_073 = 2701;
	public static final int i_c_01_01_074 = 2469;
	public static final int i_c_01_01_075 = 2725;
	public static final int i_c_01_01_076 = 2726;
	public static final int i_c_01_01_077 = 2727;
	public static final int i_c_01_01_078 = 2728;
	public static final int i_c_01_01_079 = 2470;
	public static final int i_c_01_01_080 = 2729;
	public static final int i_c_01_01_081 = 2730;
	public static final int i_c_01_01_082 = 2731;
	public static final int i_c_01_01_083 = 2471;
	public static final int i_c_01_01_084 = 2732;
	public static final int i_c_01_01_085 = 2733;
	public static final int i_c_01_01_086 = 2472;
	public static final int i_c_01_01_087 = 2734;
	public static final int i_c_01_01_088 = 2504;
	public static final int i_c_01_01_089 = 2750;
	public static final int i_c_01_01_090 = 2751;
	public static final int i_c_01_01_091 = 2752;
	public static final int i_c_01_01_092 = 2753;
	public static final int i_c_01_01_093 = 2505;
	public static final int i_c_01_01_094 = 2754;
	public static final int i_c_01_01_095 = 2755;
	public static final int i_c_01_01_096 = 2756;
	public static final int i_c_01_01_097 = 2757;
	public static final int i_c_01_01_098 = 2758;
	public static final int i_c_01_01_099 = 2506;
	/**
	 * Group 02 takes 2421 to 2430 on the first cycle, 2473 to 2482 on the second and 2514 to 2523
	 * on the third. Within that third block, entries 073 to 076 hold 2516, 2517, 2515 and 2514 in
	 * reverse-ish order.
	 */
	public static final int i_c_01_02_001 = 2421;
	public static final int i_c_01_02_002 = 2549;
	public static final int i_c_01_02_003 = 2550;
	public static final int i_c_01_02_004 = 2422;
	public static final int i_c_01_02_005 = 2423;
	public static final int i_c_01_02_006 = 2424;
	public static final int i_c_01_02_007 = 2551;
	public static final int i_c_01_02_008 = 2425;
	public static final int i_c_01_02_009 = 2426;
	public static final int i_c_01_02_010 = 2552;
	public static final int i_c_01_02_011 = 2427;
	public static final int i_c_01_02_012 = 2553;
	public static final int i_c_01_02_013 = 2554;
	public static final int i_c_01_02_014 = 2555;
	public static final int i_c_01_02_015 = 2556;
	public static final int i_c_01_02_016 = 2557;
	public static final int i_c_01_02_017 = 2558;
	public static final int i_c_01_02_018 = 2595;
	public static final int i_c_01_02_019 = 2428;
	public static final int i_c_01_02_020 = 2596;
	public static final int i_c_01_02_021 = 2597;
	public static final int i_c_01_02_022 = 2598;
	public static final int i_c_01_02_023 = 2599;
	public static final int i_c_01_02_024 = 2600;
	public static final int i_c_01_02_025 = 2601;
	public static final int i_c_01_02_026 = 2602;
	public static final int i_c_01_02_027 = 2429;
	public static final int i_c_01_02_028 = 2603;
	public static final int i_c_01_02_029 = 2604;
	public static final int i_c_01_02_030 = 2633;
	public static final int i_c_01_02_031 = 2634;
	public static final int i_c_01_02_032 = 2635;
	public static final int i_c_01_02_033 = 2636;
	public static final int i_c_01_02_034 = 2637;
	public static final int i_c_01_02_035 = 2430;
	public static final int i_c_01_02_036 = 2638;
	public static final int i_c_01_02_037 = 2639;
	public static final int i_c_01_02_038 = 2640;
	public static final int i_c_01_02_039 = 2641;
	public static final int i_c_01_02_040 = 2473;
	public static final int i_c_01_02_041 = 2642;
	public static final int i_c_01_02_042 = 2669;
	public static final int i_c_01_02_043 = 2474;
	public static final int i_c_01_02_044 = 2475;
	public static final int i_c_01_02_045 = 2670;
	public static final int i_c_01_02_046 = 2671;
	public static final int i_c_01_02_047 = 2520;
	public static final int i_c_01_02_048 = 2672;
	public static final int i_c_01_02_049 = 2673;
	public static final int i_c_01_02_050 = 2476;
	public static final int i_c_01_02_051 = 2477;
	public static final int i_c_01_02_052 = 2674;
	public static final int i_c_01_02_053 = 2675;
	public static final int i_c_01_02_054 = 2676;
	public static final int i_c_01_02_055 = 2677;
	public static final int i_c_01_02_056 = 2478;
	public static final int i_c_01_02_057 = 2678;
	public static final int i_c_01_02_058 = 2702;
	public static final int i_c_01_02_059 = 2479;
	public static final int i_c_01_02_060 = 2703;
	public static final int i_c_01_02_061 = 2704;
	public static final int i_c_01_02_062 = 2519;
	public static final int i_c_01_02_063 = 2480;
	public static final int i_c_01_02_064 = 2705;
	public static final int i_c_01_02_065 = 2706;
	public static final int i_c_01_02_066 = 2481;
	public static final int i_c_01_02_067 = 2707;
	public static final int i_c_01_02_068 = 2518;
	public static final int i_c_01_02_069 = 2482;
	public static final int i_c_01_02_070 = 2708;
	public static final int i_c_01_02_071 = 2709;
	public static final int i_c_01_02_072 = 2710;
	public static final int i_c_01_02_073 = 2516;
	public static final int i_c_01_02_074 = 2517;
	public static final int i_c_01_02_075 = 2515;
	public static final int i_c_01_02_076 = 2514;
	public static final int i_c_01_02_077 = 2711;
	public static final int i_c_01_02_078 = 2735;
	public static final int i_c_01_02_079 = 2736;
	public static final int i_c_01_02_080 = 2521;
	public static final int i_c_01_02_081 = 2737;
	public static final int i_c_01_02_082 = 2522;
	public static final int i_c_01_02_083 = 2738;
	public static final int i_c_01_02_084 = 2739;
	public static final int i_c_01_02_085 = 2740;
	public static final int i_c_01_02_086 = 2741;
	public static final int i_c_01_02_087 = 2523;
	public static final int i_c_01_02_088 = 2742;
	public static final int i_c_01_02_089 = 2743;
	public static final int i_c_01_02_090 = 2744;
	public static final int i_c_01_02_091 = 2759;
	public static final int i_c_01_02_092 = 2760;
	public static final int i_c_01_02_093 = 2761;
	/**
	 * Group 03 takes 2431 to 2435 and then 2483 to 2487 on the first two cycles. The shorter
	 * groups 04 to 16 that follow each hold only a few values, some just one (i_c_01_06_001 is
	 * 2439, i_c_01_12_001 is 2447), all slotted into the same cycles.
	 */
	public static final int i_c_01_03_001 = 2431;
	public static final int i_c_01_03_002 = 2559;
	public static final int i_c_01_03_003 = 2432;
	public static final int i_c_01_03_004 = 2433;
	public static final int i_c_01_03_005 = 2434;
	public static final int i_c_01_03_006 = 2483;
	public static final int i_c_01_03_007 = 2435;
	public static final int i_c_01_03_008 = 2560;
	public static final int i_c_01_03_009 = 2561;
	public static final int i_c_01_03_010 = 2562;
	public static final int i_c_01_03_011 = 2605;
	public static final int i_c_01_03_012 = 2606;
	public static final int i_c_01_03_013 = 2484;
	public static final int i_c_01_03_014 = 2643;
	public static final int i_c_01_03_015 = 2524;
	public static final int i_c_01_03_016 = 2485;
	public static final int i_c_01_03_017 = 2644;
	public static final int i_c_01_03_018 = 2679;
	public static final int i_c_01_03_019 = 2712;
	public static final int i_c_01_03_020 = 2745;
	public static final int i_c_01_03_021 = 2486;
	public static final int i_c_01_03_022 = 2525;
	public static final int i_c_01_03_023 = 2487;
	public static final int i_c_01_03_024 = 2762;
	public static final int i_c_01_04_001 = 2436;
	public static final int i_c_01_04_002 = 2563;
	public static final int i_c_01_05_001 = 2564;
	public static final int i_c_01_05_002 = 2437;
	public static final int i_c_01_05_003 = 2488;
	public static final int i_c_01_05_004 = 2438;
	public static final int i_c_01_05_005 = 2565;
	public static final int i_c_01_05_006 = 2645;
	public static final int i_c_01_05_007 = 2607;
	public static final int i_c_01_06_001 = 2439;
	public static final int i_c_01_07_001 = 2566;
	public static final int i_c_01_07_002 = 2440;
	public static final int i_c_01_07_003 = 2441;
	public static final int i_c_01_07_004 = 2489;
	public static final int i_c_01_07_005 = 2526;
	public static final int i_c_01_08_001 = 2567;
	public static final int i_c_01_08_002 = 2442;
	public static final int i_c_01_08_003 = 2490;
	public static final int i_c_01_08_004 = 2608;
	public static final int i_c_01_08_005 = 2443;
	public static final int i_c_01_08_006 = 2646;
	public static final int i_c_01_08_007 = 2609;
	public static final int i_c_01_08_008 = 2647;
	public static final int i_c_01_08_009 = 2491;
	public static final int i_c_01_08_010 = 2680;
	public static final int i_c_01_08_011 = 2713;
	public static final int i_c_01_08_012 = 2746;
	public static final int i_c_01_08_013 = 2527;
	public static final int i_c_01_08_014 = 2763;
	public static final int i_c_01_08_015 = 2764;
	public static final int i_c_01_09_001 = 2568;
	public static final int i_c_01_09_002 = 2444;
	public static final int i_c_01_09_003 = 2610;
	public static final int i_c_01_10_001 = 2445;
	public static final int i_c_01_10_002 = 2569;
	public static final int i_c_01_11_001 = 2570;
	public static final int i_c_01_11_002 = 2446;
	public static final int i_c_01_12_001 = 2447;
	public static final int i_c_01_13_001 = 2448;
	public static final int i_c_01_13_002 = 2571;
	public static final int i_c_01_13_003 = 2611;
	public static final int i_c_01_14_001 = 2449;
	public static final int i_c_01_14_002 = 2572;
	public static final int i_c_01_14_003 = 2450;
	public static final int i_c_01_14_004 = 2612;
	public static final int i_c_01_14_005 = 2681;
	public static final int i_c_01_14_006 = 2492;
	public static final int i_c_01_14_007 = 2528;
	public static final int i_c_01_14_008 = 2648;
	public static final int i_c_01_14_009 = 2714;
	public static final int i_c_01_15_001 = 2451;
	public static final int i_c_01_15_002 = 2573;
	public static final int i_c_01_16_001 = 2452;
	public static final int i_c_01_16_002 = 2574;
	public static final int i_c_01_16_003 = 2493;
	/**
	 * The small-form parts of each land animal occupy ten consecutive values in a fixed part
	 * order: base, sleep, surprise, happy, angry, body, tail, body_base, hand_left, hand_right.
	 * The animals are laid out as dog 4800, cat 4810, monky 4820, pig 4830, rabbit 4840, hamster
	 * 4850 and coala 4861. Every *_big_ part is its small counterpart plus 71: i_cat_tail 4816
	 * becomes i_cat_big_tail 4887.
	 */
	public static final int i_cat_angry = 4814;
	public static final int i_cat_base = 4810;
	public static final int i_cat_big_angry = 4885;
	public static final int i_cat_big_base = 4881;
	public static final int i_cat_big_body = 4886;
	public static final int i_cat_big_body_base = 4888;
	public static final int i_cat_big_hand_left = 4889;
	public static final int i_cat_big_hand_right = 4890;
	public static final int i_cat_big_happy = 4884;
	public static final int i_cat_big_sleep = 4882;
	public static final int i_cat_big_surprise = 4883;
	public static final int i_cat_big_tail = 4887;
	public static final int i_cat_body = 4815;
	public static final int i_cat_body_base = 4817;
	public static final int i_cat_hand_left = 4818;
	public static final int i_cat_hand_right = 4819;
	public static final int i_cat_happy = 4813;
	public static final int i_cat_sleep = 4811;
	public static final int i_cat_surprise = 4812;
	public static final int i_cat_tail = 4816;
	/**
	 * The coala block starts at 4861, not 4860, because hamster carries an extra part,
	 * i_hamster_body2, at 4860. Coala also has i_coala_body_2 in the slot where the others have
	 * body_base. The plus-71 rule still holds: i_coala_body_2 is 4868 and i_coala_big_body_2 is
	 * 4939.
	 */
	public static final int i_coala_angry = 4865;
	public static final int i_coala_base = 4861;
	public static final int i_coala_big_angry = 4936;
	public static final int i_coala_big_base = 4932;
	public static final int i_coala_big_body = 4937;
	public static final int i_coala_big_body_2 = 4939;
	public static final int i_coala_big_hand_left = 4940;
	public static final int i_coala_big_hand_right = 4941;
	public static final int i_coala_big_happy = 4935;
	public static final int i_coala_big_sleep = 4933;
	public static final int i_coala_big_surprise = 4934;
	public static final int i_coala_big_tail = 4938;
	public static final int i_coala_body = 4866;
	public static final int i_coala_body_2 = 4868;
	public static final int i_coala_hand_left = 4869;
	public static final int i_coala_hand_right = 4870;
	public static final int i_coala_happy = 4864;
	public static final int i_coala_sleep = 4862;
	public static final int i_coala_surprise = 4863;
	public static final int i_coala_tail = 4867;
	/**
	 * i_coin_scene (222) is the top of the 200 run, even though it is declared among the 4800
	 * animal parts.
	 */
	public static final int i_coin_scene = 222;
	/**
	 * i_crab_normal, i_dolphin_normal, i_jellyfish_normal, i_penguin_normal and i_starfish_normal
	 * are interleaved alphabetically with the land animal parts. Their values 4620 to 4624,
	 * together with i_blowfish_normal at 4619, belong to the 4600 run.
	 */
	public static final int i_crab_normal = 4620;
	public static final int i_dog_angry = 4804;
	public static final int i_dog_base = 4800;
	public static final int i_dog_big_angry = 4875;
	public static final int i_dog_big_base = 4871;
	public static final int i_dog_big_body = 4876;
	public static final int i_dog_big_body_base = 4878;
	public static final int i_dog_big_hand_left = 4879;
	public static final int i_dog_big_hand_right = 4880;
	public static final int i_dog_big_happy = 4874;
	public static final int i_dog_big_sleep = 4872;
	public static final int i_dog_big_surprise = 4873;
	public static final int i_dog_big_tail = 4877;
	public static final int i_dog_body = 4805;
	public static final int i_dog_body_base = 4807;
	public static final int i_dog_hand_left = 4808;
	public static final int i_dog_hand_right = 4809;
	public static final int i_dog_happy = 4803;
	public static final int i_dog_sleep = 4801;
	public static final int i_dog_surprise = 4802;
	public static final int i_dog_tail = 4806;
	public static final int i_dolphin_normal = 4621;
	/**
	 * The effect entries fill 1800 to 1819 with no gaps, but three of them carry other prefixes:
	 * i_map_treasurebox2_lock (1811), img_eff_explosion_002_01 (1817) and img_eff_explosion_003_01
	 * (1819). i_scene_lightexp (1818) sits between the two img_ entries. The next free value is
	 * 1820.
	 */
	public static final int i_eff_backlight = 1808;
	public static final int i_eff_dirty_1 = 1804;
	public static final int i_eff_gather_light = 1812;
	public static final int i_eff_good_circle = 1813;
	public static final int i_eff_hax_frame_red = 1805;
	public static final int i_eff_light_paticle_largy = 1800;
	public static final int i_eff_light_paticle_middle = 1801;
	public static final int i_eff_lightbeam = 1810;
	public static final int i_eff_lightning_1 = 1806;
	public static final int i_eff_shock_1 = 1807;
	public static final int i_eff_spatter_star = 1802;
	public static final int i_eff_spot_light_red = 1803;
	public static final int i_eff_target_001_01 = 1815;
	public static final int i_eff_target_002_01 = 1816;
	public static final int i_eff_tear = 1809;
	public static final int i_game_missionclear = 217;
	/**
	 * The hamster small block has eleven parts, 4850 to 4860, one more than the other land
	 * animals. Its big block likewise runs from 4921 to 4931, with i_hamster_big_body2 at 4931.
	 */
	public static final int i_hamster_angry = 4854;
	public static final int i_hamster_base = 4850;
	public static final int i_hamster_big_angry = 4925;
	public static final int i_hamster_big_base = 4921;
	public static final int i_hamster_big_body = 4926;
	public static final int i_hamster_big_body2 = 4931;
	public static final int i_hamster_big_body_base = 4928;
	public static final int i_hamster_big_hand_left = 4929;
	public static final int i_hamster_big_hand_right = 4930;
	public static final int i_hamster_big_happy = 4924;
	public static final int i_hamster_big_sleep = 4922;
	public static final int i_hamster_big_surprise = 4923;
	public static final int i_hamster_big_tail = 4927;
	public static final int i_hamster_body = 4855;
	public static final int i_hamster_body2 = 4860;
	public static final int i_hamster_body_base = 4857;
	public static final int i_hamster_hand_left = 4858;
	public static final int i_hamster_hand_right = 4859;
	public static final int i_hamster_happy = 4853;
	public static final int i_hamster_sleep = 4851;
	public static final int i_hamster_surprise = 4852;
	public static final int i_hamster_tail = 4856;
	public static final int i_jellyfish_normal = 4622;
	/**
	 * The i_map_NN entries are numbered so that each value is 4427 plus NN: i_map_01 is 4428 and
	 * i_map_39 is 4466. i_map_cloud takes 4427 just below them. Adding i_map_40 at 4467 keeps the
	 * rule.
	 */
	public static final int i_map_01 = 4428;
	public static final int i_map_02 = 4429;
	public static final int i_map_03 = 4430;
	public static final int i_map_04 = 4431;
	public static final int i_map_05 = 4432;
	public static final int i_map_06 = 4433;
	public static final int i_map_07 = 4434;
	public static final int i_map_08 = 4435;
	public static final int i_map_09 = 4436;
	public static final int i_map_10 = 4437;
	public static final int i_map_11 = 4438;
	public static final int i_map_12 = 4439;
	public static final int i_map_13 = 4440;
	public static final int i_map_14 = 4441;
	public static final int i_map_15 = 4442;
	public static final int i_map_16 = 4443;
	public static final int i_map_17 = 4444;
	public static final int i_map_18 = 4445;
	public static final int i_map_19 = 4446;
	public static final int i_map_20 = 4447;
	public static final int i_map_21 = 4448;
	public static final int i_map_22 = 4449;
	public static final int i_map_23 = 4450;
	public static final int i_map_24 = 4451;
	public static final int i_map_25 = 4452;
	public static final int i_map_26 = 4453;
	public static final int i_map_27 = 4454;
	public static final int i_map_28 = 4455;
	public static final int i_map_29 = 4456;
	public static final int i_map_30 = 4457;
	public static final int i_map_31 = 4458;
	public static final int i_map_32 = 4459;
	public static final int i_map_33 = 4460;
	public static final int i_map_34 = 4461;
	public static final int i_map_35 = 4462;
	public static final int i_map_36 = 4463;
	public static final int i_map_37 = 4464;
	public static final int i_map_38 = 4465;
	public static final int i_map_39 = 4466;
	/**
	 * The non-numbered i_map_ entries fill 4400 to 4427 with no gaps, declared alphabetically.
	 * i_map_treasurebox_lock is 4400 and i_map_boss is 4401, while the related
	 * i_map_treasurebox2_lock lives in the 1800 run at 1811.
	 */
	public static final int i_map_boss = 4401;
	public static final int i_map_cloud = 4427;
	public static final int i_map_number_stage = 4418;
	public static final int i_map_obj_boat = 4403;
	public static final int i_map_obj_char1 = 4402;
	public static final int i_map_obj_char2 = 4421;
	public static final int i_map_obj_char3 = 4422;
	public static final int i_map_obj_char4 = 4423;
	public static final int i_map_obj_char5 = 4424;
	public static final int i_map_obj_char6 = 4425;
	public static final int i_map_obj_fish1 = 4404;
	public static final int i_map_obj_fish2 = 4405;
	public static final int i_map_obj_fish3 = 4406;
	public static final int i_map_obj_fish4 = 4407;
	public static final int i_map_obj_fishing = 4408;
	public static final int i_map_obj_fishing_back = 4426;
	public static final int i_map_obj_wood_dock = 4409;
	public static final int i_map_pirateship_1 = 4410;
	public static final int i_map_pirateship_2 = 4420;
	public static final int i_map_stage_between = 4415;
	public static final int i_map_stage_btn = 4411;
	public static final int i_map_stage_crab_btn = 4414;
	public static final int i_map_stage_octopus_btn = 4413;
	public static final int i_map_stage_pirate_btn = 4412;
	public static final int i_map_star1 = 4416;
	public static final int i_map_star1_fill = 4419;
	public static final int i_map_treasurebox2_lock = 1811;
	public static final int i_map_treasurebox_lock = 4400;
	public static final int i_map_txt_bonus = 4417;
	/**
	 * The i_mon_ run fills 4950 to 4960 with no gaps: pumpkin 4950, icon_pumpkin 4951, egg 4952,
	 * honeycomb 4953, crist bell 4955, deco 4956 and the obj forms 4957 to 4960. Value 4954
	 * belongs to i_attack_mon, declared much earlier. The aqua pumpkin is separate, at 4640.
	 */
	public static final int i_mon_crist_bell = 4955;
	public static final int i_mon_crist_deco = 4956;
	public static final int i_mon_crist_obj = 4957;
	public static final int i_mon_crist_obj_2 = 4958;
	public static final int i_mon_crist_obj_3 = 4959;
	public static final int i_mon_crist_obj_4 = 4960;
	public static final int i_mon_egg = 4952;
	public static final int i_mon_honeycomb = 4953;
	public static final int i_mon_icon_pumpkin = 4951;
	public static final int i_mon_pumpkin = 4950;
	public static final int i_monky_angry = 4824;
	public static final int i_monky_base = 4820;
	public static final int i_monky_big_angry = 4895;
	public static final int i_monky_big_base = 4891;
	public static final int i_monky_big_body = 4896;
	public static final int i_monky_big_body_base = 4898;
	public static final int i_monky_big_hand_left = 4899;
	public static final int i_monky_big_hand_right = 4900;
	public static final int i_monky_big_happy = 4894;
	public static final int i_monky_big_sleep = 4892;
	public static final int i_monky_big_surprise = 4893;
	public static final int i_monky_big_tail = 4897;
	public static final int i_monky_body = 4825;
	public static final int i_monky_body_base = 4827;
	public static final int i_monky_hand_left = 4828;
	public static final int i_monky_hand_right = 4829;
	public static final int i_monky_happy = 4823;
	public static final int i_monky_sleep = 4821;
	public static final int i_monky_surprise = 4822;
	public static final int i_monky_tail = 4826;
	/**
	 * The i_mot_ entries follow the shared creature order at 4625 to 4630, and each _sm form is
	 * six higher: i_mot_crab_1 is 4626 and i_mot_crab_1_sm is 4632.
	 */
	public static final int i_mot_blowfish_1 = 4625;
	public static final int i_mot_blowfish_1_sm = 4631;
	public static final int i_mot_crab_1 = 4626;
	public static final int i_mot_crab_1_sm = 4632;
	public static final int i_mot_dolphin_1 = 4627;
	public static final int i_mot_dolphin_1_sm = 4633;
	public static final int i_mot_jellyfish_1 = 4628;
	public static final int i_mot_jellyfish_1_sm = 4634;
	public static final int i_mot_penguin_1 = 4629;
	public static final int i_mot_penguin_1_sm = 4635;
	public static final int i_mot_starfish_1 = 4630;
	public static final int i_mot_starfish_1_sm = 4636;
	public static final int i_penguin_normal = 4623;
	public static final int i_pig_angry = 4834;
	public static final int i_pig_base = 4830;
	public static final int i_pig_big_angry = 4905;
	public static final int i_pig_big_base = 4901;
	public static final int i_pig_big_body = 4906;
	public static final int i_pig_big_body_base = 4908;
	public static final int i_pig_big_hand_left = 4909;
	public static final int i_pig_big_hand_right = 4910;
	public static final int i_pig_big_happy = 4904;
	public static final int i_pig_big_sleep = 4902;
	public static final int i_pig_big_surprise = 4903;
	public static final int i_pig_big_tail = 4907;
	public static final int i_pig_body = 4835;
	public static final int i_pig_body_base = 4837;
	public static final int i_pig_hand_left = 4838;
	public static final int i_pig_hand_right = 4839;
	public static final int i_pig_happy = 4833;
	public static final int i_pig_sleep = 4831;
	public static final int i_pig_surprise = 4832;
	public static final int i_pig_tail = 4836;
	/**
	 * i_pz_special_frame and i_pz_special_horz fill 213 and 214 in the 200 run, between
	 * i_block_bomb_dir (212) and i_gameitem_popup (215).
	 */
	public static final int i_pz_special_frame = 213;
	public static final int i_pz_special_horz = 214;
	public static final int i_rabbit_angry = 4844;
	public static final int i_rabbit_base = 4840;
	public static final int i_rabbit_big_angry = 4915;
	public static final int i_rabbit_big_base = 4911;
	public static final int i_rabbit_big_body = 4916;
	public static final int i_rabbit_big_body_base = 4918;
	public static final int i_rabbit_big_hand_left = 4919;
	public static final int i_rabbit_big_hand_right = 4920;
	public static final int i_rabbit_big_happy = 4914;
	public static final int i_rabbit_big_sleep = 4912;
	public static final int i_rabbit_big_surprise = 4913;
	public static final int i_rabbit_big_tail = 4917;
	public static final int i_rabbit_body = 4845;
	public static final int i_rabbit_body_base = 4847;
	public static final int i_rabbit_hand_left = 4848;
	public static final int i_rabbit_hand_right = 4849;
	public static final int i_rabbit_happy = 4843;
	public static final int i_rabbit_sleep = 4841;
	public static final int i_rabbit_surprise = 4842;
	public static final int i_rabbit_tail = 4846;
	/**
	 * i_scene_box, i_scene_trap and i_scene_stone are the only entries in the 800 block: box 800,
	 * trap 801, stone 802. They are listed alphabetically, so trap comes last.
	 */
	public static final int i_scene_box = 800;
	public static final int i_scene_lightexp = 1818;
	public static final int i_scene_stone = 802;
	public static final int i_scene_trap = 801;
	/**
	 * The i_slot_ entries continue the 1600 run at 1621 to 1628. Body 1621 is followed by leber
	 * 1622, leber_arrow 1623, light_spot 1624, spin_round 1625, btn_getspins 1626, icon_box 1627
	 * and gain_frame 1628. Their aqua counterparts at 4002 to 4005 follow a different order, so no
	 * offset links the two sets.
	 */
	public static final int i_slot_body = 1621;
	public static final int i_slot_btn_getspins = 1626;
	public static final int i_slot_gain_frame = 1628;
	public static final int i_slot_icon_box = 1627;
	public static final int i_slot_leber = 1622;
	public static final int i_slot_leber_arrow = 1623;
	public static final int i_slot_light_spot = 1624;
	public static final int i_slot_spin_round = 1625;
	/**
	 * i_starfish_normal at 4624 is the last of the six creature normals that start at
	 * i_blowfish_normal, 4619.
	 */
	public static final int i_starfish_normal = 4624;
	public static final int i_txt_eff_stars = 1814;
	/**
	 * The two img_ entries belong to the i_ 1800 run despite their different prefix, at 1817 and
	 * 1819, with i_scene_lightexp taking 1818 between them.
	 */
	public static final int img_eff_explosion_002_01 = 1817;
	public static final int img_eff_explosion_003_01 = 1819;
	/**
	 * snd_bbung is declared last, but its value 42 sits between snd_stack (41) and voc_animal_pig
	 * (43). It is what keeps the sound numbering gapless from 0 to 55.
	 */
	public static final int snd_bbung = 42;
}
