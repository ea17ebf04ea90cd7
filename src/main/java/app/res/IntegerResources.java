/*
 * Constant Android resource identifiers for integer resources: animation durations and delays,
 * limits such as badge character counts and notification maximums, and app values such as a
 * default zoom and an autocomplete search bias radius. The numbers these hold are stored in the
 * compiled resources and read at runtime through these keys, for example with
 * Resources.getInteger. The constants are only keys, so they must match the build's resource
 * table.
 */
package app.res;

public final class IntegerResources {
    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    public static final int app_bar_elevation_anim_duration = 2131361794;
    public static final int autocomplete_search_bias_radius = 2131361795;
    public static final int bottom_sheet_slide_duration = 2131361796;
    public static final int cancel_button_image_alpha = 2131361797;
    public static final int config_tooltipAnimTime = 2131361798;
    public static final int default_zoom = 2131361799;
    public static final int design_snackbar_text_max_lines = 2131361800;
    public static final int design_tab_indicator_anim_duration_ms = 2131361801;
    /**
     * Identifies the integer resource that holds the Play services version value; the constant is
     * not the version number itself.
     */
    public static final int google_play_services_version = 2131361802;
    public static final int hide_password_duration = 2131361803;
    public static final int mtrl_badge_max_character_count = 2131361804;
    public static final int mtrl_btn_anim_delay_ms = 2131361805;
    public static final int mtrl_btn_anim_duration_ms = 2131361806;
    public static final int mtrl_calendar_header_orientation = 2131361807;
    public static final int mtrl_calendar_selection_text_lines = 2131361808;
    public static final int mtrl_calendar_year_selector_span = 2131361809;
    public static final int mtrl_card_anim_delay_ms = 2131361810;
    public static final int mtrl_card_anim_duration_ms = 2131361811;
    public static final int mtrl_chip_anim_duration = 2131361812;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131361813;
    public static final int show_password_duration = 2131361814;
    public static final int status_bar_notification_info_maxnum = 2131361815;
}
