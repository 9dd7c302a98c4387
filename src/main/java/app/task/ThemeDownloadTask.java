/*
 * Fetches a theme archive for a preview screen, unpacks it, and then either shows the theme's
 * video in that screen or reports the failure. doInBackground escapes spaces in url and calls
 * downloadFile. downloadFile streams the archive while publishing percent strings, then either
 * unzips it or deletes partial files. success, set only from unzip's result, picks the branch in
 * onPostExecute. onProgressUpdate draws numeric percents on progressBar and ignores the
 * "apply..99" marker sent before unpacking.
 */
package app.task;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.PreviewVideoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading.CircleProgressBar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import util.AppUtils;

/**
 * The constructor sets activity, progressBar, themeName, url and totalSize. The task
 * downloads themeName.zip into the source effect directory, unpacks it there and deletes the
 * archive.
 */
public final class ThemeDownloadTask extends AsyncTask<Void, String, Void> {
	public PreviewVideoActivity activity;

	public CircleProgressBar progressBar;

	public String themeName;
	/**
	 * Expected archive size in bytes as a decimal string; each progress percent is computed
	 * against it.
	 */
	public String totalSize;
	public String url;

	/**
	 * True only after unzip succeeds; the constructor, onPreExecute and doInBackground's catch all
	 * set it false.
	 */
	public boolean success;

	public ThemeDownloadTask(CircleProgressBar progressBar, String url, PreviewVideoActivity activity, String themeName, String totalSize) {
		this.progressBar = progressBar;
		this.url = url;
		this.activity = activity;
		this.themeName = themeName;
		this.totalSize = totalSize;
		this.success = false;
	}

	/**
	 * Canonical paths resolve ".." and links before the prefix test, and the added separator keeps
	 * a sibling such as "/e2" from matching base "/e".
	 */
	private static boolean isInsideDir(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		return filePath.equals(basePath) || filePath.startsWith(basePath.endsWith(File.separator)
				? basePath : basePath + File.separator);
	}

