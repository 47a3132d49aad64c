package id.raltavo.utils;

/**
 * The ApplicationConstants are used to hold constants that are related with server and communication
 * Some are used during push notification services together with Google's GCM
 **/

public interface ApplicationConstants {


    // The GOOGLE_PROJ_ID should be your Google Project ID that you obtained from Google Console

    String GOOGLE_PROJ_ID = "YOUR_GOOGLE_PROJECT_ID";

    // The MSG_KEY is the message payload key used by push notifications.

    String MSG_KEY = "m";


    // The following settings should indicate the host of your server.
    // This is needed to retrieve push notifications and other images.

    String SERVER_BASE_URL = "http://app-site.example/";
    /**
     * SERVER_APIS and SERVER_API both follow SERVER_BASE_URL, but SERVER_ASSETS is its own literal
     * and must be edited separately. Interface fields are compile-time constants copied into the
     * classes that use them, so those classes must be recompiled after a change.
     */
    String SERVER_APIS = SERVER_BASE_URL;
    //The ServerAPI contains the host that supports API JSON Communcation
    String SERVER_API = SERVER_APIS;
    // The ServerAssets indicates the path where you put your Banners, Icons and other images for Android.
    String SERVER_ASSETS = "http://app-site.example/";


}
