package zenronia.pencilphotosketch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class AutoSplashActivity extends Activity {
	private Thread background;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autoplashactivity);

		TextView header_name = (TextView) findViewById(R.id.app_name);
		Typeface type = Typeface.createFromAsset(getAssets(), "header.ttf");
		header_name.setTypeface(type);
		header_name.setText(Glob.app_name);
		
		// Waits two seconds off the UI thread, then opens MainActivity. Calling finish() before
		// startActivity keeps the splash screen out of the back stack. Leaving the screen before
		// then interrupts the wait, so nothing is opened.
		background = new Thread() {
			public void run() {

				try {
					// Thread will sleep for 2 seconds
					sleep(2 * 1000);

					Intent i1 = new Intent(getApplicationContext(),
							MainActivity.class);
					i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(i1);
				}
				
				catch(NoClassDefFoundError l){
					
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};

		// start thread
		background.start();
	}

	@Override
	protected void onDestroy() {
		background.interrupt();
		super.onDestroy();
	}

}
