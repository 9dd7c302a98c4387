package app.activity;

import android.content.DialogInterface;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActPermission;

/**
 * kind 0 closes the permission activity's task; any other kind only dismisses.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener
{
	public final Object target;
	public final int kind;

	public DialogClickListener(final Object j, final int i) {
		this.kind = i;
		this.target = j;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int n) {
		switch (this.kind) {
			case 0: {
				((ActPermission) ((BackPressHandler) this.target).owner).finishAffinity();
				return;
			}
			case 1: {
				break;
			}
		}
	}
}
