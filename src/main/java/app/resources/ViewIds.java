/*
 * Holds integer ids for views as public static final int fields, one field per view name, which
 * other code reads by name. Most fields are compile-time constants set by a literal in their
 * declaration. Nine are blank finals that get their values in the static initializer. Values rise
 * strictly in declaration order, including the nine assigned later, so no two fields share a
 * value. There are no methods or instance state.
 */
package app.resources;

@SuppressWarnings("unused")
public final class ViewIds {
  /**
   * Ids here step mostly by one but have gaps; 2131296297 is absent between action_bar_title and
   * action_container. Constant fields like this are inlined into the classes that read them at
   * compile time.
   */
  public static final int action_bar = 2131296290;
  public static final int action_bar_activity_content = 2131296291;
  public static final int action_bar_container = 2131296292;
  public static final int action_bar_root = 2131296293;
  public static final int action_bar_spinner = 2131296294;
  public static final int action_bar_subtitle = 2131296295;
  public static final int action_bar_title = 2131296296;
  public static final int action_container = 2131296298;
  public static final int action_context_bar = 2131296299;
  public static final int action_divider = 2131296300;
  public static final int action_image = 2131296301;
  public static final int action_menu_divider = 2131296303;
  public static final int action_menu_presenter = 2131296304;
  public static final int action_mode_bar = 2131296305;
  public static final int action_mode_bar_stub = 2131296306;
  public static final int action_mode_close_button = 2131296307;
  public static final int action_text = 2131296317;
  public static final int actions = 2131296318;
  public static final int activity_chooser_view_content = 2131296319;
  public static final int add = 2131296339;
  public static final int alertTitle = 2131296364;
  public static final int async = 2131296412;
  public static final int blocking = 2131296434;
  public static final int bottom = 2131296438;
  /**
   * These four names are blank finals, read at run time through the field rather than inlined, and
   * unusable as switch case labels. Their values 2131296447 to 2131296451 fall between bottom at
   * 2131296438 and buttonPanel at 2131296488. The value 2131296450 is skipped.
   */
  public static final int btnCancel;
  public static final int btnConfirm;
  public static final int btnCreateFolder;
  public static final int btnNavUp;
  public static final int buttonPanel = 2131296488;
  public static final int checkbox = 2131296525;
  public static final int chronometer = 2131296526;
  public static final int content = 2131296537;
  public static final int contentPanel = 2131296538;
  public static final int custom = 2131296553;
  public static final int customPanel = 2131296554;
  public static final int decor_content_parent = 2131296563;
  public static final int default_activity_button = 2131296564;
  public static final int directoryInfo = 2131296582;
  /**
   * Its value 2131296583, set in the static block, sits one above directoryInfo and two below
   * divider at 2131296585.
   */
  public static final int directoryList;
  public static final int divider = 2131296585;
  public static final int editText;
  public static final int edit_query = 2131296590;
  public static final int end = 2131296592;
  public static final int expand_activities_button = 2131296604;
  public static final int expanded_menu = 2131296607;
  public static final int footer = 2131296621;
  public static final int forever = 2131296622;
  public static final int group_divider = 2131296631;
  public static final int home = 2131296637;
  public static final int horizontalDivider = 2131296640;
  public static final int icon = 2131296643;
  public static final int icon_group = 2131296644;
  public static final int image = 2131296648;
  public static final int info = 2131296668;
  public static final int italic = 2131296672;
  public static final int left = 2131296728;
  public static final int line1 = 2131296732;
  public static final int line3 = 2131296733;
  public static final int listMode = 2131296740;
  public static final int list_item = 2131296743;
  public static final int main = 2131296785;
  public static final int message = 2131296809;
  public static final int msgText;
  public static final int multiply = 2131296820;
  public static final int new_folder_item;
  public static final int none = 2131296863;
  public static final int normal = 2131296864;
  public static final int notification_background = 2131296867;
  public static final int notification_main_column = 2131296868;
  public static final int notification_main_column_container = 2131296869;
  public static final int parentPanel = 2131296884;
  public static final int progress_circular = 2131296921;
  public static final int progress_horizontal = 2131296922;
  public static final int radio = 2131296929;
  public static final int right = 2131296951;
  public static final int right_icon = 2131296952;
  public static final int right_side = 2131296953;
  public static final int screen = 2131296988;
  public static final int scrollIndicatorDown = 2131296990;
  public static final int scrollIndicatorUp = 2131296991;
  public static final int scrollView = 2131296992;
  public static final int search_badge = 2131296996;
  public static final int search_bar = 2131296997;
  public static final int search_button = 2131296998;
  public static final int search_close_btn = 2131296999;
  public static final int search_edit_frame = 2131297000;
  public static final int search_go_btn = 2131297001;
  public static final int search_mag_icon = 2131297002;
  public static final int search_plate = 2131297003;
  public static final int search_src_text = 2131297004;
  public static final int search_voice_btn = 2131297006;
  public static final int select_dialog_listview = 2131297008;
  public static final int shortcut = 2131297015;
  public static final int spacer = 2131297030;
  public static final int split_action_bar = 2131297032;
  public static final int src_atop = 2131297036;
  public static final int src_in = 2131297037;
  public static final int src_over = 2131297038;
  public static final int start = 2131297041;
  public static final int submenuarrow = 2131297046;
  public static final int submit_area = 2131297047;
  public static final int tabMode = 2131297060;
  public static final int tag_transition_group = 2131297062;
  public static final int tag_unhandled_key_event_manager = 2131297063;
  public static final int tag_unhandled_key_listeners = 2131297064;
  public static final int text = 2131297066;
  public static final int text2 = 2131297067;
  public static final int textSpacerNoButtons = 2131297068;
  public static final int textSpacerNoTitle = 2131297069;
  public static final int time = 2131297084;
  public static final int title = 2131297087;
  public static final int titleDividerNoCustom = 2131297088;
  public static final int title_template = 2131297089;
  public static final int top = 2131297094;
  public static final int topPanel = 2131297096;
  /**
   * Its value 2131297174 is exactly one less than txtvSelectedFolderLabel on the next line. That
   * keeps the rising order even though this field is assigned later.
   */
  public static final int txtvSelectedFolder;
  public static final int txtvSelectedFolderLabel = 2131297175;
  public static final int uniform = 2131297176;
  public static final int up = 2131297178;
  public static final int wrap_content = 2131297197;

  // Assigned here so these ids are not compile-time constants.
  static {
    // The block runs once, during class initialization, and each blank final declared above must
    // be assigned here exactly once or the class does not compile. Any code in another class that
    // reads one of these fields triggers that initialization first.
    btnCancel = 2131296447;
    btnConfirm = 2131296448;
    btnCreateFolder = 2131296449;
    btnNavUp = 2131296451;
    directoryList = 2131296583;
    editText = 2131296588;
    msgText = 2131296816;
    new_folder_item = 2131296853;
    txtvSelectedFolder = 2131297174;
  }
}
