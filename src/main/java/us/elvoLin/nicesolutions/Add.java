/*
 * Runs a fullscreen screen where the user takes a photo with the device camera and then confirms
 * adding a spot, with interstitial or video ads placed around those steps. onCreate starts the ad
 * and analytics libraries, installs ExceptionHandler as the process-wide crash handler, and wires
 * two image views: one launches the camera, asking for the camera permission first where runtime
 * permissions apply, and the other shows a toast and closes the screen. The camera result returns
 * through onActivityResult and is shown as a thumbnail. Cancelled, failed or denied paths fall
 * back to showAdvertisements. Every ad path shares the one mInterstitialAd, and its listener is
 * replaced before each show that must close the activity.
 */
package us.elvoLin.nicesolutions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class Add extends Activity {
Context context = this;
	/**
	 * Request code passed to startActivityForResult and matched in onActivityResult to recognise
	 * the camera reply.
	 */
	private static final int CAMERA_REQUEST = 1888; 
	ImageView take, add;
	 private InterstitialAd mInterstitialAd;
	 private static final int MY_CAMERA_PERMISSION_CODE = 100;
	  
	 
	 
	 /**
	  * Prefers a loaded interstitial; otherwise uses the "video" placement only if it is ready and
	  * its content type is SHOW_AD. If neither holds, nothing is shown and the caller carries on.
	  */
	 private void showAdvertisements()
		{
			// ads are only shown after a fixed point in time
			if (System.currentTimeMillis() > 1554321600000L)
			{
				if (mInterstitialAd.isLoaded())
				{
					mInterstitialAd.show();
				} else 
				{
					   if (UnityMonetization.isReady("video")) { 
					    	
						    PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
						 
						   
					        // The type check guards the cast below, since other placement content
					        // types are not ShowAdPlacementContent.
					        if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
					        	((ShowAdPlacementContent)placementContent).show(this, null);
					        } 
					   }
				}
			}
		}
	 
	 public void onBackPressed() {
			if (System.currentTimeMillis() > 1554321600000L)
			{
				
				if (mInterstitialAd.isLoaded())
				{
					// Closing the ad finishes the activity. This listener replaces the reload
					// listener set in onCreate.
					mInterstitialAd.setAdListener(new AdListener() {
						public void onAdClosed() 
						{
								super.onAdClosed();
								finish();
												
						
						}
					});
					mInterstitialAd.show();
				} else super.onBackPressed();
			}
		}
	 
	 /**
	  * Returns true when the API level is below 23 or when context or permissions is null, because
	  * the loop is skipped. An empty array also yields true. It returns false at the first
	  * permission not granted.
	  */
	 public static boolean hasPermissions(Context context, String... permissions) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
				for (String permission : permissions) {
					if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
						return false;
					}
				}
			}
			return true;
		}
	
	 @Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			// Code 1 matches requestPermissions in the take listener. The grant is re-checked
			// through hasPermissions rather than grantResults, so any permission still missing
			// leads to the ad branch.
			if (requestCode == 1 && hasPermissions(context, permissions)) {
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
				startActivityForResult(cameraIntent, CAMERA_REQUEST);
			} else {
				showAdvertisements();
			}
		}
	@Override
	    protected void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);
	    	// Window features must be requested before setContentView adds content, or the
	    	// framework throws.
	    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        
	      
	       
	    	
	          MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
              mInterstitialAd = new InterstitialAd(this);
		      mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		      mInterstitialAd.loadAd(new AdRequest.Builder().build());
		    
		       
		      // Requests a fresh ad after each close, so a later show can find one loaded.
		      mInterstitialAd.setAdListener(new AdListener() {
		        @Override
		        public void onAdClosed() {
		          mInterstitialAd.loadAd(new AdRequest.Builder().build());
		        }
		      });
	        
	    	
		    			UnityMonetization.initialize(this, "YOUR_UNITY_GAME_ID", null, false);
		    			
		    			new FlurryAgent.Builder()
	                    .withLogEnabled(true)
	                    .withCaptureUncaughtExceptions(true)
	                    .build(this, "YOUR_FLURRY_API_KEY");
		    			// Wraps whatever default handler is in place at this point, which still
		    			// runs after the crash time is stored.
		    			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(Thread.getDefaultUncaughtExceptionHandler(), this));
	        
	      
			 setContentView(R.layout.add);
			 take = findViewById(R.id.takephoto);
			 add=findViewById(R.id.imageView2);
		
			
			 
			
			take.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				

				
				// Above LOLLIPOP_MR1 means API 23 or newer, where the camera permission must be
				// granted at runtime. Older versions launch the camera directly.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
					String[] PERMISSIONS = {Manifest.permission.CAMERA};
						if(!hasPermissions(context, PERMISSIONS)){
							requestPermissions(PERMISSIONS, 1);
						} else {
							Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
				            startActivityForResult(cameraIntent, CAMERA_REQUEST); 
						}
					}
						else 
						{
						
							Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
				            startActivityForResult(cameraIntent, CAMERA_REQUEST); 
		  			 	}
			
				
				
				
			}
				
			});
			
			add.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// With an ad loaded, the toast and finish wait until the ad is closed.
					// Otherwise they happen at once.
					if (Add.this.mInterstitialAd.isLoaded())
					{
						mInterstitialAd.setAdListener(new AdListener() {
							public void onAdClosed() 
							{
									super.onAdClosed();
									Toast.makeText(getApplicationContext(), "Spot added!",Toast.LENGTH_LONG).show();
									
									finish();
													
							
							}
						});
						mInterstitialAd.show();
					} else 
					{
						Toast.makeText(getApplicationContext(),"Spot added!",Toast.LENGTH_LONG).show();
						finish();
					}
				
				
				
				}
					
				});
			
	    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 

        // A cancelled capture or any other request code goes to the ad path instead.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) { 
        	try {
        		// The capture intent carries no output URI, so the camera returns a small
        		// thumbnail under the "data" extra. A null intent or a missing extra throws here
        		// and is caught, showing an ad instead.
        		Bitmap photo = (Bitmap)(data.getExtras()).get("data"); 
            	 take.setImageBitmap(photo);
          
        	}
        	catch (
        		        Exception | Error e) {
        		showAdvertisements();
					}
        }
        else
        {
        	showAdvertisements();
        }
      
    } 
   
         
     
}
