package app.activity;

import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectMusicDeviceOnlineActivity;

import androidx.core.content.ContextCompat;
import com.teldelin.reface.star.mv.maker.funnyface.R;

/// <summary>Click handler for the two music source tabs of SelectMusicDeviceOnlineActivity. Both modes show the loading layout, recolor the two tab cards and their labels, clear the recycled view pool and the music list, then start a loader: mode 0 runs ActivityLoadTask(activity, 1), any other mode runs MusicLoadTask.</summary>
public final class SourceTabClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final TextView localLabel;
    public final CardView localCard;
    public final TextView onlineLabel;
    public final CardView onlineCard;
    public final SelectMusicDeviceOnlineActivity activity;

    /// <summary>Creates a listener bound to <paramref name="activity"/>, its two tab CardViews and their labels, with the given mode.</summary>
    public SourceTabClickListener(SelectMusicDeviceOnlineActivity activity, CardView onlineCard, TextView onlineLabel, CardView localCard, TextView localLabel, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.onlineCard = onlineCard;
        this.onlineLabel = onlineLabel;
        this.localCard = localCard;
        this.localLabel = localLabel;
    }

    /// <summary>Mode 0 and the other modes differ only in which card gets which background color and in the loader they start.</summary>
    @Override
    public final void onClick(android.view.View v) {
        switch (mode) {
        case 0: {
            activity.loadingLayout.setVisibility(android.view.View.VISIBLE);
            // The two branches swap the two card background colors between the tabs. Both labels
            // get the same text color in either mode.
            onlineCard.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.mpusacolorpurple));
            onlineLabel.setTextColor(ContextCompat.getColor(activity, R.color.white));
            localCard.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.mpusacolorlightcyan));
            localLabel.setTextColor(ContextCompat.getColor(activity, R.color.white));
            activity.recyclerView.getRecycledViewPool().clear();
            activity.musicAdapter.notifyDataSetChanged();
            // MusicLoadTask appends to this static list, so it is emptied before a loader starts;
            // otherwise new entries would follow the old ones.
            com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectMusicDeviceOnlineActivity.musicList.clear();
            activity.musicAdapter.notifyDataSetChanged();
            new ActivityLoadTask(activity, 1).execute(new Void[0]);
            break;
        }
        default: {
            activity.loadingLayout.setVisibility(android.view.View.VISIBLE);
            onlineCard.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.mpusacolorpurple));
            onlineLabel.setTextColor(ContextCompat.getColor(activity, R.color.white));
            localCard.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.mpusacolorlightcyan));
            localLabel.setTextColor(ContextCompat.getColor(activity, R.color.white));
            activity.recyclerView.getRecycledViewPool().clear();
            activity.musicAdapter.notifyDataSetChanged();
            com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectMusicDeviceOnlineActivity.musicList.clear();
            activity.musicAdapter.notifyDataSetChanged();
            // The activity is passed twice: once as the owner whose views are updated, once as the
            // context.
            new MusicLoadTask(activity, activity).execute(new String[0]);
            break;
        }
        } // end switch
    }
}
