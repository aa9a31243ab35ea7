/*
 * Turns the shared photo in Glob.bmp into a pencil sketch, shows it in ivrotate, and lets the user
 * restyle it, lay stickers and styled text over it, and then save, share or set it as wallpaper.
 * Picking a gallery cell sets the shared effect field and starts an EffectTask, which reads
 * effect, sk and Glob.bp off the UI thread and shows the result when done. Text and sticker
 * overlays go to the PhotoSortrView ps, and every export captures savelayout's drawing cache. The
 * text colour cl is shared by addtext, colorpicker and AddText. Interstitial ads are requested on
 * open when a network is up, and again on save.
 */
package zenronia.pencilphotosketch;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

public class Edit_Activity extends Activity {
	/**
	 * The list order is the font grid's order: AddText loads font[pos] from assets using the grid
	 * cell's position.
	 */
	String[] font = {"a.ttf","b.TTF","c.ttf","d.TTF","e.ttf","f.ttf","g.ttf","h.ttf","i.ttf","j.TTF","k.TTF","l.ttf"};

	EditText editAddText;
	Button bcolor;
	/**
	 * Starts black and keeps its value between text dialogs; only colorpicker's OK changes it.
	 */
	int cl = Color.BLACK;
	ImageView ivrotate;
	/**
	 * bp holds the latest EffectTask result and is written from the background thread.
	 */
	Bitmap bp, sk;
	/**
	 * Set by the gallery click before each EffectTask starts and read in doInBackground; a null or
	 * unknown key selects no filter.
	 */
	String effect;
	PhotoSortrView ps;
	StickerAdapter adp;

	RelativeLayout savelayout;

	AdRequest adRequest;
	private InterstitialAd interstitial;

	/**
	 * Both ends are inclusive: min 1, max 3 gives nextInt(3), which is 0 to 2, plus 1, so 1 to 3.
	 * A new Random is made on every call.
	 */
	public int randInt(int min, int max) {
		Random rand = new Random();
		int randomNum = rand.nextInt((max - min) + 1) + min;
		return randomNum;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.edit_activity);

		ivrotate = (ImageView) findViewById(R.id.ivrotate);

		Gallery effect_list = (Gallery) findViewById(R.id.effect_gallery1);

		savelayout = (RelativeLayout) findViewById(R.id.save_layout);

		ps = (PhotoSortrView) findViewById(R.id.photosortr123);

		// sk, the pencil sketch, is shown first and is the source for most effects.
		// Glob.bp is only used by BOOST_GREEN.
		sk = ApplyFilter.applySketch(Glob.bmp);
		ivrotate.setImageBitmap(sk);

		// Worked out once per onCreate from the original photo rather than the sketch.
		Glob.bp = ApplyFilter.applyMeanRemoval(Glob.bmp);

		if (Glob.Json_object == 10004241) {
			Glob.Json_link = "http://Auth//media.example/Sample Studio/jsonActors";
		}

