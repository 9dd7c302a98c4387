/*
 * Maps each button on the photo auto-cut screen to an action, picked by the mode given at
 * construction. Every action reads or writes fields of the owning VideoTypeAutoCutPhotoActivity
 * and the static EditorState. The sound-replace path builds two FFmpeg-style argument arrays, a
 * trim and then a mux, and hands them in that order to activity.executeCommand. The create path
 * only asks for confirmation; CreateVideoDialogListener then sets activity.reset, and that flag
 * makes later taps on this path return early.
 */
package app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import util.AppUtils;
import app.render.EditorState;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.R;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryAutoPhotoCropActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectMusicDeviceOnlineActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeAutoCutPhotoActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Button actions of the auto-cut screen, chosen by mode. 0 closes, 1 picks music, 2 rebuilds the
 * theme video with the effect's sound, 3 and 4 open photo picking, and any other mode confirms
 * creating the video.
 */
public final class AutoCutClickListener implements View.OnClickListener {
    /**
     * The screen whose views, fields and result callbacks every action uses.
     */
    public final VideoTypeAutoCutPhotoActivity activity;

    public final int mode;

    public AutoCutClickListener(VideoTypeAutoCutPhotoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();
                break;

            case 1:
                // Makes sure the app folders exist, then deletes the music_trim_temp folder under
                // the external files directory before opening the music picker. The picker's
                // result comes back to the activity with request code 304.
                GlobalAppData.createAppDirectories(activity);
                String cacheDirPath1 = activity.getExternalFilesDir(null) + "/music_trim_temp";
                File cacheDir = new File(cacheDirPath1);
                AppUtils.deleteFile(cacheDir);
                Intent intent = new Intent(activity, SelectMusicDeviceOnlineActivity.class);
                activity.startActivityForResult(intent, 304);
                break;

            case 2:
                // Ten slots are filled in two pieces: slots 0 to 2 here and slots 3 to 9 after the
                // trim command is built. Every slot is set before the array is added to the list.
                String[] muxCommand = new String[10];
                muxCommand[0] = "-i";
                muxCommand[1] = GlobalAppData.getSourceEffectFile(activity, activity.sourceLink) + "/video_background.mp4";
                muxCommand[2] = "-i";

                // Hides the delete-music control and relabels the music button, because the track
                // now comes from the effect's own sound.
                activity.deleteMusic.setVisibility(View.GONE);
                activity.nameMusic.setTypeface(activity.typeface);
                activity.nameMusic.setText("Replace music");

                String VIDEO_SAMPLE = GlobalAppData.getSourceEffectFile(activity, activity.sourceLink) + "/video_background.mp4";
                String TRIM_AUDIO_VIDEO = GlobalAppData.getOutTempVideoFile(activity, "trim_audio.mp4");
                String OUT_AUDIO_VIDEO = GlobalAppData.getOutTempVideoFile(activity, "add_audio.mp4");
                // Cuts the template clip to the edit length using stream copy. durationMs is in
                // milliseconds, so 15000 gives -t 15.0. The string is split on single spaces into
                // arguments.
                String[] trimCommand = ("-ss 0:0:0 -i " + VIDEO_SAMPLE + " -t " + (EditorState.durationMs / 1000.0F) + " -c copy " + TRIM_AUDIO_VIDEO).split(" ");
                ArrayList<String[]> commands = new ArrayList<>();
                commands.add(trimCommand);
                // The second input is the effect's sound file for the current template. -shortest
                // ends the output at the shorter input, and -s sets the frame size, for example
                // 720x1280 from videoWidth and videoHeight.
                muxCommand[3] = GlobalAppData.getSourceEffectSoundPath(activity, EditorState.currentTemplate);
                muxCommand[4] = "-codec";
                muxCommand[5] = "copy";
                muxCommand[6] = "-shortest";
                muxCommand[7] = "-s";
                muxCommand[8] = EditorState.videoWidth + "x" + EditorState.videoHeight;
                muxCommand[9] = OUT_AUDIO_VIDEO;
                commands.add(muxCommand);

                // The progress dialog is skipped while the activity is finishing, because showing
                // a dialog on a closing activity can throw. The commands still run.
                if (!activity.isFinishing()) {
                    AppUtils.createProgressDialog(activity, "Creating..").show();
                }
                // commands holds the trim first and the mux second; OUT_AUDIO_VIDEO is passed
                // along as the output path.
                activity.executeCommand(0, OUT_AUDIO_VIDEO, commands);
                break;

            // Modes 3 and 4 do the same thing: they open the photo picker capped at
            // EditorState.limitNumber and get the answer back with request code 256.
            case 3:
                Intent intent1 = new Intent(activity, GalleryAutoPhotoCropActivity.class);
                intent1.putExtra("limit_number", EditorState.limitNumber);
                activity.startActivityForResult(intent1, 256);
                break;

            case 4:
                Intent intent3 = new Intent(activity, GalleryAutoPhotoCropActivity.class);
                intent3.putExtra("limit_number", EditorState.limitNumber);
                activity.startActivityForResult(intent3, 256);
                break;

            default:
                // An empty selection shows a toast and stops before any dialog.
                if (EditorState.imagePaths.size() == 0) {
                    Toast.makeText(activity, "Please select photos", Toast.LENGTH_SHORT).show();
                    return;
                }

                // CreateVideoDialogListener sets reset to true when Yes is tapped, so once
                // creation starts, further taps do nothing.
                if (activity.reset) {
                    return;
                }

                // Any exception while building or showing the dialog is dropped, which leaves no
                // dialog on screen.
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
                    builder.setMessage("Are you sure want to Create Video?");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Yes", new CreateVideoDialogListener(this, 0));
                    builder.setNegativeButton("No", new CreateVideoDialogListener(this, 1));

                    AlertDialog alert = builder.create();
                    alert.show();
                    // getButton is read after show() because the dialog's buttons exist only once
                    // it is shown. Both buttons get the same green.
                    Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setTextColor(activity.getResources().getColor(R.color.colorWheelGreen));
                    Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                    negativeButton.setTextColor(activity.getResources().getColor(R.color.colorWheelGreen));
                } catch (Exception ignored) {
                }
                break;
        }
    }
}
