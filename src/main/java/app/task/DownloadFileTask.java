/*
 * Downloads url into the app's online music file named by fileName and shows percent progress in
 * progressDialog, which must be set before execute since onPreExecute shows it. Setting cancelled
 * ends the copy loop and deletes the file. Any exception clears downloadOk, deletes the file and
 * sets errorFlag unless cancelled was set. onPostExecute then toasts on failure and dismisses the
 * dialog.
 */
package app.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

public final class DownloadFileTask extends AsyncTask<Void, String, Void> {
	public Context context;

	public ProgressDialog progressDialog;

	public boolean cancelled;

	public String totalLength;
	public String url;
	public String fileName;

	public boolean errorFlag;
	public boolean downloadOk;

	@Override
	public final Void doInBackground(Void... params) {
		try {
			URL downloadUrl = new URL(this.url);
			downloadUrl.openConnection().connect();
			BufferedInputStream input = new BufferedInputStream(downloadUrl.openStream(), 8192);
			GlobalAppData.createAppDirectories(this.context);
			String musicOnlineFile = GlobalAppData.getMusicOnlineFile(this.context, this.fileName);
			FileOutputStream fileOutputStream = new FileOutputStream(musicOnlineFile);
			byte[] buffer = new byte[1024];
			long downloaded = 0;
			// the loop ends at the end of the stream or when the user cancels
			while (true) {
				int read = input.read(buffer);
				if (read == -1 || this.cancelled) {
					fileOutputStream.flush();
					fileOutputStream.close();
					input.close();
					// A cancelled download keeps no part of the file.
					if (this.cancelled) {
						new File(musicOnlineFile).delete();
					}
					return null;
				} else {
					downloaded += read;
					// Percent of totalLength, e.g. 2048 of 8192 bytes gives "25"; a zero or
					// non-numeric totalLength throws and fails the download.
					publishProgress(String.valueOf((int) ((100 * downloaded) / Long.parseLong(
							this.totalLength))));
					fileOutputStream.write(buffer, 0, read);
				}
			}
		} catch (Exception e) {
			this.downloadOk = false;
			// A failed download keeps no part of the file.
			new File(GlobalAppData.getMusicOnlineFile(this.context, this.fileName)).delete();
			// errorFlag stays unset when the exception came after a cancel.
			if (!this.cancelled) {
				this.errorFlag = true;
			}
			return null;
		}
	}

	@Override
	public final void onPostExecute(Void result) {
		// downloadOk is set in onPreExecute and cleared only by an exception, so a cancel that
		// ended cleanly shows no toast.
		if (!this.downloadOk) {
			Toast.makeText(this.context, "Can't download", 1).show();
		}
		try {
			if (this.progressDialog != null && this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
		} finally {
			// The reference is cleared even if dismiss throws.
			this.progressDialog = null;
		}
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
		this.progressDialog.show();
		this.downloadOk = true;
	}

	@Override
	public final void onProgressUpdate(String... values) {
		this.progressDialog.setProgress(Integer.parseInt(values[0]));
	}
}