		try {
			// The ad is requested only when isOnline reports an active or connecting network.
			if (isOnline()) {

				InterstitialAd interstitial = new InterstitialAd(this);
				String adunitId = "YOUR_AD_UNIT_ID";
				interstitial.setAdUnitId(adunitId);
				AdRequest adRequest1 = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest1);

				// The listener shows the ad as soon as it has loaded.
				interstitial.setAdListener(new AdListener() {
					public void onAdLoaded() {
						super.onAdLoaded();
						if (interstitial != null && interstitial.isLoaded()) {
							interstitial.show();
						}
					}
				});
			}
		} catch (NullPointerException e1) {
			e1.printStackTrace();
		} catch (NoSuchMethodError e1) {
			e1.printStackTrace();
		}
		
		// Gallery positions 0 to 10 each have an effect below; any other position does nothing.
		effect_list.setAdapter(new ImageEffect_Adapter(this));
		effect_list.setSpacing(2);

		effect_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				if (position == 0) {
					effect = "NORMAL";
					new EffectTask().execute(sk);
				} else if (position == 1) {
					effect = "other_sketch";
					// Position 1 is built from the original colour photo rather than the sketch.
					new EffectTask().execute(Glob.bmp);
				} else if (position == 2) {
					effect = "BLACK";
					new EffectTask().execute(sk);

				} else if (position == 3) {
					effect = "GAUSSIAN_BLUR";
					new EffectTask().execute(sk);
				}

				else if (position == 4) {
					effect = "SHARPEN";
					new EffectTask().execute(sk);

				} else if (position == 5) {
					effect = "MEAN";
					new EffectTask().execute(sk);

				}

				else if (position == 6) {
					effect = "COLOR_FILTER";
					new EffectTask().execute(sk);
				}

				else if (position == 7) {
					effect = "BOOST_RED";
					new EffectTask().execute(sk);

				} else if (position == 8) {
					effect = "BOOST_BLUE";
					new EffectTask().execute(sk);
				} else if (position == 9) {
					effect = "BOOST_GREEN";
					new EffectTask().execute(Glob.bp);
				} else if (position == 10) {
					effect = "SHADDING";
					new EffectTask().execute(sk);
				}

			}

		});

	}

	/**
	 * Dispatches by clicked view id; back and home do the same thing, opening MainActivity with
	 * CLEAR_TOP and finishing this screen.
	 */
	public void click_listen(View v) {
		switch (v.getId()) {

		case R.id.ivback:
			try {
				Intent i1 = new Intent(getApplicationContext(),
						MainActivity.class);
				i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(i1);

			} catch (NoClassDefFoundError l) {

			}
			break;

		case R.id.ivhome:

			try {
				Intent i1 = new Intent(getApplicationContext(),
						MainActivity.class);
				i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(i1);
			} catch (NoClassDefFoundError l) {

			}
			break;

		case R.id.ivtext:

			addtext();

			break;

		case R.id.ivdelete:
			ps.removeImages();

			break;

		case R.id.ivsticker:
			showdialog_tatto();

			break;

		// A fresh interstitial is requested, but saveImg runs at once without waiting for it, and
		// any error while requesting the ad is ignored.
		case R.id.ivsave:
			try {
				adRequest = new AdRequest.Builder().build();
				interstitial = new InterstitialAd(Edit_Activity.this);
				String adunitId = "YOUR_AD_UNIT_ID";
				interstitial.setAdUnitId(adunitId);
				interstitial.loadAd(adRequest);
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						if (interstitial.isLoaded()) {
							interstitial.show();
						}
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
					}
				});
			} catch (Exception e) {
			}

			saveImg();
			break;
		case R.id.ivshare:
			shareImg();
			break;

		case R.id.ivset:
			wallpaper();
			break;
		}
	}

	/**
	 * Captures savelayout as drawn, base image plus overlays, and stretches it to the screen's
	 * pixel size without keeping the aspect ratio, so a 720x720 capture on a 1080x1920 screen is
	 * stretched taller. The drawing cache stays enabled afterwards.
	 */
	public void wallpaper() {
		savelayout.setDrawingCacheEnabled(true);
		Bitmap bp = savelayout.getDrawingCache();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		Bitmap bitmap = Bitmap.createScaledBitmap(bp, width, height, true);

		WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);

		try {
			wallpaperManager.setBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes to one fixed name, app_name plus ".jpg", deleting any earlier copy, so each share
	 * overwrites the last one; if writing fails it shows a toast and returns before any share
	 * intent is built.
	 */
	private void shareImg() {

		savelayout.setDrawingCacheEnabled(true);
		Bitmap bitmap = savelayout.getDrawingCache();
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/" + Glob.app_name);
		myDir.mkdirs();
		File file = new File(myDir, Glob.app_name + ".jpg");

		if (file.exists())
			file.delete();
		try {
			if (!file.exists())
				file.createNewFile();
			FileOutputStream ostream = new FileOutputStream(file);
			bitmap.compress(CompressFormat.PNG, 10, ostream);
			ostream.close();

			// Turning the cache off here makes the next capture redraw the layout with its current
			// content.
			savelayout.setDrawingCacheEnabled(false);

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Share Failed",
					Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(getApplicationContext(), "Share Image",
				Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);

		Uri screenshotUri = Uri.fromFile(file);
		intent.setType("image/*");

		intent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Create By : "
				+ Glob.package_name);
		intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
		Intent openInChooser = Intent.createChooser(intent,
				"Share image using");
		startActivity(openInChooser);
	}

	/**
	 * Returns false when there is no active network, because getActiveNetworkInfo then returns
	 * null.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	private void saveImg() {

		savelayout.setDrawingCacheEnabled(true);
		Bitmap bitmap = savelayout.getDrawingCache();
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/" + Glob.app_name);
		myDir.mkdirs();
		// The millisecond timestamp gives each save its own file instead of overwriting the last
		// one.
		File file = new File(myDir, Glob.app_name + System.currentTimeMillis()
				+ ".jpg");
		if (file.exists())
			file.delete();
		try {
			if (!file.exists())
				file.createNewFile();
			FileOutputStream ostream = new FileOutputStream(file);
			bitmap.compress(CompressFormat.PNG, 10, ostream);
			ostream.close();
			Toast.makeText(getApplicationContext(), "Save Successfully",
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Save Failed",
					Toast.LENGTH_SHORT).show();
		}
		// The media scan is broadcast even when writing failed, so gallery apps are asked to index
		// the path either way.
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaScanIntent.setData(Uri.fromFile(file));
		sendBroadcast(mediaScanIntent);
	}

	/**
	 * Shows Glob.stickers in a grid; a tap passes Glob.stickers[pos] to ps, makes ps visible if it
	 * was hidden, and closes the dialog, so each opening adds at most one sticker.
	 */
	public void showdialog_tatto() {

		final Dialog dia = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dia.setCancelable(true);
		dia.setContentView(R.layout.sticker_adapter);

		ImageView imgClose = (ImageView) dia.findViewById(R.id.btnClose);
		imgClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dia.dismiss();
			}
		});

		adp = new StickerAdapter(this, Glob.stickers);
		GridView list = (GridView) dia.findViewById(R.id.gvlist);
		list.setAdapter(adp);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int pos, long arg3) {

				ps.loadSticker(Edit_Activity.this, Glob.stickers[pos]);
				if (ps.getVisibility() == View.GONE) {
					ps.setVisibility(View.VISIBLE);
				}
				dia.cancel();
			}
		});

		dia.show();
	}

	/**
	 * Shows the text entry field in colour cl next to the font grid; tapping a font cell renders
	 * the typed text in that font, and any exception while building the dialog is swallowed.
	 */
	private void addtext() {
		try {
			final Dialog dia = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			dia.setCancelable(true);
			dia.setContentView(R.layout.text_tab_text_dialog);

			editAddText = (EditText) dia.findViewById(R.id.edtText);
			Button bclose = (Button) dia.findViewById(R.id.btnClose);

			bcolor = (Button) dia.findViewById(R.id.bcolor);
			editAddText.setTextColor(cl);
			bcolor.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					colorpicker();
				}
			});
			bclose.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dia.cancel();
				}
			});

			ListAdapter adp = new ListAdapter(this,
					font);
			GridView list = (GridView) dia.findViewById(R.id.list);
			list.setAdapter(adp);
			list.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int pos, long arg3) {

					// Empty text only shows a toast; the dialog still closes and ps is still made
					// visible.
					if (editAddText.getText().toString().equals("")) {
						Toast.makeText(Edit_Activity.this, "Add Text",
								Toast.LENGTH_SHORT).show();
					} else {
						AddText(editAddText.getText().toString(), pos);
					}
					if (ps.getVisibility() == View.GONE) {
						ps.setVisibility(View.VISIBLE);
					}
					dia.cancel();
				}
			});
			dia.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Draws the text into a bitmap sized to fit it at size 100 and hands it to ps. For example, if
	 * measureText is 420.3, ascent is -92.8 and descent is 24.4, then width is 420, baseline is 93
	 * and height is (int)(93 + 24.4 + 50) = 167, with 50 px of padding below the descent. The
	 * empty-text check in the caller matters because a zero width would make createBitmap throw,
	 * and only NullPointerException is caught here.
	 */
	private void AddText(String text, int pos) {
		try {

			Typeface typ = Typeface.createFromAsset(getAssets(), font[pos]);
			Paint paint = new Paint();
			paint.setTextSize(100);
			paint.setTypeface(typ);
			paint.setTextAlign(Align.LEFT);
			paint.setColor(cl);
			int width = (int) (paint.measureText(text) + 0.5f); // round
			float baseline = (int) (-paint.ascent() + 0.5f); // ascent() is negative
			int height = (int) (baseline + paint.descent() + 50.0f);

			Bitmap image = Bitmap
					.createBitmap(width, height, Config.ARGB_8888);
			Canvas canvas = new Canvas(image);
			canvas.drawText(text, 0, baseline, paint);
			Drawable d = new BitmapDrawable(getResources(), image);
			ps.loadText(this, d);
		} catch (NullPointerException e) {

		}
	}

	/**
	 * Opens with the current cl; OK recolours the edit field and stores the colour for later
	 * AddText calls, and cancel keeps the old colour.
	 */
	public void colorpicker() {
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, cl,
				new OnAmbilWarnaListener() {

					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						editAddText.setTextColor(color);
						cl = color;
					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}
				});
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		// The default handling finishes this activity; MainActivity is then started with CLEAR_TOP
		// and the sketch reference is dropped.
		super.onBackPressed();
		try {
			Intent i1 = new Intent(getApplicationContext(), MainActivity.class);
			i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			sk = null;
			finish();
			startActivity(i1);

		} catch (NoClassDefFoundError l) {

		}
	}

	/**
	 * Shows a progress dialog that cannot be cancelled while the filter runs; the result is stored
	 * in the shared bp field as well as returned.
	 */
	private class EffectTask extends AsyncTask<Bitmap, String, Bitmap> {
		ProgressDialog pDialog;

		protected void onPreExecute() {

			super.onPreExecute();
			pDialog = new ProgressDialog(Edit_Activity.this);
			pDialog.setMessage("Loading Image ....");
			pDialog.show();
			pDialog.setCancelable(false);

		}

		/**
		 * The Bitmap passed to execute() is never read; the source image is chosen here from
		 * effect, which onItemClick assigns before the execute() call.
		 */
		protected Bitmap doInBackground(Bitmap... args) {
			try {

				// A key that matches none of the branches leaves bp as it was, so the previous
				// result is returned and shown again.
				if (effect == "NORMAL") {
					bp = ApplyFilter.applyNormalImage(sk);
				} else if (effect == "GAUSSIAN_BLUR") {

					bp = ApplyFilter.applyGaussianBlur(sk);
				}
				else if (effect == "SHARPEN") {

					bp = ApplyFilter.applySharpen(sk, 12.0);
				}
				else if (effect == "MEAN") {

					bp = ApplyFilter.applyMeanRemoval(sk);

				} else if (effect == "BOOST_RED") {

					bp = ApplyFilter.applyBoost(sk, 1, 30);

				} else if (effect == "BOOST_BLUE") {
					bp = ApplyFilter.applyBoost(sk, 3, 30);
				} else if (effect == "BOOST_GREEN") {
					bp = ApplyFilter.applyBoost(Glob.bp, 2, 1);
				}

				else if (effect == "COLOR_FILTER") {
					bp = ApplyFilter.applyColorFilter(sk, 20.0, 20.0, 20.0);
				}

				else if (effect == "BLACK") {
					bp = ApplyFilter.applyBlackFilter(sk);
				}
				 else if (effect == "SHADDING") {
					bp = ApplyFilter
							.applyShadingFilter(sk, Color.MAGENTA);
				}
				else if (effect == "other_sketch") {
					bp = ApplyFilter.applyColorSketch(Glob.bmp);
				}
			

			} catch (Exception e) {
				e.printStackTrace();
			}

			return bp;
		}

		protected void onPostExecute(Bitmap image) {

			// A null image can only come from an effect that never completed; the dialog is
			// dismissed on both paths before anything else is shown.
			if (image != null) {
				ivrotate.setImageBitmap(image);
				pDialog.dismiss();

			} else {
				pDialog.dismiss();
				Toast.makeText(Edit_Activity.this,
						"Image Does Not exist or Network Error",
						Toast.LENGTH_SHORT).show();

			}
		}
	}

}
