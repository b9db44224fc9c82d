/*
 * Handles the choice in the photo source menu. Position 0 starts the camera and position 1 starts
 * the gallery picker, and both require a network connection. The menu is closed before anything
 * else. Results come back to the activity's onActivityResult under REQUEST_CAMERA or
 * REQUEST_GALLERY.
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

 class PhotoSourceClickListener implements AdapterView.OnItemClickListener {
    final CreateMessageActivity_New1 activity;

    PhotoSourceClickListener(CreateMessageActivity_New1 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.photoSourceMenu.dismiss();
        switch (position) {

            case 0:
                // Without a network a toast shows MyApp.noServerMessage, and no camera or gallery
                // is opened.
                if(!UiUtils.checkNetwork(activity.context)){
                    UiUtils.showShortToast(activity.context, MyApp.noServerMessage);
                    return;
                }
                // 生成名字
                activity.preparePhotoFile("" + StringUtils.generateFileName("pic_"));
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // activity.photoFile is read right after preparePhotoFile receives the generated
                // "pic_" name, so the camera writes its full image to that file through
                // EXTRA_OUTPUT.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(activity.photoFile));
                activity.startActivityForResult(cameraIntent, CreateMessageActivity_New1.REQUEST_CAMERA);
                break;
            case 1:

                if(!UiUtils.checkNetwork(activity.context)){
                    UiUtils.showShortToast(activity.context, MyApp.noServerMessage);
                    return;
                }
                // ACTION_PICK on the external images URI lets the user choose an existing picture;
                // no output file is prepared for this path.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(intent, CreateMessageActivity_New1.REQUEST_GALLERY);

                break;

            default:
                break;
        }
    }
}
