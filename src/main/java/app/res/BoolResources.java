/*
 * Constant Android resource identifiers for boolean values, such as the nearby search, card search
 * and confirmation map or photo switches. The true or false values live in the resources and are
 * read through these keys.
 */
package app.res;

public final class BoolResources {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;
    public static final int enable_nearby_search = 2131034116;
    public static final int mtrl_btn_textappearance_all_caps = 2131034117;
    public static final int show_card_search = 2131034118;
    public static final int show_confirmation_map = 2131034119;
    public static final int show_confirmation_photo = 2131034120;
}
