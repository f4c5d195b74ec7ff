/*
 * Stand-in for the image loader that the library names under this obfuscated name. It hands the
 * loading on to Picasso and reports each failed load to the listener.
 */
package com.b.a;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ad {
    private final Picasso picasso;

    public interface c {
        void a(Uri uri, Exception exc);
    }

    public ad(Context context, final c listener) {
        this.picasso = new Picasso.Builder(context)
                .listener((picasso, uri, exception) -> listener.a(uri, exception))
                .build();
    }

    public void load(String url, ImageView target) {
        this.picasso.load(url).into(target);
    }
}
