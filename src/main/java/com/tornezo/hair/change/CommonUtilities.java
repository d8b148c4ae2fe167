package com.tornezo.hair.change;

/**
 * Constants for GCM and the app's registration server.
 */
public final class CommonUtilities {

    /**
     * Intent's extra that contains the message to be displayed.
     */
    static final String EXTRA_MESSAGE = "message";

    /**
     * Tag used on log messages.
     */
    static final String TAG = "GCMDemo";
    
    /**
     * URL of the app's registration server; the registration id is appended to it.
     */
    static final String SERVER_URL = "http://push.hairapp.example/reg.php?send_id=";
    
    /**
     * Google API project id registered to use GCM.
     */
    public static final String SENDER_ID = "YOUR_SENDER_ID";
    
    /**
     * Application name.
     */
    static final String APP_NAME = "new_hair_change";
   
}