	/**
	 * Entry names are appended to targetDir directly, so targetDir needs a trailing separator.
	 * Without it, "/e" plus "v.mp4" becomes "/ev.mp4", which is skipped. Any error stops
	 * extraction, is printed and returns false, and files already written stay.
	 */
	public static boolean unzip(String zipPath, String targetDir) {
		try {
			File file = new File(targetDir);
			if (!file.isDirectory()) {
				file.mkdirs();
			}
			File baseDir = new File(targetDir);
			ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
			while (true) {
				ZipEntry nextEntry = zipInputStream.getNextEntry();
				if (nextEntry == null) {
					break;
				}
				String entryPath = new StringBuilder().append(targetDir).append(nextEntry.getName()).toString();
				// An entry resolving outside targetDir, such as one named "../x", is skipped with
				// no error.
				if (!isInsideDir(baseDir, new File(entryPath))) {
					continue;
				}
				if (nextEntry.isDirectory()) {
					file = new File(entryPath);
					if (!file.isDirectory()) {
						file.mkdirs();
					}
				} else {
					FileOutputStream fileOutputStream = new FileOutputStream(entryPath, false);
					byte[] buffer = new byte[1024];
					while (true) {
						int read = zipInputStream.read(buffer);
						if (read == -1) {
							break;
						}
						fileOutputStream.write(buffer, 0, read);
					}
					zipInputStream.closeEntry();
					fileOutputStream.close();
				}
			}
			zipInputStream.close();
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	public final void downloadFile(String url, String mainFileName) {
		// The archive is written straight into the source effect directory, created here if
		// absent.
		AppUtils.createDirectory(GlobalAppData.getSourceEffectDir(activity));
		String sourceEffectDir = GlobalAppData.getSourceEffectDir(activity);
		File dir = new File(sourceEffectDir);
		File directory = new File(dir.getAbsolutePath());
		if (!directory.exists()) {
			directory.mkdirs();
		}
		FileOutputStream fileOutputStream = null;
		URLConnection urlConnection;
		try {
			urlConnection = new URL(url).openConnection();
		} catch (IOException e) {
			e.printStackTrace();
			urlConnection = null;
		}
		// A read that stalls 5 seconds throws an IOException, which the loop records as a failure.
		urlConnection.setReadTimeout(5000);
		urlConnection.setConnectTimeout(10000);
		BufferedInputStream bufferedInputStream;
		try {
			bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream(), 5120);
		} catch (IOException e) {
			e.printStackTrace();
			bufferedInputStream = null;
		}
		File targetFile = new File(new StringBuilder().append(dir.getAbsolutePath()).append("/")
				.append(mainFileName).toString());
		// A leftover archive of the same name is removed so nothing of an earlier run remains.
		if (targetFile.exists()) {
			targetFile.delete();
		}
		try {
			targetFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fileOutputStream = new FileOutputStream(targetFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		byte[] buffer = new byte[5120];
		long downloaded = 0;
		// A read or write error ends the download as a failure.
		boolean failed = false;
		while (true) {
			int read;
			try {
				read = bufferedInputStream.read(buffer);
			} catch (IOException e) {
				e.printStackTrace();
				// read is set to 0 so only failed decides the branch below, sending the loop to
				// cleanup.
				read = 0;
				failed = true;
			}
			if (read != -1 && !failed) {
				try {
					fileOutputStream.write(buffer, 0, read);
					long written = downloaded + read;
					// This is the percent of totalSize. For example, 2560 of 10240 bytes gives
					// "25". A zero or non-numeric totalSize throws here and fails the download.
					publishProgress(String.valueOf((int) (
							(100 * written) / Long.parseLong(this.totalSize))));
					downloaded = written;
				} catch (Exception e) {
					e.printStackTrace();
					failed = true;
				}
				continue;
			}
			// Reached only at end of stream or after a failure; this block always returns, so the
			// loop runs no further.
			try {
				fileOutputStream.flush();
				fileOutputStream.close();
				bufferedInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// unpack the archive if it was written, else remove the partial files
				File zipFile = new File(new StringBuilder().append(GlobalAppData.getSourceEffectDir(activity))
						.append("/").append(themeName).append(".zip").toString());
				if (zipFile.exists() && !failed) {
					// This marker is not a number, and onProgressUpdate leaves the bar unchanged
					// when it sees it.
					publishProgress("apply..99");
					String zipPath = new StringBuilder().append(GlobalAppData.getSourceEffectDir(activity))
							.append("/").append(themeName).append(".zip").toString();
					// targetDir ends in "/" as unzip needs, so entry "x/video.mp4" lands at
					// sourceEffectDir/x/video.mp4.
					this.success = unzip(zipPath, new StringBuilder().append(GlobalAppData.getSourceEffectDir(activity))
							.append("/").toString());
					// The archive is removed whether or not unpacking worked.
					AppUtils.deleteFile(zipFile);
					// A broken archive leaves no part of the preview behind.
					if (!this.success) {
						AppUtils.deleteFile(new File(GlobalAppData.getSourceEffectVideoExDir(activity, themeName)));
					}
				} else {
					AppUtils.deleteFile(new File(
							GlobalAppData.getSourceEffectVideoExDir(activity, themeName)));
					AppUtils.deleteFile(new File(new StringBuilder().append(GlobalAppData.getSourceEffectDir(activity))
							.append("/").append(themeName).append(".zip").toString()));
					AppUtils.deleteFile(new File(url));
				}
			}
			return;
		}
	}

	@Override
	public final Void doInBackground(Void... params) {
		try {
			this.url = this.url.replace(" ", "%20");
			// downloadFile writes mainFileName but later looks for themeName.zip, so the two names
			// must match as they do here.
			downloadFile(this.url, new StringBuilder().append(this.themeName).append(".zip").toString());
			return null;
		} catch (Exception e) {
			// Exceptions that escape downloadFile end here with success false, so onPostExecute
			// reports a failure.
			this.success = false;
			return null;
		}
	}

	@Override
	public final void onPostExecute(Void result) {
		try {
			if (this.success) {
				if (this.progressBar != null) {
					this.progressBar.setVisibility(View.INVISIBLE);
				}
				// video.mp4 is looked up under the activity's sourceLink, not themeName; only when
				// it exists is the video view set up and the scroll view moved to the bottom.
				if (AppUtils.fileExists(new StringBuilder().append(GlobalAppData.getSourceEffectVideoExDir(this.activity,
						this.activity.sourceLink)).append("/video.mp4").toString())) {
					this.activity.hasVideo = true;
					this.activity.setupVideoView();
					this.activity.scrollView.fullScroll(View.FOCUS_DOWN);
				}
			} else {
				Toast.makeText(this.activity, "Can't connect, Check your connect internet", 1).show();
				// The effect file is deleted here and once more on a separate FileDeleteThread.
				String themeFilePath = GlobalAppData.getSourceEffectFile(this.activity, this.themeName);
				File themeFile = new File(themeFilePath);
				AppUtils.deleteFile(themeFile);
				new FileDeleteThread(themeFilePath, 0).start();
				if (this.progressBar != null) {
					this.progressBar.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
		this.success = false;
	}

	@Override
	public final void onProgressUpdate(String... values) {
		try {
			if (!values[0].equals("apply..99")) {
				String text = values[0];
				// Longer text is cut to 4 characters, e.g. "123456" shows as "1234"; a percent
				// from 0 to 100 shows whole.
				if (text.length() > 5) {
					text = text.substring(0, 4);
				}
				this.progressBar.setTextmpUSA(text);
				// A value that is not an int throws, and either catch sets the bar to 100.
				this.progressBar.setProgress(Integer.parseInt(values[0]));
			}
		} catch (NumberFormatException e) {
			this.progressBar.setProgress(100.0f);
		} catch (Exception e) {
			this.progressBar.setProgress(100.0f);
		}
	}
}
