package com.tornezo.hair.change;

/**
 * Helper class used to communicate with the demo server.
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
     * Base URL of the Demo Server (such as http://my_host:8080/gcm-demo)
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
