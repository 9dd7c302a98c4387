/*
 * Handles a button click on a dialog raised through BackPressHandler, whose owner must be an
 * ActPermission for kind 0.
 */
package app.activity;

import android.content.DialogInterface;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActPermission;

/**
 * kind 0 closes the permission activity's task; any other kind only dismisses.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener
{
	public final BackPressHandler handler;
	public final int kind;

	public DialogClickListener(final BackPressHandler handler, final int i) {
		this.kind = i;
		this.handler = handler;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int n) {
		switch (this.kind) {
			case 0: {
				((ActPermission) this.handler.owner).finishAffinity();
				return;
			}
			case 1: {
				break;
			}
		}
	}
}
