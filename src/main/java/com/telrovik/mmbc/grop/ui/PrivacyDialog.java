/*
 * Shows a consent dialog that cannot be cancelled. Its body text turns two bracketed titles into
 * links that open WebActivity. The cancel and agree buttons are handed to separate listener
 * objects. A row toggles the public agreed flag and, when the check icon exists, swaps that icon
 * and the agree button's tint to match. All wiring happens in onCreate, and each view lookup is
 * null-checked, so a layout missing a view just skips that feature.
 */
package com.telrovik.mmbc.grop.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.telrovik.mmbc.grop.R;
import com.telrovik.mmbc.grop.ui.about.web.WebActivity;

import app.splash.PrivacyCancelListener;
import app.splash.PrivacyAgreeListener;

public class PrivacyDialog extends AppCompatDialog {

    public AgreeChangeListener listener;
    /**
     * Starts false and flips on each tap of the agree row; it is public, so code holding the
     * dialog can read it.
     */
    public boolean agreed = false;

    public PrivacyDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together these stop the back key and outside taps from closing the dialog, so it stays
        // until a button handler acts.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_privacy);
        AppCompatTextView content = findViewById(R.id.tv_privacy_content);
        String privacyText = getContext().getString(R.string.string_privacy_text);
        // Start of the last user-agreement title; the end adds 4, the length of the four-character
        // closing marker, so the span ends just past the closing bracket. A missing marker makes
        // lastIndexOf return -1, leaving a range that setSpan rejects with an exception.
        int index = privacyText.lastIndexOf("《用");
        int endIndex = privacyText.lastIndexOf("户协议》") + 4;
        // The second link covers the last bracketed title in the text, from its opening bracket
        // through its closing one; for example, brackets at 20 and 25 give the range 20 to 26, end
        // exclusive.
        int index1 = privacyText.lastIndexOf("《");
        int endIndex1 = privacyText.lastIndexOf("》") + 1;
        SpannableString spanned = new SpannableString(privacyText);

        String privacyUrl = "http://www.docs-site.example/html/privacy/privacy_1003.html";
        String agreeUrl = "http://www.docs-site.example/html/privacy/privacy_1003_user.html";

        // Each link pairs a ClickableSpan that opens its page in WebActivity with a
        // ForegroundColorSpan over the same range, so the clickable text is also colored.
        spanned.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.startUrl(getContext(), agreeUrl);
            }
        }, index, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanned.setSpan(new ForegroundColorSpan(Color.parseColor("#30cfff")), index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanned.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.startUrl(getContext(), privacyUrl);
            }
        }, index1, endIndex1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanned.setSpan(new ForegroundColorSpan(Color.parseColor("#30cfff")), index1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (content != null) {
            // LinkMovementMethod routes taps to the ClickableSpans; without it the text would be
            // colored but not clickable.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            content.setText(spanned);
        }

        MaterialButton cancelBtn = findViewById(R.id.mcb_privacy_cancel);
        if (cancelBtn != null) {
            // The listeners receive this dialog instance, so they can act on it and read its
            // public fields.
            cancelBtn.setOnClickListener(new PrivacyCancelListener(this));
        }
        MaterialButton agreeBtn = findViewById(R.id.mcb_privacy_agree);
        if (agreeBtn != null) {
            agreeBtn.setOnClickListener(new PrivacyAgreeListener(this));
        }
        // 滚动显示
        TextView tips = findViewById(R.id.tv_privacy_tips);
        if (tips != null) {
            // Lets the tips text scroll within its bounds when it is longer than the view.
            tips.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        LinearLayout layAgree = findViewById(R.id.lay_privacy_agree);
        final ImageView agreeIcon = findViewById(R.id.iv_privacy_check);
        if (layAgree != null) {
            layAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag flips even when the icon is missing, but the icon and the button
                    // tint update only when agreeIcon exists.
                    agreed = !agreed;
                    if (agreeIcon != null) {
                        if (agreed) {
                            agreeIcon.setImageResource(R.mipmap.ic_privacy_checked);
                            if (agreeBtn != null) {
                                agreeBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ff33b5e5")));
                            }
                        } else {
                            agreeIcon.setImageResource(R.mipmap.ic_privacy_check);
                            if (agreeBtn != null) {
                                agreeBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ffaaaaaa")));
                            }
                        }
                    }
                }
            });
        }
    }

    public interface AgreeChangeListener {
        void onAgreeChanged(boolean agree);
    }

}
