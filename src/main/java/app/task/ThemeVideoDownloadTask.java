/*
 * Downloads a theme archive into the source effect directory, unpacks it there, and ends the
 * hosting activity with a result telling whether that worked. activity, progressBar, percentText,
 * themeName, url and totalSize are public fields with no constructor, so all must be set before
 * execute. doInBackground escapes spaces and calls downloadFile. downloadFile streams the archive
 * while publishing percents and stops on error or cancel. It then either unzips and deletes the
 * archive or removes partial files. success, set only by unzip, decides in onPostExecute between
 * RESULT_OK with the theme name and RESULT_CANCELED.
 */
package app.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.DownloadThemeFileVideoActivity;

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

public final class ThemeVideoDownloadTask extends AsyncTask<Void, String, Void> {
	public DownloadThemeFileVideoActivity activity;

	public TextView percentText;

	public ProgressBar progressBar;

	public String themeName;

	public String totalSize;
	public String url;

	/**
	 * Becomes true only from a successful unzip, and decides which result onPostExecute sends.
	 */
	public boolean success;

	/**
	 * Counts the base itself and anything canonically beneath it as inside; "/e/../f" resolves to
	 * "/f" and falls outside base "/e".
	 */
	private static boolean isInsideDir(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		return filePath.equals(basePath) || filePath.startsWith(basePath.endsWith(File.separator)
				? basePath : basePath + File.separator);
	}

	/**
	 * Entry names are appended to targetDir directly, so targetDir needs a trailing separator.
	 * Errors are printed, stop extraction without removing files already written and return false.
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
				// Entries that would land outside targetDir are skipped, and the rest of the
				// archive is still unpacked.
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

	/**
	 * Writes the archive to sourceEffectDir/mainFileName, then checks for themeName.zip, so
	 * callers must pass themeName + ".zip" as doInBackground does.
	 */
	public final void downloadFile(String url, String mainFileName) {
		URLConnection urlConnection;
		AppUtils.createDirectory(GlobalAppData.getSourceEffectDir(activity));
		String sourceEffectDir = GlobalAppData.getSourceEffectDir(activity);
		File dir = new File(sourceEffectDir);
		File directory = new File(dir.getAbsolutePath());
		if (!directory.exists()) {
			directory.mkdirs();
		}
		FileOutputStream fileOutputStream = null;
		try {
			urlConnection = new URL(url).openConnection();
		} catch (IOException e) {
			e.printStackTrace();
			urlConnection = null;
		}
		// Timeouts are in milliseconds; a read stalled 5 seconds throws inside the loop and marks
		// the download failed.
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
		// A leftover file of the same name is removed first.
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
				// read is set to 0 so the branch below depends on failed alone.
				read = 0;
				failed = true;
			}
			// A cancel stops the copy at the next chunk and falls through to the cleanup that
			// deletes the partial files.
			if (read != -1 && !failed && !isCancelled()) {
				downloaded += read;
				try {
					// Bytes are counted before the write. For example, 5120 of 20480 gives "25". A
					// zero or non-numeric totalSize throws here and fails the download.
					publishProgress(String.valueOf((int) ((100 * downloaded) / Long
							.parseLong(this.totalSize))));
					fileOutputStream.write(buffer, 0, read);
				} catch (Exception e) {
					e.printStackTrace();
					failed = true;
				}
				continue;
			}
			// Runs only once, at end of stream, failure or cancel, and always returns.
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
				if (zipFile.exists() && !failed && !isCancelled()) {
					publishProgress("apply..99");
					String zipPath = new StringBuilder().append(GlobalAppData.getSourceEffectDir(activity))
							.append("/").append(themeName).append(".zip").toString();
					// Unlike the failure path, a failed unzip keeps whatever files it already
					// wrote; only the archive is removed.
					this.success = unzip(zipPath, new StringBuilder().append(GlobalAppData.getSourceEffectDir(activity))
							.append("/").toString());
					AppUtils.deleteFile(zipFile);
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
			// Only spaces are escaped before the URL is opened.
			this.url = this.url.replace(" ", "%20");
			downloadFile(this.url, new StringBuilder().append(this.themeName).append(".zip").toString());
			return null;
		} catch (Exception e) {
			// Exceptions escaping downloadFile end here with success false.
			this.success = false;
			return null;
		}
	}

	@Override
	public final void onPostExecute(Void result) {
		try {
			if (this.success) {
				Intent intent = new Intent();
				this.activity.setResult(Activity.RESULT_OK, intent);
				// The result carries themeName under "parent_link" on success.
				intent.putExtra("parent_link", this.themeName);
				this.activity.finish();
			} else {
				Toast.makeText(this.activity, "Can't connect, Check your connect internet", 0).show();
				String themeFilePath = GlobalAppData.getSourceEffectFile(this.activity, this.themeName);
				File themeFile = new File(themeFilePath);
				AppUtils.deleteFile(themeFile);
				// Failure deletes the effect file here and again on a FileDeleteThread, then
				// closes the activity with RESULT_CANCELED.
				new FileDeleteThread(themeFilePath, 1).start();
				this.activity.setResult(Activity.RESULT_CANCELED, new Intent());
				this.activity.finish();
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
			// The "apply..99" marker leaves the bar unchanged; a non-integer value sets it to 100.
			if (!values[0].equals("apply..99")) {
				this.progressBar.setProgress(Integer.parseInt(values[0]));
			}
		} catch (NumberFormatException e) {
			this.progressBar.setProgress(100);
		} catch (Exception e) {
			this.progressBar.setProgress(100);
		}
		// The label always shows values[0] plus "%", so the marker appears as "apply..99%".
		this.percentText.setText(new StringBuilder().append(values[0]).append("%").toString());
	}
}
