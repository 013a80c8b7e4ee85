/*
 * Compresses an image with Luban and uploads the result as a multipart file, reporting success,
 * the returned url and the message to a View. Unlike the BasePresenter classes, it holds the
 * activity itself, which supplies both the compression context and the lifecycle binding for the
 * request. Both uploadFile overloads run the same steps and differ only in taking an AlbumFile or
 * a plain path.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.BaseActivity;
import com.galvafen.cheguanjia.api.ApiService;
import com.yanzhenjie.album.AlbumFile;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FileUpload2Presenter
{

    View view;
    /**
     * Serves both as Luban's context and as the source of bindToLifecycle, so the upload stream is
     * tied to this activity's lifecycle.
     */
    BaseActivity activity;

    public FileUpload2Presenter(BaseActivity context, View view)
    {
        activity = context;
        this.view = view;
    }

    public void uploadFile(AlbumFile file)
    {
        // With ignoreBy(100), Luban leaves files under 100 KB uncompressed and passes them on
        // unchanged.
        Luban.with(activity)
                .load(file.getPath())
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener()
                {
                    @Override
                    public void onStart()
                    {

                    }

                    @Override
                    public void onSuccess(File tempFile)
                    {
                        // The compressed file is sent as raw bytes in a form field named "file",
                        // under the compressed file's own name.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), tempFile);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", tempFile.getName(), requestBody);
                        // The request is subscribed on an io thread and results are observed on
                        // the main thread, so the view callback runs where it can touch the UI.
                        ApiService.api()
                                .uploadFile(body)
                                .compose(activity.bindToLifecycle())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(response -> view.onUploadResult(response.isSuccess(), response.data, response.msg));

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // A compression failure reports an empty url and the exception's localized
                        // message, so the view gets one callback shape for both outcomes.
                        view.onUploadResult(false, "", e.getLocalizedMessage());
                    }
                }).launch();
    }

    /**
     * Runs the same flow as the AlbumFile overload, for a caller that already holds a file path.
     */
    public void uploadFile(String path)
    {
        Luban.with(activity)
                .load(path)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener()
                {
                    @Override
                    public void onStart()
                    {

                    }

                    @Override
                    public void onSuccess(File tempFile)
                    {
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), tempFile);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", tempFile.getName(), requestBody);
                        ApiService.api()
                                .uploadFile(body)
                                .compose(activity.bindToLifecycle())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(response -> view.onUploadResult(response.isSuccess(), response.data, response.msg));
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        view.onUploadResult(false, "", e.getLocalizedMessage());
                    }
                }).launch();
    }

    public interface View
    {
        void onUploadResult(boolean success, String url, String msg);
    }
}
