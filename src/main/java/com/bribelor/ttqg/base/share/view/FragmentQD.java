/*
 * Builds a share poster at runtime and shows it: a background image with a QR code for the URL
 * from the fragment arguments drawn at its centre, and an inviter line below it. ButterKnife binds
 * the views in onCreateView. onActivityCreated then reads the URL and draws the poster into qdBg,
 * and onDestroyView releases the bindings. A long press on the poster opens a confirm dialog. Its
 * confirm button writes the bitmap to a PNG file on external storage, adds it to the system image
 * gallery and closes the host activity.
 */
package com.bribelor.ttqg.base.share.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.base.dialog.DialogUtil;
import com.bribelor.ttqg.base.util.PhoneUtils;
import com.bribelor.ttqg.base.share.QrCodeGenerator;
import com.bribelor.ttqg.base.userinfo.UserInfoStore;
import com.bribelor.ttqg.base.view.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FragmentQD extends BaseFragment {
    /**
     * Holds the binding created in onCreateView; unbind() in onDestroyView clears the bound view
     * fields.
     */
    Unbinder unbinder;
    @BindView(R.id.qd_img)
    ImageView mQdImg;

    @BindView(R.id.qd_back)
    FrameLayout mQdBack;
    /**
     * Content encoded into the QR code; read from the "QD_URL" argument before the poster is
     * drawn.
     */
    private String qrUrl;
    @BindView(R.id.qd_bg)
    ImageView qdBg;
    /**
     * The composed poster, kept after drawing so the save dialog writes the same pixels to the
     * file and to the gallery.
     */
    private Bitmap posterBitmap;
    private Canvas canvas;
    private Paint bitmapPaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint backgroundPaint = new Paint();
    private Dialog saveDialog;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_qd_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActionBarView().setTitle(R.string.my_qd);
        // Must run before generateSharePoster, which encodes qrUrl; the views it draws into are
        // already bound because onCreateView has run first.
        qrUrl = getArguments().getString("QD_URL");
        textPaint.setColor(getResources().getColor(R.color.ct4));
        generateSharePoster();
    }

    @OnClick({R.id.qd_img, R.id.qd_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void showMessage(String errorMessage) {

    }

    // Draws the background, the centered QR code and the inviter's nickname into one bitmap
    private void generateSharePoster() {
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.ttqg_logo);
        // The code is requested 150 dp wide, converted to pixels, with the app logo and 0.2f also
        // passed to the generator.
        Bitmap qrCode = QrCodeGenerator.generateQrCode(qrUrl,
                PhoneUtils.dpToPx(getContext(), 150), logo, 0.2f);
        Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.invitation);

        int bgWidth = bg.getWidth();
        int bgHeight = bg.getHeight();
        int qrWidth = qrCode.getWidth();
        int qrHeight = qrCode.getHeight();
        // The poster takes the background's own pixel size, so the QR code and text positions
        // below are measured against it.
        posterBitmap = Bitmap.createBitmap(bgWidth, bgHeight,
                Bitmap.Config.ARGB_8888);
        canvas = new Canvas(posterBitmap);
        canvas.drawBitmap(bg, 0, 0, bitmapPaint);
        // Integer centring: with a 720x1280 background and a 300x300 code, the code lands at (210,
        // 490) and reaches to (510, 790).
        canvas.drawBitmap(qrCode, (bgWidth - qrWidth) / 2, (bgHeight - qrHeight) / 2, bitmapPaint);
        // The baseline sits 40 px below the code's bottom edge and starts 80 px left of its right
        // edge; in the example above that is (430, 830).
        canvas.drawText("邀请人： " + UserInfoStore.getUserInfo().getNick(), (qrWidth + bgWidth) / 2 - 80, (bgHeight + qrHeight) / 2 + 40, textPaint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        qdBg.setImageBitmap(posterBitmap);
        // Long-pressing the poster is the only way to reach the save dialog.
        qdBg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSaveDialog();
                return false;
            }
        });
    }

    /**
     * Shows a confirm/cancel dialog; cancel gets a null listener, so only confirm runs code here.
     */
    private void showSaveDialog() {
        saveDialog = DialogUtil.showConfirmDialog(getContext(),
                getString(R.string.save_pic),
                R.string.confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Always the same file name at the external storage root, so each save
                        // overwrites the previous file.
                        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/share_pic.png");
                        FileOutputStream outputStream = null;
                        try {
                            outputStream = new FileOutputStream(file);
                            posterBitmap.compress(Bitmap.CompressFormat.PNG, 50, outputStream);
                            // Also adds the bitmap to the media store as its own gallery entry,
                            // separate from the file written above.
                            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), posterBitmap, "", "");
                            ToastUtil.showNonEmptyToast(getString(R.string.save_success));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Closing sits in its own try so that a close failure is only printed.
                        try {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        saveDialog.dismiss();
                        // Saving ends the screen: the host activity is finished right after the
                        // dialog closes.
                        getActivity().finish();
                    }
                }, R.string.cancel, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView; a second call throws.
        unbinder.unbind();
    }
}
