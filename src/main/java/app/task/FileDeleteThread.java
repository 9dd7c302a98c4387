/*
 * Deletes path on its own thread through AppUtils.deleteFile; every mode value takes the same
 * deletion.
 */
package app.task;

import java.io.File;

import util.AppUtils;

public final class FileDeleteThread extends Thread {
	public final int mode;
	public final String path;

	public FileDeleteThread(String path, int mode) {
		this.mode = mode;
		this.path = path;
	}

	@Override
	public final void run() {
		switch (mode) {
		case 0 :
			AppUtils.deleteFile(new File(path));
			return;
		default :
			AppUtils.deleteFile(new File(path));
			return;
		}
	}
}
