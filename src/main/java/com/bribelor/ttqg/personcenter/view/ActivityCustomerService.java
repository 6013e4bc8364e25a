/*
 * Shows a customer-service screen with two buttons: one writes a bundled QR code image as a PNG to
 * the root of external storage and shows a toast for success or failure, and the other calls
 * launchWeChat on WeChatManager's singleton. ButterKnife binds both clicks in onCreate after the
 * layout is set, and the Unbinder kept in a field releases them in onDestroy.
 */
package com.bribelor.ttqg.personcenter.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bribelor.common.log.Logger;
import com.bribelor.ttqg.R;
import com.bribelor.ttqg.base.activity.ActionBarActivity;
import com.bribelor.ttqg.base.util.ResourceUtil;
import com.bribelor.ttqg.base.view.ToastUtil;
import com.bribelor.ttqg.base.weixin.WeChatManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ActivityCustomerService extends ActionBarActivity {

    /**
     * Set by ButterKnife.bind in onCreate and unbound in onDestroy; the binding it returns throws
     * IllegalStateException if unbind runs a second time.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        getActionBarView().setTitle(getString(R.string.connect_customer_service));
        setContentView(R.layout.fragment_customer_service);
        // Must run after setContentView, because the binding requires the save and open views to
        // exist in the inflated layout.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * The generated binding sends clicks from both ids here, and the switch picks the action by
     * the clicked view's id.
     */
    @OnClick({R.id.save, R.id.open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                saveQrCode();
                break;
            case R.id.open:
                WeChatManager.getInstance().launchWeChat(this);
                break;
            default:
                break;
        }
    }

    private void saveQrCode() {
        // The file name is fixed, so each save overwrites the copy left by the previous one.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/customer_service_qr.png");
        Logger.log("CXC", Environment.getExternalStorageDirectory().getPath());
        Bitmap bm = BitmapFactory.decodeResource(ResourceUtil.getResources(), R.drawable.img_customer_service_qrcode);
        Boolean result = false;
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 50, outStream);
            // result turns true only when the stream opened and compress returned without
            // throwing; a FileNotFoundException leaves it false.
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // the stream stays null when the file could not be opened
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The toast is chosen only after the finally block has closed any stream that was opened.
        if (result) {
            ToastUtil.showToast(R.string.save_success);
        } else {
            ToastUtil.showToast(R.string.save_failure);
        }
    }
}
