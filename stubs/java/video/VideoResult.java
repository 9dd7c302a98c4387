// Stand-in for the ffmpeg wrapper library's result: the exit code of one ffmpeg run (0 is success).
package video;

public final class VideoResult {
    public final int returnCode;

    public VideoResult(int returnCode) {
        this.returnCode = returnCode;
    }
}
