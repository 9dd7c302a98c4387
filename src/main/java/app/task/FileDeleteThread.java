package app.task;

import java.io.File;

import util.AppLogger;

/**
 * Deletes the path off the calling thread. Every mode value takes the same action.
 */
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
			AppLogger.deleteFile(new File(path));
			return;
		default :
			AppLogger.deleteFile(new File(path));
			return;
		}
	}
}
