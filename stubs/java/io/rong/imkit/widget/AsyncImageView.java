// Stands in for the IM kit's image view (io.rong.imkit.widget.AsyncImageView).
package io.rong.imkit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/** Loads a file, content or http picture into itself. */
public class AsyncImageView extends AppCompatImageView {
    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResource(Uri uri) {
        load(uri, false);
    }

    /** Shown cropped to a circle. */
    public void setAvatar(Uri uri) {
        load(uri, true);
    }

    private void load(Uri uri, boolean circle) {
        Context app = getContext().getApplicationContext();
        if (uri == null) {
            Glide.with(app).clear(this);
            setImageDrawable(null);
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(app).load(uri);
        (circle ? request.circleCrop() : request).into(this);
    }
}
