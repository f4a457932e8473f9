// Stands in for the IM kit's picture viewer: shows an image message's picture full screen.
package io.rong.imkit.activity;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.File;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/** Started with ACTION and the Message as extra "message"; a tap closes it. */
public class PictureViewActivity extends Activity {
    public static final String ACTION = "io.rong.imkit.intent.action.picturepagerview";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AsyncImageView image = new AsyncImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> finish());
        setContentView(image);
        Message message = getIntent().getParcelableExtra("message");
        if (message != null && message.getContent() instanceof ImageMessage) {
            ImageMessage content = (ImageMessage) message.getContent();
            // The full picture when it is there, else the one shown in the chat.
            Uri uri = content.getLocalUri();
            if (uri == null || "file".equals(uri.getScheme()) && !new File(String.valueOf(uri.getPath())).isFile()) {
                uri = content.getThumUri();
            }
            image.setResource(uri);
        }
    }
}
