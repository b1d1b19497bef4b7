// Stand-in for the ShareSDK one-key-share class cn.sharesdk.onekeyshare.OnekeyShare, written
// for running the app here. It keeps the title, text and links, and show() hands them to
// Android's own share chooser (ACTION_SEND, text/plain); the other settings do nothing here.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String siteUrl;
    private String notificationTitle;

    public OnekeyShare() {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setNotification(int icon, String title) {
        notificationTitle = title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setSilent(boolean silent) {
    }

    public void setDialogMode() {
    }

    public void setEditPageBackground(View background) {
    }

    /**
     * Starts Android's share chooser over an ACTION_SEND text/plain intent carrying
     * EXTRA_SUBJECT = title and EXTRA_TEXT = text followed by the link (url, else titleUrl,
     * else siteUrl) unless the text already contains it. The chooser gets
     * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
     */
    public void show(Context context) {
        String link = firstNonEmpty(url, titleUrl, siteUrl);
        StringBuilder body = new StringBuilder();
        if (!isEmpty(text)) {
            body.append(text);
        }
        if (!isEmpty(link) && body.indexOf(link) < 0) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(link);
        }

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, body.toString());

        CharSequence chooserTitle = firstNonEmpty(title, notificationTitle);
        Intent chooser = Intent.createChooser(send, chooserTitle);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (!isEmpty(v)) {
                return v;
            }
        }
        return null;
    }
}
