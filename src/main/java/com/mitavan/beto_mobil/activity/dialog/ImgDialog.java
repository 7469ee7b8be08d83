/*
 * Shows an image from a URL in a zoomable view that fills the screen, with a close button. The
 * dialog is built once in the constructor and reused by every show call.
 */
package com.mitavan.beto_mobil.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.uti.ImageDownloadTask;
import com.jsibbold.zoomage.ZoomageView;

public class ImgDialog {
    Context context;
    Dialog dialog;
    ZoomageView imgView;

    public ImgDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.TahsilatDialog);
        dialog.setContentView(R.layout.img_dilog_layout);
        imgView = dialog.findViewById(R.id.imageView);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }


        dialog.findViewById(R.id.btn_kapat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dismiss();
            }
        });
    }

    public void Dismiss() {
        dialog.dismiss();
    }

    /**
     * Clears the previous bitmap first so that an earlier image does not appear while the new one
     * downloads. The download runs in an ImageDownloadTask that is given the view to fill. If
     * starting the task throws, the catch skips dialog.show() and nothing is displayed.
     */
    public void show(String url) {
        try {
            imgView.setImageBitmap(null);
            new ImageDownloadTask(imgView)
                    .execute(url);
            dialog.show();
        } catch (Exception s) {

        }

    }
}
