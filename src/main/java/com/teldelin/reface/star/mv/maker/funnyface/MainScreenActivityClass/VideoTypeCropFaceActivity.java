/*
 * Shows a template video with the user's face photos laid over it, and lets the user pick those
 * photos and swap the music. onCreate builds the whole layout in code from fractions of the screen
 * size and starts a banner ad. If the template's infor.txt is missing it opens a download screen
 * (request 288); otherwise it starts a background task. Once the TextureView surface exists,
 * onSurfaceTextureAvailable builds the face views and prepares a looping MediaPlayer, and
 * onSurfaceTextureUpdated moves each face to its per-frame landmark while playbackActive is true.
 * onActivityResult chains photo picking (256, then 384 once per photo) and music replacement
 * (304), which runs ffmpeg-style argument arrays through runCommandAt. State is shared with other
 * screens through static fields of EditorState and GalleryFaceCropActivity.
 */
package com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.card.MaterialCardView;
import com.theartofdev.edmodo.cropper.CropImage;

import app.task.BackgroundTask;

import app.activity.MultiActionClickListener;
import app.activity.VideoCreateCallback;
import app.activity.VideoCropFaceClickListener;
import app.activity.MediaCompletionListener;
import app.activity.MediaPreparedListener;
import app.activity.AdInitializationListener;
import app.activity.ActivityRunnable;

import app.render.FaceLandmark;
import app.render.EditorState;

import java.io.File;
import java.util.ArrayList;

import command.CommandRunner;

import util.AppUtils;

import androidx.core.content.res.ResourcesCompat;

import androidx.core.content.ContextCompat;

import ui.UiRunnable;

public class VideoTypeCropFaceActivity extends Activity implements TextureView.SurfaceTextureListener
{
	/**
	 * Set from the display in onCreate before any view is built. Nearly every size on this screen
	 * is a fraction of screenWidth, so they must be set first.
	 */
	public static int screenWidth, screenHeight;

	public Typeface typeface;
	/**
	 * Plays the template video onto surface. onDestroy releases it and sets it to null, and
	 * onPause, onResume and the frame callback check for null before using it.
	 */
	public MediaPlayer mediaPlayer;
	public TextureView textureView;
	/**
	 * Created from the SurfaceTexture in onSurfaceTextureAvailable and released in
	 * onSurfaceTextureDestroyed. preparePlayer does nothing while it is null.
	 */
	public Surface surface;
	/**
	 * Sized to the video's aspect inside a 0.97-screen-width box and added after the face views,
	 * so it is drawn above them.
	 */
	public ImageView mainImage;
	public ImageView infoView;
	public FrameLayout previewContainer;
	public String currentVideoPath;
	public boolean adRequested;

	/**
	 * Gates the per-frame face updates. preparePlayer and onPause set it to false; onResume sets
	 * it to true after restarting playback.
	 */
	public boolean playbackActive = false;
	/**
	 * Set by a music result (304). onSurfaceTextureAvailable reads it to choose between plain
	 * playback and rebuilding the video with the new music, then clears it.
	 */
	public boolean newMusicMode = false;

	public FrameLayout rootLayout;
	public FrameLayout headerBar;
	public ScrollView scrollViewRoot;
	public LinearLayout contentColumn;
	public FrameLayout contentFrame;
	public FrameLayout adContainer;
	public LinearLayout thumbnailRow;
	public TextView selectPhotosText;
	public AdManagerAdView adView;
	public FrameLayout cardFrame;
	public FrameLayout timelineLayer;
	/**
	 * The chosen music file. If that file does not exist, the template's own sound path replaces
	 * it.
	 */
	public String musicPath;
	/**
	 * Position in GalleryFaceCropActivity.imageItems of the photo being cropped. A gallery result
	 * (256) resets it to 0, and each successful crop (384) advances it by one.
	 */
	public int photoIndex = 0;
	/**
	 * Template key from the "source_link" extra, used with GlobalAppData to locate the template's
	 * files.
	 */
	public String sourceLink;
	/**
	 * One view per face slot, in slot order. Entry i is paired with EditorState.bitmaps entry i
	 * and EditorState.faceLandmarkLists entry i.
	 */
	public final ArrayList<ImageView> faceViews = new ArrayList<>();

	/**
	 * Deletes depth first, because File.delete fails on a directory that still has entries. It
	 * stops and returns false at the first child that cannot be removed. If list() returns null,
	 * the loop throws; the catch then tries one delete and reports false. On success the result is
	 * that of deleting the root itself.
	 */
	public static boolean deleteRecursively(File file) {
		try {
			if (file.isDirectory()) {
				String[] children = file.list();

				for (String child : children) {
					if (!deleteRecursively(new File(file, child))) {
						return false;
					}
				}
			}

			return file.delete();
		} catch (Exception e) {
			file.delete();
			return false;
		}
	}

