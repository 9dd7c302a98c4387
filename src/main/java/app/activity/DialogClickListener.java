package app.activity;

import android.content.DialogInterface;
import android.net.Uri;

import androidx.fragment.app.d0_2;
import app.ads.AdDebugDialog;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActPermission;
import com.google.android.gms.ads.internal.zzt;

/**
 * kind 0 closes the permission activity's task, 1 only dismisses, and any other value opens a help
 * page through zzt.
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
			default: {
				zzt.zzp();
				com.google.android.gms.ads.internal.util.zzt.zzT(((AdDebugDialog) this.target).context, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
				break;
			}
			case 0: {
				((ActPermission) ((d0_2) this.target).e).finishAffinity();
				return;
			}
			case 1: {
				break;
			}
		}
	}
}
