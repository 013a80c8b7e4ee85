/*
 * Shows a two-slot photo upload row for FormImage2 items, with placeholder images and counter
 * visibility chosen by the item's type. Tapping a slot opens either the camera or a single-choice
 * gallery picker, and the chosen file goes to FileUpload2Presenter. The presenter reports back
 * through onUploadResult. Uploaded URLs are kept in formImage.pics under key "1" or "2", so pics
 * is both the model's answer and the source of the counter shown as (n/max).
 */
package com.galvafen.cheguanjia.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.miviro.base.BaseActivity;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.FormImage2;
import com.galvafen.cheguanjia.ui.fragment.presenter.FileUpload2Presenter;
import com.galvafen.cheguanjia.utils.ImageRequestOption;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import me.drakeet.multitype.ItemViewBinder;

public class FormImageViewBinder2 extends ItemViewBinder<FormImage2, FormImageViewBinder2.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_form_image_2, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull FormImage2 formImage2) {
        holder.setData(formImage2);
    }


    static class Holder extends RecyclerView.ViewHolder implements FileUpload2Presenter.View {

        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.maxTv)
        TextView maxTv;
        @BindView(R.id.iv1)
        ImageView iv1;
        @BindView(R.id.deleteIv1)
        ImageView deleteIv1;
        @BindView(R.id.iv2)
        ImageView iv2;
        @BindView(R.id.deleteIv2)
        ImageView deleteIv2;

        FormImage2 formImage; //数据源

        /**
         * Records which slot was tapped last, so onUploadResult knows where the returned URL
         * belongs. It is read when the result arrives, not when the upload starts.
         */
        boolean isIv1; // 当前选中的图
        FileUpload2Presenter presenter; //上传图片

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The presenter is tied to whichever activity is current when the holder is created,
            // cast to BaseActivity.
            presenter = new FileUpload2Presenter((BaseActivity) ActivityManager.getInstance().currentActivity(), this);
        }

        void setData(FormImage2 formImage){
            this.formImage = formImage;
            tv.setText(formImage.itemName);
            // Clears pending Glide loads and images left from the item this recycled holder showed
            // before, so an old request cannot land on the new row.
            Glide.with(itemView.getContext()).clear(iv1);
            Glide.with(itemView.getContext()).clear(iv2);
            // Restores the defaults that a previous permit item may have hidden, before the type
            // branch below changes them again.
            iv2.setVisibility(View.VISIBLE);
            maxTv.setVisibility(View.VISIBLE);
            if (formImage.type.equals("id_card")){
                iv1.setImageResource(R.drawable.id_card);
                iv2.setImageResource(R.drawable.id_card2);
            }else  if (formImage.type.equals("license")){
                iv1.setImageResource(R.drawable.driving_positive);
                iv2.setImageResource(R.drawable.driving_back);
            }else if (formImage.type.equals("permit")){
                iv1.setImageResource(R.drawable.driving);
                iv2.setVisibility(View.INVISIBLE);
                maxTv.setVisibility(View.GONE);
            }
            // Each slot's delete icon appears only when pics holds that slot's key, and a stored
            // URL replaces the placeholder.
            deleteIv1.setVisibility(formImage.pics.containsKey("1") ? View.VISIBLE : View.GONE);
            if (formImage.pics.containsKey("1")) {
                loadImage(formImage.pics.get("1"), iv1);
            }
            deleteIv2.setVisibility(formImage.pics.containsKey("2") ? View.VISIBLE : View.GONE);
            if (formImage.pics.containsKey("2")) {
                loadImage(formImage.pics.get("2"), iv2);
            }
          // For example, pics holding only key "1" with a max of 2 shows (1/2).
          maxTv.setText("(" + getCount() + "/" + formImage.max + ")");
        }


        @OnClick(R.id.iv1)
        void onIv1Click(){
            isIv1 = true;
            // onlyCamera forces a fresh photo, whose result is a file path wrapped in an
            // AlbumFile. Otherwise the user picks one gallery image. Either way, an empty result
            // uploads nothing.
            if (formImage.onlyCamera){
                Album.camera(itemView.getContext()).image()
                        .onResult((requestCode, result) -> {
                            if (!TextUtils.isEmpty(result)) {
                                AlbumFile albumFile = new AlbumFile();
                                albumFile.setPath(result);
                                presenter.uploadFile(albumFile);
                            }
                        })
                        .start();
            }else {
                Album.image(itemView.getContext()) // image选择,
                        .singleChoice() // 单选
                        .onResult((requestCode, result) -> {
                            if (result!=null && !result.isEmpty()){
                                presenter.uploadFile(result.get(0));
                            }
                        })
                        .start(); // 开始扫描。
            }

        }
        @OnClick(R.id.iv2)
        void onIv2Click(){
            // Same flow as onIv1Click, but marks the second slot as the target.
            isIv1 = false;
            if (formImage.onlyCamera) {

                Album.camera(itemView.getContext()).image()
                        .onResult((requestCode, result) -> {
                            if (!TextUtils.isEmpty(result)) {
                                AlbumFile albumFile = new AlbumFile();
                                albumFile.setPath(result);
                                presenter.uploadFile(albumFile);
                            }
                        })
                        .start();
            }else {
                Album.image(itemView.getContext()) // image选择,
                        .singleChoice() // 单选
                        .onResult((requestCode, result) -> {
                            if (result!=null && !result.isEmpty()){
                                presenter.uploadFile(result.get(0));
                            }
                        })
                        .start(); // 开始扫描。
            }


        }

        @OnClick(R.id.deleteIv1)
        void onDeleteIv1Click(){

           // Drops the slot's URL so the counter goes down, and puts back the type's placeholder.
           formImage.pics.remove("1");
            deleteIv1.setVisibility(View.GONE);
            if (formImage.type.equals("id_card")){
                iv1.setImageResource(R.drawable.id_card);
            }else  if (formImage.type.equals("license")){
                iv1.setImageResource(R.drawable.driving_positive);
            }
            maxTv.setText("(" + getCount() + "/" + formImage.max + ")");
        }

        @OnClick(R.id.deleteIv2)
        void onDeleteIv2Click(){
            formImage.pics.remove("2");
            deleteIv2.setVisibility(View.GONE);
            if (formImage.type.equals("id_card")){
                iv2.setImageResource(R.drawable.id_card2);
            }else  if (formImage.type.equals("license")){
                iv2.setImageResource(R.drawable.driving_back);
            }
            maxTv.setText("(" + getCount() + "/" + formImage.max + ")");
        }


        /**
         * The counter reflects the entries in pics rather than the images on screen.
         */
        private int getCount() {
            return formImage.pics.size();
        }

        private void loadImage(String url, ImageView imageView) {

            // ImageRequestOption supplies the Glide request options used for both slots.
            Glide.with(itemView.getContext()).load(url).apply(new ImageRequestOption()).into(imageView);

        }

        @Override
        public void onUploadResult(boolean uploaded, String url, String msg) {
            // On success, the URL is stored under the slot chosen by isIv1 and loaded into it. For
            // example, after tapping iv2, key "2" is set, and the counter becomes (2/2) if key "1"
            // was already present and max is 2.
            if (uploaded){
                if(isIv1){
                    deleteIv1.setVisibility(View.VISIBLE);
                    formImage.pics.put("1", url);
                    loadImage(url,iv1);
                }else {
                    deleteIv2.setVisibility(View.VISIBLE);
                    formImage.pics.put("2", url);
                    loadImage(url,iv2);
                }
                maxTv.setText("(" + getCount() + "/" + formImage.max + ")");
            }else {
                // On failure, pics and the images stay unchanged and only the presenter's message
                // is shown.
                ToastUtils.showShort(msg);
            }
        }
    }

}
