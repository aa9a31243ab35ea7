/*
 * Home screen: one button opens the system picker for any image, another opens MyGallary_Activity.
 * The picked image is decoded into Glob.bmp, where the editor reads it, and only then is the
 * editor started; a failed pick shows a toast and stays here.
 */
package zenronia.pencilphotosketch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import java.io.InputStream;

public class MainActivity extends Activity {
	/**
	 * Request code that ties the picker's result back to onActivityResult; results with other
	 * codes are passed over.
	 */
	static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		findViewById(R.id.btnpick).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
				pick.setType("image/*");
				startActivityForResult(pick, PICK_IMAGE);
			}
		});

		findViewById(R.id.btngallery).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, MyGallary_Activity.class));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_IMAGE) {
			return;
		}
		Bitmap bmp = null;
		// A cancelled pick returns no data, so decoding is tried only on an OK result that carries
		// a URI.
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				// decodeStream returns null for content that is no image; an exception while
				// opening or reading is printed and also leaves bmp null.
				bmp = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A cancelled pick or a file that is no image keeps the user here.
		if (bmp == null) {
			Toast.makeText(this, "Image Not Selected", Toast.LENGTH_SHORT).show();
			return;
		}
		Glob.bmp = bmp;
		startActivity(new Intent(this, Edit_Activity.class));
	}
}
