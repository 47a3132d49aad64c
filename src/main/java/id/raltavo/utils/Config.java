package id.raltavo.utils;

import id.raltavo.R;

/*
 * This is a central configuration file for the application
 * */

public class Config {

    // Custom navigation element
    public static boolean USE_DRAWER = false; //change to true if you want to
    // use the hamburger drawer menu too (and remove the bottom bar)
    // Hiding The ActionBar
    public static boolean HIDE_ACTIONBAR = true;
    // Use the splash
    public static boolean SPLASH = true;
    // Hide TAB bar
    public static boolean HIDE_TABS = true; // hide the tabs and change between them with swipe
    // Pull to Refresh
    public static boolean PULL_TO_REFRESH = false;

    // Use the CollapsingActionbar with scrollingView and Image. Note that you must use
    public static boolean COLLAPSING_ACTIONBAR = true; // HIDE_ACTIONBAR = true, HIDE_TABS = true

    /**
     * Unlike the interface constants, this flag and the other non-final fields in this class are
     * plain static fields. Any class can reassign them at runtime, and readers see the current
     * value rather than one fixed at compile time. The final arrays below only fix the array
     * reference. Their elements can still be overwritten in place.
     */
    public static boolean LOAD_AS_PULL = true;

    // Sets the titles for home screen tabs or bottom navigation
    public static final Object[] TITLES = new Object[]{
            "Bek-ID"
    };


    // Set url for the different sections of the application
    public static final String[] URLS = new String[]{
            "http://app-site.example/"};

    // Icons for bottom tabs. If you don't want to use icons, leave the array empty.
    // If not, put them inside the drawables folder.
    public static final int[] ICONS = new int[]{
    };

    // Google Analytics tracking ID
    public static String ANALYTICS_ID = "UA-XXXXXXXX-X";
    // Links containing any of these entries are opened outside the app.
    public static final String[] OPEN_OUTSIDE_WEBVIEW = new String[]{
            "market://",
            "play.google.com",
            "plus.google.com",
            "mailto:",
            "tel:",
            "vid:",
            "geo:",
            "whatsapp:",
            "sms:",
            "intent://"
    };

    // Use it if you want a certain page to open inside the application.
    // It uses "contains" if you specify http://www.google.com it will except any links that contain this address
    // This array should contain ALL the other allow URLS

    public static final String[] OPEN_ALL_OUTSIDE_EXCEPT = new String[]{
    };


    // Hide Drawer header .
    public static boolean HIDE_DRAWER_HEADER = false;

    // Use Multiple Windows (when a user clicks an externally allowed page
    // a new window will open
    public static boolean MULTI_WINDOWS = true;


    // This is the delay in milliseconds before the splash screen redirects you to the application
    public static int SPLASH_SCREEN_DELAY = 1500;

    //When using dynamic content apps you can choose whether title changes or stay same in the toolbar
    public static boolean STATIC_TOOLBAR_TITLE = false;

    // When a user cannot connect to a page either due to no connectivity or website not working
    // The user will be redirected to this page instead
    public static String NO_CONNECTION_PAGE = "";

    // Drawer icon
    public static int DRAWER_ICON = R.mipmap.ic_launcher;


}
