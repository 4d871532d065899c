/*
 * Maps each string key name to a fixed int identifier, all sharing the upper bits 0x7f10, so
 * callers refer to text by constant rather than by literal. The class holds no state and no
 * methods. Every member is a public static final int set from a literal, which makes it a
 * compile-time constant that Java copies into any class reading it. A changed value therefore
 * reaches callers only after they are recompiled. Values rise strictly in the same order as the
 * names sorted by character code, but they are not contiguous, so no code should work out one
 * identifier from another.
 */
package app.ids;

/**
 * Final, so no subclass can add to or hide these constants. The ints are lookup keys, not text: a
 * caller passes one, for example app_name, to a resource lookup such as Context.getString to get
 * the string.
 */
public final class StringResources {
  /**
   * Backup_Alert has the smallest value, 0x7f100000, and comes first because uppercase B (0x42)
   * sorts before every lowercase letter. The next value, 0x7f100013, jumps by nineteen, which is
   * why offset arithmetic between keys cannot be trusted.
   */
  public static final int Backup_Alert=0x7f100000;
  /**
   * The abc_ entries run without a break from 0x7f100013 to 0x7f100039, one step per name in name
   * order, 39 entries in all.
   */
  public static final int abc_action_bar_home_description=0x7f100013;
  public static final int abc_action_bar_up_description=0x7f100014;
  public static final int abc_action_menu_overflow_description=0x7f100015;
  public static final int abc_action_mode_done=0x7f100016;
  public static final int abc_activity_chooser_view_see_all=0x7f100017;
  public static final int abc_activitychooserview_choose_application=0x7f100018;
  public static final int abc_capital_off=0x7f100019;
  public static final int abc_capital_on=0x7f10001a;
  /**
   * Twelve font-family keys take 0x7f10001b through 0x7f100026, ordered by name so that body_1
   * precedes body_2 and display_1 through display_4 follow one another.
   */
  public static final int abc_font_family_body_1_material=0x7f10001b;
  public static final int abc_font_family_body_2_material=0x7f10001c;
  public static final int abc_font_family_button_material=0x7f10001d;
  public static final int abc_font_family_caption_material=0x7f10001e;
  public static final int abc_font_family_display_1_material=0x7f10001f;
  public static final int abc_font_family_display_2_material=0x7f100020;
  public static final int abc_font_family_display_3_material=0x7f100021;
  public static final int abc_font_family_display_4_material=0x7f100022;
  public static final int abc_font_family_headline_material=0x7f100023;
  public static final int abc_font_family_menu_material=0x7f100024;
  public static final int abc_font_family_subhead_material=0x7f100025;
  public static final int abc_font_family_title_material=0x7f100026;
  public static final int abc_menu_alt_shortcut_label=0x7f100027;
  public static final int abc_menu_ctrl_shortcut_label=0x7f100028;
  public static final int abc_menu_delete_shortcut_label=0x7f100029;
  public static final int abc_menu_enter_shortcut_label=0x7f10002a;
  public static final int abc_menu_function_shortcut_label=0x7f10002b;
  public static final int abc_menu_meta_shortcut_label=0x7f10002c;
  public static final int abc_menu_shift_shortcut_label=0x7f10002d;
  public static final int abc_menu_space_shortcut_label=0x7f10002e;
  public static final int abc_menu_sym_shortcut_label=0x7f10002f;
  public static final int abc_prepend_shortcut_label=0x7f100030;
  public static final int abc_search_hint=0x7f100031;
  public static final int abc_searchview_description_clear=0x7f100032;
  public static final int abc_searchview_description_query=0x7f100033;
  public static final int abc_searchview_description_search=0x7f100034;
  public static final int abc_searchview_description_submit=0x7f100035;
  public static final int abc_searchview_description_voice=0x7f100036;
  public static final int abc_shareactionprovider_share_with=0x7f100037;
  public static final int abc_shareactionprovider_share_with_application=0x7f100038;
  public static final int abc_toolbar_collapse_description=0x7f100039;
  /**
   * action_removeads, action_settings and action_share take 0x7f10003a to 0x7f10003c, then the
   * value skips to 0x7f10003f for admob_app_id.
   */
  public static final int action_removeads=0x7f10003a;
  public static final int action_settings=0x7f10003b;
  public static final int action_share=0x7f10003c;
  /**
   * This key and the others named for app, game or sender ids hold only the int lookup key. The id
   * text itself comes from a resource lookup at run time, so changing it does not touch this
   * constant.
   */
  public static final int admob_app_id=0x7f10003f;
  public static final int apks=0x7f100045;
  public static final int app_boosted=0x7f100047;
  public static final int app_id_applovin=0x7f100048;
  public static final int app_name=0x7f100049;
  /**
   * appbar_scrolling_view_behavior sorts after app_name and before appsbackup because underscore
   * (0x5F) sorts below lowercase b and s.
   */
  public static final int appbar_scrolling_view_behavior=0x7f10004a;
  public static final int appsbackup=0x7f10004b;
  public static final int archived=0x7f10004c;
  public static final int archived_count=0x7f10004d;
  public static final int autobackup=0x7f100052;
  public static final int backup=0x7f100053;
  public static final int backup_all=0x7f100054;
  public static final int backup_complete=0x7f100055;
  public static final int boost=0x7f10006b;
  public static final int bottom_sheet_behavior=0x7f10006c;
  public static final int character_counter_content_description=0x7f100080;
  public static final int character_counter_pattern=0x7f100081;
  /**
   * The fifteen common_google_play_services_ keys run consecutively from 0x7f100086 to 0x7f100094.
   * common_open_on_phone and the two sign-in keys continue the run to 0x7f100097.
   */
  public static final int common_google_play_services_enable_button=0x7f100086;
  public static final int common_google_play_services_enable_text=0x7f100087;
  public static final int common_google_play_services_enable_title=0x7f100088;
  public static final int common_google_play_services_install_button=0x7f100089;
  public static final int common_google_play_services_install_text=0x7f10008a;
  public static final int common_google_play_services_install_title=0x7f10008b;
  public static final int common_google_play_services_notification_channel_name=0x7f10008c;
  public static final int common_google_play_services_notification_ticker=0x7f10008d;
  public static final int common_google_play_services_unknown_issue=0x7f10008e;
  public static final int common_google_play_services_unsupported_text=0x7f10008f;
  public static final int common_google_play_services_update_button=0x7f100090;
  public static final int common_google_play_services_update_text=0x7f100091;
  public static final int common_google_play_services_update_title=0x7f100092;
  public static final int common_google_play_services_updating_text=0x7f100093;
  public static final int common_google_play_services_wear_update_text=0x7f100094;
  public static final int common_open_on_phone=0x7f100095;
  public static final int common_signin_button_text=0x7f100096;
  public static final int common_signin_button_text_long=0x7f100097;
  public static final int confirm=0x7f100098;
  /**
   * deleteoldversion precedes deleteoldversionapk because a name that is a prefix of another sorts
   * first, giving 0x7f1000b6 and 0x7f1000b7.
   */
  public static final int deleteoldversion=0x7f1000b6;
  public static final int deleteoldversionapk=0x7f1000b7;
  public static final int desc_list_item_icon=0x7f1000b8;
  public static final int drawer_close=0x7f1000c3;
  public static final int drawer_open=0x7f1000c4;
  public static final int fab_transformation_scrim_behavior=0x7f1000d6;
  public static final int fab_transformation_sheet_behavior=0x7f1000d7;
  public static final int fastscan=0x7f1000d9;
  public static final int fcm_defaultSenderId=0x7f1000da;
  public static final int fcm_fallback_notification_channel_label=0x7f1000db;
  /**
   * forAlert, forMoreOption and forOption sort by their capitals A, M and O, giving 0x7f1000e0 to
   * 0x7f1000e2.
   */
  public static final int forAlert=0x7f1000e0;
  public static final int forMoreOption=0x7f1000e1;
  public static final int forOption=0x7f1000e2;
  public static final int gen_apk=0x7f1000e5;
  public static final int getmoresecurityapp=0x7f1000e6;
  public static final int getmoresecurityapp2=0x7f1000e7;
  public static final int hide_bottom_view_on_scroll_behavior=0x7f1000f3;
  public static final int installed=0x7f1000fa;
  public static final int installed_count=0x7f1000fb;
  public static final int keepappservicesrunn=0x7f1000fd;
  public static final int keepservicerunning=0x7f1000fe;
  public static final int moresec=0x7f100121;
  public static final int mtrl_chip_close_icon_content_description=0x7f100124;
  public static final int no_backup=0x7f100130;
  public static final int no_of_perm=0x7f100136;
  /**
   * noappselected follows no_of_perm because underscore sorts below lowercase a.
   */
  public static final int noappselected=0x7f100137;
  public static final int nope=0x7f100138;
  public static final int normalscan=0x7f100139;
  public static final int notification_setting=0x7f10013b;
  public static final int notifytotake=0x7f10013c;
  public static final int notifywhenram=0x7f10013d;
  public static final int notnow=0x7f10013e;
  public static final int password_toggle_content_description=0x7f100150;
  public static final int path_password_eye=0x7f100151;
  public static final int path_password_eye_mask_strike_through=0x7f100152;
  public static final int path_password_eye_mask_visible=0x7f100153;
  public static final int path_password_strike_through=0x7f100154;
  public static final int perms=0x7f100155;
  /**
   * pindi_Available_RAM (0x7f100156) sorts before pindi_ad_unit_google (0x7f100159) because
   * uppercase A is below lowercase a.
   */
  public static final int pindi_Available_RAM=0x7f100156;
  public static final int pindi_ad_unit_google=0x7f100159;
  public static final int pindi_ad_unit_id=0x7f10015a;
  public static final int pindi_ad_unit_id2=0x7f10015b;
  /**
   * pindi_ad_unit_id2 precedes pindi_ad_unit_id_int because the digit 2 (0x32) sorts below
   * underscore (0x5F).
   */
  public static final int pindi_ad_unit_id_int=0x7f10015c;
  public static final int pls_select=0x7f100163;
  public static final int privacy_policy=0x7f100164;
  public static final int rambooster=0x7f10016f;
  public static final int rateapp=0x7f100174;
  public static final int rateapp2=0x7f100175;
  public static final int rateapptop=0x7f100176;
  public static final int reload=0x7f100187;
  public static final int reloaded=0x7f100188;
  public static final int restore=0x7f10018b;
  /**
   * s1 to s7 hold consecutive values 0x7f10018d to 0x7f100193, so here s1 + 6 equals s7. Nothing
   * in the class promises that this run stays unbroken.
   */
  public static final int s1=0x7f10018d;
  public static final int s2=0x7f10018e;
  public static final int s3=0x7f10018f;
  public static final int s4=0x7f100190;
  public static final int s5=0x7f100191;
  public static final int s6=0x7f100192;
  public static final int s7=0x7f100193;
  public static final int scan_complete=0x7f100195;
  public static final int search_menu_title=0x7f100197;
  public static final int settings=0x7f1001a7;
  public static final int share=0x7f1001a8;
  public static final int showallpreinstall=0x7f1001ba;
  public static final int showhighramnoti=0x7f1001bb;
  public static final int shownotification=0x7f1001bc;
  public static final int showongoing=0x7f1001bd;
  public static final int showsystemapp=0x7f1001be;
  public static final int status_bar_notification_info_overflow=0x7f1001c1;
  public static final int termsCond=0x7f1001c5;
  public static final int unity_gameid=0x7f1001d6;
  public static final int upgradetopro_text=0x7f1001e1;
  public static final int virusscan=0x7f1001e7;
  public static final int vungle_appid=0x7f1001ea;
  public static final int warning=0x7f1001eb;
  public static final int warning_msg=0x7f1001ec;
  /**
   * yes carries the largest value, 0x7f1001f2, which closes the ascending sequence.
   */
  public static final int yes=0x7f1001f2;
}
