package ringmenu;

/**
 * A request to the open ring menu to close (a tap outside it, or on one of its items).
 */
public class MenuEvent {
}
