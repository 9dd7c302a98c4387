// Stand-in for the ffmpeg wrapper library's result check.
package video;

public final class VideoResultChecker {
    private VideoResultChecker() {
    }

    /** Any exit code but 0 is a failure. */
    public static boolean isFailure(int returnCode) {
        return returnCode != 0;
    }
}
