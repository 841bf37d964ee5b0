/*
 * Builds a permission explanation dialog that cannot be cancelled. The constructor picks its title
 * and message from a type code, and onCreate shows them with deny and grant buttons. Those buttons
 * are wired to listener objects that receive the dialog. onCreate only reads the strings the
 * constructor already chose.
 */
package com.telrovik.mmbc.grop.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.telrovik.mmbc.grop.R;

import app.splash.RequestPermissionGrantListener;
import app.splash.RequestPermissionDenyListener;

public class RequestPermissionDialog extends AppCompatDialog {

    public String title = "";
    public String message = "";
    public PermissionResultListener listener;

    public RequestPermissionDialog(Context context, int type) {
        super(context);
        // Type 1 selects the phone strings, 3 the contacts strings, 4 fixed file-management text,
        // and any other value, such as 0 or 2, the storage strings.
        if (type == 1) {
            title = getContext().getString(R.string.string_phone_title);
            message = getContext().getString(R.string.string_phone_message);
        } else if (type == 3) {
            title = getContext().getString(R.string.string_contact_title);
            message = getContext().getString(R.string.string_contact_message);
        } else if (type == 4) {
            // 文件管理权限
            title = "文件管理权限";
            message = "为保障您安全正常的使用App，需要存储权限才能进行文件扫描删除保存等操作";
        } else {
            title = getContext().getString(R.string.string_storage_title);
            message = getContext().getString(R.string.string_storage_message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither the back key nor an outside tap dismisses it, so the user must pick a button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_permission);
        AppCompatTextView tvTitle = findViewById(R.id.tv_permission_title);
        AppCompatTextView tvMessage = findViewById(R.id.tv_permission_message);
        // None of these lookups is null-checked, so the layout must contain both text views and
        // both buttons.
        tvTitle.setText(title);
        tvMessage.setText(message);
        findViewById(R.id.mcb_permission_cancel).setOnClickListener(new RequestPermissionDenyListener(this));
        findViewById(R.id.mcb_permission_agree).setOnClickListener(new RequestPermissionGrantListener(this));
    }

    /**
     * Only types 1 and 3 get their own strings here; every other type, 4 included, takes the
     * storage strings. A non-empty requestTips then replaces the message but keeps the chosen
     * title; a null or empty value keeps the default.
     */
    public RequestPermissionDialog(Context context, int type, String requestTips) {
        super(context);
        if (type == 1) {
            title = getContext().getString(R.string.string_phone_title);
            message = getContext().getString(R.string.string_phone_message);
        } else if (type == 3) {
            title = getContext().getString(R.string.string_contact_title);
            message = getContext().getString(R.string.string_contact_message);
        } else {
            title = getContext().getString(R.string.string_storage_title);
            message = getContext().getString(R.string.string_storage_message);
        }
        if (!TextUtils.isEmpty(requestTips)) {
            message = requestTips;
        }
    }

    /**
     * 权限结果的监听
     */
    public interface PermissionResultListener {
        void onResult(boolean grant);
    }
}
