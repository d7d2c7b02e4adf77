/*
 * Shows a QR code for a signup link that carries the given user number, and lets the user share a
 * picture of it. onCreate draws the code into the image view. The share button first asks for
 * storage read and write permissions. Once they are granted, it snapshots the whole code layout,
 * saves it to the device's image store and opens a system share chooser. onStart centres the
 * window at 80% of the screen width.
 */
package com.selreza.like.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selreza.like.R;
import com.selreza.like.constant.App;
import com.selreza.like.utils.AppUtil;
import com.selreza.like.utils.ToastUtil;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitmapUtils;

/**
 * discription:邀请好友用的
 */

public class CodeDialog extends Dialog {

    private ImageView codeImage;
    private Context context;
    private String userNo;
    private Button shareButton;
    private LinearLayout codeLayout;

    public CodeDialog(@NonNull Context context,String userNo) {
        super(context, R.style.Dialog);
        this.userNo = userNo;
        this.context = context;
    }

    /**
     * Holds the QR bitmap, or stays null if encoding fails, in which case the image view is left
     * empty.
     */
    Bitmap codeBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_code);

        codeLayout = findViewById(R.id.ll_code);
        codeImage = findViewById(R.id.iv_code);
        shareButton = findViewById(R.id.bt_share);
        String url = "https://m.taskapp.example/signup.html?no=" + userNo;
        // A WriterException from ZXing is only logged, so the dialog still opens and sharing still
        // snapshots the blank layout.
        try {
            codeBitmap = BitmapUtils.create2DCode(url);
            codeImage.setImageBitmap(codeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionsUtil.requestPermission(context, new PermissionListener() {
                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
                        ToastUtil.showWarning("请给与相关权限");
                    }

                    @Override
                    public void permissionGranted(@NonNull String[] permission) {
                        // The whole code layout is captured rather than codeBitmap, so anything
                        // else drawn in that layout becomes part of the shared picture.
                        Bitmap bitmap = AppUtil.getBitmapFromView(codeLayout);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        // insertImage saves the bitmap to the shared image store and returns its
                        // content URI as a string, which is attached as the stream; this write is
                        // why storage permissions are requested first.
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null)));

                        Intent shareIntent = Intent.createChooser(intent, "分享到");
                        context.startActivity(shareIntent);
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setGravity(Gravity.CENTER);
        // Width is 80% of App.screenWidth, e.g. 1080 px gives 864; height keeps the window's
        // current value.
        getWindow().setLayout((int) (App.screenWidth * 0.80), getWindow().getAttributes().height);
    }

}
