/*
 * Application class plus a set of static helpers shared across the app. Most helpers build paths
 * under the app-specific external files directory, creating folders with AppUtils.createDirectory
 * and hiding some of them from media scanners with .nomedia files; finished videos go to a public
 * Movies subfolder instead. Other helpers check connectivity, fetch JSON over HTTP and decode the
 * bundled server address. At startup the app stores the first-launch time in default shared
 * preferences. The static creatingVideo and selectedCategory fields are mutable state that any
 * class can read and write.
 */
package com.teldelin.reface.star.mv.maker.funnyface;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import util.AppUtils;

public class GlobalAppData extends MultiDexApplication {
    /**
     * Points to a fixed subfolder of the public Movies folder. It is computed once in the static
     * initializer and created only by getOutputVideoPath.
     */
    public static final File videoOutputDir;
    public static boolean creatingVideo = false;
    public static int selectedCategory = 0;
    /**
     * True only in the process run that first stored FIRST_LAUNCH; every later launch leaves it
     * false.
     */
    public static boolean firstLaunch = false;

    static {
        videoOutputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "AppDanceFaceVideo");
    }

    /**
     * Creates thirteen folders, then adds .nomedia files to six of them; the files come after the
     * folders because createNewFile needs its parent to exist.
     */
    public static void createAppDirectories(final Context context) {
        AppUtils.createDirectory(context.getExternalFilesDir(null) + "/data_temp");
        AppUtils.createDirectory(context.getExternalFilesDir(null) + "/face_source");
        AppUtils.createDirectory(context.getExternalFilesDir(null) + "/image_ex");
        AppUtils.createDirectory(context.getExternalFilesDir(null) + "/image_temp");
        AppUtils.createDirectory(context.getExternalFilesDir(null) + "/input_image");
        AppUtils.createDirectory(context.getExternalFilesDir(null) + "/music_ex");
        AppUtils.createDirectory(context.getExternalFilesDir(null) + "/Music_Magic");
        AppUtils.createDirectory(context.getExternalFilesDir(null) + "/music_online");
        AppUtils.createDirectory(context.getExternalFilesDir(null) + "/music_trim_temp");
        AppUtils.createDirectory(context.getExternalFilesDir(null) + "/out_slide_temp");
        AppUtils.createDirectory(context.getExternalFilesDir(null) + "/out_temp_video");
        AppUtils.createDirectory(context.getExternalFilesDir(null) + "/source_effect");
        AppUtils.createDirectory(context.getExternalFilesDir(null) + "/video_ex");
        createNoMediaFile(context.getExternalFilesDir(null) + "/source_effect");
        createNoMediaFile(context.getExternalFilesDir(null) + "/out_temp_video");
        createNoMediaFile(context.getExternalFilesDir(null) + "/Music_Magic");
        createNoMediaFile(context.getExternalFilesDir(null) + "/video_ex");
        createNoMediaFile(context.getExternalFilesDir(null) + "/image_temp");
        createNoMediaFile(context.getExternalFilesDir(null) + "/image_ex");
    }

    /**
     * createNewFile returns false without error when the file already exists, so repeated calls do
     * nothing; any exception, such as a missing folder, is swallowed.
     */
    public static void createNoMediaFile(final String dir) {
        try {
            new File(dir + "/.nomedia").createNewFile();
        }
        catch (Exception ex) {}
    }


	// Decrypts the bundled DES payload; on failure the encoded text is returned as is.
	public static String decryptPayload() {
		String s = "KA+ox3Uvc2EyNS+UH4FkEje1G5SyXqRvszSIhIOlurY1NGnuQMfpAtRzVnu04oC7";
		try {
			SecretKey sk = null;
			// DESKeySpec uses the first 8 bytes of the key; a shorter key throws
			// InvalidKeyException, which is caught below.
			DESKeySpec keySpec = new DESKeySpec("REPLACE_WITH_DES_KEY".getBytes(StandardCharsets.UTF_8));
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			sk = keyFactory.generateSecret(keySpec);
			byte[] dadb = Base64.decode("KA+ox3Uvc2EyNS+UH4FkEje1G5SyXqRvszSIhIOlurY1NGnuQMfpAtRzVnu04oC7", 0);
			// "DES" alone uses the provider's default mode and padding, and a padding mismatch
			// raises BadPaddingException, caught below.
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, sk);
			byte[] tde = cipher.doFinal(dadb);
			// new String decodes with the platform default charset, unlike the UTF-8 used for the
			// key bytes.
			s = new String(tde);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		}
		return s;
	}

    /**
     * The server base URL, ending in "/": the system property funnyface.base_url when it is set,
     * else the bundled payload.
     */
    public static String getBaseUrl() {
        String url = System.getProperty("funnyface.base_url");
        // A null or empty property falls back to the decrypted value, returned as is without the
        // trailing-slash step on the next line. A set value ending in "v1" becomes "v1/".
        if (url == null || url.isEmpty()) return decryptPayload();
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * GETs the URL and parses the body as a JSON object. Any failure, or a response other than
     * 200, gives null. Callers run it off the main thread.
     */
    public static JSONObject getJsonFromUrl(final String url) {
        try {
            // Connect and read timeouts are 15 s each; a non-HTTP URL fails the cast, and the
            // outer catch turns that into null.
            final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try {
                // Any status but 200, such as 201 or 204, returns null, and the finally block
                // still disconnects.
                if (connection.getResponseCode() != 200) {
                    return null;
                }
                // The whole body is read in 8 KB chunks before parsing. A JSON array or malformed
                // text makes JSONObject throw, which the outer catch turns into null.
                final ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    final byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        body.write(buffer, 0, count);
                    }
                }
                return new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates the folder before returning its path, so callers can write into it directly.
     */
    public static String getFaceSourceDir(final Context context) {
        final String path = context.getExternalFilesDir(null) + "/face_source";
        AppUtils.createDirectory(path);
        return path;
    }

    public static String getOutSlideTempDir(final Context context) {
        // Recreates all thirteen folders and the six .nomedia files on every call, not just
        // out_slide_temp.
        createAppDirectories(context);
        return context.getExternalFilesDir(null) + "/out_slide_temp";
    }

    /**
     * Builds a path only and creates nothing; the music_online folder exists only if
     * createAppDirectories or something else has made it.
     */
    public static String getMusicOnlineFile(final Context context, final String name) {
        return context.getExternalFilesDir(null) + "/music_online/" + name;
    }

    public static String getOutTempVideoDir(final Context context) {
        final String path = context.getExternalFilesDir(null) + "/out_temp_video";
        AppUtils.createDirectory(path);
        return path;
    }

    public static String getOutTempVideoFile(final Context context, final String name) {
        final String path = context.getExternalFilesDir(null) + "/out_temp_video";
        AppUtils.createDirectory(path);
        // A name of "clip" gives ".../out_temp_video/clip_" followed by AppUtils.getTimestamp()
        // and ".mp4", so repeated exports of one name get distinct files.
        return path + "/" + name + "_" + AppUtils.getTimestamp() + ".mp4";
    }

    /**
     * Takes an Activity but uses only its Context method.
     */
    public static String getSourceEffectDir(final Activity activity) {
        return activity.getExternalFilesDir(null) + "/source_effect";
    }

    public static String getSourceEffectFile(final Context context, final String name) {
        return context.getExternalFilesDir(null) + "/source_effect/" + name;
    }

    /**
     * Only source_effect is created here. The per-effect "<name>_video_ex" folder must already
     * exist before static.png can be written into it.
     */
    public static String getSourceEffectStaticImage(final Context context, final String name) {
        final String path = context.getExternalFilesDir(null) + "/source_effect";
        final String imagePath = path + "/" + name + "_video_ex/static.png";
        AppUtils.createDirectory(path);
        return imagePath;
    }

    /**
     * The returned "<name>_video_ex" folder itself is not created here; only its parent is.
     */
    public static String getSourceEffectVideoExDir(final Context context, final String name) {
        final String path = context.getExternalFilesDir(null) + "/source_effect";
        final String videoExDir = path + "/" + name + "_video_ex";
        AppUtils.createDirectory(path);
        return videoExDir;
    }

    public static String getImageExDir(final Activity activity) {
        return activity.getExternalFilesDir(null) + "/image_ex";
    }

    public static String getOutputVideoPath(final String name) {
        // The result of mkdirs is only logged; the path is returned even if the folder could not
        // be created.
        if (!GlobalAppData.videoOutputDir.exists()) {
            Log.d("TAG", "Folder doesn't exist, creating it...");
            Log.d("TAG", "Folder creation " + (GlobalAppData.videoOutputDir.mkdirs() ? "success" : "failed"));
        }
        else {
            Log.d("TAG", "Folder already exists.");
        }
        return GlobalAppData.videoOutputDir.getAbsolutePath() + "/" + name + "_" + AppUtils.getTimestamp() + ".mp4";
    }

    /**
     * The sound sits in a per-effect "<name>/data" subfolder, separate from the "<name>_video_ex"
     * folder used by the helpers above.
     */
    public static String getSourceEffectSoundPath(final Context context, final String name) {
        return context.getExternalFilesDir(null) + "/source_effect/" + name + "/data/sound.aac";
    }

    public static String getVideoSamplePath(final Context context) {
        return context.getExternalFilesDir(null) + "/video_ex/video_sample_notexist.mp4";
    }

    public static boolean isNetworkAvailable(final Context context) {
        // On API 23 and up, the check reads the active network's capabilities, and a null result
        // (no active network) gives false. Older versions count a network that is still connecting
        // as available.
        if (Build.VERSION.SDK_INT >= 23) {
            final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            return networkCapabilities != null && networkCapabilities.hasCapability(16);
        }
        final NetworkInfo activeNetworkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public final void attachBaseContext(final Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }
    @Override
    public final void onCreate() {
        super.onCreate();
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // The contains check makes this branch run only while the key is absent; the stored value
        // is epoch milliseconds.
        if (!defaultSharedPreferences.contains("FIRST_LAUNCH")) {
            defaultSharedPreferences.edit().putLong("FIRST_LAUNCH", new Date().getTime()).apply();
            firstLaunch = true;
        }
    }
}
