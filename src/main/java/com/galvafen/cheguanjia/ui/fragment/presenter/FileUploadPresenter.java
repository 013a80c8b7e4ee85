/*
 * Compresses an album image with Luban and uploads it through the API, reporting success, url and
 * message to a fragment view. Progress is turned on before compression starts. On success the
 * request runs through AppTransformer with the view; on a compression failure the presenter turns
 * progress off itself.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IBaseView;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.Response;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FileUploadPresenter extends BasePresenter<FileUploadPresenter.View>
{

    public FileUploadPresenter(View view)
    {
        super(view);
    }

    public void uploadFile(AlbumFile file, boolean userIdentityAuth)
    {
        getView().showProgress(true);
        // The view's context drives compression, and files under 100 KB pass through uncompressed.
        Luban.with(getView().context())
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
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), tempFile);
                        // The file goes out as raw bytes in the form field "file", under the
                        // compressed file's name.
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", tempFile.getName(), requestBody);
                        ApiService.api()
                                .uploadFile(body)
                                .compose(new AppTransformer<Response<String>>(getView()))
                                .subscribe(response -> getView().onUploadResult(response.isSuccess(), response.data, response.msg));

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // No request was made on this path, so progress is switched off here
                        // before the failure, with an empty url, reaches the view.
                        getView().showProgress(false);
                        getView().onUploadResult(false, "", e.getLocalizedMessage());
                    }
                }).launch();
    }

    public interface View extends IBaseView.IFragmentView
    {
        void onUploadResult(boolean success, String url, String msg);
    }
}
