/*
 * Holds the resource identifier of the place picker menu, used when inflating that menu.
 */
package app.res;

public final class MenuResources {
    public static final int menu_place_picker = 2131558403;
}
