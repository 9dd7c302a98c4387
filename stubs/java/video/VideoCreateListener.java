// Stand-in for the ffmpeg wrapper library's callback: told, on the main looper, how one
// command run by command.CommandRunner ended.
package video;

public interface VideoCreateListener {
    void onVideoResult(VideoResult result);
}
