/*
 * Static factory methods build the app's dialogs: each inflates a layout, wires close or cancel
 * buttons to dismiss, and hands the confirm click or the collected form data back to the caller.
 * Form dialogs check their input, pack the result into a String map (nesting JSON made with Gson
 * where needed) and pass it to OnDataResultListener.onResult. The plain Dialog variants share one
 * window setup after setContentView: a fixed width in dp converted to pixels and a transparent
 * window background. The passport dialog chains an image picker, an upload presenter and a
 * captured map, and the template dialog saves its loaded image through saveImageToGallery. No
 * method calls show(), so the caller must do that.
 */
package com.galvafen.cheguanjia.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.miviro.base.BaseActivity;
import com.miviro.base.utils.TimeUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Progress;
import com.galvafen.cheguanjia.multitype.model.Tag;
import com.galvafen.cheguanjia.ui.fragment.presenter.FileUpload2Presenter;
import com.galvafen.cheguanjia.widget.CommentTagView;
import com.galvafen.cheguanjia.widget.interf.OnDataResultListener;
import com.galvafen.cheguanjia.widget.tablayout.TagLayout;
import com.yanzhenjie.album.Album;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields or state; every member is a static factory or helper, so each call builds an
 * independent dialog.
 */
public class DialogUtils {

