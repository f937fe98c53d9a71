/*
 * Per-platform hook for the one-key share: when the chosen platform is named Twitter, the text is
 * replaced by the share_content string, and other platforms keep their parameters unchanged.
 */
package com.melvelin.gclass;

import cn.sharesdk.framework.Platform;

import com.melvelin.gccss_33.R;

import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 实现推特分享定制
 */
public final class TwitterShareCustomizer implements ShareContentCustomizeCallback {

    @Override
    public final void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if ("Twitter".equals(platform.getName())) {
            String text = platform.getContext().getString(R.string.share_content);
            paramsToShare.setText(text);
        }
    }
}
