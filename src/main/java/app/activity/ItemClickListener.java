/*
 * Serves three lists with one click listener, where kind picks both the action and what target is.
 * Target is a CategoryAdapter by default, a VideoTypeAutoCutPhotoActivity for 0 and a
 * CreationAdapter for 1. The position is fixed when the listener is built, so each click reads the
 * item at that index from the list as it stands at click time.
 */
package app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.categorycards.CategoryAdapter;
import app.categorycards.CategoryItem;
import app.categorycards.CreationAdapter;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.MyVideoCreationActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.PreviewVideoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SaveVideoAutoCutPhotoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeAutoCutPhotoActivity;

import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener
{
	public final Object target;

	public final int kind, position;

	public ItemClickListener(final int position, final int kind, final Object target) {
		this.kind = kind;
		this.target = target;
		this.position = position;
	}

	@Override
	public final void onClick(final View view) {
		switch (kind) {
			default: {
				final SelectVideoCategoryActivity activity = ((CategoryAdapter) target).activity;
				final ArrayList<CategoryItem> itemList = SelectVideoCategoryActivity.itemList;
				// A position past the end of the static itemList is ignored instead of throwing.
				if (position < itemList.size()) {
					// clicked
					if (itemList.get(position).type.equals("color")) {
						// Items of type color are not previewed; the tap only shows the connection
						// toast.
						Toast.makeText(activity, "Can't connect! Please check you connect internet", 0).show();
					}
					else if (!activity.needsRefresh) {
						// needsRefresh is set before the launch and checked above, so further taps
						// start nothing until other code clears it.
						activity.needsRefresh = true;
						final Intent intent = new Intent(activity, PreviewVideoActivity.class);
						// The extra keys differ from the fields they carry ("download" holds
						// downloadCount, "source_link" holds type). Change a key only together with the
						// code that reads it.
						intent.putExtra("download", itemList.get(position).downloadCount);
						intent.putExtra("like", itemList.get(position).likePhoto);
						intent.putExtra("type", itemList.get(position).style);
						intent.putExtra("source_link", itemList.get(position).type);
						intent.putExtra("icon_link", itemList.get(position).fileName);
						intent.putExtra("name", itemList.get(position).title);
						intent.putExtra("music", itemList.get(position).music);
						intent.putExtra("sizeimage", itemList.get(position).sizeImage);
						intent.putExtra("sizevideo", itemList.get(position).sizeVideo);
						intent.putExtra("lock", itemList.get(position).subtitle);
						activity.startActivity(intent);
					}
				}
				return;
			}
			// Only stores the tapped index on the activity; nothing is launched.
			case 0: {
				((VideoTypeAutoCutPhotoActivity) target).currentIndex = position;
				return;
			}
			case 1: {
				final MyVideoCreationActivity activity = ((CreationAdapter) target).activity;
				final ArrayList<CategoryItem> tempVideos = activity.tempVideos;
				try {
					// Only entries whose type contains .mp4 open the player, with type used as the
					// video path; the outer catch also turns an out-of-range position into the
					// toast.
					if (tempVideos.get(position).type.contains(".mp4")) {
						try {
							final Intent intent2 = new Intent(activity, SaveVideoAutoCutPhotoActivity.class);
							intent2.putExtra("no_menu", true);
							intent2.putExtra("KEY_LINK_VIDEO", tempVideos.get(position).type);
							activity.startActivity(intent2);
						}
						catch (Exception ex2) {
							Toast.makeText(activity, "Can't open video ", 0).show();
						}
					}
				}
				catch (Exception ex3) {
					Toast.makeText(activity, "Can't open video ", 0).show();
				}
				return;
			}
		}
	}
}