	/**
	 * Adds one square cell to the strip, with the image centred inside it, and sends taps to
	 * MultiActionClickListener along with the slot index and path. With screenWidth 1080, the cell
	 * base is 1080*0.97*150/720 = 218.25, so the frame is 185 px and the image 141 px. When
	 * isSelected is true, a transparent card with a red stroke the same size as the image is laid
	 * on top of it.
	 */
	public final void addThumbnail(LinearLayout parent, String file_path, int index, boolean isSelected) {
		RequestOptions options = new RequestOptions();
		options.diskCacheStrategy(DiskCacheStrategy.ALL);
		options.lock();

		// Calculate FrameLayout size
		int frameSize = (int) ((double) screenWidth * 0.97D * 150.0D / 720.0D * 0.85D);

		// Create FrameLayout container
		FrameLayout frameLayout = new FrameLayout(this);
		LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(frameSize, frameSize);
		frameParams.leftMargin = (int) 0;
		frameParams.topMargin = (int) 0;
		frameParams.gravity = Gravity.CENTER;
		frameLayout.setLayoutParams(frameParams);

		// Create ImageView inside FrameLayout
		int imageSize = (int) ((double) screenWidth * 0.97D * 150.0D / 720.0D * 0.65D);
		ImageView imageView = AppUtils.createIconView(this, 0, 0, imageSize, imageSize);
		Glide.with(getApplicationContext())
				.load(file_path)
				.apply(options)
				.into(imageView);
		frameLayout.addView(imageView);

		// Add to parent LinearLayout
		parent.addView(frameLayout);

		imageView.setOnClickListener(new MultiActionClickListener(this, index, file_path, 0));

		if (!isSelected)
			return;

		// Add card overlay if selected
		MaterialCardView card = new MaterialCardView(this);
		FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(
				(int) ((double) screenWidth * 0.97D * 150.0D / 720.0D * 0.65D), // width
				(int) ((double) screenWidth * 0.97D * 150.0D / 720.0D * 0.65D)  // height
		);
		cardParams.gravity = Gravity.CENTER;
		card.setLayoutParams(cardParams);

		int transparent = Color.TRANSPARENT;
		card.setCardBackgroundColor(transparent);

		int borderColor = Color.RED;
		card.setStrokeColor(borderColor);

		// Stroke is 0.4% of screen height, for example 1920 gives 7 px.
		int strokeWidth = (int) ((double) screenHeight * 0.004D);
		card.setStrokeWidth(strokeWidth);

		frameLayout.addView(card);
	}

	/**
	 * The raw list must hold String[] elements, and index must be less than its size. The callback
	 * receives index + 1, the same list and outputPath, which gives it what it needs to run the
	 * following entry.
	 */
	public final void runCommandAt(int index, String outputPath, ArrayList commands) {
		String[] command = (String[]) commands.get(index);
		CommandRunner.run(command, new VideoCreateCallback(this, index + 1, commands, outputPath, 2));
	}

	/**
	 * The anchored adaptive banner takes its width in dp, so pixels are divided by density; for
	 * example, 1080 px at density 2.75 gives 392 dp. adView must already exist, and onCreate
	 * creates it just before calling this.
	 */
	public final void loadAd() {
		AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		float widthPixels = (float) metrics.widthPixels;
		float density = metrics.density;
		int adWidth = (int) (widthPixels / density);
		AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
		this.adView.setAdSize(adSize);
		this.adView.loadAd(adRequest);
	}

