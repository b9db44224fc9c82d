/*
 * Handles the picture menu. It always dismisses the chat menu dialog, then option 0 opens the
 * camera writing into a new temp file and option 1 opens the gallery picker, each only when the
 * network check passes. Results return to the activity under REQUEST_TAKE_PHOTO or
 * REQUEST_PICK_PHOTO.
 */
package cn.beldano.umlx.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

/** 选择图片 */
class ImagePickItemClickListener implements AdapterView.OnItemClickListener {

	private final LXMultiMessageDetail activity;

	ImagePickItemClickListener(LXMultiMessageDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int index, long arg3) {
		// Dismissed before the switch, so the dialog closes even when the network check then
		// fails.
		activity.mChatMenuDialog.dismiss();
		switch (index) {
		case 0:// 照相
			if (!UiUtils.checkNetwork(activity.context)) {
				UiUtils.showShortToast(activity.context, MyApp.noServerMessage);
				return;
			}
			// Must run before the intent is built: the output Uri is made from activity.tempFile
			// afterwards, under a name generated with the "pic_" prefix.
			activity.prepareTempFile("" + StringUtils.generateName("pic_"));
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(activity.tempFile));
			activity.startActivityForResult(cameraIntent, LXMultiMessageDetail.REQUEST_TAKE_PHOTO);
			break;
		case 1:// 图库
			if (!UiUtils.checkNetwork(activity.context)) {
				UiUtils.showShortToast(activity.context, MyApp.noServerMessage);
				return;
			}
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, LXMultiMessageDetail.REQUEST_PICK_PHOTO);
			break;
		default:
			break;
		}
	}
}
