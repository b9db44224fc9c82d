/*
 * Lets the user get a square avatar image from the camera or from a content picker, and previews
 * it. The boolean "select" extra of the launching intent picks the source. onCreate prepares
 * iconFile and at once launches the chosen source with startActivityForResult. onActivityResult
 * then dispatches on the request code: a camera shot is rescaled and written to iconFile before a
 * handler message is posted, while picked or cropped images are processed by BitmapUtil, kept in
 * photoBitmap and set as the view background. The activity registers under activityKey as a
 * personal-info protocol listener, and the save-result callback is turned into a handler message
 * instead of being handled inline.
 */
package cn.beldano.um3.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;

import cn.beldano.um3.R;
import cn.beldano.um3.protocol.PersonalInfoListener2;
import cn.beldano.um3.toolKits.BitmapUtil;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TakePhotoActivity extends BaseActivity implements PersonalInfoListener2 {
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on the literal values 1,
	 * 2 and 3, so these must keep those values.
	 */
	public static int CAPTURE_REQUEST = 1;
	public static int PICK_REQUEST = 2;
	public static int CROP_REQUEST = 3;
	/**
	 * Side length in pixels of the square output asked of the picker and crop intents, and of the
	 * preview scaled in the crop branch.
	 */
	public static int OUTPUT_SIZE = 173;
	cn.beldano.um3.ui.view.TitleBar titleBar;
	/**
	 * Last processed image from the pick or crop branches; the camera branch writes to iconFile
	 * instead and leaves this unchanged.
	 */
	Bitmap photoBitmap = null;
	/**
	 * Key for registering in the personal-info protocol listener map; onCreate, onResume and
	 * onDestroy must all use this same key.
	 */
	String activityKey =getSimpleClassName();

	ImageView photoView = null;
	Button uploadButton;
	Button reselectButton;
	cn.beldano.um3.ui.view.CountdownDialog loadingDialog;
	/**
	 * Assigned in onCreate before any source is launched; saveBitmap writes to it and the pick
	 * intent names it as the output target.
	 */
	File iconFile;

	/**
	 * Builds a get-content request for any image type with crop extras for a 1:1 crop of
	 * OUTPUT_SIZE square, JPEG output to iconFile, and the bitmap also returned under "data",
	 * which the PICK_REQUEST branch reads; whether the extras are honoured depends on the app that
	 * answers.
	 */
	final Intent createPickIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputFormat(JPG)
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("outputX", OUTPUT_SIZE);
		intent.putExtra("outputY", OUTPUT_SIZE);
		intent.putExtra("output", Uri.fromFile(iconFile));
		intent.putExtra("return-data", true);
		return intent;
	}

	// 启动图片裁剪编辑
	void startCrop(Uri uri, int requestCode) {
		// Uses the same square OUTPUT_SIZE settings as the pick intent, but asks the cropper to
		// write back to the source uri; the result comes back with requestCode, which the
		// CROP_REQUEST branch handles.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop=true有这句才能出来最后的裁剪页面.
		intent.putExtra("crop", "true");
		// 裁剪框的比例，1：1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", OUTPUT_SIZE);
		intent.putExtra("outputY", OUTPUT_SIZE);
		// 是否需要支持缩放 / 'true' - 保持Aspect不变
		intent.putExtra("scale", true); // 去黑边
		// 将剪切的图片保存到目标Uri中
		intent.putExtra("output", uri);
		intent.putExtra("return-data", true);
		// outputFormat(JPG)
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, requestCode);
	}

	/**
	 * The save callback posts what 0 messages to this handler and the camera branch posts what 1.
	 */
	Handler handler = new TakePhotoHandler(this);

	// 头像保存结果回调
	@Override
	public void onPersonalInfoResult(int reqType, int result, int detail) {
		// Only reqType 1 fills in an outcome: arg1 0 with a success text when result is 0, else
		// arg1 1 with a failure text; any other reqType still sends a what-0 message with no text.
		Logger.info("type:" + reqType + ",result:" + result);
		// Any pending what-2 message is dropped before the result is reported.
		handler.removeMessages(2);
		Message msg = handler.obtainMessage();
		msg.what = 0;
		if (reqType == 1) {
			if (result == 0) {
				msg.obj = "保存头像成功！";
				msg.arg1 = 0;
			} else {
				msg.arg1 = 1;
				msg.obj = "保存头像失败！";
			}
		}
		msg.sendToTarget();
	}


	/**
	 * Writes bm to iconFile as JPEG at quality 100, creating the file first; if the stream cannot
	 * be opened it returns without writing, and flush or close errors are only printed, so callers
	 * check iconFile.exists() since there is no return value.
	 */
	public void saveBitmap(Bitmap bm) {

		try {
			iconFile.createNewFile();
		} catch (IOException e) {
			e.toString();
		}

		FileOutputStream os = null;

		try {
			os = new FileOutputStream(iconFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
		try {
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// 获取图片结果接口
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The case labels are the literal values of CAPTURE_REQUEST, PICK_REQUEST and
		// CROP_REQUEST.
		switch (requestCode) {
		// 拍照后结果
		case 1:
			// This branch does not check resultCode; it relies on data and its "data" extra being
			// non-null, and shows a failure toast otherwise.
			Logger.error("capture return ");
			if (data != null) {
				// The capture intent carries no output extra, so the image comes back as a bitmap
				// extra under "data".
				Bitmap capturePhoto = data.getParcelableExtra("data");

				if (capturePhoto != null) {
					Logger.info("相机图片大小："+BitmapUtil.toByteArray(capturePhoto).length);
					
					// Scales the shot to the screen size, swapping the screen sides for a
					// landscape shot: on a 720x1280 screen a 640x480 capture has width > height
					// and becomes 1280x720, and a 480x640 capture becomes 720x1280; the aspect
					// ratio is not kept.
					int width = capturePhoto.getWidth();
					int height = capturePhoto.getHeight();
					int screenWidth = UiUtils.getScreenWidth(context);
					int screenHeight = UiUtils.getScreenHeight(context);
					
					Bitmap bb = null;
					//横向图片
					if(width > height){
						bb = Bitmap.createScaledBitmap(capturePhoto, screenHeight, screenWidth, false);
					}else{
						bb = Bitmap.createScaledBitmap(capturePhoto, screenWidth, screenHeight, false);
					}
					
					// Falls back to the unscaled capture if scaling gave null.
					if(bb != null){
						saveBitmap(bb);
					}else{
						saveBitmap(capturePhoto);
					}
					
					// Success is judged only by the file existing; a what-1 message then goes to
					// the handler.
					if (iconFile.exists()) {
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.sendToTarget();
					} else {
						UiUtils.showShortToast(context, "保存图片失败！");
					}
				} else {
					UiUtils.showShortToast(context, "获取图片失败！");
				}
			} else {
				UiUtils.showShortToast(context, "获取图片失败！");
			}
			break;
		// 从图库选择照片 结果
		case 2:
			Logger.error("grally cut return");
			// A pick that did not return RESULT_OK closes the screen via onBackPressed.
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					Bitmap selectPhoto = data.getParcelableExtra("data");
					if (selectPhoto != null) {
						Logger.info("图库裁剪大小："+BitmapUtil.toByteArray(selectPhoto).length);
						// The result of processBitmap, not the raw pick, becomes photoBitmap and
						// the preview background.
						Bitmap bm = BitmapUtil.processBitmap(selectPhoto);
						Logger.info("处理后图片大小："+BitmapUtil.toByteArray(bm).length);
						photoBitmap = bm;
						Drawable drawable = BitmapUtil.toDrawable(this, bm);
						photoView.setBackgroundDrawable(drawable);
					} else {
						UiUtils.showShortToast(context, "没获取到图片");
					}
				} else {
					Logger.error("data is null");
				}
			} else {
				onBackPressed();
			}
			break;
		// 相机封装好的裁剪 result
		case 3:
			Logger.error("cut return ");
			// Unlike the pick branch, this one checks data rather than resultCode, and null data
			// closes the screen.
			if (data != null) {
				Bitmap selectPhoto = data.getParcelableExtra("data");
				if (selectPhoto != null) {
					Logger.info("相机裁剪图片大小："+BitmapUtil.toByteArray(selectPhoto).length);
					Bitmap bm = BitmapUtil.processBitmap(selectPhoto);
					Logger.info("处理图片大小："+BitmapUtil.toByteArray(bm).length);
					photoBitmap = bm;
					// Only the preview is scaled to OUTPUT_SIZE square; photoBitmap keeps the
					// processed bitmap at its own size, and if scaling gives null the processed
					// bitmap is shown instead.
					Bitmap b = Bitmap.createScaledBitmap(bm, OUTPUT_SIZE, OUTPUT_SIZE, false);
					if(b != null){
						Drawable drawable = BitmapUtil.toDrawable(this, b);
						photoView.setBackgroundDrawable(drawable);
					}else{
						Drawable drawable = BitmapUtil.toDrawable(this, bm);
						photoView.setBackgroundDrawable(drawable);
					}
				} else {
					UiUtils.showShortToast(context, "没获取到图片");
				}
			} else {
				Logger.error("data is null");
				onBackPressed();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers before launching the source so that save results can reach this activity;
		// onResume puts it again under the same key.
		app.personalInfoProtocol2.listeners.put(activityKey, this);

		setContentView(R.layout.activity_takephoto);

		// iconFile sits in a folder under external storage; mkdir creates only that last folder
		// and its result is only logged.
		String uwsCacheFolder = Environment.getExternalStorageDirectory()
				+ "/umcall";
		File uwsCacheFolderFile = new File(uwsCacheFolder);
		iconFile = new File(uwsCacheFolder + "/" + "myicon.db");

		Logger.info("->" + uwsCacheFolder);
		if (!uwsCacheFolderFile.exists()) {
			Logger.error("没有缓存目录，进行创建");
			boolean isExists = uwsCacheFolderFile.mkdir();
			Logger.info("" + isExists);
		} else {
			Logger.error("已有缓存目录");
		}
		// True opens the picker with crop extras, otherwise a plain camera capture; either way the
		// answer arrives in onActivityResult.
		boolean isSelect = getIntent().getBooleanExtra("select", false);
		if (isSelect) {
			startActivityForResult(createPickIntent(), PICK_REQUEST);
		} else {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
					CAPTURE_REQUEST);
		}

		titleBar = new cn.beldano.um3.ui.view.TitleBar(this);
		titleBar.setTitle("选择头像");
		titleBar.setLeftVisible(true);
		titleBar.leftButton
				.setOnClickListener(new TakePhotoBackListener(this));
		titleBar.setRightText("保存");
		titleBar.rightButton.setOnClickListener(new SaveAvatarClickListener(this));
		// The save button starts hidden.
		titleBar.setRightVisible(false);
		photoView = (ImageView) findViewById(R.id.image);
		photoView.setScaleType(ImageView.ScaleType.FIT_XY);
		uploadButton = (Button) findViewByResource(R.id.btn_upload);
		reselectButton = (Button) findViewByResource(R.id.btn_reselect);

		uploadButton.setOnClickListener(new UploadAvatarClickListener(this));
		reselectButton.setOnClickListener(new AvatarSourceClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Removing the entry under the same key stops the protocol calling back into a destroyed
		// activity.
		app.personalInfoProtocol2.listeners.remove(activityKey);
		super.onDestroy();
	}
	

	@Override
	protected void onResume() {
		app.personalInfoProtocol2.listeners.put(activityKey, this);
		super.onResume();
	}
}