	/**
	 * Resets the player so it can accept a new data source, attaches the surface, prepares
	 * synchronously and sets it to loop. Any failure is swallowed and leaves the player reset.
	 * playbackActive is cleared here, so faces stay put until onResume sets it again.
	 */
	public final void preparePlayer(String path) {
		if (this.surface != null) {
			try {
				this.playbackActive = false;
				this.mediaPlayer.reset();
				this.mediaPlayer.setSurface(this.surface);
				this.mediaPlayer.setDataSource(path);
				this.mediaPlayer.prepare();
				this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				this.mediaPlayer.setLooping(true);
				this.mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this, 8));
				this.mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this, 9));
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Each slot gets a face view and, if the template has data/subN.png, a sub overlay; both start
	 * at 0x0 and are sized by onSurfaceTextureUpdated. Children stack in the order face 1, sub 1,
	 * face 2, and so on, then infoView, then mainImage on top.
	 */
	public final void buildFaceViews() {
		// The face and sub views of an earlier build (before a music change) leave the preview.
		for (ImageView old : faceViews) previewContainer.removeView(old);
		for (ImageView old : EditorState.subViews.values()) previewContainer.removeView(old);
		faceViews.clear();
		EditorState.subViews.clear();

		// The view count comes from EditorState.totalImages. A slot without a bitmap yet still
		// gets an empty view, so later bitmaps line up by index.
		for (int i = 0; i < EditorState.totalImages; ++i) {
			ImageView imageView = new ImageView(VideoTypeCropFaceActivity.this);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
			layoutParams.gravity = Gravity.CENTER;
			imageView.setLayoutParams(layoutParams);
			ArrayList<Bitmap> bitmapList = EditorState.bitmaps;
			if (i < bitmapList.size()) {
				imageView.setImageBitmap(bitmapList.get(i));
			}
			previewContainer.addView(imageView);
			faceViews.add(imageView);

			// File numbers are one-based, so slot 0 uses sub1.png.
			String imagePath = GlobalAppData.getSourceEffectFile(VideoTypeCropFaceActivity.this, sourceLink)
					+ "/data/sub" + (i + 1) + ".png";
			if (AppUtils.fileExists(imagePath)) {
				ImageView subImageView = new ImageView(VideoTypeCropFaceActivity.this);
				subImageView.setLayoutParams(new FrameLayout.LayoutParams(0, 0, Gravity.CENTER));
				previewContainer.addView(subImageView);

				String subImagePath = GlobalAppData.getSourceEffectFile(VideoTypeCropFaceActivity.this, sourceLink)
						+ "/data/sub" + (i + 1) + ".png";
				BitmapFactory.Options options = new BitmapFactory.Options();
				// decodeFile returns null when the file cannot be decoded, which leaves the
				// overlay empty.
				Bitmap bitmap = BitmapFactory.decodeFile(subImagePath, options);
				subImageView.setImageBitmap(bitmap);

				// Keys are one-based to match the file numbers; the frame callback looks overlays
				// up with faceIndex + 1.
				EditorState.subViews.put(i + 1, subImageView);
				EditorState.subBitmaps.put(i + 1, bitmap);
			}
		}

		mainImage = new ImageView(VideoTypeCropFaceActivity.this);
		// orientationMode is 1 for landscape, -1 for portrait and 0 for square. A 720x1280 video
		// on a 1080-wide screen gives a ratio of 0.5625, so the box is 589 wide and 1047 tall. A
		// landscape or square video takes the full 1047 width, and its height is width divided by
		// the ratio.
		float widthToHeightRatio = (float) EditorState.videoWidth / EditorState.videoHeight;
		int orientationMode = 0;
		if (widthToHeightRatio > 1.0f) {
			orientationMode = 1;
		} else if (widthToHeightRatio != 1.0f) {
			orientationMode = -1;
		}
		if (orientationMode < 0) {
			mainImage.setLayoutParams(new FrameLayout.LayoutParams(
					(int) (widthToHeightRatio * ((double) screenWidth * 0.97)),
					(int) ((double) screenWidth * 0.97),
					Gravity.CENTER
			));
		} else {
			mainImage.setLayoutParams(new FrameLayout.LayoutParams(
					(int) ((double) screenWidth * 0.97),
					(int) ((double) screenWidth * 0.97 / widthToHeightRatio),
					Gravity.CENTER
			));
		}

		// The same infor.txt that marks a downloaded template also decides whether an info layer,
		// sized like mainImage, is added.
		boolean canShowInfo = AppUtils.fileExists(GlobalAppData.getSourceEffectFile(VideoTypeCropFaceActivity.this, sourceLink) + "/infor.txt");
		if (canShowInfo) {
			infoView = new ImageView(VideoTypeCropFaceActivity.this);
			if (orientationMode < 0) {
				infoView.setLayoutParams(new FrameLayout.LayoutParams(
						(int) (widthToHeightRatio * ((double) screenWidth * 0.97)),
						(int) ((double) screenWidth * 0.97),
						Gravity.CENTER
				));
			} else {
				infoView.setLayoutParams(new FrameLayout.LayoutParams(
						(int) ((double) screenWidth * 0.97),
						(int) ((double) screenWidth * 0.97 / widthToHeightRatio),
						Gravity.CENTER
				));
			}
			previewContainer.addView(infoView);
		}

		// Added last so it sits above every face and sub view.
		previewContainer.addView(mainImage);
	}

	/**
	 * Float.compare gives the same sign as the branches in buildFaceViews, so the box size
	 * matches. The old view is removed first, and the new one is added last, above all current
	 * children.
	 */
	public final void rebuildMainImage() {
		previewContainer.removeView(mainImage);
		mainImage = new ImageView(VideoTypeCropFaceActivity.this);
		float widthToHeightRatio = (float) EditorState.videoWidth / EditorState.videoHeight;
		int orientationMode = Float.compare(widthToHeightRatio, 1.0f);
		if (orientationMode < 0) {
			mainImage.setLayoutParams(new FrameLayout.LayoutParams(
					(int) (widthToHeightRatio * ((double) screenWidth * 0.97)),
					(int) ((double) screenWidth * 0.97),
					Gravity.CENTER
			));
		} else {
			mainImage.setLayoutParams(new FrameLayout.LayoutParams(
					(int) ((double) screenWidth * 0.97),
					(int) ((double) screenWidth * 0.97 / widthToHeightRatio),
					Gravity.CENTER
			));
		}
		previewContainer.addView(mainImage);
	}

	/**
	 * The blocks are separate ifs, each keyed on its own request code.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 304 is a music pick. The display name is cut to 19 characters plus "..", so a
		// 25-character name becomes 21 characters.
		if (requestCode == 304 && resultCode == RESULT_OK) {
			musicPath = intent.getStringExtra("new_music");
			String musicName = intent.getStringExtra("name_music");
			if (musicName.length() > 20) {
				musicName = musicName.substring(0, 19) + "..";
			}
			newMusicMode = true;

			// With no surface yet, only newMusicMode is left set, and onSurfaceTextureAvailable
			// does the rebuild once the surface arrives.
			if (surface != null) {
				if (mediaPlayer != null) {
					mediaPlayer.stop();
				}
				// The order is: stop the player, rebuild the main image, empty the temp output
				// directory, then rebuild the face views.
				rebuildMainImage();
				String newMusicFileVideo = GlobalAppData.getOutTempVideoFile(VideoTypeCropFaceActivity.this, "new_audio.mp4");
				deleteRecursively(new File(GlobalAppData.getOutTempVideoDir(VideoTypeCropFaceActivity.this)));
				buildFaceViews();

				GlobalAppData.getVideoSamplePath(VideoTypeCropFaceActivity.this);
				GlobalAppData.getOutTempVideoFile(VideoTypeCropFaceActivity.this, "trim_audio.mp4");

				newMusicMode = true;

				// The assignment inside the test stores musicPath in EditorState.selectedMusic. If
				// the file is missing, both fields fall back to the template's sound path.
				if (AppUtils.fileExists(EditorState.selectedMusic = musicPath)) {
					if (musicName.length() > 20) {
						musicName = musicName.substring(0, 19);
					}
				} else {
					EditorState.selectedMusic = musicPath = GlobalAppData.getSourceEffectSoundPath(VideoTypeCropFaceActivity.this, EditorState.currentTemplate);
				}

				// The size string follows video dimensions, e.g. "1080x1920". -shortest ends the
				// output at the shorter of video and music; -map takes the video and the music, not the
				// video's own sound.
				String srName = EditorState.videoWidth + "x" + EditorState.videoHeight;
				String[] command = {
						"-i",
						GlobalAppData.getSourceEffectFile(VideoTypeCropFaceActivity.this, EditorState.currentTemplate) + "/data/video.mp4",
						"-i",
						musicPath,
						"-map", "0:v", "-map", "1:a",
						"-codec",
						"copy",
						"-shortest",
						"-s",
						srName,
						newMusicFileVideo
				};
				// A single-entry list, so runCommandAt starts at index 0 and the callback receives
				// index 1.
				ArrayList<String[]> commands = new ArrayList<>();
				commands.add(command);
				// The progress dialog is only shown while the activity is not finishing, so it is
				// never attached to a window that is going away.
				if (!isFinishing()) {
					AppUtils.createProgressDialog(VideoTypeCropFaceActivity.this, "Creating..").show();
				}
				runCommandAt(0, newMusicFileVideo, commands);
			}
		}
		// On success, the cropped image's Uri is handed to a UiRunnable on the UI thread.
		if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			CropImage.ActivityResult cropResult = null;
			if (intent != null) {
				cropResult = (CropImage.ActivityResult) intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
			}
			if (resultCode == RESULT_OK) {
				Uri uri = cropResult.getUri();
				runOnUiThread(new UiRunnable(18, VideoTypeCropFaceActivity.this, uri));
			} else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
				cropResult.getClass();
			}
		}
		// With three picked photos, the crop screen opens for indexes 0, 1 and 2. The third
		// success raises photoIndex to 3, which reaches the size and ends the loop. A cancel at
		// any step clears both shared lists and drops the whole selection.
		if (requestCode == 384) {
			if (resultCode == RESULT_OK) {
				int nextIndex = photoIndex + 1;
				photoIndex = nextIndex;
				if (nextIndex >= GalleryFaceCropActivity.imageItems.size()) {
					EditorState.imagePaths.clear();
					// The picked paths and bitmaps are copied into EditorState, where
					// buildFaceViews and the frame callback read them.
					EditorState.imagePaths.addAll(GalleryFaceCropActivity.imageItems);
					EditorState.bitmaps.clear();
					EditorState.bitmaps.addAll(GalleryFaceCropActivity.bucketList);
					// The strip shows the faces in place of the prompt; a tap re-crops one (203).
					thumbnailRow.removeAllViews();
					selectPhotosText.setVisibility(View.INVISIBLE);
					for (int i = 0; i < EditorState.imagePaths.size(); i++) {
						// false means no red border on these cells.
						addThumbnail(thumbnailRow, EditorState.imagePaths.get(i), i, false);
					}
					// This only starts the player if the surface already exists; otherwise
					// preparePlayer does nothing.
					preparePlayer(EditorState.videoPath);
				} else if (GalleryFaceCropActivity.imageItems.size() != 0) {
					Intent intent2 = new Intent(VideoTypeCropFaceActivity.this, FaceCropFilterActivity.class);
					intent2.putExtra("key_photo", photoIndex);
					startActivityForResult(intent2, 384);
				}
			} else {
				GalleryFaceCropActivity.imageItems.clear();
				GalleryFaceCropActivity.bucketList.clear();
			}
		}
		// 256 returns from the gallery. On success, cropping starts from the first photo if any
		// were picked.
		if (requestCode == 256) {
			if (resultCode == RESULT_OK) {
				photoIndex = 0;
				if (GalleryFaceCropActivity.imageItems.size() != 0) {
					Intent intent3 = new Intent(VideoTypeCropFaceActivity.this, FaceCropFilterActivity.class);
					intent3.putExtra("key_photo", photoIndex);
					startActivityForResult(intent3, 384);
				}
			} else {
				GalleryFaceCropActivity.imageItems.clear();
				GalleryFaceCropActivity.bucketList.clear();
			}
		}
		// Continues only if the template files now exist. A cancel closes this screen, and
		// other results leave it as is.
		if (requestCode == 288) {
			if (resultCode == RESULT_OK && AppUtils.fileExists(GlobalAppData.getSourceEffectFile(VideoTypeCropFaceActivity.this, sourceLink) + "/infor.txt")) {
				// This is the same start-up path onCreate takes when the template files are
				// already present.
				EditorState.reset();
				new BackgroundTask(VideoTypeCropFaceActivity.this, 6, sourceLink).execute(new Void[0]);
				adView.loadAd(new AdRequest.Builder().build());
			}
			if (resultCode == RESULT_CANCELED) {
				finish();
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name;
		// The window feature must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN.
		this.getWindow().setFlags(1024, 1024);
		this.setContentView(R.layout.activity_videopreview);
		this.typeface = ResourcesCompat.getFont(VideoTypeCropFaceActivity.this, R.font.josefinsans);
		// Directories are created before anything reads or writes template or output files.
		AppUtils.createDirectory(GlobalAppData.getFaceSourceDir(this));
		GlobalAppData.createAppDirectories(this);
		// On API 26 the requested orientation is left as it is; other levels set it to
		// unspecified.
		if (Build.VERSION.SDK_INT == 26) {
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}

		Display display = this.getWindowManager().getDefaultDisplay();
		// The deprecated getWidth and getHeight give the display size in pixels, and every layout
		// size below is derived from these values.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		rootLayout = findViewById(R.id.rootLayout);
		rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruibackground));

		RequestOptions headerOptions = new RequestOptions();
		headerOptions.fitCenter();
		headerOptions.priority(Priority.HIGH);

		// The header is 8% of screen height; a 1920 px screen gives 153 px.
		headerBar = AppUtils.createFrameLayout(this, 0,
				screenWidth,
				(int)((double)screenHeight * 0.08)
		);
		rootLayout.addView(headerBar);
		headerBar.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruiheader));
		// The back icon is a square 3% of screen height, for example 57 px.
		int backIconTouchSize = (int)(screenHeight * 0.03);
		ImageView backIcon = AppUtils.createImageView(
				this,
				(int)(screenWidth * 0.04),
				(int)(screenHeight * 0.0),
				backIconTouchSize,
				backIconTouchSize
		);
		Glide.with(getApplicationContext())
				.load(Uri.parse("file:///android_asset/icon/icon_back_dark.png"))
				.apply(headerOptions)
				.into(backIcon);
		headerBar.addView(backIcon);

		backIcon.setOnClickListener(new VideoCropFaceClickListener(this, 3));

		TextView headerTitle = new TextView(VideoTypeCropFaceActivity.this);
		FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(-2, -2);
		titleParams.gravity = Gravity.CENTER;
		headerTitle.setLayoutParams(titleParams);
		headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
		headerTitle.setTypeface(ResourcesCompat.getFont(VideoTypeCropFaceActivity.this, R.font.josefinsans));
		headerTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
		headerBar.addView(headerTitle);

		// The header title comes from the "name" extra.
		name = this.getIntent().getStringExtra("name");
		headerTitle.setTypeface(typeface);
		headerTitle.setText(name);
		this.getIntent().getStringExtra("music");

		View headerDivider = AppUtils.createView(
				VideoTypeCropFaceActivity.this,
				0,
				screenWidth,
				getResources().getDimensionPixelSize(R.dimen._2sdp)
		);
		headerDivider.setBackgroundResource(R.drawable.selector_shadow);
		headerBar.addView(headerDivider);

		scrollViewRoot = new ScrollView(VideoTypeCropFaceActivity.this);

		// The scroll area starts 18% down and fills the rest; on a 1920 px screen that is a top
		// margin of 345 and a height of 1574.
		FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(
				screenWidth,
				(int) (screenHeight - (double) screenHeight * 0.18)
		);
		scrollParams.topMargin = (int) ((double) screenHeight * 0.18);
		scrollViewRoot.setLayoutParams(scrollParams);
		rootLayout.addView(scrollViewRoot);

		contentColumn = new LinearLayout(VideoTypeCropFaceActivity.this);
		contentColumn.setLayoutParams(
				new FrameLayout.LayoutParams(screenWidth, -2)
		);
		scrollViewRoot.addView(contentColumn);
		contentColumn.setOrientation(LinearLayout.VERTICAL);

		FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(screenWidth, -2);
		FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(screenWidth, -2);
		topParams.gravity = Gravity.TOP;
		contentFrame = new FrameLayout(VideoTypeCropFaceActivity.this);
		adContainer = new FrameLayout(VideoTypeCropFaceActivity.this);
		contentFrame.setLayoutParams(contentParams);
		contentColumn.addView(contentFrame);

		FrameLayout.LayoutParams adSectionParams = new FrameLayout.LayoutParams(screenWidth, -2);
		// 8.5% down places the ad just under the 8% header and above the scroll area, which starts
		// at 18%; on a 1920 px screen that is 163 px.
		adSectionParams.topMargin = (int) ((double) screenHeight * 0.085D);
		adContainer.setLayoutParams(adSectionParams);
		rootLayout.addView(adContainer);

		RequestOptions options = new RequestOptions();
		options.fitCenter();
		options.priority(Priority.HIGH);

		// This card holds the picture icon, the photo strip and the select-photos prompt.
		cardFrame = AppUtils.createFrameLayout(this, screenWidth, (int) ((double) screenWidth * 0.97D), (int) ((double) screenHeight * 0.0 + (double) screenWidth * 0.8 * 150.0D / 720.0D));
		cardFrame.setBackgroundResource(R.drawable.selector_corner);
		contentFrame.addView(cardFrame);

		// The icon is 0.35 of the 218.25 cell base on a 1080 screen, so 76 px.
		int pictureIconSize = (int) ((double) screenWidth * 0.97D * 150.0D / 720.0D * 0.35D);
		ImageView pictureIcon = AppUtils.createImageView(this, (int) ((double) screenWidth * 0.02D), (int) ((double) screenWidth * 0.0), pictureIconSize, pictureIconSize);
		cardFrame.addView(pictureIcon);
		if (!isFinishing()) {
			Glide.with(getApplicationContext())
					.load(Uri.parse("file:///android_asset/icon/picture_icon.png"))
					.apply(options)
					.into(pictureIcon);
		}

		int musicIconSize = (int) ((double) screenWidth * 0.97D * 150.0D / 720.0D * 0.35D);
		ImageView musicIcon = AppUtils.createImageView(this, (int) ((double) screenWidth * 0.02D), (int) ((double) screenWidth * 0.0), musicIconSize, musicIconSize);

		if (!isFinishing()) {
			Glide.with(getApplicationContext())
					.load(Uri.parse("file:///android_asset/icon/music_icon.png"))
					.apply(options)
					.into(musicIcon);
		}

		// The strip is 85% of the width and right-aligned, which leaves the left part of the card
		// for the picture icon. On a 1080 screen it is 918 by 213 px.
		HorizontalScrollView thumbnailScroll = new HorizontalScrollView(VideoTypeCropFaceActivity.this);
		FrameLayout.LayoutParams wParams = new FrameLayout.LayoutParams(
				(int) ((double) screenWidth * 0.85D),
				(int) ((double) screenWidth * 0.95D * 150.0D / 720.0D)
		);
		wParams.gravity = Gravity.RIGHT;
		thumbnailScroll.setHorizontalScrollBarEnabled(false);
		thumbnailScroll.setLayoutParams(wParams);
		cardFrame.addView(thumbnailScroll);

		thumbnailRow = new LinearLayout(VideoTypeCropFaceActivity.this);
		FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(-2, -2);
		rowParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		thumbnailRow.setLayoutParams(rowParams);
		thumbnailScroll.addView(thumbnailRow);

		int timelineHeight = (int) ((double) screenWidth * 0.97D * 150.0D / 720.0D);
		int timelineY = (int) ((double) screenHeight * 0.0 + timelineHeight);

		timelineLayer = AppUtils.createFrameLayout(this, screenWidth + (int) ((double) screenWidth * 0.97D * 150.0D / 720.0D)
				+ (int) ((double) screenWidth * 0.9D * 150.0D / 720.0D), screenWidth, timelineY);
		contentFrame.addView(timelineLayer);

		int textHeight = (int) ((double) screenWidth * 0.97D * 150.0D / 720.0D * 0.35D);
		// textHeight uses the same formula as the icon size, so the prompt starts just right of
		// the icon: 54 + 76 = 130 px on a 1080 screen.
		int textX = (int) ((double) screenWidth * 0.05D) + textHeight;
		selectPhotosText = AppUtils.createTextView(getApplicationContext(),
				textX,
				(int) ((double) SelectVideoCategoryActivity.screenHeight * 0.0));
		selectPhotosText.setTextSize(18.0F);
		selectPhotosText.setTypeface(typeface);
		selectPhotosText.setText("Please Select " + EditorState.totalImages + " Photos");
		int textColor = ContextCompat.getColor(this, R.color.white);
		selectPhotosText.setTextColor(textColor);
		cardFrame.addView(selectPhotosText);

		// Tapping the prompt and tapping the picture icon go to the same listener class with modes
		// 0 and 1.
		selectPhotosText.setOnClickListener(new VideoCropFaceClickListener(this, 0));

		pictureIcon.setOnClickListener(new VideoCropFaceClickListener(this, 1));

		int buttonTop = (int) ((double) screenHeight * 0.05D);
		int buttonWidth = (int) ((double) screenWidth * 0.77D);
		int buttonHeight = (int) ((double) screenWidth * 0.55D * 150.0D / 720.0D);
		// The export button is 77% of the width by 0.55 of a 150/720 cell; on a 1080 screen that
		// is 831 by 123 px. Its gradient runs from light red to light yellow, with corners 3% of
		// width.
		FrameLayout exportButton = AppUtils.createBottomFrame(this, buttonTop, buttonWidth, buttonHeight);
		contentFrame.addView(exportButton);

		int startColor = getResources().getColor(R.color.mpusacolorlightred);
		int endColor = getResources().getColor(R.color.mpusacolorlightyellow);
		GradientDrawable gradientDrawable = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT,
				new int[]{startColor, endColor}
		);
		gradientDrawable.setCornerRadius((int) (screenWidth * 0.03));
		exportButton.setBackground(gradientDrawable);

		TextView exportText = AppUtils.createLabel(getApplicationContext(), (int) ((double) screenWidth * 0.0), (int) ((double) screenHeight * 0.0));
		exportText.setText("Export Video");
		AppUtils.applyTextStyle(exportText,this);
		exportText.setGravity(Gravity.CENTER);
		exportText.setTypeface(exportText.getTypeface(), Typeface.BOLD);
		exportText.setLetterSpacing(0.09F);
		exportText.setTextColor(this.getResources().getColor(R.color.white));
		exportButton.addView(exportText);

		exportButton.setOnClickListener(new VideoCropFaceClickListener(this, 2));
		int previewSize = (int) ((double) screenWidth * 0.97D);
		FrameLayout previewFrame = AppUtils.createFrameLayout(this, 0, previewSize, previewSize);
		previewFrame.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruilightorange));
		contentFrame.addView(previewFrame);

		// The preview fits the video's aspect inside a square 0.97 screen widths wide. When the
		// height is still 0, it falls back to 9:16; on a 1080 screen that is 589 wide and 1047
		// tall.
		if (EditorState.videoHeight != 0) {
			float movieWidth = (float) EditorState.videoWidth;
			float movieHeight = (float) EditorState.videoHeight;
			float videoFormat = movieWidth / movieHeight;
			// Vertical video (portrait)
			if (videoFormat < 1.0f) {
				double maxSide = (double) screenWidth * 0.97D;

				// Width based on aspect ratio
				previewContainer = AppUtils.createBoxLayout(this, 0, (int) (videoFormat * maxSide), (int) maxSide);
			}
			// Horizontal video (landscape / square)
			else {
				double maxSide = (double) screenWidth * 0.97D;
				previewContainer = AppUtils.createBoxLayout(this, 0, (int) maxSide, (int) (maxSide / videoFormat));
			}
		} else {
			// Fallback case → 9:16 portrait
			double maxSide = (double) screenWidth * 0.97D;

			previewContainer = AppUtils.createBoxLayout(this, 0, (int) (9.0 * maxSide / 16.0), (int) maxSide);
		}

		previewContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruilightorange));
		previewFrame.addView(previewContainer);

		// The ad setup sits in its own try, so a failure there leaves this screen without ads and
		// does not stop the rest of onCreate. adView is created before loadAd, which needs it.
		try {
			MobileAds.initialize(this,new AdInitializationListener(this,4));
			RequestConfiguration requestConfiguration = (new RequestConfiguration.Builder()).build();
			MobileAds.setRequestConfiguration(requestConfiguration);
			adContainer.removeAllViews();
			adView = new AdManagerAdView(this);
			adView.setAdUnitId(getResources().getString(R.string.Admob_Banner_Ads));
			adContainer.addView(adView);
			// Posting to the scroll view runs this after the current UI work, once the views just
			// added have been attached.
			scrollViewRoot.post(new ActivityRunnable(this, 16));
			loadAd();
		} catch (Exception e) {
		}

		sourceLink = getIntent().getStringExtra("source_link");
		name = getIntent().getStringExtra("name");
		String iconLink = getIntent().getStringExtra("icon_link");
		GlobalAppData.getSourceEffectVideoExDir(VideoTypeCropFaceActivity.this, sourceLink);

		// A missing infor.txt means the template is not present locally, so the download screen
		// opens and its result arrives as request 288. Otherwise state is reset, the background
		// task starts and a spacer 10% of screen height is added under the ad.
		if (!AppUtils.fileExists(GlobalAppData.getSourceEffectFile(VideoTypeCropFaceActivity.this, sourceLink) + "/infor.txt")) {
			String sizeimage = this.getIntent().getStringExtra("sizeimage");
			Intent DownloadActivity = new Intent(VideoTypeCropFaceActivity.this, DownloadThemeFileVideoActivity.class);
			DownloadActivity.putExtra("linkvideo", sourceLink);
			DownloadActivity.putExtra("linkicon", iconLink);
			DownloadActivity.putExtra("sizeimage", sizeimage);
			VideoTypeCropFaceActivity.this.startActivityForResult(DownloadActivity, 288);
		} else {
			EditorState.reset();
			new BackgroundTask(this, 6, sourceLink).execute(new Void[0]);
			View divider = AppUtils.createView(this,0, screenWidth, (int) (screenHeight * 0.1f));
			adContainer.addView(divider);
		}
	}

	@Override
	public final void onDestroy() {
		// The surface is detached before release, and the field is set to null so later null
		// checks skip the player.
		if (this.mediaPlayer != null) {
			this.mediaPlayer.setSurface(null);
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}

		super.onDestroy();

		try {
			if (this.adView != null) {
				this.adView.destroy();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Pausing the player, clearing playbackActive and setting wasPaused together make onResume
	 * restart playback from the start.
	 */
	@Override
	public final void onPause() {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.pause();
		}

		this.playbackActive = false;
		wasPaused = true;
		super.onPause();

		try {
			if (this.adView != null) {
				this.adView.pause();
			}
		} catch (Exception e) {
		}

	}

	public boolean resumeHandled;
	/**
	 * Static, so it is shared by every instance of this activity; onPause sets it and onResume
	 * clears it.
	 */
	public static boolean wasPaused = false; // global flag

	@Override
	public final void onResume() {

		// Only a return from onPause restarts playback. The first resume after onCreate finds
		// wasPaused false and leaves the player alone.
		try {
			if (wasPaused) {
				rebuildMainImage();
				// Start MediaPlayer from beginning
				if (mediaPlayer != null) {
					mediaPlayer.seekTo(0);
					mediaPlayer.start();
				}

				playbackActive = true;
			}

			this.wasPaused = false; // reset
			resumeHandled = false;
		} catch (Exception ex) {
			ex.getMessage();
		}
		super.onResume();
		try {
			if (this.adView != null) {
				this.adView.resume();
			}
		} catch (Exception e) {
		}
	}

	public int currentIndex;

	/**
	 * The main image is rebuilt on every new surface. Without a music change, the template video
	 * is played only if data/video.mp4 exists, and its path is stored both here and in
	 * EditorState.videoPath.
	 */
	@Override
	public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		this.surface = new Surface(surfaceTexture);

		rebuildMainImage();

		if (!this.newMusicMode) {
			String imagePathnew = GlobalAppData.getSourceEffectFile(VideoTypeCropFaceActivity.this, EditorState.currentTemplate) + "/data/video.mp4";
			if (!AppUtils.fileExists(imagePathnew)) {
				return;
			}

			this.buildFaceViews();
			this.currentVideoPath = imagePathnew;
			EditorState.videoPath = imagePathnew;
			this.preparePlayer(imagePathnew);

		} else {
			if (this.surface != null && mediaPlayer != null) {
				mediaPlayer.stop();
			}

			String newMusicFileVideo = GlobalAppData.getOutTempVideoFile(VideoTypeCropFaceActivity.this, "new_audio.mp4");
			deleteRecursively(new File(GlobalAppData.getOutTempVideoDir(VideoTypeCropFaceActivity.this)));
			buildFaceViews();

			String framesDir = GlobalAppData.getSourceEffectFile(VideoTypeCropFaceActivity.this, EditorState.currentTemplate) + "/data/video.mp4";
			String new_audio = GlobalAppData.getOutTempVideoFile(VideoTypeCropFaceActivity.this, "trim_audio.mp4");

			newMusicMode = true;

			if (AppUtils.fileExists(EditorState.selectedMusic = this.musicPath)) {
				File musicFile = new File(this.musicPath);
				String musicName = musicFile.getName();
				if (musicName.length() > 20) {
					musicName = musicName.substring(0, 19);
				}
			} else {
				EditorState.selectedMusic = this.musicPath = GlobalAppData.getSourceEffectSoundPath(VideoTypeCropFaceActivity.this, EditorState.currentTemplate);
			}

			String srName = EditorState.videoWidth + "x" + EditorState.videoHeight;
			String[] command = {
					"-i",
					new_audio,
					"-i",
					musicPath,
					"-map", "0:v", "-map", "1:a",
					"-codec",
					"copy",
					"-shortest",
					"-s",
					srName,
					newMusicFileVideo
			};
			// durationMs 15000 gives "-t 15.0". The string is split on single spaces into the
			// argument array.
			String command1 = "-ss 0:0:0 " + "-i " +
					framesDir + " " + "-t " + (EditorState.durationMs / 1000f) + " " + "-c copy " + new_audio;
			String[] crop_audio = command1.split(" ");
			ArrayList<String[]> commands = new ArrayList<>();
			commands.add(crop_audio);
			commands.add(command);
			if (!isFinishing()) {
				AppUtils.createProgressDialog(VideoTypeCropFaceActivity.this, "Creating..").show();
			}
			runCommandAt(0, newMusicFileVideo, commands);
		}
		// Cleared so that a later surface comes up with plain playback.
		newMusicMode = false;
	}

	@Override
	public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
	}

	/**
	 * Releases the Surface made from the SurfaceTexture; returning true lets the TextureView
	 * release the SurfaceTexture itself.
	 */
	@Override
	public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		if (this.surface != null) {
			this.surface.release();
		}
		return true;
	}

	/**
	 * Called for each new video frame. The playback position is turned into a 30 fps frame index,
	 * so 2500 ms becomes frame 75. The long multiply keeps large positions from overflowing.
	 */
	@Override
	public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
		if (mediaPlayer != null && mediaPlayer.isPlaying() && playbackActive) {
			int currentPosition = mediaPlayer.getCurrentPosition();
			int fps = 30;
			int frameIndex = (int) ((long) currentPosition * (long) fps / 1000L);
			if (frameIndex >= 0 && frameIndex < EditorState.frameCount && playbackActive) {
				for (int faceIndex = 0; faceIndex < faceViews.size(); faceIndex++) {
					try {
						// faceLandmarkLists is read by face slot. Any slot with a missing list or short
						// list throws, and the catch below skips only that face for this frame.
						ArrayList<FaceLandmark> landmarks = (ArrayList<FaceLandmark>) EditorState.faceLandmarkLists.get(faceIndex);
						FaceLandmark landmark = landmarks.get(frameIndex);
						// Landmark coordinates are in video pixels, so they are turned into
						// fractions and scaled onto the on-screen box.
						float xRatio = landmark.x / EditorState.videoWidth;
						float yRatio = landmark.y / EditorState.videoHeight;
						float rotation = landmark.rotation;
						float sizeFactor = landmark.scale;
						FrameLayout.LayoutParams params = null;
						float aspectRatio = (float) EditorState.videoWidth / EditorState.videoHeight;
						int frameWidth, frameHeight, previewWidth, previewHeight;
						// This box matches mainImage's size, so positions land on the same area
						// the video preview covers.
						if (aspectRatio > 1) {
							frameWidth = (int) (screenWidth * 0.97);
							frameHeight = (int) (screenWidth * 0.97 / aspectRatio);
						} else {
							frameWidth = (int) (screenWidth * 0.97 * aspectRatio);
							frameHeight = (int) (screenWidth * 0.97);
						}
						// Both branches give a 540:720 (3:4) box. Portrait scales it from width:
						// frameWidth 589 and scale 40 give 235 x 314, because 720/54000 is
						// 1/100 times 720/540. Landscape and square scale from height: frameWidth
						// 1047 and size 30 give height 314 and width 235.
						if (frameHeight > frameWidth) {
							previewWidth = (int) (frameWidth * sizeFactor / 100);
							previewHeight = (int) (frameWidth * 720 * sizeFactor / 54000);
							params = new FrameLayout.LayoutParams(previewWidth, previewHeight);
							params.gravity = Gravity.TOP | Gravity.LEFT;
							// The margins centre the view on the landmark. For frameWidth 589 at
							// xRatio 0.5 with previewWidth 235, the left margin is 294.5 - 117 =
							// 177.
							params.leftMargin = (int) (frameWidth * xRatio - previewWidth / 2);
							params.topMargin = (int) (frameHeight * yRatio - previewHeight / 2);
							faceViews.get(faceIndex).setRotation(rotation);
							faceViews.get(faceIndex).setLayoutParams(params);
							// Clearing and then setting the bitmap again makes each frame show the
							// current entry of EditorState.bitmaps.
							faceViews.get(faceIndex).setImageBitmap(null);
							faceViews.get(faceIndex).setImageBitmap((Bitmap) EditorState.bitmaps.get(faceIndex));
							int subIndex = faceIndex + 1;
							// The sub overlay shares the face's params and rotation, so the two
							// stay aligned.
							if (EditorState.subViews.get(subIndex) != null) {
								((ImageView) EditorState.subViews.get(subIndex)).setLayoutParams(params);
								((ImageView) EditorState.subViews.get(subIndex)).setRotation(rotation);
							}
						} else {
							// Here the scaled size is the height, and the width is three quarters
							// of it.
							float scaleFactor = (frameWidth * sizeFactor / 100f);
							previewWidth = (int) (scaleFactor * 540 / 720);
							previewHeight = (int) (scaleFactor);
							params = new FrameLayout.LayoutParams(previewWidth, previewHeight);
							params.gravity = Gravity.TOP | Gravity.LEFT;
							params.leftMargin = (int) (frameWidth * xRatio - previewWidth / 2);
							params.topMargin = (int) (frameHeight * yRatio - previewHeight / 2);
							faceViews.get(faceIndex).setRotation(rotation);
							faceViews.get(faceIndex).setLayoutParams(params);
							faceViews.get(faceIndex).setImageBitmap(null);
							faceViews.get(faceIndex).setImageBitmap((Bitmap) EditorState.bitmaps.get(faceIndex));
							int subIndex = faceIndex + 1;
							if (EditorState.subViews.get(subIndex) != null) {
								((ImageView) EditorState.subViews.get(subIndex)).setLayoutParams(params);
								((ImageView) EditorState.subViews.get(subIndex)).setRotation(rotation);
							}
						}
					} catch (Exception e) {
					}
				}
			}
		}
	}
}
