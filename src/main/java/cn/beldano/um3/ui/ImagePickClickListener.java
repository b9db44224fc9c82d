/*
 * Handles the two items of the image popup, which is dismissed before the position is checked.
 * Position 0 takes a photo with the camera and position 1 picks an image from the gallery. Both
 * require a network first and show MyApp.noServerMessage if there is none. Results return to
 * MessageDetailActivity under REQUEST_TAKE_PHOTO or REQUEST_PICK_PICTURE.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

class ImagePickClickListener implements AdapterView.OnItemClickListener {
    ImagePickClickListener(MessageDetailActivity a) {
        activity = a;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;

        activity.chatMenuPopup.dismiss();

        switch (position) {
            case 0:
                if (!UiUtils.checkNetwork(activity.context3)) {
                    UiUtils.showShortToast(activity.context3, MyApp.noServerMessage);
                    return;
                }

                // A file name starting with "pic_" is prepared before the intent is built. The
                // camera then writes the photo to activity.tempFile.
                activity.prepareTempFile("" + StringUtils.createFileName("pic_"));
                // 下面这句指定调用相机拍照后的照片存储的路径
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.tempFile));
                activity.startActivityForResult(intent, MessageDetailActivity.REQUEST_TAKE_PHOTO);
                break;
            case 1:
                if (!UiUtils.checkNetwork(activity.context3)) {
                    UiUtils.showShortToast(activity.context3, MyApp.noServerMessage);
                    return;
                }

                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(intent, MessageDetailActivity.REQUEST_PICK_PICTURE);
                break;
        }
    }

    private final MessageDetailActivity activity;
}
