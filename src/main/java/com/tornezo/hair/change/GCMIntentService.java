package com.tornezo.hair.change;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.List;

/**
 * Handles push messages: a "type" extra picks a Play Store link, a browser link or a plain
 * message, and "direct" picks between opening it at once or posting a notification.
 */
public class GCMIntentService extends GCMBaseIntentService 
{	

	/**
	 * The base class declares its own TAG, which this field hides.
	 */
	@SuppressWarnings("hiding")
	private static final String TAG = "GCMIntentService";
	
	/**
	 * Notification id shared by all instances; each notification gets a new id so it adds to
	 * earlier ones instead of replacing them.
	 */
	private static int notificationId =0;
	/**
	 * Holds the most recently created unlock receiver; a newer message overwrites it.
	 */
	private BroadcastReceiver br;
	/**
	 * Fields rather than locals, so the unlock receiver reads whatever values they hold when it
	 * runs, not when it was created.
	 */
	private String  browserPackage ;
	private String  browserActivity ;  

	public GCMIntentService() 
	{
		// The sender ID passed to the base class, which uses it for registration.
		super("YOUR_GCM_SENDER_ID");
	}


	@Override
	protected void onRegistered(Context context, String registrationId) 
	{
		Log.i(TAG, "Device registered: regId = " + registrationId);
		// Hands the new ID to the app server; without this the server cannot target this device.
		ServerUtilities.register(context, registrationId);
	}

	
	@Override
	protected void onUnregistered(Context context, String registrationId) 
	{
		Log.i(TAG, "Device unregistered");
		// Only tell the server to drop the ID if it was recorded there; otherwise the callback is
		// ignored.
		if (GCMRegistrar.isRegisteredOnServer(context)) 
		{
			ServerUtilities.unregister(context, registrationId);
		}
		else 
		{
			
			Log.i(TAG, "Ignoring unregister callback");
		}
	}

	
	@Override
	protected void onMessage(Context context, Intent intent) 
	{
		
		// We get all the values from the server side
		 Bundle extras = intent.getExtras();
		 
		 // Extras must be present, and "type" and "direct" must be non-null, or equals() throws a
		 // NullPointerException; "sound" is needed only when a notification is posted.
		 final  String direct = (String)extras.get("direct");				//Get the value of direct or not
		 String sound = (String)extras.get("sound");		//Get the sound option
         String title = (String)extras.get("alert");			//Get the title of the message
         final String content = (String)extras.get("content");		//Get the content of the message
         final String type = (String)extras.get("type");		//Get the type of message for link(market link, browser link, message only)
       
         final  Context ct = context;
 		
         // A type other than market, browser or message does nothing.
         if(type.equals("market"))
         {	
        	 if(direct.equals("1"))
        	 {
        		 // Get the direct link to the specific APPLICATION with Google Play Link(No chooser, straight into the application
        		 
        		 System.out.println("I get Push!");
        		 KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        	 
        		 // While the keyguard is up, opening now would be hidden, so the link waits for
        		 // ACTION_USER_PRESENT, which is sent when the user unlocks.
        		 if( km.inKeyguardRestrictedInputMode())
        		 {
        			 // Screen is locked: open the link once the user unlocks the device
        			 System.out.println("Receiver");
        			 br = new BroadcastReceiver()
        			 {

        				@Override
        				public void onReceive(Context context, Intent intent) 
        				{
        					 System.out.println("Open Now!");
        					 
        					 Uri u = Uri.parse(content);
     				    	 Intent it = new Intent(Intent.ACTION_VIEW,u);
     				    	 // Naming the Play Store activity skips the app chooser.
     				    	 it.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
     				    	 // Needed because this starts an activity from a non-activity context.
     				    	 it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
     				    	 ct.startActivity(it);
     				    	 
     				    	 // Unregisters this receiver, which br may no longer hold.
     				    	 ct.unregisterReceiver(this);
        				}
        				
        			};
        			
        			 IntentFilter inf = new IntentFilter();
        			 inf.addAction(Intent.ACTION_USER_PRESENT);
        			 // Highest priority, so this receiver is called ahead of lower-priority
        			 // receivers of the same broadcast.
        			 inf.setPriority(Integer.MAX_VALUE);
          
        			 ct.registerReceiver(br, inf);
        		 }
        		 else
        		 {
        			 
        			 	 Uri u = Uri.parse(content);
				    	 Intent it = new Intent(Intent.ACTION_VIEW,u);
				    	
				    	 it.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
				    	 it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    	 context.startActivity(it);
        		 }
        		
        	 }
        	 else
        	 {	
        		 
	        	 //Get the notification manager object
	         	 NotificationManager notificationManager = (NotificationManager)context.getSystemService(NOTIFICATION_SERVICE);
	         	 
	         	//Insert the notification icon and the message that will be displayed when it arrives
	         	 Notification notification = new Notification(R.drawable.google_play, title, System.currentTimeMillis());
	         	 
	         	 //To clear the notification when pushed to the view
	         	 notification.flags |= Notification.FLAG_AUTO_CANCEL;
	
				//To enable the SOUND
				if(sound.equals("1")){notification.defaults |= Notification.DEFAULT_SOUND;}
		         	 
				//To decide what kind of activity the link will be pointing to
		         // Google play  link - Display the application information directly from the Google Play store filtering out all other options 
		        	 Uri u = Uri.parse(content);
			    	 Intent notificationIntent = new Intent(Intent.ACTION_VIEW,u);
			    	 
			    	//Put the right parameters in order to suit as a market link directly to the application
			    	notificationIntent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
			    	notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    	// With request code 0 and no flags, a pending intent matching an earlier one
			    	// (same action, data and component) is reused instead of a new one being made.
			    	PendingIntent contentIntent = PendingIntent.getActivity(context, 0,notificationIntent, 0);
			    	notification.setLatestEventInfo(context, title, "Click to see more!", contentIntent);
			        
		        	
		        	// Posts under the current id, then advances it.
		        	notificationManager.notify(notificationId++,notification);	
		        	
		        	// Keeps ids within 0..99999: after id 99999 is posted, notificationId reaches
		        	// 100000 and is reset to 0.
		        	if(notificationId==100000)
		        	{
		        		notificationId = 0;
		        	}
        	 	}   
        	  
         	}//End of Type is equal to market
         	else if(type.equals("browser"))
         	{
         		
         		// Open the web browser directly
         		CheckPackage cp = new CheckPackage();
         		
         		
         				// Reset on every browser message, so a fallback chosen for an earlier
         				// message does not carry over.
         				browserPackage  = "com.android.browser";
         				browserActivity = "com.android.browser.BrowserActivity";
         		
         	         	if(direct.equals("1"))
         	         	{	
         	         		Uri u = Uri.parse(content);
				         	 Intent it  = new Intent(Intent.ACTION_VIEW,u);
				         	
				         	
				         	// Fall back to the first activity that can handle the link if the stock browser is missing
				         	if(!cp.isInstall("com.android.browser", context))
		        	    	 {


								// Without the stock browser, the first activity that can view this
								// URI is used instead.
								PackageManager pm = getApplicationContext().getPackageManager();

								List<ResolveInfo> resInfoList= pm
				        			 .queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);

								// With no match, the stock browser names are kept.
								if(resInfoList.size()>0)
								{
									ActivityInfo ai = resInfoList.get(0).activityInfo;
									browserPackage = ai.packageName;
									browserActivity = ai.name;
								}
		        	    		

		        	    	}
				         	
							System.out.println("I get Push!");
	        		 				
	        		 				KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
	        		 
	        		 				if( km.inKeyguardRestrictedInputMode())
	        		 				{
	        		 					// Screen is locked: open the link once the user unlocks the device
	        		 					System.out.println("Receiver");
	        		 					br = new BroadcastReceiver()
	        		 					{

	        		 						@Override
	        		 						public void onReceive(Context context, Intent intent) 
	        		 						{
	        		 							 System.out.println("Open Now!");
	        		 							 
	        		 							 Uri u = Uri.parse(content);
	        		 						     Intent it = new Intent(Intent.ACTION_VIEW,u);
	        		 						     
	        		 						     // Uses the browser fields as they stand at unlock
	        		 						     // time, which a later message may have changed.
	        		 						     it.setClassName(browserPackage, browserActivity); 
	        		 	    				     it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        		 	    				     ct.startActivity(it);
	        		 	    				     
	        		 	    				     ct.unregisterReceiver(this);
	        		 						}
	        		 						
	        		 					};
	        		 					
		        		 
	        		 					 IntentFilter inf = new IntentFilter();
	        		 					 inf.addAction(Intent.ACTION_USER_PRESENT);
	        		 					 inf.setPriority(Integer.MAX_VALUE);
	        		           
	        		 					 ct.registerReceiver(br, inf);
	        		 				}
	        		 				else
	        		 				{
				         	 	 		it.setClassName(browserPackage, browserActivity);
				         	 	 		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				         	 	 		context.startActivity(it);

	        		 				}
	        		
         	         		
         	         	}
         	         	else
         	         	{
         	         		//Get the notification manager object
         	 	         	 NotificationManager notificationManager = (NotificationManager)context.getSystemService(NOTIFICATION_SERVICE);
         	 	         	 
         	 	         	//Insert the notification icon and the message that will be displayed when it arrives
         	 	         	 Notification notification = new Notification(R.drawable.google_play, title, System.currentTimeMillis());
         	 	         	 
         	 	         	 //To clear the notification when pushed to the view
         	 	         	 notification.flags |= Notification.FLAG_AUTO_CANCEL;
         	 	
         	 				//To enable the SOUND
         	 				if(sound.equals("1")){notification.defaults |= Notification.DEFAULT_SOUND;}
         			         	 
         			         // Browser link - open the page in the browser
         			        	 Uri u = Uri.parse(content);
         				    	 Intent notificationIntent = new Intent(Intent.ACTION_VIEW,u);
         				    	
         				    	if(!cp.isInstall("com.android.browser", context))
			        	    	 {

			        	    		PackageManager pm = getApplicationContext().getPackageManager();

			        	    		List<ResolveInfo> resInfoList= pm
			        	    			 .queryIntentActivities(notificationIntent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);

			        	    		if(resInfoList.size()>0)
			        	    		{
			        	    			ActivityInfo ai = resInfoList.get(0).activityInfo;
			        	    			browserPackage = ai.packageName;
			        	    			browserActivity = ai.name;
			        	    		}

			        	    	}
         				    	
         				    	 // The fallback lookup must come before this, because setClassName
         				    	 // fixes the target.
         				    	 notificationIntent.setClassName(browserPackage, browserActivity);
         				    	 notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         				         PendingIntent contentIntent = PendingIntent.getActivity(context, 0,notificationIntent, 0);
         				         notification.setLatestEventInfo(context, title, "Click to see more!", contentIntent);
         				        
         			        	 // Send the notification.
         			        	 notificationManager.notify(notificationId++,notification);	
         			        	 
         			        	if(notificationId==100000)
         			        	{
         			        		notificationId = 0;
         			        	}
         	         	}

          
         	}
         	else if(type.equals("message"))
         	{
         		
         		// Display the message with out any link attached 
         		
         		//Open the activity directly
         		if(direct.equals("1"))
         		{
         			// Opens the app's own activity; this type carries no link.
         			Intent it   = new Intent(context,FaceDetectActivity.class);
         			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	         	    context.startActivity(it);
         		}
         		else
         		{	 //Get the notification manager object
		         	 NotificationManager notificationManager = (NotificationManager)context.getSystemService(NOTIFICATION_SERVICE);
		         	 
		         	//Insert the notification icon and the message that will be displayed when it arrives
		         	 Notification notification = new Notification(R.drawable.google_play, title, System.currentTimeMillis());
		         	 
		         	 //To clear the notification when pushed to the view
		         	 notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
					//To enable the SOUND
					if(sound.equals("1")){notification.defaults |= Notification.DEFAULT_SOUND;}
			         	 
					 // Here content is the notification text, not a URI.
					 Intent notificationIntent = new Intent(context,FaceDetectActivity.class);
			         PendingIntent contentIntent = PendingIntent.getActivity(context, 0,notificationIntent, 0);
			         notification.setLatestEventInfo(context, title, content, contentIntent);
			        
			        	
			        	// Send the notification.
			        	 notificationManager.notify(notificationId++,notification);	
			        	 if(notificationId==100000)
			        	 {
			        		 notificationId = 0;
			        	 }
         		}
         	}
         
	}

	
	@Override
	public void onError(Context context, String errorId) 
	{
		// Log the error message if there is any
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) 
	{
		// log message
		Log.i(TAG, "Received recoverable error: " + errorId);
		// The returned value tells the library whether to retry; the base class's answer is kept.
		return super.onRecoverableError(context, errorId);
	}

}