    /**
     * The confirm view gets the caller's listener as is, so that click does not dismiss the
     * dialog; the listener receives the clicked view, not the dialog, and must close it itself if
     * needed.
     */
    public static Dialog createMsgDialog(Context context, String title, final String content, final View.OnClickListener listener) {
        final QMUIDialog dialog = new QMUIDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_msg, null, false);
        ((TextView) view.findViewById(R.id.contentTv)).setText(content);
        ((TextView) view.findViewById(R.id.titleTv)).setText(title);
        view.findViewById(R.id.cancelTv).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.sureTv).setOnClickListener(listener);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * The built-in cancel action is added before the caller's action, the reverse of the titled
     * overload below, and only cancel dismisses by itself.
     */
    public static Dialog createConfirmDialog(Context context,
                                             String content,
                                             QMUIDialogAction action) {
        return new QMUIDialog.MessageDialogBuilder(context)
                .setMessage(content)
                .addAction(new QMUIDialogAction(context, "取消", (dialog, index) -> dialog.dismiss()))
                .addAction(action)
                .create();
    }

    /**
     * Same as the untitled overload but adds a title, and the caller's action is added first with
     * cancel after it.
     */
    public static Dialog createConfirmDialog(Context context,
                                             String title,
                                             String content,
                                             QMUIDialogAction action) {
        return new QMUIDialog.MessageDialogBuilder(context)
                .setMessage(content)
                .setTitle(title)
                .addAction(action)
                .addAction(new QMUIDialogAction(context, "取消", (dialog, index) -> dialog.dismiss()))
                .create();
    }

    /**
     * The typed text is not read here; the confirm listener gets only the clicked view, so the
     * caller has to reach the contentEt field itself.
     */
    public static Dialog createLargeInputDialog(Context context, String title, String hint, final View.OnClickListener listener) {
        final QMUIDialog dialog = new QMUIDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_big_input, null, false);
        ((EditText) view.findViewById(R.id.contentEt)).setHint(hint);
        ((TextView) view.findViewById(R.id.titleTv)).setText(title);
        view.findViewById(R.id.cancelTv).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.sureTv).setOnClickListener(listener);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Uses the same layout as the large input dialog but never sets a title, so the title view
     * keeps whatever text the layout gives it.
     */
    public static Dialog createInputDialog(Context context, String hint, final View.OnClickListener listener) {
        final QMUIDialog dialog = new QMUIDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_big_input, null, false);
        ((EditText) view.findViewById(R.id.contentEt)).setHint(hint);
        TextView titleTv = view.findViewById(R.id.titleTv);
        view.findViewById(R.id.cancelTv).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.sureTv).setOnClickListener(listener);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * The publish button gets the caller's listener without dismissing; only the close icon
     * dismisses.
     */
    public static Dialog createPlateDialog(Context context, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context);
        View view = View.inflate(context, R.layout.dialog_plate_tip, null);
        view.findViewById(R.id.publishBt).setOnClickListener(listener);
        view.findViewById(R.id.closeIv).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        Window window = dialog.getWindow();

        // Forces the width to 328 dp in pixels so the window does not just wrap the layout; the
        // transparent background keeps the default window frame from showing around it.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = QMUIDisplayHelper.dp2px(context, 328);
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Defaults reply to false, so the result uses the comment_rate and comment_info keys.
     */
    public static Dialog createAnnualCommentDialog(Context context, OnDataResultListener listener, List<Tag> tags) {
        return createAnnualCommentDialog(context, listener, tags, false);
    }

    /**
     * Collects a star rating, at least one selected tag and some text; reply picks between reply_*
     * and comment_* result keys, and the values are built the same way either way.
     */
    public static Dialog createAnnualCommentDialog(Context context, OnDataResultListener listener, List<Tag> tags, boolean reply) {
        final Dialog dialog = new Dialog(context);
        View view = View.inflate(context, R.layout.dialog_annual_comment, null);
        view.findViewById(R.id.closeIv).setOnClickListener(v -> dialog.dismiss());
        RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        TagLayout tagLayout = view.findViewById(R.id.tagLayout);
        tagLayout.setCustomTag(CommentTagView.class);
        // Toggling writes select straight onto the Tag objects from the caller's list, so the
        // submit handler reads selection from that list and the choice stays on those objects
        // after the dialog closes.
        tagLayout.setOnTagItemClickListener((itemView, item) -> {
            Tag tag = (Tag) item;
            tag.select = !tag.select;
            itemView.setSelected(tag.select);
        });
        tagLayout.addAllTags(tags);
        EditText editText = view.findViewById(R.id.editText);
        view.findViewById(R.id.submitTv).setOnClickListener(v -> {
            // An empty text field stops the submit and shows the field's hint as the toast
            // message.
            if (TextUtils.isEmpty(editText.getText())) {
                ToastUtils.showShort(editText.getHint());
                return;
            }
            // Each selected id is added with a leading comma, e.g. ids 3 and 7 give ",3,7"; an
            // empty string means nothing was selected, and the substring below trims it to "3,7".
            String tagIds = "";
            for (Tag tag : tags) {
                if (tag.select) tagIds += "," + tag.id;
            }
            if (TextUtils.isEmpty(tagIds)) {
                ToastUtils.showShort("请选择标签");
                return;
            }
            tagIds = tagIds.substring(1);
            Map<String, String> map = new HashMap<>();
            Map<String, String> info = new HashMap<>();
            // The rating goes in as a float string such as "4.5", while tag and text are put into
            // a separate map and stored as one JSON string under the info key.
            if (reply) {
                map.put("reply_rate", String.valueOf(ratingBar.getRating()));
                info.put("tag", tagIds);
                info.put("text", editText.getText().toString());
                map.put("reply_info", new Gson().toJson(info));
            } else {
                map.put("comment_rate", String.valueOf(ratingBar.getRating()));
                info.put("tag", tagIds);
                info.put("text", editText.getText().toString());
                map.put("comment_info", new Gson().toJson(info));
            }

            // The listener runs before the dismiss here, while the cancel and progress dialogs
            // dismiss first.
            listener.onResult(map);
            dialog.dismiss();
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = QMUIDisplayHelper.dp2px(context, 310);
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Returns a single cancel_reason entry holding the typed text; submitting empty text only
     * shows the hint.
     */
    public static Dialog createCancelDialog(Context context, OnDataResultListener listener) {
        final Dialog dialog = new Dialog(context);
        View view = View.inflate(context, R.layout.dialog_cancel_reason, null);
        EditText editText = view.findViewById(R.id.editText);
        view.findViewById(R.id.sureTv).setOnClickListener(v -> {
            if (TextUtils.isEmpty(editText.getText())) {
                ToastUtils.showShort(editText.getHint());
                return;
            }
            dialog.dismiss();
            Map<String, String> map = new HashMap<>();
            map.put("cancel_reason", editText.getText().toString());
            listener.onResult(map);
        });
        view.findViewById(R.id.cancelTv).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = QMUIDisplayHelper.dp2px(context, 270);
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Appends a new entry, titled from the input, to the caller's list and returns the whole list
     * as JSON under the progress key.
     */
    public static Dialog createProgressDialog(Context context, OnDataResultListener listener, final List<Progress> progressList) {
        final Dialog dialog = new Dialog(context);
        View view = View.inflate(context, R.layout.dialog_progress_collect, null);
        EditText editText = view.findViewById(R.id.editText);
        view.findViewById(R.id.sureTv).setOnClickListener(v -> {
            if (TextUtils.isEmpty(editText.getText())) {
                ToastUtils.showShort(editText.getHint());
                return;
            }
            dialog.dismiss();
            Progress progress = new Progress();
            progress.title = editText.getText().toString();
            // Stamps the entry with the current local time in the 24-hour pattern yyyy-MM-dd
            // HH:mm:ss.
            progress.create_time = TimeUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss");
            // The caller's list is changed in place, so it already holds the new entry when
            // onResult runs, and each further submit adds one more.
            progressList.add(progress);
            Map<String, String> map = new HashMap<>();
            map.put("progress", new Gson().toJson(progressList));
            listener.onResult(map);
        });
        view.findViewById(R.id.cancelTv).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = QMUIDisplayHelper.dp2px(context, 270);
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    public static Dialog createPassportDailog(Context context, OnDataResultListener listener) {
        final Dialog dialog = new Dialog(context);
        View view = View.inflate(context, R.layout.dialog_upload_passport, null);
        // The one map shared by the delete icon, the upload callback and the confirm button;
        // success_pic is present only after a successful upload that has not since been deleted.
        final Map<String, String> map = new HashMap<>();
        ImageView imageView = view.findViewById(R.id.imageView);
        ImageView deleteIv = view.findViewById(R.id.deleteIv);
        // Deleting drops the stored URL and hides the preview, so confirm is refused again until a
        // new upload succeeds.
        deleteIv.setOnClickListener(v -> {
            map.remove("success_pic");
            deleteIv.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        });
        // The context must be a BaseActivity, because it is cast for the presenter, or this throws
        // ClassCastException.
        FileUpload2Presenter presenter = new FileUpload2Presenter((BaseActivity) context, new FileUpload2Presenter.View() {
            @Override
            public void onUploadResult(boolean success, String url, String result) {
                if (success) {
                    map.put("success_pic", url);
                    deleteIv.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    // Shows the uploaded image from its returned URL, not the local file, with 5
                    // dp rounded corners.
                    Glide.with(context).load(url).apply(new ImageRequestOption().transform(new RoundedCorners(QMUIDisplayHelper.dpToPx(5)))).into(imageView);
                } else {
                    // A failed upload only shows the presenter's result text; the map and preview
                    // stay as they were.
                    ToastUtils.showShort(result);
                }

            }
        });
        // Opens a single-choice image picker and uploads the first picked item; a null or empty
        // result does nothing.
        view.findViewById(R.id.uploadTv).setOnClickListener(v -> {
            Album.image(context)
                    .singleChoice()
                    .onResult((requestCode, result) -> {
                        if (result != null && !result.isEmpty()) {
                            presenter.uploadFile(result.get(0));
                        }
                    })
                    .start();
        });
        view.findViewById(R.id.sureTv).setOnClickListener(v -> {
            // Confirm is refused until an uploaded image URL is stored.
            if (TextUtils.isEmpty(map.get("success_pic"))) {
                ToastUtils.showShort("请上传通行证照片");
                return;
            }
            dialog.dismiss();
            // The listener receives the same map instance the lambdas keep changing, holding only
            // the success_pic entry.
            listener.onResult(map);
        });
        view.findViewById(R.id.cancelTv).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = QMUIDisplayHelper.dp2px(context, 270);
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Shows the image at url and lets a long press save it to the gallery; loading starts as soon
     * as the dialog is built.
     */
    public static Dialog createTemplateDialog(Context context, String url) {
        final Dialog dialog = new Dialog(context);
        View view = View.inflate(context, R.layout.dialog_etc_template, null);
        view.findViewById(R.id.closeIv).setOnClickListener(v -> dialog.dismiss());
        ImageView imageView = view.findViewById(R.id.contentIv);
        imageView.setOnLongClickListener(v -> {
            // The view has no drawable until Glide delivers one (unless the layout gives it one),
            // so an early long press only shows a loading toast.
            if (imageView.getDrawable() == null) {
                ToastUtils.showShort("图片加载中....");
                return false;
            }
            // Assumes the loaded drawable is a BitmapDrawable; another drawable type would fail
            // this cast.
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            if (saveImageToGallery(context, bitmap)) {
                ToastUtils.showShort("图片保存成功");
            }
            // Returning false leaves the long click unconsumed whether or not the save worked.
            return false;
        });
        // A SimpleTarget sets the drawable by hand when the resource is ready, which is what the
        // null check in the long-press handler relies on.
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                imageView.setImageDrawable(resource);
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = QMUIDisplayHelper.dp2px(context, 270);
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into a cheguanjia folder at the root of external
     * storage, named by the current millisecond count plus .jpg, then registers it with the media
     * store and scanner. Returns false only when writing the file throws; later steps cannot
     * change a true result.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "cheguanjia");
        if (!appDir.exists()) {
            // The result of mkdir is not checked; if the folder cannot be made, opening the stream
            // below throws FileNotFoundException and the method returns false.
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        try {
            // Copies the file into MediaStore with its file name as title and no description; a
            // FileNotFoundException here is only logged.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Asks the media scanner to index the written file so gallery apps can find it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        context.sendBroadcast(intent);
        return true;
    }
}
