/*
 * Shows one image full-screen with pinch zoom: the URL travels through the fragment arguments into
 * onCreate. onCreateView builds the zoomable view, and onActivityCreated starts the download. A
 * loading listener drives the progress bar and the zoom helper. newInstance is the way to create
 * it, since onCreate finds the URL only under the "url" argument key. A tap on the photo closes
 * the whole hosting activity.
 */
package com.melladex.jyysh.activity.show;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melladex.jyysh.R;
import com.melladex.jyysh.activity.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends BaseFragment {
    private String imageUrl;
    private ImageView mInageView;
    private ProgressBar pogressBar;
    private PhotoViewAttacher mAttacher;

    /**
     * Stores the URL in an arguments Bundle rather than a field, so the value survives when the
     * system destroys and recreates the fragment.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the URL stays null, and the loader is then asked to display a null
        // URI.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    protected void handleMsg(Message msg) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_imagedetail, container, false);
        mInageView = (ImageView) v.findViewById(R.id.image);
        // The attacher adds zoom and pan to the ImageView, so it must be created after the view is
        // inflated and before any bitmap arrives.
        mAttacher = new PhotoViewAttacher(mInageView);
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View arg0, float arg1, float arg2) {
                // A single tap anywhere on the photo ends the activity, not just this page.
                getActivity().finish();
            }
        });

        pogressBar = (ProgressBar) v.findViewById(R.id.loading);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The download starts only once the activity exists, because the listener callbacks touch
        // views created in onCreateView.
        ImageLoader.getInstance().displayImage(imageUrl, mInageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                pogressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                String message = null;
                // Each known failure type maps to its own toast text; the progress bar is hidden
                // whatever the outcome.
                switch (failReason.getType()) {
                    case IO_ERROR:
                        message = "下载错误";
                        break;
                    case DECODING_ERROR:
                        message = "图片无法显示";
                        break;
                    case NETWORK_DENIED:
                        message = "网络有问题，无法下载";
                        break;
                    case OUT_OF_MEMORY:
                        message = "图片太大无法显示";
                        break;
                    case UNKNOWN:
                        message = "未知错误";
                        break;
                }
                showToastMsg(message);
                pogressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                pogressBar.setVisibility(View.GONE);
                // The attacher is told to recompute its matrix, so zoom bounds match the newly
                // loaded bitmap instead of the empty view.
                mAttacher.update();
            }
        });
    }

}
