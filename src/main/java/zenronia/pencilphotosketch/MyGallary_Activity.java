/*
 * Lists the image files in an app-named folder on external storage and shows them full-size in a
 * swipeable JazzyViewPager. The page selected there is stored in Glob.my_gallary_pos, which the
 * share button reads to pick the file to send. Both the back icon and the system back key return
 * to MainActivity. When a network is available, an interstitial ad is requested and shown as soon
 * as it finishes loading.
 */
package zenronia.pencilphotosketch;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class MyGallary_Activity extends Activity {
	
	
	ImageView back;
	
	File file;
	private File[] listFile = new File[0];
	
	GridViewAdapter adapter;
	int imagepostion;
	ImageView noimageavalible,shareimage;
      
    RelativeLayout bottumbar;
    
    private String[] FilePathStrings = new String[0];
    private String[] FileNameStrings = new String[0];
    
    JazzyViewPager fullimage;

	
	private InterstitialAd interstitial;
    AdRequest adRequest;

    
    ArrayList<String> imageList = new ArrayList<String>();
    
    @SuppressLint("SdCardPath")
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mygallary_activity);
        
        try {
			if (isOnline()) {
				// The listener shows the ad the moment it loads, so it appears over the gallery
				// without any user action.
				final InterstitialAd interstitial = new InterstitialAd(MyGallary_Activity.this);
				interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
				
				interstitial.setAdListener(new AdListener() {
							@Override
							public void onAdLoaded() {
								super.onAdLoaded();

								if (interstitial != null) {
									if (interstitial.isLoaded()) {
										interstitial.show();

									}
								}
							}

						});

			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (NoSuchMethodError e) {
			e.printStackTrace();
		}
        
        
        
        try {
        	
			back=(ImageView)findViewById(R.id.ivback);
			noimageavalible=(ImageView)findViewById(R.id.noimageavalible);
	        bottumbar=(RelativeLayout)findViewById(R.id.bottumbar);
	        shareimage=(ImageView)findViewById(R.id.btnshare);
	        
	        
	        // This assigns fullimage, so it must run before the page-change listener is attached
	        // below. The arrays start empty rather than null, so the adapter's count is 0 here
	        // instead of throwing.
	        setupJazziness(JazzyViewPager.TransitionEffect.FlipHorizontal);
			
			// If storage is not mounted, file stays null, listFile stays empty and the "no image"
			// view is shown.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

				Toast.makeText(MyGallary_Activity.this,
						"Error! No SDCARD Found!", Toast.LENGTH_LONG).show();

			} else {
			
			 file = new File("/sdcard/"+Glob.app_name);
			
			 // Creating the folder when it is missing means a first run lists zero files instead
			 // of failing.
			 file.mkdirs();
	        
			
		}
			if (file != null && file.isDirectory())
	        {
	            listFile = file.listFiles();
	            // A folder that can't be read lists as empty.
	            if (listFile == null)
	            	listFile = new File[0];
	            
	            // FilePathStrings and FileNameStrings are parallel arrays: index i of each
	            // describes the same file and matches pager position i.
	            FilePathStrings = new String[listFile.length];
	            FileNameStrings = new String[listFile.length];

	            for (int i = 0; i < listFile.length; i++)
	            {
	                FilePathStrings[i] = listFile[i].getAbsolutePath();
	                
	                FileNameStrings[i] = listFile[i].getName();
	                
	            	
	            }
	            
	           }
	        
	        
	        // With no files, the placeholder is shown and the bottom bar holding the share button
	        // is hidden.
	        if (listFile.length == 0)
	   		{
	   		 	noimageavalible.setVisibility(View.VISIBLE);
		   		bottumbar.setVisibility(View.GONE);
		   	}
	   		else
	   		{
		   		
	   			// Position 0 is stored up front because onPageSelected fires only when the page
	   			// changes, so sharing before any swipe uses the first file.
	   			imagepostion=0;
	   			Glob.my_gallary_pos = imagepostion;
		   		BitmapFactory.decodeFile(FilePathStrings[imagepostion]);
				
		   		noimageavalible.setVisibility(View.GONE);
		   		bottumbar.setVisibility(View.VISIBLE);
		   		
	   		}
	        
	        new BuildAdapterTask().execute();
	        }catch(NullPointerException npe){
	        	
	        }catch(NoClassDefFoundError ncdf){
        		
        	}catch(Exception ee){
        		
        	}
			
	        
	        
	        
	        
	        shareimage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
					Intent share = new Intent();
					share.setAction(Intent.ACTION_SEND);
		    		// Builds a file URI from the current pager position. The extra text joins the
		    		// app name and package name with no separator.
		    		Uri screenshotUri =Uri.fromFile(new File(FilePathStrings[Glob.my_gallary_pos]));
		    		share.setType("image/*");
					share.putExtra(Intent.EXTRA_TEXT, Glob.app_name + Glob.package_name);
					share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
					Intent chooser = Intent.createChooser(share, "Share image using");
	        		startActivity(chooser);
					}catch(NullPointerException npe){
						
					}catch(ActivityNotFoundException afe){}
					
				}
			});
	        
	        // Uses the same route as onBackPressed: CLEAR_TOP brings an existing MainActivity
	        // forward, and finish removes this gallery.
	        back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					try{
						Intent bin = new Intent(getApplicationContext(),MainActivity.class);
						bin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(bin);
						finish();
						}catch(NoClassDefFoundError cenf){
							
						}
				}
			});
			
			// Keeps Glob.my_gallary_pos in step with the visible page so that the share handler
			// sends the right file.
			fullimage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					Glob.my_gallary_pos = position;
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
					
				}
			});
	    }
    public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when an active network exists and is connected or connecting. Without a
		// network, no ad is requested.
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}
    
      
    /**
     * Shows a blocking progress dialog on the UI thread, builds the GridViewAdapter on a worker
     * thread, then dismisses the dialog. Exceptions in the background step are swallowed, so the
     * dialog is still dismissed.
     */
    private class BuildAdapterTask extends AsyncTask<Void,Void,Void>
	{
		
		 private ProgressDialog progressDialog;

		// can use UI thread here
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(MyGallary_Activity.this, "Loding Image", "Please wait...", true);
			super.onPreExecute();
	    }
		 
		@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
		@Override
		protected Void doInBackground(Void...strings) {
			
						try {
			   				
							adapter = new GridViewAdapter(MyGallary_Activity.this, FilePathStrings,FileNameStrings);
							
						} catch (IllegalStateException ex) {} catch (NumberFormatException ex) {} catch (NullPointerException ex) {} catch (Exception ex) {}
								
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
	        // can use UI thread here
			progressDialog.dismiss();
	         super.onPostExecute(result);

	    }
	}
    
    
    
    
    private void setupJazziness(JazzyViewPager.TransitionEffect effect) {
    	
    	try{
    		fullimage = (JazzyViewPager) findViewById(R.id.mygallery_pager);
    			fullimage.setTransitionEffect(effect);
    			fullimage.setAdapter(new MainAdapter());
    			// The margin is given in pixels, not dp.
    			fullimage.setPageMargin(30);
    		
    	}catch(NoClassDefFoundError ex){}
			
		}
    
    
    
    
    @Override
	public void onBackPressed() {
		try {
			Intent bin = new Intent(getApplicationContext(), MainActivity.class);
			bin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(bin);
			finish();
		} catch (NoClassDefFoundError cenf) {

		}
	}

    
    
    /**
     * Creates one ImageView per file, decoding the full bitmap each time a page is created. Each
     * view is registered with the pager by position, and destroyItem later removes it by looking
     * it up through that same position.
     */
    private class MainAdapter extends PagerAdapter {

		

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			
				      ImageView frame = new ImageView(MyGallary_Activity.this);
				      
				      

				      frame.setImageBitmap(BitmapFactory.decodeFile(FilePathStrings[position]));
				      container.addView(frame,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				      fullimage.setObjectForPosition(frame, position);
				      return frame;
				   

				   
				  }

				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
				   container.removeView(fullimage.findViewFromObject(position));

				}

				@Override
				public int getCount() {
				   return FilePathStrings.length;
				}

				@Override
				public boolean isViewFromObject(View view, Object obj) {
				   // JazzyViewPager may wrap a page in an OutlineContainer, so the page object is
				   // compared with the container's first child instead of the container itself.
				   if (view instanceof OutlineContainer) {
				      return ((OutlineContainer) view).getChildAt(0) == obj;
				   }
				   return view == obj;
				}
    }
    
 
   
}
