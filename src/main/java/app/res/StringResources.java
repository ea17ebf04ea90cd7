/*
 * Constant Android resource identifiers for string resources. They cover library widget labels,
 * Google Play services prompts, accessibility descriptions, date picker texts, and this app's
 * place picker and autocomplete texts. Each constant only keys the text; the wording lives in the
 * string resources and is resolved for the current locale at runtime, for example with
 * Context.getString. The entries are listed in name order.
 */
package app.res;

public final class StringResources {
    /**
     * Entries prefixed abc_ name labels for action bar navigation, overflow and action mode,
     * keyboard-shortcut labels for menus, search view descriptions and hints, and share provider
     * titles.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * app_name keys the application's display name. The two behaviour entries that follow are
     * ordinary string keys like the rest, and their text is not held in this class.
     */
    public static final int app_name = 2131820580;
    public static final int appbar_scrolling_view_behavior = 2131820581;
    public static final int bottom_sheet_behavior = 2131820583;
    /**
     * These name the character counter's description, its overflowed description and its display
     * pattern, so a text field's counter text comes from resources.
     */
    public static final int character_counter_content_description = 2131820594;
    public static final int character_counter_overflowed_content_description = 2131820595;
    public static final int character_counter_pattern = 2131820596;
    public static final int chip_text = 2131820597;
    public static final int clear_text_end_icon_content_description = 2131820599;
    /**
     * Entries prefixed common_ name the titles, texts and buttons shown when Google Play services
     * must be enabled, installed or updated, or is unsupported or updating, plus a notification
     * channel name, ticker and sign-in button text. Keeping a title, text and button key for each
     * case lets each situation pick a matching set.
     */
    public static final int common_google_play_services_enable_button = 2131820605;
    public static final int common_google_play_services_enable_text = 2131820606;
    public static final int common_google_play_services_enable_title = 2131820607;
    public static final int common_google_play_services_install_button = 2131820608;
    public static final int common_google_play_services_install_text = 2131820609;
    public static final int common_google_play_services_install_title = 2131820610;
    public static final int common_google_play_services_notification_channel_name = 2131820611;
    public static final int common_google_play_services_notification_ticker = 2131820612;
    public static final int common_google_play_services_unknown_issue = 2131820613;
    public static final int common_google_play_services_unsupported_text = 2131820614;
    public static final int common_google_play_services_update_button = 2131820615;
    public static final int common_google_play_services_update_text = 2131820616;
    public static final int common_google_play_services_update_title = 2131820617;
    public static final int common_google_play_services_updating_text = 2131820618;
    public static final int common_google_play_services_wear_update_text = 2131820619;
    public static final int common_open_on_phone = 2131820620;
    public static final int common_signin_button_text = 2131820621;
    public static final int common_signin_button_text_long = 2131820622;
    /**
     * Descriptions for the place image and the place map, suited to being read out by
     * accessibility services rather than shown as visible text.
     */
    public static final int description_place_image = 2131820638;
    public static final int description_place_map = 2131820639;
    public static final int exposed_dropdown_menu_content_description = 2131820647;
    public static final int fab_transformation_scrim_behavior = 2131820648;
    public static final int fab_transformation_sheet_behavior = 2131820649;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820658;
    public static final int icon_content_description = 2131820667;
    /**
     * Entries prefixed mtrl_ cover badge descriptions and the over-limit suffix, the chip close
     * icon, and the date picker's cancel, confirm and save buttons, headers, formats and hints for
     * single dates and ranges.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820699;
    public static final int mtrl_chip_close_icon_content_description = 2131820700;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820701;
    public static final int mtrl_picker_cancel = 2131820702;
    public static final int mtrl_picker_confirm = 2131820703;
    /**
     * Keeping the date formats, with and without a year, as resources lets the displayed pattern
     * differ per locale without code changes.
     */
    public static final int mtrl_picker_date_format = 2131820704;
    public static final int mtrl_picker_date_format_without_year = 2131820705;
    public static final int mtrl_picker_date_header_selected = 2131820706;
    public static final int mtrl_picker_date_header_title = 2131820707;
    public static final int mtrl_picker_date_header_unselected = 2131820708;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820712;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820713;
    public static final int mtrl_picker_range_header_selected = 2131820714;
    public static final int mtrl_picker_range_header_title = 2131820715;
    public static final int mtrl_picker_range_header_unselected = 2131820716;
    public static final int mtrl_picker_save = 2131820717;
    public static final int mtrl_picker_text_input_date_format = 2131820718;
    public static final int mtrl_picker_text_input_date_hint = 2131820719;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820720;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820721;
    /**
     * The password toggle description, followed by the path_password entries named for the eye
     * icon's visible and strike-through states.
     */
    public static final int password_toggle_content_description = 2131820733;
    public static final int path_password_eye = 2131820734;
    public static final int path_password_eye_mask_strike_through = 2131820735;
    public static final int path_password_eye_mask_visible = 2131820736;
    public static final int path_password_strike_through = 2131820737;
    /**
     * Title and message keys for the fine location permission explanation.
     */
    public static final int permission_fine_location_message = 2131820740;
    public static final int permission_fine_location_title = 2131820741;
    /**
     * Entries prefixed picker_ name the place picker's texts: errors for loading the places list
     * or one place, a location-unavailable notice, the nearby prompt, confirm and cancel, the
     * select action and the title.
     */
    public static final int picker_load_places_error = 2131820743;
    public static final int picker_load_this_place_error = 2131820744;
    public static final int picker_location_unavailable = 2131820745;
    public static final int picker_or_select_nearby = 2131820746;
    public static final int picker_place_confirm = 2131820747;
    public static final int picker_place_confirm_cancel = 2131820748;
    public static final int picker_select_this = 2131820749;
    public static final int picker_title = 2131820750;
    /**
     * Entries prefixed places_ name the autocomplete clear button, label, no-results message and
     * search hint, along with cancel, the attribution line, a search error and a retry action.
     */
    public static final int places_autocomplete_clear_button = 2131820751;
    public static final int places_autocomplete_label = 2131820752;
    public static final int places_autocomplete_no_results_for_query = 2131820753;
    public static final int places_autocomplete_search_hint = 2131820754;
    public static final int places_cancel = 2131820755;
    public static final int places_powered_by_google = 2131820756;
    public static final int places_search_error = 2131820757;
    public static final int places_try_again = 2131820758;
    /**
     * These two keys sort last by name, which keeps the class in alphabetical order.
     */
    public static final int search_menu_title = 2131820781;
    public static final int status_bar_notification_info_overflow = 2131820791;
}
